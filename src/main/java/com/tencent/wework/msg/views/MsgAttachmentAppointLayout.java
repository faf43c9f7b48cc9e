package com.tencent.wework.msg.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The attachment panel's overlay for sending at an appointed time; tells its listener when it shows or hides. */
public class MsgAttachmentAppointLayout extends FrameLayout {

    /** Hears the appointed time confirmed (server time and its text) and the overlay shown or hidden. */
    public interface AppointmentSubViewListener {
        void onConfirmed(long serverTime, String timeDesc);

        void onVisibilityChanged(boolean visible);
    }

    private AppointmentSubViewListener listener;
    private long conversationId;

    public MsgAttachmentAppointLayout(Context context) {
        super(context);
    }

    public void setAppointmentSubViewListener(AppointmentSubViewListener listener) {
        this.listener = listener;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    /** Shows or hides the overlay and tells the listener. */
    public void setVisibile(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
        if (listener != null) {
            listener.onVisibilityChanged(visible);
        }
    }
}
