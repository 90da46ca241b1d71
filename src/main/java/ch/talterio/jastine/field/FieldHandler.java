package ch.talterio.jastine.field;

import java.awt.Component;

import ch.talterio.jastine.form.Field;
import ch.talterio.jfw.ui.InfoBalloon;

/**
 * Hands a value the user entered to its field: the field validates it and stores it when it is
 * accepted. A rejected value leaves the field as it was, and its message is shown next to the
 * widget.
 */
public class FieldHandler {

    public boolean store(Component widget, Field field, Object value) {
        if (field.commit(value)) {
            InfoBalloon.getInstance().hide();
            return true;
        }
        if (field.getValidationError() != null) {
            InfoBalloon.getInstance().show(widget, "_Allgemein.Hinweis", field.getValidationError().getMessage());
        }
        return false;
    }
}
