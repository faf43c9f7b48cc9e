package com.tencent.wework.enterprise.api;

import java.io.Serializable;

/**
 * What the calendar and to-do list screen opens with: where it is opened from, and the tab shown
 * first.
 */
public class TodoListFragment_ToDoListParam implements Serializable {
    public final int from;
    public int tabIndex;

    public TodoListFragment_ToDoListParam(int from) {
        this.from = from;
    }
}
