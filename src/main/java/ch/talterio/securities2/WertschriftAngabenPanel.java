/*
 * Builds a Swing input form for a security's details out of nested GridBagLayout panels placed
 * inside a TitledPanel. The constructor calls buildLayout, which adds the main grid. getMainPanel
 * then pulls in the other components through getters that create each widget on the first call and
 * return the cached instance afterwards. Row 0 is a header with the Valoren number, the title, a
 * search button and an info icon; the rows below hold the remaining inputs and a wrapping text
 * area. Several labels are created only inside getMainPanel or inside their panel's getter, so
 * those fields stay null until the layout exists, and applyEnabledState relies on that. Hovering
 * the info icon shows a balloon built from the session's tax period year, and Enter in either date
 * field calls that field's complete method.
 */
package ch.talterio.securities2;

import ch.talterio.core.Session;
import ch.talterio.jfw.Environment;
import ch.talterio.jfw.Resources;
import ch.talterio.jfw.Translator;
import ch.talterio.jfw.ui.CheckBox;
import ch.talterio.jfw.ui.ComponentUtil;
import ch.talterio.jfw.ui.DateField;
import ch.talterio.jfw.ui.DigitDocument;
import ch.talterio.jfw.ui.InfoBalloon;
import ch.talterio.jfw.ui.LabelBase;
import ch.talterio.jfw.ui.MaxLengthDocument;
import ch.talterio.jfw.ui.PlainPanel;
import ch.talterio.jfw.ui.PushButton;
import ch.talterio.jfw.widgets.ScrollPane;
import ch.talterio.jfw.ui.TextField;
import ch.talterio.jfw.ui.TextLabel;
import ch.talterio.jfw.widgets.TitledPanel;
import ch.talterio.securities.controls.ChoiceBox;
import ch.talterio.securities.controls.DecimalInput;
import ch.talterio.securities.components.WrappingTextArea;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

/**
 * Panel for wertschriften input:
 * <br>Valoren Nr.  Titelbezeichnung  Suche
 * <br>Art  Vermögensart
 * <br>Staat  Quote
 * <br>Zinssatz  Depot  Emission
 * <br>Konto-/Depot-Nr.  Rückzahlung
 * <br>Weiteres
 */
public class WertschriftAngabenPanel extends TitledPanel
{
    /**
     * Root grid that holds every row of the form; getMainPanel builds it once, and it is null
     * before that call. The other component fields below also start null and are filled the first
     * time the code that builds them runs.
     */
    private PlainPanel mainPanel=null;
    private TextLabel valorenNrLabel = null;
    /**
     * This label has no getter of its own; getMainPanel creates it, so it is null until the main
     * panel has been built.
     */
    private TextLabel artLabel = null;
    private TextLabel vermoegensartLabel = null;
    private TextField valorenNrField = null;
    private DecimalInput artField = null;
    private ChoiceBox vermoegensartField = null;
    private DecimalInput staatField = null;
    private TextLabel titelbezeichnungLabel = null;
    private TextField titelbezeichnungField = null;
    private PushButton sucheButton = null;
    /**
     * Created in getMainPanel together with staatLabel and artLabel, not by a getter.
     */
    private TextLabel weiteresLabel = null;
    private TextLabel staatLabel = null;
    /**
     * Inner grid for the first row (Valoren number, title, search button, info icon), spanning all
     * six columns of the main grid.
     */
    private TitledPanel headerPanel = null;
    private WrappingTextArea weiteresTextArea = null;
    private PlainPanel emissionPanel = null;
    private PlainPanel rueckzahlungPanel = null;
    private TextLabel emissionLabel = null;
    /**
     * Created inside getRueckzahlungPanel. The same holds for zinssatzLabel, depotLabel and
     * quoteLabel in their panel getters, so each stays null until its panel is built.
     */
    private TextLabel rueckzahlungLabel = null;
    private TextLabel zinssatzLabel = null;
    private DateField emissionField = null;
    private DateField rueckzahlungField = null;
    private TextField zinssatzField = null;
    private PlainPanel zinssatzPanel = null;
    private PlainPanel depotPanel = null;
    private TextLabel depotLabel = null;
    private CheckBox depotField = null;
    private TextLabel infoLabel = null;
    /**
     * Stacks the Depot panel above the Emission panel and sits in columns 2 and 3 of row 3 of the
     * main grid.
     */
    private PlainPanel leftPanel = null;
    /**
     * Scroll container whose viewport shows weiteresTextArea, so text beyond the area's two
     * preferred rows can be scrolled.
     */
    private ScrollPane weiteresScrollPane = null;
    private TextField quoteField = null;
    private PlainPanel quotePanel = null;
    private TextLabel quoteLabel = null;
    private TextLabel kontoDepotNrLabel = null;
    private TextField kontoDepotNrField = null;

    /**
     * Creates the panel with the given title key.
     */
    public WertschriftAngabenPanel(String title)
    {
        // The title string goes to TitledPanel unchanged.
        super(title);
        // Runs after super, so the TitledPanel is set up before the main grid is added to it.
        // Building the grid also creates every label that applyEnabledState reads.
        buildLayout();
    }

    /**
     * Passes a fixed title key, so both constructors end in the same buildLayout path.
     */
    public WertschriftAngabenPanel()
    {
        this("_Wertschrift.AngabenWertpapier");
    }

    private void buildLayout()
    {
        // Null constraints leave the placement of the main grid to the TitledPanel's own layout.
        add(getMainPanel(), null);
    }

