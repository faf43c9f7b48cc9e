package com.tencent.wework.enterprise.redenvelopes.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

import unnamed.RedEnvelopeCover;

/**
 * One cover in the red envelope cover picker: its picture, its name and the wording of its state
 * (received, still to receive, all given out). The chosen cover shows a frame.
 */
public class RedEnvelopeCoverSelectItemView extends LinearLayout {

    private final PhotoImageView image;
    private final TextView name;
    private final TextView status;

    public RedEnvelopeCoverSelectItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        image = new PhotoImageView(context);
        name = new TextView(context);
        status = new TextView(context);
        int width = Math.round(90 * context.getResources().getDisplayMetrics().density);
        addView(image, new LayoutParams(width, width * 4 / 3));
        // the name and state wrap within the cover's width, under it
        name.setGravity(Gravity.CENTER_HORIZONTAL);
        status.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(name, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        addView(status, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
    }

    public void setData(RedEnvelopeCover cover) {
        image.setImage(cover.getReceiveImage(), null);
        name.setText(cover.getCoverName());
        status.setText(cover.getSkinStatusWording());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // a cover without its picture shows as a red card; the chosen one is orange
        image.setBackgroundColor(selected ? Color.rgb(0xFA, 0x9D, 0x3B) : Color.rgb(0xE6, 0x4B, 0x3C));
    }
}
