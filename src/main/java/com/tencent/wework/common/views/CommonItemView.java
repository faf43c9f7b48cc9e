package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * The settings-style row: an icon, a title with info under it, and on the right a status, a text,
 * counts, buttons, a switch or an arrow; with top and bottom dividers. Its views are built in code.
 */
public class CommonItemView extends LinearLayout {

    private static final int DIVIDER_COLOR = Color.rgb(0xE5, 0xE5, 0xE5);
    private static final int RED = Color.rgb(0xF2, 0x4B, 0x4B);

    protected final ImageView mPrefixIcon;
    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mContentInfo;
    private final TextView mContentSubInfo;
    private final TextView mContentStat;
    private final ImageView mContentRightIcon;
    private final TextView mRightText;
    private final ImageView mRightIcon;
    private final TextView mCount;
    private final View mRedDot;
    private final ImageView mButtonOne;
    private final TextView mButtonTwo;
    private final Switch mSwitch;
    private final TextView mArrow;

    private final Paint mDividerPaint = new Paint();
    private boolean mTopDivider;
    private boolean mBottomDivider = true;
    private int mBottomDividerType = 1;
    private int mTopDividerType;
    private boolean mAccessoryVisible;
    private boolean mSectionHeader;

    public CommonItemView(Context context) {
        this(context, null);
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
        int pad = dp(16);
        setPadding(pad, dp(12), pad, dp(12));
        setMinimumHeight(dp(52));
        mDividerPaint.setColor(DIVIDER_COLOR);
        mDividerPaint.setStrokeWidth(1);

        mPrefixIcon = image(false);
        mIcon = image(false);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mTitle = text(16, Color.BLACK, false);
        mContentInfo = text(14, Color.GRAY, false);
        mContentSubInfo = text(12, Color.GRAY, false);
        texts.addView(mTitle);
        texts.addView(mContentInfo);
        texts.addView(mContentSubInfo);
        addView(mPrefixIcon, iconParams());
        addView(mIcon, iconParams());
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mContentStat = text(12, Color.WHITE, false);
        mContentRightIcon = image(false);
        mRightText = text(14, Color.GRAY, false);
        mRightIcon = image(false);
        mCount = text(12, Color.WHITE, false);
        mCount.setGravity(Gravity.CENTER);
        mCount.setBackground(round(RED));
        mRedDot = new View(context);
        mRedDot.setBackground(round(RED));
        mRedDot.setVisibility(GONE);
        mButtonOne = image(false);
        mButtonTwo = text(14, Color.rgb(0x1E, 0x6F, 0xFF), false);
        mSwitch = new Switch(context);
        mSwitch.setVisibility(GONE);
        mArrow = text(18, Color.LTGRAY, true);
        mArrow.setText("\u203A");
        mArrow.setVisibility(GONE);
        addView(mContentStat);
        addView(mContentRightIcon, iconParams());
        addView(mRightText);
        addView(mRightIcon, iconParams());
        addView(mCount);
        addView(mRedDot, new LayoutParams(dp(8), dp(8)));
        addView(mButtonOne, iconParams());
        addView(mButtonTwo);
        addView(mSwitch);
        addView(mArrow);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private LayoutParams iconParams() {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = dp(8);
        return lp;
    }

    private ImageView image(boolean visible) {
        ImageView view = new ImageView(getContext());
        view.setVisibility(visible ? VISIBLE : GONE);
        return view;
    }

    private TextView text(int sp, int color, boolean visible) {
        TextView view = new TextView(getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setVisibility(visible ? VISIBLE : GONE);
        return view;
    }

    private static Drawable round(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(999);
        return d;
    }

    private static void showText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    // ---- title and icon

    public void setBlackTitle(CharSequence title) {
        mTitle.setTextColor(Color.BLACK);
        showText(mTitle, title);
    }

    public void setBlackTitleWithItemIcon(CharSequence title, int iconResId) {
        setBlackTitle(title);
        if (iconResId != 0) {
            mIcon.setImageResource(iconResId);
        } else {
            mIcon.setImageDrawable(null);
        }
        mIcon.setVisibility(iconResId != 0 ? VISIBLE : GONE);
    }

    public void setTitle(CharSequence title) {
        showText(mTitle, title);
    }

    /**
     * The title and an icon from the URL (the default resource until it loads); round draws the
     * icon as a circle. tencentStyle is the caller's and unused here.
     */
    public void setBlackTitleWithItemIcon(CharSequence title, String iconUrl, boolean tencentStyle, boolean round, int defaultResId) {
        setBlackTitleWithItemIcon(title, defaultResId);
        mIcon.setClipToOutline(round);
        if (round) {
            mIcon.setOutlineProvider(new android.view.ViewOutlineProvider() {
                @Override
                public void getOutline(View view, android.graphics.Outline outline) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
        }
        if (iconUrl != null && !iconUrl.isEmpty()) {
            mIcon.setTag(iconUrl);
            android.graphics.drawable.BitmapDrawable cached = unnamed.ImageLoader.getInstance().load(iconUrl, 0, iconUrl,
                    (tag, result, drawable) -> {
                        if (drawable != null && iconUrl.equals(mIcon.getTag())) {
                            mIcon.setImageDrawable(drawable);
                        }
                    });
            if (cached != null) {
                mIcon.setImageDrawable(cached);
            }
            mIcon.setVisibility(VISIBLE);
        }
    }

    /** The title and a square icon from the URL, with no picture until it loads. */
    public void setBlackTitleWithItemIcon(CharSequence title, String iconUrl, boolean tencentStyle) {
        setBlackTitleWithItemIcon(title, iconUrl, tencentStyle, false, 0);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setTitleSingleLine() {
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTitleMaxWidth(int maxWidth) {
        mTitle.setMaxWidth(maxWidth);
    }

    /** Rounds the icon's corners by the radius (pixels). */
    public void setLeftIconRadius(int radius) {
        mIcon.setClipToOutline(radius > 0);
        mIcon.setOutlineProvider(radius > 0 ? new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(View view, android.graphics.Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        } : android.view.ViewOutlineProvider.BACKGROUND);
    }

    public void setIconVisible(boolean visible) {
        mIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPrefixIcon(int resId) {
        mPrefixIcon.setImageResource(resId);
        mPrefixIcon.setVisibility(VISIBLE);
    }

    /** Shows or hides the prefix icon and returns it, for the caller to set its click. */
    public ImageView showPrefixIcon(boolean show) {
        mPrefixIcon.setVisibility(show ? VISIBLE : GONE);
        return mPrefixIcon;
    }

    /** A section header: a grey title and no right-side accessories. */
    public void setSectionHeaderMode(boolean header) {
        mSectionHeader = header;
        mTitle.setTextColor(header ? Color.GRAY : Color.BLACK);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, header ? 14 : 16);
        if (header) {
            mArrow.setVisibility(GONE);
        }
    }

    // ---- content

    public TextView getContentInfoTv() {
        return mContentInfo;
    }

    public void setContentInfo(CharSequence info) {
        showText(mContentInfo, info);
    }

    public void setContentInfoVisible(boolean visible) {
        mContentInfo.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setContentSubInfo(CharSequence info) {
        showText(mContentSubInfo, info);
    }

    public void setContentSubInfoTextColor(int color) {
        mContentSubInfo.setTextColor(color);
    }

    public TextView getContentStatView() {
        return mContentStat;
    }

    public void setContentStat(CharSequence stat) {
        showText(mContentStat, stat);
    }

    public void setContentStatVisible(boolean visible) {
        mContentStat.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setContentStatBackgroundResource(int resId) {
        mContentStat.setBackgroundResource(resId);
    }

    public void setContentStatTextColor(int color) {
        mContentStat.setTextColor(color);
    }

    /** Shows the red tip dot beside the row's counts. */
    public void setTipVisible(boolean visible) {
        mRedDot.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the line under the info when it is wanted and has something to say. */
    public void setSubTextVisible(boolean visible, boolean hasText) {
        mContentSubInfo.setVisibility(visible && hasText ? VISIBLE : GONE);
    }

    /** Greys the title and icons out when the row stands for something that cannot be used. */
    public void setEnabledStyle(boolean enabled) {
        mTitle.setTextColor(enabled ? Color.BLACK : Color.GRAY);
        mIcon.setAlpha(enabled ? 1f : 0.4f);
    }

    public void setContentRightIcon(int resId) {
        if (resId != 0) {
            mContentRightIcon.setImageResource(resId);
        }
        mContentRightIcon.setVisibility(resId != 0 ? VISIBLE : GONE);
    }

    // ---- right side

    public void setRightText(CharSequence text) {
        showText(mRightText, text);
    }

    public void setRightTextDrawable(Drawable drawable, boolean before) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mRightText.setCompoundDrawables(before ? drawable : null, null, before ? null : drawable, null);
        if (drawable != null) {
            mRightText.setVisibility(VISIBLE);
        }
    }

    public void setRightTextWithIcon(int iconResId, CharSequence text, boolean iconBefore) {
        setRightText(text);
        setRightTextDrawable(iconResId == 0 ? null : getResources().getDrawable(iconResId, null), iconBefore);
    }

    public ImageView getRightIcon() {
        return mRightIcon;
    }

    public void setRightIconVisible(boolean visible) {
        mRightIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the resource as the right icon in place of the arrow; 0 hides the icon. */
    public void setRightIconResource(int resId) {
        setRightIconDrawable(resId == 0 ? null : getResources().getDrawable(resId, null));
    }

    /** Shows the picture as the right icon in place of the arrow; null hides the icon. */
    public void setRightIconDrawable(android.graphics.drawable.Drawable drawable) {
        mRightIcon.setImageDrawable(drawable);
        mRightIcon.setVisibility(drawable != null ? VISIBLE : GONE);
        if (drawable != null) {
            setShowArrow(false);
        }
    }

    public void setShowArrow(boolean show) {
        mArrow.setVisibility(show ? VISIBLE : GONE);
    }

    public void setArrowVisible(boolean visible) {
        setShowArrow(visible);
    }

    /** The usual "go on" row: an arrow and nothing else on the right. */
    public void setDefaultNextButton() {
        mSwitch.setVisibility(GONE);
        mButtonOne.setVisibility(GONE);
        mButtonTwo.setVisibility(GONE);
        setShowArrow(true);
    }

    // ---- counts

    /** A red count; 0 or less hides it. */
    public void setRedCountText(int count) {
        mCount.setBackground(round(RED));
        mCount.setText(count > 99 ? "99+" : String.valueOf(count));
        mCount.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void showUnreadNumber(int count) {
        setRedCountText(count);
    }

    public void setGrayCountText(int count) {
        mCount.setBackground(round(Color.LTGRAY));
        mCount.setText(count > 99 ? "99+" : String.valueOf(count));
        mCount.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void setShowRedCount(boolean show) {
        mCount.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRedDotVisible(boolean visible) {
        mRedDot.setVisibility(visible ? VISIBLE : GONE);
    }

    // ---- buttons

    public void setButtonOne(Drawable drawable) {
        mButtonOne.setImageDrawable(drawable);
        mButtonOne.setVisibility(drawable != null ? VISIBLE : GONE);
    }

    public void setButtonTwo(CharSequence text) {
        showText(mButtonTwo, text);
    }

    /** Clicks on button two go to the listener with the row's position as the button's tag. */
    public void setButtonTwoClickListener(View.OnClickListener listener, int position) {
        mButtonTwo.setTag(position);
        mButtonTwo.setOnClickListener(listener);
        mButtonTwo.setClickable(listener != null);
    }

    public void setButtonTwoTextColor(int color) {
        mButtonTwo.setTextColor(color);
    }

    public void setButtonTwoClickableStyle(boolean clickable) {
        mButtonTwo.setEnabled(clickable);
        mButtonTwo.setTextColor(clickable ? Color.rgb(0x1E, 0x6F, 0xFF) : Color.GRAY);
    }

    public void setRigthButtonTwoDrawableIcon(int resId, boolean visible) {
        Drawable d = visible && resId != 0 ? getResources().getDrawable(resId, null) : null;
        mButtonTwo.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        if (d != null) {
            mButtonTwo.setVisibility(VISIBLE);
        }
    }

    // ---- switch

    public void setSwitchVisible(boolean visible) {
        mSwitch.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setAccessoryVisible(boolean visible) {
        mAccessoryVisible = visible;
        updateAccessoryView();
    }

    /** Shows the switch in the given state; a click on the row or the switch goes to the listener. */
    public void setAccessoryChecked(boolean checked, View.OnClickListener listener) {
        mAccessoryVisible = true;
        mSwitch.setChecked(checked);
        mSwitch.setOnClickListener(listener);
        updateAccessoryView();
    }

    public boolean isChecked() {
        return mSwitch.isChecked();
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    public void updateAccessoryView() {
        mSwitch.setVisibility(mAccessoryVisible ? VISIBLE : GONE);
        if (mAccessoryVisible) {
            mArrow.setVisibility(GONE);
        }
    }

    // ---- dividers: type 0 none, 1 indented by the padding, other types full width

    public void setTopDividerShow(boolean show) {
        mTopDivider = show;
        invalidate();
    }

    public void setTopDividerVisible(boolean visible) {
        setTopDividerShow(visible);
    }

    public void setTopDividerType(int type) {
        mTopDividerType = type;
        mTopDivider = type != 0;
        invalidate();
    }

    public void setBottomDividerShow(boolean show) {
        mBottomDivider = show;
        invalidate();
    }

    public void setBottomDividerVisible(boolean visible) {
        setBottomDividerShow(visible);
    }

    public void setBottomDividerType(int type) {
        mBottomDividerType = type;
        mBottomDivider = type != 0;
        invalidate();
    }

    public void setDividerVisible(boolean visible) {
        setBottomDividerShow(visible);
    }

    public void setDividers(boolean top, boolean bottom) {
        mTopDivider = top;
        mBottomDivider = bottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTopDivider) {
            int start = mTopDividerType == 1 ? getPaddingLeft() : 0;
            canvas.drawLine(start, 0, getWidth(), 0, mDividerPaint);
        }
        if (mBottomDivider) {
            int start = mBottomDividerType == 1 ? getPaddingLeft() : 0;
            canvas.drawLine(start, getHeight() - 1, getWidth(), getHeight() - 1, mDividerPaint);
        }
    }
}
