package ch.talterio.jastine.form;

/**
 * Listens to a field, a grid or a grid column. Every field implements it (see Field): a field
 * that listens recomputes its value when what it listens to changes. The other listener names
 * of the field families extend this interface.
 */
public interface FieldListener {

    /** The field or grid the listener was added to has changed. */
    void fieldChanged(FieldContainer source);
}
