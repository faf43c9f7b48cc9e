/*
 * Fills a RecyclerView with one avatar item per PhotoImageKeys entry, each item showing a
 * multi-photo collage or a single photo plus a text label. setPhotoKeys stores the list and
 * redraws everything. onBindViewHolder then reads that list by position, so changes made to it
 * elsewhere are not announced to the adapter.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.common.utils.CommonDialogUtil;
import com.tencent.wework.common.views.MultiPhotoImageView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.setting.api.ISetting;

import java.util.ArrayList;
import java.util.List;

public class GroupAvatarAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private Context mContext;

    private List<CommonDialogUtil.Param.PhotoImageKeys> photoKeys;

    public GroupAvatarAdapter(final Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list object itself and asks for a full refresh.
     */
    public void setPhotoKeys(List<CommonDialogUtil.Param.PhotoImageKeys> photoKeys) {
        this.photoKeys = photoKeys;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ResourceUtils.sizeOf(photoKeys);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        CommonDialogUtil.Param.PhotoImageKeys key = photoKeys.get(position);
        if (key == null) {
            return;
        }

        MultiPhotoImageView avatarImg = holder.findView(R.id.b8z);

        int defaultAvatarResId = PhotoImageView.DEFAULT_AVATAR;

        // A collage is used only for group keys with more than one photo. Other keys show a single
        // photo over the first resource key's default image, or over the standard default avatar
        // when there is no first key.
        if (key.isGroup() && key.getPhotos().size() > 1) {
            // When IEnterpriseMgr's enterprise check passes, the group head mode setting picks the
            // look. Mode 2 always shows a fixed group placeholder with no photos. Mode 1 shows
            // that placeholder only when there are more than 4 photos. Any other value shows the
            // collage.
            if (IEnterpriseMgr.get().isTencent()) {
                int groupHeadMode = ISetting.get().getTencentGroupHeadMode();
                if (groupHeadMode == 2) {
                    avatarImg.setDefaultAvataRes(R.drawable.b5k);
                    avatarImg.setPhotoList(new ArrayList<>(), false);
                } else if (groupHeadMode == 1) {
                    if (key.getPhotos() != null && key.getPhotos().size() > 4) {
                        avatarImg.setDefaultAvataRes(R.drawable.b5k);
                        avatarImg.setPhotoList(new ArrayList<>(), false);
                    } else {
                        avatarImg.setDefaultAvataRes(defaultAvatarResId);
                        avatarImg.setMultiPhotos(key.getPhotos());
                    }
                } else {
                    avatarImg.setDefaultAvataRes(defaultAvatarResId);
                    avatarImg.setMultiPhotos(key.getPhotos());

                }
            } else {
                avatarImg.setDefaultAvataRes(defaultAvatarResId);
                avatarImg.setMultiPhotos(key.getPhotos());

            }

        } else {
            ResourceKey rk = ResourceUtils.getFirst(key.getKeys());
            defaultAvatarResId = rk == null ? PhotoImageView.DEFAULT_AVATAR : rk.mDefaultResId;
            avatarImg.setDefaultAvataRes(defaultAvatarResId);
            avatarImg.setSinglePhoto(key.getPhotos());
        }

        TextView tv = holder.findView(R.id.b90);

        // The description is set only when setVisible returns true; it is called with whether the
        // list has fewer than two items. Otherwise the text is cleared, so a reused view keeps no
        // old label.
        if (VideoSurfaceUtils.setVisible(tv, getItemCount() < 2)) {
            tv.setText(key.getDesc());
        } else {
            tv.setText("");
        }

    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the item layout with the context given at construction.
        return new CommonViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x4, null));
    }
}
