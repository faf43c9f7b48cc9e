package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * What a contact chooser asks of its caller: whether an item may be (un)checked, the items under
 * an item, and what to do with the choice when the chooser is confirmed or cancelled.
 */
public abstract class ContactChooseCallback<T> {

    /**
     * The chooser was closed: cancelled, or confirmed with these items. True when the callback
     * finished the chooser itself.
     */
    public abstract boolean onSelectReulst(Activity activity, boolean cancelled, boolean confirmed, List<? extends T> items);

    /** An item is about to be checked (isSelect) or unchecked; true stops the chooser doing it. */
    public abstract boolean onPreItemSelected(Activity activity, T item, boolean isSelect, List<T> selectList);

    /** Loads the items under item into resultList and tells the listener. */
    public abstract void loadDataList(T item, List<T> selectList, List<T> resultList, int requestCode, ContactSelectListener<T> listener);

    /** The icon shown when a level holds nothing (at the root, or for the search key); 0 for none. */
    public int getEmptyIconResId(T item, boolean isRootContext, String searchKey) {
        return 0;
    }

    /** The text shown when a level holds nothing; empty for none. */
    public String getEmptyTips(T item, boolean isRootContext, String searchKey) {
        return "";
    }

    /** The title of the page that shows the items under item; null keeps the chooser's own. */
    public String getCurrentPageTitle(T item, int pageId) {
        return null;
    }

    /** The search key changed; the listener hears the items found. */
    public void onSearchKeyChanged(T parent, String searchKey, List<T> selectList, ContactSelectListener<T> listener) {
    }

    /** An item was selected; true when the callback handled it (and told the listener). */
    public boolean handleItemSelected(Activity activity, T item, List<T> disabledList, ContactSelectListener<T> listener) {
        return false;
    }

    /** All items under item were selected; true when the callback handled it (and told the listener). */
    public boolean handleAllItemSelected(Activity activity, T item, List<T> items, List<T> disabledList,
                                         ContactSelectListener<T> listener) {
        return false;
    }

    /** An item was clicked; true stops the chooser selecting it. */
    public boolean onInterruptItemClick(Activity activity, T item) {
        return false;
    }
}
