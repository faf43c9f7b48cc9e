/*
 * Picks the text a call-status TextView shows and keeps it current. updateView runs updateText,
 * which tries sources in a fixed order and stops at the first that sets text: status flags, then
 * the muted flag, then the best queued timed tip, then the default or call-info text.
 * updateVisibility then hides the view when the chosen text is empty. Refreshes come from
 * bindView, from timer ticks while the session is working, and from room events, which also add
 * and remove the timer callback. mFadeAnimator is shared state: a sticky tip's fade runs on it,
 * and while it runs the default text will not overwrite the view.
 */
package unnamed;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.multitalk.data.VoipEvent;

/**
 * Binds a TextView to display call status text depending on the active flags.
 */
public class MeetingStatusTextBinder implements VoipTimer.TimerCallback, VoipViewBinder<View> {
    /**
     * Queried on every refresh for call-type flags, room id and the notify holder that delivers
     * timer ticks.
     */
    private final AbstractVoipSdk mSession;
    private TextView mTextView;
    /**
     * When true, applyDefaultText shows call-info text instead of clearing the view once the
     * status text is empty.
     */
    private boolean mShowFallback;
    /**
     * Compact mode skips the status, muted and waiting-room default texts, so only tips and status
     * text can appear.
     */
    private boolean mCompact;

    // Animator used to fade timed tips.
    private Animator mFadeAnimator;

    public MeetingStatusTextBinder(AbstractVoipSdk session) {
        this(session, false);
    }

    public MeetingStatusTextBinder(AbstractVoipSdk session, boolean compact) {
        this.mSession = session;
        this.mCompact = compact;
    }

    /**
     * A null view makes every refresh a no-op until bindView finds one; each apply step returns
     * true once it has set text.
     */
    private void updateText() {
        if (this.mTextView == null) return;

        if (!mCompact) {
            if (applyStatusText()) return;

            if (applyMutedText()) return;
        }

        if (applyMessage()) return;

        applyDefaultText();
    }

