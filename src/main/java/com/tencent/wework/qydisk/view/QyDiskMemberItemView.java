package com.tencent.wework.qydisk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.wework.R;

/** A row of a disk space's member list: the member's photo, name, corp or job, and type. */
public class QyDiskMemberItemView extends FrameLayout {

    public QyDiskMemberItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.qy_disk_member_item, this, true);
    }

    /** The view that holds the row's views. */
    public View getRoot() {
        return this;
    }
}
