package com.tencent.wework.setting.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.R;

import java.util.List;

import unnamed.RemindItem;
import unnamed.ReminderListAdapter;
import unnamed.ResourceUtils;

/**
 * The reminds that are due, in a dialog: their list (date, time, content) and a button that closes
 * it.
 */
public class RemindAlertView extends LinearLayout {

    public interface Listener {
        void onClose();
    }

    private final ReminderListAdapter adapter;
    private final Button closeButton;
    private Listener listener;

    public RemindAlertView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        ListView listView = new ListView(context);
        adapter = new ReminderListAdapter(context);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        closeButton = new Button(context);
        closeButton.setText(ResourceUtils.getString(R.string.remind_alert_close));
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        addView(closeButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRemindList(List<RemindItem> reminds) {
        adapter.setDataList(reminds);
    }

    public void setLisener(Listener listener) {
        this.listener = listener;
    }
}
