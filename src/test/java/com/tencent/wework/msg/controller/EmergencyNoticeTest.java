package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.EmergencyService;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.pb.WwEmergency;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Base64;

import unnamed.MedicalWorkAppHandler;

/** The emergency notification app's page, opened as its handler opens it: a notice sent. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyNoticeTest {

    @Test
    public void aNoticeWrittenOnTheAppsPageIsSentAndKeptByTheServer() {
        GrandProfileService.getService().AutoLogin();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WwOpenapi.WSNewCorpAppDetail app = new WwOpenapi.WSNewCorpAppDetail();
        app.id = 10077;
        app.name = "Emergency notices".getBytes();
        new MedicalWorkAppHandler().openDetail(from, app, 0);
        Intent started = shadowOf(from).getNextStartedActivity();
        OpenApiDetailActivity page = Robolectric.buildActivity(OpenApiDetailActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        ((EditText) page.findViewById(R.id.emergency_notice_title)).setText("Typhoon");
        ((EditText) page.findViewById(R.id.emergency_notice_content)).setText("The port closes at noon.");
        page.findViewById(R.id.emergency_notice_send).performClick();

        JSONArray sent = EnterpriseServer.get().list("emergencyMessages");
        assertEquals("The port closes at noon.", sent.optJSONObject(sent.length() - 1).optString("content"));
        assertEquals("Typhoon", sent.optJSONObject(sent.length() - 1).optString("title"));
        assertEquals("Notice sent (no. " + sent.optJSONObject(sent.length() - 1).optLong("id") + ")",
                ((TextView) page.findViewById(R.id.emergency_notice_result)).getText().toString());
    }

    @Test
    public void aNoticeIsKeptWithItsReceivers() {
        // the receivers as the sender serializes them (field 1: one user's id)
        byte[] receivers = {8, 101};
        WwEmergency.EmergencyMsg message = new WwEmergency.EmergencyMsg();
        message.content = "Stay indoors.";

        EmergencyService.getService().SendMessage(MessageNano.toByteArray(message), receivers, (errorCode, id, data) -> { });

        JSONArray sent = EnterpriseServer.get().list("emergencyMessages");
        JSONObject kept = sent.optJSONObject(sent.length() - 1);
        assertEquals("Stay indoors.", kept.optString("content"));
        assertArrayEquals(receivers, Base64.getDecoder().decode(kept.optString("receivers")));
    }
}
