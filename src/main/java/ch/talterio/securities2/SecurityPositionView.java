/*
 * Declares what a securities position view offers: access to its form panel, loading, saving,
 * resetting and validating input, and its FormValidator position.
 */
package ch.talterio.securities2;

import ch.talterio.jfw.widgets.FormPanel;
import ch.talterio.securities.FormValidator;

public interface SecurityPositionView
{
    public FormPanel getContentPanel();
    
    public void setContentPanel(FormPanel contentPanel);
    
    public void reset();

    public void save();

    public void validateInput();

    public boolean isInputValid();

    public FormValidator getPosition();

    public void load();
}
