package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.SchoolNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeSchoolStudentListRepoTest {

    private static List<String> names(List<SchoolNode> nodes) {
        List<String> names = new ArrayList<>();
        for (SchoolNode node : nodes) {
            names.add(new String(node.getParty().partyName));
        }
        return names;
    }

    @Test
    public void anAdminIsTakenDownPastLevelsOfOnePartyToTheGradesClasses() {
        GrandProfileService.getService().AutoLogin();
        final HomeSchoolContactsListRsp[] got = new HomeSchoolContactsListRsp[1];
        HomeSchoolStudentListRepo.INSTANCE.requestData(new HomeSchoolStudentListReq(null, 0, false, true, null),
                (Function1<HomeSchoolContactsListRsp, Unit>) rsp -> {
                    got[0] = rsp;
                    return Unit.INSTANCE;
                }, (Function2<Integer, Object, Unit>) (code, detail) -> Unit.INSTANCE);
        assertEquals("Grade 1", new String(got[0].getParent().getParty().partyName));
        assertEquals(Arrays.asList("Harbour Primary School", "Grade 1"), names(got[0].getParentChainList()));
        assertEquals(Arrays.asList("Class 1", "Class 2", "Class 3"), names(got[0].getChildrenPartyNodeList()));
    }

    @Test
    public void editingTheSchoolIsAllowedWhenTheNoticeSettingsLockNothing() {
        GrandProfileService.getService().AutoLogin();
        final int[] result = {-2};
        HomeSchoolUtils.Companion.checkSchoolEditAllowed(org.robolectric.RuntimeEnvironment.getApplication(), code -> result[0] = code);
        assertEquals(0, result[0]);
    }
}
