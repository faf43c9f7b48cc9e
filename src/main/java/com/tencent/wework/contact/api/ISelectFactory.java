package com.tencent.wework.contact.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wecomponent.MK;

/** The contact pickers: what they hand back in their result intent. */
public interface ISelectFactory {

    static ISelectFactory get() {
        return MK.service(ISelectFactory.class);
    }

    /** The users and departments picked, or null when the intent holds no selection. */
    IContactItem[] getSelectedResultFromIntent(Intent data);

    /** How the picked targets are to be forwarded to (one by one, merged, ...). */
    int getForwardOpTypeFromIntent(Intent data);

    /**
     * The picker of whom to forward messages to, over the extras given: the scene, the
     * conversation and message they come from, the picker's title and subtitle, the summary of
     * what is forwarded and the picker's flags.
     */
    Intent obtainSelectForMsgForward(Activity activity, int scene, long conversationId, long messageId, String title,
                                     String subTitle, String summary, Intent extras, int flags);
}
