package ch.talterio.jfw.list;

/** A code list of {@link ComboItem}s, as a combo box shows them. */
public class ItemList extends CodeList {
}
