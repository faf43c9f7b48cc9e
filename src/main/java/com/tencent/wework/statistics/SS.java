package com.tencent.wework.statistics;

import android.content.Context;

import com.tencent.wework.standin.AccountServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics: each report is a counter id, a key and a value (or a counted item), sent with who
 * reports it (the user, the enterprise and the app's version, set by setReportInfo) to the
 * statistics server, which keeps it.
 */
public final class SS {

    /** The items whose use is counted. */
    public enum EmCountReportItem {
        ADD_CONTACT_WECHAT_CLICK,
        ANNOUNCE_CLICK,
        AUTH_ADD_AUTHORITY_INFORM,
        AUTH_ADD_SET_AUTHORITY,
        AUTH_AUTHORITY_INFORM_SUCCESS,
        AUTH_AUTH_CHOOSE_WECHAT_AUTHORITY,
        AUTH_AUTH_CHOOSE_WECHAT_AUTHORITY_INFORM,
        AUTH_CHOOSE_WECHAT_VERIFY,
        AUTH_CHOOSE_WECHAT_VERIFY_INFORM,
        AUTH_SET_AUTHORITY,
        AUTH_VERIFY_INFORM_SUCCESS,
        AskExpenseEntryCnt,
        AskLeaveEntryCnt,
        BBS_WORKBENCH_ENTRY_CLICK,
        BMHB_CARD_WXINVITE_AS,
        BMHB_CARD_WXINVITE_SUC,
        BMHB_HBDETAIL_WXINVITE_AS,
        BMHB_HBDETAIL_WXINVITE_SUCC,
        BUSINESS_CARD_BIGHEAD,
        CAMERA_CHANGE_CLICK,
        CAMERA_ON_CLICK,
        CANCEL_CREATE_GROUP,
        CHAT_GROUPADD_SHARECHATHISTORY,
        CLICK_ENTERPRISE_MAIL,
        CONTACT_ADMIN,
        CS_CLICK,
        CS_FEEDBACK,
        DIAG_ENTER_APP_DETAIL,
        DIAG_ENTER_DOCK,
        DOCK_BACK_DIAG,
        DOCK_BACK_HOME,
        EDU_NOTICE_CLICK_TAB,
        ENTER_DOCK_APP,
        EncryptAuthStart,
        FULI_JI_MOBILESET_SHOW,
        GIF_SEND_USE_EMOTION,
        GIF_SEND_USE_FILE,
        GROUPPACKET_COVER_INVITE_SUC,
        GROUPPACKET_DETAIL_INVITE_SUC,
        GROUP_ADD_CONTACT_CLICK,
        GROUP_ADD_CONTACT_DEFINE_CLICK,
        GROUP_BANNER_ENTER_FAIL,
        HB_DETAILINVITE_SUCC,
        HB_INVITECRD_CLICK,
        HB_INVITECRD_SUCC,
        HB_RANKCARD_INVITE_SUCC,
        HB_SHARE_GET,
        HB_SHARE_TOPLIST,
        HOME_ENTER_APP_DETAIL,
        HOME_ENTER_DOCK,
        INCALL_VIDEO_MOBILE_NETWORK_POP,
        INCALL_VIDEO_MOBILE_NETWORK_POP_SURE,
        INDUSTRY_RED_APPEAR,
        INTENT_INTERCEPTOR_SO_LOAD_FAILED,
        INTENT_INTERCEPTOR_SO_LOAD_SUCCESS,
        INVITATION_PAGE_CONFIRM,
        ITIL_RED_ENVELOPE_BASE_WXINVITE_SUCC,
        ITIL_RED_ENVELOPE_INVITE_ADD_CONTACT,
        ITIL_RED_ENVELOPE_INVITE_CONTACT,
        ITIL_RED_ENVELOPE_INVITE_FRONTPAGE,
        ITIL_RED_ENVELOPE_INVITE_PACKETS,
        ITIL_RED_ENVELOPE_INVITE_QIYEWEIXINTUANDUI,
        ITIL_RED_ENVELOPE_INVITE_XIAOMISHU,
        ITIL_RED_ENVELOPE_PH_ADDLIST_MEMBER_ALL,
        ITIL_RED_ENVELOPE_PH_ADDLIST_MEMBER_DONE,
        ITIL_RED_ENVELOPE_WS_ASCLICK,
        ITIL_RED_ENVELOPE_WS_CLICK,
        ITIL_RED_ENVELOPE_WX_ADDLIST_DONE,
        ITIL_RED_ENVELOPE_WX_ADDLIST_MEMBER_ALL,
        KEFUMSG_VID,
        LINKCORP_APP_OPEN,
        LINKCORP_MINIPROGRAM_OPEN,
        MANAGECORP_ONLINEHELP_SHOW,
        MINISIZI_CLICK,
        OPENHBTEXT_CLICK_SUCC,
        ORGTAB_INVITE_CLICK,
        ORGTAB_INVITE_SUCC,
        PERSONALINFO_NAME_NICKNAME,
        PERSONALINFO_NAME_REALNAME,
        PHONE_ACCESS_CLICK,
        PHONE_ACCESS_DEFINE_CLICK,
        PRE_DOWNLOAD_SO_FAILURE_MD53,
        PRE_DOWNLOAD_SO_SUCCESS3,
        PSTN_BOTH_ENTRANCE_SETTING,
        REDSPOT_GUIDE_READSTAT_OPTION_SHOW,
        REFUSE_MES_WW,
        REST_FOR_SHORT_TIME,
        REST_OFF_DUTY,
        SELECT_IMAGE_COUNT,
        SEM_CARD_CLICK_ANNOUNCEMENT,
        SEM_CARD_CLICK_APPROVAL,
        SEM_CARD_CLICK_ATTENDANCE,
        SEM_CARD_CLICK_CORPPHONE,
        SEM_CARD_CLICK_MAIL,
        SEM_CARD_CLICK_REPORT,
        SEM_CARD_CLICK_STORAGE,
        SEM_CARD_CLICK_WORKMATE,
        SEND_EMOTION_ONLINE_RECOMMEND_EIGHT,
        SEND_EMOTION_ONLINE_RECOMMEND_FIVE,
        SEND_EMOTION_ONLINE_RECOMMEND_FOUR,
        SEND_EMOTION_ONLINE_RECOMMEND_ONE,
        SEND_EMOTION_ONLINE_RECOMMEND_SEVEN,
        SEND_EMOTION_ONLINE_RECOMMEND_SIX,
        SEND_EMOTION_ONLINE_RECOMMEND_THREE,
        SEND_EMOTION_ONLINE_RECOMMEND_TWO,
        SENT_ROOM_ANNOUNCEMENT_ATALL,
        SENT_ROOM_ANNOUNCEMENT_NOTATALL,
        SHARE_CLICK,
        SHARE_FAV_CLICK,
        SHARE_FILE_CLICK,
        SHARE_USING_FAV_CLICK,
        SHARE_USING_FILE_CLICK,
        SIGLE_ADD_CONTACT_CLICK,
        SIGLE_ADD_CONTACT_DEFINE_CLICK,
        SIGLE_PHONE_ACCESS_EMPTYNUMBER_CLICK,
        SIGLE_PHONE_ACCESS_HIDENUMBER_CLICK,
        SPEnter,
        TJQY_TUIJIAN_CLICK,
        TJQY_WEIXIN_PEOPLE,
        TJQY_YAOQING_CLICK,
        TRANSFER_WORDS_FAIL_NETWORK,
        TRANSLATE_MESSAGE_NETWORK_FAIL,
        VIDEO_LD_CHANGE_VOIP,
        VOIP_GROUP_AVATAR_RECALL_CLICK,
        VOIP_NET_BAD_POP_PHONE_ACCESS,
        VOIP_NET_BAD_SELF_NOTICE,
        YJ_ACS_SUCC,
        YJ_ACS_WX
    }

    /** Counts that need no counter id, only a key. */
    public static final class LightReport {

        private LightReport() {
        }

        public static void count(String key) {
            send("light", 0, key, "1", 0L);
        }
    }

    private static String appVersion = "";
    private static long vid;
    private static long gid;
    private static long corpId;
    private static String extra = "";
    private static final Map<String, Long> traces = new HashMap<>();

    private SS() {
    }

    /** Who the reports come from: the app's version, the user, the enterprise and more. */
    public static synchronized void setReportInfo(Context context, String version, long vid, long gid, long corpId, String extra) {
        SS.appVersion = version == null ? "" : version;
        SS.vid = vid;
        SS.gid = gid;
        SS.corpId = corpId;
        SS.extra = extra == null ? "" : extra;
    }

    public static void e(int id, String key, int value) {
        send("kv", id, key, String.valueOf(value), 0L);
    }

    public static void f(int id, String key, int value) {
        send("kv", id, key, String.valueOf(value), 0L);
    }

    public static void report(int id, String key, int value) {
        send("kv", id, key, String.valueOf(value), 0L);
    }

    public static void report(int id, String key, long value) {
        send("kv", id, key, String.valueOf(value), 0L);
    }

    public static void reportKv(int id, String key, int value) {
        send("kv", id, key, String.valueOf(value), 0L);
    }

    public static void reportKvImmediately(int id, String key, int value) {
        send("kv", id, key, String.valueOf(value), 0L);
    }

    public static void reportKvEvent(int id, String key, int value) {
        send("event", id, key, String.valueOf(value), 0L);
    }

    public static void reportEvent(int id, String key) {
        send("event", id, key, "1", 0L);
    }

    public static void reportEvent(int id, String key, int value) {
        send("event", id, key, String.valueOf(value), 0L);
    }

    public static void reportCount(int id, String key, int value) {
        send("count", id, key, String.valueOf(value), 0L);
    }

    public static void reportKeyCount(int id, String key, int value) {
        send("count", id, key, String.valueOf(value), 0L);
    }

    public static void reportKvCounter(int id, String key, int value) {
        send("count", id, key, String.valueOf(value), 0L);
    }

    public static void reportCountRecord(int id, String key, int value) {
        send("count", id, key, String.valueOf(value), 0L);
    }

    public static void reportIdKey(int id, String key, int value) {
        send("count", id, key, String.valueOf(value), 0L);
    }

    /** A count sent once per user and key. */
    public static void reportUniqueKv(int id, String key, int value) {
        send("unique", id, key, String.valueOf(value), 0L);
    }

    /** A record under the counter id: the key and a text value. */
    public static void addCommonRecordByVid(int id, String key, String value) {
        send("record", id, key, value, 0L);
    }

    public static void reportKvByCorp(int id, String key, int value, long corpId) {
        send("corp", id, key, String.valueOf(value), corpId);
    }

    public static void reportCountWithValue(int id, String key, int value, long corpId) {
        send("corp", id, key, String.valueOf(value), corpId);
    }

    public static void addCorpRecord(int id, String key, String value, long corpId) {
        send("corp", id, key, value, corpId);
    }

    public static void reportEventWithGid(int id, String key, int value, long gid) {
        send("gid", id, key, String.valueOf(value), gid);
    }

    public static void reportWithGid(int id, String key, int value, long gid) {
        send("gid", id, key, String.valueOf(value), gid);
    }

    public static void reportGidCount(int id, String key, int value, long gid) {
        send("gid", id, key, String.valueOf(value), gid);
    }

    /** A record of several values under the key: "value1|value2". */
    public static void reportKvs(int id, String key, String value1, String value2, long gid) {
        send("gid", id, key, value1 + "|" + value2, gid);
    }

    /** A detailed record: the log id, the counter id and key, and what happened. */
    public static void reportDetail(int logId, int id, String key, int value, String scene, int type, int error, String result) {
        send("detail", id, key, logId + "|" + value + "|" + scene + "|" + type + "|" + error + "|" + result, 0L);
    }

    public static void report(EmCountReportItem item, long count) {
        send("item", item.ordinal(), item.name(), String.valueOf(count), 0L);
    }

    public static void reportCount(EmCountReportItem item, int count) {
        countItem(item, count);
    }

    public static void count(EmCountReportItem item, int count) {
        countItem(item, count);
    }

    public static void countReport(EmCountReportItem item, int count) {
        countItem(item, count);
    }

    public static void reportItem(EmCountReportItem item, int count) {
        countItem(item, count);
    }

    public static void reportItemCount(EmCountReportItem item, int count) {
        countItem(item, count);
    }

    public static void addCountReport(EmCountReportItem item, int count) {
        countItem(item, count);
    }

    /** Something happened once, at this moment. */
    public static void markEvent(String key) {
        send("mark", 0, key, String.valueOf(System.currentTimeMillis()), 0L);
    }

    /** Starts timing the key; stopTrace reports how long it took. */
    public static void startTrace(String key) {
        synchronized (traces) {
            traces.put(key, System.currentTimeMillis());
        }
    }

    public static void stopTrace(String key) {
        Long start;
        synchronized (traces) {
            start = traces.remove(key);
        }
        if (start != null) {
            send("trace", 0, key, String.valueOf(System.currentTimeMillis() - start), 0L);
        }
    }

    private static void countItem(EmCountReportItem item, int count) {
        send("item", item.ordinal(), item.name(), String.valueOf(count), 0L);
    }

    private static void send(String kind, int id, String key, String value, long target) {
        JSONObject report = new JSONObject();
        try {
            synchronized (SS.class) {
                report.put("kind", kind).put("id", id).put("key", key).put("value", value)
                        .put("target", target).put("vid", vid).put("gid", gid).put("corpId", corpId)
                        .put("appVersion", appVersion).put("extra", extra)
                        .put("time", System.currentTimeMillis());
            }
        } catch (JSONException e) {
            return;
        }
        AccountServer.report(report);
    }
}
