package com.tencent.wework.enterprise.api;

import java.io.Serializable;

/**
 * A calendar event to start composing: an existing event to edit (null for a new one), whether
 * it lasts all day, its start time in milliseconds, whether it is a meeting, its summary, and the
 * conversation it comes from (-1024 for none).
 */
public class CalendarCreateFragment_Params implements Serializable {
    public final Object event;
    public final boolean allDay;
    public final long startTime;
    public final boolean isMeeting;
    public final String summary;
    public final long conversationId;

    public CalendarCreateFragment_Params(Object event, boolean allDay, long startTime, boolean isMeeting,
                                         String summary, long conversationId) {
        this.event = event;
        this.allDay = allDay;
        this.startTime = startTime;
        this.isMeeting = isMeeting;
        this.summary = summary;
        this.conversationId = conversationId;
    }
}
