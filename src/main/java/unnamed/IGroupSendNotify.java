package unnamed;

import com.tencent.wework.foundation.model.pb.WwCustomer;

import java.util.Collection;

/** A notice of a group send to customers: the send's message id and what was sent to whom. */
public interface IGroupSendNotify {

    long getGroupSendMsgId();

    Collection<WwCustomer.GroupSendData> getGroupSendDataList();
}
