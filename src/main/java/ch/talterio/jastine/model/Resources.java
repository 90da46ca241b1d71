package ch.talterio.jastine.model;

import ch.talterio.jfw.Texts;

/** Texts and code-list texts by name, read through the program's texts. */
public class Resources {

    public String getString(String name) {
        return Texts.getInstance().getText(name);
    }

    public String getText(String name) {
        return getString(name);
    }

    /** The code-list text of that name ("1=Text;2=Text"). */
    public String getCodeList(String name) {
        return getString(name);
    }
}
