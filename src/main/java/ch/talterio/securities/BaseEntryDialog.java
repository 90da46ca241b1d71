/*
 * Builds the dialog layout once, during construction: buildLayout installs the content panel, and
 * that sets off the chain of lazy getters that create and nest every panel and button. Each getter
 * creates its component on the first call and returns the cached one after that. The OK button in
 * the bottom bar is therefore the same object that becomes the root pane's default button.
 * Subclasses reach the header, search, hint and button components through the protected getters.
 */
package ch.talterio.securities;

import ch.talterio.jfw.ResourceLoader;
import ch.talterio.jfw.swing.CancelButton;
import ch.talterio.jfw.swing.HeaderPanel;
import ch.talterio.jfw.swing.HintPanel;
import ch.talterio.jfw.swing.OkButton;
import ch.talterio.jfw.swing.SeparatorBorder;
import ch.talterio.jfw.swing.StandardDialog;
import ch.talterio.jfw.swing.StyledPanel;
import ch.talterio.jfw.swing.ToolButton;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Base layout for the entry dialogs. The category header sits at the top, search, body and hint
 * sit in the centre, and the bottom bar holds the help and OK buttons. Subclasses put their
 * content into getBodyPanel().
 */
public abstract class BaseEntryDialog extends StandardDialog {

    /**
     * Every component field stays null until its getter first runs, so code must reach a component
     * through its getter, not through the field.
     */
    private JPanel contentPanel = null;
    private StyledPanel southPanel = null;
    private StyledPanel centerPanel = null;
    private HintPanel hintPanel = null;
    private CancelButton helpButton = null;
    private HeaderPanel categoryPanel = null;
    private OkButton okButton = null;
    private StyledPanel westPanel = null;
    private StyledPanel eastPanel = null;
    private StyledPanel bodyPanel = null;
    private StyledPanel searchPanel = null;
    private ToolButton searchButton = null;

    /**
     * Each constructor runs buildLayout inside the superclass construction, so any subclass
     * override of a protected getter is called before that subclass's own field initialisers have
     * run.
     */
    public BaseEntryDialog() {
        super();
        buildLayout();
    }

    public BaseEntryDialog(JDialog owner) {
        super(owner, true);
        buildLayout();
    }

    public BaseEntryDialog(Frame owner) {
        super(owner, true);
        buildLayout();
    }

    /**
     * Order matters here: setContentPane builds the whole component tree first, so the default
     * button and the texts set inside the getters already exist when localize() runs.
     */
    private void buildLayout() {
        setContentPane(getContentPanel());
        getRootPane().setDefaultButton(getOkButton());
        localize();
    }

    private JPanel getContentPanel() {
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setLayout(new BorderLayout());
            contentPanel.add(getCategoryPanel(), BorderLayout.NORTH);
            contentPanel.add(getCenterPanel(), BorderLayout.CENTER);
            contentPanel.add(getSouthPanel(), BorderLayout.SOUTH);
        }
        return contentPanel;
    }

    private StyledPanel getSouthPanel() {
        if (southPanel == null) {
            southPanel = new StyledPanel();
            southPanel.setLayout(new BorderLayout());
            southPanel.setBorder(new SeparatorBorder(true));
            southPanel.add(getWestPanel(), BorderLayout.WEST);
            southPanel.add(getEastPanel(), BorderLayout.EAST);
        }
        return southPanel;
    }

    private StyledPanel getCenterPanel() {
        if (centerPanel == null) {
            centerPanel = new StyledPanel();
            centerPanel.setLayout(new BorderLayout(10, 10));
            centerPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            centerPanel.add(getSearchPanel(), BorderLayout.NORTH);
            centerPanel.add(getBodyPanel(), BorderLayout.CENTER);
            centerPanel.add(getHintPanel(), BorderLayout.SOUTH);
        }
        return centerPanel;
    }

    /**
     * This only creates the button and gives it its text and the find.png icon; this class
     * attaches no listener to it.
     */
    protected ToolButton getSearchButton() {
        if (searchButton == null) {
            searchButton = new ToolButton();
            searchButton.setText("_Kategorie.Suche");
            searchButton.setIcon(new ImageIcon(ResourceLoader.getInstance().getResource("find.png")));
        }
        return searchButton;
    }

    protected HintPanel getHintPanel() {
        if (hintPanel == null) {
            hintPanel = new HintPanel();
            hintPanel.setCaption("_Allgemein.Hinweis");
        }
        return hintPanel;
    }

    /**
     * The help button copies the OK button's preferred size when it is created, and creates the OK
     * button first if needed; later size changes to the OK button are not followed.
     */
    protected CancelButton getHelpButton() {
        if (helpButton == null) {
            helpButton = new CancelButton();
            helpButton.setText("_Buttons.Hilfe");
            helpButton.setMargin(new Insets(2, 2, 2, 2));
            helpButton.setPreferredSize(getOkButton().getPreferredSize());
        }
        return helpButton;
    }

    protected HeaderPanel getCategoryPanel() {
        if (categoryPanel == null) {
            categoryPanel = new HeaderPanel();
            categoryPanel.setHeading("_Dialoge.Kategorie");
            categoryPanel.setDescription("_Dialoge.KategorieInfo");
        }
        return categoryPanel;
    }

    protected OkButton getOkButton() {
        if (okButton == null) {
            okButton = new OkButton();
        }
        return okButton;
    }

    /**
     * A 1x1 grid stretches the help button over the whole cell; the border leaves 5 pixels on top,
     * left and bottom but none on the right, the mirror image of the east panel.
     */
    private StyledPanel getWestPanel() {
        if (westPanel == null) {
            GridLayout gridLayout = new GridLayout();
            gridLayout.setRows(1);
            gridLayout.setColumns(1);
            westPanel = new StyledPanel();
            westPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 0));
            westPanel.setLayout(gridLayout);
            westPanel.add(getHelpButton(), null);
        }
        return westPanel;
    }

    /**
     * Because the row count is fixed at 1, GridLayout derives the columns from the number of
     * components added and gives each an equal share of the width, with 5 pixels between them.
     */
    private StyledPanel getEastPanel() {
        if (eastPanel == null) {
            GridLayout gridLayout2 = new GridLayout();
            gridLayout2.setRows(1);
            gridLayout2.setHgap(5);
            gridLayout2.setColumns(2);
            eastPanel = new StyledPanel();
            eastPanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 5));
            eastPanel.setLayout(gridLayout2);
            eastPanel.add(getOkButton(), null);
        }
        return eastPanel;
    }

    /**
     * The body panel is created empty, with 10-pixel gaps in its BorderLayout and no right border
     * inset.
     */
    protected StyledPanel getBodyPanel() {
        if (bodyPanel == null) {
            bodyPanel = new StyledPanel();
            bodyPanel.setLayout(new BorderLayout(10, 10));
            bodyPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 0));
        }
        return bodyPanel;
    }

    /**
     * Only the WEST slot is filled, so the search button keeps its preferred width and does not
     * stretch across the row.
     */
    protected StyledPanel getSearchPanel() {
        if (searchPanel == null) {
            searchPanel = new StyledPanel();
            searchPanel.setLayout(new BorderLayout());
            searchPanel.add(getSearchButton(), BorderLayout.WEST);
        }
        return searchPanel;
    }

}
