/*
 * Shows a grid of clickable category links and records the picked category, security type and
 * account type in the shared controller singleton. The constructors run initialize, which sets the
 * hint, builds the grid from the controller's existing or new category list, wires the buttons and
 * sets the search button's state. Pressing or entering a link, or the search button, writes to the
 * controller and then either closes this dialog or opens the controller's next dialog. The
 * controller's isExistingKey flag picks both the hint text and the category list, so the two
 * always match.
 */
package ch.talterio.securities;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.HelpRequest;
import ch.talterio.jfw.ui.AppButton;
import ch.talterio.jfw.ui.AppDialog;
import ch.talterio.jfw.ui.AppLabel;
import ch.talterio.jfw.ui.AppPanel;
import ch.talterio.jfw.widgets.WidgetSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class CategoryDialog extends BaseEntryDialog implements ActionListener
{
	static final Logger logger  = Logger.getLogger("wvgui.KategorieAuswahlDialog");

	public CategoryDialog(JDialog owner) 
	{
		super(owner);
		initialize();
	}

	public CategoryDialog(Frame owner) 
	{
		super(owner);
		initialize();
	}
	
	public CategoryDialog() 
	{
		initialize();
	}
	
	/**
	 * Order matters: the grid must be in the body panel before focus is requested, and the
	 * listeners are attached before the buttons can fire.
	 */
	private void initialize()
	{
		setHintText();
		populateCategories();
		registerListeners();
		configureButtons();
		getOkButton().requestFocus();
	}
	
	public int showDialog()
	{
		pack();
		return super.showDialog();
	}
	
	/**
	 * Categories are sorted by their own natural order, laid out top to bottom in columns of a
	 * three-wide grid, and any empty cells are padded with blank labels.
	 */
	private void populateCategories()
	{
		CategoryButton[][]  items = null;
		Vector categories         = null;
		int columns               = 3;
		int rows;
		if (WertschriftenController.getInstance().isExistingKey())
		{
			categories            = WertschriftenController.getInstance().getContext().getExistingCategories();
		    
		}
		else	
		{
			categories            = WertschriftenController.getInstance().getContext().getNewCategories();
		}
		// sort categories by text
		Collections.sort(categories);
		
		// calculate number of rows
		Iterator it = (categories.iterator());
		// Ceiling division: 7 categories give 7 / 3 + 1 = 3 rows, while 6 give exactly 2.
		rows = (categories.size() % columns == 0 ) ? categories.size() / columns 
				: categories.size() / columns + 1;
		
		items = new CategoryButton[rows][columns];
		// fill 2-dim array with category items, column by column
		int row = 0;
		int col = 0;
		while (it.hasNext())
		{
			CategoryEntry entry = (CategoryEntry)it.next();
			items[row][col] = new CategoryButton(entry.getLabel(),entry.getKey());
			
			// Moving to the next column only after the last row fills each column in turn. With 7
			// entries and 3 rows, column 0 gets 0 to 2, column 1 gets 3 to 5 and column 2 gets 6.
			if (row >= rows - 1)
			{
				row = 0;
				col++;
			}
			else
			{
				row++;
			}
		}
		// add category items to panel using GridLayout and set FocusPolicy
		AppPanel panel = new AppPanel(new GridLayout(rows,columns,5,5));
		// GridLayout places children row by row, so the array is read in that order, and null
		// cells get a blank label to keep the columns aligned.
		for(int i=0; i<rows;i++)
		{
			for (int j=0;j<columns;j++)
			{
				if (items[i][j] != null)
				{
					items[i][j].setBehavior(WidgetSupport.READ_ONLY);
					panel.add(items[i][j]);
				}
				else panel.add(new AppLabel(""));
			}
		}
		
		getBodyPanel().add(panel,BorderLayout.CENTER);
		try
		{
			// setFocusTraversalPolicyProvider is called by reflection. If the running JDK lacks
			// it, the exception skips the sorted policy, the panel keeps its default focus order
			// and only a warning is logged.
			Class cls = panel.getClass();
			Method met = cls.getMethod("setFocusTraversalPolicyProvider", new Class[]{Boolean.TYPE} );
			met.invoke(panel, new Object[]{new Boolean(true)});
			SortedFocusPolicy policy = new SortedFocusPolicy();
			panel.setFocusTraversalPolicy(policy);
			// The comparator orders focus by button text, so Tab follows alphabetical label order
			// rather than the column-first layout.
			policy.setComparator(new TextComparator());
		}
		catch(Exception ex)
		{
			logger.warn("setFocusTraversalPolicyProvider() steht nicht zur verfügung, da das aktuelle JDK diese Methode nihct unterstützt.");
		}
	}
	private void configureButtons()
	{
		// Opened from a SecuritiesDialog, the search panel is emptied so only category links
		// remain.
		if (getOwner() instanceof SecuritiesDialog)
		{
			getSearchPanel().removeAll();
		}
		// disable search button unless it is year end
		if (!WertschriftenController.getInstance().isYearEnd())
		{
			getSearchButton().setBehavior(WidgetSupport.LOCKED);
		}
	}
	
	private void setHintText()
	{
		if (WertschriftenController.getInstance().isExistingKey())
		{
			getHintPanel().setTextKey("_Kategorie.Hinweis");
			getHintPanel().setRows(3);
			getHintPanel().setColumns(50);
		}
		else
		{
			getHintPanel().setTextKey("_Kategorie.DA1Hinweis");
			getHintPanel().setRows(3);
			getHintPanel().setColumns(50);    
		}
	}
	
	private void registerListeners()
	{
		getSearchButton().addActionListener(this);
		getOkButton().addActionListener(this);
		getHelpButton().addActionListener(this);
	}

	/**
	 * The help and search buttons are handled here. The OK button is registered too but has no
	 * branch, so its events do nothing in this method.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == getHelpButton())
		{
			showHelp();
		}	
		if (e.getSource() == getSearchButton())
		{
			selectStandardMode();
			close();
		}
	}
	
	private void showHelp()
	{
		HelpRequest request = new HelpRequest("hilfeWertschriften");
		request.add("WA");
		WertschriftenController.getInstance().showView(request);
	}
	
	private void selectStandardMode()
	{
		// The search button fixes the category at 1 before the next dialog is built from the
		// controller state.
		WertschriftenController.getInstance().setCategory(1);
		openNextDialog();
	}

	/**
	 * The working data tree is always discarded. The edit itself is cancelled only while no
	 * category has been set (still 0), and the method always returns true.
	 */
	public boolean onCancel()
	{
		WertschriftenController.getInstance().discardDataTree();
		if (WertschriftenController.getInstance().getCategory() == 0)
		{
			WertschriftenController.getInstance().cancelEdit();
		}
		return true;
	}
	
	/**
	 * A value of -1 from the parsed entry means that field is not given, so the controller keeps
	 * its current value for it.
	 */
	public void selectCategory(String item)
	{
		CategoryEntry entry = CategoryEntry.parse(item); 
		if (entry.getCategory() != -1) 
		{
			WertschriftenController.getInstance().setCategory(entry.getCategory());
		}
		if (entry.getSecurityType() != -1)
		{
			WertschriftenController.getInstance().setSecurityType(entry.getSecurityType());
		}
		if (entry.getAccountType() != -1) 
		{
			WertschriftenController.getInstance().setAccountType(entry.getAccountType());
		}
		// Under a SecuritiesDialog owner this dialog only closes and leaves the new controller
		// values to that owner. Otherwise it moves on to the next dialog.
		if (!(getOwner() instanceof SecuritiesDialog))
		{
			openNextDialog();
		}
		else
		{
			close();
		}
	}
	
	private void openNextDialog()
	{
		// The next dialog is created from the controller before this one closes. A ResultsDialog
		// that is already cancelled is never shown.
		AppDialog dialog = WertschriftenController.getInstance().createDialog();
		close();
		if (dialog instanceof ResultsDialog)
		{
				if (!((ResultsDialog)dialog).isCancelled())
				{
					dialog.showDialog();
				}
		}
		else
		{
			dialog.showDialog();
		}
	}
	
	private static class TextComparator implements java.util.Comparator
	{
		public int compare(Object a, Object b)
		{
			// Two CategoryButtons compare by text. Any other pair returns 1.
			if (a instanceof CategoryButton && b instanceof CategoryButton)
			{
				return ((CategoryButton)a).getText().compareTo(((CategoryButton)b).getText());	
			}
			else return 1;
			
		}
	}
	//  FOCUS API
	/**
	 * Our sorted focus traversal policy
	 * It has a method <code>setComparator()</code> which is essentially a
	 * wrapper around the protected one in javax.swing.SortingFocusTraversalPolicy
	 */
	class SortedFocusPolicy extends LayoutFocusTraversalPolicy
	{
		/**
		 * Simple wrapper for protected method.
		 * @param comparator for sorting focus
		 */
		protected void setComparator(Comparator comparator)
		{
			super.setComparator(comparator);
		}
	}
	/**
	 * A borderless, unfilled, blue and left-aligned button that looks like a hyperlink. Hover or
	 * focus makes it bold with a hand cursor, and a mouse press or Enter selects its category.
	 */
	private class CategoryButton extends AppButton implements KeyListener, MouseListener, FocusListener, Comparable, Comparator
	{
		private String categoryName = null;
		private Font   originalFont = null;
		private Color  defaultColor = Color.blue;
		public CategoryButton(String text, String category)
		{
			super(text);
			categoryName = category;
			addMouseListener(this);
			addKeyListener(this);
			addFocusListener(this);
			setForeground(defaultColor);
			setBorder(null);
			setBorderPainted(false);
			setContentAreaFilled(false);
			setHorizontalAlignment(SwingConstants.LEFT);
			// The font is captured after construction so that mouseExited can restore it after the
			// bold hover font.
			originalFont = getFont();
		}
		
		public void setSelected(boolean s){}
		
		public void mouseClicked(MouseEvent e)
		{
		}

		public void mouseEntered(MouseEvent e)
		{
			setCursor(new Cursor(Cursor.HAND_CURSOR));
			setFont(new Font(originalFont.getName(), Font.BOLD, originalFont.getSize()));
		}

		public void mouseExited(MouseEvent e)
		{
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			setFont(originalFont);
		}

		public void mousePressed(MouseEvent e)
		{
			 logger.info("Wertschriftkategory "+categoryName+" wird geöffnet!");
			 try 
			 {
			 		// set busy state
					WertschriftenController.getInstance().setBusy(true);
					
					selectCategory(categoryName);
					
					// reset busy state
					WertschriftenController.getInstance().setBusy(false);
	         } 
			 catch (Exception ex) 
			 {
					logger.error("Wertschriftendialog kann nicht geöffnet werden, da die Parameter "+categoryName+" nicht korrekt angegeben wurde.",ex);
					WertschriftenController.getInstance().setBusy(false);
	         }
		}

		public void mouseReleased(MouseEvent e)
		{
		}
	
		public void focusGained(FocusEvent e)
		{
			// Keyboard focus reuses the hover styling. The event argument is not read, so null is
			// passed.
			mouseEntered(null);	
		}

		public void focusLost(FocusEvent e)
		{
			mouseExited(null);	
		}

		public int compareTo(Object o)
		{
			return ((CategoryButton)o).getText().compareTo(this.getText());
		}

		public int compare(Object a, Object b)
		{
			return 0;
		}

		public void keyPressed(KeyEvent e)
		{
			// Enter goes through the same path as a mouse press.
			if (e.getKeyCode() == KeyEvent.VK_ENTER) mousePressed(null);	
		}

		public void keyReleased(KeyEvent e){}

		public void keyTyped(KeyEvent e){}	
		}	
}
