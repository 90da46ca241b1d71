/*
 * Presents a list of SearchHit results as a read-only table of seven columns: valor number, title,
 * place, currency, nominal value, tax value and unit. JTable calls getValueAt, which casts the row
 * to SearchHit and sends each column to a protected helper that subclasses can override. Headers
 * come from the shared Resources lookup. Several helpers switch on the hit's kind and cast to the
 * matching bond, derivative, share or fund type, and return null when no kind matches.
 */
package ch.talterio.securities;

import ch.talterio.jastine.Application;
import ch.talterio.jastine.model.CodeTable;
import ch.talterio.jfw.Resources;
import ch.talterio.kursliste.Bond;
import ch.talterio.kursliste.Derivative;
import ch.talterio.kursliste.SearchHit;
import ch.talterio.kursliste.BondImpl;
import ch.talterio.kursliste.DerivativeImpl;
import ch.talterio.kursliste.FundImpl;
import ch.talterio.kursliste.ShareImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.table.DefaultTableModel;

public class ResultTableModel extends DefaultTableModel
{

    /**
     * The constructor stores the caller's list itself, so clearRows also empties that list, and
     * changes to it are seen on the next read.
     */
    protected ArrayList rows;


    public ResultTableModel(ArrayList rows)
    {
        super();
        this.rows = rows;
    }

    public void clearRows()
    {
        rows.clear();
    }

    public int getColumnCount()
    {
        return 7;
    }

    public int getRowCount()
    {
        // A null list counts as zero rows.
        return rows ==null ? 0 : rows.size();
    }

    public boolean isCellEditable(int row, int column)
    {
        return false;
    }



    /**
     * Declaring Long and BigDecimal lets JTable render and sort columns 0, 4 and 5 as numbers
     * rather than text.
     */
    public Class getColumnClass(int columnIndex)
    {
        switch(columnIndex)
        {
            case 0: return Long.class;
            case 1: return String.class;
            case 2: return String.class;
            case 3: return String.class;
            case 4: return BigDecimal.class;
            case 5: return BigDecimal.class;
            case 6: return String.class;
        }

        return Object.class;
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        SearchHit row = (SearchHit)rows.get(rowIndex);

        switch(columnIndex)
        {
            case 0: return getValorNumber(row);
            case 1: return getTitle(row);
            case 2: return getPlace(row);
            case 3: return getCurrency(row);
            case 4: return getNominalValue(row);
            case 5: return getTaxValue(row);
            case 6: return getUnit(row);
        }

        return null;
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        // nothing to do
    }

    public String getColumnName(int column)
    {
        switch(column)
        {
            case 0: return Resources.getInstance().getString("_Ergebnis.ValorenNr");
            case 1: return Resources.getInstance().getString("_Ergebnis.Titel");
            case 2: return Resources.getInstance().getString("_Ergebnis.Ort");
            case 3: return Resources.getInstance().getString("_Ergebnis.Waehrung");
            case 4: return Resources.getInstance().getString("_Ergebnis.Nennwert");
            case 5: return Resources.getInstance().getString("_Ergebnis.Steuerwert");
            // The unit column has a single-space header, so it reads as a suffix to the tax value
            // column.
            case 6: return " ";
        }

        return null;
    }

    public SearchHit getRow(int row)
    {
        // Returns null for -1, which JTable uses for no selection, and for indexes past the end.
        if(row < rows.size() && row != -1)
            return (SearchHit)rows.get(row);
        return null;
    }

    protected Long getValorNumber(SearchHit hit)
    {
        return hit.getValorNumber();
    }

