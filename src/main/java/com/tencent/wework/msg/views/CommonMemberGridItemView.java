package com.tencent.wework.msg.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

import unnamed.R;
import unnamed.ResourceUtils;

/**
 * One cell of a conversation's member grid: a member's photo and name (type 0), the add cell
 * (type 1) or the remove cell (type 2). A member's delete button carries the member's id as tag.
 */
public class CommonMemberGridItemView extends FrameLayout {

    private final PhotoImageView mAvatarView;
    private final TextView mNameView;
    private final ImageView mDeleteButton;
    private int mType;
    private Long mMemberId;

    public CommonMemberGridItemView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int size = ResourceUtils.dipToPx(48.0F);
        mAvatarView = new PhotoImageView(context);
        column.addView(mAvatarView, new LinearLayout.LayoutParams(size, size));
        mNameView = new TextView(context);
        mNameView.setSingleLine();
        mNameView.setGravity(Gravity.CENTER);
        column.addView(mNameView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mDeleteButton = new ImageView(context);
        mDeleteButton.setVisibility(GONE);
        addView(mDeleteButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setAddMemberItem() {
        mAvatarView.setImageResource(R.drawable.attachment_add_normal_res);
        mNameView.setText(R.string.member_grid_add);
    }

    public void setDelMemberItem() {
        mAvatarView.setImageResource(R.drawable.attachment_add_pressed_res);
        mNameView.setText(R.string.member_grid_remove);
    }

    public void setDeleteButtonListener(View.OnClickListener listener) {
        mDeleteButton.setOnClickListener(listener);
    }

    public void setItemViewListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setMemberName(String name) {
        mNameView.setText(name);
    }

    /** The photo of the URL; the avatar type is the photo's mask type. */
    public void setMemberAvatar(String photoUrl, int avatarType) {
        mAvatarView.setContact(photoUrl);
        mAvatarView.setMaskType(avatarType);
    }

    public void setMemberID(Long memberId) {
        mMemberId = memberId;
        mDeleteButton.setTag(memberId);
    }

    public Long getMemberID() {
        return mMemberId;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
