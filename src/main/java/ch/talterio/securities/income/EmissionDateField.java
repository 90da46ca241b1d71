/*
 * Validates an emission date against other form values and the controller's tax context. validate
 * first clears WV0_BAusPerueb when the date changes and accepts an empty value. Only when the
 * entry did not come from the price list does it check the date against the maturity date, the
 * tax-liability period and a year bound 120 years before the tax year. At year end, for type 18
 * and a changed date, it sets WV0_NWaehrungKursErtrag to state 13. getIsMandatory makes the field
 * required for that same type.
 */
package ch.talterio.securities.income;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.fields.DateField;
import ch.talterio.jastine.form.DateValidation;
import ch.talterio.jastine.form.FormElement;
import ch.talterio.jastine.validation.ValidationMessage;
import ch.talterio.jfw.Texts;
import ch.talterio.jfw.types.date.DateValue;
import ch.talterio.jfw.tools.FieldValue;
import ch.talterio.jfw.tools.StringUtils;

public class EmissionDateField extends DateField implements FormElement {

    public EmissionDateField() {
        setName("WV0_DtEmission");
        setContextId("abxValor_BT");
    }

    public DateValue getDateValue() {
        return super.getDateValue();
    }

    public boolean validate(FieldValue val) {
       // The date is parsed before the null check, so the change comparison below also runs for an
       // empty entry: clearing a date that was set still resets WV0_BAusPerueb.
       final DateValue newEmissionDate = StringUtils.toDateValue(val.getValue());


       // DialogCheckbox auf nicht gewollt setzen
	   if (!DateValue.isEqual(getCurrentDate(), newEmissionDate)) {
           getElement("WV0_BAusPerueb").setDoubleValue(new Double(0));
       }
       
       
       // An empty date passes without any range check; only the reset above has happened by this
       // point.
       if (val.getValue() == null) {
           return true;
       }

       // Price-list entries skip every range check below; only the year-end state change at the
       // end still applies to them.
       boolean isFromKursliste = getBoolean("WV0_BAusKursliste");
       double artId = getDouble("WV0_NWertschriftArt");

       if (!isFromKursliste) {
           DateValue zpFrom = WertschriftenController.getInstance().getContext().getTaxLiabilityStart();
           DateValue zpTo = WertschriftenController.getInstance().getContext().getTaxLiabilityEnd();

           // Ist ein Fälligkeitsdatum (WV0_DtFaelligkeit) vorhanden, darf das Emissionsdatum
           // nicht nach dem Fälligkeitsdatum liegen.
           if (getElement("WV0_DtFaelligkeit").hasValue()) {

               String attributeShortcut = Texts.getInstance().getText("_Datum.Abkuerzung.Rueckzahlung");
               DateValue faelligkeitsDatum = StringUtils.toDateValue(getRawValue("WV0_DtFaelligkeit"));

               // isOnOrAfter(maturity, emission) accepts an emission on the maturity day itself.
               // One day later is rejected, and the message shows the formatted maturity date.
               if (!DateValue.isOnOrAfter(faelligkeitsDatum, newEmissionDate))
                   {
                       showMessage(new ValidationMessage("_Datum.VorGleichX",
                               new Object[] {
                                   attributeShortcut,
                                   DateValue.format(faelligkeitsDatum)
                           }));
                       return false;
                   }
           }

           // Wertschriftenart
           if (artId == 15.0 || artId == 16.0 || artId == 17.0 || artId == 19.0 || artId == 18.0
                   || artId == 21.0 || artId == 16.0 || artId == 20.0) {
               if (!DateValue.isOnOrAfter(newEmissionDate, zpFrom)) {
                   showMessage(new ValidationMessage("_Datum.InnerhalbSteuerjahr"));
                   return false;
               }

               if (!DateValue.isOnOrBefore(newEmissionDate, zpTo)) {
                   showMessage(new ValidationMessage("_Datum.InnerhalbSteuerjahr"));
                   return false;
               }
           }

           // In jedem Fall innerhalb der Steuerpflicht
           {
               // For the types listed above this cannot fail, because the earlier check already
               // rejected dates after zpTo. For every other type it is the only bound, and no
               // lower bound applies to them.
               if (!DateValue.isOnOrBefore(newEmissionDate, zpTo)) {
                   final String endLabel = Texts.getInstance().getText("_Datum.Steuerpflicht.Ende");
                   showMessage(new ValidationMessage("_Datum.VorGleichX",
                           new Object[] {
                               endLabel,
                               DateValue.format(zpTo)
                       }));
                   return false;
               }
           }

           // validate Date chronologically
           if (!DateValidation.checkYear(val, WertschriftenController.getInstance().getContext().getTaxYear() - 120, this)) {
               return false;
           }
       }

       // Setzen der Feldern WaehrungKursErtrag

       if (WertschriftenController.getInstance().isYearEnd() && artId == 18.0
               && (!DateValue.isEqual(getCurrentDate(), newEmissionDate))) {
           getElement("WV0_NWaehrungKursErtrag").setState(13);
       }

       return true;
    }
   
   
   public void attach() {
       super.attach();
   }

   public void detach() {
       super.detach();
   }

   public boolean getIsMandatory() {
	   // Emissionsdatum ist bei Wertschriftenart 18 Pflicht
	   if (getDouble("WV0_NWertschriftArt") == 18.0) {
		   return true;
	   }
	   
	   return false;
   }
}
