/*
 * Table element WE0_TblErtraege whose rows are IncomeForm instances. newRow names each row after
 * the requested type, sets this table as its parent and initializes it before returning it.
 * isGaRow returns the row's WE0_BIstGA flag for type 4 and false for any other type.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.form.FormElement;
import ch.talterio.jastine.form.Table;
import ch.talterio.jastine.form.TableElement;
import ch.talterio.securities.fields.IncomeForm;

public class ErtragTable extends TableElement implements FormElement {

	public static final String ROW_ERTRAEGE = "WE0_RowErtraege";
	
	public ErtragTable() {
		setName("WE0_TblErtraege");
		setContextId("abxValor_AE");
	}
	
    public Table newRow(String type) {    	
		 IncomeForm row = new IncomeForm();
		 row.setName(type);
		 row.setParent(this);
		 row.initialize();
		 return row;
    }

    public boolean isGaRow(Table row, int type) {
        switch(type) {
            case 4: {
            	boolean isGa = row.getFlag("WE0_BIstGA");
            	if (isGa) {
            		return true;
            	}
            	return false;
            }
        }
        return false;
    }
    
}
