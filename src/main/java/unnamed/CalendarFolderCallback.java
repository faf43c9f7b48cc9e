/*
 * Turns a loaded calendar folder into a detail through CalendarBookManager and hands it to the
 * result callback. A null folder yields a null result rather than an error, and the account info
 * is not used.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwCalendarProtocol.CalendarAccountInfo;
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol.CalendarFolder;
import kotlin.Unit;

@KeepAnnotation
public final class CalendarFolderCallback implements CalendarBookManager.Companion.FolderCallback {

    final ResultCallback5 callback;

    CalendarFolderCallback(ResultCallback5 resultCallback5) {
        this.callback= resultCallback5;
    }

    @Override
    public void onFolderLoaded(CalendarAccountInfo info, CalendarFolder folder) {
        final ResultCallback5 callback = this.callback;
        if (folder != null) {
            callback.invoke(CalendarBookManager.Companion.toDetail(folder));
        } else {
            // The cast result is discarded; only the null delivery matters.
            Unit result = (Unit)callback.invoke(null);
        }
    }

}