    /**
     * Sets the enabled state of a fixed set of components. Every listed label and the Art and
     * Staat fields are enabled, and the Vermögensart, Emission and Rückzahlung inputs are
     * disabled. Components not listed, such as the Zinssatz, Quote, Depot, Konto-/Depot-Nr.,
     * Valoren number and title inputs, keep their current state. The method reads the label fields
     * directly rather than through getters, so the constructor must have built the layout first.
     */
    protected void applyEnabledState()
    {
        JComponent[] leftLabels = {artLabel, staatLabel, zinssatzLabel, weiteresLabel};
        JComponent[] rightLabels = {vermoegensartLabel, depotLabel, emissionLabel, rueckzahlungLabel, quoteLabel};
        JComponent[] leftFields = {artField, staatField};
        JComponent[] rightFields = {vermoegensartField, emissionField, rueckzahlungField};
        ComponentUtil.setEnabled(leftLabels, true);
        ComponentUtil.setEnabled(rightLabels, true);
        ComponentUtil.setEnabled(leftFields, true);
        // Only the right-hand inputs are disabled; their labels stay enabled because the label
        // arrays were switched on just above.
        ComponentUtil.setEnabled(rightFields, false);
    }

    private PlainPanel getMainPanel()
    {
        // Lazy build: the constraints and the whole grid are created on the first call only, and
        // later calls return the same panel.
        if (mainPanel == null)
        {
            // Rows placed in this grid: 0 header, 1 Art and Vermögensart, 2 Staat and Quote, 3
            // Zinssatz and the Depot/Emission stack, 4 Konto-/Depot-Nr. and Rückzahlung, 6
            // Weiteres. No component is added to row 5 here, so GridBagLayout gives that row no
            // height.
            GridBagConstraints kontoDepotNrLabelConstraints = new GridBagConstraints();
            kontoDepotNrLabelConstraints.anchor = GridBagConstraints.WEST;
            kontoDepotNrLabelConstraints.gridx = 0;
            kontoDepotNrLabelConstraints.gridy = 4;
            // The 4-pixel bottom inset is the row spacing that most labels in this grid use.
            kontoDepotNrLabelConstraints.insets = new Insets(0, 0, 4, 0);
            GridBagConstraints kontoDepotNrFieldConstraints = new GridBagConstraints();
            kontoDepotNrFieldConstraints.anchor = GridBagConstraints.WEST;
            kontoDepotNrFieldConstraints.insets = new Insets(0, 5, 5, 0);
            kontoDepotNrFieldConstraints.gridx = 1;
            kontoDepotNrFieldConstraints.gridy = 4;
            // weightx 1.0 gives column 1 a share of the extra width. With fill NONE the field
            // itself keeps its preferred size.
            kontoDepotNrFieldConstraints.weightx = 1.0;
            kontoDepotNrFieldConstraints.fill = GridBagConstraints.NONE;
            GridBagConstraints weiteresScrollPaneConstraints = new GridBagConstraints();
            // Fill HORIZONTAL stretches the Weiteres scroll pane across columns 1 to 3.
            weiteresScrollPaneConstraints.fill = GridBagConstraints.HORIZONTAL;
            weiteresScrollPaneConstraints.gridy = 6;
            weiteresScrollPaneConstraints.weightx = 1.0;
            weiteresScrollPaneConstraints.anchor = GridBagConstraints.WEST;
            weiteresScrollPaneConstraints.gridwidth = 3;
            // The 5-pixel left inset keeps the text area clear of the Weiteres label in column 0,
            // matching the gap before the other column-1 fields.
            weiteresScrollPaneConstraints.insets = new Insets(0, 5, 4, 0);
            weiteresScrollPaneConstraints.gridx = 1;
            GridBagConstraints rueckzahlungPanelConstraints = new GridBagConstraints();
            rueckzahlungPanelConstraints.gridx = 2;
            rueckzahlungPanelConstraints.gridwidth = 2;
            rueckzahlungPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
            // The 25-pixel left inset is applied to the panel here, and the Rückzahlung label
            // inside it uses a zero left inset. The resulting offset equals the 25 pixels the
            // other column-2 labels use.
            rueckzahlungPanelConstraints.insets = new Insets(0, 25, 0, 0);
            rueckzahlungPanelConstraints.fill = GridBagConstraints.NONE;
            rueckzahlungPanelConstraints.weightx = 1.0;
            rueckzahlungPanelConstraints.gridy = 4;
            GridBagConstraints zinssatzPanelConstraints = new GridBagConstraints();
            zinssatzPanelConstraints.gridx = 0;
            zinssatzPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
            // Fill BOTH lets the Zinssatz panel grow in both directions within columns 0 and 1 of
            // row 3.
            zinssatzPanelConstraints.fill = GridBagConstraints.BOTH;
            // The Zinssatz label and field live in their own inner grid, which spans both the
            // label column and the field column of this row.
            zinssatzPanelConstraints.gridwidth = 2;
            zinssatzPanelConstraints.gridy = 3;
            GridBagConstraints row6Column2Constraints = new GridBagConstraints();
            row6Column2Constraints.anchor = GridBagConstraints.WEST;
            row6Column2Constraints.gridx = 2;
            row6Column2Constraints.gridy = 6;
            row6Column2Constraints.insets = new Insets(0, 25, 5, 0);
            GridBagConstraints row6Column0Constraints = new GridBagConstraints();
            row6Column0Constraints.anchor = GridBagConstraints.WEST;
            row6Column0Constraints.gridx = 0;
            row6Column0Constraints.gridy = 6;
            row6Column0Constraints.insets = new Insets(0, 8, 15, 0);
            GridBagConstraints row5Column2Constraints = new GridBagConstraints();
            row5Column2Constraints.anchor = GridBagConstraints.WEST;
            row5Column2Constraints.gridx = 2;
            row5Column2Constraints.gridy = 5;
            row5Column2Constraints.insets = new Insets(0, 25, 5, 0);
            GridBagConstraints headerPanelConstraints = new GridBagConstraints();
            headerPanelConstraints.gridx = 0;
            headerPanelConstraints.anchor = GridBagConstraints.WEST;
            headerPanelConstraints.gridwidth = 6;
            headerPanelConstraints.gridheight = 1;
            headerPanelConstraints.insets = new Insets(0, 0, 10, 0);
            // Fill HORIZONTAL with width 6 stretches the header across the full width of the grid,
            // so its title field can take the extra space.
            headerPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
            headerPanelConstraints.gridy = 0;
            GridBagConstraints row6WideConstraints = new GridBagConstraints();
            row6WideConstraints.fill = GridBagConstraints.HORIZONTAL;
            row6WideConstraints.gridy = 6;
            row6WideConstraints.weightx = 1.0;
            row6WideConstraints.weighty = 0.0;
            row6WideConstraints.anchor = GridBagConstraints.NORTHWEST;
            row6WideConstraints.insets = new Insets(0, 5, 5, 0);
            row6WideConstraints.gridwidth = 4;
            row6WideConstraints.gridx = 2;
            GridBagConstraints staatLabelConstraints = new GridBagConstraints();
            staatLabelConstraints.gridx = 0;
            staatLabelConstraints.anchor = GridBagConstraints.WEST;
            staatLabelConstraints.insets = new Insets(0, 0, 4, 0);
            staatLabelConstraints.gridy = 2;
            // staatLabel is created here rather than lazily. setLabelFor calls getStaatField,
            // which builds the field if needed, and that same instance is added at column 1
            // further down.
            staatLabel = new TextLabel();
            staatLabel.setLabelFor(getStaatField());
            staatLabel.setText("_Wertschrift.Staat");
            GridBagConstraints headerBlockConstraints = new GridBagConstraints();
            headerBlockConstraints.gridx = 0;
            headerBlockConstraints.gridheight = 4;
            headerBlockConstraints.gridwidth = 6;
            headerBlockConstraints.insets = new Insets(0, 0, 10, 0);
            headerBlockConstraints.anchor = GridBagConstraints.WEST;
            headerBlockConstraints.gridy = 0;
            GridBagConstraints staatFieldConstraints = new GridBagConstraints();
            staatFieldConstraints.anchor = GridBagConstraints.WEST;
            staatFieldConstraints.insets = new Insets(0, 5, 5, 0);
            staatFieldConstraints.gridx = 1;
            staatFieldConstraints.gridy = 2;
            // weightx 0 gives the column no extra width from this cell. Fill HORIZONTAL still
            // stretches the field to the width of column 1, and the 35-column Art field in row 1
            // can make that column wider than the Staat field's own 15-column preferred size.
            staatFieldConstraints.weightx = 0.0;
            staatFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints weiteresLabelConstraints = new GridBagConstraints();
            // NORTHWEST keeps the label at the top of the two-row text area instead of centring it
            // beside the area.
            weiteresLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
            weiteresLabelConstraints.gridx = 0;
            weiteresLabelConstraints.gridy = 6;
            weiteresLabelConstraints.insets = new Insets(0, 0, 4, 0);
            weiteresLabel = new TextLabel();
            weiteresLabel.setLabelFor(getWeiteresTextArea());
            weiteresLabel.setText("_Wertschrift.Weiteres");
            GridBagConstraints vermoegensartFieldConstraints = new GridBagConstraints();
            vermoegensartFieldConstraints.anchor = GridBagConstraints.WEST;
            vermoegensartFieldConstraints.insets = new Insets(0, 5, 4, 0);
            // Column 3 of row 1; the Vermögensart label sits in column 2 with a 25-pixel left gap
            // after the Art field.
            vermoegensartFieldConstraints.gridx = 3;
            vermoegensartFieldConstraints.gridy = 1;
            vermoegensartFieldConstraints.weightx = 0.0;
            vermoegensartFieldConstraints.fill = GridBagConstraints.NONE;
            GridBagConstraints artFieldConstraints = new GridBagConstraints();
            artFieldConstraints.anchor = GridBagConstraints.WEST;
            artFieldConstraints.insets = new Insets(0, 5, 4, 0);
            artFieldConstraints.gridx = 1;
            artFieldConstraints.gridy = 1;
            artFieldConstraints.weightx = 0.0;
            artFieldConstraints.fill = GridBagConstraints.NONE;
            GridBagConstraints vermoegensartLabelConstraints = new GridBagConstraints();
            vermoegensartLabelConstraints.anchor = GridBagConstraints.WEST;
            vermoegensartLabelConstraints.gridx = 2;
            vermoegensartLabelConstraints.gridy = 1;
            vermoegensartLabelConstraints.insets = new Insets(0, 25, 4, 0);
            GridBagConstraints artLabelConstraints = new GridBagConstraints();
            artLabelConstraints.anchor = GridBagConstraints.WEST;
            artLabelConstraints.gridx = 0;
            artLabelConstraints.gridy = 1;
            artLabelConstraints.insets = new Insets(0, 0, 4, 0);
            artLabel = new TextLabel();
            artLabel.setLabelFor(getArtField());
            artLabel.setText("_Wertschrift.Art");
            GridBagConstraints quotePanelConstraints = new GridBagConstraints();
            quotePanelConstraints.anchor = GridBagConstraints.NORTHWEST;
            quotePanelConstraints.gridheight = 1;
            quotePanelConstraints.gridwidth = 2;
            quotePanelConstraints.gridx = 2;
            quotePanelConstraints.gridy = 2;
            // The Quote panel spans columns 2 and 3 and takes part of the extra width. Its zero
            // insets rely on the inner Quote label supplying the 25-pixel gap.
            quotePanelConstraints.fill = GridBagConstraints.HORIZONTAL;
            quotePanelConstraints.weightx = 1.0;
            quotePanelConstraints.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints leftPanelConstraints = new GridBagConstraints();
            leftPanelConstraints.gridx = 2;
            leftPanelConstraints.gridwidth = 2;
            leftPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
            leftPanelConstraints.insets = new Insets(0, 0, 0, 0);
            // fill NONE keeps the Depot/Emission stack at its preferred size, anchored top-left,
            // even though weightx 1.0 gives its columns extra width.
            leftPanelConstraints.fill = GridBagConstraints.NONE;
            leftPanelConstraints.weightx = 1.0;
            leftPanelConstraints.gridy = 3;
            mainPanel = new PlainPanel();
            mainPanel.setLayout(new GridBagLayout());
            // Non-opaque, so the TitledPanel's background shows through; the inner panels below
            // are made non-opaque in the same way.
            mainPanel.setOpaque(false);
            // Every constraint sets gridx and gridy explicitly, so the order of these add calls
            // does not change where the components land.
            mainPanel.add(getHeaderPanel(), headerPanelConstraints);
            mainPanel.add(artLabel, artLabelConstraints);
            // getVermoegensartLabel calls getVermoegensartField internally, and the add two lines
            // below receives that same cached field.
            mainPanel.add(getVermoegensartLabel(), vermoegensartLabelConstraints);
            mainPanel.add(getArtField(), artFieldConstraints);
            mainPanel.add(getVermoegensartField(), vermoegensartFieldConstraints);
            mainPanel.add(weiteresLabel, weiteresLabelConstraints);
            mainPanel.add(getStaatField(), staatFieldConstraints);
            mainPanel.add(staatLabel, staatLabelConstraints);
            mainPanel.add(getZinssatzPanel(), zinssatzPanelConstraints);
            mainPanel.add(getRueckzahlungPanel(), rueckzahlungPanelConstraints);
            mainPanel.add(getQuotePanel(), quotePanelConstraints);
            mainPanel.add(getWeiteresScrollPane(), weiteresScrollPaneConstraints);
            mainPanel.add(getLeftPanel(), leftPanelConstraints);
            mainPanel.add(getKontoDepotNrField(), kontoDepotNrFieldConstraints);
            mainPanel.add(getKontoDepotNrLabel(), kontoDepotNrLabelConstraints);
        }
        return mainPanel;
    }

