package com.tencent.wework.msg.views;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.ConversationMemberInfoDelegate;

/**
 * The members of a conversation shown on its info screen. Binding the members, their names and
 * kinds comes from the delegate that the app hands in at start (ViewInjectorInstaller).
 */
public class ConversationMemberInfoView extends LinearLayout {
    private static ConversationMemberInfoDelegate sMemberInfo;

    public ConversationMemberInfoView(Context context) {
        super(context);
    }

    public static void setMemberInfoView(ConversationMemberInfoDelegate delegate) {
        sMemberInfo = delegate;
    }
}
