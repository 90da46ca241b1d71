package ch.talterio.securities;

import ch.talterio.jfw.Resources;
import ch.talterio.kursliste.SearchHit;

import java.util.ArrayList;
import java.util.Date;

/**
 * Result table of the name search: the seven columns of ResultTableModel with the kind of
 * security after the valor number and the interest rate, issue and maturity date after the
 * currency, eleven columns in all. Column 2 holds the title, the column the name filter reads.
 */
public class NameTableModel extends ResultTableModel
{

    /** The column of ResultTableModel that each column shows; -1 marks the columns of its own. */
    private static final int[] BASE = {0, -1, 1, 2, 3, -1, -1, -1, 4, 5, 6};

    public NameTableModel(ArrayList rows)
    {
        super(rows);
    }

    public int getColumnCount()
    {
        return BASE.length;
    }

    public Class getColumnClass(int columnIndex)
    {
        switch(columnIndex)
        {
            case 1: return String.class;
            case 5: return String.class;
            case 6: return Date.class;
            case 7: return Date.class;
        }

        return super.getColumnClass(BASE[columnIndex]);
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        SearchHit row = (SearchHit)rows.get(rowIndex);

        switch(columnIndex)
        {
            case 1: return getCategoryName(row);
            case 5: return getRateText(row);
            case 6: return getIssueDate(row);
            case 7: return getMaturityDate(row);
        }

        return super.getValueAt(rowIndex, BASE[columnIndex]);
    }

    public String getColumnName(int column)
    {
        switch(column)
        {
            case 1: return Resources.getInstance().getString("_Wertschrift.Art");
            case 5: return Resources.getInstance().getString("_Wertschrift.Zinssatz");
            case 6: return Resources.getInstance().getString("_Wertschrift.Emission");
            case 7: return Resources.getInstance().getString("_Wertschrift.Rueckzahlung");
        }

        return super.getColumnName(BASE[column]);
    }
}
