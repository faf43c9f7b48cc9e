package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.ICommonCallback;
import com.tencent.wework.foundation.callback.ICommonCallback3;
import com.tencent.wework.foundation.callback.IRedEnvelopesCheckPayCallback;
import com.tencent.wework.foundation.callback.IRedEnvelopesGenCallback;
import com.tencent.wework.foundation.callback.IRedEnvelopesItilGetRemainCallback;
import com.tencent.wework.foundation.model.RedEnvelopesGenResult;
import com.tencent.wework.foundation.model.RedEnvelopesQueryDetailResult;
import com.tencent.wework.foundation.model.RedEnvelopesRecvInfo;
import com.tencent.wework.foundation.model.RedEnvelopesSendInfo;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.foundation.observer.IRedEnvelopesServiceObserver;
import com.tencent.wework.standin.EnterpriseServer;
import com.tencent.wework.standin.PaymentServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Red envelopes: whether one has been paid (asked of the payment service), error reports of the
 * pay flow, the enterprise's remaining invite red envelopes, and the members invited with one
 * (memberType 1 from the phone's contacts, 2 from WeChat friends), kept by the server.
 */
public class RedEnvelopesService {

    static final String INVITED_MEMBERS = "hongBaoInvitedMembers";
    static final String ERROR_REPORTS = "hongBaoErrorReports";
    static final String SKINS = "hongBaoSkins";
    static final String ORDERS = "hongBaoOrders";
    static final String CONFIG = "hongBaoConfig";
    static final String HONGBAOS = "hongBaos";

    /** The covers of the last OperateHBSkinList, as the server sent them: the local copy. */
    private byte[][] cachedSkins = new byte[0][];
    private long cachedDefaultMid;

    private static final RedEnvelopesService instance = new RedEnvelopesService();

    private final List<IRedEnvelopesServiceObserver> observers = new ArrayList<>();

    public static RedEnvelopesService getService() {
        return instance;
    }

    public synchronized void AddObserver(IRedEnvelopesServiceObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void RemoveObserver(IRedEnvelopesServiceObserver observer) {
        observers.remove(observer);
    }

    /** The callback gets whether the red envelope hongbaoid is paid, with error code 0. */
    public void checkHongBaoPay(String hongbaoid, String extra, IRedEnvelopesCheckPayCallback callback) {
        boolean paid = PaymentServer.get().isPaid(hongbaoid);
        if (callback != null) {
            callback.onResult(paid, 0);
        }
    }

    /** Sends the server a report that the step of the pay flow of qrcode failed with code. */
    public void doHongBaoLogicErrReport(String qrcode, String step, int code) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            try {
                server.list(ERROR_REPORTS).put(new JSONObject()
                        .put("qrcode", qrcode)
                        .put("step", step)
                        .put("code", code));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Buys the gift envelopes of the scanned code: the server makes an order (type, qrcode) to be
     * paid through WeChat and answers with what the WeChat payment needs.
     */
    public void buyLishi(int type, String qrcode, IRedEnvelopesGenCallback callback) {
        EnterpriseServer server = EnterpriseServer.get();
        WwRedenvelopes.HongBaoGenInfo info = new WwRedenvelopes.HongBaoGenInfo();
        synchronized (server) {
            long id = server.nextId();
            info.hongbaoid = String.valueOf(id);
            info.reqkey = "prepay" + id;
            info.noncestr = Long.toHexString(id);
            info.timestamp = System.currentTimeMillis() / 1000L;
            info.extend = "Sign=WXPay";
            try {
                server.list(ORDERS).put(new JSONObject()
                        .put("hongbaoid", info.hongbaoid)
                        .put("type", type)
                        .put("qrcode", qrcode)
                        .put("createTime", info.timestamp));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        callback.onResult(true, 0, new RedEnvelopesGenResult(info));
    }

    /** The enterprise's red envelope settings (the tips shown, how many incentive envelopes at most). */
    public WwRedenvelopes.HongBaoConfig getHongBaoConfig() {
        JSONObject json = EnterpriseServer.get().section(CONFIG);
        WwRedenvelopes.HongBaoConfig config = new WwRedenvelopes.HongBaoConfig();
        config.itilHongBaoRedTips = json.optString("itilHongBaoRedTips").getBytes(StandardCharsets.UTF_8);
        config.maxincentivecnt = json.optInt("maxincentivecnt");
        return config;
    }

    /** The callback gets two result codes (0, 0) and the enterprise's remaining count. */
    public void itilGetCorpRemain(IRedEnvelopesItilGetRemainCallback callback) {
        JSONObject corp = EnterpriseServer.get().data().optJSONObject("corp");
        int remain = corp == null ? 0 : corp.optInt("hongBaoRemain", 0);
        if (callback != null) {
            callback.onResult(0, 0, remain);
        }
    }

    /** Adds the members to the invited ones; a member already there takes the new type. */
    public void ItilSetInvitedMemberList(ArrayList<WwRedenvelopes.ItilHBInviteMember> list) {
        if (list == null) {
            return;
        }
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            for (WwRedenvelopes.ItilHBInviteMember member : list) {
                removeInvited(server, member.vid);
                try {
                    server.list(INVITED_MEMBERS).put(new JSONObject()
                            .put("vid", member.vid)
                            .put("memberType", member.memberType));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public void ItilDelInvitedMemberList(long vid) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            removeInvited(server, vid);
        }
    }

    public long[] ItilGetInvitedMemberListForPhone() {
        return invitedOfType(1);
    }

    public long[] ItilGetInvitedMemberListForUnionId() {
        return invitedOfType(2);
    }

    private static void removeInvited(EnterpriseServer server, long vid) {
        JSONArray array = server.list(INVITED_MEMBERS);
        for (int i = array.length() - 1; i >= 0; i--) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && item.optLong("vid") == vid) {
                array.remove(i);
            }
        }
    }

    private static long[] invitedOfType(int memberType) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            JSONArray array = server.list(INVITED_MEMBERS);
            List<Long> vids = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null && item.optInt("memberType") == memberType) {
                    vids.add(item.optLong("vid"));
                }
            }
            long[] result = new long[vids.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = vids.get(i);
            }
            return result;
        }
    }

    /** The red envelopes the user got, newest first: one row per envelope, with the user's share. */
    public RedEnvelopesRecvInfo[] GetRecvHongBaoList() {
        long self = AccountServer.sessionVid();
        List<RedEnvelopesRecvInfo> list = new ArrayList<>();
        for (JSONObject hongBao : EnterpriseServer.objects(EnterpriseServer.get().list(HONGBAOS))) {
            for (JSONObject receiver : EnterpriseServer.objects(hongBao.optJSONArray("receivers"))) {
                if (receiver.optLong("vid") == self) {
                    WwRedenvelopes.HongBaoRecvInfo info = new WwRedenvelopes.HongBaoRecvInfo();
                    info.hongbaoid = hongBao.optString("hongbaoid");
                    info.vid = hongBao.optLong("senderVid");
                    info.sendername = hongBao.optString("senderName").getBytes(StandardCharsets.UTF_8);
                    info.hongbaotype = hongBao.optInt("hongbaotype");
                    info.amount = receiver.optLong("amount");
                    info.recvtime = receiver.optInt("recvtime");
                    list.add(0, new RedEnvelopesRecvInfo(info));
                }
            }
        }
        return list.toArray(new RedEnvelopesRecvInfo[0]);
    }

    /** The red envelopes the user sent, newest first, with how many of them were collected. */
    public RedEnvelopesSendInfo[] GetSendHongBaoList() {
        List<RedEnvelopesSendInfo> list = new ArrayList<>();
        for (JSONObject hongBao : EnterpriseServer.objects(EnterpriseServer.get().list(HONGBAOS))) {
            if (hongBao.optLong("senderVid") == AccountServer.sessionVid()) {
                WwRedenvelopes.HongBaoSendInfo info = new WwRedenvelopes.HongBaoSendInfo();
                info.hongbaoid = hongBao.optString("hongbaoid");
                info.hongbaotype = hongBao.optInt("hongbaotype");
                info.amount = hongBao.optLong("amount");
                info.sendtime = hongBao.optInt("sendtime");
                info.totalnum = hongBao.optInt("totalnum");
                info.status = hongBao.optInt("status");
                info.recvNum = EnterpriseServer.objects(hongBao.optJSONArray("receivers")).size();
                list.add(0, new RedEnvelopesSendInfo(info));
            }
        }
        return list.toArray(new RedEnvelopesSendInfo[0]);
    }

    /** A red envelope's details with who collected it, in the order they collected (null when unknown). */
    public RedEnvelopesQueryDetailResult QueryHongBaoDetail(String hongbaoid) {
        for (JSONObject hongBao : EnterpriseServer.objects(EnterpriseServer.get().list(HONGBAOS))) {
            if (hongBao.optString("hongbaoid").equals(hongbaoid)) {
                WwRedenvelopes.HongBaoDetailInfo info = new WwRedenvelopes.HongBaoDetailInfo();
                info.hongbaoid = hongbaoid;
                info.hongbaotype = hongBao.optInt("hongbaotype");
                info.status = hongBao.optInt("status");
                info.wishing = hongBao.optString("wishing");
                info.sendervid = hongBao.optLong("senderVid");
                info.totalnum = hongBao.optInt("totalnum");
                info.totalamount = hongBao.optLong("amount");
                info.gentime = hongBao.optInt("sendtime");
                List<RedEnvelopesRecvInfo> receivers = new ArrayList<>();
                for (JSONObject receiver : EnterpriseServer.objects(hongBao.optJSONArray("receivers"))) {
                    WwRedenvelopes.HongBaoRecvInfo recv = new WwRedenvelopes.HongBaoRecvInfo();
                    recv.hongbaoid = hongbaoid;
                    recv.vid = receiver.optLong("vid");
                    recv.amount = receiver.optLong("amount");
                    recv.recvtime = receiver.optInt("recvtime");
                    receivers.add(new RedEnvelopesRecvInfo(recv));
                }
                return new RedEnvelopesQueryDetailResult(info, receivers.toArray(new RedEnvelopesRecvInfo[0]));
            }
        }
        return null;
    }

    /** The default cover's material id from the last cover list (0 before one was fetched). */
    public synchronized long GetCachedDefaultMaterialId() {
        return cachedDefaultMid;
    }

    /** The covers (serialized WWHBSkinInfo) from the last cover list, empty before one was fetched. */
    public synchronized byte[][] GetCachedMaterailList() {
        return cachedSkins;
    }

    /**
     * The enterprise's red envelope covers for the WeChat user wxUin: type 0 lists them, type 1
     * first receives the cover mid (refused with code 1 once the cover is exhausted). The callback
     * gets the code, the default cover's mid and the covers.
     */
    public void OperateHBSkinList(int type, int wxUin, long mid, ICommonCallback3 callback) {
        EnterpriseServer server = EnterpriseServer.get();
        int code = 0;
        byte[][] skins;
        long defaultMid;
        synchronized (server) {
            JSONObject section = server.data().optJSONObject(SKINS);
            JSONArray covers = section == null ? new JSONArray() : section.optJSONArray("covers");
            long self = AccountServer.sessionVid();
            if (type == 1) {
                JSONObject cover = findCover(covers, mid);
                if (cover == null || skinStatus(cover, self) == 3) {
                    code = 1;
                } else if (skinStatus(cover, self) == 2) {
                    if (cover.optJSONArray("gotVids") == null) {
                        try {
                            cover.put("gotVids", new JSONArray());
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                    cover.optJSONArray("gotVids").put(self);
                }
            }
            skins = new byte[covers == null ? 0 : covers.length()][];
            for (int i = 0; i < skins.length; i++) {
                skins[i] = WwRedenvelopes.WWHBSkinInfo.toByteArray(toSkin(covers.optJSONObject(i), self));
            }
            defaultMid = section == null ? 0L : section.optLong("defaultMid");
        }
        synchronized (this) {
            cachedSkins = skins;
            cachedDefaultMid = defaultMid;
        }
        callback.call(code, defaultMid, 0L, "", skins);
    }

    /**
     * Whether the WeChat user gid has received the cover mid: the callback gets the code, the
     * cover's status (1 received, 2 not yet, 3 exhausted) and its jump to a mini program.
     */
    public void CheckMidWXReciveState(int gid, long mid, ICommonCallback callback) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            JSONObject section = server.data().optJSONObject(SKINS);
            JSONObject cover = findCover(section == null ? null : section.optJSONArray("covers"), mid);
            if (cover == null) {
                callback.call(1, 0L, 0L, null);
                return;
            }
            WwRedenvelopes.WWHBSkinInfo skin = toSkin(cover, AccountServer.sessionVid());
            callback.call(0, skin.cardinfo.skinStatus, 0L, WwRichmessage.WxAppUrlMessage.toByteArray(skin.jumpwxNativeParm));
        }
    }

    private static JSONObject findCover(JSONArray covers, long mid) {
        for (int i = 0; covers != null && i < covers.length(); i++) {
            if (covers.optJSONObject(i).optLong("mid") == mid) {
                return covers.optJSONObject(i);
            }
        }
        return null;
    }

    /** 1 when vid has received the cover, else 3 when all are given out, else 2. */
    /** What the server says of a cover's status (1 got, 2 not got yet, 3 all given out). */
    private static final String[] STATUS_WORDINGS = {"", "Received", "Not received yet", "All given out"};

    private static int skinStatus(JSONObject cover, long vid) {
        JSONArray got = cover.optJSONArray("gotVids");
        for (int i = 0; got != null && i < got.length(); i++) {
            if (got.optLong(i) == vid) {
                return 1;
            }
        }
        int limit = cover.optInt("exhaustLimit");
        return limit > 0 && got != null && got.length() >= limit ? 3 : 2;
    }

    private static byte[] utf8(JSONObject json, String key) {
        return json.optString(key).getBytes(StandardCharsets.UTF_8);
    }

    private static WwRedenvelopes.WWHBSkinInfo toSkin(JSONObject cover, long vid) {
        WwRedenvelopes.WWHBSkinInfo skin = new WwRedenvelopes.WWHBSkinInfo();
        skin.materialInfo = new WwRedenvelopes.WWMaterialInfo();
        skin.materialInfo.mid = cover.optLong("mid");
        skin.materialInfo.version = cover.optInt("version");
        skin.materialInfo.mName = utf8(cover, "name");
        skin.materialInfo.wording = utf8(cover, "wording");
        skin.materialInfo.logoImage = utf8(cover, "logoImage");
        skin.materialInfo.receiveImage = utf8(cover, "receiveImage");
        skin.cardinfo = new WwRedenvelopes.WWHBSkinPreviewCardInfo();
        skin.cardinfo.skinStatus = skinStatus(cover, vid);
        skin.cardinfo.skinStatusWording = STATUS_WORDINGS[skin.cardinfo.skinStatus].getBytes(StandardCharsets.UTF_8);
        skin.cardinfo.skinExhaustLimit = cover.optInt("exhaustLimit");
        JSONArray got = cover.optJSONArray("gotVids");
        skin.cardinfo.skinRecvCount = got == null ? 0 : got.length();
        skin.jumpwxNativeParm = new WwRichmessage.WxAppUrlMessage();
        skin.jumpwxNativeParm.params = utf8(cover, "jumpParams");
        return skin;
    }
}
