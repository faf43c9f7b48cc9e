package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wework.foundation.model.pb.WwHomeschool;
import com.tencent.wework.launch.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parents the member follows whose remark holds the search key come back as one response. */
@RunWith(RobolectricTestRunner.class)
public class HomeSchoolParentAttentionRepositoryTest {

    @Test
    public void followedParentsMatchingTheKeyAreAnswered() {
        ServiceRegistry.registerAll(RuntimeEnvironment.getApplication());
        WwHomeschool.QueryFollowParentRsp[] answer = {null};
        HomeSchoolParentAttentionRepository.INSTANCE.request(new HomeSchoolParentAttentionRequest(null, "Mother", 0),
                rsp -> { answer[0] = rsp; return null; }, (code, detail) -> { throw new AssertionError(code); });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answer[0].total);
        assertEquals(7881300000000001L, answer[0].parents[0].xid);
    }
}
