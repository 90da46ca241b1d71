/*
 * Computes the income from qualified participations in CHF. computeNumber starts from the
 * superclass value. When both the currency factor and the income rate have input, it replaces that
 * value with the foreign-currency income converted at that rate. The field stays read-only while a
 * foreign-currency income is entered. validate rejects negative values and clears the income rate
 * when a foreign income is present. connect subscribes to the four fields read.
 */
package ch.talterio.securities.income;

import ch.talterio.jastine.model.FormField;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;

public class QualifiedParticipationIncomeField extends NumberField implements FormField {

    public QualifiedParticipationIncomeField() {
        setName("WV0_NQualBeteiligungenErtrag");
        setLength(9);
        setResourceId("abxValor_B5");
    }

    public double computeNumber() {
        getBoolean("WV0_BAusDialog"); //$NON-NLS-1$

        // Ertrag in Originalwährung
        double output = super.computeNumber();

        // Wurde eine Währung angegeben, so muss die Umrechnung berechnet werden
        if (getField("WV0_NWaehrungFaktor").hasInput()
                && getField("WV0_NWaehrungKursErtrag").hasInput()) {
            // Berechnung: CHF = Ertrag QH x Kurs / Faktor
            double fremdwaehrungsErtraege =
                    getNumber("WV0_NQualBeteiligungenErtragFremd");
            double kursErtrag = getNumber("WV0_NWaehrungKursErtrag");
            double faktor = getNumber("WV0_NWaehrungFaktor");
            // A zero factor counts as 1, as for the tax value of qualified participations.
            if (faktor == 0)
                faktor = 1;
            // Example: foreign income 200, rate 1.5 and factor 100 give 200 × 1.5 / 100 = 3. With
            // a factor of 0, treated as 1, the result is 300.
            output = fremdwaehrungsErtraege * kursErtrag / faktor;
        }

        // Schreibgeschützt, solange ein Ertrag in Fremdwährung erfasst ist
        if (getField("WV0_NQualBeteiligungenErtragFremd").hasInput()) {
            // Read-only is set again on each computation, so removing the foreign income makes the
            // field editable again.
            setReadOnly(true);
        } else {
            setReadOnly(false);
        }
        return output;
    }

    public boolean validate(FieldValue value) {
        // Wertbereich
        if (value.doubleValue() < 0) {
            // Zero passes; only strictly negative values show the minimum-value error and stop
            // validation.
            showError("_NumberMethoden_MinValue",
                    new String[] { "0" });
            return false;
        }

        // Wenn ein Ertrag in Fremdwährung vorhanden ist, Kursfeld löschen
        if (getNumber("WV0_NQualBeteiligungenErtragFremd") != 0) {
            ((NumberField) getField("WV0_NWaehrungKursErtrag")).setValue(null);
            ((NumberField) getField("WV0_NWaehrungKursErtrag")).setState(11);
        }

        // The rate field is cleared before the base validation runs, and the conversion in
        // computeNumber requires input in that field.
        return super.validate(value);
    }

    public void connect() {
        super.connect();
        getField("WV0_BAusDialog").addListener(this);
        getField("WV0_NWaehrungFaktor").addListener(this);
        getField("WV0_NWaehrungKursErtrag").addListener(this);
        getField("WV0_NQualBeteiligungenErtragFremd").addListener(this);
    }

    public void disconnect() {
        super.disconnect();
        if (getField("WV0_BAusDialog") != null) {
            getField("WV0_BAusDialog").removeListener(this);
        }
        if (getField("WV0_NWaehrungFaktor") != null) {
            getField("WV0_NWaehrungFaktor").removeListener(this);
        }
        if (getField("WV0_NWaehrungKursErtrag") != null) {
            getField("WV0_NWaehrungKursErtrag").removeListener(this);
        }
        if (getField("WV0_NQualBeteiligungenErtragFremd") != null) {
            getField("WV0_NQualBeteiligungenErtragFremd").removeListener(this);
        }
    }

}