    /**
     * Chooses a code table by security kind and looks up the hit's type code in it. It falls back
     * to the raw type's toString when no kind matches or the table has no entry for that code.
     */
    protected String getCategoryName(SearchHit hit)
    {
        String tableKey = null;
        if(hit.getKind().isBond())   // bond
        {
            tableKey = "WertschriftArtObligationen";
        }
        else if(hit.getKind().isDerivative())  // derivative
        {
            tableKey = "WertschriftArtObligationen";
        }
        else if(hit.getKind().isShare())  // share
        {
            tableKey = "WertschriftArtAktien";
        }
        else if(hit.getKind().isFund())  // fund
        {
            tableKey = "WertschriftArtAktien";
        }

        if(tableKey != null)
        {
            CodeTable codeTable = Application.getInstance().getCodeRegistry().getTable(tableKey);
            int code = hit.getTypeCode();
            if(codeTable.getEntry(code) != null)
            {
                return codeTable.getEntry(code).getText();
            }
        }

        return hit.getType().toString();

    }

    protected String getTitle(SearchHit hit)
    {
        return hit.getTitle();
    }

    protected String getPlace(SearchHit hit)
    {
        // The trading place name is appended only when present. Place "A" with trading place "B"
        // gives "A, B", and without a trading place the result is just "A".
        StringBuffer buffer = new StringBuffer();
        buffer.append(hit.getPlace());

        if(hit.getTradingPlace() != null && hit.getTradingPlace().getName() != null)
        {
            buffer.append(", ");
            buffer.append(hit.getTradingPlace().getName());
        }

        return buffer.toString();
    }

    protected String getCurrency(SearchHit hit)
    {
        return hit.getCurrency();
    }

    protected BigDecimal getNominalValue(SearchHit hit)
    {
        if(hit.getKind().isShare())
            return ((ShareImpl)hit).getNominalValue();
        if(hit.getKind().isBond())
            return ((BondImpl)hit).getNominalValue();
        if(hit.getKind().isDerivative())
            return ((DerivativeImpl)hit).getNominalValue();
        if(hit.getKind().isFund())
            return ((FundImpl)hit).getNominalValue();

        // unknown security type
        return null;
    }

    /**
     * Shares and funds have no rate. Bonds and derivatives give "VAR." when the rate is variable,
     * and otherwise the BigDecimal text, for example "2.5", or null when no rate is set.
     */
    protected String getRateText(SearchHit hit)
    {
        if(hit.getKind().isShare())
            return null;

        if(hit.getKind().isFund())
            return null;

        if(hit.getKind().isBond())
        {
            if(((Bond)hit).isVariableRate())
                return "VAR.";
            BigDecimal amount = ((Bond)hit).getRate();
            return amount != null ? ""+ amount : null;
        }

        if(hit.getKind().isDerivative())
        {
            if(((Derivative)hit).isVariableRate())
                return "VAR.";
            BigDecimal amount = ((Derivative)hit).getRate();

            return amount != null ? ""+ amount +"" : null;
        }

        // unknown security type
        return null;
    }

    /**
     * Only bonds and derivatives carry issue and maturity dates. Other kinds give null.
     */
    protected Date getIssueDate(SearchHit hit)
    {
        if(hit.getKind().isBond())
            return ((Bond)hit).getIssueDate();
        if(hit.getKind().isDerivative())
            return ((Derivative)hit).getIssueDate();
        return null;
    }

    protected Date getMaturityDate(SearchHit hit)
    {
        if(hit.getKind().isBond())
            return ((Bond)hit).getMaturityDate();
        if(hit.getKind().isDerivative())
            return ((Derivative)hit).getMaturityDate();
        return null;
    }

    /**
     * Both branches return the raw amount. Whether it is a percentage or a franc value is shown by
     * getUnit in column 6, so a percent value of 98.5 shows as 98.5 and "%".
     */
    protected BigDecimal getTaxValue(SearchHit hit)
    {
        if(hit.getTaxValue() != null)
        {
            if(hit.getTaxValue().isPercent())
                return hit.getTaxValue().getAmount();
            return hit.getTaxValue().getAmount();
        }
        return null;
    }

    protected String getUnit(SearchHit hit)
    {
        // The unit is "%" for a percent tax value and "CHF" otherwise, and null when there is no
        // tax value, which matches the empty tax value cell.
        if(hit.getTaxValue() != null)
        {
            if(hit.getTaxValue().isPercent())
                return "%";
            return "CHF";
        }
        return null;
    }

}
