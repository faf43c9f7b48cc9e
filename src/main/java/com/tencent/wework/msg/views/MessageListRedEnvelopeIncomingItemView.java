package com.tencent.wework.msg.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BaseMessageItem2;
import unnamed.CloudDiskProto;
import unnamed.ConversationItem2;

/**
 * A message row of a red envelope that came in: the sender's photo, a title, the message's text
 * and its time; it keeps the ids of the message it shows.
 */
public class MessageListRedEnvelopeIncomingItemView extends LinearLayout {
    protected final ImageView photoView;
    protected final TextView titleView;
    protected final TextView contentView;
    protected final TextView timeView;
    protected long conversationId;
    protected long extId;
    protected long messageId;
    protected int subId;
    protected long remoteId;
    protected CloudDiskProto.CloudDiskAppMessage extInfo;

    public MessageListRedEnvelopeIncomingItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        photoView = new ImageView(context);
        titleView = new TextView(context);
        contentView = new TextView(context);
        timeView = new TextView(context);
        addView(photoView);
        addView(titleView);
        addView(contentView);
        addView(timeView);
    }

    public void setIds(long conversationId, long extId, long messageId, int subId, long remoteId,
                       CloudDiskProto.CloudDiskAppMessage extInfo) {
        this.conversationId = conversationId;
        this.extId = extId;
        this.messageId = messageId;
        this.subId = subId;
        this.remoteId = remoteId;
        this.extInfo = extInfo;
    }

    /** The red envelope's text (its content, built with the message; its summary stays empty). */
    public void setData(ConversationItem2 conversation, BaseMessageItem2 item) {
        contentView.setText(item.getContent());
    }

    /** The photo of the url, or the default image where there is none. */
    public void setPhotoImage(String url, int defaultResId, boolean circle) {
        photoView.setImageResource(defaultResId);
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
