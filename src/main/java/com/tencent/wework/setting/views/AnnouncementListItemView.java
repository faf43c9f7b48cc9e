package com.tencent.wework.setting.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

/**
 * One row of the announcement list: the title, the time and the sender, the abstract and the
 * picture when there is one, with a divider under it.
 */
public class AnnouncementListItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView infoView;
    private final TextView abstractView;
    private final PhotoImageView pictureView;
    private final View dividerView;

    public AnnouncementListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        infoView = new TextView(context);
        infoView.setTextColor(Color.GRAY);
        abstractView = new TextView(context);
        abstractView.setTextColor(Color.DKGRAY);
        pictureView = new PhotoImageView(context);
        dividerView = new View(context);
        dividerView.setBackgroundColor(Color.LTGRAY);
        addView(titleView);
        addView(infoView);
        addView(abstractView);
        addView(pictureView);
        addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setAnnouncementItem(String title, String time, String abstractText, String senderName, String picUrl) {
        titleView.setText(title);
        infoView.setText(TextUtils.isEmpty(senderName) ? time : time + "  " + senderName);
        abstractView.setText(abstractText);
        abstractView.setVisibility(TextUtils.isEmpty(abstractText) ? GONE : VISIBLE);
        pictureView.setImage(picUrl, null);
        pictureView.setVisibility(TextUtils.isEmpty(picUrl) ? GONE : VISIBLE);
    }

    public void setDividerVisible(boolean visible) {
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }
}
