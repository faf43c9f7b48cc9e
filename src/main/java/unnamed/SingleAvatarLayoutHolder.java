/*
 * Avatar-only member tile. A static factory inflates the layout, binds its views and stores the
 * holder as the view's tag. updateMember loads the avatar and, in simplified mode, the names.
 * Avatar loading asks two image caches at once and applies whatever they return immediately;
 * either callback can replace the picture later. Repeated calls with the same url do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.plugin.voip.video.OpenGlView;
import com.tencent.wework.common.views.MaskedImageView;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.multitalk.view.BaseVideoLayoutHolder;

import java.util.Set;

public class SingleAvatarLayoutHolder extends BaseVideoLayoutHolder {

    public MaskedImageView avatarView;
    public TextView nameView;
    public TextView subtitleView;

    public long vid;

    public static RelativeLayout inflate2(Context mContext, long vid, int index, AvatarInfo memInfo) {
        RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(mContext).inflate(2131495946, null);
        SingleAvatarLayoutHolder holder = new SingleAvatarLayoutHolder();
        Logger2.d("SingleAvatarLayoutHolder", "inflateAvatarLayout", vid, index);
        holder.bindVideoView((OpenGlView) itemView.findViewById(R.id.agm), vid);
        holder.avatarView = (MaskedImageView) itemView.findViewById(R.id.agh);
        holder.avatarView.setDrawingCacheEnabled(true);
        holder.nameView = (TextView) itemView.findViewById(R.id.agj);
        holder.subtitleView = (TextView) itemView.findViewById(R.id.agk);

        itemView.setTag(holder);
        // Set before updateAvatarInfo runs on the new holder.
        holder.vid = vid;
        holder.updateAvatarInfo(memInfo);
        return itemView;
    }

    @Override
    public void updateMember(WwPvmerge.PVMergeMember memberInfo, boolean simplifyMode) {
        // A null member keeps the current avatar and name and only logs.
        if (null == memberInfo) {
            Logger2.t("SingleAvatarLayoutHolder", "updateMemberInfo null memInfo: ", vid);
            return;
        }

        loadAvatar(this, memberInfo.headurl);

        // Names are bound only in simplified mode, passing false for the name's simplification.
        // Otherwise the name is cleared and the subtitle is left as it is.
        if (simplifyMode) {
            MemberViewHolder.LayoutUtil.bindNameViews(nameView, subtitleView, memberInfo, false);
        } else {
            nameView.setText("");
        }
    }

    @Override
    public void bindSession(long userId, int mode, boolean isSpeaking, Set<Long> triggers, boolean isQueueMode, boolean simplifyMode) {
    }

    @Override
    public long getVid() {
        return vid;
    }

    @Override
    public ImageView getAvatarView() {
        return avatarView;
    }

    @Override
    public void disable() {
    }

    @Override
    public void setClickListener(OnClickListener listener) {
    }

    @Override
    public Animator createAnimator(boolean isShow, long delay) {
        return null;
    }

    /**
     * The last requested url, compared by loadAvatar to skip repeated loads.
     */
    String avatarUrl = "";
    /**
     * Receives later drawables from ImageLoader, while middleImageCallback receives those from
     * AvatarImageCache; whichever fires last sets the picture.
     */
    ImageLoadCallback smallImageCallback = new ImageLoadCallback() {
        @Override
        public void onCallBack(Object o, int i, BitmapDrawable drawable) {
            Logger2.t("SingleAvatarLayoutHolder", "imageAsyncLoad onCallBack TYPE_SMALL: ", vid);
            setPhoto(SingleAvatarLayoutHolder.this, drawable, true);
        }
    };

    ImageLoadCallback middleImageCallback = new ImageLoadCallback() {
        @Override
        public void onCallBack(Object o, int i, BitmapDrawable drawable) {
            Logger2.t("SingleAvatarLayoutHolder", "imageAsyncLoad onCallBack TYPE_MIDDLE: ", vid);
            setPhoto(SingleAvatarLayoutHolder.this, drawable, false);
        }
    };

    /**
     * A null drawable, or one without a bitmap, is ignored, so a failed load never clears a shown
     * avatar.
     */
    private static void setPhoto(SingleAvatarLayoutHolder card, BitmapDrawable drawable, boolean isTypeSmall) {
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap == null) {
            return;
        }
        Logger2.d("SingleAvatarLayoutHolder", "imageAsyncLoad setPhotoImageView: ", bitmap.getWidth(), bitmap.getHeight());
        card.avatarView.setImageDrawable(drawable);
    }

    /**
     * The url is recorded before loading, so a second call with it returns at once even if the
     * first load has not finished. Drawables returned right away are applied, with ImageLoader's
     * taking precedence over AvatarImageCache's.
     */
    public static void loadAvatar(SingleAvatarLayoutHolder card, String headurl) {
        if (card.avatarUrl.equals(headurl) ) {
            return;
        }
        card.avatarUrl = headurl;
        BitmapDrawable middleBd = AvatarImageCache.getInstance()
                .loadDrawable(headurl, false, false, false, null, card.middleImageCallback);
        BitmapDrawable largeBd = ImageLoader.getInstance()
                .loadDrawable(headurl, (byte[]) null, card.smallImageCallback);

        if (largeBd != null) {
            Logger2.t("SingleAvatarLayoutHolder", "imageAsyncLoad large: ", card.vid);
            setPhoto(card, largeBd, true);
        } else if (middleBd != null) {
            Logger2.t("SingleAvatarLayoutHolder", "imageAsyncLoad small: ", card.vid);
            setPhoto(card, middleBd, false);
        }
    }
}
