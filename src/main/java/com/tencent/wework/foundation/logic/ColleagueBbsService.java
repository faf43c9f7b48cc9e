package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONObject;

/**
 * The colleague board (bbs) on the server: the notices to the user that are not read yet, read
 * from the server's "bbsNotices" section (each with its kind, "reply" or "comment", and "read").
 */
public class ColleagueBbsService {

    static final String SECTION = "bbsNotices";

    private static final ColleagueBbsService instance = new ColleagueBbsService();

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
}