    /**
     * Cancels any running fade and makes the text view fully visible.
     */
    private void showTextView() {
        if (mFadeAnimator != null) {
            mFadeAnimator.cancel();
            mFadeAnimator = null;
        }

        if (mTextView != null) {
            mTextView.setAlpha(1.0f);
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the best entry from the Context's tip queue via peekBest(5) and returns false when
     * there is no host or the text is empty. The updateText fallback then runs. If the same text
     * is already visible, nothing is touched, so repeated timer ticks do not restart a fade in
     * progress.
     */
    private boolean applyMessage() {
        TimedTip.QueueProvider textHost = getTextHost();
        if (textHost == null) return false;

        CharSequence text = "";
        TimedTip timedTip = textHost.getQueue().peekBest(5);
        if (timedTip != null) {
            text = timedTip.text;
        }

        if (TextUtils.isEmpty(text)) return false;

        boolean same = text.equals(mTextView.getText());
        boolean isVisible = (mTextView.getVisibility() == View.VISIBLE) && (mTextView.getAlpha() > 0.0f);
        boolean isRunning = mFadeAnimator != null && mFadeAnimator.isRunning();

        if (same && isVisible) {
            // Continue showing existing message; avoid resetting animations.
        } else {
            if (timedTip != null) {
                if (timedTip.sticky) {
                    mTextView.setText(text);
                    // The tip duration is split into quarters: for 4000 the fade gets 0, 1000,
                    // 2000, 1000. Integer division drops any remainder, so 4003 gives the same
                    // values.
                    int segmentDuration = timedTip.duration / 4;
                    if (mFadeAnimator != null) {
                        mFadeAnimator.cancel();
                    }
                    mFadeAnimator = FadeAnimations.createFadeAnimation(mTextView, 0L, (long) segmentDuration, segmentDuration * 2, (long) segmentDuration);
                    mFadeAnimator.start();
                } else {
                    mTextView.setText(text);
                    showTextView();
                }
            } else {
                mTextView.setText(text);
                showTextView();
            }
        }
        return true;
    }

    /**
     * Succeeds only when getStatusString returns non-empty text; netState is passed in but only
     * callType selects the string.
     */
    private boolean applyStatusText() {
        int callType = mSession.getCallType();
        int netState = mSession.getAllFlagsOr();
        CharSequence statusText = getStatusString(callType, netState);
        if (TextUtils.isEmpty(statusText)) {
            return false;
        }

        mTextView.setText(statusText);
        showTextView();
        return true;
    }

    private boolean applyMutedText() {
        if (BitUtils.intersects(mSession.getCallType(), 32)) {
            mTextView.setText(ResourceUtils.getString(2131833483));
            showTextView();
            return true;
        }
        return false;
    }

    private void applyDefaultText() {
        int callType = mSession.getCallType();

        // The first mask covers several bits, including bit 8; this branch fires only when one of
        // its other bits is set and bit 8 is not.
        boolean hasWaitingRoomOrAnyUpgrade = BitUtils.intersects(callType, 83886080);
        boolean hasWaitingRoom = BitUtils.intersects(callType, 8);

        if (!mCompact && hasWaitingRoomOrAnyUpgrade && !hasWaitingRoom) {
            mTextView.setText(ResourceUtils.getString(2131833686));
            showTextView();
            return;
        }

        // Avoid overriding temporary sticky messages.
        if (mFadeAnimator != null && mFadeAnimator.isRunning()) return;

        // Runs only when no fade is in progress, so a sticky tip that is fading out keeps the view
        // until its animator ends.
        CharSequence callStatusText = CallStatusTextController.buildStatusText(getTextHost(), mSession, true, false, true);
        if (!TextUtils.isEmpty(callStatusText)) {
            mTextView.setText(callStatusText);
            showTextView();
            return;
        }

        if (mShowFallback) {
            mTextView.setText(CallStatusTextController.buildCallInfoText(mSession, callType, false));
            showTextView();
        } else {
            mTextView.setText("");
        }
    }

    /**
     * Returns empty unless bit 16 is set. Otherwise it tests bits in the order written and the
     * first match wins; when none match it returns the same string as bit 32768.
     */
    private static CharSequence getStatusString(int callType, int netState) {
        if (!BitUtils.intersects(callType, 16)) {
            return "";
        }

        if (BitUtils.intersects(callType, 32768)) {
            return ResourceUtils.getString(2131833477);
        }

        if (BitUtils.intersects(callType, 8192)) {
            return ResourceUtils.getString(2131833702);
        }

        if (BitUtils.intersects(callType, 4096)) {
            return ResourceUtils.getString(2131833687);
        }

        if (BitUtils.intersects(callType, 16384)) {
            return ResourceUtils.getString(2131833700);
        }

        if (BitUtils.intersects(callType, 134217728)) {
            return ResourceUtils.getString(2131833478);
        }

        if (BitUtils.intersects(callType, 16384)) {
            return ResIdRemapper.getString2(2131829779);
        }

        if (BitUtils.intersects(callType, 32768)) {
            return ResIdRemapper.getString2(2131829780);
        }

        if (BitUtils.intersects(callType, 2)) {
            return ResIdRemapper.getString2(2131829779);
        }

        return ResourceUtils.getString(2131833477);
    }

    /**
     * INVISIBLE rather than GONE keeps the view's layout space while it has no text.
     */
    private void updateVisibility() {
        if (this.mTextView == null) return;
        if (TextUtils.isEmpty(this.mTextView.getText())) {
            this.mTextView.setVisibility(View.INVISIBLE);
        } else {
            this.mTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindView(View view) {
        // Looks for the child id first and falls back to the bound view itself when that view is a
        // TextView.
        this.mTextView = (TextView) view.findViewById(2131305229);
        if (this.mTextView == null && view != null && view instanceof TextView) {
            mTextView = (TextView) view;
        }

        // Register for timer callbacks only when in a room.
        int callType = mSession.getCallType();
        // Timer ticks are wanted only for a positive room id with none of the 61456 mask bits set;
        // the callback is removed before it is added again.
        if (0L < mSession.getRoomId() && !BitUtils.intersects(callType, 61456)) {
            mSession.getNotifyHolder().removeCallback(this);
            mSession.getNotifyHolder().addCallback(this, true);
        }

        this.updateView();
    }

    @Override
    public void onTimer() {
        // Ticks while the session is not working are ignored, leaving the last text in place.
        if (mSession.isWorking()) {
            this.updateView();
        }

    }

    /**
     * The tip queue lives on the view's Context; any other Context, or no view, yields null and
     * disables tips.
     */
    public TimedTip.QueueProvider getTextHost() {
        if (this.mTextView == null) {
            return null;
        }

        if (mTextView.getContext() == null) {
            return null;
        }

        if (mTextView.getContext() instanceof TimedTip.QueueProvider) {
            return (TimedTip.QueueProvider) this.mTextView.getContext();
        }

        return null;
    }

    @Override
    public void onVoipEvent(VoipEvent event) {
        // Talk-ready starts the timer callback and exit-room stops it; each handled event also
        // refreshes the view at once.
        if (VoipEvent.STATE_TALK_READY == event) {
            mSession.getNotifyHolder().addCallback(this, true);
            updateView();
        } else if (VoipEvent.STATE_EXIT_ROOM == event) {
            mSession.getNotifyHolder().removeCallback(this);
            updateView();
        } else if (VoipEvent.STATE_ENTER_ROOM == event || VoipEvent.STATE_MEMBER_CHANGE == event) {
            updateView();
        }
    }

    /**
     * Does not refresh by itself; the next updateView uses the new value.
     */
    public void setShowFallback(boolean showFallback) {
        this.mShowFallback = showFallback;
    }

    public void updateView() {
        this.updateText();
        this.updateVisibility();
    }
}
