package ch.talterio.jfw.widgets;

/**
 * The date slot of a position form; the forms fill it with a caption label.
 */
public interface DateChooser {
}
