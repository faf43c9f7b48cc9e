/*
 * Callback that delivers an error code together with a Common.PhoneItem result.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.Common;

public interface PhoneItemCallback
{
    void onPhoneItem(int errCode, Common.PhoneItem phoneItem);
}
