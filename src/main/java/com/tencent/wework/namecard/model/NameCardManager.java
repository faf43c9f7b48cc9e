package com.tencent.wework.namecard.model;

import com.tencent.wework.foundation.callback.ISuccessCallback;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONObject;

/**
 * The user's business card settings and card wall, kept on the server ("nameCard" of the
 * enterprise data).
 */
public class NameCardManager {

    private static volatile NameCardManager instance;

    private NameCardManager() {
    }

    public static NameCardManager getInstance() {
        if (instance == null) {
            synchronized (NameCardManager.class) {
                if (instance == null) {
                    instance = new NameCardManager();
                }
            }
        }
        return instance;
    }

    /** 0 when a newly made card is shared with colleagues, 1 when it is kept private. */
    public void GetIsShareWhenCreateCard(ISuccessCallback callback) {
        EnterpriseServer server = EnterpriseServer.get();
        boolean share;
        synchronized (server) {
            JSONObject settings = server.data().optJSONObject("nameCard");
            share = settings != null && settings.optBoolean("shareWhenCreate");
        }
        if (callback != null) {
            callback.onResult(share ? 0 : 1);
        }
    }

    /** How many cards on the user's card wall ("wall" of "nameCard") the user has not seen. */
    public int GetWallUnreadCount() {
        EnterpriseServer server = EnterpriseServer.get();
        int unread = 0;
        synchronized (server) {
            JSONObject settings = server.data().optJSONObject("nameCard");
            for (JSONObject card : EnterpriseServer.objects(settings != null ? settings.optJSONArray("wall") : null)) {
                if (!card.optBoolean("seen")) {
                    unread++;
                }
            }
        }
        return unread;
    }
    /**
     * The cards on the user's card wall, in the wall's order: each card's name (field type 1), its
     * company (2) and its position (3, when the card has one); the email as the card's email.
     */
    public java.util.List<unnamed.NameCardWallAdapter.BusinessCardItem2> GetWallCards() {
        EnterpriseServer server = EnterpriseServer.get();
        java.util.List<unnamed.NameCardWallAdapter.BusinessCardItem2> cards = new java.util.ArrayList<>();
        synchronized (server) {
            JSONObject settings = server.data().optJSONObject("nameCard");
            for (JSONObject card : EnterpriseServer.objects(settings != null ? settings.optJSONArray("wall") : null)) {
                com.tencent.wework.foundation.model.pb.WwBusinesscard.BusinessCard info = new com.tencent.wework.foundation.model.pb.WwBusinesscard.BusinessCard();
                info.cardId = new com.tencent.wework.foundation.model.pb.WwBusinesscard.BusinessCard.CardId();
                info.cardId.id = card.optLong("cardId");
                info.fieldList = new com.tencent.wework.foundation.model.pb.WwBusinesscard.FieldInfo[] {
                        field(1, card.optString("name")), field(2, card.optString("corpName")), field(3, card.optString("position"))};
                unnamed.NameCardWallAdapter.BusinessCardItem2 item = new unnamed.NameCardWallAdapter.BusinessCardItem2(
                        new com.tencent.wework.foundation.model.BusinessCard(info, null));
                item.email = card.optString("email");
                cards.add(item);
            }
        }
        return cards;
    }

    /** The user's note on the card of the wall; "" when none. */
    public String GetWallCardRemark(long cardId) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            JSONObject card = wallCard(server, cardId);
            return card != null ? card.optString("remark") : "";
        }
    }

    /** Keeps the card's fields and the user's note as edited. */
    public void UpdateWallCard(long cardId, String name, String corpName, String position, String email, String remark) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            JSONObject card = wallCard(server, cardId);
            if (card == null) {
                return;
            }
            try {
                card.put("name", name).put("corpName", corpName).put("position", position).put("email", email).put("remark", remark);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static JSONObject wallCard(EnterpriseServer server, long cardId) {
        JSONObject settings = server.data().optJSONObject("nameCard");
        for (JSONObject card : EnterpriseServer.objects(settings != null ? settings.optJSONArray("wall") : null)) {
            if (card.optLong("cardId") == cardId) {
                return card;
            }
        }
        return null;
    }

    private static com.tencent.wework.foundation.model.pb.WwBusinesscard.FieldInfo field(int type, String value) {
        com.tencent.wework.foundation.model.pb.WwBusinesscard.FieldInfo field = new com.tencent.wework.foundation.model.pb.WwBusinesscard.FieldInfo();
        field.type = type;
        field.fieldValue = value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return field;
    }
}
