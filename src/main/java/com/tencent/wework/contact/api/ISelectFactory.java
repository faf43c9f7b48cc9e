package com.tencent.wework.contact.api;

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

    /** Opens the picker of that activity class over these users, titled so, to pick one; the callback is told. */
    void openOneUserPicker(android.app.Activity activity, Class<?> pickerClass, String title, IContactItem[] items,
                           SelectFactoryConstant.SelectCallback callback);
}
