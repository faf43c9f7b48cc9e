package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.wework.contact.api.ContactServices;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Wxtimeline;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import kotlin.Unit;

/** Users fetched by id reach the moments member list through UserLoadCallback. */
public class MomentsMemberUsersTest {

    private static final long LIN_WEI = 1688850000000001L;
    private static final long LI_NA = 1688850000000101L;

    @Test
    public void membersAndTheirCustomersAreFetchedFromTheDirectory() {
        ContactServices.register();
        MomentsEnterpriseDetailRepo repo = MomentsEnterpriseDetailRepo.INSTANCE;
        repo.reset();
        repo.getUserCache().clear();
        final MomentsEnterpriseDetailRsp[] delivered = new MomentsEnterpriseDetailRsp[1];
        MomentsEnterpriseDetailRepo.callback = rsp -> {
            delivered[0] = rsp;
            return Unit.INSTANCE;
        };
        Wxtimeline.MemberData known = member(LIN_WEI, LI_NA);
        Wxtimeline.MemberData unknown = member(42L);

        MomentsEnterpriseDetailRepo.access$fetchUsersThenDeliver(repo, Arrays.asList(known, unknown), true);

        Map<Long, User> cache = repo.getUserCache();
        assertEquals("Lin Wei", cache.get(LIN_WEI).getName());
        assertEquals("Li Na", cache.get(LI_NA).getName());
        // An id the directory does not hold leaves its member empty.
        assertNull(cache.get(42L));
        assertEquals(Arrays.asList(
                new MomentsCustomerMemberData(cache.get(LIN_WEI), Collections.singletonList(cache.get(LI_NA)), 1),
                new MomentsCustomerMemberData(null, Collections.emptyList(), 0)), delivered[0].getConfirmList());
    }

    private static Wxtimeline.MemberData member(long vid, long... customers) {
        Wxtimeline.MemberData data = new Wxtimeline.MemberData();
        data.memVid = vid;
        data.customerXids = customers;
        data.custmerCnt = customers.length;
        return data;
    }
}
