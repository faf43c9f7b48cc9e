package com.tencent.wework.msg.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.MsgAttachmentDef.MsgAttachmentItem;
import unnamed.MsgAttachmentPresenter;

/** One page of the attachment panel: its entries in a grid; a tap on one tells the listener its type. */
public class MsgAttachmentFragment extends SuperFragment {

    private MsgAttachmentPresenter.AttachmentItemListener itemListener;
    private long conversationId;
    private List<MsgAttachmentItem> data = new ArrayList<>();
    private GridLayout grid;

    public void setItemListener(MsgAttachmentPresenter.AttachmentItemListener listener) {
        itemListener = listener;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    /** The entries of this page; the grid shows them at once when it is made. */
    public void setData(List<MsgAttachmentItem> items) {
        data = items;
        bind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = new GridLayout(inflater.getContext());
        grid.setColumnCount(MsgAttachmentPresenter.MIN_PAGE_ITEMS);
        bind();
        return grid;
    }

    private void bind() {
        if (grid == null) {
            return;
        }
        grid.removeAllViews();
        for (final MsgAttachmentItem item : data) {
            TextView entry = new TextView(grid.getContext());
            int word = wordOf(item.getType());
            entry.setText(word != 0 ? getString(word) : String.valueOf(item.getType()));
            entry.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
            // a space around each entry, so that the words stand apart
            int padding = (int) (8 * entry.getResources().getDisplayMetrics().density);
            entry.setPadding(padding, padding, padding, padding);
            entry.setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(item.getType());
                }
            });
            grid.addView(entry);
        }
    }

    /** The word of an entry whose condition names its job (MsgAttachmentPresenter); 0: none, it shows its number. */
    private static int wordOf(int type) {
        switch (type) {
            case 4:
                return R.string.msg_attachment_video_call;
            case 5:
                return R.string.msg_attachment_voice_call;
            case 7:
                return R.string.msg_attachment_receipt;
            case 8:
            case 17:
                return R.string.msg_attachment_group_collect;
            case 14:
                return R.string.msg_attachment_pic_text;
            case 15:
                return R.string.msg_attachment_schedule;
            case 16:
                return R.string.msg_attachment_vote;
            case 20:
                return R.string.msg_attachment_mini_program;
            case 28:
                return R.string.msg_attachment_anonymous;
            default:
                return 0;
        }
    }
}
