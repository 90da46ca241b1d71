package ch.talterio.jastine;

import java.util.LinkedHashMap;
import java.util.Map;

import ch.talterio.jastine.form.FormDocument;

/**
 * The grids of the program by key. The grid last fetched with get is the current table, on
 * which the per-row trees of ui.TreeUtil work.
 */
public class DataStore {

    private final Map<String, FormDocument> grids = new LinkedHashMap<String, FormDocument>();
    private FormDocument current;

    public void put(String key, FormDocument grid) {
        grids.put(key, grid);
    }

    /** The grid under the key (null when none); it becomes the current table. */
    public FormDocument get(String key) {
        FormDocument grid = grids.get(key);
        if (grid != null) {
            current = grid;
        }
        return grid;
    }

    public FormDocument getCurrentTable() {
        return current;
    }

    /**
     * Keeps the current table: the per-row trees are its own rows, and the controller selects
     * the next row of it (Next, Previous, New) right after clearing.
     */
    public void clearTable() {
    }

    public Map<String, FormDocument> getGrids() {
        return grids;
    }
}
