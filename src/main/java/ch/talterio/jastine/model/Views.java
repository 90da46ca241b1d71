package ch.talterio.jastine.model;

import ch.talterio.jastine.Application;

/** The views by name; a view shows the code table of the same name. */
public class Views {

    public View getView(String name) {
        return new View(name, Application.getInstance().getCodes().getTable(name));
    }
}
