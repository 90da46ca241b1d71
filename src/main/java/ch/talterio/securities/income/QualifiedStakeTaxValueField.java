package ch.talterio.securities.income;

import ch.talterio.jastine.model.FormField;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;

/**
 * Tax value of qualified participations in CHF. It is persistent, so the computed value is kept.
 */
public class QualifiedStakeTaxValueField extends NumberField implements FormField {

    public QualifiedStakeTaxValueField() {
        setName("WV0_NQualBeteiligungenStCHF");
        setLength(9);
        setResourceId("abxValor_B8");
        setState(5);
        setPersistent(true);
    }

    public double computeNumber() {
        getBoolean("WV0_BAusDialog"); //$NON-NLS-1$

        double output;

        // An empty or zero factor counts as 1, so the division below never divides by zero.
        double faktor = getNumber("WV0_NWaehrungFaktor"); //$NON-NLS-1$
        // Leere Systemfeld besetzen
        if (faktor == 0)
            faktor = 1;

        // With a rate entered, the value is converted and read-only is copied from the
        // original-currency field. Without a rate, the entered value is kept and can be edited.
        if (getField("WV0_NWaehrungKurs").hasInput()) //$NON-NLS-1$
        {
            // Schreibschutz vom Steuerwert in Originalwährung übernehmen
            setReadOnly(((NumberField) getField("WV0_NQualBeteiligungenSt")) //$NON-NLS-1$
                    .isReadOnly());

            // Berechnung: CHF = QH Steuerwert x Kurs / Faktor
            double qh = getNumber("WV0_NQualBeteiligungenSt"); //$NON-NLS-1$

            double kurs = getNumber("WV0_NWaehrungKurs"); //$NON-NLS-1$

            // Example: 2000 × 1.1 / 1 = 2200.
            output = qh * kurs / faktor;
        } else {
            setReadOnly(false);
            output = super.computeNumber();
        }

        return output;
    }

    /**
     * Negative values are rejected. When the original-currency value has input, the rate is then
     * cleared.
     */
    public boolean validate(FieldValue value) {
        // Wertbereich
        if (value.doubleValue() < 0) {
            showError("_NumberMethoden_MinValue",
                    new String[] { "0" });
            return false;
        }

        if (((NumberField) getField("WV0_NQualBeteiligungenSt")).hasInput()) //$NON-NLS-1$
        {
            // Kurs zurücksetzen
            ((NumberField) getField("WV0_NWaehrungKurs")).setValue(null); //$NON-NLS-1$

        }

        return super.validate(value);
    }

    /**
     * Listens to every input of computeNumber.
     */
    public void connect() {
        super.connect();
        getField("WV0_BAusDialog").addListener(this);
        getField("WV0_NWaehrungFaktor").addListener(this);
        getField("WV0_NWaehrungKurs").addListener(this);
        getField("WV0_NQualBeteiligungenSt").addListener(this);
    }

    public void disconnect() {
        super.disconnect();
        if (getField("WV0_BAusDialog") != null) {
            getField("WV0_BAusDialog").removeListener(this);
        }
        if (getField("WV0_NWaehrungFaktor") != null) {
            getField("WV0_NWaehrungFaktor").removeListener(this);
        }
        if (getField("WV0_NWaehrungKurs") != null) {
            getField("WV0_NWaehrungKurs").removeListener(this);
        }
        if (getField("WV0_NQualBeteiligungenSt") != null) {
            getField("WV0_NQualBeteiligungenSt").removeListener(this);
        }
    }

}
