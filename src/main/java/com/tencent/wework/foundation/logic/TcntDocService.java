package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.ICommonBooleanCallback2;
import com.tencent.wework.foundation.callback.ICommonThreeStringCallback;
import com.tencent.wework.foundation.callback.ITcntGetJumpUrlCallback;
import com.tencent.wework.standin.DiskServer;

import org.json.JSONObject;

/**
 * The online documents of the current profile, asked of the server: the address to open a
 * document at, its share link, and whether documents may be created from the main list. Unknown
 * documents answer error code 1.
 */
public class TcntDocService {

    public static TcntDocService getService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetTcntDocService();
    }

    /** Takes the document list afresh; the stand-in's list is always current. */
    public void SyncTcntDoc() {
    }

    public boolean isTcntDocCreateInMainListEnable() {
        return DiskServer.get().docCreateInMainListEnabled();
    }

    /** The addresses of the user's online documents. */
    public String[] GetDocUrlList() {
        java.util.List<JSONObject> docs = DiskServer.get().docs();
        String[] urls = new String[docs.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = docs.get(i).optString("url");
        }
        return urls;
    }

    /** The address to open the document at, found by its address. */
    public void GenDocJumpUrl(String docUrl, ITcntGetJumpUrlCallback callback) {
        jump(DiskServer.get().findDoc("url", docUrl), callback);
    }

    /** The address to open the document at, found by its id; every jump type opens the document. */
    public void GenDocJumpUrl(String docId, int jumpType, ITcntGetJumpUrlCallback callback) {
        jump(DiskServer.get().findDoc("docId", docId), callback);
    }

    /** Looks the document up ahead of opening it: whether it is known. */
    public void GetDocFastJumpUrlForPrepare(String docId, String docUrl, ICommonBooleanCallback2 callback) {
        JSONObject doc = DiskServer.get().findDoc("docId", docId);
        if (doc == null) {
            doc = DiskServer.get().findDoc("url", docUrl);
        }
        callback.onResult(doc != null ? 0 : 1, doc != null);
    }

    /** The share code and share link of the creator's document, by the document's id. */
    public void GetShareUrlForCreator(String docId, ICommonThreeStringCallback callback) {
        share(DiskServer.get().findDoc("docId", docId), callback);
    }

    /** The share link of a document shared with the user, by its share code. */
    public void GetShareUrlForNoCreator(String shareCode, ICommonThreeStringCallback callback) {
        share(DiskServer.get().findDoc("shareCode", shareCode), callback);
    }

    private static void jump(JSONObject doc, ITcntGetJumpUrlCallback callback) {
        callback.onResult(doc != null ? 0 : 1, doc != null ? doc.optString("url") : "", false);
    }

    private static void share(JSONObject doc, ICommonThreeStringCallback callback) {
        if (doc == null) {
            callback.onResult(1, "", "", "");
        } else {
            callback.onResult(0, doc.optString("shareCode"), doc.optString("shareUrl"), "");
        }
    }
}
