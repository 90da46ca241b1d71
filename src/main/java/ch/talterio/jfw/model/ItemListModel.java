package ch.talterio.jfw.model;

import java.util.List;

/** The entries of a choice list, from a code list or a code-list text (see {@link ComboModel}). */
public class ItemListModel extends ComboModel {

    public ItemListModel(String codeList) {
        super(codeList);
    }

    public ItemListModel(List entries) {
        super(entries);
    }
}
