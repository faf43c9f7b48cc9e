package com.tencent.wework.enterprise.worklog.api;

import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.callback.IGetWorkLogDraftJavaCallback;

/** Work logs (daily and weekly reports): the user's unsent draft, and what is kept for the user. */
public interface IWorkLog extends IApi {

    static IWorkLog get() {
        return MK.service(IWorkLog.class);
    }

    /** The signed-in user's draft, from memory or from the server; told only when there is one. */
    void loadDraft(IGetWorkLogDraftJavaCallback callback);

    /** Drops what is kept for the user (the reason is logged), e.g. on changing enterprise. */
    void release(String reason);

    /** The editor of a new log written in the app. */
    android.content.Intent obtainCreateIntent_LogEditActivity(boolean fromNotify);

    /** The web editor of a new log of a template (event type) at its create address. */
    android.content.Intent obtainIntent_LogEditWebActivity(int eventType, String title, String url, boolean create, boolean fromNotify);

    /** Where the work log app opens: the log tabs. */
    android.content.Intent getEntranceIntent(android.app.Activity activity);

    /** Sets up the attachments of the log being written on the list view (at most maxCount; multiSelect: several at a pick). */
    void AttactmentHelper_init(com.tencent.wework.common.controller.SuperActivity activity, android.support.v7.widget.RecyclerView recyclerView,
                               int maxCount, boolean multiSelect, unnamed.AttachmentCallback callback, unnamed.AttachmentCallback2 countCallback);

    /** Keeps only the attachments at these addresses. */
    void AttactmentHelper_updateData(java.util.List<String> urls);

    /** Lets the user pick another attachment. */
    void AttachmentHelper_OnAddNewItemClick();

    /** The attachments as messages to send, one each. */
    byte[][] AttactmentHelper_getAttachmentBytesList();

    /** The attachments picked. */
    java.util.List<unnamed.AttachItem> AttactmentHelper_getDataList();
}
