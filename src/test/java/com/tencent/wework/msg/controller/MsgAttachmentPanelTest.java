package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params;
import com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.multitalk.controller.VoipCallActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AbstractVoipSdk;
import unnamed.ConversationItem2;
import unnamed.DeviceCapability;
import com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember;

/** The attachment panel of a conversation's screen, as its button opens it, and what its entries do. */
@RunWith(RobolectricTestRunner.class)
public class MsgAttachmentPanelTest {

    /** The app's start > Messages tab > the conversation's row > Attach. */
    private static MessageListActivity openPanel(long conversationId) {
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView list = main.findViewById(R.id.main_conversation_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ConversationItem2) list.getAdapter().getItem(i)).getLocalId() == conversationId) {
                list.performItemClick(null, i, 0);
            }
        }
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.message_attachment_button).performClick();
        return screen;
    }

    /** Taps the panel's entry and answers OK to the call's question on a mobile network. */
    private static AbstractVoipSdk call(String entry) {
        click(openPanel(10002L).findViewById(R.id.message_attachment_panel), entry);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return DeviceCapability.getActiveSession();
    }

    /** The call screen that the call started, and its hang-up: the call ends, the idle session is back. */
    private static void hangUp(Intent callScreen) {
        assertEquals(VoipCallActivity.class.getName(), callScreen.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<VoipCallActivity> screen = Robolectric.buildActivity(VoipCallActivity.class, callScreen).setup();
        screen.get().findViewById(R.id.voip_call_hang_up).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(DeviceCapability.isIdleSession());
        screen.pause().stop().destroy();
    }

    @Test
    public void theButtonOpensThePanelWithWhatTheConversationOffers() {
        ViewGroup panel = openPanel(10003L).findViewById(R.id.message_attachment_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // an RTX conversation offers only its whitelisted entries
        assertEquals(Arrays.asList("1", "3", "18"), texts(panel, new ArrayList<>()));
        // a group shows a word for each entry whose condition names its job; a 1:1 chat has no picture-and-text
        assertEquals(Arrays.asList("1", "2", "3", "Video call", "Voice call", "Read receipt", "13", "Picture and text",
                "Schedule", "18", "19", "Mini programs"), texts(openPanel(10002L).findViewById(R.id.message_attachment_panel), new ArrayList<>()));
        assertEquals(Arrays.asList("1", "2", "3", "Video call", "Voice call", "Read receipt", "13",
                "Schedule", "18", "19", "Mini programs"), texts(openPanel(10001L).findViewById(R.id.message_attachment_panel), new ArrayList<>()));
    }

    @Test
    public void voiceCallCallsTheGroupsMembersOnTheCallScreen() {
        AbstractVoipSdk call = call("Voice call");
        assertTrue(call.isWorking());
        List<Long> others = new ArrayList<>();
        for (PVMergeMember member : call.getMemberList(true)) {
            others.add(member.vid);
        }
        assertEquals(new HashSet<>(Arrays.asList(1688850000000003L, 1688850000000004L)), new HashSet<>(others));
        hangUp(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void videoCallIsTheSameCallWithTheCameraOn() {
        AbstractVoipSdk call = call("Video call");
        assertTrue(call.isWorking());
        assertTrue(call.isCameraOn());
        hangUp(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void scheduleOpensANewScheduleOfTheChatThatRefusesNoSubject() {
        MessageListActivity chat = openPanel(10002L);
        click(chat.findViewById(R.id.message_attachment_panel), "Schedule");
        Intent next = Shadows.shadowOf(chat).getNextStartedActivity();
        CalendarCreateActivity_Params params = (CalendarCreateActivity_Params) next.getSerializableExtra(CalendarCreateActivity.EXTRA_PARAM);
        assertEquals(10002L, params.calendarParam.conversationId);
        CalendarCreateActivity create = Robolectric.buildActivity(CalendarCreateActivity.class, next).setup().get();
        create.findViewById(R.id.calendar_create_save).performClick();
        assertEquals(create.getString(R.string.calendar_create_no_subject), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }

    @Test
    public void miniProgramsAreRefusedByTheRuntime() {
        MessageListActivity chat = openPanel(10002L);
        click(chat.findViewById(R.id.message_attachment_panel), "Mini programs");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(chat.getString(R.string.workbench_miniprogram_refused),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private static void click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
