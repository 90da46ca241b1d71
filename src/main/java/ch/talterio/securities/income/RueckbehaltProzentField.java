/*
 * Percentage field WV0_NRueckbehaltProzent shown with up to three decimals, with validate limiting
 * it to 0..100. For type 1 its value comes from the WE0_NRueckbehaltProzent column of the income
 * table: the shared rate when all rows agree, otherwise 0. For other types it keeps its own stored
 * value. attach registers it on WV0_BAusDialog, the type field, the table, that table column and
 * itself, so editing any row's rate triggers recomputation. detach removes the same registrations.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.form.FormElement;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;

public class RueckbehaltProzentField extends NumberField implements FormElement {
	
	public RueckbehaltProzentField() {
		setFormat("#,##0.###");
		setDecimals(3);
		setName("WV0_NRueckbehaltProzent");
		setDisplayType(9);
		setContextId("abxValor_CA");
	}

    public double computeValue() {
        getBoolean("WV0_BAusDialog");

        // The type is truncated to int, so 1.0 takes the table branch while 2.0 returns the stored
        // value.
        if(new Double(getDouble("WV0_NWertschriftArt")).intValue() == 1) {
            int rowcount = ((FormDocument) getDocument().findElement("WE0_TblErtraege")).getRowCount();

            if (rowcount == 1) {
                return ((FormDocument) getDocument().findElement("WE0_TblErtraege")).getRowAt(0).getField("WE0_NRueckbehaltProzent").getDoubleValue();
            } else if (rowcount > 1) {
	           	double value = ((FormDocument) getDocument().findElement("WE0_TblErtraege")).getRowAt(0).getField("WE0_NRueckbehaltProzent").getDoubleValue();
				for (int i = 1; i < rowcount; i++) {
					if (value != ((FormDocument) getDocument().findElement("WE0_TblErtraege")).getRowAt(i).getField("WE0_NRueckbehaltProzent").getDoubleValue()) {
						return 0;
					}
				}
				return value;
            } else {
                return 0;
            }
        } else {
            return getDouble("WV0_NRueckbehaltProzent");
        }
    }

    public boolean validate(FieldValue value) {
        // A null value passes both checks. The bounds are inclusive, so 0 and 100 pass while
        // 100.001 fails. A passing value returns true without calling super.validate.
        Double d = (Double) value.getValue();
        if (d != null && d < 0) {
	        showError("_Validierung.WertNegativ");
	        return false;
        }

		if (d != null && d > 100.0){
			showParameterizedError("_NumberMethoden_MinMaxValue", new String[] {"0", "100"});
			return false;
		}
        
    	return true;
    }

    public void attach() {
    	super.attach();
    	getElement("WV0_BAusDialog").addDependent(this);
    	getElement("WV0_NWertschriftArt").addDependent(this);
        ((FormDocument) getElement("WE0_TblErtraege")).addDependent(this);
        ((FormDocument) getElement("WE0_TblErtraege")).addColumnDependent(this,"WE0_NRueckbehaltProzent");
        addDependent(this);
    }

    public void detach() {
        super.detach();
        if (getElement("WV0_BAusDialog") != null) {
        	getElement("WV0_BAusDialog").removeDependent(this);
    	}
        if (getElement("WV0_NWertschriftArt") != null) {
        	getElement("WV0_NWertschriftArt").removeDependent(this);
    	}
        if ((FormDocument) getElement("WE0_TblErtraege") != null) {
        	((FormDocument) getElement("WE0_TblErtraege")).removeDependent(this);
    	}
        if ((FormDocument) getElement("WE0_TblErtraege") != null) {
        	((FormDocument) getElement("WE0_TblErtraege")).removeColumnDependent(this,"WE0_NRueckbehaltProzent");
    	}
        if (this != null) {
        	removeDependent(this);
    	}
    }

}
