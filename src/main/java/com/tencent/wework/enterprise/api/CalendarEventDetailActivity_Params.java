package com.tencent.wework.enterprise.api;

import java.io.Serializable;

/**
 * What the event detail screen opens with: the occurrence shown (a serialized CalOccurrence), and
 * how it was reached: readOnly when it offers no changes, a title for the screen in place of the
 * event's subject (null: the subject), fromChat when it was opened from a chat.
 */
public class CalendarEventDetailActivity_Params implements Serializable {
    public final byte[] occurrence;
    public final boolean readOnly;
    public final String title;
    public final boolean fromChat;

    public CalendarEventDetailActivity_Params(byte[] occurrence, boolean readOnly, String title, boolean fromChat) {
        this.occurrence = occurrence;
        this.readOnly = readOnly;
        this.title = title;
        this.fromChat = fromChat;
    }
}
