package ch.talterio.jastine.form;

/** A number field (another family's name for it). */
public class RNummerneingabefeld extends ch.talterio.jastine.fields.NumberField {
}
