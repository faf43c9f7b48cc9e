/*
 * Lists storage-clean categories as selectable rows. Each row shows a photo and an icon resource,
 * a title, a subtitle, and a check state taken from the base class's selection set.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.setting.views.SettingStorageCleanMainListItemView;

public class StorageCleanMainAdapter extends SelectableListAdapter<StorageCleanCategory> {
    public StorageCleanMainAdapter(Context context, ListItemCallback callback) {
        super(context, callback);
    }

    protected View createView(int position, ViewGroup parent, int type) {
        SettingStorageCleanMainListItemView view = new SettingStorageCleanMainListItemView(this.mContext);
        view.setCallback(this.callback);
        return view;
    }

    protected void bindView(View view, int position, int type) {
        // getItem returns Object, so this cast relies on the list holding only
        // StorageCleanCategory values, which the adapter's generic type ensures.
        StorageCleanCategory item = (StorageCleanCategory) getItem(position);
        SettingStorageCleanMainListItemView itemView = (SettingStorageCleanMainListItemView) view;
        itemView.setPosition(position);
        itemView.setPhoto(item.getPhoto(), item.getIconResId());
        itemView.setMainTitle(item.getName());
        itemView.setSubTitle(item.getSubTitle());
        itemView.setChecked(isSelected(position));
    }
}
