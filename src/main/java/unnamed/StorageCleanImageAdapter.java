/*
 * Shows image and video entries from storage-clean data as selectable thumbnail rows. setData lets
 * the base class copy and sort the list, then removes every item that is neither an image nor a
 * video message. bindView marks videos and decides whether each thumbnail loads from the item's
 * URL, from key material or from stored file references.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.setting.views.SettingStorageCleanImageListItemView;

import java.util.Iterator;
import java.util.List;

import unnamed.StorageCleanHelper.StorageCleanItem;

public class StorageCleanImageAdapter extends SelectableListAdapter<StorageCleanItem> {
    public StorageCleanImageAdapter(Context context, ListItemCallback<StorageCleanItem> call) {
        super(context, call);
    }

    protected View createView(int position, ViewGroup parent, int type) {
        SettingStorageCleanImageListItemView view = new SettingStorageCleanImageListItemView(this.mContext);
        // Top and bottom padding come from a dimension resource.
        int padding = ResourceUtils.getDimension(2131166943);
        view.setPadding(view.getLeft(), padding, view.getRight(), padding);
        view.setCallback(this.callback);
        return view;
    }

    @Override
    public void setData(List<StorageCleanItem> data) {
        super.setData(data);
        Iterator<StorageCleanItem> it = this.mDataList.iterator();
        while (it.hasNext()) {
            int type = it.next().getMessageType();
            if (!IMsg.get().isImageMessage(type) && !IMsg.get().isVideoMessage(type)) {
                it.remove();
            }
        }
        Logger.debug("SettingStorageCleanImageListAdapter", "updateData", this.mDataList);
    }

    protected void bindView(View view, int position, int type) {
        // Unchecked cast: views passed in must have been created by createView.
        SettingStorageCleanImageListItemView itemView = (SettingStorageCleanImageListItemView) view;
        StorageCleanItem item = this.mDataList.get(position);
        itemView.setPosition(position);
        itemView.setChecked(isSelected(position));
        itemView.setVideoFlag(IMsg.get().isVideoMessage(item.getMessageType()));
        String url = item.getUrl();
        // With a URL, images of the isWechatImage type load from the file key, secret, IV and auth
        // key; all other items load from the URL itself.
        if (ResourceUtils.isNotEmpty(url)) {
            if (IMsg.get().isWechatImage(item.getMessageType())) {
                itemView.setPhoto(item.getFileKey(), item.getFileSecret(), item.getFileIv(), item.getAuthKey());
            } else {
                itemView.setPhoto(url);
            }
        } else {
            int pictype;
            String str;
            // FTN pictures are loaded by source tag, everything else by file id
            if (IMsg.get().isFtnPic(item.getMessageType()) || IMsg.get().isFtnVideoThumbnailPic(item.getMessageType())) {
                str = item.getSourceTag();
                pictype = 0;
            } else {
                pictype = 1;
                str = item.getFileId();
            }
            // Without a URL, the picture is loaded from the id chosen above, the flag 0 or 1 set
            // alongside it, and the item's encryption size and keys.
            itemView.setPhoto(str, item.getFileEncryptSize(), item.getAesKey(), pictype, item.getEncryptKey(), item.getSecondaryKey(), item.getSessionId());
        }
    }
}
