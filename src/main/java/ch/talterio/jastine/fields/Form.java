package ch.talterio.jastine.fields;

import ch.talterio.jastine.form.TableRow;

/** A row form that builds its own fields (createFields / createChildren). */
public class Form extends TableRow {
}
