package com.tencent.wework.enterprise.todo.calendar.setting;

/**
 * The calendar setting's default value that the calendar configuration falls back to when the
 * user has set none (only that value here, not the setting screen).
 */
public final class CalendarNormalScheduleConfigActivity {

    public static final Companion COMPANION = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /** How long before a timed event its reminder rings by default, in seconds (15 minutes). */
        public final long getDefaultReminderTime() {
            return 900;
        }
    }
}
