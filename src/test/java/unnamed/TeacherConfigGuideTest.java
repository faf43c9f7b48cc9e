package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.tencent.wework.contact.api.ContactServices;
import com.tencent.wework.foundation.logic.NewHomeSchoolService;
import com.tencent.wework.foundation.model.pb.NewHomeSchoolCgi;
import com.tencent.wework.foundation.model.pb.WwNewHomeSchool;
import com.tencent.wework.homeschool.controller.HomeSchoolTeacherConfigGuideActivity;
import com.tencent.wework.launch.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A teacher who teaches no class is guided to pick theirs, once. */
@RunWith(RobolectricTestRunner.class)
public class TeacherConfigGuideTest {

    @Test
    public void theTeacherPicksAClassAndIsNotGuidedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceRegistry.registerAll(app);
        ContactServices.register();
        TeacherConfigGuideChecker checker = new TeacherConfigGuideChecker();
        final int[] ready = {0};
        final int[] shown = {0};
        GuideDataCallback onData = new GuideDataCallback() {
            @Override
            public void onDataReady(int guideId, boolean isCached) {
                ready[0]++;
            }
        };

        checker.requestGuideData(7, onData);
        assertEquals(1, ready[0]);
        assertEquals(Arrays.asList("Class 1", "Class 2"), names(TeacherConfigGuide.instance.getChildParties(9002)));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        checker.checkAndShowGuide(activity, 7, new GuideShownCallback() {
            @Override
            public void onComplete(int guideId, boolean isCached) {
                shown[0]++;
            }
        });
        assertEquals(HomeSchoolTeacherConfigGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TeacherConfigGuide.instance.togglePartySelection(9006);
        final boolean[] added = {false};
        TeacherConfigGuide.instance.addTeacherToClassAndCreateClassRoom(ok -> added[0] = ok);
        assertTrue(added[0]);
        TeacherConfigGuide.instance.notifyGuideCancelled();
        assertEquals(1, shown[0]);

        // The school now lists the teacher in Class 2, and the guide is not offered again.
        final long[] teacherParty = {0};
        NewHomeSchoolService.getService().FetchArchAllParty((code, msg, data) -> {
            try {
                teacherParty[0] = NewHomeSchoolCgi.GetArchAllPartyRsp.parseFrom(data).partyid;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(9006L, teacherParty[0]);
        checker.requestGuideData(7, onData);
        assertEquals(2, ready[0]);
        assertNull(TeacherConfigGuide.instance.getChildParties(9002));
    }

    private static List<String> names(List<WwNewHomeSchool.SchoolParty> parties) {
        List<String> names = new ArrayList<>();
        for (WwNewHomeSchool.SchoolParty party : parties) {
            names.add(new String(party.partyName));
        }
        return names;
    }
}
