package com.tencent.wework.msg.views;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

import java.util.List;

import unnamed.ConversationItemView;
import unnamed.ConversationListDelegate;

/**
 * One row of the conversation list: the photo, the title, the last message, the time, the unread
 * count. What the row asks of the app (its view type) comes from the delegate that the app hands
 * in at start (ViewInjectorInstaller).
 */
public class ConversationListBaseItemView extends LinearLayout implements ConversationItemView {

    private static ConversationListDelegate sViewInjector;

    private final PhotoImageView photoView;
    private final TextView mainTextView;
    private final TextView subTextView;
    private final TextView infoTextView;
    private final TextView unreadView;
    private long conversationId;
    private long remoteId;
    private int conversationType;
    private boolean stickied;

    public ConversationListBaseItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        photoView = new PhotoImageView(context);
        addView(photoView, new LayoutParams(dp(44), dp(44)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mainTextView = new TextView(context);
        mainTextView.setTypeface(Typeface.DEFAULT_BOLD);
        subTextView = new TextView(context);
        texts.addView(mainTextView);
        texts.addView(subTextView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        infoTextView = new TextView(context);
        unreadView = new TextView(context);
        unreadView.setVisibility(GONE);
        addView(infoTextView);
        // the count stands apart from the time, not read as its last digit
        LayoutParams unreadParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        unreadParams.leftMargin = dp(8);
        addView(unreadView, unreadParams);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setViewInjector(ConversationListDelegate injector) {
        sViewInjector = injector;
    }

    /** The row's view type as the app's delegate gives it; 0 before one is handed in. */
    public int getViewType() {
        return sViewInjector == null ? 0 : sViewInjector.getViewType();
    }

    @Override
    public void setConversationId(long id) {
        conversationId = id;
    }

    @Override
    public void setConversationType(int type) {
        conversationType = type;
    }

    @Override
    public void setExtraState2ResId(Integer first, Integer second) {
        int left = first == null ? 0 : first;
        int right = second == null ? 0 : second;
        infoTextView.setCompoundDrawablesWithIntrinsicBounds(left, 0, right, 0);
    }

    @Override
    public void setExtraStateResId(int resId) {
        subTextView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    @Override
    public void setInfoText(String text) {
        infoTextView.setText(text);
    }

    @Override
    public void setLastMessageState(int state) {
    }

    @Override
    public void setMainText(CharSequence text, int tag, CharSequence suffix, int extra) {
        if (suffix == null || suffix.length() == 0) {
            mainTextView.setText(text);
        } else {
            mainTextView.setText(String.valueOf(text) + suffix);
        }
    }

    /** The first photo url, or the default picture when there is none. */
    @Override
    public void setPhotoImage(List<String> urls, int defaultResId, boolean flag) {
        String url = urls == null || urls.isEmpty() ? null : urls.get(0);
        photoView.setContact(url, defaultResId);
    }

    @Override
    public void setRemoteId(long id) {
        remoteId = id;
    }

    /** A stickied row is set off by a grey background. */
    @Override
    public void setStickied(boolean stickied) {
        this.stickied = stickied;
        setBackgroundColor(stickied ? 0xFFF2F2F2 : 0);
    }

    @Override
    public void setSubText(CharSequence text) {
        subTextView.setText(text);
    }

    @Override
    public void setSubTitlePrefixIcon(int resId) {
        if (resId != 0) {
            subTextView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    /** Shown only above 0, and as 99+ beyond 99. */
    @Override
    public void setUnreadNumber(int count) {
        unreadView.setVisibility(count > 0 ? VISIBLE : GONE);
        unreadView.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
