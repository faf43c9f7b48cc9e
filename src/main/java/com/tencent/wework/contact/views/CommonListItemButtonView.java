package com.tencent.wework.contact.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.tencent.wework.R;

import unnamed.ResourceUtils;

/** A list row with a button at its right end, which takes the row's member off the list. */
public class CommonListItemButtonView extends CommonListItemView {

    public interface OnListItemButtonClickListener {
        /** The button of the row at position was clicked. */
        void onListItemButtonClick(CommonListItemButtonView view, int position);
    }

    private final Button button;
    private OnListItemButtonClickListener listener;
    private int position;

    public CommonListItemButtonView(Context context) {
        super(context);
        button = new Button(context);
        button.setText(ResourceUtils.getString(R.string.member_list_remove));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onListItemButtonClick(CommonListItemButtonView.this, position);
                }
            }
        });
        rowView.addView(button);
    }

    public void setOnListItemButtonClickListener(OnListItemButtonClickListener listener) {
        this.listener = listener;
    }

    public void setButtonVisible(boolean visible) {
        button.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
