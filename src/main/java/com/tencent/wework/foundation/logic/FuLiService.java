package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.model.pb.WwFuli;
import com.tencent.wework.standin.AccountServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The welfare cards of the user's enterprise (the mail business card among them). */
public class FuLiService {

    /** Hears the cards: the two result codes (0 for success) and the list. */
    public interface FuLiAllCrardsCallback {
        void onResult(int code, int extraCode, WwFuli.WelfareCardDetailUnionList list);
    }

    /**
     * Exchanges the user's welfare flow, as the server keeps its answer in the user's settings
     * ("flowExchange": code and errmsg); code 0 without it.
     */
    public void FlowExchange(com.tencent.wework.foundation.callback.ICommonResultDataCallback2 callback) {
        JSONObject answer = AccountServer.settings(Profile.getInstance().vid()).optJSONObject("flowExchange");
        WwFuli.WWFlowExchangeResult result = new WwFuli.WWFlowExchangeResult();
        int code = answer == null ? 0 : answer.optInt("code");
        if (answer != null) {
            result.errmsg = answer.optString("errmsg").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        callback.onResult(code, 0, com.google.protobuf.nano.MessageNano.toByteArray(result));
    }

    /**
     * Every card the user has, as the server keeps them in the user's settings ("welfareCards":
     * cardType and, for the mail card, getBefore and getBusicard); none without them.
     */
    public void GetAllFuliCardsDetail(FuLiAllCrardsCallback callback) {
        JSONArray cards = AccountServer.settings(Profile.getInstance().vid()).optJSONArray("welfareCards");
        List<WwFuli.WelfareCardDetailUnion> unions = new ArrayList<>();
        for (int i = 0; cards != null && i < cards.length(); i++) {
            JSONObject card = cards.optJSONObject(i);
            WwFuli.WelfareCardDetailUnion union = new WwFuli.WelfareCardDetailUnion();
            union.carditem = new WwFuli.WelfareCardDetailUnion.Carditem();
            union.carditem.cardtype = card.optInt("cardType");
            union.carditem.mailinfo = new WwFuli.MailBusiCardRecord();
            union.carditem.mailinfo.getBefore = card.optBoolean("getBefore");
            union.carditem.mailinfo.getBusicard = card.optBoolean("getBusicard");
            unions.add(union);
        }
        WwFuli.WelfareCardDetailUnionList list = new WwFuli.WelfareCardDetailUnionList();
        list.unionlist = unions.toArray(new WwFuli.WelfareCardDetailUnion[0]);
        callback.onResult(0, 0, list);
    }
}
