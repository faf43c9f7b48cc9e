package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.foundation.logic.WxTimelineService;
import com.tencent.wework.standin.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class DispatchedTaskListTest {

    private static MomentsEnterpriseListRsp fetch(String seq, int limit) {
        List<MomentsEnterpriseListRsp> pages = new ArrayList<>();
        MomentsEnterpriseListReq request = new MomentsEnterpriseListReq(seq, limit);
        WxTimelineService.getWxTimelineService().FetchMyDispatchedSnsTaskList(seq, limit,
                new ListFetchCallback(request, page -> {
                    pages.add((MomentsEnterpriseListRsp) page);
                    return Unit.INSTANCE;
                }));
        assertEquals(1, pages.size());
        return pages.get(0);
    }

    @Test
    public void myDispatchedTasksPageOnBySeq() {
        AccountServer.signIn();
        MomentsEnterpriseListRsp first = fetch("", 1);
        assertEquals(1, first.getList().size());
        assertEquals("40001", first.getSeq());
        assertTrue(first.getHasMore());

        MomentsEnterpriseListRsp next = fetch(first.getSeq(), 1);
        assertEquals(0, next.getList().size());
        assertEquals("40001", next.getSeq());
        assertFalse(next.getHasMore());
    }
}
