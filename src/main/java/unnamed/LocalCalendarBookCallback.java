/*
 * Converts the calendars returned by CalendarManager's query into manager-type calendar books and
 * appends them to the list of the fetch that created this callback. It then passes the whole
 * accumulated list to the result callback.
 */
package unnamed;

import java.util.ArrayList;

@KeepAnnotation
public final class LocalCalendarBookCallback implements ReminderListListener {

    final ResultCallback5 callback;
    /** The list of the fetch that made this callback. */
    final ArrayList<CalendarBookItem> books = CalendarBookListRepository.INSTANCE.getCalendarBooks();

    LocalCalendarBookCallback(ResultCallback5 resultCallback5) {
        this.callback = resultCallback5;
    }

    @Override
    public void onRemindersLoaded(ArrayList<CalendarUser> list) {
        Preconditions.checkParameterIsNotNull(list, "list");
        for (final CalendarUser item : list) {
            // A null element throws here, after earlier items are already appended, and the
            // callback is then not invoked.
            Preconditions.checkExpressionValueIsNotNull(item, "item");
            books.add(CalendarBookListRepository.INSTANCE.toCalendarBook(item));
        }
        callback.invoke(books);
    }
}
