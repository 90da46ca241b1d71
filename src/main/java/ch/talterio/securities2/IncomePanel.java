/*
 * Builds a Swing form of labelled number fields, one date field and one choice box, arranged in a
 * GridBagLayout grid that sits inside a titled panel. The constructor calls initLayout, which
 * calls getGridPanel, and that method creates and places every component in one pass. Each
 * component lives in a field that starts null and is filled the first time its getter runs, so the
 * same getters both build the form and later hand the same instances to callers and subclasses. No
 * method here reads or writes the values held in the fields.
 */
package ch.talterio.securities2;

import ch.talterio.jfw.ui.DateField;
import ch.talterio.jfw.widgets.FieldLabel;
import ch.talterio.jfw.ui.NumberField;
import ch.talterio.jfw.widgets.BasePanel;
import ch.talterio.jfw.widgets.TitledPanel;
import ch.talterio.jfw.ui.TextLabel;
import ch.talterio.jfw.widgets.Sizes;
import ch.talterio.securities.controls.ChoiceBox;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.SwingConstants;

public class IncomePanel extends TitledPanel {
	
	/**
	 * All component fields start null. The getters fill them on first call, except seven labels
	 * that getGridPanel assigns directly; those exist only once the grid has been built, which the
	 * constructor ensures.
	 */
	private FieldLabel zinsterminLabel = null;
	private DateField zinsterminField = null;
	private FieldLabel bruttoErtragLabel = null;
	private NumberField bruttoErtragChfField = null;
	private FieldLabel pauschaleSteuerLabel = null;
	private NumberField pauschaleSteuerChfField = null;
	private FieldLabel rueckbehaltUSALabel = null;
	private NumberField rueckbehaltUSAChfField = null;
	private FieldLabel gaLabel = null;
	private NumberField gaChfField = null;
	private BasePanel contentPanel = null;
	private NumberField devisenKursField = null;
	private FieldLabel devisenKursLabel = null;
	private NumberField pauschaleSteuerProzField = null;
	private FieldLabel pauschaleSteuerProzLabel = null;
	private NumberField bruttoErtragField = null;
	private NumberField gaField = null;
	private NumberField pauschaleSteuerField = null;
	/**
	 * Two TextLabels used as column headers on grid row 1, above columns 3 and 4.
	 */
	private TextLabel devisenChfField = null;
	private TextLabel chfField = null;
	private NumberField rueckbehaltUSAField = null;
	private FieldLabel verbuchtLabel = null;
	private FieldLabel unterliegtLabel = null;
	private NumberField verbuchtField = null;
	/**
	 * The only non-text input besides the date field; it spans two grid columns on row 0.
	 */
	private ChoiceBox unterliegtComponent = null;
	private FieldLabel beteiligungLabel = null;
	private NumberField beteiligungChfField = null;
	private NumberField beteiligungField = null;

	/**
	 * Runs initLayout inside the constructor, so every getter used by getGridPanel is invoked
	 * during construction; an override of such a getter in a subclass therefore runs before that
	 * subclass's own field initializers.
	 */
	public IncomePanel(String panelKey) {
		super(panelKey);
		initLayout();
	}
	
	/**
	 * Passes a fixed panel key to the titled base panel; other keys need the one-argument
	 * constructor.
	 */
	public IncomePanel() {
		this("_Wertschrift.Ertrag");
	}
	
	/**
	 * FlowLayout with zero gaps and left alignment keeps the grid at its preferred size and pins
	 * it to the top left, instead of stretching it to the titled panel's width.
	 */
	private void initLayout() {
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(0);
		flowLayout.setAlignment(FlowLayout.LEFT);
		flowLayout.setVgap(0);
		setLayout(flowLayout);
		// The null constraint is accepted because FlowLayout ignores constraints.
		this.add(getGridPanel(), null);
	}

