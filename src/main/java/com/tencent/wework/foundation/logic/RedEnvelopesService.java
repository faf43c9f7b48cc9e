package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.IRedEnvelopesCheckPayCallback;
import com.tencent.wework.foundation.callback.IRedEnvelopesItilGetRemainCallback;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.observer.IRedEnvelopesServiceObserver;
import com.tencent.wework.standin.EnterpriseServer;
import com.tencent.wework.standin.PaymentServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
}
