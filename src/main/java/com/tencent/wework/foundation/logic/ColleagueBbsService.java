package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.wework.foundation.observer.IBbsServiceObserver;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The colleague board (bbs) on the server: the notices to the user that are not read yet, read
 * from the server's "bbsNotices" section (each with its kind, "reply" or "comment", and "read").
 */
public class ColleagueBbsService {

    static final String SECTION = "bbsNotices";

    private static final ColleagueBbsService instance = new ColleagueBbsService();

    private final List<IBbsServiceObserver> observers = new CopyOnWriteArrayList<>();

    public static ColleagueBbsService getService() {
        return instance;
    }

    /** How many replies to the user and comments on the user's posts are not read yet. */
    public ColleagueBbsProtocol.NoticeUnReadDigest getNoticeUnreadCount() {
        ColleagueBbsProtocol.NoticeUnReadDigest digest = new ColleagueBbsProtocol.NoticeUnReadDigest();
        for (JSONObject notice : EnterpriseServer.objects(EnterpriseServer.get().list(SECTION))) {
            if (notice.optBoolean("read")) {
                continue;
            }
            if ("reply".equals(notice.optString("kind"))) {
                digest.replyMeCount++;
            } else if ("comment".equals(notice.optString("kind"))) {
                digest.commentMeCount++;
            }
        }
        return digest;
    }

    public void addObserver(IBbsServiceObserver observer) {
        observers.add(observer);
    }

    /** Whether the board shows its red point: some notice to the user is not read yet. */
    public boolean getShowRedPoint() {
        return readLastUnreadMsgInfo() > 0;
    }

    /** How many notices to the user are not read yet. */
    public int readLastUnreadMsgInfo() {
        ColleagueBbsProtocol.NoticeUnReadDigest digest = getNoticeUnreadCount();
        return digest.replyMeCount + digest.commentMeCount;
    }
}
