package ch.talterio.jastine.form;

/** A date field (another family's name for it). */
public class RDatumseingabe extends ch.talterio.jastine.fields.DateField {
}
