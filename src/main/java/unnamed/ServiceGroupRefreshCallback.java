package unnamed;

import com.tencent.wework.foundation.model.pb.WwCustomer;

/** Told when the members of a service group were loaded again. */
public interface ServiceGroupRefreshCallback {

    void onRefreshed(WwCustomer.ServiceGroupData groupData);
}
