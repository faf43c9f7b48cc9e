/*
 * List adapter for manageable file items that keeps its data sorted by name, size or time. The
 * sort type and direction are stored in preferences under keys that include the current profile
 * id. The constructor reads them back, and setSortType writes them and then re-sorts the kept
 * list. updateData sorts the incoming data before handing it to the base adapter. Item views get
 * the shared callback and are bound with the selectable mode and their selection state.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.msg.model.WeChatFileListManageItem;
import com.tencent.wework.msg.views.WeChatFileListManageItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WeChatFileListManageAdapter extends BaseListAdapter<WeChatFileListManageItem> {
    /**
     * Sorted result of the last list given to updateData; setSortType re-sorts from it.
     */
    private List<WeChatFileListManageItem> mData;
    private boolean mSelectable;

    private ManageCallback callback;

    // first: sort type, second: ascending
    private Pair2<Integer, Boolean> sortParams = new Pair2(Integer.valueOf(0), Boolean.valueOf(true));


    public WeChatFileListManageAdapter(Context context, ManageCallback callback) {
        super(context);
        this.callback = callback;
        this.mData = new ArrayList<>();
        // When nothing is stored, the sort type is 0, which falls to the name sort, in ascending
        // order.
        sortParams.first = Integer.valueOf(ActivationStore.getInstance().getPreferences().getInt(getSortKey(), 0));
        sortParams.second = Boolean.valueOf(ActivationStore.getInstance().getPreferences().getBoolean(getOrderTypeKey(), true));

        Logger.log(this.TAG, "mSortType", sortParams);
    }

    /**
     * Sorts the list returned by ResourceUtils.copyList and returns it. Type 1 sorts by file size,
     * 2 by file time, and any other type by file name ignoring case; descending negates each
     * result. Null items compare equal to everything, and because Collections.sort is stable,
     * equal items keep their input order. Example: sizes 5, 2, 9 sorted descending give 9, 5, 2.
     */
    private static List<WeChatFileListManageItem> sortList(List<WeChatFileListManageItem> list, int sortType, boolean ascending) {
        List<WeChatFileListManageItem> sortedList = ResourceUtils.copyList(list);
        switch (sortType) {
            case 1: {
                Comparator<WeChatFileListManageItem> c = new Comparator<WeChatFileListManageItem>() {
                    public int compareItems(WeChatFileListManageItem left, WeChatFileListManageItem right) {
                        int i = 0;
                        if ((left != null) && (right != null)) {
                            i = ResourceUtils.compare(left.mFileSize, right.mFileSize);
                        }
                        if (!ascending) i = -i;
                        return i;
                    }

                    @Override
                    public int compare(WeChatFileListManageItem left, WeChatFileListManageItem right) {
                        return compareItems(left, right);
                    }
                };

                Collections.sort(sortedList, c);
                break;
            }
            case 2: {
                Comparator<WeChatFileListManageItem> c = new Comparator<WeChatFileListManageItem>() {
                    public int compareItems(WeChatFileListManageItem left, WeChatFileListManageItem right) {
                        int i = 0;
                        if((left!=null) && (right!=null))
                            i = ResourceUtils.compare(left.mFileTime, right.mFileTime);

                        if(!ascending) i = -i;
                        return i;
                    }

                    @Override
                    public int compare(WeChatFileListManageItem left, WeChatFileListManageItem right) {
                        return compareItems(left, right);
                    }
                };
                Collections.sort(sortedList, c);
                break;
            }
            default: {
                Comparator<WeChatFileListManageItem> c = new Comparator<WeChatFileListManageItem>() {
                    public int compareItems(WeChatFileListManageItem left, WeChatFileListManageItem right) {
                        int i = 0;
                        if ((left != null) && (right != null)) {
                            i = left.getFileName().compareToIgnoreCase(right.getFileName());
                        }
                        if (!ascending) i = -i;
                        return i;
                    }

                    @Override
                    public int compare(WeChatFileListManageItem left, WeChatFileListManageItem right) {
                        return compareItems(left, right);
                    }
                };

                Collections.sort(sortedList, c);
                break;
            }

        }
        return sortedList;

    }


    /**
     * The key is the prefix, an underscore and the current profile id, so each profile keeps its
     * own choice. Example: id 7 gives wechat_file_order_type_7.
     */
    private static final String getOrderTypeKey() {
        return TextUtils.concat(new CharSequence[]{"wechat_file_order_type", "_", String.valueOf(ProfileHelper.getCurrentVid())}).toString();
    }

    private static final String getSortKey() {
        return TextUtils.concat(new CharSequence[]{"wechat_file_sort_type", "_", String.valueOf(ProfileHelper.getCurrentVid())}).toString();
    }


    /**
     * Every view gets the adapter's callback; its position and data are set later in bindView.
     */
    protected View createView(int position, ViewGroup parent, int viewType) {
        WeChatFileListManageItemView fileListManageItemView = new WeChatFileListManageItemView(getContext());
        fileListManageItemView.setCallback(this.callback);
        return fileListManageItemView;
    }

    protected void bindItemView(WeChatFileListManageItemView view, WeChatFileListManageItem item) {
        view.setData(item);
        view.setSelectable(this.mSelectable);
        view.setSelect(isItemSelected(item));
    }


    @Override
    public void updateData(List<WeChatFileListManageItem> list) {
        this.mData = ResourceUtils.copyList(list);
        this.mData = sortList(this.mData, sortParams.first, sortParams.second);
        super.updateData(this.mData);
    }


    /**
     * Views of other types are ignored. The position is set even when getItemAt returns null, but
     * data is bound only for a non-null item.
     */
    protected void bindView(View view, int position, int type) {
        if ((view instanceof WeChatFileListManageItemView)) {
            WeChatFileListManageItemView itemView = (WeChatFileListManageItemView) ResourceUtils.checkNotNull(view);
            WeChatFileListManageItem item = getItemAt(position);
            itemView.setPosition(position);
            if (item != null)
                bindItemView(itemView, item);
        }
    }

    /**
     * Stores the choice under the profile keys before re-sorting the kept data, so a new adapter
     * for the same profile starts with this choice.
     */
    public void setSortType(int sortType, boolean isAsc) {
        Logger.log(this.TAG, "setSortType sortType", Integer.valueOf(sortType), "isAsc", Boolean.valueOf(isAsc));
        sortParams.first = Integer.valueOf(sortType);
        sortParams.second = Boolean.valueOf(isAsc);
        ActivationStore.getInstance().getPreferences().setInt(getSortKey(), sortParams.first);
        ActivationStore.getInstance().getPreferences().setBoolean(getOrderTypeKey(), sortParams.second);
        updateData(this.mData);
    }

    /**
     * Triggers a rebind of the rows so each view picks up the new selectable mode.
     */
    public void setSelectable(boolean selectable) {
        this.mSelectable = selectable;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own pair, so changes made to it affect the next sort without being
     * stored in preferences.
     */
    public Pair2<Integer, Boolean> getSortParams() {
        return sortParams;
    }

    protected String logTag() {
        return "WeChatFileListManageAdapter";
    }

    public boolean isSelectable() {
        return this.mSelectable;
    }
}
