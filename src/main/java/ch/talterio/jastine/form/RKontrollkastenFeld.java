package ch.talterio.jastine.form;

/** A flag (another family's name for it). */
public class RKontrollkastenFeld extends BooleanField {
}
