package ch.talterio.securities;

import ch.talterio.jfw.Resources;
import ch.talterio.kursliste.SearchHit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * Result table of the name search: the seven columns of ResultTableModel with the kind of
 * security after the valor number and the interest rate, issue and maturity date after the
 * currency, eleven columns in all. Column 2 holds the title, the column the name filter reads.
 */
public class NameTableModel extends ResultTableModel
{

    public NameTableModel(ArrayList rows)
    {
        super(rows);
    }

    public int getColumnCount()
    {
        return 11;
    }

    public Class getColumnClass(int columnIndex)
    {
        switch(columnIndex)
        {
            case 0: return Long.class;
            case 1: return String.class;
            case 2: return String.class;
            case 3: return String.class;
            case 4: return String.class;
            case 5: return String.class;
            case 6: return Date.class;
            case 7: return Date.class;
            case 8: return BigDecimal.class;
            case 9: return BigDecimal.class;
            case 10: return String.class;
        }

        return Object.class;
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        SearchHit row = (SearchHit)rows.get(rowIndex);

        switch(columnIndex)
        {
            case 0: return getValorNumber(row);
            case 1: return getCategoryName(row);
            case 2: return getTitle(row);
            case 3: return getPlace(row);
            case 4: return getCurrency(row);
            case 5: return getQuantityText(row);
            case 6: return getIssueDate(row);
            case 7: return getMaturityDate(row);
            case 8: return getNominalValue(row);
            case 9: return getTaxValue(row);
            case 10: return getUnit(row);
        }

        return null;
    }

    public String getColumnName(int column)
    {
        switch(column)
        {
            case 0: return Resources.getInstance().getString("_Ergebnis.ValorenNr");
            case 1: return Resources.getInstance().getString("_Wertschrift.Art");
            case 2: return Resources.getInstance().getString("_Ergebnis.Titel");
            case 3: return Resources.getInstance().getString("_Ergebnis.Ort");
            case 4: return Resources.getInstance().getString("_Ergebnis.Waehrung");
            case 5: return Resources.getInstance().getString("_Wertschrift.Zinssatz");
            case 6: return Resources.getInstance().getString("_Wertschrift.Emission");
            case 7: return Resources.getInstance().getString("_Wertschrift.Rueckzahlung");
            case 8: return Resources.getInstance().getString("_Ergebnis.Nennwert");
            case 9: return Resources.getInstance().getString("_Ergebnis.Steuerwert");
            // Column 10 holds the tax value unit and has a blank header.
            case 10: return " ";
        }

        return null;
    }
}
