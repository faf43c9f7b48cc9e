/*
 * Turns a list of conversation members into square avatar views. setMembers stores the list and
 * its size, which getCount returns. bindView looks up each member's user through the conversation
 * manager to choose a photo URL. getItem and getItemId expose no member data and always return
 * null and 0.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.pb.WwConversation.ConvMember;

import java.util.List;

public class ConversationMemberAdapter extends MemberBaseAdapter {
    private int mCount = 0;
    /**
     * Set only through setMembers; bindView indexes it directly by position.
     */
    private List<ConvMember> mMemberList;

    public ConversationMemberAdapter(Context context) {
        super(context);
    }

    protected View newView(int i, ViewGroup viewGroup, int i2) {
        PhotoImageView photoImageView = new PhotoImageView(this.mContext);
        // Width and height use the same dimension resource, so every photo is square.
        photoImageView.setLayoutParams(new LayoutParams(ResourceUtils.getDimensionPixelSize(2131166409), ResourceUtils.getDimensionPixelSize(2131166409)));
        return photoImageView;
    }

    protected void bindView(View view, int i, int i2) {
        String str;
        if (view instanceof PhotoImageView) {
            PhotoImageView photoImageView = (PhotoImageView) view;
            ConvMember convMember = this.mMemberList.get(i);
            // If the member's user cannot be resolved, nothing is set, so a reused view may keep
            // its previous photo.
            ConversationEngineDefine.ConversationUser kp = ConversationManager.getInstance().getMemberUser(convMember.userRemoteId);
            if (kp != null) {
                AccountCacheHelper a = AccountCacheHelper.create(kp.getUser(), (AccountCacheHelper.UserDepartmentCallback) null);
                str = a.headUrl;
                // Prefer the member's own photo URL when one is set.
                if (kp != null && !TextUtils.isEmpty(kp.getPhotoUrl())) {
                    str = kp.getPhotoUrl();
                }
                if (a.hasStatusFlag()) {
                    photoImageView.setContact(str, 2131231918);
                    photoImageView.setImageStatus(-1);
                    return;
                }
                photoImageView.setContact(str, 2131231918);
                photoImageView.setImageStatus(-1);
            }
        }
    }

    public void setMembers(List<ConvMember> list) {
        this.mMemberList = list;
        // A null list gives a count of 0, so bindView is never asked for a position in it.
        this.mCount = this.mMemberList == null ? 0 : list.size();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mCount;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
}
