/*
 * Singleton repository that fetches one meeting appointment through PvMergeService. The untyped
 * requestData and loadMoreData overrides cast their arguments and forward to the typed methods, so
 * an argument of another type fails with ClassCastException. The reply arrives through
 * AppointResultCallback, which hands the success callback either the appointment or null.
 * errorCallback is only null-checked, so failures also reach callback as null.
 */
package unnamed;

import com.tencent.wework.foundation.logic.PvMergeService;
import com.tencent.wework.foundation.model.pb.VoipConference;
import kotlin.Unit;

@KeepAnnotation
public final class MeetingAppointRequester extends BaseRepository<VoipConference.MeetingAppoint, VoipConference.MeetingAppoint> {
    public static final MeetingAppointRequester INSTANCE = new MeetingAppointRequester();

    private MeetingAppointRequester() {
    }

    public void fetchMeetingAppoint(VoipConference.MeetingAppoint param, ResultCallback5<? super VoipConference.MeetingAppoint, Unit> callback, ErrorCallback<? super Integer, Object, Unit> errorCallback) {
        Preconditions.checkParameterIsNotNull(param, "param");
        Preconditions.checkParameterIsNotNull(callback, "callback");
        Preconditions.checkParameterIsNotNull(errorCallback, "errorCallback");
        // Only meetingId and providerType of the passed appointment are sent; the rest of param is
        // ignored.
        PvMergeService.getInstance().getMeetingAppointInfo(param.meetingId, param.providerType, new AppointResultCallback(callback));
    }

    // Nothing more to load for a single appointment.
    public void loadMoreAppoint(VoipConference.MeetingAppoint param, Object loadMore, ResultCallback5<? super VoipConference.MeetingAppoint, Unit> callback, ErrorCallback<? super Integer, Object, Unit> errorCallback) {
        // Neither callback is invoked, so a caller waiting on load-more gets no reply.
        Preconditions.checkParameterIsNotNull(callback, "callback");
        Preconditions.checkParameterIsNotNull(errorCallback, "errorCallback");
    }

    @Override
    public void loadMoreData(Object param, Object loadMore, ResultCallback5 callback, ErrorCallback errorCallback) {
        loadMoreAppoint((VoipConference.MeetingAppoint) param, loadMore, (ResultCallback5<? super VoipConference.MeetingAppoint, Unit>) callback, (ErrorCallback<? super Integer, Object, Unit>) errorCallback);
    }

    @Override
    public void requestData(Object param, ResultCallback5 success, ErrorCallback error) {
        fetchMeetingAppoint((VoipConference.MeetingAppoint) param, success, error);
    }
}
