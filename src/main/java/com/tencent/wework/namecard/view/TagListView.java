package com.tencent.wework.namecard.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.WwBusinesscard;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** The tags of a name card, a label each, in a row; a tapped tag is told to the listener. */
public class TagListView extends LinearLayout {

    /** Hears a tag being tapped. */
    public interface TagListener {
        void onTagClick(int position, WwBusinesscard.TagItem tag);
    }

    private TagListener mListener;

    public TagListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setListener(TagListener listener) {
        mListener = listener;
    }

    /** Shows the tags (WwBusinesscard.TagItem) in order; null shows none. */
    public void setTags(List<?> tags) {
        removeAllViews();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (int i = 0; tags != null && i < tags.size(); i++) {
            final int position = i;
            final WwBusinesscard.TagItem tag = (WwBusinesscard.TagItem) tags.get(i);
            TextView label = new TextView(getContext());
            label.setText(tag.name == null ? "" : new String(tag.name, StandardCharsets.UTF_8));
            label.setTextColor(Color.DKGRAY);
            label.setPadding(pad, pad / 2, pad, pad / 2);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onTagClick(position, tag);
                    }
                }
            });
            addView(label);
        }
    }
}
