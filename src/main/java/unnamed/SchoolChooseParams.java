package unnamed;

import java.util.List;

/**
 * How a school chooser opens: its mode (1 students, 2 grades, 3 classes; 0 any party), whether it
 * offers an add-new row, the ids that come selected and locked, the items handed to the first
 * load, and its options.
 */
public class SchoolChooseParams {

    public int mode;
    public boolean addNewEnabled;
    public long[] preSelectedIds;
    public List<SchoolChooseItem> initialItems;
    public Options options = new Options();

    /** Whether rows show their action, and whether a level may be selected all at once. */
    public static class Options {
        public boolean showAction;
        public boolean selectable;
    }
}
