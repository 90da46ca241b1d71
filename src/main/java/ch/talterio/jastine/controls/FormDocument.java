package ch.talterio.jastine.controls;

import ch.talterio.jastine.fields.Form;

/** The form document of one entry: a row of the entry grid that builds its controls. */
public class FormDocument extends Form {
}
