package com.tencent.wework.enterprise.todo.controller;

/** The screen part that creates a calendar event; here only its event codes. */
public class CalendarCreateFragment {

    /** The codes of the "event_topic_calendar_event" broadcasts about an event. */
    public static final class Events {
        /** The event was changed; the data is the occurrence. */
        public static final int EVENT_UPDATED = 1;
        /** A conversation was linked to the event; the data is the occurrence. */
        public static final int EVENT_CONVERSATION_LINKED = 2;
    }
}
