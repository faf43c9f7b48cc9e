package com.tencent.wework.enterprise.todo.calendarbook;

/**
 * The calendar book detail page (the page itself is not written yet); DetailParam says which book
 * it shows, and CalendarBookDetailRepository loads that book from it.
 */
public final class CalendarBookDetailFragment {

    /** The book to show: where it comes from (CalendarBookItem's type), its id and mail account. */
    public static final class DetailParam {
        private final int type;
        private final String calendarId;
        private final String accountId;

        public DetailParam(int type, String calendarId, String accountId) {
            this.type = type;
            this.calendarId = calendarId;
            this.accountId = accountId;
        }

        public int getType() {
            return type;
        }

        public String getCalendarId() {
            return calendarId;
        }

        public String getAccountId() {
            return accountId;
        }
    }
}
