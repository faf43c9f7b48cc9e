package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.logic.QyDiskService;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QyDiskMemberListRepoTest {

    @Test
    public void aSpacesMembersComeWithTheirUsersDetails() {
        GrandProfileService.getService().AutoLogin();
        final QyDiskFile[] space = new QyDiskFile[1];
        QyDiskService.getService().GetSpaceById("s-100", (err, msg, infos) -> space[0] = QyDiskFile.fromSpaceInfo(infos[0]));
        final MemberListResponse[] got = new MemberListResponse[1];

        QyDiskMemberListRepo.INSTANCE.requestData(new MemberListRequest(space[0]),
                (hrc<MemberListResponse, Unit>) rsp -> {
                    got[0] = rsp;
                    return null;
                }, (Function2<Integer, Object, Unit>) (code, detail) -> null);

        assertEquals(2, got[0].getMemberList().size());
        CloudDiskPermEntry second = got[0].getMemberList().get(1);
        assertEquals("Chen Jing", second.displayName);
        assertEquals("Sales manager", second.job);
    }
}
