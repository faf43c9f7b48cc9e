package com.tencent.wework.msg.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.msg.views.MessageEditBar;

/**
 * The messages of a conversation: the content (the message list above the input bar) and the
 * input bar at its foot.
 */
public class MessageListFragment extends SuperFragment {

    private LinearLayout baseContentView;
    private MessageEditBar editBar;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseContentView = new LinearLayout(inflater.getContext());
        baseContentView.setOrientation(LinearLayout.VERTICAL);
        FrameLayout listContainer = new FrameLayout(inflater.getContext());
        listView = new ListView(inflater.getContext());
        listView.setId(com.tencent.wework.R.id.message_list);
        listContainer.addView(listView);
        baseContentView.addView(listContainer,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        editBar = new MessageEditBar(inflater.getContext());
        baseContentView.addView(editBar);
        return baseContentView;
    }

    /** The view holding the list and the input bar; null before the view is made. */
    public View getBaseContentView() {
        return baseContentView;
    }

    /** The message list; null before the view is made. */
    public ListView getListView() {
        return listView;
    }

    /** The input bar; null before the view is made. */
    public MessageEditBar getEditBar() {
        return editBar;
    }
}
