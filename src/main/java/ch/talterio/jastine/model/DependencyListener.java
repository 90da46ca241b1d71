package ch.talterio.jastine.model;

/** A listener name of one field family; the callback is the one of form.FieldListener. */
public interface DependencyListener extends ch.talterio.jastine.form.FieldListener {
}