	/**
	 * Lazily builds the date field and adds an Enter handler the first time it is asked for.
	 */
	protected DateField getZinsterminField() {
		if (this.zinsterminField == null) {
			this.zinsterminField = new DateField();
			// KeyListener is an interface, so the anonymous class must supply all three methods
			// even though only keyPressed does any work.
			this.zinsterminField.addKeyListener(new java.awt.event.KeyListener() {
				public void keyTyped(java.awt.event.KeyEvent e) {
				}
				public void keyReleased(java.awt.event.KeyEvent e) {
				}
				// Enter is checked here rather than in keyTyped because key-typed events carry
				// VK_UNDEFINED as their key code, so comparing with VK_ENTER there would never
				// match.
				public void keyPressed(java.awt.event.KeyEvent e) {
					// Enter key
					if(e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) zinsterminField.completeInput();
				}
			});
			// The field is assigned before this call, so the nested getZinsterminField call sees a
			// non-null field and returns it at once; the same pattern in every getter below
			// depends on that order, and setting the size before the assignment would recurse
			// without end.
			this.zinsterminField.setPreferredSize(Sizes.forColumns(getZinsterminField(), 15));
		}
		return this.zinsterminField;
	}

	/**
	 * Like the other number-field getters, this one right-aligns the input and sets its preferred
	 * size with the same 15 used throughout the panel.
	 */
	protected NumberField getBruttoErtragChfField() {
		if (this.bruttoErtragChfField == null) {
			this.bruttoErtragChfField = new NumberField();
			this.bruttoErtragChfField.setHorizontalAlignment(SwingConstants.RIGHT);
			this.bruttoErtragChfField.setPreferredSize(Sizes.forColumns(getBruttoErtragChfField(), 15));
		}
		return this.bruttoErtragChfField;
	}

	protected NumberField getPauschaleSteuerChfField() {
		if (this.pauschaleSteuerChfField == null) {
			this.pauschaleSteuerChfField = new NumberField();
			this.pauschaleSteuerChfField.setHorizontalAlignment(SwingConstants.RIGHT);
			this.pauschaleSteuerChfField.setPreferredSize(Sizes.forColumns(getPauschaleSteuerChfField(), 15));
		}
		return this.pauschaleSteuerChfField;
	}

	protected NumberField getRueckbehaltUSAChfField() {
		if (this.rueckbehaltUSAChfField == null) {
			this.rueckbehaltUSAChfField = new NumberField();
			this.rueckbehaltUSAChfField.setHorizontalAlignment(SwingConstants.RIGHT);
			this.rueckbehaltUSAChfField.setPreferredSize(Sizes.forColumns(getRueckbehaltUSAChfField(), 15));
		}
		return this.rueckbehaltUSAChfField;
	}

	protected NumberField getGaChfField() {
		if (this.gaChfField == null) {
			this.gaChfField = new NumberField();
			this.gaChfField.setHorizontalAlignment(SwingConstants.RIGHT);
			this.gaChfField.setPreferredSize(Sizes.forColumns(getGaChfField(), 15));
		}
		return this.gaChfField;
	}

