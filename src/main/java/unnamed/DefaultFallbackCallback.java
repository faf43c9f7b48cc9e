/*
 * Runs when the service finishes setting a default calendar. Whatever result code arrives, it
 * loads the service's default calendar and passes it to the wrapped detail callback.
 */
package unnamed;

import com.tencent.wework.foundation.callback.ISuccessCallback;

@KeepAnnotation
final class DefaultFallbackCallback implements ISuccessCallback {
    final CalendarBookManager.Companion.DetailCallback callback;

    DefaultFallbackCallback(CalendarBookManager.Companion.DetailCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public final void onResult(int i2) {
        CalendarConfig.Companion.access$loadDefaultCalendar(CalendarConfig.Companion, this.callback);
    }
}
