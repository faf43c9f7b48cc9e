package com.tencent.wework.wedoc.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;

/**
 * The documents module: the signed-in user's sessions with the document services (the
 * enterprise's documents and the shared online documents), their cache, and the floating view of
 * a document left open while the user does something else.
 */
public interface IWeDoc extends IApi {

    static IWeDoc get() {
        return MK.service(IWeDoc.class);
    }

    /** Drops the documents kept on the device. */
    void clearCache();

    /** The list of the user's documents, to start from anywhere (a new task). */
    android.content.Intent obtainDocListIntent();

    /** The list of the user's documents, to start from this activity. */
    android.content.Intent obtainIntent_WeDocListActivity(android.app.Activity activity);

    /** The statistics id that uses of the documents are reported under. */
    int getReportId();

    /** The link message that shares the document: its title and share url (error code otherwise). */
    void buildLinkMessage(com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem docItem,
                          com.tencent.wework.foundation.callback.ICommonLinkMessageCallback callback);

    /** Ends the session with the enterprise's document service. */
    void clearSession();

    /** Ends the session with the online document service. */
    void clearSession_TcntDocSessionManager();

    /** Opens a fresh session with the enterprise's document service for the signed-in user. */
    void updateSession_DocSessionManager();

    /** Opens a fresh session with the online document service for the signed-in user. */
    void updateSession_TcntDocSessionManager();

    /** Shows again the floating view of a document left open, when there is one. */
    void reshowWeDocFloatViewCtrlFactory();

    /** Hides the floating view of a document left open. */
    void hideWeDocFloatViewCtrlFactory();

    /** The addresses of the enterprise's document service. */
    DocUrlUtil getWeDocUtil();

    /** The addresses of the online document service. */
    DocUrlUtil getTnctDocUtil();

    /** When the user started opening a document (milliseconds), for the time it takes. */
    void setStartTime(long time);

    /** The preview of an enterprise document at the address, opened from a message (msgId, 0 for none). */
    Intent createIntentForMailDoc_DocPreviewActivity(Context context, String url, long msgId);

    /** The preview of an online document at the address, met in mail or a message. */
    Intent createIntentForMailDoc_TcntDocPreviewActivity(Context context, String url, long msgId);

    /** The preview of an online document at the address. */
    Intent createIntentForTcntDoc_TcntDocPreviewActivity(Context context, String url, long msgId);

    /** Opens the preview of an enterprise document from the activity. */
    void startDocPreviewActivity(Intent intent, Activity activity);

    /** Opens the preview of an online document from the activity. */
    void startTcntDocPreviewActivity(Intent intent, Activity activity);

    /**
     * The share link of a document: by its id when the user created it, else by its share code;
     * the callback hears the result code, the share code, the link and an empty string.
     */
    void getShareUrl(boolean isCreator, String docId, String shareCode,
                     com.tencent.wework.foundation.callback.ICommonThreeStringCallback callback);
}
