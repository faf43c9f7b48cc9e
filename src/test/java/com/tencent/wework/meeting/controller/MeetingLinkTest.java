package com.tencent.wework.meeting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.msg.controller.MessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.R;

/** A meeting message's link in a chat opens the meeting's detail, its appointment fetched by MeetingAppointRequester. */
@RunWith(RobolectricTestRunner.class)
public class MeetingLinkTest {

    /** Harbour all hands > the row showing text > its link: the detail screen it opens, created. */
    private static Activity openLink(String text) {
        GrandProfileService.getService().AutoLogin();
        MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.startIntent(RuntimeEnvironment.getApplication(), 10004L)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = chat.findViewById(R.id.message_list);
        for (int i = 0; i < list.getCount(); i++) {
            TextView content = list.getAdapter().getView(i, null, list).findViewById(R.id.message_row_content);
            if (content != null && text.equals(content.getText().toString())) {
                // The link starts the screen from the app context the message code holds (a static
                // taken when its class loads: this run's application).
                unnamed.WwUtil.appContext = RuntimeEnvironment.getApplication();
                android.app.Application app = RuntimeEnvironment.getApplication();
                Shadows.shadowOf(app).clearNextStartedActivities();
                Spanned spanned = (Spanned) content.getText();
                spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(content);
                Intent next = Shadows.shadowOf(app).getNextStartedActivity();
                // The creator's or a member's view, as the signed-in user is the meeting's creator or not.
                try {
                    return (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static RecyclerView rows(Activity screen) {
        RecyclerView rows = (RecyclerView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1280);
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void aMeetingsLinkShowsItsAppointmentAndAnUnknownOneShowsNone() {
        Activity known = openLink("Zhao Lei joined Quarterly harbour review");
        RecyclerView rows = rows(known);
        assertTrue(texts(rows), texts(rows).contains("Quarterly harbour review"));
        assertEquals(4, rows.getAdapter().getItemCount());

        // The server knows no meeting 7001: the screen shows a meeting with no theme and no members.
        Activity unknown = openLink("Zhao Lei joined Weekly harbour sync");
        assertTrue(texts(rows(unknown)).startsWith("|"));
        assertEquals(1, rows(unknown).getAdapter().getItemCount());
    }
}
