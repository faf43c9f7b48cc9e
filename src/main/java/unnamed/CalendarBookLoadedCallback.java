/*
 * Receives the profile-based calendar books from CalendarBookManager and appends them to the list
 * of the fetch that created it. It then passes the whole accumulated list, not just the new items,
 * to the result callback.
 */
package unnamed;

import java.util.ArrayList;

@KeepAnnotation
public final class CalendarBookLoadedCallback implements CalendarBookManager.Companion.ListCallback {

    final ResultCallback5 callback;
    /** The list of the fetch that made this callback. */
    final ArrayList<CalendarBookItem> books = CalendarBookListRepository.INSTANCE.getCalendarBooks();

    CalendarBookLoadedCallback(ResultCallback5 resultCallback5) {
        this.callback= resultCallback5;
    }

    @Override
    public void onLoaded(ArrayList<CalendarBookItem> books) {
        Preconditions.checkParameterIsNotNull(books, "list");
        for (final CalendarBookItem book : books) {
            this.books.add(book);
        }
        // The shared list may already hold local and service entries appended by the other
        // callbacks of the same fetch.
        callback.invoke(this.books);

    }
}
