package com.tencent.wework.enterprise.api;

import java.io.Serializable;

/**
 * The create screen that offers an event and a to-do side by side: the start of each.
 */
public class CalendarCreateActivity_Params implements Serializable {
    public CalendarCreateFragment_Params calendarParam;
    public ToDoCreateParam toDoParam;
}
