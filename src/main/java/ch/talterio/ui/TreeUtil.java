package ch.talterio.ui;

import java.util.Map;

import ch.talterio.jastine.Application;
import ch.talterio.jastine.form.Field;
import ch.talterio.jastine.form.FieldContainer;
import ch.talterio.jastine.form.FormDocument;
import ch.talterio.jastine.form.Table;
import ch.talterio.jastine.form.TableField;

/**
 * The per-row data trees of the current table (the grid last fetched from the application's
 * data): tree i is row i of that grid; tree 999 is a backup row outside the grid that keeps a
 * copy of the row being edited, so that it can be copied back.
 */
public class TreeUtil {

    /** Index of the backup tree. */
    public static final int BACKUP = 999;

    private static Table backup;
    private static FormDocument backupGrid;

    /** The tree of the row index (999: the backup); with create a missing one is made. */
    public static Table getTree(int index, boolean create) {
        FormDocument grid = Application.getInstance().getData().getCurrentTable();
        if (grid == null) {
            return null;
        }
        if (index == BACKUP) {
            if (backup == null || backupGrid != grid) {
                if (!create) {
                    return null;
                }
                backup = grid.makeRow();
                backupGrid = grid;
            }
            return backup;
        }
        return grid.getRow(index, create);
    }

    /**
     * Copies every value of one tree into the other, the rows of its grids included; the target
     * grids get as many rows as the source ones.
     */
    public static void copyTree(FieldContainer from, FieldContainer to) {
        if (from == null || to == null || from == to) {
            return;
        }
        for (Map.Entry<String, Field> e : from.getFields().entrySet()) {
            Field source = e.getValue();
            Field target = to.getFields().get(e.getKey());
            if (target == null) {
                continue;
            }
            if (source instanceof TableField && target instanceof TableField) {
                TableField sg = (TableField) source;
                TableField tg = (TableField) target;
                tg.setRowIndex(sg.getRowCount());
                for (int i = 0; i < sg.getRowCount(); i++) {
                    copyTree(sg.getRowAt(i), tg.getRow(i, true));
                }
            } else {
                target.copyFrom(source);
            }
        }
    }

    /** Empties the tree of the row index: every value cleared, every grid without rows (999: dropped). */
    public static void clearTree(int index) {
        if (index == BACKUP) {
            backup = null;
            backupGrid = null;
            return;
        }
        clear(getTree(index, false));
    }

    private static void clear(FieldContainer tree) {
        if (tree == null) {
            return;
        }
        for (Field f : tree.getFields().values()) {
            if (f instanceof TableField) {
                ((TableField) f).removeAllRows();
            } else {
                f.setValue(null);
            }
        }
    }

    /** Tells the grid's listeners that its rows are to be read again. */
    public static void refreshTable(FormDocument grid) {
        if (grid != null) {
            grid.fireRowsChanged();
        }
    }
}
