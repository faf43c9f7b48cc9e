package com.tencent.pb.emoji.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import unnamed.ExpressionManager;
import unnamed.ExpressionSelectedListener;

/**
 * The expression panel of the emoji input: the expressions in pages of rows x columns cells,
 * one page a screen wide, scrolled sideways a page at a time; a tap on an expression tells the
 * listener which one was picked.
 */
public abstract class AbsHScrollExpressionPanel extends HorizontalScrollView {

    private LinearLayout mPages;
    private int mRows = 1;
    private int mColumns = 1;
    private int mIconPercent = 100;
    private boolean mDrawTopLine;
    private final Paint mLinePaint = new Paint();
    private ExpressionSelectedListener mListener;

    public AbsHScrollExpressionPanel(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        mLinePaint.setColor(0xFFDDDDDD);
    }

    /** Makes the strip the pages sit on. */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mPages = new LinearLayout(getContext());
        mPages.setOrientation(LinearLayout.HORIZONTAL);
        addView(mPages);
    }

    /**
     * Page geometry: rows and columns of cells, the part of a cell the picture fills (percent),
     * the panel's height and its top padding, in pixels.
     */
    public void initLayout(int rows, int columns, int iconPercent, int height, int paddingTop) {
        mRows = rows;
        mColumns = columns;
        mIconPercent = iconPercent;
        setPadding(0, paddingTop, 0, 0);
        setMinimumHeight(height);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void setDrawTopLine(boolean drawTopLine) {
        mDrawTopLine = drawTopLine;
        invalidate();
    }

    public void setOnExpressionSelectedListener(ExpressionSelectedListener listener) {
        mListener = listener;
    }

    /** Lays the expressions out, page after page; empty items leave their cell blank. */
    protected void showExpressions(List<ExpressionManager.ExpressionItem> items) {
        mPages.removeAllViews();
        int pageWidth = getResources().getDisplayMetrics().widthPixels;
        int perPage = mRows * mColumns;
        for (int start = 0; start < items.size(); start += perPage) {
            LinearLayout page = new LinearLayout(getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            for (int r = 0; r < mRows; r++) {
                LinearLayout row = new LinearLayout(getContext());
                for (int c = 0; c < mColumns; c++) {
                    int i = start + r * mColumns + c;
                    row.addView(i < items.size() ? cellOf(items.get(i)) : new View(getContext()),
                            new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                }
                page.addView(row, new LinearLayout.LayoutParams(pageWidth, 0, 1));
            }
            mPages.addView(page, new LinearLayout.LayoutParams(pageWidth, LayoutParams.MATCH_PARENT));
        }
    }

    private View cellOf(final ExpressionManager.ExpressionItem item) {
        ImageView cell = new ImageView(getContext());
        if (item.isEmptyItem()) {
            return cell;
        }
        cell.setImageResource(item.mResId);
        cell.setContentDescription(item.displayText);
        cell.setScaleX(mIconPercent / 100f);
        cell.setScaleY(mIconPercent / 100f);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onExpressionSelected(item);
                }
            }
        });
        return cell;
    }

    /** A let-go scrolls to the nearest whole page. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getWidth() > 0) {
            smoothScrollTo(Math.round((float) getScrollX() / getWidth()) * getWidth(), 0);
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDrawTopLine) {
            canvas.drawLine(getScrollX(), 0, getScrollX() + getWidth(), 0, mLinePaint);
        }
    }
}
