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
}
