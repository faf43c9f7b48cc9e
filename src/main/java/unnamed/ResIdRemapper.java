/*
 * Maps resource ids to replacement ids through four chained tables, which the static initializer
 * builds once, and chooses a table on every call. getResId and getString2 ask getActiveTable which
 * table applies to the current session, while remapResId picks one by its type number. Each table
 * looks in its own mappings first, then asks its parent, and returns the id unchanged when neither
 * holds it.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;

public class ResIdRemapper {
    /**
     * Root of every chain and the fallback for remapResId; no entries are ever put into it, so it
     * maps every id to itself.
     */
    private static ResIdTable sBaseTable;
    /**
     * Its parent is the tertiary table, so an id it lacks, such as 2131831109, resolves through
     * that table to 2131833581.
     */
    private static ResIdTable sQuaternaryTable;
    private static ResIdTable sSecondaryTable;
    /**
     * Keys are the tables' type numbers 0 to 3, filled at the end of the static block.
     */
    private static SparseArray<ResIdTable> sTablesByType;
    private static ResIdTable sTertiaryTable;

    static {
        // The base table must exist first because the secondary and tertiary tables are chained
        // onto it.
        ResIdTable table = new ResIdTable(0, null);
        sBaseTable = table;
        sSecondaryTable = new ResIdTable(1, table);
        sSecondaryTable.put(2131833627, 2131833651);
        sSecondaryTable.put(2131833400, 2131833632);
        sSecondaryTable.put(2131830434, 2131833632);
        sSecondaryTable.put(2131823208, 2131833632);
        sSecondaryTable.put(2131833626, 2131833651);
        sSecondaryTable.put(2131833625, 2131833651);
        sSecondaryTable.put(2131833629, 2131833651);
        sSecondaryTable.put(2131833628, 2131833651);
        sSecondaryTable.put(2131833397, 2131833631);
        sSecondaryTable.put(2131833750, 2131833658);
        sSecondaryTable.put(2131833392, 2131833653);
        sSecondaryTable.put(2131833391, 2131833652);
        sTertiaryTable = new ResIdTable(2, sBaseTable);
        sTertiaryTable.put(2131833627, 2131833623);
        sTertiaryTable.put(2131833400, 2131830435);
        sTertiaryTable.put(2131830434, 2131830435);
        sTertiaryTable.put(2131823208, 2131830435);
        sTertiaryTable.put(2131831106, 2131830435);
        sTertiaryTable.put(2131831103, 2131830435);
        sTertiaryTable.put(2131833626, 2131833623);
        sTertiaryTable.put(2131833625, 2131833623);
        sTertiaryTable.put(2131833629, 2131833623);
        sTertiaryTable.put(2131833628, 2131833623);
        sTertiaryTable.put(2131833397, 2131833531);
        sTertiaryTable.put(2131833750, 2131833616);
        sTertiaryTable.put(2131831109, 2131833581);
        sTertiaryTable.put(2131831110, 2131833581);
        sTertiaryTable.put(2131831107, 2131833581);
        sTertiaryTable.put(2131831108, 2131833581);
        sTertiaryTable.put(2131833741, 2131833583);
        sTertiaryTable.put(2131833715, 2131833582);
        sTertiaryTable.put(2131833719, 2131833584);
        sTertiaryTable.put(2131833712, 2131833573);
        sTertiaryTable.put(2131833704, 2131833568);
        sTertiaryTable.put(2131833722, 2131833568);
        sTertiaryTable.put(2131833721, 2131833568);
        // Created after the tertiary table because that table is its parent; its own entries
        // override the parent's for the same key.
        sQuaternaryTable = new ResIdTable(3, sTertiaryTable);
        sQuaternaryTable.put(2131828025, 2131828026);
        sQuaternaryTable.put(2131821455, 2131821457);
        sQuaternaryTable.put(2131821454, 2131821456);
        sQuaternaryTable.put(2131833575, 2131833588);
        sQuaternaryTable.put(2131833576, 2131833589);
        sQuaternaryTable.put(2131833574, 2131833587);
        sQuaternaryTable.put(2131829779, 2131829796);
        sQuaternaryTable.put(2131829780, 2131829797);
        sQuaternaryTable.put(2131833627, 2131833624);
        sQuaternaryTable.put(2131833400, 2131830436);
        sQuaternaryTable.put(2131830434, 2131830436);
        sQuaternaryTable.put(2131823208, 2131830436);
        sQuaternaryTable.put(2131831106, 2131830436);
        sQuaternaryTable.put(2131831103, 2131830436);
        sQuaternaryTable.put(2131833626, 2131833624);
        sQuaternaryTable.put(2131833625, 2131833624);
        sQuaternaryTable.put(2131833629, 2131833624);
        sQuaternaryTable.put(2131833628, 2131833624);
        sQuaternaryTable.put(2131833528, 2131833529);
        sQuaternaryTable.put(2131833532, 2131833533);
        // Filled last, once every table holds its entries; remapResId reads only this map.
        sTablesByType = new SparseArray<>();
        for (ResIdTable resIdTable : new ResIdTable[]{sBaseTable, sSecondaryTable, sTertiaryTable, sQuaternaryTable}) {
            sTablesByType.put(resIdTable.getType(), resIdTable);
        }
    }

    public static String getString2(int resId) {
        return getActiveTable().getString(resId);
    }

    public static int getResId(int resId) {
        return getActiveTable().mapId(resId);
    }

    /**
     * The checks run in order. When isType5Active is true, the session's secondary mode chooses
     * the quaternary table over the tertiary one. Otherwise a set top bit in the flags value
     * (Integer.MIN_VALUE) selects the secondary table, and anything else gets the base table.
     */
    private static ResIdTable getActiveTable() {
        if (DeviceCapability.isType5Active()) {
            if (DeviceCapability.getActiveSession().isSecondaryMode()) {
                return sQuaternaryTable;
            }
            return sTertiaryTable;
        } else if (BitUtils.intersects(DeviceCapability.getActiveSession().getFlagsValue(), Integer.MIN_VALUE)) {
            return sSecondaryTable;
        } else {
            return sBaseTable;
        }
    }

    /**
     * An unregistered tableType falls back to the base table, so remapResId(x, 7) returns x
     * unchanged.
     */
    public static int remapResId(int resId, int tableType) {
        return sTablesByType.get(tableType, sBaseTable).mapId(resId);
    }

    /** Resource id mappings of one table type; ids it does not map fall back to the parent table. */
    static class ResIdTable {
        private final ResIdTable mParent;
        private final SparseIntArray mMappings = new SparseIntArray();
        private final int type;

        ResIdTable(int type, ResIdTable parent) {
            this.type = type;
            this.mParent = parent;
        }

        /**
         * A zero from the lookup means the id is not mapped, because SparseIntArray returns the
         * given default for a missing key; a stored value of 0 would also count as absent. For
         * example, 2131833397 is missing from the quaternary table, its tertiary parent maps it to
         * 2131833531, and that id is returned.
         */
        public int mapId(int resId) {
            int i = this.mMappings.get(resId, 0);
            if (i != 0) {
                return i;
            }

            ResIdTable parent = this.mParent;
            if (parent != null) {
                int i2 = parent.mapId(resId);
                if (i2 != 0) {
                    return i2;
                }
            }
            return resId;
        }

        public String getString(int resId) {
            return ResourceUtils.getString(mapId(resId));
        }

        public int getType() {
            return this.type;
        }

        public void put(int key, int value) {
            this.mMappings.put(key, value);
        }
    }
}
