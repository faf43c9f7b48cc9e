package com.tencent.wework.msg.model;

import com.tencent.wework.msg.api.ConversationID;

import java.util.Collections;
import java.util.List;

import unnamed.ConversationItem2;

/**
 * A row of the conversation list that stands for no server conversation (relax mode, the unread
 * summary): its name, summary, icon and counts are set by the row itself.
 */
public class SpecialConversationItem extends ConversationItem2 {

    /** Conversation type of the special rows. */
    public static final int TYPE_SPECIAL = 6;

    public static final class Companion {

        /** The id of a special row: type 6 and the row's own number as local id. */
        public static final class SpecialConversationID extends ConversationID {

            public SpecialConversationID(int id) {
                super(TYPE_SPECIAL, id, 0L);
            }
        }

        private Companion() {
        }
    }

    protected int mIconResId;
    protected String mName = "";
    protected CharSequence mSummary = "";
    protected String photoUrl = "";
    protected int photoResId;
    protected int statusType;
    protected boolean statusUpdated;
    protected int noticeCount;

    public SpecialConversationItem(Companion.SpecialConversationID id) {
        super(0L, id.getConversationLocalId(), id.getConversationType());
    }

    /** Sets the row's name, summary and icon; rows fill them in here. */
    public void initDisplay() {
    }

    /** Reads the row's state again: its display first; rows update their counts after this. */
    public void refreshData() {
        initDisplay();
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl == null ? "" : photoUrl;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public CharSequence getSummary() {
        return mSummary;
    }

    /** A pinned row takes its display again each time the list shows it. */
    @Override
    public void resetState() {
        refreshData();
    }

    @Override
    public List<String> getAvatarUrl() {
        return photoUrl.isEmpty() ? Collections.<String>emptyList() : Collections.singletonList(photoUrl);
    }

    /** The row's own picture: its photo, else its icon. */
    @Override
    public int getDefaultPhotoResId() {
        return photoResId != 0 ? photoResId : mIconResId;
    }

    @Override
    public int getUnreadDisplayCount() {
        return noticeCount;
    }
}
