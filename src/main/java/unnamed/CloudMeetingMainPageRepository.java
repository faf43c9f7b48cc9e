/*
 * Fetches the cloud-meeting main page appointment list through the shared PvMergeService singleton
 * and hands the parsed response back asynchronously. requestData unboxes its Boolean and passes it
 * to fetchMainPageList, which logs the flag and registers a MainPageResultCallback wrapping the
 * caller's callback. That callback later parses the reply bytes and invokes the caller's callback
 * with the response or null. The single instance is reached through INSTANCE, and the callbacks
 * read its tag for their log lines.
 */
package unnamed;

import com.tencent.wework.foundation.logic.PvMergeService;
import com.tencent.wework.foundation.model.pb.VoipConference;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class CloudMeetingMainPageRepository extends BaseRepository<Boolean, VoipConference.GetMeetingAppointListRsp> {
    private static final String TAG = "CloudMeetingMainPageRepository";
    public static final CloudMeetingMainPageRepository INSTANCE = new CloudMeetingMainPageRepository();

    private CloudMeetingMainPageRepository() {
    }

    @Override
    public void loadMoreData(Boolean param, Object extra, hrc<? super VoipConference.GetMeetingAppointListRsp, Unit> callback, Function2<? super Integer, Object, Unit> errorCallback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Intrinsics.checkParameterIsNotNull(errorCallback, "errorCallback");
    }

    @Override
    public void requestData(Boolean param, hrc<? super VoipConference.GetMeetingAppointListRsp, Unit> callback, Function2<? super Integer, Object, Unit> errorCallback) {
        // The Boolean is unboxed here, so a null param throws a NullPointerException before any
        // request is sent.
        fetchMainPageList(param.booleanValue(), callback, errorCallback);
    }

    public void fetchMainPageList(boolean param, hrc<? super VoipConference.GetMeetingAppointListRsp, Unit> callback, Function2<? super Integer, Object, Unit> errorCallback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Intrinsics.checkParameterIsNotNull(errorCallback, "errorCallback");
        Logger2.d(TAG, "requestData fetchMeetingAppoingMainPageList param", Boolean.valueOf(param));
        PvMergeService.getInstance().fetchMeetingAppoingMainPageList(param, new MainPageResultCallback(callback));
    }

    public final String getTAG() {
        return TAG;
    }
}
