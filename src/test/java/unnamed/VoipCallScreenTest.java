package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tencent.wework.contact.controller.ContactDetailActivity;
import com.tencent.wework.multitalk.controller.VoipCallActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VoipCallScreenTest {

    private static void clickOk() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aProfilesVoiceCallPlacesTheCallAndTheCallScreenShowsItsCells() {
        // Chen Jing's profile > "Voice call" > OK: the call is placed and the call screen comes up.
        android.content.Intent profileIntent = new android.content.Intent(RuntimeEnvironment.getApplication(),
                ContactDetailActivity.class).putExtra("extra_vid", 1688850000000002L);
        ContactDetailActivity profile = Robolectric.buildActivity(ContactDetailActivity.class, profileIntent).setup().visible().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView rows = (RecyclerView) ((android.view.ViewGroup) profile.findViewById(android.R.id.content)).getChildAt(0);
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1280);
        TextView callButton = (TextView) rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1)
                .itemView.findViewById(R.id.name_card_detail_install_view_16);
        assertEquals("Voice call", callButton.getText().toString());
        callButton.performClick();
        clickOk();
        // On the host's mobile network the call asks once more before it starts.
        clickOk();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        android.content.Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoipCallActivity.class.getName(), next.getComponent().getClassName());
        AbstractVoipSdk call = DeviceCapability.getActiveSession();
        VoipCallActivity screen = Robolectric.buildActivity(VoipCallActivity.class, next).setup().get();
        assertTrue(call.isWorking());
        // The caller's camera is on: the cells are the member list's first item, each member's
        // cell once on the screen, and the list has her row.
        RecyclerView members = screen.findViewById(R.id.voip_call_member_list);
        members.measure(0, 0);
        members.layout(0, 0, 720, 1280);
        RelativeLayout cells = screen.findViewById(R.id.voip_call_video_host);
        assertEquals(0, cells.getChildCount());
        assertEquals(Arrays.asList(ProfileHelper.getVid(), 1688850000000002L), cellVids(screen.getWindow().getDecorView(), new java.util.ArrayList<Long>()));
        assertEquals("Chen Jing", ((TextView) members.getChildAt(members.getChildCount() - 1).findViewById(R.id.ezf)).getText().toString());
        // In the room, waiting for her to answer: the status says so, the room's buttons take
        // clicks, and sharing waits for the talk.
        assertEquals("Waiting for the other side to answer", ((TextView) screen.findViewById(R.id.voip_call_status)).getText().toString());
        for (int id : new int[]{R.id.cze, R.id.voip_call_speaker, R.id.voip_call_camera}) {
            assertTrue(screen.findViewById(id).isClickable());
        }
        assertFalse(screen.findViewById(R.id.voip_call_share).isEnabled());
        // Camera off: the two avatar cells back in the call's view, each under its name ("(Me)" the own).
        screen.findViewById(R.id.voip_call_camera).performClick();
        assertEquals("(Me)", ((TextView) cells.getChildAt(0).findViewById(R.id.avatar_user_name_textview)).getText().toString());
        assertEquals("Chen Jing", ((TextView) cells.getChildAt(1).findViewById(R.id.avatar_user_name_textview)).getText().toString());
        screen.findViewById(R.id.voip_call_hang_up).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(call.isWorking());
        assertTrue(DeviceCapability.isIdleSession());
    }

    @Test
    public void aCallNoOneAnswersEndsAfterAMinute() {
        DeviceCapability.acquireLocked(1);
        AbstractVoipSdk call = DeviceCapability.getActiveSession();
        call.outCall(Robolectric.buildActivity(android.app.Activity.class).setup().get(), 1688850000000002L, 1, false, Arrays.asList(1688850000000002L));
        clickOk();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(call.isWorking());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(call.isWorking());
    }

    @Test
    public void theCallScreenShowsTheMembersCellsMutesAndHangsUp() {
        // A call to the data's Weixin user, placed as VoipUtil places it, brings the call screen up.
        AbstractVoipSdk call = VoipCallManager.instance;
        call.outCall(null, 0L, 2, true, Arrays.asList(1688850000000002L));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        VoipCallActivity screen = Robolectric.buildActivity(VoipCallActivity.class,
                VoipCallActivity.buildIntent(null, "test")).setup().get();

        // Two members, two cells.
        RelativeLayout cells = screen.findViewById(R.id.voip_call_video_host);
        assertEquals(2, cells.getChildCount());

        long self = ProfileHelper.getVid();
        screen.findViewById(R.id.cze).performClick();
        assertTrue(call.isSilenced(self));
        assertTrue(screen.findViewById(R.id.cze).isSelected());

        screen.findViewById(R.id.voip_call_hang_up).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(call.isWorking());
        assertTrue(DeviceCapability.isIdleSession());
        assertTrue(screen.isFinishing() || screen.findViewById(R.id.voip_call_end_text).getVisibility() == View.VISIBLE);
    }

    /** The members whose cells are in that view, a vid a cell, sorted. */
    private static java.util.List<Long> cellVids(View view, java.util.List<Long> vids) {
        if (view.getTag() instanceof MemberViewHolder) {
            vids.add(((MemberViewHolder) view.getTag()).getVid());
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            cellVids(((android.view.ViewGroup) view).getChildAt(i), vids);
        }
        java.util.Collections.sort(vids);
        return vids;
    }

    @Test
    public void aMeetingTellsInItsStatusLineWhoJoinedAndLeft() throws Exception {
        // A meeting on the call screen; a member comes into its room.
        DeviceCapability.acquireLocked(5);
        WwVoipSdkStub call = (WwVoipSdkStub) DeviceCapability.getActiveSession();
        // A meeting begins with the session's state cleared (an earlier test's call left it ended).
        java.lang.reflect.Method clear = WwVoipSdkStub.class.getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(call);
        VoipCallActivity screen = Robolectric.buildActivity(VoipCallActivity.class,
                VoipCallActivity.buildIntent(null, "test")).setup().get();
        TalkRoomManager.getService().enterRoom("group-1", "open-1", 7, 99L, 1, 2);
        GroupMember member = new GroupMember();
        member.memberId = 4;
        member.uuid = 4;
        member.clientId = "1688850000000004";
        member.status = 10;
        MemberProfile profile = new MemberProfile();
        profile.vid = 1688850000000004L;
        member.setProfile(profile);
        call.handleMemberChange(new TalkRoomMembers(Arrays.asList(member), 0L, null));
        ShadowLooper.idleMainLooper();
        TextView status = screen.findViewById(R.id.voip_call_status);
        assertEquals("Sun Mei joined", status.getText().toString());
        // The recording button stays hidden, as its model says.
        assertEquals(View.GONE, screen.findViewById(R.id.voip_call_record).getVisibility());
    }

    private static void chooseInMenu(String text) {
        android.widget.ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, 0);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theHostLeavingHandsTheRoleToTheMemberChosenAndLeaves() {
        // A meeting the user hosts, with Sun Mei.
        DeviceCapability.acquireLocked(5);
        WwVoipSdkStub call = (WwVoipSdkStub) DeviceCapability.getActiveSession();
        call.members.clear();
        for (long vid : new long[] {ProfileHelper.getVid(), 1688850000000004L}) {
            com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember member = new com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember();
            member.vid = vid;
            call.members.add(member);
        }
        call.roomState.createVid = ProfileHelper.getVid();
        TalkRoomManager.getService().enterRoom("group-1", "open-1", 7, 99L, 1, 2);
        VoipCallActivity screen = Robolectric.buildActivity(VoipCallActivity.class,
                VoipCallActivity.buildIntent(null, "test")).setup().get();

        // The meeting's end button > "Leave meeting" > "Transfer host and leave" > the member chosen.
        screen.findViewById(R.id.voip_call_meeting_end).performClick();
        chooseInMenu("Leave meeting");
        chooseInMenu("Transfer host and leave");
        android.content.Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        android.app.Activity chooser = Robolectric.buildActivity(
                com.tencent.wework.multitalk.controller.meeting.MeetingChooseHostmanFragment.class, next).setup().get();
        android.widget.ListView members = (android.widget.ListView) ((android.view.ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        members.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();

        // Sun Mei is the host, and the user left the meeting (its screen closes).
        assertEquals(1688850000000004L, call.getSessionId());
        assertTrue(screen.isFinishing());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void aCustomerServiceCallsScreenShowsItsBackgroundPage() {
        // The screen WwVoipSdkStub picks for a customer-service call: its page is CustomerServiceFilter's.
        AbstractVoipSdk call = VoipCallManager.instance;
        call.outCall(null, 0L, 2, true, Arrays.asList(1688850000000002L));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        VoipCallActivity screen = Robolectric.buildActivity(com.tencent.wework.multitalk.controller.VoipCustomerServiceActivity.class,
                com.tencent.wework.multitalk.controller.VoipCustomerServiceActivity.buildActionIntent("test")).setup().get();
        assertEquals(com.tencent.wework.multitalk.controller.customer.CustomerServiceBackgroundFragment.class, screen.getFragmentClass());
        screen.findViewById(R.id.voip_call_hang_up).performClick();
    }

    private static void feed(android.hardware.SensorManager sensors, android.hardware.Sensor proximity, float value) {
        Shadows.shadowOf(sensors).sendSensorEventToListeners(
                org.robolectric.shadows.SensorEventBuilder.newBuilder(proximity, new float[] {value}).build());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aVoiceCallsScreenGoesDarkAtTheEarAndComesBackAwayFromIt() throws Exception {
        // The host's proximity sensor (0 = at the ear, 5 = away); the sensor manager is this run's.
        android.hardware.SensorManager sensors = (android.hardware.SensorManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        android.hardware.Sensor proximity = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_PROXIMITY);
        Shadows.shadowOf(proximity).setMaximumRange(5f);
        Shadows.shadowOf(sensors).addSensor(proximity);
        ProximityManager.sContext = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field manager = ProximityManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        manager.set(null, null);

        AbstractVoipSdk call = VoipCallManager.instance;
        call.outCall(null, 0L, 2, true, Arrays.asList(1688850000000002L));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        VoipCallActivity screen = Robolectric.buildActivity(VoipCallActivity.class,
                VoipCallActivity.buildIntent(null, "test")).setup().get();
        android.view.ViewGroup content = screen.findViewById(android.R.id.content);
        View cover = content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.GONE, cover.getVisibility());

        // Away, then at the ear: once the sensor has told the two apart, the screen goes dark.
        feed(sensors, proximity, 5f);
        assertEquals(View.GONE, cover.getVisibility());
        feed(sensors, proximity, 0f);
        assertEquals(View.VISIBLE, cover.getVisibility());
        feed(sensors, proximity, 5f);
        assertEquals(View.GONE, cover.getVisibility());

        // Hang-up stops the guard: the sensor is let go.
        feed(sensors, proximity, 0f);
        screen.findViewById(R.id.voip_call_hang_up).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, cover.getVisibility());
        assertTrue(Shadows.shadowOf(sensors).getListeners().isEmpty());
    }

    /** A cell's name and subtitle shown for a customer of another enterprise, then reused for a colleague: the colleague's name stays. */
    @Test
    public void aCellReusedForAColleagueKeepsTheColleaguesName() {
        android.widget.LinearLayout cell = new android.widget.LinearLayout(RuntimeEnvironment.getApplication());
        cell.setOrientation(android.widget.LinearLayout.VERTICAL);
        TextView name = new TextView(RuntimeEnvironment.getApplication());
        TextView subtitle = new TextView(RuntimeEnvironment.getApplication());
        cell.addView(name, new android.widget.LinearLayout.LayoutParams(-1, -2));
        cell.addView(subtitle, new android.widget.LinearLayout.LayoutParams(-1, -2));
        layOut(cell);
        com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember other = new com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember();
        other.vid = 1688850000000101L;
        other.username = "Li Na";
        other.corpid = 1970325010000002L;
        other.corpname = "Bright Logistics";
        MemberViewHolder.LayoutUtil.bindNameViews(name, subtitle, other, false);
        // The cell is laid out again (as the call's grid does): the name is set beside its subtitle.
        cell.requestLayout();
        layOut(cell);
        assertEquals("Li Na", name.getText().toString());

        com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember colleague = new com.tencent.wework.foundation.model.pb.WwPvmerge.PVMergeMember();
        colleague.vid = 1688850000000002L;
        colleague.username = "Chen Jing";
        MemberViewHolder.LayoutUtil.bindNameViews(name, subtitle, colleague, false);
        layOut(cell);
        assertEquals("Chen Jing", name.getText().toString());
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
    }
}
