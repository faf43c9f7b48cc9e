package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A contact row: the photo, the title (with a coloured suffix) over a subtitle, and an indicator
 * icon at the right. Its views are built in code.
 */
public class ContactListItemView extends LinearLayout {

    private final PhotoImageView mPhoto;
    private boolean mDividerWide;
    private android.graphics.Paint mDividerPaint;
    private final TextView mHeader;
    private final TextView mTitle;
    private final TextView mSubTitle;
    private final ImageView mIndicator;
    private final TextView mRightDesc;
    private final LinearLayout mTexts;

    public ContactListItemView(Context context) {
        this(context, null);
    }

    public ContactListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(16);
        setPadding(pad, dp(10), pad, dp(10));
        mPhoto = new PhotoImageView(context);
        LayoutParams photo = new LayoutParams(dp(40), dp(40));
        photo.rightMargin = dp(12);
        addView(mPhoto, photo);
        LinearLayout texts = mTexts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mHeader = new TextView(context);
        mHeader.setTextColor(Color.GRAY);
        mHeader.setVisibility(GONE);
        texts.addView(mHeader);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mSubTitle = new TextView(context);
        mSubTitle.setTextColor(Color.GRAY);
        mSubTitle.setVisibility(GONE);
        texts.addView(mTitle);
        texts.addView(mSubTitle);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mRightDesc = new TextView(context);
        mRightDesc.setVisibility(GONE);
        addView(mRightDesc);
        mIndicator = new ImageView(context);
        mIndicator.setVisibility(GONE);
        addView(mIndicator);
    }

    /**
     * A cell narrower than 240 dp (a grid's column) stacks the photo, the texts and the right text,
     * so that the title keeps the cell's width instead of the room left beside the photo and date.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean stacked = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getSize(widthMeasureSpec) < dp(240);
        if (stacked != (getOrientation() == VERTICAL)) {
            setOrientation(stacked ? VERTICAL : HORIZONTAL);
            setGravity(stacked ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL);
            LayoutParams photo = (LayoutParams) mPhoto.getLayoutParams();
            photo.rightMargin = stacked ? 0 : dp(12);
            photo.bottomMargin = stacked ? dp(8) : 0;
            LayoutParams texts = (LayoutParams) mTexts.getLayoutParams();
            texts.width = stacked ? LayoutParams.MATCH_PARENT : 0;
            texts.weight = stacked ? 0 : 1f;
            mTexts.setGravity(stacked ? Gravity.CENTER_HORIZONTAL : Gravity.NO_GRAVITY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** A wide divider runs under the whole row; a narrow one starts after the photo. */
    public void setDividerWide(boolean wide) {
        mDividerWide = wide;
        setWillNotDraw(false);
        invalidate();
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDividerPaint == null) {
            mDividerPaint = new android.graphics.Paint();
            mDividerPaint.setColor(0xFFE0E0E0);
        }
        float left = mDividerWide || getOrientation() == VERTICAL ? 0 : mPhoto.getRight();
        canvas.drawRect(left, getHeight() - 1, getWidth(), getHeight(), mDividerPaint);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setPhotoImage(String url, int defaultResId) {
        mPhoto.setContact(url, defaultResId);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    /** The title followed by a suffix in the colour. */
    public void setTitle(CharSequence title, String suffix, int suffixColor) {
        if (TextUtils.isEmpty(suffix)) {
            mTitle.setText(title);
            return;
        }
        android.text.SpannableStringBuilder text = new android.text.SpannableStringBuilder(title == null ? "" : title);
        int start = text.length();
        text.append(suffix);
        text.setSpan(new android.text.style.ForegroundColorSpan(suffixColor), start, text.length(),
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitle.setText(text);
    }

    /** The section title over the row's texts; empty hides it. */
    public void setHeader(CharSequence header) {
        mHeader.setText(header);
        mHeader.setVisibility(TextUtils.isEmpty(header) ? GONE : VISIBLE);
    }

    public void setSubTitle(CharSequence subTitle) {
        mSubTitle.setText(subTitle);
        mSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }

    /** The icon at the right; 0 hides it. */
    public void setRightIndicatorIcon(int resId) {
        if (resId != 0) {
            mIndicator.setImageResource(resId);
        }
        mIndicator.setVisibility(resId != 0 ? VISIBLE : GONE);
    }

    /** The text at the right in the colour, after the icon (null for none); empty hides it. */
    public void setRightDesc(CharSequence text, android.graphics.drawable.Drawable icon, int textColor) {
        mRightDesc.setText(text);
        mRightDesc.setTextColor(textColor);
        mRightDesc.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        mRightDesc.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