    /**
     * Declared to return LabelBase while the other label getters return TextLabel, so callers see
     * only the LabelBase type.
     */
    protected LabelBase getKontoDepotNrLabel()
    {
        if (kontoDepotNrLabel == null)
        {
            kontoDepotNrLabel = new TextLabel();
            kontoDepotNrLabel.setText("_Wertschrift.KontoDepotNr");
            // setLabelFor builds the Konto-/Depot-Nr. field through its getter if it does not
            // exist yet.
            kontoDepotNrLabel.setLabelFor(getKontoDepotNrField());
        }
        return kontoDepotNrLabel;
    }

    protected TextLabel getTitelbezeichnungLabel()
    {
        if (titelbezeichnungLabel == null)
        {
            titelbezeichnungLabel = new TextLabel();
            titelbezeichnungLabel.setLabelFor(getTitelbezeichnungField());
            titelbezeichnungLabel.setText("_Wertschrift.Titelbezeichnung");
        }
        return titelbezeichnungLabel;
    }

    protected TextLabel getValorenNrLabel()
    {
        if (valorenNrLabel == null)
        {
            valorenNrLabel = new TextLabel();
            valorenNrLabel.setLabelFor(getValorenNrField());
            valorenNrLabel.setText("_Wertschrift.ValorenNr");
        }
        return valorenNrLabel;
    }

