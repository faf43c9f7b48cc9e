package com.tencent.wework.setting.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

import unnamed.ResourceUtils;

/**
 * The app's content as a web page, shown in the web item over its windscreen (the frame behind
 * it, which shows while there is no page); a tap on the page names its address.
 */
public abstract class EnterpriseAppFeatureWebBaseItemView extends EnterpriseAppFeatureItemView {

    public interface ButtonClickListener {
        void onWebClick(String url);

        void onContentClick();
    }

    /** The web view of the content, which keeps the address it was last asked to load. */
    public static class WebItem extends WebView {
        private String loadUrl = "";

        public WebItem(Context context) {
            super(context);
        }

        @Override
        public void loadUrl(String url) {
            loadUrl = url;
            super.loadUrl(url);
        }

        public String getLoadUrl() {
            return loadUrl;
        }
    }

    private ButtonClickListener listener;
    private final FrameLayout windscreen;
    private final WebItem webItem;

    protected EnterpriseAppFeatureWebBaseItemView(Context context) {
        super(context);
        windscreen = new FrameLayout(context);
        webItem = new WebItem(context);
        webItem.setVisibility(GONE);
        webItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWebClick(webItem.getLoadUrl());
                }
            }
        });
        final GestureDetector tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                webItem.performClick();
                return false;
            }
        });
        webItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tapDetector.onTouchEvent(event);
                return false;
            }
        });
        windscreen.addView(webItem, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(windscreen, new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtils.dp2px(160.0F)));
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public WebItem getWebItem() {
        return webItem;
    }

    public View getWebWindscreen() {
        return windscreen;
    }

    /** The page itself is loaded by the adapter into the web item; the frame stays. */
    @Override
    public void setCustomData(WwOpenapi.UserCorpAppCustomInfo info) {
    }

    @Override
    protected void fillContent(WwOpenapi.UserCorpAppCustomInfo info) {
    }

    @Override
    protected void onContentClick() {
        if (listener != null) {
            listener.onContentClick();
        }
    }
}
