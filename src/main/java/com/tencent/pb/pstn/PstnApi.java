package com.tencent.pb.pstn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.tencent.pb.pstn.api.IPstn;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONObject;

import com.tencent.wework.common.model.UserSceneType;

import unnamed.AccountCacheHelper;
import unnamed.ListDialog;
import unnamed.ListItem2;
import unnamed.R;
import unnamed.ResourceUtils;

/**
 * The phone-call module as the corp has it: calls by phone and the general number are open when
 * the corp's config on the server says so ("pstnEnabled", "generalNumber"); whether the phone is
 * busy is the device's own call state. This build has no screen of its own for phone calls.
 */
public class PstnApi implements IPstn {

    private static JSONObject corpConfig() {
        JSONObject corp = EnterpriseServer.get().data().optJSONObject("corp");
        JSONObject config = corp == null ? null : corp.optJSONObject("config");
        return config == null ? new JSONObject() : config;
    }

    @Override
    public void initPstnEngine() {
        // The phone-call engine is started with the call: nothing to prepare at sign-in.
    }

    @Override
    public boolean isPstnEnabled() {
        return corpConfig().optBoolean("pstnEnabled", false);
    }

    /** True while the device is ringing or in a phone call. */
    @Override
    public boolean isPstnBusyOnly() {
        Context context = ResourceUtils.appContext;
        if (context == null) {
            return false;
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telephony != null && telephony.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    public boolean isCurrentCorpGeneralNumberEnabled() {
        return !getGeneralNumber(0L).isEmpty();
    }

    /** The general number of the corp; "" when it has none. */
    @Override
    public String getGeneralNumber(long corpId) {
        JSONObject corp = EnterpriseServer.get().data().optJSONObject("corp");
        if (corp == null || (corpId != 0L && corp.optLong("corpId") != corpId)) {
            return "";
        }
        return corpConfig().optString("generalNumber", "");
    }

    @Override
    public void startPstnCallLogList(Activity activity, boolean fromNotification, int requestCode) {
        // No call log screen in this build: the request is dropped.
    }

    @Override
    public void bringMultiPstnActivityToFront(Activity activity) {
        // No multi-party phone call can be running: nothing to bring to the front.
    }

    /** The summary line of a call-record message (content type 12): "Phone call". */
    @Override
    public CharSequence getMessageSummary(WwMessage.Message message, long conversationItemId) {
        return ResourceUtils.getString(R.string.voip_user_call_pstn);
    }

    /**
     * This build has no phone-call screen of its own: the call goes through the device's dialer
     * with the contact's number (way 5, the own phone, as the listener hears it).
     */
    @Override
    public void call(Activity activity, AccountCacheHelper contact, UserSceneType scene, int flags, int from,
                     boolean confirm, ListDialog.ListItemClickListener listener) {
        if (listener != null) {
            listener.onListItemClick(new ListItem2(contact.mobile, 5));
        }
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.mobile)));
    }
}