    protected TextLabel getEmissionLabel()
    {
        if (emissionLabel == null)
        {
            emissionLabel = new TextLabel();
            emissionLabel.setLabelFor(getEmissionField());
            emissionLabel.setText("_Wertschrift.Emission");
        }
        return emissionLabel;
    }

    protected TextLabel getVermoegensartLabel()
    {
        if (vermoegensartLabel == null)
        {
            vermoegensartLabel = new TextLabel();
            vermoegensartLabel.setLabelFor(getVermoegensartField());
            vermoegensartLabel.setText("_Wertschrift.Vermoegensart");
        }
        return vermoegensartLabel;
    }

    protected TextField getValorenNrField()
    {
        if (valorenNrField == null)
        {
            // The field is built around a DigitDocument created with 8 and false, so entered text
            // goes through that document's rules.
            valorenNrField = new TextField(new DigitDocument(8, false));
            // The nested getValorenNrField call does not recurse. The field was assigned on the
            // line above, so the null check fails and the same instance is returned and measured
            // for 15 columns. The other field getters use the same pattern.
            valorenNrField.setPreferredSize(ComponentUtil.sizeForColumns(getValorenNrField(), 15));
        }
        return valorenNrField;
    }

    protected DecimalInput getArtField()
    {
        if (artField == null)
        {
            artField = new DecimalInput();
            // Preferred width for 35 columns, the widest of the fields placed directly in column 1
            // of the main grid.
            artField.setPreferredSize(ComponentUtil.sizeForColumns(getArtField(), 35));
        }
        return artField;
    }

    protected ChoiceBox getVermoegensartField()
    {
        if (vermoegensartField == null)
        {
            vermoegensartField = new ChoiceBox();
            // Minimum and maximum length are set to the same value, 3.
            vermoegensartField.setMinimumLength(3);
            vermoegensartField.setMaximumLength(3);
            vermoegensartField.setPreferredSize(ComponentUtil.sizeForColumns(getVermoegensartField(), 30));
        }
        return vermoegensartField;
    }

