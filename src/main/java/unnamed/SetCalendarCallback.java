/*
 * Wraps the caller's optional success callback for setDefaultBook. It forwards the service result
 * code when a callback was given, then logs the book id and code at debug level.
 */
package unnamed;

import com.tencent.wework.foundation.callback.ISuccessCallback;

@KeepAnnotation
final class SetCalendarCallback implements ISuccessCallback {
    final ISuccessCallback wrapped;
    final String book;

    SetCalendarCallback(ISuccessCallback iSuccessCallback, String str) {
        this.wrapped = iSuccessCallback;
        this.book = str;
    }

    @Override
    public final void onResult(int i2) {
        ISuccessCallback iSuccessCallback = this.wrapped;
        if (iSuccessCallback != null) {
            iSuccessCallback.onResult(i2);
        }
        Logger2.debug(CalendarConfig.TAG, new Object[]{"setDefaultCalendar", this.book, Integer.valueOf(i2)});
    }
}
