/*
 * Mandatory numeric field WV0_NStaat. Each validation sets state 13 on the flat-rate percentage
 * field in the dialog and in every active row of the income table, and the inherited validation
 * then decides the result.
 */
package ch.talterio.securities.income;

import ch.talterio.common.RowStatus;
import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.form.FieldContainer;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.form.FormElement;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jastine.form.Table;
import ch.talterio.jfw.tools.FieldValue;

public class StaatField extends NumberField implements FormElement {
	
	public StaatField() {
		setName("WV0_NStaat");
		setContextId("abxValor_CK");
	}
	
    public double computeValue() {
    	return super.computeValue();
    }
    
    public boolean validate(FieldValue value) {
    	// Any defined value resets WV0_BAusPerueb to 0, even an unchanged one; an UNDEFINED value
    	// leaves it alone.
    	if (value.asDouble() != UNDEFINED) {
    		getElement("WV0_BAusPerueb").setDoubleValue(new Double(0));
    	}
    	
    	// PauschSteueranrechnungProzent IN Dialog
    	getElement("WV0_NPauschSteueranrechnungProzentInDlg").setState(13);
    	
    	// PauschSteueranrechnungProzent IN TABLE
    	FormDocument table = (FormDocument) getElement("WE0_TblErtraege");
    	// Rows for which RowStatus.isInactive is true are skipped. A row whose
    	// WE0_NPauschSteueranrechnungProzent entry is not a Field, including a null entry, is left
    	// unchanged.
    	for (int i=0; i < table.getRowCount(); i++) {
    		Table row = table.getRowAt(i);
    		if (!RowStatus.isInactive(row)) {
    			FieldContainer field = row.getField("WE0_NPauschSteueranrechnungProzent");
    			if (field instanceof Field) {
    				((Field) field).setState(13);
    			}
    		}
    	}
    	
	    return super.validate(value);
    }

    public void attach() {
    	super.attach();
    }

    public void detach() {
        super.detach();
    }

	public boolean getIsMandatory() {
		return true;
	}
}
