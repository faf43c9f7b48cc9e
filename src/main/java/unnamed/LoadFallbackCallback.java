/*
 * Sits between a local-calendar load and the real callback. A loaded book passes straight through,
 * and a null result is replaced by the service's default calendar.
 */
package unnamed;

@KeepAnnotation
public final class LoadFallbackCallback implements CalendarBookManager.Companion.DetailCallback {
    final CalendarBookManager.Companion.DetailCallback callback;

    LoadFallbackCallback(CalendarBookManager.Companion.DetailCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public void onLoaded(CalendarBookItem calendarBookItem) {
        if (calendarBookItem == null) {
            CalendarConfig.Companion.access$loadDefaultCalendar(CalendarConfig.Companion, this.callback);
        } else {
            this.callback.onLoaded(calendarBookItem);
        }
    }
}
