package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.qydisk.model.EmListAdapterMode;

/**
 * Base for disk list rows. viewType is fixed at construction and is reported with position to
 * every listener.
 */
public abstract class DiskFileViewHolder extends WeakViewBinder.BinderViewBase {
    public View itemView;
    public final int viewType;
    public OnCheckListener contentListener;
    public OnItemClickListener selectListener;
    public OnActionListener longClickListener;

    /**
     * This value is passed to listeners as is. Nothing in this class updates it.
     */
    public int position;
    public String mObjectId;

    public DiskFileViewHolder(int viewType) {
        this.viewType = viewType;
    }

    protected abstract View createView(ViewGroup parent);

    public DiskFileViewHolder inflate(ViewGroup parent) {
        itemView = createView(parent);
        // The tag lets the holder be found again from its view. createView must not return null.
        itemView.setTag(this);
        return this;
    }

    public void setItem(QyDiskFile item) {

    }

    /**
     * Each notify method does nothing when its listener is null.
     */
    protected void notifyContentClick() {
        if (null != contentListener) {
            contentListener.onContentClick(position, viewType);
        }
    }

    protected void notifyLongClick() {
        if (null != longClickListener) {
            longClickListener.onItemLongClick(position, viewType);
        }
    }

    protected void notifySelectClick() {
        if (null != selectListener) {
            selectListener.onSelect(position, viewType);
        }
    }

    /**
     * Icon clicks go to the same contentListener as content clicks, through onIconClick.
     */
    protected void notifyIconClick() {
        if (null != contentListener) {
            contentListener.onIconClick(position, viewType);
        }
    }

    public abstract void setupListeners();

    public abstract void bindData(QyDiskFile item);

    public void updateItem(QyDiskFile item) {
        bindData(item);
    }

    public void setMode(EmListAdapterMode mode) {

    }

    /**
     * Anything that is not a QyDiskFile fails the cast with ClassCastException.
     */
    @Override
    public void render(Object o) {
        updateItem((QyDiskFile) o);
    }

    public void setSpaceMode(boolean spaceMode) {

    }

    public void setDividerVisible(boolean visible) {

    }

    public abstract View getRootView();

    public void setDescription(String s) {
    }

    public void setBottomDividerVisible(boolean isGroupIndicator) {

    }

    public void setEnabled(boolean enable) {

    }

    public void setSelected(boolean selected) {

    }

    public void setShowBottomDivider(boolean isGroupIndicator) {

    }

    /** Clears what a previous row left: its section text and its look as the highlighted row. */
    public void reset() {
        setDescription("");
        if (itemView != null) {
            itemView.setActivated(false);
        }
    }

    /** A read-only list offers no actions on its rows, as a space the user may not edit. */
    public void setReadOnly(boolean readOnly) {
        setSpaceMode(!readOnly);
    }

    /** The item to show as the one the user came to (or null). */
    public void setFocusedItem(QyDiskFile focusedItem) {
        this.focusedItem = focusedItem;
    }

    /** The row shows as highlighted (activated). */
    public void setHighlighted(boolean highlighted) {
        if (itemView != null) {
            itemView.setActivated(itemView.isActivated() || highlighted);
        }
    }

    /** Shows the file; the row of the focused item shows as highlighted. */
    public void bindFile(QyDiskFile item) {
        setItem(item);
        updateItem(item);
        if (item != null && focusedItem != null && item.getObjectId() != null) {
            setHighlighted(item.getObjectId().equals(focusedItem.getObjectId()));
        }
    }

    /** Shows or hides the divider above the row, when the row has one. */
    public void setTopDividerVisible(boolean visible) {
        View divider = itemView == null ? null : itemView.findViewById(R.id.gs);
        if (divider != null) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private QyDiskFile focusedItem;

    public interface OnCheckListener {
        void onContentClick(int position, int viewType);

        void onIconClick(int position, int viewType);
    }

    public interface OnItemClickListener {
        void onSelect(int position, int viewType);
    }

    public interface OnActionListener {
        void onItemLongClick(int position, int viewType);
    }
}
