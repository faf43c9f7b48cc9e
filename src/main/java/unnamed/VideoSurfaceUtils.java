package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * View helpers: showing and hiding, sizes and margins, adding and removing, click wiring. Each
 * takes a null view quietly.
 */
public final class VideoSurfaceUtils {

    /** Hears a view's size once it has been measured and laid out. */
    public abstract static class MeasureCallback {
        public abstract void onMeasured(int width, int height);
    }

    private VideoSurfaceUtils() {
    }

    /** Adds the filter to those the field applies to what is typed into it. */
    public static void bindTextFilter(android.widget.EditText editText, android.text.InputFilter filter) {
        if (editText == null || filter == null) {
            return;
        }
        android.text.InputFilter[] filters = editText.getFilters();
        android.text.InputFilter[] more = java.util.Arrays.copyOf(filters, filters.length + 1);
        more[filters.length] = filter;
        editText.setFilters(more);
    }

    /** Reports the view's size to the callback after each layout that changes it. */
    public static void setMeasureListener(View view, MeasureCallback callback) {
        if (view == null || callback == null) {
            return;
        }
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (r - l != or - ol || b - t != ob - ot) {
                callback.onMeasured(r - l, b - t);
            }
        });
    }

    /** The name followed by the robot icon (a drawable resource), as one text. */
    public static CharSequence getRobotSpannable(String name, int iconResId) {
        android.text.SpannableStringBuilder text = new android.text.SpannableStringBuilder(name == null ? "" : name);
        int start = text.length();
        text.append(" \uFFFC");
        android.graphics.drawable.Drawable icon = ResourceUtils.getDrawable(iconResId);
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            text.setSpan(new android.text.style.ImageSpan(icon), start + 1, text.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** The drawable an android.resource:// URI names, or null. */
    public static android.graphics.drawable.Drawable getDrawableFromUri(android.content.Context context, String uri) {
        try (java.io.InputStream in = context.getContentResolver().openInputStream(android.net.Uri.parse(uri))) {
            return in == null ? null : android.graphics.drawable.Drawable.createFromStream(in, uri);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- visibility

    /** VISIBLE or GONE by the flag; answers the flag. */
    /**
     * Puts the view and every view under it into the list of its visibility (visible, invisible,
     * gone), so that the visibilities can be set back later.
     */
    public static void collectVisibilityGroups(View view, java.util.List<View> visibleViews, java.util.List<View> hiddenViews,
                                               java.util.List<View> goneViews) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == View.VISIBLE) {
            visibleViews.add(view);
        } else if (view.getVisibility() == View.INVISIBLE) {
            hiddenViews.add(view);
        } else {
            goneViews.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectVisibilityGroups(group.getChildAt(i), visibleViews, hiddenViews, goneViews);
            }
        }
    }

    public static boolean setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return visible;
    }

    public static boolean setVisibleOrGone(View view, boolean visible) {
        return setVisible(view, visible);
    }

    public static void setVisible(View view) {
        setViewVisibility(view, View.VISIBLE);
    }

    public static void show(View view) {
        setViewVisibility(view, View.VISIBLE);
    }

    public static void showView(View view) {
        setViewVisibility(view, View.VISIBLE);
    }

    public static void hide(View view) {
        setViewVisibility(view, View.GONE);
    }

    public static void hideView(View view) {
        setViewVisibility(view, View.GONE);
    }

    public static void setGone(View view) {
        setViewVisibility(view, View.GONE);
    }

    public static void setViewGone(View view) {
        setViewVisibility(view, View.GONE);
    }

    public static void setInvisible(View view) {
        setViewVisibility(view, View.INVISIBLE);
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** The view's visibility; GONE for no view. */
    public static int getVisibility(View view) {
        return view == null ? View.GONE : view.getVisibility();
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isViewVisible(View view) {
        return isVisible(view);
    }

    public static boolean isViewValid(View view) {
        return view != null && view.getParent() != null;
    }

    // ---- sizes and margins

    private static ViewGroup.LayoutParams params(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp != null ? lp : new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void setViewSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = params(view);
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public static void setLayoutSize(View view, int width, int height) {
        setViewSize(view, width, height);
    }

    public static void setViewWidth(View view, int width) {
        if (view != null) {
            setViewSize(view, width, params(view).height);
        }
    }

    public static void setViewHeight(View view, int height) {
        if (view != null) {
            setViewSize(view, params(view).width, height);
        }
    }

    /** Gives the child layout params of the parent's kind with the size. */
    public static void applyLayoutParams(ViewGroup parent, View child, int width, int height) {
        if (child == null) {
            return;
        }
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = parent instanceof android.widget.AbsListView
                    ? new android.widget.AbsListView.LayoutParams(width, height)
                    : new ViewGroup.MarginLayoutParams(width, height);
        }
        lp.width = width;
        lp.height = height;
        child.setLayoutParams(lp);
    }

    public static void setLayoutParams(ViewGroup parent, View child, int width, int height) {
        applyLayoutParams(parent, child, width, height);
    }

    /**
     * Gives the child the size in the parent that will hold it. The parent is the list whose
     * adapter makes the child (a ListView or RecyclerView), which adds the child itself.
     */
    public static void addView(ViewGroup parent, View child, int width, int height) {
        applyLayoutParams(parent, child, width, height);
    }

    public static void setLeftMargin(View view, int margin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = margin;
            view.requestLayout();
        }
    }

    public static void setTopMargin(View view, int margin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = margin;
            view.requestLayout();
        }
    }

    /** The view's left (axis 0) or top (axis 1) on the screen. */
    public static int getScreenLocation(View view, int axis) {
        int[] location = new int[2];
        if (view != null) {
            view.getLocationOnScreen(location);
        }
        return location[axis == 0 ? 0 : 1];
    }

    // ---- the tree

    public static void removeFromParent(View view) {
        ViewParent parent = view == null ? null : view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void releaseView(View view) {
        removeFromParent(view);
    }

    /** Takes the video surfaces (SurfaceView, TextureView) out of the container, so no frame is drawn there. */
    public static void clearVideoViews(ViewGroup container) {
        if (container == null) {
            return;
        }
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child instanceof android.view.SurfaceView || child instanceof android.view.TextureView) {
                container.removeViewAt(i);
            }
        }
    }

    /** Inflates the stub (if it is still there) with the layout; answers the inflated view. */
    public static View inflateStub(View root, int stubId, int inflatedId, int layoutId) {
        if (root == null) {
            return null;
        }
        View stubView = root.findViewById(stubId);
        if (stubView instanceof ViewStub) {
            ViewStub stub = (ViewStub) stubView;
            stub.setInflatedId(inflatedId);
            stub.setLayoutResource(layoutId);
            return stub.inflate();
        }
        return root.findViewById(inflatedId);
    }

    /** The list's child under the touch, or null. */
    public static View findChildAt(ListView listView, MotionEvent event) {
        Rect rect = new Rect();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains((int) event.getX(), (int) event.getY())) {
                return child;
            }
        }
        return null;
    }

    public static void scrollIntoView(View view) {
        if (view != null) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), false);
        }
    }

    public static void refreshView(View view) {
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    public static void clearBackground(View view) {
        if (view != null) {
            view.setBackground(null);
        }
    }

    /** Clears the picture and shows the view again. */
    public static void resetView(ImageView view) {
        if (view != null) {
            view.setImageDrawable(null);
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Size, visibility and position of the view, for logs. */
    public static String getViewInfo(View view) {
        if (view == null) {
            return "null";
        }
        return view.getClass().getSimpleName() + "[" + view.getWidth() + "x" + view.getHeight()
                + " at " + view.getLeft() + "," + view.getTop() + " visibility=" + view.getVisibility() + "]";
    }

    // ---- clicks

    /** Sets the listener on the views with the ids under root. */
    public static void setOnClickListeners(View root, View.OnClickListener listener, int[] ids) {
        if (root == null || ids == null) {
            return;
        }
        for (int id : ids) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void bindClickListener(View root, View.OnClickListener listener, int[] ids) {
        setOnClickListeners(root, listener, ids);
    }

    /** The view's left margin; fallback where its layout has no margins. */
    public static int getMarginLeft(View view, int fallback) {
        ViewGroup.LayoutParams params = view == null ? null : view.getLayoutParams();
        return params instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) params).leftMargin : fallback;
    }

    /**
     * Sets the view's left margin, width, height and right margin (width and height as layout
     * sizes, so -1 is MATCH_PARENT); a negative margin keeps the margin it has.
     */
    public static void updateLayoutParams(View view, int leftMargin, int width, int height, int rightMargin) {
        ViewGroup.LayoutParams params = view == null ? null : view.getLayoutParams();
        if (params == null) {
            return;
        }
        params.width = width;
        params.height = height;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            if (leftMargin >= 0) {
                margins.leftMargin = leftMargin;
            }
            if (rightMargin >= 0) {
                margins.rightMargin = rightMargin;
            }
        }
        view.setLayoutParams(params);
    }

    /** The own photo of a call's tile, mirrored as the front camera shows the user. */
    public static void applySelfStyle(com.tencent.wework.common.views.MaskedImageView view) {
        view.setScaleX(-1f);
    }

    /** Another member's photo of a call's tile, as it is. */
    public static void applyOtherStyle(com.tencent.wework.common.views.MaskedImageView view) {
        view.setScaleX(1f);
    }
}
