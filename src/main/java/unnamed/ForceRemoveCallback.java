/*
 * Shared, stateless callback for the force-remove request sent by KickoutTask; it writes the first
 * result code to the host-manage trace log and ignores the second value.
 */
package unnamed;

import com.tencent.wework.foundation.callback.ICommonCallback2;

@KeepAnnotation
final class ForceRemoveCallback implements ICommonCallback2 {
    @Override
    public final void onResult(final int ret, int value) {
        TraceLog.log("MeetingHostManageCall", new Object[]{"handleMeetingControl E_PVCT_FORCE_REMOVE_SOMEONE ret=" + ret});
    }

    ForceRemoveCallback() {
    }

    public static final ForceRemoveCallback INSTANCE = new ForceRemoveCallback();
}
