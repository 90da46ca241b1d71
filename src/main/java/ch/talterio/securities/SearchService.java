package ch.talterio.securities;

import ch.talterio.kursliste.SearchHit;

/**
 * Takes a Kursliste search hit over into the entry being edited.
 */
public interface SearchService {

	/**
	 * Writes the hit's data into the current entry; false rejects the hit and leaves the entry
	 * as it was.
	 */
	boolean acceptHit(SearchHit hit);
}
