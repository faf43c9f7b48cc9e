package com.tencent.wework.enterprise.todo.calendar.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * One page of the schedule pager: a vertical list that remembers the pager position it stands at.
 */
public class SchduleRv extends RecyclerView {
    private int chosedPos;

    public SchduleRv(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setChosedPos(int chosedPos) {
        this.chosedPos = chosedPos;
    }

    public int getChosedPos() {
        return chosedPos;
    }
}
