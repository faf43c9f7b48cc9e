package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/**
 * A floating panel over the screen: shown, hidden, or dismissed (taken off the screen).
 */
public class PanelView extends FrameLayout implements FloatingView {

    public PanelView(Context context) {
        super(context);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void dismiss() {
        hide();
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    /**
     * Whether the panel really shows on the screen: resolved with false at once when it is not in
     * a window, else after its next layout with whether it is shown with a size.
     */
    public Promise<Boolean, Throwable, Void> hitCheck() {
        DeferredObject<Boolean, Throwable, Void> result = new DeferredObject<>();
        if (!isAttachedToWindow()) {
            result.resolve(false);
        } else {
            post(() -> result.resolve(isShown() && getWidth() > 0 && getHeight() > 0));
        }
        return result.promise();
    }
}
