package com.tencent.wework.wedoc.api;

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
}
