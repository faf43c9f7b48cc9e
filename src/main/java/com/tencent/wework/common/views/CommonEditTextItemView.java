package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A form row: a label and an edit field, with a top divider. Its views are built in code.
 */
public class CommonEditTextItemView extends LinearLayout {

    private final TextView mLabel;
    private final EditText mEdit;
    private final Paint mDividerPaint = new Paint();
    private boolean mTopDivider;

    public CommonEditTextItemView(Context context) {
        this(context, null);
    }

    public CommonEditTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
        int pad = dp(16);
        setPadding(pad, dp(8), pad, dp(8));
        mDividerPaint.setColor(Color.rgb(0xE5, 0xE5, 0xE5));
        mLabel = new TextView(context);
        mLabel.setTextColor(Color.BLACK);
        mLabel.setVisibility(GONE);
        mEdit = new EditText(context);
        mEdit.setBackground(null);
        mEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public EditText getContentEditTextView() {
        return mEdit;
    }

    public Editable getContentEditText() {
        return mEdit.getText();
    }

    public void setContentEditText(String text) {
        mEdit.setText(text);
    }

    public void setContentEditTextHint(String hint) {
        mEdit.setHint(hint);
    }

    public void setContentEditTextLeftMargin(int margin) {
        ((LayoutParams) mEdit.getLayoutParams()).leftMargin = margin;
        mEdit.requestLayout();
    }

    public void setLabelShow(boolean show) {
        mLabel.setVisibility(show ? VISIBLE : GONE);
    }

    public void setContentEditable(boolean editable) {
        mEdit.setEnabled(editable);
        mEdit.setFocusable(editable);
        mEdit.setFocusableInTouchMode(editable);
    }

    /** Whether the field can be edited and, if so, whether it takes the focus now. */
    public void setEditable(boolean editable, boolean focus) {
        setContentEditable(editable);
        if (editable && focus) {
            mEdit.requestFocus();
        }
    }

    /** The field's look: focused (dark text) or not, and whether it has the focus. */
    public void setFocusStyle(boolean focused, boolean requestFocus) {
        mEdit.setTextColor(focused ? Color.BLACK : Color.DKGRAY);
        if (requestFocus) {
            mEdit.requestFocus();
        }
    }

    public void setTopDividerShow(boolean show) {
        mTopDivider = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTopDivider) {
            canvas.drawLine(0, 0, getWidth(), 0, mDividerPaint);
        }
    }
}
