package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.tencent.wework.enterprisemgr.controller.EnterpriseListActivity;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.logic.NewHomeSchoolService;
import com.tencent.wework.foundation.model.pb.NewHomeSchoolCgi;
import com.tencent.wework.foundation.model.pb.WwNewHomeSchool;
import com.tencent.wework.homeschool.controller.HomeSchoolTeacherConfigGuideActivity;
import com.tencent.wework.launch.LaunchSplashActivity;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.login.api.IAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * On entering the enterprise (the main screen after the start, or a switch), a teacher who teaches
 * no class is guided to pick theirs, once; then the WeChat friends to work with are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherConfigGuideTest {

    private static final long BLUEWATER_USER = 1688850000000101L;

    @Before
    public void endTheRunThatAnEarlierMainScreenLeftOpen() {
        GrandProfileService.getService().AutoLogin();
        TeacherConfigGuide.instance.notifyGuideCancelled();
        PreEnterpriseEnterJobDispatcher.instance.onJobFinished(1);
        // The guide is offered once a user: here to the data's user and to the user of the enterprise switched to, as after an install.
        for (long vid : new long[]{IAccount.get().getCurrentVid(), BLUEWATER_USER}) {
            AppPrefsHolder.setGuideDataLoaded(false, vid);
            AppPrefsHolder.setClassCardNotNeeded(false, vid);
        }
    }

    @After
    public void signInToTheDataFilesEnterpriseAgain() {
        GrandProfileService.getService().AutoLogin();
        // this sign-in does not pass AccountHelper, which renews the cached user of the enterprise switched to
        ProfileHelper.setCachedVid(0L);
        ProfileHelper.setCachedCorpId(0L);
    }

    @Test
    public void theTeacherIsGuidedOnceAUserThenShownTheWorkmatesAlsoAfterASwitch() throws Exception {
        LaunchSplashActivity splash = Robolectric.buildActivity(LaunchSplashActivity.class).setup().get();
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeSchoolTeacherConfigGuideActivity.class.getName(), guide.getComponent().getClassName());
        Robolectric.buildActivity(HomeSchoolTeacherConfigGuideActivity.class, guide).setup().get().onBackPressed();

        // The guide left, the next job shows the WeChat friends to work with.
        AlertDialog workmates = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(workmates.isShowing());
        assertEquals("Ma Jun", workmates.getListView().getAdapter().getItem(0));
        workmates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Switching enterprise runs the jobs again: the guide opens again; the teacher picks Class 2.
        EnterpriseListActivity list = Robolectric.buildActivity(EnterpriseListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.enterprise_list_view);
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0L);
        ShadowLooper.idleMainLooper();
        guide = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeSchoolTeacherConfigGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(Arrays.asList("Class 1", "Class 2", "Class 3"), names(TeacherConfigGuide.instance.getChildParties(9002)));
        TeacherConfigGuide.instance.togglePartySelection(9006);
        Robolectric.buildActivity(HomeSchoolTeacherConfigGuideActivity.class, guide).setup().get()
                .findViewById(R.id.teacher_guide_done).performClick();
        final long[] teacherParty = {0};
        NewHomeSchoolService.getService().FetchArchAllParty((code, msg, data) -> {
            try {
                teacherParty[0] = NewHomeSchoolCgi.GetArchAllPartyRsp.parseFrom(data).partyid;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(9006L, teacherParty[0]);

        // Entering the data's enterprise again: the guide was offered to its user; the workmates show again.
        GrandProfileService.getService().AutoLogin();
        WwMainActivity again = Robolectric.buildActivity(WwMainActivity.class, new Intent()).setup().get();
        for (Intent started; (started = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertNotEquals(HomeSchoolTeacherConfigGuideActivity.class.getName(), started.getComponent().getClassName());
        }
        AlertDialog shownAgain = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotSame(workmates, shownAgain);
        assertTrue(shownAgain.isShowing());
    }

    private static List<String> names(List<WwNewHomeSchool.SchoolParty> parties) {
        List<String> names = new ArrayList<>();
        for (WwNewHomeSchool.SchoolParty party : parties) {
            names.add(new String(party.partyName));
        }
        return names;
    }
}
