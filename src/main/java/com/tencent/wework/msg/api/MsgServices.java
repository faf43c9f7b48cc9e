package com.tencent.wework.msg.api;

import com.tencent.wecomponent.MK;

/** Creates the message components' implementations at start and hands them to MK. */
public final class MsgServices {

    private MsgServices() {
    }

    public static void register() {
        MK.register(IConversation.class, new ConversationApi());
    }
}
