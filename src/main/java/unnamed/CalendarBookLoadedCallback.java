package unnamed;

import java.util.ArrayList;

@KeepAnnotation
public final class CalendarBookLoadedCallback implements CalendarBookManager.Companion.ListCallback {

    final ResultCallback5 callback;

    CalendarBookLoadedCallback(ResultCallback5 resultCallback5) {
        this.callback= resultCallback5;
    }

    @Override
    public void onLoaded(ArrayList<CalendarBookItem> books) {
        Preconditions.checkParameterIsNotNull(books, "list");
        for (final CalendarBookItem book : books) {
            CalendarBookListRepository.INSTANCE.getCalendarBooks().add(book);
        }
        callback.invoke(CalendarBookListRepository.INSTANCE.getCalendarBooks());

    }
}