    protected DecimalInput getStaatField()
    {
        if (staatField == null)
        {
            staatField = new DecimalInput();
            // 15 columns wide. Like the Vermögensart box, it gets equal minimum and maximum
            // lengths of 3.
            staatField.setPreferredSize(ComponentUtil.sizeForColumns(getStaatField(), 15));
            staatField.setMaximumLength(3);
            staatField.setMinimumLength(3);
        }
        return staatField;
    }

    protected TextField getTitelbezeichnungField()
    {
        if (titelbezeichnungField == null)
        {
            titelbezeichnungField = new TextField();
            // 40 columns wide. Its cell in the header also fills horizontally, so it can grow
            // beyond this width.
            titelbezeichnungField.setPreferredSize(ComponentUtil.sizeForColumns(getTitelbezeichnungField(), 40));
        }
        return titelbezeichnungField;
    }

    protected PushButton getSucheButton()
    {
        if (sucheButton == null)
        {
            sucheButton = new PushButton();
            sucheButton.setText("_Kategorie.Suche");
        }
        sucheButton.setIcon(new ImageIcon(Resources.getInstance().getResource("find.png")));
        return sucheButton;
    }

    private TitledPanel getHeaderPanel()
    {
        if (headerPanel == null)
        {
            // Header columns: 0 Valoren label, 1 its field, 2 title label, 3 and 4 title field, 5
            // search button, 6 info icon.
            GridBagConstraints infoLabelConstraints = new GridBagConstraints();
            infoLabelConstraints.gridx = 6;
            infoLabelConstraints.anchor = GridBagConstraints.WEST;
            infoLabelConstraints.insets = new Insets(0, 5, 5, 0);
            infoLabelConstraints.gridy = 0;
            GridBagConstraints sucheButtonConstraints = new GridBagConstraints();
            sucheButtonConstraints.anchor = GridBagConstraints.WEST;
            // The 25-pixel left gap separates the button from the title field, as the title
            // label's gap separates it from the Valoren field.
            sucheButtonConstraints.insets = new Insets(0, 25, 0, 0);
            sucheButtonConstraints.gridwidth = 1;
            sucheButtonConstraints.gridx = 5;
            sucheButtonConstraints.gridy = 0;
            sucheButtonConstraints.weightx = 0.0;
            sucheButtonConstraints.fill = GridBagConstraints.NONE;
            GridBagConstraints titelbezeichnungFieldConstraints = new GridBagConstraints();
            titelbezeichnungFieldConstraints.anchor = GridBagConstraints.WEST;
            titelbezeichnungFieldConstraints.insets = new Insets(0, 5, 0, 0);
            titelbezeichnungFieldConstraints.gridwidth = 2;
            titelbezeichnungFieldConstraints.gridx = 3;
            titelbezeichnungFieldConstraints.gridy = 0;
            // Only the title field has a weightx above zero in the header, so all extra header
            // width goes to columns 3 and 4 and the field fills that space.
            titelbezeichnungFieldConstraints.weightx = 1.0;
            titelbezeichnungFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints titelbezeichnungLabelConstraints = new GridBagConstraints();
            titelbezeichnungLabelConstraints.anchor = GridBagConstraints.WEST;
            titelbezeichnungLabelConstraints.gridx = 2;
            titelbezeichnungLabelConstraints.gridy = 0;
            titelbezeichnungLabelConstraints.insets = new Insets(0, 25, 0, 0);
            GridBagConstraints valorenNrFieldConstraints = new GridBagConstraints();
            valorenNrFieldConstraints.anchor = GridBagConstraints.WEST;
            valorenNrFieldConstraints.insets = new Insets(0, 5, 0, 0);
            valorenNrFieldConstraints.gridx = 1;
            valorenNrFieldConstraints.gridy = 0;
            valorenNrFieldConstraints.weightx = 0.0;
            valorenNrFieldConstraints.fill = GridBagConstraints.NONE;
            GridBagConstraints valorenNrLabelConstraints = new GridBagConstraints();
            valorenNrLabelConstraints.anchor = GridBagConstraints.WEST;
            valorenNrLabelConstraints.gridx = 0;
            valorenNrLabelConstraints.gridy = 0;
            valorenNrLabelConstraints.insets = new Insets(0, 0, 0, 0);
            headerPanel = new TitledPanel();
            headerPanel.setLayout(new GridBagLayout());
            // The border is hidden so the header reads as part of the surrounding panel rather
            // than as a nested box.
            headerPanel.setBorderVisible(false);
            if (Environment.isDebug())
            {
                // In debug mode the header gets the system tooltip colour, which makes its bounds
                // visible.
                headerPanel.setBackground(SystemColor.info);
            }
            headerPanel.add(getValorenNrLabel(), valorenNrLabelConstraints);
            headerPanel.add(getValorenNrField(), valorenNrFieldConstraints);
            headerPanel.add(getTitelbezeichnungLabel(), titelbezeichnungLabelConstraints);
            headerPanel.add(getTitelbezeichnungField(), titelbezeichnungFieldConstraints);
            headerPanel.add(getSucheButton(), sucheButtonConstraints);
            headerPanel.add(getInfoLabel(), infoLabelConstraints);
        }
        return headerPanel;
    }

