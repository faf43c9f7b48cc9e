package com.tencent.wework.enterprise.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.RemindableItem;

/**
 * Body of the dialog that reminds of upcoming calendar events: one row per event (title, then
 * time and place), a button that opens the events and one that only closes the reminder.
 */
public class CalEventAlertView extends LinearLayout {
    public interface ConfirmListener {
        void onConfirm(Dialog dialog);
    }

    public interface DoneListener {
        void onDone(Dialog dialog);
    }

    private final List<RemindableItem> items = new ArrayList<>();
    private final ListView listView;
    private final Button confirmButton;
    private final Button doneButton;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow(parent.getContext());
            RemindableItem item = items.get(position);
            ((TextView) row.getChildAt(0)).setText(item.getTitle());
            String description = item.getDescription();
            String location = item.getLocation();
            StringBuilder detail = new StringBuilder(description == null ? "" : description);
            if (location != null && location.length() > 0) {
                if (detail.length() > 0) {
                    detail.append("  ");
                }
                detail.append(location);
            }
            ((TextView) row.getChildAt(1)).setText(detail);
            return row;
        }
    };

    public CalEventAlertView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        doneButton = new Button(context);
        doneButton.setText("Dismiss");
        confirmButton = new Button(context);
        confirmButton.setText("View");
        buttons.addView(doneButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        TextView detail = new TextView(context);
        detail.setTextColor(Color.GRAY);
        row.addView(title);
        row.addView(detail);
        return row;
    }

    public void setData(List<? extends RemindableItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    public void setListener(final Dialog dialog, final ConfirmListener confirmListener, final DoneListener doneListener, AdapterView.OnItemClickListener itemClickListener) {
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm(dialog);
                }
            }
        });
        doneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doneListener != null) {
                    doneListener.onDone(dialog);
                }
            }
        });
        listView.setOnItemClickListener(itemClickListener);
    }
}
