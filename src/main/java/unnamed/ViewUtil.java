package unnamed;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * View helpers: visibility by a flag, enabling, and layout params from the parent.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    /** VISIBLE or GONE by the flag; answers the flag. */
    public static boolean setVisible(View view, boolean visible) {
        return VideoSurfaceUtils.setVisible(view, visible);
    }

    /** Enables the text view and dims it when disabled. */
    public static void setEnabled(TextView view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    /** Gives the view the parent's kind of layout params with the size (not adding it). */
    public static void attachToParent(ViewGroup parent, View view, int width, int height) {
        VideoSurfaceUtils.applyLayoutParams(parent, view, width, height);
    }

    /** The android.resource URI of the drawable, as an image URL that loaders take. */
    public static String getDrawableUri(Resources resources, int drawableId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(drawableId) + "/"
                + resources.getResourceTypeName(drawableId) + "/" + resources.getResourceEntryName(drawableId);
    }

    /** The first view of the type in the tree from root (root itself first); null for none. */
    public static View findView(View root, Class<?> type) {
        if (root == null || type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
