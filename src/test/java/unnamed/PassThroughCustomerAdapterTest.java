package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.foundation.model.pb.WwCustomer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PassThroughCustomerAdapterTest {

    private static CustomerManageDefine_Customer customer(long id, long createTime) {
        WwCustomer.CustomerRelationInfo info = new WwCustomer.CustomerRelationInfo();
        info.customerId = id;
        info.createTime = createTime;
        return new CustomerManageDefine_Customer(info);
    }

    @Test
    public void onlyTheFetchedCustomersShowInTheirOrder() {
        CustomerManageDefine_Customer newest = customer(7881300000000001L, 1765400000L);
        CustomerManageDefine_Customer oldest = customer(7881300000000002L, 1765000000L);
        CustomerManageDefine_Customer localOnly = customer(7881300000000003L, 1765200000L);
        PassThroughCustomerAdapter adapter = new PassThroughCustomerAdapter(RuntimeEnvironment.getApplication());
        adapter.setCustomers(Arrays.asList(newest, oldest), Collections.singletonList(localOnly));

        assertEquals(Arrays.asList(newest, oldest), adapter.getDataList());
    }
}
