package com.tencent.wework.enterprise.todo;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.enterprise.todo.controller.ToDoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToDoListActivityTest {

    @Test
    public void theListShowsTheUsersOpenToDosByReminderTime() {
        ToDoListActivity screen = Robolectric.buildActivity(ToDoListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.todo_list);

        // The done one and another user's are not listed; the earliest reminder comes first.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Book the crane for Monday", ((TextView) first.findViewById(R.id.todo_record_find_view_by_id)).getText().toString());
        assertEquals(false, ((TextView) first.findViewById(R.id.todo_record_find_view_by_id_2)).getText().toString().isEmpty());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Send the harbour order quote to Chen Jing", ((TextView) second.findViewById(R.id.todo_record_find_view_by_id)).getText().toString());
    }
}
