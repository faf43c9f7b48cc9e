/*
 * Floating video tile that can be dragged inside its parent and snaps to the nearer side edge on
 * release. Each touch event first feeds a gesture detector that flags a confirmed single tap. Each
 * move then shifts the view by its step delta, clamped to the parent's inset bounds. On release an
 * animation slides the tile horizontally to the closer edge. Its end action folds the translation
 * into the layout, saves the position to the active session and reports the tap. bindSession
 * resets touch and rounded clipping from whether the tile belongs to the current user.
 */
package unnamed;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.common.primitives.Ints;
import com.tencent.mm.plugin.voip.video.OpenGlView;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.multitalk.view.BaseVideoLayoutHolder;
import com.tencent.xcast.GLSingleVideoView;

import java.util.Set;

import opengl.GLTextureView;

public class DraggableVideoLayoutHolder extends BaseVideoLayoutHolder {

    private final int mIndex;
    private long userId;
    private final View mView;
    private final GestureDetector mGesture;
    private final OnTouchListener touchListener;

    DraggableVideoLayoutHolder(RelativeLayout itemView, int index){
        mView = itemView;
        mGesture = new GestureDetector(itemView.getContext(), new SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                // Set only for a confirmed single tap; settleRunnable reads it after the snap
                // animation ends.
                tapped = true;
                return true;
            }
        });
        mIndex = index;
        setTouchEnabled(isCurrentUser());
    }

    private boolean tapped = false;
    private PointF downPoint = new PointF();
    private PointF dragDelta = new PointF();
    private Point position = new Point();
    private Rect parentBounds = new Rect();
    private Rect viewBounds = new Rect();
    private Rect dragLimits = new Rect();
    /**
     * Margin of 8dp, in pixels, kept between the tile and the parent's edges.
     */
    private final int touchSlop = ResourceUtils.dip2px(8f);
    private int[] edgeDistances = new int[2];

    {
        touchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGesture.onTouchEvent(event);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        // A new gesture clears the tap flag and records the start point in screen
                        // coordinates.
                        tapped = false;
                        dragDelta.set(0f, 0f);
                        downPoint.set(event.getRawX(), event.getRawY());
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        // Cancel is handled like a release, so an interrupted drag still snaps to
                        // an edge.
                        settleToEdge();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // The delta is taken from the previous event, not the first touch, because
                        // the view is offset step by step. For example, raw x 310 after 300 gives
                        // 10px, and the next step starts at 310.
                        dragDelta.set(event.getRawX() - downPoint.x, event.getRawY() - downPoint.y);
                        downPoint.set(event.getRawX(), event.getRawY());
                        moveView();
                        break;
                    }
                }
                return true;
            }
        };
    }

    /**
     * Clamps the step delta to the drag limits, then shifts the layout by its truncated integer
     * value. Example: with limits -276 and 456, a step of +500 becomes +456 and a step of -20 is
     * kept.
     */
    private void moveView() {
        computeDragLimits();
        if (dragDelta.x >= 0f) {
            dragDelta.x = Math.min(dragLimits.right, dragDelta.x);
        } else {
            dragDelta.x = Math.max(dragLimits.left, dragDelta.x);
        }
        if (dragDelta.y >= 0f) {
            dragDelta.y = Math.min(dragLimits.bottom, dragDelta.y);
        } else {
            dragDelta.y = Math.max(dragLimits.top, dragDelta.y);
        }
        mView.offsetLeftAndRight((int) dragDelta.x);
        mView.offsetTopAndBottom((int) dragDelta.y);
    }

    /**
     * Limits are signed screen-pixel distances from each view edge to the matching inset parent
     * edge. While the view sits inside, left and top are zero or negative and right and bottom are
     * zero or positive. Example: a parent at 0..1080 with a 24px margin gives 24..1056, and a view
     * at 300..600 gives left -276 and right 456.
     */
    private void computeDragLimits() {
        ((View) mView.getParent()).getGlobalVisibleRect(parentBounds);
        mView.getGlobalVisibleRect(viewBounds);
        parentBounds.inset(touchSlop, touchSlop);
        dragLimits.left = parentBounds.left - viewBounds.left;
        dragLimits.top = parentBounds.top - viewBounds.top;
        dragLimits.right = parentBounds.right - viewBounds.right;
        dragLimits.bottom = parentBounds.bottom - viewBounds.bottom;
    }

    /**
     * Runs after the snap animation. The animated translation moves into the layout offset and is
     * reset to 0, so getLeft and getTop give the real spot that is saved to the session before any
     * tap is reported.
     */
    private Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            mView.offsetLeftAndRight((int) mView.getTranslationX());
            mView.setTranslationX(0f);
            position.set(mView.getLeft(), mView.getTop());
            DeviceCapability.getActiveSession().saveFloatingPosition(position);
            if (tapped) {
                DeviceCapability.getActiveSession().onFloatingViewTapped(userId);
            }
        }
    };

    /**
     * Only x is animated, by the signed distance to the closer edge. Example: distances 276 and
     * 456 give the minimum 276 at index 0, so the view slides 276px left. On a tie indexOf returns
     * the first match, which is the left edge.
     */
    private void settleToEdge() {
        computeDragLimits();
        edgeDistances[0] = Math.abs(dragLimits.left);
        edgeDistances[1] = Math.abs(dragLimits.right);
        int maxIndex = Ints.min(edgeDistances);
        ViewPropertyAnimator animator = null;
        switch (Ints.indexOf(edgeDistances, maxIndex)) {
            case 0: {
                animator = mView.animate().xBy(dragLimits.left);
                break;
            }
            case 1: {
                animator = mView.animate().xBy(dragLimits.right);
                break;
            }
        }
        if (null == animator) {
            return;
        }
        animator.withEndAction(settleRunnable);
        animator.start();
    }

    /**
     * Compares this tile's vid with the session's main vid; while the main vid is 0, only the tile
     * at index 0 counts.
     */
    private boolean isCurrentUser() {
        long currentId = DeviceCapability.getActiveSession().getMainVid();
        if (0 == currentId) {
            return 0 == mIndex;
        }
        return this.userId == currentId;
    }

    /**
     * True removes the touch listener and false installs it. Callers pass isCurrentUser, so only
     * other members' tiles are draggable.
     */
    private void setTouchEnabled(boolean disabled) {
        if (disabled) {
            mView.setOnTouchListener(null);
        } else {
            mView.setOnTouchListener(touchListener);
        }
    }

    private RoundOutlineProvider outlineProvider = null;

    /**
     * Outlines need API 21, so older systems return early. Self tiles drop outline clipping; other
     * tiles clip both the video view and the container to a lazily created 4dp rounded outline.
     */
    @SuppressLint("NewApi")
    private void applyOutline(boolean isSelf) {
        if (ResourceUtils.getSdkInt() < 21) {
            return;
        }
        View authRendererView = getVideoView();
        if (null == authRendererView) {
            return;
        }
        if (isSelf) {
            authRendererView.setOutlineProvider(null);
            authRendererView.setClipToOutline(false);
            mView.setOutlineProvider(null);
            mView.setClipToOutline(false);
        } else {
            if (null == outlineProvider) {
                outlineProvider = new RoundOutlineProvider(ResourceUtils.dip2px(4f));
            }
            authRendererView.setOutlineProvider(outlineProvider);
            authRendererView.setClipToOutline(true);
            mView.setOutlineProvider(outlineProvider);
            mView.setClipToOutline(true);
        }
    }

    @Override
    public void bindSession(long userId, int mode, boolean isSpeaking, Set<Long> triggers, boolean isQueueMode, boolean simplifyMode) {
        this.userId = userId;
        boolean isSelf = isCurrentUser();
        setTouchEnabled(isSelf);
        applyOutline(isSelf);
        MeetingButtonContext topicContext = DeviceCapability.getActiveSession();
        // An invited session hides the tile; this method never makes it visible again.
        if (topicContext.isInvited()) {
            if (mView != null) {
                mView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateMember(WwPvmerge.PVMergeMember memberInfo, boolean simplifyMode) {

    }

    @Override
    public long getVid() {
        return userId;
    }

    @Override
    public ImageView getAvatarView() {
        return getCoverImageView();
    }

    @Override
    public void disable() {

    }

    @Override
    public void setClickListener(OnClickListener listener) {

    }

    @Override
    public Animator createAnimator(boolean isShow, long delay) {
        return null;
    }

    /**
     * Inflates the layout, binds the OpenGL and single-video renderers to a new holder, and stores
     * the holder as the view's tag.
     */
    public static class Factory implements MemberViewHolder.LayoutFactory {
        @Override
        public RelativeLayout create(Context mContext, long vid, int index, int mode, AvatarInfo memInfo) {
            RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(mContext).inflate(2131495948, null);
            DraggableVideoLayoutHolder holder = new DraggableVideoLayoutHolder(itemView, index);
            holder.userId = vid;
            OpenGlView render = (OpenGlView) itemView.findViewById(R.id.agm);
            holder.bindVideoView(render, vid);
            GLSingleVideoView authRenderer = (GLSingleVideoView) itemView.findViewById(R.id.agn);
            holder.bindSingleVideoView(authRenderer);
            itemView.setTag(holder);
            // When the renderer's surface becomes available, the member's current state is fetched
            // and applied. A vid of 0 or the idle session skips this, and any error is swallowed.
            render.setSurfaceTextureWatcher(new GLTextureView.SurfaceTextureWatcher() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    try {
                        if (0 == holder.userId) {
                            return;
                        }
                        MeetingButtonContext topicContext = DeviceCapability.getActiveSession();
                        // 空session
                        if (DeviceCapability.idleSession == topicContext) {
                            return;
                        }
                        AvatarInfo memInfo = topicContext.findMemberState(holder.userId);
                        holder.updateAvatarInfo(memInfo);
                    } catch (Throwable thr) {

                    }
                }
            });
            return itemView;
        }

        @Override
        public boolean canReuse(RelativeLayout view, int index, int mode) {
            // Returns false only when the view already holds a DraggableVideoLayoutHolder; any
            // other tag, no tag, or a tag that fails the cast gives true.
            try {
                MemberViewHolder holder = (MemberViewHolder) view.getTag();
                return !(holder instanceof DraggableVideoLayoutHolder);
            } catch (Exception ex) {
                return true;
            }
        }

    }
}
