package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Vertical over-scroll with bounce-back: when the target is at its top and is pulled down, or at
 * its bottom and is pulled up, the view follows the finger at a third of its distance, and on
 * release slides back to rest.
 */
public class OverScrollDecorator implements View.OnTouchListener, OverScrollController {
    private static final float DRAG_RATIO = 3f;
    private static final long BOUNCE_BACK_MILLIS = 300;

    private final OverScrollTarget target;
    private boolean dragging;
    private float lastY;
    private float offset;
    private ValueAnimator bounceBack;

    public OverScrollDecorator(OverScrollTarget target) {
        this.target = target;
        View view = target.getView();
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        View view = target.getView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (!dragging) {
                    if ((dy > 0 && target.isInAbsoluteStart()) || (dy < 0 && target.isInAbsoluteEnd())) {
                        if (bounceBack != null) {
                            bounceBack.cancel();
                        }
                        dragging = true;
                        offset = view.getTranslationY();
                    } else {
                        return false;
                    }
                }
                float next = offset + dy / DRAG_RATIO;
                // Pulled back through the resting place: the content scrolls normally again.
                if ((offset > 0 && next <= 0) || (offset < 0 && next >= 0)) {
                    next = 0;
                    dragging = false;
                }
                offset = next;
                translateViewAndEvent(view, offset, ev);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                bounceBack = ValueAnimator.ofFloat(offset, 0f);
                bounceBack.setDuration(BOUNCE_BACK_MILLIS);
                bounceBack.setInterpolator(new DecelerateInterpolator());
                bounceBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        offset = (Float) animation.getAnimatedValue();
                        translateView(target.getView(), offset);
                    }
                });
                bounceBack.start();
                return true;
            default:
                return false;
        }
    }

    /**
     * Moves the view during a drag, and shifts the event by the same amount so that it keeps
     * pointing at the same content.
     */
    protected void translateViewAndEvent(View view, float transactionY, MotionEvent ev) {
        float moved = transactionY - view.getTranslationY();
        view.setTranslationY(transactionY);
        ev.offsetLocation(0f, -moved);
    }

    /**
     * Moves the view while it slides back.
     */
    protected void translateView(View view, float transactionY) {
        view.setTranslationY(transactionY);
    }
}
