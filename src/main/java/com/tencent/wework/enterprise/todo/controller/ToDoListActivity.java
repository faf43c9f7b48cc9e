package com.tencent.wework.enterprise.todo.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.ToDoService;

import unnamed.TodoRecordAdapter;

/** The to-do list: the user's open to-dos, a row each with its reminder time (TodoRecordAdapter). */
public class ToDoListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.todo_list_title);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(R.string.todo_list_title);
        page.addView(titleView);
        TodoRecordAdapter adapter = new TodoRecordAdapter(this);
        adapter.setRecords(ToDoService.getService().GetToDoList());
        ListView list = new ListView(this);
        list.setId(R.id.todo_list);
        list.setAdapter(adapter);
        page.addView(list);
        setContentView(page);
    }
}
