package com.tencent.wework.contact.api;

import android.app.Activity;

/** Constants and callbacks of the contact pickers. */
public class SelectFactoryConstant {

    /** Told what the user picked; a picker calls the method of its kind. */
    public static class SelectCallback {

        /** Returns whether the picker may close. */
        public boolean onSelected(Activity activity, boolean canceled, boolean multi, IContactItem[] items) {
            return true;
        }

        public void onSelectReulst(Activity activity, boolean canceled, IContactItem[] items) {
        }

        /** Whether a step follows the pick, so that the picker stays open for it. */
        public boolean hasNext() {
            return false;
        }
    }
}
