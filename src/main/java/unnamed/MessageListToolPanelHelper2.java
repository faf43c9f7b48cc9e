/*
 * Drives a side tool panel that the user drags over a chat screen with a horizontal swipe.
 * handleGesture takes raw touch events and records the start point on DOWN. On MOVE it checks
 * whether a mostly horizontal swipe has passed the trigger distance, and from then on it makes the
 * panel's left margin follow the finger. On UP or CANCEL it snaps the panel open or closed with a
 * 200 ms animation, or it completes a task pop. The panel view is created lazily, attached to the
 * content container's parent, and feeds its own touches back into handleGesture and a tap
 * detector.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.model.MessageListToolPanelHelperDefine;
import com.tencent.wework.msg.views.MessageListToolPanelView;
import com.tencent.wework.statistics.SS;

public class MessageListToolPanelHelper2 implements ToolPanelHelper {
    public static final int panelLayoutId = 2131100670;
    /**
     * Static, so one value holds for every instance. When true, the panel slides in by changing
     * its left margin. When false, it fades through applyFadeStyle and gets a blurred background.
     */
    public static boolean useNewPanel = true;
    /**
     * Holds 300 dp in pixels as a float, the divisor that turns a drag offset into a fraction in
     * applyFadeStyle.
     */
    private static final float panelWidthPx = ResourceUtils.dpToPx(300) * 1.0f;
    /**
     * Zero pixels. Inside handleGesture the parameter of the same name shadows this field, so the
     * static value is reached only through the class name. Because it is 0, any movement counts as
     * passing it.
     */
    private static final int triggerDistance = ResourceUtils.dpToPx(0);
    /**
     * Zero pixels, added to the static triggerDistance to give the band in which a popped task
     * still lets the margin follow the finger.
     */
    private static final int triggerSlop = ResourceUtils.dpToPx(0);
    private Context mContext;

    /**
     * In fade mode it holds a copy of the background view's drawing cache. clear recycles it.
     */
    private Bitmap blurredBackground;

    private View mBackgroundView;
    private GestureDetector gestureDetector;

    private MessageListToolPanelView toolPanelView;

    /**
     * left/top hold the anchor point and right/bottom the latest raw touch point; null means no
     * swipe is being tracked. The anchor is moved once the swipe passes the threshold, so later
     * offsets count from that point.
     */
    private RectF gestureStartRect;

    private long conversationId;
    private ViewGroup contentContainer;
    private ListView listView;
    private boolean touchLocked = false;

    /**
     * Refreshes the panel only if it already exists. It never creates the view just to refresh it.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (getToolPanelView(false) != null) {
                getToolPanelView(false).refreshView();
            }
        }
    };

    /**
     * Closes the panel with need=true, which also drops any tracked swipe, then records a back
     * count for whichever host screen is showing it.
     */
    private Runnable backToHomeRunnable = new Runnable() {
        @Override
        public void run() {
            hidePanel(true);
            if (ILaunch.get().instanceofWwMainActivity(mContext)) {
                SS.report(SS.EmCountReportItem.DOCK_BACK_HOME, 1);
            } else if (mContext instanceof MessageListActivity) {
                SS.report(SS.EmCountReportItem.DOCK_BACK_DIAG, 1);
            }
        }
    };

    public MessageListToolPanelHelper2(Context context, ViewGroup contentContainer, long conversationId) {
        this.conversationId = conversationId;
        this.mContext = context;
        this.contentContainer = contentContainer;
    }

    /**
     * The alpha variable only decides whether any alpha is applied: an opening drag must move left
     * and a closing drag must move right. The value applied is the clamped expression. For
     * example, with panelWidthPx 900 and xOffset -450 it gives 0 - (-0.5) = 0.5. With xOffset +300
     * it gives 1 - 0.333 = 0.667.
     */
    private void applyFadeStyle(boolean isTriggered, float xOffset) {
        Logger2.i("MessageListToolPanelViewHelper", "handleNewPanelFadeStyle in", isTriggered, "offset", xOffset);
        Float dragPercent = xOffset / panelWidthPx;
        Float alpha = null;
        if (isTriggered && xOffset < 0) {
            alpha = -dragPercent;
        } else if (!isTriggered && xOffset > 0) {
            alpha = 1 - dragPercent;
        }

        if (alpha != null) {
            getToolPanelView(true).setCustomerAlpha(Math.min(Math.max(0f, (xOffset < 0 ? 0 : 1) - (xOffset / panelWidthPx)), 1));
        }
    }

    @Override
    public void initBackground(View view, ListView listView) {
        Logger2.i("MessageListToolPanelViewHelper", "initBackgroundView", view);
        this.mBackgroundView = view;
        this.listView = listView;
    }

    @Override
    public boolean handleGesture(MotionEvent ev, final boolean isTriggered, int triggerDistance) {
        boolean ret = false;
        // No tracking happens at all while the tray is unavailable or the panel is in edit mode.
        if (ev == null || !MessageListToolPanelHelper.Companion.isTrayAvailable() || isEditable()) {
            return ret;
        }
        // Events that arrive during a running transition are dropped, so they cannot restart the
        // panel mid-animation.
        if (getToolPanelView(false) != null && getToolPanelView(false).isTransitioning()) {
            return ret;
        }
        // A value of 0 or less means "use the default" of 25 dp. The panel's own dispatch listener
        // relies on this by passing 0.
        if (triggerDistance <= 0) {
            triggerDistance = ResourceUtils.dpToPx(25);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Only the first DOWN of a swipe sets the anchor and sizes the panel to the
                // container width. On the main screen, when the container is taller than half the
                // screen, the panel also gets the container height minus its vertical padding.
                if (gestureStartRect == null) {
                    gestureStartRect = new RectF(ev.getRawX(), ev.getRawY(), ev.getRawX(), ev.getRawY());
                    VideoSurfaceUtils.setViewWidth(getToolPanelView(true), contentContainer.getMeasuredWidth());
                    if (ILaunch.get().instanceofWwMainActivity(mContext) && contentContainer.getMeasuredHeight() > ResourceUtils.getScreenHeight() / 2) {
                        VideoSurfaceUtils.setViewHeight(toolPanelView, contentContainer.getMeasuredHeight() - contentContainer.getPaddingTop() - contentContainer.getPaddingBottom());
                    }
                }
                // Each new DOWN clears the triggered flag left over from an earlier swipe.
                if (getToolPanelView(false) != null) {
                    getToolPanelView(false).setGestureTriggered(false);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                // Snapping happens only when a swipe actually became active. A tap or a vertical
                // scroll falls through to the reset at the end.
                if (gestureStartRect != null && getToolPanelView(false) != null && getToolPanelView(false).isGestureActive()) {
                    // The anchor was moved when the swipe triggered, so this offset counts from
                    // the trigger point and not from the original DOWN.
                    final float xOffset = gestureStartRect.right - gestureStartRect.left;
                    final float threadsholdWithMargin = triggerDistance;
                    // A popped task on MOVE ends the swipe differently. The panel is made
                    // invisible, pinned open at margin 0 and shown, then after 600 ms its cover
                    // mask is dropped and it becomes visible again.
                    if (getToolPanelView(false).getGesturePreTriggedState() == MessageListToolPanelView.GesturePreTriggedState.POP_TASK) {
                        getToolPanelView(false).setAlpha(0.f);
                        VideoSurfaceUtils.updateLayoutParams(getToolPanelView(true), 0, ViewGroup.LayoutParams.MATCH_PARENT, -1, -1);
                        getToolPanelView(true).showPanel();
                        ThreadUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getToolPanelView(true).setCoverMask(null);
                                getToolPanelView(false).setAlpha(1.f);
                            }
                        }, 600);
                    } else if ((isTriggered && xOffset < -threadsholdWithMargin)
                            || (!isTriggered && xOffset > threadsholdWithMargin)) {
                        // Animates the margin from its current value to 0 to open the panel, or to
                        // the container width to close it. Each frame moves both the layout margin
                        // and the panel's internal offset.
                        ValueAnimator anim = ObjectAnimator.ofInt(new int[]{VideoSurfaceUtils.getMarginLeft(getToolPanelView(false), 0), isTriggered ? 0 : contentContainer.getMeasuredWidth()});
                        anim.setDuration(200);
                        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                Integer animatedValue = (Integer) ResourceUtils.checkNotNull(animation.getAnimatedValue());
                                VideoSurfaceUtils.updateLayoutParams(getToolPanelView(true), animatedValue, ViewGroup.LayoutParams.MATCH_PARENT, -1, -1);
                                getToolPanelView(true).updateOffset(animatedValue);
                            }
                        });
                        anim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                getToolPanelView(true).setAnimationPlaying(true);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                Logger2.d("MessageListToolPanelViewHelper", "triggered in", isTriggered, "action", ev.getAction());
                                getToolPanelView(true).setAnimationPlaying(false);
                                if (isTriggered) {
                                    getToolPanelView(true).showPanel();
                                    if (ILaunch.get().instanceofWwMainActivity(mContext)) {
                                        SS.report(SS.EmCountReportItem.HOME_ENTER_DOCK, MessageListToolPanelHelper.Companion.getInstant().getDisplayCount());
                                    } else if (mContext instanceof MessageListActivity) {
                                        SS.report(SS.EmCountReportItem.DIAG_ENTER_DOCK, MessageListToolPanelHelper.Companion.getInstant().getDisplayCount());
                                    }
                                } else {
                                    getToolPanelView(true).hidePanel(false);
                                    VideoSurfaceUtils.updateLayoutParams(getToolPanelView(true), 0, ViewGroup.LayoutParams.MATCH_PARENT, -1, -1);
                                    if (ILaunch.get().instanceofWwMainActivity(mContext)) {
                                        SS.report(SS.EmCountReportItem.DOCK_BACK_HOME, 1);
                                    } else if (mContext instanceof MessageListActivity) {
                                        SS.report(SS.EmCountReportItem.DOCK_BACK_DIAG, 1);
                                    }
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        // In fade mode there is no slide. The panel is made fully opaque and shown
                        // or hidden at once.
                        if (useNewPanel) {
                            anim.start();
                        } else {
                            getToolPanelView(true).setCustomerAlpha(1.0F);
                            if (isTriggered) {
                                getToolPanelView(true).showPanel();
                            } else {
                                getToolPanelView(true).hidePanel(false);
                            }
                        }
                    } else {
                        // The swipe fell short, so the panel animates back to where the swipe
                        // started: the container width for an opening swipe, or 0 for a closing
                        // one.
                        if (useNewPanel) {
                            ValueAnimator anim = ObjectAnimator.ofInt(new int[]{VideoSurfaceUtils.getMarginLeft(getToolPanelView(false), 0), isTriggered ? contentContainer.getMeasuredWidth() : 0});
                            anim.setDuration(200);
                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    Integer animatedValue = (Integer) ResourceUtils.checkNotNull(animation.getAnimatedValue());
                                    VideoSurfaceUtils.updateLayoutParams(getToolPanelView(true), animatedValue, ViewGroup.LayoutParams.MATCH_PARENT, -1, -1);
                                    getToolPanelView(true).updateOffset(animatedValue);
                                }
                            });
                            anim.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    Logger2.d("MessageListToolPanelViewHelper", "not triggered in", isTriggered, "action", ev.getAction());
                                    // An aborted opening swipe hides the panel again and resets
                                    // its margin. An aborted closing swipe leaves it shown.
                                    if (isTriggered) {
                                        getToolPanelView(false).hidePanel(false);
                                        VideoSurfaceUtils.updateLayoutParams(getToolPanelView(true), 0, ViewGroup.LayoutParams.MATCH_PARENT, -1, -1);
                                    } else {
                                        getToolPanelView(true).showPanel();
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                            anim.start();
                        } else {
                            getToolPanelView(true).setCustomerAlpha(1.0F);
                            if (isTriggered) {
                                getToolPanelView(true).hidePanel(false);
                            } else {
                                getToolPanelView(true).showPanel();
                            }
                        }
                    }
                }
                // This reset runs for every UP, CANCEL or OUTSIDE, whether or not a swipe was
                // active. It creates the panel view if it does not exist yet.
                gestureStartRect = null;
                getToolPanelView(true).setGestureTriggered(false);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // MOVE without an anchor is ignored. This happens after a vertical scroll has
                // cancelled tracking and before the next DOWN.
                if (gestureStartRect != null) {
                    gestureStartRect.right = ev.getRawX();
                    gestureStartRect.bottom = ev.getRawY();
                    final float xOffset = gestureStartRect.right - gestureStartRect.left;
                    final float yOffset = gestureStartRect.bottom - gestureStartRect.top;
                    Logger2.i("MessageListToolPanelViewHelper", "handleNewPanelGesture xOffset", xOffset, "yOffset", yOffset);
                    //如果已经开始滚动，直接把动画执行xOffset，否则，判断是不是滑动超过阈值条件
                    if (getToolPanelView(true) != null && getToolPanelView(true).isGestureActive()) {
                        // Un-presses the list row under the finger, so a drag does not leave a row
                        // looking tapped.
                        View pressedItemView = VideoSurfaceUtils.findChildAt(listView, ev);
                        if (pressedItemView != null) {
                            pressedItemView.setPressed(false);
                        }
                        if (getToolPanelView(true).getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            if (useNewPanel) {
                                Runnable updateMargin = new Runnable() {
                                    @Override
                                    public void run() {
                                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ResourceUtils.checkNotNull(getToolPanelView(true).getLayoutParams());
                                        // Margin is the start position plus the offset, clamped to
                                        // the range 0 to the container width. With width 1080 and
                                        // isTriggered true, an xOffset of -300 gives 780, and +50
                                        // gives 1130, which is clamped to 1080. With isTriggered
                                        // false, -20 clamps to 0.
                                        layoutParams.leftMargin = (int) Math.min((isTriggered ? contentContainer.getMeasuredWidth() : 0) + xOffset, contentContainer.getMeasuredWidth());
                                        layoutParams.leftMargin = Math.max(0, layoutParams.leftMargin);
                                        Logger2.i("MessageListToolPanelViewHelper", "handleNewPanelGesture move leftMargin", layoutParams.leftMargin, "width", layoutParams.width);
                                        getToolPanelView(true).setLayoutParams(layoutParams);
                                        getToolPanelView(true).updateOffset(layoutParams.leftMargin);
                                    }
                                };
                                // Uses the static zero threshold. While opening, the first such
                                // MOVE tries to bring the conversation's last task to the front.
                                // If that works, the panel becomes invisible, the entry is
                                // reported and the state becomes POP_TASK; otherwise the state
                                // becomes NONE.
                                if (isTriggered && Math.abs(xOffset) >= MessageListToolPanelHelper2.triggerDistance) {
                                    if (getToolPanelView(true).getGesturePreTriggedState() != MessageListToolPanelView.GesturePreTriggedState.POP_TASK) {
                                        boolean movedToFront = TaskListManager.instance.getTaskStack().moveLastTaskToFront(mContext, conversationId);
                                        Logger2.d("MessageListToolPanelViewHelper", "handleNewPanelGesture moveLastTaskToFront ret", movedToFront);
                                        if (movedToFront) {
                                            if (MessageListToolPanelHelper2.triggerDistance < 1) {
                                                getToolPanelView(true).setAlpha(0.f);
                                            }
                                            // The task time for this conversation is logged and
                                            // reported as the detail id of the entry.
                                            long reportId = (int) TaskListManager.instance.getTaskStack().getTaskTime(conversationId);
                                            Logger2.d("MessageListToolPanelViewHelper", "handleNewPanelGesture pretriggered in reportId", reportId);
                                            if (ILaunch.get().instanceofWwMainActivity(mContext)) {
                                                SS.report(SS.EmCountReportItem.HOME_ENTER_DOCK, MessageListToolPanelHelper.Companion.getInstant().getDisplayCount());
                                                SS.report(SS.EmCountReportItem.HOME_ENTER_APP_DETAIL, reportId);
                                            } else if (mContext instanceof MessageListActivity) {
                                                SS.report(SS.EmCountReportItem.DIAG_ENTER_DOCK, MessageListToolPanelHelper.Companion.getInstant().getDisplayCount());
                                                SS.report(SS.EmCountReportItem.DIAG_ENTER_APP_DETAIL, reportId);
                                            }
                                            if (reportId == 10003L) {
                                                SS.LightReport.count("cal_tuopan_enter_cnt");
                                            }
                                            getToolPanelView(true).setGesturePreTriggedState(MessageListToolPanelView.GesturePreTriggedState.POP_TASK);
                                        } else {
                                            getToolPanelView(true).setGesturePreTriggedState(MessageListToolPanelView.GesturePreTriggedState.NONE);
                                        }
                                        // Without a pre-trigger the cover mask set when the swipe
                                        // triggered is dropped before the margin is updated.
                                        if (!getToolPanelView(true).isPreTriggered()) {
                                            getToolPanelView(true).setCoverMask(null);
                                        }
                                        updateMargin.run();
                                    } else if (getToolPanelView(true).getGesturePreTriggedState() == MessageListToolPanelView.GesturePreTriggedState.POP_TASK && Math.abs(xOffset) < MessageListToolPanelHelper2.triggerDistance + triggerSlop) {
                                        updateMargin.run();
                                    }
                                } else {
                                    updateMargin.run();
                                }
                            } else {
                                applyFadeStyle(isTriggered, xOffset);
                            }
                        }
                    } else if (getToolPanelView(true) != null && !getToolPanelView(true).isGestureActive()) {
                        if (Math.abs(yOffset) > triggerDistance) {
                            gestureStartRect = null;
                            break;
                        }
                        // Triggers once the horizontal offset passes the threshold in the
                        // direction that fits isTriggered. A rightward drag while opening, or a
                        // leftward one while closing, never triggers.
                        if ((isTriggered && xOffset < -triggerDistance) || (!isTriggered && xOffset > triggerDistance)) {
                            if (isTriggered) {
                                // When a cover bitmap is available it is shown as the panel's mask
                                // and the state becomes SET_MASK before the panel is displayed.
                                Bitmap bitmap = ToolPanelLauncher.instance.getCoverBitmap();
                                Logger2.i("MessageListToolPanelViewHelper", "handleNewPanelGesture conver is null", bitmap != null);
                                if (bitmap != null) {
                                    getToolPanelView(true).setCoverMask(bitmap);
                                    getToolPanelView(true).setGesturePreTriggedState(MessageListToolPanelView.GesturePreTriggedState.SET_MASK);
                                }
                                getToolPanelView(true).show(false);
                            } else {
                                getToolPanelView(true).onHide();
                            }
                            if (getToolPanelView(true).getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ResourceUtils.checkNotNull(getToolPanelView(true).getLayoutParams());
                                if (useNewPanel) {
                                    // Places the panel at the swipe's start position, fully off to
                                    // the right when opening or flush at 0 when closing, so that
                                    // following MOVEs slide it from there.
                                    layoutParams.leftMargin = isTriggered ? contentContainer.getMeasuredWidth() : 0;
                                    getToolPanelView(true).setLayoutParams(layoutParams);
                                } else {
                                    applyFadeStyle(isTriggered, xOffset);
                                }
                            }
                            // Re-anchors at the trigger point. Offsets used for margins and for
                            // the UP threshold then count only the distance dragged after
                            // triggering.
                            gestureStartRect.left = ev.getRawX();
                            gestureStartRect.top = ev.getRawY();
                            getToolPanelView(true).setCustomerAlpha(1.0F);
                            getToolPanelView(true).setGestureTriggered(true);
                        }
                    }
                }
                break;
            }
        }

        // Without a panel view the method returns false, so the event is not consumed.
        if (getToolPanelView(false) != null) {
            ret = getToolPanelView(false).isGestureActive();
            Logger2.i("MessageListToolPanelViewHelper", "handleNewPanelGesture isGesturePreTriggered", getToolPanelView(false).isPreTriggered());
        }
        Logger2.i("MessageListToolPanelViewHelper", "handleNewPanelGesture action", ev.getAction(), "ret", ret);
        return ret;
    }

    @Override
    public void clear() {
        Logger2.d("MessageListToolPanelViewHelper", "clear");
        if (blurredBackground != null && !blurredBackground.isRecycled()) {
            blurredBackground.recycle();
            Logger2.d("MessageListToolPanelViewHelper", "clear recycle");
        }
        blurredBackground = null;
        gestureStartRect = null;
    }

    private void blurBackground() {
        // In slide mode the panel background is left as it is.
        if (useNewPanel) { //新版直接不用处理背景
            return;
        }
        if (mBackgroundView != null) {
            // The drawing cache is enabled only for this capture and disabled again afterward. The
            // bitmap is copied first so it does not depend on the cache once caching is off.
            mBackgroundView.setDrawingCacheEnabled(true);
            Bitmap bitmap = mBackgroundView.getDrawingCache();
            if (bitmap != null) {
                blurredBackground = BitmapUtil.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
            mBackgroundView.setDrawingCacheEnabled(false);

            // Blurs the copy with radius 20, sets it as the panel background, then releases the
            // copy through BlurUtil.release. This is reached from onPanelRefreshed, after the
            // panel view has been created.
            toolPanelView.setCustomBackground(BlurUtil.blur(mContext, blurredBackground, 20));
            blurredBackground = BlurUtil.release(blurredBackground);
        }
    }

    @Override
    public void scheduleRefresh() {
        ThreadUtil.removeCallbacks(refreshTask);
        ThreadUtil.postDelayed(refreshTask, 1200);
    }

    /**
     * Only taps on a visible panel are handled. The detector is created on first use, and a single
     * tap closes the panel through backToHomeRunnable.
     */
    private boolean onTouch(MotionEvent event) {
        boolean ret = false;
        if (isShow() && !touchLocked) {
            if (gestureDetector == null) {
                gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        Logger2.i("MessageListToolPanelViewHelper", "handleNewPanelGesture GestureDetector onSingleTapUp");
                        backToHomeRunnable.run();
                        return true;
                    }
                });
            }
            ret = gestureDetector.onTouchEvent(event);
        }
        return ret;
    }

    @Override
    public boolean isEditable() {
        // Reports false when no panel exists, and never creates one.
        return getToolPanelView(false) != null ? getToolPanelView(false).getMEditable() : false;
    }

    @Override
    public boolean isShow() {
        return getToolPanelView(false) != null ? getToolPanelView(false).isShow() : false;
    }

    @Override
    public boolean hidePanel(boolean need) {
        boolean ret = true;
        if (getToolPanelView(false) != null) {
            ret = getToolPanelView(false).hidePanel(need);
            if (need) {
                gestureStartRect = null;
            }
        }
        return ret;
    }

    /** Opens the panel over the whole content at once, as a finished opening drag leaves it. */
    public void showPanel() {
        VideoSurfaceUtils.updateLayoutParams(getToolPanelView(true), 0, ViewGroup.LayoutParams.MATCH_PARENT, -1, -1);
        getToolPanelView(true).showPanel();
    }

    public void requestLayout() {
        // Lays out the panel only when VideoSurfaceUtils accepts it as valid. A panel that was
        // never created gets no layout.
        if (VideoSurfaceUtils.isViewValid(getToolPanelView(false))) {
            getToolPanelView(false).requestLayout();
        }
    }

    @Override
    public void setEditable(boolean editable) {
        if (getToolPanelView(false) != null) {
            getToolPanelView(false).setEditable(editable);
        }
    }

    /**
     * Creates the panel lazily, only when needCreate is true, so queries that pass false never
     * build it. The new panel starts GONE and fills the content container's parent. It is not
     * attached when that parent is not a ViewGroup.
     */
    private MessageListToolPanelView getToolPanelView(boolean needCreate) {
        if (toolPanelView == null && needCreate) {
            toolPanelView = new MessageListToolPanelView(mContext);
            if (contentContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentContainer.getParent()).addView(toolPanelView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            toolPanelView.setVisibility(View.GONE);
            toolPanelView.setCallback(new MessageListToolPanelView.PanelCallback() {
                @Override
                public void onMessageListToolPanelViewClicked(MessageListToolPanelHelperDefine.MessageListToolPanelData data, View view) {
                    Logger2.d("MessageListToolPanelViewHelper", "onMessageListToolPanelViewClicked data", data);
                    ToolPanelLauncher.instance.reportClick(view);

                    // An OPEN_APP item opens its app only when its payload is an AppItem2. Every
                    // other type opens a task by its report id. The report id is recorded as an
                    // entry in both cases.
                    if (data.getType() == MessageListToolPanelHelperDefine.MessageListToolPanelData.Type.OPEN_APP) {
                        if (data.getData() instanceof AppItem2) {
                            AppItem2 apiItem = (AppItem2) data.getData();
                            ToolPanelLauncher.instance.openApp(mContext, apiItem, conversationId);
                        }
                    } else {
                        if (data.getType() == MessageListToolPanelHelperDefine.MessageListToolPanelData.Type.CALENDAR) {
                            SS.LightReport.count("cal_tuopan_enter_cnt");
                        }
                        ToolPanelLauncher.instance.openTask(mContext, data.getReportId(), conversationId);
                    }

                    SS.report(SS.EmCountReportItem.ENTER_DOCK_APP, data.getReportId());
                }

                @Override
                public void onPanelClosed() {
                    backToHomeRunnable.run();
                }

                @Override
                public void onPanelRefreshed() {
                    // After a refresh the background is blurred again in fade mode, and the list
                    // adapter is told its data changed so the rows redraw.
                    blurBackground();
                    if (listView != null && listView.getAdapter() instanceof BaseAdapter) {
                        ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                    }
                }
            });
            // Touches reaching the panel are treated as a closing swipe with the default
            // threshold. When handleGesture reports an active swipe, the panel resets its own
            // gesture handling so the two do not both react.
            toolPanelView.setDispatchTouchEventListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean ret = handleGesture(event, false, 0);
                    if (ret) {
                        toolPanelView.resetGesture();
                    }
                    return ret;
                }
            });
            // Other panel touches go to the tap detector in onTouch, which closes the panel on a
            // single tap.
            toolPanelView.setTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return MessageListToolPanelHelper2.this.onTouch(event);
                }
            });
        }
        return toolPanelView;
    }
}
