/*
 * Computes the tax value of a security in foreign currency and also accepts a direct entry.
 * calculate starts from the NumberField value and replaces a negative value with 0 unless the
 * security type is 17. It gives 0 for the HitKind.ACCOUNTS and OTHERS_DA1 categories once the due
 * date has matured. Otherwise it derives the value from the quantity and either a percentage or a
 * per-piece value, chosen by WV0_NWertart. validate clears the per-piece and percentage fields
 * when an entry is accepted. The field listens to all seven inputs that calculate reads.
 */
package ch.talterio.securities.income;

import ch.talterio.copy.LocaleKeys;
import ch.talterio.jastine.fields.FieldAlgorithm;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.jfw.tools.DateUtils;
import ch.talterio.jfw.tools.InputControl;
import ch.talterio.types.codes.HitKind;

/** Algorithmen für Steuerwert Fremdwaehrung */
public class ForeignTaxValueField extends NumberField implements FieldAlgorithm { 
    /** Constructor */
    public ForeignTaxValueField() {
        super();

        setFieldName("WV0_NSteuerwertFremdwaehrung");
        setAlgorithmId("abxValor_CM");
        setFieldMode(5);
    }

    @Override
    public double calculate() {
        double val = super.calculate();
        
        // negativer Steuerwert nur bei Wertschriftart 17
        int art = new Double(getDouble("WV0_NWertschriftArt")).intValue();
        // The calculated flag is cleared along with dropping the negative value; type 17 keeps its
        // negative base value and goes on to the checks below.
        if (art != 17 && val < 0.0) {
            setCalculated(false);
            return 0.0;
        }
        
        int iKateg = new Double(getDouble("WV0_NKategorie")).intValue();
        // If no date value results, the maturity check below is skipped and the value-type rules
        // apply.
        DateValue faellDat = DateUtils.toDateValue(getString("WV0_DtFaelligkeit"));
        
        // Kategorie 4 und 6 mit zutreffendem Fälligkeitsdatum haben den Steuerwert 0
        if ((iKateg == HitKind.ACCOUNTS || iKateg == HitKind.OTHERS_DA1) && faellDat != null && LocaleKeys.isMatured(faellDat.getTime())) {
            // Unlike the negative case above, this 0 is marked as calculated.
            setCalculated(true);
            return 0.0;
        }         
                             
        // Value type 1 reads the tax value as a percentage of the quantity, and 2 as a value per
        // piece. Any other type, or a missing input, returns the value so far and leaves the
        // calculated flag unchanged.
        switch(new Double(getDouble("WV0_NWertart")).intValue()) {
            case 1:
                if (findField("WV0_NSteuerwertProzent").hasValue() && findField("WV0_NMenge").hasValue()) {
                    // For example, a percentage of 95 and a quantity of 10000 give 95 * 10000 /
                    // 100 = 9500.
                    val = (getDouble("WV0_NSteuerwertProzent") * getDouble("WV0_NMenge")) / 100.0;
                    setCalculated(true);
                }
            break;
            case 2:                       
                if (findField("WV0_NSteuerwertStueck").hasValue() && findField("WV0_NMenge").hasValue()) {
                    // For example, a quantity of 40 and a per-piece value of 12.5 give 500.
                    val = getDouble("WV0_NMenge") * getDouble("WV0_NSteuerwertStueck");
                    setCalculated(true);
                }
            break;
            default:
            break;
        }
        
        return val;
    }

    @Override
    public boolean validate(InputControl mCtrl) {
        // Outside type 17 a negative input is rejected and the input is cleared.
        if (mCtrl.getNumber() < 0 && new Double(getDouble("WV0_NWertschriftArt")).intValue() != 17) {
            showError("_Validierung.WertNegativ");
            mCtrl.setInput((Object)null);
            return false;
        }

        // Nur Wertschriftart 17 darf einen negativen Steuerwert haben
        Double dVal = (Double) mCtrl.getInput();
        int art = new Double(getDouble("WV0_NWertschriftArt")).intValue();
        if (art != 17 && dVal != null && dVal < 0.0) {
            showError("_Validierung.WertNegativ");
            return false;
        }

        // Es soll immer nur ein Feld mit Wert gefuellt sein
        ((NumberField) findField("WV0_NSteuerwertStueck")).setValue(null);

        ((NumberField) findField("WV0_NSteuerwertProzent")).setValue(null);
        ((NumberField) findField("WV0_NSteuerwertProzent")).setCalculated(false);
        // Returns true without calling NumberField.validate. Once the per-piece and percentage
        // fields are cleared, calculate finds no input pair for value types 1 or 2 and keeps the
        // entered value.
        return true;
    }
    
    @Override
    public boolean setValueObject(Object mValue) {  
        return super.setValueObject(mValue);
    }

    /** Attach Listeners */
    public void attachListeners() {
        super.attachListeners();
        findField("WV0_NWertschriftArt").addListener(this);
        findField("WV0_NKategorie").addListener(this);
        findField("WV0_DtFaelligkeit").addListener(this);
        findField("WV0_NWertart").addListener(this);
        findField("WV0_NSteuerwertStueck").addListener(this);
        findField("WV0_NMenge").addListener(this);
        findField("WV0_NSteuerwertProzent").addListener(this);
    }
    
    /** Detach Listeners */
    public void detachListeners() {
        super.detachListeners();
        // Each listener is removed only if its field can still be found.
        if (findField("WV0_NWertschriftArt") != null) {
            findField("WV0_NWertschriftArt").removeListener(this);
        }
        if (findField("WV0_NKategorie") != null) {
             findField("WV0_NKategorie").removeListener(this);
        }
        if (findField("WV0_DtFaelligkeit") != null) {
            findField("WV0_DtFaelligkeit").removeListener(this);
        }
        if (findField("WV0_NWertart") != null) {
            findField("WV0_NWertart").removeListener(this);
        }
        if (findField("WV0_NSteuerwertStueck") != null) {
            findField("WV0_NSteuerwertStueck").removeListener(this);
        }
        if (findField("WV0_NMenge") != null) {
            findField("WV0_NMenge").removeListener(this);
        }
        if (findField("WV0_NSteuerwertProzent") != null) {
            findField("WV0_NSteuerwertProzent").removeListener(this);
        }
    }

    @Override
    public boolean getIsMandatory() {   
        // Mandatory in every state, whatever the security type or category.
        return true;
    }
}
