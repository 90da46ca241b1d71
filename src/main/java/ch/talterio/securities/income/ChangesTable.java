/*
 * Defines the table bound to WM0_TblVeraenderungen, which creates its rows as ErtragForm instances
 * and decides, for each numeric check id, whether a row matches. Matching reads the row's WM0_NArt
 * cell. For most ids it classifies that value through ChangeKind groups; for one id it compares
 * exact values, and only when the shared WertschriftenController allows it.
 */
package ch.talterio.securities.income;

import ch.talterio.copy.WertschriftenController;
import ch.talterio.jastine.form.FieldListener;
import ch.talterio.jastine.form.RBasisTabelle;
import ch.talterio.jastine.form.Table;
import ch.talterio.steuer.verrechnung.ErtragForm;
import ch.talterio.types.codes.ChangeKind;

public class ChangesTable extends RBasisTabelle
    implements FieldListener
{
    public final static String ROW_CHANGES_KEY = "WM0_RowVeraenderungen";

    public ChangesTable()
    {
        setFieldName("WM0_TblVeraenderungen");
        setHelpKey("abxValor_Ad");
    }

    /**
     * Builds a row whose field name is the given caption. The row is attached to this table before
     * initialize runs, and the new row is returned.
     */
    public Table createRow(String caption)
    {
        ErtragForm newRow = new ErtragForm();
        newRow.setFieldName(caption);
        newRow.setTable(this);
        newRow.initialize();
        return newRow;
    }

    // geerbt von RBasisTabelle
    public boolean matchesRow(Table row, int checkId)
    {
        // Check id 4 matches rows whose kind is in the addition group, and id 8 matches the
        // disposal group. Any id not listed here returns false.
        switch(checkId)
        {
            case 4:

                double art = row.getCell("WM0_NArt").getValue();
                int group = ChangeKind.getGroup(art);
                return group == ChangeKind.GROUP_ADDITION;

            case 8:

                art = row.getCell("WM0_NArt").getValue();
                group = ChangeKind.getGroup(art);
                return group == ChangeKind.GROUP_DISPOSAL;

            // Id 2048 matches only kinds 20.0 or 21.0, and only while the controller reports basis
            // share changes. Otherwise the break reaches the final false, so kind 20.0 without
            // such changes does not match.
            case 2048:
                if(WertschriftenController.getInstance().hasBasisShareChanges())
                {
                    art = row.getCell("WM0_NArt").getValue();
                    return art == 21.0
                            || art == 20.0;
                }
                break;
            default:
                return false;
        }
        return false;
    }
}
