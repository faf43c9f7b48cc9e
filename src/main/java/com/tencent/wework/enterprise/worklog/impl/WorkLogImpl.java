package com.tencent.wework.enterprise.worklog.impl;

import com.tencent.wework.enterprise.worklog.api.IWorkLog;
import com.tencent.wework.foundation.callback.IGetWorkLogDraftJavaCallback;

/**
 * Work logs: carried out by the work-log engine WorkLogConfig, reached by name, as
 * ServiceRegistry registers such services, so that the app runs while WorkLogConfig is not in the
 * build (build/out-of-build.txt); then there is no draft to load and nothing kept.
 */
public class WorkLogImpl implements IWorkLog {

    private static final String ENGINE = "unnamed.WorkLogConfig";

    /** The attachments of the log being written; null before AttactmentHelper_init. */
    private unnamed.AttachmentPickerHelper attachmentHelper;

    @Override
    public void loadDraft(IGetWorkLogDraftJavaCallback callback) {
        Object engine = engine();
        if (engine != null) {
            call(engine, "loadDraft", IGetWorkLogDraftJavaCallback.class, callback);
        }
    }

    @Override
    public void release(String reason) {
        Object engine = engine();
        if (engine != null) {
            call(engine, "release", String.class, reason);
        }
    }

    /** WorkLogConfig.getInstance(), or null while the class is out of the build. */
    private static Object engine() {
        try {
            return Class.forName(ENGINE).getMethod("getInstance").invoke(null);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(ENGINE, e);
        }
    }

    private static void call(Object engine, String method, Class<?> type, Object arg) {
        try {
            engine.getClass().getMethod(method, type).invoke(engine, arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(method, e);
        }
    }

    @Override
    public android.content.Intent obtainCreateIntent_LogEditActivity(boolean fromNotify) {
        return com.tencent.wework.enterprise.worklog.controller.LogEditActivity.createIntent(fromNotify);
    }

    @Override
    public android.content.Intent obtainIntent_LogEditWebActivity(int eventType, String title, String url, boolean create, boolean fromNotify) {
        return com.tencent.wework.enterprise.worklog.controller.LogEditWebActivity.obtainIntent(eventType, title, url, create, fromNotify);
    }

    /** WorkLogUtils.getEntranceIntent; while that class is out of the build, the log tabs plainly. */
    @Override
    public android.content.Intent getEntranceIntent(android.app.Activity activity) {
        try {
            return (android.content.Intent) Class.forName("unnamed.WorkLogUtils")
                    .getMethod("getEntranceIntent", android.content.Context.class).invoke(null, activity);
        } catch (ClassNotFoundException e) {
            return com.tencent.wework.enterprise.worklog.controller.LogTabActivity.obtainIntent(activity,
                    new com.tencent.wework.enterprise.worklog.controller.LogTabActivity.Param());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("getEntranceIntent", e);
        }
    }

    @Override
    public void AttactmentHelper_init(com.tencent.wework.common.controller.SuperActivity activity, android.support.v7.widget.RecyclerView recyclerView,
                                      int maxCount, boolean multiSelect, unnamed.AttachmentCallback callback, unnamed.AttachmentCallback2 countCallback) {
        attachmentHelper = new unnamed.AttachmentPickerHelper(activity, maxCount, multiSelect, callback, countCallback);
        attachmentHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void AttactmentHelper_updateData(java.util.List<String> urls) {
        attachmentHelper.setPaths(urls);
    }

    @Override
    public void AttachmentHelper_OnAddNewItemClick() {
        attachmentHelper.onAddNewItemClick();
    }

    @Override
    public byte[][] AttactmentHelper_getAttachmentBytesList() {
        return attachmentHelper.getAttachmentBytesList();
    }

    @Override
    public java.util.List<unnamed.AttachItem> AttactmentHelper_getDataList() {
        return attachmentHelper.getItems();
    }
}
