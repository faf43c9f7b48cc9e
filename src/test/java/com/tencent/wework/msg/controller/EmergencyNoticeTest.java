package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.msg.api.IOpenApi;
import com.tencent.wework.standin.EnterpriseServer;

import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.MedicalWorkAppHandler;

/** The app's page: the emergency notification app's, opened as its handler opens it (a notice sent); an app's messages. */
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
    public void theAppsPageListsItsMessagesOfEachKind() {
        GrandProfileService.getService().AutoLogin();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = IOpenApi.get().getIntent_OpenApiDetailActivity(from, 0, 1000005, "Shipment tracker", "", "", "", null);
        OpenApiDetailActivity page = Robolectric.buildActivity(OpenApiDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        StringBuilder shown = new StringBuilder();
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(page.findViewById(android.R.id.content));
        while (!views.isEmpty()) {
            View view = views.pollFirst();
            if (view instanceof TextView) {
                shown.append(((TextView) view).getText()).append('\n');
            }
            for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
                views.addFirst(((ViewGroup) view).getChildAt(i));
            }
        }
        // text (1), mpnews (6, a card) and news (7), newest first
        assertTrue(shown.toString(), shown.indexOf("Storm warning\nCranes stop at 18:00") > 0);
        assertTrue(shown.toString(), shown.indexOf("Berth plan for next week\nBerths 5 to 9 change hours") > shown.indexOf("Storm warning"));
        assertTrue(shown.toString(), shown.indexOf("Container HBRU 4410 reached berth 7") > shown.indexOf("Berth plan"));
    }
}
