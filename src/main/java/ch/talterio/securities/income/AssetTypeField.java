/*
 * Numeric asset-type field that adds nothing to the superclass computation or validation. Whether
 * it must be filled is decided at run time by the shared WertschriftenController instance.
 */
package ch.talterio.securities.income;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.model.FormField;
import ch.talterio.jastine.fields.NumberField;
import ch.talterio.jfw.tools.FieldValue;

public class AssetTypeField extends NumberField implements FormField {

    public AssetTypeField() {
        setName("WV0_NVermoegenArt");
        setResourceId("abxValor_CT");
    }

    public double computeNumber() {
        return super.computeNumber();
    }

    public boolean validate(FieldValue value) {
        return super.validate(value);
    }

    public void connect() {
        super.connect();
    }

    public void disconnect() {
        super.disconnect();
    }
    
    public boolean getIsMandatory() {
        // The controller is asked on every call, so a change there takes effect without
        // reconnecting.
        return WertschriftenController.getInstance().isAssetTypeMandatory();
    }

}
