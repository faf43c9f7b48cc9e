package unnamed;

/**
 * A list row ({@link BaseListItem}) that names its layout, its display name and its icon.
 */
public class BaseListItem2 extends BaseListItem {

    /** The row's layout resource; 0 when the adapter builds the row itself. */
    public int getLayoutId() {
        return 0;
    }

    public CharSequence getDisplayName() {
        return getTitle();
    }

    public int getIconRes() {
        return getIcon();
    }
}
