package com.tencent.wework.setting.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The entrances that manage the workbench's apps: add apps (only when allowed), edit, and sort.
 * A click goes to the listener.
 */
public abstract class EnterpriseAppManagerBaseItemView extends LinearLayout {

    public interface ItemViewListener {
        void onAddEntryClicked();

        void onEditEntryClicked();

        void onSortEntryClicked();
    }

    private final TextView addEntry;
    private final TextView editEntry;
    private final TextView sortEntry;
    private ItemViewListener listener;
    private boolean showAddEntry;

    public EnterpriseAppManagerBaseItemView(Context context, int orientation) {
        super(context);
        setOrientation(orientation);
        addEntry = entry("Add apps");
        editEntry = entry("Edit");
        sortEntry = entry("Sort");
        addEntry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddEntryClicked();
                }
            }
        });
        editEntry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditEntryClicked();
                }
            }
        });
        sortEntry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSortEntryClicked();
                }
            }
        });
    }

    public void setButtonClickListener(ItemViewListener listener) {
        this.listener = listener;
    }

    /** Whether the add-apps entrance is offered. */
    public void setStyle(boolean showAddEntry) {
        this.showAddEntry = showAddEntry;
    }

    /** Lays the entrances out for the current style. */
    public void updateView() {
        removeAllViews();
        if (showAddEntry) {
            addView(addEntry, entryParams());
        }
        addView(editEntry, entryParams());
        addView(sortEntry, entryParams());
    }

    /** How one entrance sits in this row or column. */
    protected abstract LayoutParams entryParams();

    private TextView entry(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.rgb(0x2f, 0x7d, 0xcd));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