    protected TextLabel getInfoLabel()
    {
        if (infoLabel == null)
        {
            infoLabel = new TextLabel();
            // The icon is loaded from the resource "info.gif" through the shared Resources
            // instance.
            infoLabel.setIcon(new ImageIcon(Resources.getInstance().getResource("info.gif")));
            infoLabel.addMouseListener(new MouseAdapter()
            {
                public void mouseEntered(MouseEvent event)
                {
                    // The year is read from the current session on every hover, so the message
                    // follows whichever tax period is active at that moment rather than the one
                    // active when the label was created.
                    int year = Session.getCurrent().getTaxPeriod().getYear();
                    // The balloon is anchored at the info label. Its title is the translated
                    // not-available text, and its body is the Info message formatted with the year
                    // and the following year as two strings.
                    InfoBalloon.getInstance().show(WertschriftAngabenPanel.this.infoLabel,
                            Translator.getInstance().translate("_Kursliste.NichtVerfuegbar"),
                            Translator.getInstance()
                            .format("_Kursliste.Info",
                            new String[]{new StringBuffer().append("").append(year).toString(),
                            new StringBuffer().append("").append(year + 1).toString()}));
                }

                public void mouseExited(MouseEvent event)
                {
                    // Hides the shared balloon when the pointer leaves, pairing with the show call
                    // in mouseEntered.
                    InfoBalloon.getInstance().hide();
                    // MouseAdapter's default mouseExited is empty, so this call adds nothing
                    // beyond hiding the balloon.
                    super.mouseExited(event);
                }
            });
        }
        return infoLabel;
    }

    protected WrappingTextArea getWeiteresTextArea()
    {
        if (weiteresTextArea == null)
        {
            // An anonymous subclass, so every tooltip change also removes the area from the shared
            // ToolTipManager.
            weiteresTextArea = new WrappingTextArea()
            {
                // keeps the text area out of the tooltip manager whenever a tooltip is set
                public void setToolTipText(String text)
                {
                    super.setToolTipText(text);
                    // JComponent.setToolTipText registers the component with ToolTipManager when
                    // it is given text. Unregistering right after keeps the text stored on the
                    // component, but the manager does not pop it up on hover.
                    ToolTipManager.sharedInstance().unregisterComponent(this);
                }
            };
            weiteresTextArea.setLineWrap(true);
            // With line wrap and word wrap, long text breaks at word boundaries, so the area grows
            // vertically instead of needing a horizontal scroll bar.
            weiteresTextArea.setWrapStyleWord(true);
            weiteresTextArea.setEditable(true);
            weiteresTextArea.setEnabled(true);
            // Two rows set the area's preferred height; further lines scroll inside
            // weiteresScrollPane.
            weiteresTextArea.setRows(2);
            // Uses the look-and-feel's panel background so the editable area blends in with the
            // form.
            weiteresTextArea.setBackground(UIManager.getColor("Panel.background"));
        }
        return weiteresTextArea;
    }

    private ScrollPane getWeiteresScrollPane()
    {
        if (weiteresScrollPane == null)
        {
            weiteresScrollPane = new ScrollPane();
            // The scroll pane wraps the same cached text area that weiteresLabel points to.
            weiteresScrollPane.setViewportView(getWeiteresTextArea());
        }
        return weiteresScrollPane;
    }

    protected PlainPanel getEmissionPanel()
    {
        if (emissionPanel == null)
        {
            GridBagConstraints emissionFieldConstraints = new GridBagConstraints();
            emissionFieldConstraints.fill = GridBagConstraints.NONE;
            emissionFieldConstraints.gridy = 1;
            emissionFieldConstraints.weightx = 0.0;
            // Anchor EAST right-aligns the date field in its cell. weightx 0.0 gives it none
            // of the extra width.
            emissionFieldConstraints.anchor = GridBagConstraints.EAST;
            emissionFieldConstraints.insets = new Insets(0, 5, 4, 0);
            emissionFieldConstraints.gridx = 1;
            GridBagConstraints emissionLabelConstraints = new GridBagConstraints();
            emissionLabelConstraints.gridx = 0;
            emissionLabelConstraints.anchor = GridBagConstraints.WEST;
            // The 25-pixel left inset lives inside this panel because neither the enclosing
            // leftPanel nor its cell in the main grid adds a left inset.
            emissionLabelConstraints.insets = new Insets(0, 25, 4, 0);
            emissionLabelConstraints.gridy = 1;
            emissionPanel = new PlainPanel();
            emissionPanel.setOpaque(false);
            emissionPanel.setLayout(new GridBagLayout());
            emissionPanel.setVisible(true);
            emissionPanel.add(getEmissionLabel(), emissionLabelConstraints);
            emissionPanel.add(getEmissionField(), emissionFieldConstraints);
        }
        return emissionPanel;
    }

    protected PlainPanel getRueckzahlungPanel()
    {
        if (rueckzahlungPanel == null)
        {
            GridBagConstraints rueckzahlungFieldConstraints = new GridBagConstraints();
            rueckzahlungFieldConstraints.fill = GridBagConstraints.NONE;
            rueckzahlungFieldConstraints.gridy = 1;
            rueckzahlungFieldConstraints.weightx = 0.0;
            // Same EAST anchoring and zero weight as the Emission field.
            rueckzahlungFieldConstraints.anchor = GridBagConstraints.EAST;
            rueckzahlungFieldConstraints.insets = new Insets(0, 5, 4, 0);
            rueckzahlungFieldConstraints.gridx = 1;
            GridBagConstraints rueckzahlungLabelConstraints = new GridBagConstraints();
            rueckzahlungLabelConstraints.gridx = 0;
            rueckzahlungLabelConstraints.anchor = GridBagConstraints.WEST;
            // Zero left inset here; the 25-pixel gap comes from this panel's constraints in the
            // main grid.
            rueckzahlungLabelConstraints.insets = new Insets(0, 0, 4, 0);
            rueckzahlungLabelConstraints.gridy = 1;
            rueckzahlungLabel = new TextLabel();
            // setLabelFor creates the Rückzahlung field through its getter before the panel adds
            // it.
            rueckzahlungLabel.setLabelFor(getRueckzahlungField());
            rueckzahlungLabel.setText("_Wertschrift.Rueckzahlung");
            rueckzahlungPanel = new PlainPanel();
            rueckzahlungPanel.setOpaque(false);
            rueckzahlungPanel.setLayout(new GridBagLayout());
            rueckzahlungPanel.setVisible(true);
            rueckzahlungPanel.add(rueckzahlungLabel, rueckzahlungLabelConstraints);
            rueckzahlungPanel.add(getRueckzahlungField(), rueckzahlungFieldConstraints);
        }
        return rueckzahlungPanel;
    }

