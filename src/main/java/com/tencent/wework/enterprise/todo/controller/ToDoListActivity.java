package com.tencent.wework.enterprise.todo.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.wework.R;

/** The to-do list: its title; the to-dos are kept nowhere yet, so it lists none. */
public class ToDoListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.todo_list_title);
        TextView titleView = new TextView(this);
        titleView.setText(R.string.todo_list_title);
        setContentView(titleView);
    }
}
