package com.tencent.wework.wedoc.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.standin.EnterpriseServer;
import com.tencent.wework.wedoc.api.DocUrlUtil;
import com.tencent.wework.wedoc.api.IWeDoc;
import com.tencent.wework.wedoc.model.api.OnUrlReady;

import java.io.File;

/**
 * The documents module: a session with each document service is a ticket that the server hands
 * out for the signed-in user (empty when none is open); documents kept on the device live in the
 * profile's "wedoc" folder.
 */
public class WeDocImpl implements IWeDoc {

    static final String DOC_PREVIEW_ACTIVITY = "com.tencent.wework.wedoc.controller.DocPreviewActivity";
    static final String TCNT_DOC_PREVIEW_ACTIVITY = "com.tencent.wework.wedoc.controller.TcntDocPreviewActivity";

    private volatile String docSession = "";
    private volatile String tcntDocSession = "";
    private volatile boolean floatViewHidden = false;

    private static String newSession(String service) {
        long vid = Profile.getInstance().vid();
        return vid == 0L ? "" : service + ":" + vid + ":" + EnterpriseServer.get().nextId();
    }

    @Override
    public void clearCache() {
        File[] files = new File(Profile.getInstance().path(), "wedoc").listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
    }

    @Override
    public void buildLinkMessage(final com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem docItem,
                                 final com.tencent.wework.foundation.callback.ICommonLinkMessageCallback callback) {
        boolean asked = unnamed.TcntDocUtil.getShareUrl(docItem, (errCode, shareCode, shareUrl, unused) -> {
            com.tencent.wework.foundation.model.pb.WwRichmessage.LinkMessage linkMessage = new com.tencent.wework.foundation.model.pb.WwRichmessage.LinkMessage();
            if (errCode == 0) {
                linkMessage.title = docItem.title;
                linkMessage.linkUrl = shareUrl == null ? new byte[0] : shareUrl.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }
            callback.onResult(errCode, linkMessage);
        });
        if (!asked) {
            callback.onResult(1, new com.tencent.wework.foundation.model.pb.WwRichmessage.LinkMessage());
        }
    }

    @Override
    public android.content.Intent obtainDocListIntent() {
        android.content.Intent intent = new android.content.Intent(unnamed.ResourceUtils.appContext, com.tencent.wework.wedoc.controller.WeDocListActivity.class);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public android.content.Intent obtainIntent_WeDocListActivity(android.app.Activity activity) {
        return new android.content.Intent(activity, com.tencent.wework.wedoc.controller.WeDocListActivity.class);
    }

    @Override
    public int getReportId() {
        return REPORT_ID;
    }

    /** The statistics id of the documents. */
    private static final int REPORT_ID = 79505457;

    @Override
    public void clearSession() {
        docSession = "";
    }

    @Override
    public void clearSession_TcntDocSessionManager() {
        tcntDocSession = "";
    }

    @Override
    public void updateSession_DocSessionManager() {
        docSession = newSession("doc");
    }

    @Override
    public void updateSession_TcntDocSessionManager() {
        tcntDocSession = newSession("tcntdoc");
    }

    @Override
    public void reshowWeDocFloatViewCtrlFactory() {
        floatViewHidden = false;
    }

    @Override
    public void hideWeDocFloatViewCtrlFactory() {
        floatViewHidden = true;
    }

    /** The documents of a service: those on its host; opening one first opens a session with it. */
    private final class ServiceDocs implements DocUrlUtil {
        private final String host;
        private final boolean tcnt;

        ServiceDocs(String host, boolean tcnt) {
            this.host = host;
            this.tcnt = tcnt;
        }

        @Override
        public boolean isMailDocUrl(String url) {
            return url != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
        }

        @Override
        public void doLoginAndRefreshSt(String url, OnUrlReady onReady) {
            if ((tcnt ? tcntDocSession : docSession).isEmpty()) {
                if (tcnt) {
                    updateSession_TcntDocSessionManager();
                } else {
                    updateSession_DocSessionManager();
                }
            }
            if (!(tcnt ? tcntDocSession : docSession).isEmpty() && onReady != null) {
                onReady.onReady(url);
            }
        }
    }

    private final DocUrlUtil weDocUtil = new ServiceDocs("doc.weixin.qq.com", false);
    private final DocUrlUtil tcntDocUtil = new ServiceDocs("docs.qq.com", true);
    private volatile long startTime;

    @Override
    public DocUrlUtil getWeDocUtil() {
        return weDocUtil;
    }

    @Override
    public DocUrlUtil getTnctDocUtil() {
        return tcntDocUtil;
    }

    @Override
    public void setStartTime(long time) {
        startTime = time;
    }

    private static Intent preview(Context context, String activity, String url, long msgId) {
        return new Intent().setClassName(context, activity).putExtra("extra_url", url).putExtra("extra_msg_id", msgId);
    }

    @Override
    public Intent createIntentForMailDoc_DocPreviewActivity(Context context, String url, long msgId) {
        return preview(context, DOC_PREVIEW_ACTIVITY, url, msgId);
    }

    @Override
    public Intent createIntentForMailDoc_TcntDocPreviewActivity(Context context, String url, long msgId) {
        return preview(context, TCNT_DOC_PREVIEW_ACTIVITY, url, msgId);
    }

    @Override
    public Intent createIntentForTcntDoc_TcntDocPreviewActivity(Context context, String url, long msgId) {
        return preview(context, TCNT_DOC_PREVIEW_ACTIVITY, url, msgId);
    }

    @Override
    public void startDocPreviewActivity(Intent intent, Activity activity) {
        if (activity != null && intent != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void startTcntDocPreviewActivity(Intent intent, Activity activity) {
        startDocPreviewActivity(intent, activity);
    }

    @Override
    public void getShareUrl(boolean isCreator, String docId, String shareCode,
                            com.tencent.wework.foundation.callback.ICommonThreeStringCallback callback) {
        if (isCreator) {
            com.tencent.wework.foundation.logic.TcntDocService.getService().GetShareUrlForCreator(docId, callback);
        } else {
            com.tencent.wework.foundation.logic.TcntDocService.getService().GetShareUrlForNoCreator(shareCode, callback);
        }
    }
}
