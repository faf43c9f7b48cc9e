package com.tencent.wework.setting.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.pb.WwOpenapi;

import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.StringUtil;

/**
 * A workbench app that shows the user's own content (its custom info): a head with the app's icon
 * and name, the mini-program tag and, in edit mode, the mark that hides or shows the app; then the
 * content that the custom info gives, which a subclass lays out. A tap on the head or the empty
 * content is a tap on the app.
 */
public abstract class EnterpriseAppFeatureItemView extends LinearLayout {

    protected final LinearLayout content;
    private final PhotoImageView icon;
    private final TextView name;
    private final ImageView weixinTag;
    private final ImageView editMark;

    protected EnterpriseAppFeatureItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = ResourceUtils.dp2px(12.0F);
        LinearLayout head = new LinearLayout(context);
        head.setPadding(padding, padding, padding, padding / 2);
        icon = new PhotoImageView(context);
        head.addView(icon, new LayoutParams(ResourceUtils.dp2px(20.0F), ResourceUtils.dp2px(20.0F)));
        name = new TextView(context);
        name.setPadding(padding / 2, 0, padding / 2, 0);
        head.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
        weixinTag = new ImageView(context);
        weixinTag.setVisibility(GONE);
        head.addView(weixinTag);
        editMark = new ImageView(context);
        editMark.setVisibility(GONE);
        head.addView(editMark);
        addView(head);
        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setPadding(padding, 0, padding, padding);
        addView(content);
        OnClickListener contentClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentClick();
            }
        };
        head.setOnClickListener(contentClick);
        content.setOnClickListener(contentClick);
    }

    /** In edit mode the mark shows whether the app is hidden, and content taps do nothing. */
    public void setMode(boolean editMode, boolean hidden) {
        editMark.setVisibility(editMode ? VISIBLE : GONE);
        editMark.setImageResource(hidden ? R.drawable.enterprise_app_grid_image_resource : R.drawable.enterprise_app_grid_image_resource_2);
    }

    /** The app's name and icon (the server's, else the default app icon). */
    public void setData(WwOpenapi.WSNewCorpAppDetail detail, boolean isTencent) {
        name.setText(StringUtil.utf8String(detail.name));
        String url = StringUtil.utf8String(detail.imgid);
        if (TextUtils.isEmpty(url)) {
            icon.setImageResource(R.drawable.enterprise_app_grid_image_resized);
        } else {
            icon.setImage(url, R.drawable.enterprise_app_grid_image_resized, null);
        }
    }

    public void setIsWeixinApp(boolean weixinApp) {
        weixinTag.setVisibility(weixinApp ? VISIBLE : GONE);
    }

    /** The edit mark's taps go to the listener, with the row's position as the mark's tag. */
    public void setEditItemClickListener(OnClickListener listener, int position) {
        editMark.setTag(Integer.valueOf(position));
        editMark.setOnClickListener(listener);
    }

    /** Lays out the user's content of the app; null leaves the content as it is. */
    public void setCustomData(WwOpenapi.UserCorpAppCustomInfo info) {
        if (info != null) {
            content.removeAllViews();
            fillContent(info);
        }
    }

    protected abstract void fillContent(WwOpenapi.UserCorpAppCustomInfo info);

    protected abstract void onContentClick();

    /** A line of the content that reports its taps to the runnable. */
    protected TextView addLine(CharSequence text, final Runnable onClick) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setPadding(0, ResourceUtils.dp2px(4.0F), 0, ResourceUtils.dp2px(4.0F));
        line.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        content.addView(line);
        return line;
    }
}