    protected DateField getEmissionField()
    {
        if (emissionField == null)
        {
            emissionField = new DateField();
            // The KeyListener interface declares three methods, so all three are implemented, but
            // only keyPressed acts.
            emissionField.addKeyListener(new KeyListener()
            {
                // Key codes are set only in pressed and released events, while keyTyped delivers
                // VK_UNDEFINED, so the Enter check must stay in keyPressed.
                public void keyPressed(KeyEvent event)
                {
                    // Enter
                    if (event.getKeyCode() == KeyEvent.VK_ENTER)
                    {
                        // complete is called on this field through the outer instance. The
                        // listener is attached only to this field, so Enter in other components
                        // does not trigger it.
                        WertschriftAngabenPanel.this.emissionField.complete();
                    }
                }

                // Left empty: release and typed events cause no action.
                public void keyReleased(KeyEvent event) {}

                public void keyTyped(KeyEvent event) {}
            });
            // 15 columns wide, the same as the Rückzahlung, Staat, Zinssatz, Quote and
            // Konto-/Depot-Nr. inputs.
            emissionField.setPreferredSize(ComponentUtil.sizeForColumns(getEmissionField(), 15));
            // The date text is left-aligned inside the field.
            emissionField.setHorizontalAlignment(SwingConstants.LEFT);
        }
        return emissionField;
    }

    protected DateField getRueckzahlungField()
    {
        if (rueckzahlungField == null)
        {
            rueckzahlungField = new DateField();
            rueckzahlungField.addKeyListener(new KeyListener()
            {
                // Same as the emission field: the Enter key code is only available in keyPressed.
                public void keyPressed(KeyEvent event)
                {
                    // Enter
                    if (event.getKeyCode() == KeyEvent.VK_ENTER)
                    {
                        // As with Emission, Enter calls complete on the Rückzahlung field.
                        WertschriftAngabenPanel.this.rueckzahlungField.complete();
                    }
                }

                public void keyReleased(KeyEvent event) {}

                public void keyTyped(KeyEvent event) {}
            });
            rueckzahlungField.setPreferredSize(ComponentUtil.sizeForColumns(getRueckzahlungField(), 15));
            rueckzahlungField.setHorizontalAlignment(SwingConstants.LEFT);
        }
        return rueckzahlungField;
    }

    protected TextField getZinssatzField()
    {
        if (zinssatzField == null)
        {
            zinssatzField = new TextField();
            zinssatzField.setPreferredSize(ComponentUtil.sizeForColumns(getZinssatzField(), 15));
        }
        return zinssatzField;
    }

    protected PlainPanel getZinssatzPanel()
    {
        if (zinssatzPanel == null)
        {
            GridBagConstraints zinssatzFieldConstraints = new GridBagConstraints();
            zinssatzFieldConstraints.anchor = GridBagConstraints.WEST;
            zinssatzFieldConstraints.insets = new Insets(0, 5, 5, 0);
            zinssatzFieldConstraints.gridx = 1;
            zinssatzFieldConstraints.gridy = 0;
            // In the inner grid, weightx 1.0 gives the field's column all the extra width. Fill
            // NONE and anchor WEST keep the field at its 15-column size on the left of that space.
            zinssatzFieldConstraints.weightx = 1.0;
            zinssatzFieldConstraints.fill = GridBagConstraints.NONE;
            GridBagConstraints zinssatzLabelConstraints = new GridBagConstraints();
            zinssatzLabelConstraints.anchor = GridBagConstraints.WEST;
            zinssatzLabelConstraints.gridx = 0;
            zinssatzLabelConstraints.gridy = 0;
            // The label has no left inset because the Zinssatz panel sits in column 0 of the main
            // grid, flush with the other left-hand labels.
            zinssatzLabelConstraints.insets = new Insets(0, 0, 4, 0);
            zinssatzLabel = new TextLabel();
            zinssatzLabel.setLabelFor(getZinssatzField());
            zinssatzLabel.setText("_Wertschrift.Zinssatz");
            zinssatzPanel = new PlainPanel();
            zinssatzPanel.setOpaque(false);
            zinssatzPanel.setLayout(new GridBagLayout());
            zinssatzPanel.setVisible(true);
            zinssatzPanel.add(zinssatzLabel, zinssatzLabelConstraints);
            zinssatzPanel.add(getZinssatzField(), zinssatzFieldConstraints);
        }
        return zinssatzPanel;
    }

