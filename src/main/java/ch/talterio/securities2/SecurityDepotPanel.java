/*
 * Shows the valor number, security type and name of the current entry as read-only fields bound to
 * the controller's shared data tree. Both constructors end in initPanel. It first fixes the field
 * behaviors. It then registers a listener that relabels the valor number field in the bonds
 * category, and binds the three fields, giving the type field a converter that turns the stored
 * code into display text. Last, it hands the controller's tree helper to the valor number field.
 */
package ch.talterio.securities2;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.model.TreeHelper;
import ch.talterio.jfw.components.Converter;
import ch.talterio.jfw.components.Panel;
import ch.talterio.securities.FormValidator;
import ch.talterio.securities.codes.SecurityTypeTexts;
import ch.talterio.jfw.widgets.WidgetSupport;
import ch.talterio.types.codes.HitKind;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class SecurityDepotPanel extends AbstractDepotPanel implements SecurityPositionView
{

    /**
     * The named variant passes the resource name to AbstractDepotPanel, while the no-argument
     * variant relies on its no-argument constructor, and both then run the same setup.
     */
    public SecurityDepotPanel( String resourceName )
    {
        super( resourceName );
        initPanel();
    }

	public SecurityDepotPanel() {
		initPanel();
	}    

    /**
     * Each constructed panel adds its own listener to the controller's data tree, since
     * bindWertschriftArt runs once per construction.
     */
    private void initPanel()
    {
        setDefaultBehaviors();
        bindWertschriftArt();
        bindFields();
        bindHeader();
    }

    private void setDefaultBehaviors()
    {
        // All three fields start at behavior READ_ONLY. Nothing in this class changes that later.
        getValorNumberField().setBehavior( WidgetSupport.READ_ONLY);
        getSecurityTypeField().setBehavior( WidgetSupport.READ_ONLY);
        getNameField().setBehavior( WidgetSupport.READ_ONLY);
    }

    private void bindWertschriftArt()
    {
        // Acts only when the controller's category is BONDS and the new value is a Double. The
        // code is truncated with intValue, so 7.0 and 7.9 both select the KontoNr label and 8.0
        // selects ValorenNr. A null or non-Double value leaves the label as it is.
        PropertyChangeListener securityTypeListener = new PropertyChangeListener()
        {
            public void propertyChange( PropertyChangeEvent e )
            {
                if ( WertschriftenController.getInstance().getCategory() == HitKind.BONDS )
                {
                    if ( e.getNewValue() instanceof Double )
                    {
                        if ( ( ( Double ) e.getNewValue() ).intValue() == 7 )
                        {
                            getValorNumberLabel().setText( "_Wertschrift.KontoNr" );
                        }
                        else
                        {
                            getValorNumberLabel().setText( "_Wertschrift.ValorenNr" );
                        }
                    }
                }
            }
        };

        // The listener is tied to the same path the security type field is bound to, so a change
        // of the stored type both redisplays that field and relabels the valor number.
        WertschriftenController.getInstance().getDataTree().addPropertyChangeListener( securityTypeListener, "child(WV0_NWertschriftArt)" );
    }

    private void bindFields()
    {
        getValorNumberField().bind( WertschriftenController.getInstance().getDataTree(), "child(WV0_NValorNr)" );
        getSecurityTypeField().bind( WertschriftenController.getInstance().getDataTree(), "child(WV0_NWertschriftArt)" );
        getNameField().bind( WertschriftenController.getInstance().getDataTree(), "child(WV0_CName)" );

        // toDisplay casts the stored value to Double and looks up its text for the current
        // category, so a stored value must be a Double. fromDisplay hands the value back
        // unchanged, and the field is read-only anyway.
        getSecurityTypeField().setConverter( new Converter() {
            public Object toDisplay( Object o )
            {
                return SecurityTypeTexts.getDisplayValue( WertschriftenController.getInstance().getCategory(), ( ( Double ) o ).intValue() );
            }

            public Object fromDisplay( Object o )
            {
                return o;
            }
        });
    }

    private void bindHeader()
    {
        // Only the valor number field gets the tree helper; the type and name fields are bound
        // without one.
        TreeHelper contextHelper = WertschriftenController.getInstance().getTreeHelper();
        getValorNumberField().setTreeHelper( contextHelper );
    }

    /**
     * The panel serves as its own content panel.
     */
    public Panel getContentPanel()
    {
        return this;
    }

    public void setContentPanel( ch.talterio.jfw.widgets.FormPanel panel )
    {

    }

    public void save()
    {
    }

    public void reset()
    {

    }

    public void load()
    {

    }

    public FormValidator getPosition()
    {
        return null;
    }

    public void validateInput()
    {
    }

    public boolean isInputValid()
    {
        return true;
    }

}
