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
}