    protected PlainPanel getDepotPanel()
    {
        if (depotPanel == null)
        {
            GridBagConstraints defaultConstraints = new GridBagConstraints();
            defaultConstraints.gridx = GridBagConstraints.RELATIVE;
            defaultConstraints.gridy = GridBagConstraints.RELATIVE;
            GridBagConstraints depotLabelConstraints = new GridBagConstraints();
            depotLabelConstraints.gridx = 0;
            depotLabelConstraints.anchor = GridBagConstraints.WEST;
            // A 25-pixel left inset, the same gap the other labels in columns 2 and 3 use.
            depotLabelConstraints.insets = new Insets(0, 25, 4, 0);
            depotLabelConstraints.gridy = 1;
            depotLabel = new TextLabel();
            depotLabel.setLabelFor(getDepotField());
            depotLabel.setText("_Wertschrift.Depot");
            GridBagConstraints depotFieldConstraints = new GridBagConstraints();
            depotFieldConstraints.gridx = 1;
            depotFieldConstraints.anchor = GridBagConstraints.WEST;
            // The check box sits in column 1, to the right of its label in column 0, with only a
            // 2-pixel gap. The add order below does not affect this, because both cells are set
            // explicitly.
            depotFieldConstraints.insets = new Insets(0, 2, 4, 0);
            depotFieldConstraints.gridy = 1;
            depotPanel = new PlainPanel();
            depotPanel.setOpaque(false);
            depotPanel.setLayout(new GridBagLayout());
            depotPanel.setVisible(true);
            depotPanel.add(getDepotField(), depotFieldConstraints);
            depotPanel.add(depotLabel, depotLabelConstraints);
        }
        return depotPanel;
    }

    protected CheckBox getDepotField()
    {
        if (depotField == null)
        {
            depotField = new CheckBox();
            // Non-opaque, so the check box shows the panel background behind it.
            depotField.setOpaque(false);
        }
        return depotField;
    }

    private PlainPanel getLeftPanel()
    {
        if (leftPanel == null)
        {
            GridBagConstraints emissionPanelConstraints = new GridBagConstraints();
            emissionPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
            // The Emission panel starts at inner row 3 with a height of 2, and rows 1 and 2 hold
            // no component. Empty rows get no height, so the Emission panel appears directly under
            // the Depot panel.
            emissionPanelConstraints.gridheight = 2;
            emissionPanelConstraints.gridwidth = 2;
            emissionPanelConstraints.gridx = 0;
            emissionPanelConstraints.gridy = 3;
            emissionPanelConstraints.insets = new Insets(0, 0, 0, 0);
            GridBagConstraints depotPanelConstraints = new GridBagConstraints();
            depotPanelConstraints.anchor = GridBagConstraints.NORTHWEST;
            depotPanelConstraints.gridx = 0;
            // Row 0 of the inner grid, so the Depot panel is the top of the stack.
            depotPanelConstraints.gridy = 0;
            depotPanelConstraints.gridwidth = 2;
            depotPanelConstraints.fill = GridBagConstraints.NONE;
            depotPanelConstraints.insets = new Insets(0, 0, 0, 0);
            leftPanel = new PlainPanel();
            leftPanel.setOpaque(false);
            leftPanel.setLayout(new GridBagLayout());
            leftPanel.add(getDepotPanel(), depotPanelConstraints);
            leftPanel.add(getEmissionPanel(), emissionPanelConstraints);
        }
        return leftPanel;
    }

    protected TextField getQuoteField()
    {
        if (quoteField == null)
        {
            quoteField = new TextField();
            // 15 columns wide; inside the Quote panel it stays at this size because its cell does
            // not fill.
            quoteField.setPreferredSize(ComponentUtil.sizeForColumns(getQuoteField(), 15));
        }
        return quoteField;
    }

    protected PlainPanel getQuotePanel()
    {
        if (quotePanel == null)
        {
            GridBagConstraints quoteFieldConstraints = new GridBagConstraints();
            quoteFieldConstraints.anchor = GridBagConstraints.WEST;
            quoteFieldConstraints.insets = new Insets(0, 5, 4, 0);
            quoteFieldConstraints.gridx = 1;
            quoteFieldConstraints.gridy = 1;
            quoteFieldConstraints.weightx = 1.0;
            quoteFieldConstraints.fill = GridBagConstraints.NONE;
            GridBagConstraints quoteLabelConstraints = new GridBagConstraints();
            // Anchor EAST right-aligns the Quote label in its cell. The 25-pixel left inset
            // matches the gap used by the other labels in columns 2 and 3.
            quoteLabelConstraints.anchor = GridBagConstraints.EAST;
            quoteLabelConstraints.gridx = 0;
            quoteLabelConstraints.gridy = 1;
            quoteLabelConstraints.fill = GridBagConstraints.NONE;
            quoteLabelConstraints.insets = new Insets(0, 25, 4, 0);
            quoteLabel = new TextLabel();
            quoteLabel.setText("_Wertschrift.Quote");
            quoteLabel.setLabelFor(getQuoteField());
            quotePanel = new PlainPanel();
            quotePanel.setLayout(new GridBagLayout());
            quotePanel.setOpaque(false);
            quotePanel.setVisible(true);
            quotePanel.add(quoteLabel, quoteLabelConstraints);
            // Label in column 0 and field in column 1 of the inner grid; the field column takes
            // the extra width through weightx 1.0.
            quotePanel.add(getQuoteField(), quoteFieldConstraints);
        }
        return quotePanel;
    }

    protected TextField getKontoDepotNrField()
    {
        if (kontoDepotNrField == null)
        {
            kontoDepotNrField = new TextField();
            // setDocument replaces the text field's default document with a MaxLengthDocument
            // built with 30, so input follows that document's rules.
            kontoDepotNrField.setDocument(new MaxLengthDocument(30));
            // 15 columns wide; placed in column 1 of row 4 of the main grid.
            kontoDepotNrField.setPreferredSize(ComponentUtil.sizeForColumns(getKontoDepotNrField(), 15));
        }
        return kontoDepotNrField;
    }
}
