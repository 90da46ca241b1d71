package ch.talterio.copy.model;

/**
 * What a copy found to take over: whether the entry has changes and whether it has income.
 */
public class CopyChanges {

	public CopyChanges(boolean changes, boolean income) {
	}
}