	/**
	 * Builds the grid once and caches it in contentPanel, so later calls return the same panel.
	 * Row 0 holds the Zinstermin label and field in columns 0 and 1, and the Unterliegt label and
	 * choice box in column 2 and columns 3 to 4. Row 1 holds the DevisenKurs pair on the left and
	 * the two header labels over columns 3 and 4. Rows 2 to 5, 7 and 8 each hold a label in column
	 * 2 and amounts in columns 3 and 4, except that row 2 has nothing in column 3. Row 6 holds no
	 * component, so GridBagLayout gives it no height.
	 */
	private BasePanel getGridPanel() {
		if (contentPanel == null) {
			// Each constraint object below is used by exactly one add call at the end, and the
			// numbers in their names follow no grid order, so find a cell by its gridx and gridy.
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			// VERTICAL fill stretches the field to the full height of its row, which is the
			// tallest preferred height in that row plus its insets.
			gridBagConstraints5.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints5.gridy = 5;
			// Nonzero weightx only shares out width beyond the grid's preferred width; the
			// surrounding FlowLayout gives contentPanel exactly its preferred size, so these
			// weights change nothing unless that parent layout changes.
			gridBagConstraints5.weightx = 1.0D;
			// Column 4 cells use a left inset of 10 and column 3 cells use 5, while the bottom
			// inset of 4 spaces the rows.
			gridBagConstraints5.insets = new Insets(0, 10, 4, 0);
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridx = 4;
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints29.gridy = 5;
			gridBagConstraints29.weightx = 1.0D;
			gridBagConstraints29.insets = new Insets(0, 5, 4, 0);
			gridBagConstraints29.anchor = GridBagConstraints.WEST;
			gridBagConstraints29.gridx = 3;
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 2;
			// Every column 2 label has a left inset of 150, which makes column 2 as wide as its
			// widest label plus 150 pixels and opens a gap between the left pair of columns and
			// the amount columns.
			gridBagConstraints28.insets = new Insets(0, 150, 4, 0);
			gridBagConstraints28.anchor = GridBagConstraints.WEST;
			gridBagConstraints28.gridy = 5;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.insets = new Insets(0, 5, 5, 0);
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			// Spanning columns 3 and 4 with BOTH fill makes the choice box as wide as both amount
			// columns together minus its 5-pixel left inset; its bottom inset of 5 instead of 4
			// also makes row 0 one pixel taller than it would otherwise be.
			gridBagConstraints9.gridwidth = 2;  
			gridBagConstraints9.gridx = 3;
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints30.gridy = 2;
			gridBagConstraints30.weightx = 1.0D;
			gridBagConstraints30.insets = new Insets(0, 10, 4, 0);
			gridBagConstraints30.anchor = GridBagConstraints.WEST;
			gridBagConstraints30.gridx = 4;
			GridBagConstraints gridBagConstraints28s = new GridBagConstraints();
			gridBagConstraints28s.gridx = 2;
			gridBagConstraints28s.anchor = GridBagConstraints.WEST;
			gridBagConstraints28s.insets = new Insets(0, 150, 4, 0);
			gridBagConstraints28s.ipadx = 0;
			gridBagConstraints28s.gridy = 0;
			GridBagConstraints gridBagConstraints29s = new GridBagConstraints();
			gridBagConstraints29s.gridx = 2;
			gridBagConstraints29s.anchor = GridBagConstraints.WEST;
			gridBagConstraints29s.insets = new Insets(0, 150, 4, 0);
			gridBagConstraints29s.gridy = 2;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints31.gridy = 8;
			gridBagConstraints31.weightx = 1.0D;
			gridBagConstraints31.insets = new Insets(0, 5, 4, 0);
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.gridx = 3;
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints34.gridy = 7;
			gridBagConstraints34.weightx = 1.0D;
			gridBagConstraints34.insets = new Insets(0, 5, 4, 0);
			gridBagConstraints34.anchor = GridBagConstraints.WEST;
			gridBagConstraints34.gridx = 3;
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints33.gridy = 4;
			gridBagConstraints33.weightx = 1.0D;
			gridBagConstraints33.insets = new Insets(0, 5, 4, 0);
			gridBagConstraints33.anchor = GridBagConstraints.WEST;
			gridBagConstraints33.gridx = 3;
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints32.gridy = 3;
			gridBagConstraints32.weightx = 1.0D;
			gridBagConstraints32.insets = new Insets(0, 5, 4, 0);
			gridBagConstraints32.anchor = GridBagConstraints.WEST;
			gridBagConstraints32.gridx = 3;
			GridBagConstraints gridBagConstraints28g = new GridBagConstraints();
			gridBagConstraints28g.gridx = 0;
			gridBagConstraints28g.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints28g.anchor = GridBagConstraints.WEST;
			gridBagConstraints28g.gridy = 7;
			// setLabelFor calls the field getter, so the field is created here if it does not yet
			// exist, well before the add calls below.
			pauschaleSteuerProzLabel = new FieldLabel();
			pauschaleSteuerProzLabel.setText("_Ertrag.PauschaleSteuerProz");
			pauschaleSteuerProzLabel.setLabelFor(getPauschaleSteuerProzField());
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints27.gridy = 7;
			gridBagConstraints27.weightx = 1.0D;
			gridBagConstraints27.insets = new Insets(0, 5, 4, 0);
			gridBagConstraints27.anchor = GridBagConstraints.WEST;
			gridBagConstraints27.gridx = 1;
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 4;
			gridBagConstraints24.insets = new Insets(0, 10, 4, 0);
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.gridy = 1;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 3;
			gridBagConstraints22.insets = new Insets(0, 5, 4, 0);
			gridBagConstraints22.anchor = GridBagConstraints.WEST;
			gridBagConstraints22.gridy = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.insets = new Insets(0, 0, 4, 0);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 0;
			// Built and filled before contentPanel exists; this causes no trouble because nothing
			// is added until the add calls at the end.
			devisenKursLabel = new FieldLabel();
			devisenKursLabel.setLabelFor(getDevisenKursField());
			devisenKursLabel.setText("_Ertrag.DevisenKurs");
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			// NONE fill with WEST anchor keeps the date field at its own preferred width at the
			// left of column 1, even when a wider field elsewhere in that column widens the
			// column.
			gridBagConstraints16.fill = GridBagConstraints.NONE;
			gridBagConstraints16.gridy = 0;
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.insets = new Insets(0, 5, 4, 0);
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.gridx = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.insets = new Insets(0, 0, 4, 0);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.insets = new Insets(0, 5, 4, 0);
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.weightx = 0.0D;
			// HORIZONTAL fill stretches this field to the full width of column 1, which is set by
			// the widest of the three column 1 fields plus their 5-pixel left insets.
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.anchor = GridBagConstraints.WEST;
			gridBagConstraints20.gridx = 2;
			gridBagConstraints20.gridy = 3;
			gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints20.insets = new Insets(0, 150, 4, 0);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.gridx = 2;
			gridBagConstraints19.gridy = 7;
			gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints19.insets = new Insets(0, 150, 4, 0);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.insets = new Insets(0, 10, 4, 0);
			gridBagConstraints18.gridx = 4;
			gridBagConstraints18.gridy = 3;
			gridBagConstraints18.weightx = 0.0D;
			gridBagConstraints18.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.insets = new Insets(0, 10, 4, 0);
			gridBagConstraints15.gridx = 4;
			gridBagConstraints15.gridy = 7;
			gridBagConstraints15.weightx = 0.0D;
			gridBagConstraints15.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.insets = new Insets(0, 150, 4, 0);
			gridBagConstraints8.gridy = 8;
			gridBagConstraints8.anchor = GridBagConstraints.WEST;
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.gridx = 2; 
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 10, 4, 0);
			gridBagConstraints7.gridx = 4;
			gridBagConstraints7.gridy = 8;
			gridBagConstraints7.weightx = 0.0D;
			gridBagConstraints7.fill = GridBagConstraints.NONE;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 4;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.insets = new Insets(0, 150, 4, 0);
			GridBagConstraints gridBagConstraints5g = new GridBagConstraints();
			gridBagConstraints5g.anchor = GridBagConstraints.WEST;
			gridBagConstraints5g.insets = new Insets(0, 10, 4, 0);
			gridBagConstraints5g.gridx = 4;
			gridBagConstraints5g.gridy = 4;
			gridBagConstraints5g.weightx = 0.0D;
			gridBagConstraints5g.fill = GridBagConstraints.NONE;
			// The grid panel is created only here, so the null check at the top of this method
			// stops a second build from adding components twice.
			contentPanel = new BasePanel();
			contentPanel.setLayout(new GridBagLayout());
			// A non-opaque panel does not paint its own background, so the titled panel's
			// background shows through behind the grid.
			contentPanel.setOpaque(false);
			gaLabel = new FieldLabel();
			gaLabel.setLabelFor(getGaField());
			gaLabel.setText("_Ertrag.GA");
			rueckbehaltUSALabel = new FieldLabel();
			rueckbehaltUSALabel.setLabelFor(getRueckbehaltUSAField());
			rueckbehaltUSALabel.setText("_Ertrag.RueckbehaltUSA");
			pauschaleSteuerLabel = new FieldLabel();
			pauschaleSteuerLabel.setLabelFor(getPauschaleSteuerField());
			pauschaleSteuerLabel.setText("_Ertrag.PauschaleSteuer");
			bruttoErtragLabel = new FieldLabel();
			bruttoErtragLabel.setLabelFor(getBruttoErtragField());
			bruttoErtragLabel.setText("_Ertrag.BruttoErtrag");
			zinsterminLabel = new FieldLabel();
			zinsterminLabel.setLabelFor(getZinsterminField());
			zinsterminLabel.setText("_Ertrag.Zinstermin");
			// Each add supplies an explicit gridx and gridy, so the order of these calls does not
			// change where anything appears on screen.
			contentPanel.add(getGaChfField(), gridBagConstraints5g);
			contentPanel.add(gaLabel, gridBagConstraints6);
			contentPanel.add(getRueckbehaltUSAChfField(), gridBagConstraints7);
			contentPanel.add(rueckbehaltUSALabel, gridBagConstraints8);
			contentPanel.add(getPauschaleSteuerChfField(), gridBagConstraints15);
			contentPanel.add(getBruttoErtragChfField(), gridBagConstraints18);
			contentPanel.add(pauschaleSteuerLabel, gridBagConstraints19);
			contentPanel.add(bruttoErtragLabel, gridBagConstraints20);
			contentPanel.add(getDevisenKursField(), gridBagConstraints10);
			contentPanel.add(devisenKursLabel, gridBagConstraints11);
			contentPanel.add(getZinsterminField(), gridBagConstraints16);
			contentPanel.add(zinsterminLabel, gridBagConstraints3);
			// Both header labels are built by their own getters, which are public, unlike the
			// other component getters.
			contentPanel.add(getDevisenChfField(), gridBagConstraints22);
			contentPanel.add(getChfField(), gridBagConstraints24);
			contentPanel.add(getPauschaleSteuerProzField(), gridBagConstraints27);
			contentPanel.add(pauschaleSteuerProzLabel, gridBagConstraints28g);
			contentPanel.add(getBruttoErtragField(), gridBagConstraints32);
			contentPanel.add(getGaField(), gridBagConstraints33);
			contentPanel.add(getPauschaleSteuerField(), gridBagConstraints34);
			contentPanel.add(getRueckbehaltUSAField(), gridBagConstraints31);
			// These three labels come from getters rather than inline code, and each getter also
			// builds the field it labels.
			contentPanel.add(getVerbuchtLabel(), gridBagConstraints29s);
			contentPanel.add(getUnterliegtLabel(), gridBagConstraints28s);
			contentPanel.add(getVerbuchtField(), gridBagConstraints30);
			contentPanel.add(getUnterliegtComponent(), gridBagConstraints9);
			contentPanel.add(getBeteiligungLabel(), gridBagConstraints28);
			contentPanel.add(getBeteiligungField(), gridBagConstraints29);
			contentPanel.add(getBeteiligungChfField(), gridBagConstraints5);
		}
		return contentPanel;
	}

	/**
	 * A separate instance with the same text key as getChfField is needed because a Swing
	 * component can have only one parent position; adding one label into two cells would leave it
	 * in only the last cell.
	 */
	public TextLabel getDevisenChfField() {
		if (devisenChfField == null) {
			devisenChfField = new TextLabel("_Ertrag.CHF");
		}
		return devisenChfField;
	}
	
	public TextLabel getChfField() {
		if (chfField == null) {
			chfField = new TextLabel("_Ertrag.CHF");
		}
		return chfField;
	}

	/**
	 * Same lazy pattern as the other number fields; the field is used in column 1 of row 1 with
	 * horizontal fill, so its final width can exceed the preferred size set here.
	 */
	protected NumberField getDevisenKursField() {
		if (this.devisenKursField == null) {
			this.devisenKursField = new NumberField();
			this.devisenKursField.setHorizontalAlignment(SwingConstants.RIGHT);
			this.devisenKursField.setPreferredSize(Sizes.forColumns(getDevisenKursField(), 15));
		}
		return this.devisenKursField;
	}

	/**
	 * Sets the preferred size before the alignment, the reverse of the getters above; both calls
	 * act on the instance that was just assigned.
	 */
	protected NumberField getPauschaleSteuerProzField() {
		if (this.pauschaleSteuerProzField == null) {
			this.pauschaleSteuerProzField = new NumberField();
			this.pauschaleSteuerProzField.setPreferredSize(Sizes.forColumns(getPauschaleSteuerProzField(), 15));
			this.pauschaleSteuerProzField.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return this.pauschaleSteuerProzField;
	}

	/**
	 * The amount in column 3 of row 3; its partner in column 4 comes from getBruttoErtragChfField.
	 */
	protected NumberField getBruttoErtragField() {
		if (this.bruttoErtragField == null) {
			this.bruttoErtragField = new NumberField();
			this.bruttoErtragField.setPreferredSize(Sizes.forColumns(getBruttoErtragField(), 15));
			this.bruttoErtragField.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return this.bruttoErtragField;
	}

	protected NumberField getGaField() {
		if (this.gaField == null) {
			this.gaField = new NumberField();
			this.gaField.setPreferredSize(Sizes.forColumns(getGaField(), 15));
			this.gaField.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return this.gaField;
	}

	protected NumberField getPauschaleSteuerField() {
		if (this.pauschaleSteuerField == null) {
			this.pauschaleSteuerField = new NumberField();
			this.pauschaleSteuerField.setPreferredSize(Sizes.forColumns(getPauschaleSteuerField(), 15));
			this.pauschaleSteuerField.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return this.pauschaleSteuerField;
	}

	protected NumberField getRueckbehaltUSAField() {
		if (this.rueckbehaltUSAField == null) {
			this.rueckbehaltUSAField = new NumberField();
			this.rueckbehaltUSAField.setPreferredSize(Sizes.forColumns(getRueckbehaltUSAField(), 15));
			this.rueckbehaltUSAField.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return this.rueckbehaltUSAField;
	}
	
	/**
	 * Declared to return TextLabel while it builds a FieldLabel, which compiles only because
	 * FieldLabel is assignable to TextLabel; callers see only the TextLabel type.
	 */
	protected TextLabel getVerbuchtLabel() {
		if(this.verbuchtLabel == null) {
			this.verbuchtLabel = new FieldLabel();
			this.verbuchtLabel.setText("_Ertrag.Verbucht");
			this.verbuchtLabel.setLabelFor(getVerbuchtField());
		}
		return verbuchtLabel;	
	}
	
	/**
	 * Placed in column 4 of row 2, the same column as the other values from getters whose names
	 * end in ChfField, with nothing beside it in column 3.
	 */
	protected NumberField getVerbuchtField() {
		if (this.verbuchtField == null) {
			this.verbuchtField = new NumberField();
			this.verbuchtField.setPreferredSize(Sizes.forColumns(getVerbuchtField(), 15));
			this.verbuchtField.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return this.verbuchtField;
	}
	
	/**
	 * Calling this builds the choice box as well, through setLabelFor.
	 */
	protected TextLabel getUnterliegtLabel() {
		if(this.unterliegtLabel == null) {
			this.unterliegtLabel = new FieldLabel();
			this.unterliegtLabel.setText("_Ertrag.Unterliegt");
			this.unterliegtLabel.setLabelFor(getUnterliegtComponent());
		}
		return unterliegtLabel;
	}
	
	/**
	 * No preferred size is set here, unlike the number fields, so the choice box's width comes
	 * from its own preferred size and from the two-column BOTH fill in getGridPanel.
	 */
	protected ChoiceBox getUnterliegtComponent() {
		if (this.unterliegtComponent == null) {
			this.unterliegtComponent = new ChoiceBox();
		}
		return this.unterliegtComponent;	
	}
	
	/**
	 * The value in column 3 of row 5, between the Beteiligung label and its column 4 partner.
	 */
	protected NumberField getBeteiligungField() {
		if (this.beteiligungField == null) {
			this.beteiligungField = new NumberField();
			this.beteiligungField.setHorizontalAlignment(SwingConstants.RIGHT);
			this.beteiligungField.setPreferredSize(Sizes.forColumns(getBeteiligungField(), 15));
		}
		return this.beteiligungField;
	}
	
	/**
	 * Like the other two label getters, this one creates its field through setLabelFor if that
	 * field does not exist yet.
	 */
	protected FieldLabel getBeteiligungLabel() {
		if (this.beteiligungLabel == null) {
			this.beteiligungLabel = new FieldLabel();
			this.beteiligungLabel.setText("_Ertrag.Beteiligung");
			this.beteiligungLabel.setLabelFor(getBeteiligungField());
		}
		return beteiligungLabel;
	}
	
	/**
	 * The column 4 value of row 5; it ends the add sequence in getGridPanel, and like every getter
	 * here it returns the same instance on each later call.
	 */
	protected NumberField getBeteiligungChfField() {
		if (this.beteiligungChfField == null) {
			this.beteiligungChfField = new NumberField();
			this.beteiligungChfField.setHorizontalAlignment(SwingConstants.RIGHT);
			this.beteiligungChfField.setPreferredSize(Sizes.forColumns(getBeteiligungChfField(), 15));
		}
		return this.beteiligungChfField;
	}
}
