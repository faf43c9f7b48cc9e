/*
 * Shows only file-message entries from storage-clean data as selectable rows. setData lets the
 * base class copy and sort the list, removes non-file messages, and then notifies again so the
 * view shows the filtered list. bindView fills each row and sets its checked state.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.setting.views.SettingStorageCleanFileListItemView;

import java.util.Iterator;
import java.util.List;

import unnamed.StorageCleanHelper.StorageCleanItem;

public class StorageCleanFileAdapter extends SelectableListAdapter<StorageCleanItem> {
    public StorageCleanFileAdapter(Context context, ListItemCallback callback) {
        super(context, callback);
    }

    /**
     * Each new row receives the adapter's shared callback, so row events reach the same listener.
     */
    protected View createView(int position, ViewGroup parent, int type) {
        SettingStorageCleanFileListItemView view = new SettingStorageCleanFileListItemView(this.mContext);
        view.setCallback(this.callback);
        return view;
    }

    @Override
    public void setData(List<StorageCleanItem> data) {
        super.setData(data);
        Iterator<StorageCleanItem> it = this.mDataList.iterator();
        while (it.hasNext()) {
            if (!IMsg.get().isFileMessage(it.next().getMessageType())) {
                it.remove();
            }
        }
        notifyDataSetChanged();
        Logger.debug("SettingStorageCleanFileListAdapter", "updateData", "data size", Integer.valueOf(ResourceUtils.size(this.mDataList)), this.mDataList);
    }

    protected void bindView(View view, int position, int type) {
        StorageCleanItem item = this.mDataList.get(position);
        // Views of any other type are left untouched instead of causing a failure.
        if (view instanceof SettingStorageCleanFileListItemView) {
            SettingStorageCleanFileListItemView itemView = (SettingStorageCleanFileListItemView) view;
            itemView.setPosition(position);
            itemView.setData(item);
            // Same lookup as isSelected: the item is found by equality in the selection set.
            itemView.setChecked(this.selectedItems.contains(item));
        }
    }
}
