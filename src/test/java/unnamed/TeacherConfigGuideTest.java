package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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

/** On entering the enterprise, a teacher who teaches no class is guided to pick theirs, once. */
@RunWith(RobolectricTestRunner.class)
public class TeacherConfigGuideTest {

    @Test
    public void theTeacherPicksAClassAndIsNotGuidedAgain() throws Exception {
        ServiceRegistry.registerAll(RuntimeEnvironment.getApplication());
        ContactServices.register();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] finished = {0};

        PreEnterpriseEnterJobDispatcher.instance.start(activity, (code, detail) -> finished[0]++);
        assertEquals(HomeSchoolTeacherConfigGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("Class 1", "Class 2"), names(TeacherConfigGuide.instance.getChildParties(9002)));
        TeacherConfigGuide.instance.togglePartySelection(9006);
        final boolean[] added = {false};
        TeacherConfigGuide.instance.addTeacherToClassAndCreateClassRoom(ok -> added[0] = ok);
        assertTrue(added[0]);
        assertEquals(0, finished[0]);
        // Leaving the guide page lets the next job (the workmate recommendation) run, then the run ends.
        TeacherConfigGuide.instance.notifyGuideCancelled();
        assertEquals(1, finished[0]);

        // The school lists the teacher in Class 2 now, and the next run shows no guide.
        final long[] teacherParty = {0};
        NewHomeSchoolService.getService().FetchArchAllParty((code, msg, data) -> {
            try {
                teacherParty[0] = NewHomeSchoolCgi.GetArchAllPartyRsp.parseFrom(data).partyid;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(9006L, teacherParty[0]);
        PreEnterpriseEnterJobDispatcher.instance.start(activity, (code, detail) -> finished[0]++);
        assertEquals(2, finished[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static List<String> names(List<WwNewHomeSchool.SchoolParty> parties) {
        List<String> names = new ArrayList<>();
        for (WwNewHomeSchool.SchoolParty party : parties) {
            names.add(new String(party.partyName));
        }
        return names;
    }
}
