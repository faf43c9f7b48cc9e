package com.tencent.wework.msg.controller;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.RevocationCallback;
import unnamed.RevocationItemView;
import unnamed.UserAbstractItem;

/** A member row of a conversation with a button to revoke: the member's picture and name, then the button. */
public class ConversationMemberRevocationListItemView extends LinearLayout implements RevocationItemView<UserAbstractItem> {
    private final PhotoImageView photoView;
    private final TextView nameView;
    private RevocationCallback<UserAbstractItem> callback;
    private UserAbstractItem item;
    private int position;

    public ConversationMemberRevocationListItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        photoView = new PhotoImageView(context);
        // the picture's own size: it has no content of its own to measure by
        int photoSize = ResourceUtils.dipToPx(44);
        addView(photoView, new LayoutParams(photoSize, photoSize));
        nameView = new TextView(context);
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView revokeView = new TextView(context);
        revokeView.setText(R.string.conversation_member_revoke);
        revokeView.setOnClickListener(v -> {
            if (callback != null && item != null) {
                callback.onRevoke(item, position);
            }
        });
        addView(revokeView);
    }

    @Override
    public void setCallback(RevocationCallback<UserAbstractItem> callback) {
        this.callback = callback;
    }

    @Override
    public void setData(UserAbstractItem item) {
        this.item = item;
        photoView.setContact(item == null ? null : item.getImage());
        nameView.setText(item == null ? "" : item.getTitle());
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }
}
