package com.tencent.wework.enterprise.todo.calendar.setting;

/**
 * The calendar setting's default value that the calendar configuration falls back to when the
 * user has set none (only that value here, not the setting screen).
 */
public final class CalendarRemindDurationConfigActivity {

    public static final Companion COMPANION = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /** The default length of a new event, in seconds (one hour). */
        public final int getDefaultDuration() {
            return 3600;
        }
    }
}
