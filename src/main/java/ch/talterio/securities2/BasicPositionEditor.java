package ch.talterio.securities2;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jfw.widgets.BasePanel;
import ch.talterio.jfw.widgets.ValueConverter;
import ch.talterio.securities.FormValidator;
import ch.talterio.securities.types.SecurityTypes;
import ch.talterio.jfw.widgets.WidgetSupport;

/**
 * Basic panel of a security position
 */
public class BasicPositionEditor extends PositionFormPanel  implements SecurityPositionView {
	
    /**
     * @param panelTitle The panel title to use.
     */
    public BasicPositionEditor(String panelTitle) {
        super(panelTitle);
        // This runs after the superclass constructor has built the layout. The getters return the
        // same field instances used there.
        initFields();
    }

    /**
     * This method initializes this
     */
    public BasicPositionEditor() {
        super();
        initFields();
    }
    
    /**
     * Implementation initialization
     */
    private void initFields() {
        setDefaultBehaviors();
        bindFields();
    }

    /**
     * Sets default behaviors
     */
    private void setDefaultBehaviors() {
        // All three fields get behavior READ_ONLY.
        getKontoNrField().setBehavior(WidgetSupport.READ_ONLY);
        getArtField().setBehavior(WidgetSupport.READ_ONLY);
        getNameField().setBehavior(WidgetSupport.READ_ONLY);
    }
    /**
     * Binds account number, security type and name to fields
     */
    private void bindFields() {
        getKontoNrField().bind(
        		WertschriftenController.getInstance().getDataTree(),
                "child(WV0_CKontoNr)");
        getArtField().bind(
                WertschriftenController.getInstance().getDataTree(),
                "child(WV0_NWertschriftArt)");
        getNameField().bind(
                WertschriftenController.getInstance().getDataTree(),
                "child(WV0_CName)");
        // The stored type is a Double number, shown as its label for the controller's category. A
        // null or non-Double value throws in the cast or in intValue. Values pass back unchanged.
        getArtField().setConverter(new ValueConverter() {
            public Object toDisplay(Object value) {
            	return SecurityTypes.getLabel(WertschriftenController.getInstance().getCategory(),
                		((Double)value).intValue()); 
            }
            public Object fromDisplay(Object value) {
                return value;
            }});
    }

    /**
     * @return Return the main panel instance.
     */
    public BasePanel getContentPanel() {
        return this;
    }
    /**
     * @param panel The main panel to set.
     */
    public void setContentPanel(final ch.talterio.jfw.widgets.FormPanel panel) {
    }

    /* (non-Javadoc)
     * @see ch.talterio.securities2.SecurityPositionView#save()
     */
    public void save() {
    }

	/* (non-Javadoc)
     * @see ch.talterio.securities2.SecurityPositionView#validateInput()
     */
    public void validateInput() {
    }

    /* (non-Javadoc)
     * @see ch.talterio.securities2.SecurityPositionView#isInputValid()
     */
    public boolean isInputValid() {
        return true;
    }

    /* (non-Javadoc)
     * @see ch.talterio.securities2.SecurityPositionView#getPosition()
     */
    public FormValidator getPosition() {
        return null;
    }

    /* (non-Javadoc)
     * @see ch.talterio.securities2.SecurityPositionView#reset()
     */
    public void reset() {
    }

    /* (non-Javadoc)
     * @see ch.talterio.securities2.SecurityPositionView#load()
     */
    public void load() {
    }

}
