package ch.talterio.jastine.field;

import java.awt.Component;

import ch.talterio.jastine.form.Field;
import ch.talterio.jfw.ui.InfoBalloon;

/**
 * Hands a value the user entered to its field: the field validates it and stores it when it is
 * accepted. A rejected value leaves the field as it was. The message the field gives (for a
 * rejected value, or for one it cleared) is shown next to the widget.
 */
public class FieldHandler {

    public boolean store(Component widget, Field field, Object value) {
        boolean stored = field.commit(value);
        if (field.getValidationError() != null) {
            InfoBalloon.getInstance().show(widget, "_Allgemein.Hinweis", field.getValidationError().getMessage());
        } else {
            InfoBalloon.getInstance().hide();
        }
        return stored;
    }
}
