package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.VoipEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class CallStatusTextController
implements VoipTimer.TimerCallback, ViewBinder
{
  private static final int maxStatusLength = ResourceUtils.getInteger(R.integer.voip_status_bar_max_length);
  private static boolean networkConnected = true;
  private static long lastNetworkCheckTime = 0L;
  private AbstractVoipSdk callState;
  private boolean isVideoShown;
  private ArrayList<WeakReference<StatusListener>> listeners;
  private TextView mTextView;
  private CharSequence statusText;
  
  public CallStatusTextController(AbstractVoipSdk paramAbstractVoipSdk)
  {
    this.listeners = new ArrayList();
    this.statusText = "";
    this.callState = paramAbstractVoipSdk;
  }
  
  public static CharSequence buildStatusText(TimedTip.QueueProvider paramQueueProvider, AbstractVoipSdk paramAbstractVoipSdk, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
  {
    // Tip 5 is only looked up when paramBoolean2 is set and the call type is 5. If no such tip is
    // queued, the normal rules below apply.
    if ((paramBoolean2) && (paramQueueProvider != null) && (paramAbstractVoipSdk.getType() == 5))
    {
      TimedTip localTimedTip = paramQueueProvider.getQueue().peekBest(5);
      if (localTimedTip != null) {
        return localTimedTip.text;
      }
    }
    // A queued tip 0 overrides every flag-based rule below. A null provider, as from an unbound
    // view, skips both tip lookups.
    if ((paramQueueProvider != null) && (hasDefaultStatus(paramQueueProvider))) {
      return getDefaultStatusText(paramQueueProvider);
    }
    // With countStatusTen() at 1 or less there is no prefix at all.
    if (paramAbstractVoipSdk.countStatusTen() <= 1) {
      return null;
    }
    int j = paramAbstractVoipSdk.getCallType();
    boolean bool;
    // bool is true when the call type has any bit of 192 set, or when the call is enterprise-only.
    if ((!BitUtils.intersects(j, 192)) && (!paramAbstractVoipSdk.isEnterpriseOnly())) {
      bool = false;
    } else {
      bool = true;
    }
    // Any bit of 61456 suppresses the prefix. bindTextView uses the same mask to decide whether to
    // register for timer ticks.
    if (BitUtils.intersects(j, 61456)) {
      return null;
    }
    // the network state is refreshed at most once per second
    long l = SystemClock.uptimeMillis();
    // lastNetworkCheckTime holds the earliest moment of the next check, not the time of the last
    // one. Both fields are static, so every controller shares one cached network result.
    if (l > lastNetworkCheckTime)
    {
      lastNetworkCheckTime = 1000L + l;
      networkConnected = NetworkUtil.isNetworkConnected();
    }
    // Text is only produced with bit 8 set and bit 32 clear. All other cases reach the final
    // return null.
    if ((BitUtils.intersects(j, 8)) && (!BitUtils.intersects(j, 32)))
    {
      if ((!paramBoolean1) && (paramAbstractVoipSdk.anyMemberHasFlag(24))) {
        return null;
      }
      if (paramBoolean2)
      {
        if ((!paramBoolean3) && (!bool)) {
          return null;
        }
        // In this branch, an online connection without 131072 falls through to the final return
        // null.
        if ((!BitUtils.intersects(j, 65536)) && (networkConnected))
        {
          if (BitUtils.intersects(j, 131072)) {
            return ResIdRemapper.getString2(2131831110);
          }
        }
        else {
          // Bit 65536 or a lost connection both show the same string.
          return ResIdRemapper.getString2(2131831109);
        }
      }
      else
      {
        if ((!paramBoolean3) && (bool)) {
          return null;
        }
        if ((!BitUtils.intersects(j, 65536)) && (networkConnected))
        {
          if (!BitUtils.intersects(j, 131072)) {
            return null;
          }
          return ResIdRemapper.getString2(2131831110);
        }
        int i;
        // paramBoolean1 only picks which string is shown.
        if (paramBoolean1) {
          i = 2131831107;
        } else {
          i = 2131831108;
        }
        return ResIdRemapper.getString2(i);
      }
    }
    return null;
  }
  
  public static String buildCallInfoText(AbstractVoipSdk paramAbstractVoipSdk, int paramInt, boolean paramBoolean)
  {
    String str;
    if (paramBoolean) {
      // The suffix is the formatted room id. When paramBoolean is false, only the prefix texts can
      // be returned.
      str = VoipUtil.formatDuration(paramAbstractVoipSdk.getRoomId()).toString();
    } else {
      str = "";
    }
    int i;
    if (BitUtils.intersects(paramInt, 192)) {
      return String.format(ResourceUtils.getString(R.string.multi_talk_meeting_desc), new Object[] { StringUtil2.truncate(paramAbstractVoipSdk.getMeetingAccessCode(), maxStatusLength), str });
    }
    if (paramAbstractVoipSdk.anyMemberHasFlag(192))
    {
      paramInt = paramAbstractVoipSdk.getSomeCode();
      // texts longer than 48 display units get their parts shortened
      if ((paramInt != 1) && (paramInt != 2))
      {
        String str1 = paramAbstractVoipSdk.getShareUrl2();
        // The third argument is left empty, so the suffix does not count toward the 48 limit. It
        // is appended afterwards instead.
        String str2 = String.format(ResourceUtils.getString(R.string.multi_talk_share_url_desc), new Object[] { str1, paramAbstractVoipSdk.getMeetingAccessCode(), "" });
        paramInt = StringUtil2.displayLength(str2);
        if (paramInt <= 48) {
          return str2 + str;
        }
        // This measures the text with a 12-unit URL and no access code. The access code then gets
        // the room that is left.
        String str3 = String.format(ResourceUtils.getString(R.string.multi_talk_share_url_desc), new Object[] { StringUtil2.truncate(paramAbstractVoipSdk.getShareUrl2(), 12), "", "" });
        paramInt = StringUtil2.displayLength(str3);
        // The access-code budget is 49 - paramInt rounded down to an even number, capped at
        // maxStatusLength. For example, a measured length of 30 gives 19 >> 1 << 1 = 18.
        return String.format(ResourceUtils.getString(R.string.multi_talk_share_url_desc), new Object[] { StringUtil2.truncate(paramAbstractVoipSdk.getShareUrl2(), 12), StringUtil2.truncate(paramAbstractVoipSdk.getMeetingAccessCode(), Math.min(maxStatusLength, (48 - paramInt + 1 >> 1 << 1))), str });
      }
      if (paramInt == 2) {
        i = 2131833745;
      } else {
        i = 2131833744;
      }
      String str1 = paramAbstractVoipSdk.getShareUrl2();
      Object localObject = String.format(ResourceUtils.getString(i), new Object[] { str1, "" });
      paramInt = StringUtil2.displayLength((String)localObject);
      if (paramInt <= 48) {
        return (String)localObject + str;
      }
      localObject = ResourceUtils.getString(i);
      int j;
      if (str1 == null) {
        j = 0;
      } else {
        j = str1.length();
      }
      // The URL is shortened by the amount the text exceeds 48. A 40-character URL in a 60-unit
      // text is cut to 28. A null URL counts as length 0.
      return String.format((String)localObject, new Object[] { StringUtil2.truncate(str1, j + 48 - paramInt), str });
    }
    return str;
  }
  
  @Deprecated
  private static boolean hasDefaultStatus(TimedTip.QueueProvider paramQueueProvider)
  {
    return paramQueueProvider.getQueue().hasActive(0);
  }
  
  private CharSequence getStatusForState(int paramInt, boolean paramBoolean)
  {
    if (paramBoolean) {
      return VoipUtil.formatDuration(this.callState.getRoomId());
    }
    return buildCallInfoText(this.callState, paramInt, true);
  }
  
  @Deprecated
  private static CharSequence getDefaultStatusText(TimedTip.QueueProvider paramQueueProvider)
  {
    TimedTip localTimedTip = paramQueueProvider.getQueue().peekBest(0);
    if (localTimedTip == null) {
      return "";
    }
    return localTimedTip.text;
  }
  
  /**
   * Returns an activity only when the bound view's context is a VoipCallActivity. That activity
   * then serves as the tip queue provider for buildStatusText.
   */
  private VoipCallActivity getCallActivity()
  {
    if (this.mTextView == null) {
      return null;
    }
    if (this.mTextView.getContext() == null) {
      return null;
    }
    if ((this.mTextView.getContext() instanceof VoipCallActivity)) {
      return (VoipCallActivity)this.mTextView.getContext();
    }
    return null;
  }
  
  private CharSequence buildModeStatusText()
  {
    if (this.callState.isMultiTalkType()) {
      return buildMultiTalkStatus();
    }
    return buildSingleTalkStatus();
  }
  
  private CharSequence buildMultiTalkStatus()
  {
    CharSequence localCharSequence1 = getStatusPrefix(true);
    CharSequence localCharSequence2 = buildMultiTalkStateText();
    if (TextUtils.isEmpty(localCharSequence1)) {
      return localCharSequence2;
    }
    return joinStatus(localCharSequence1, localCharSequence2);
  }
  
  private CharSequence buildMultiTalkStateText()
  {
    int i = this.callState.getCallType();
    CharSequence localCharSequence = VoipUtil.getCallStatusText(i, this.callState.getAllFlagsOr(), this.statusText);
    if (localCharSequence != null) {
      return localCharSequence;
    }
    if (BitUtils.intersects(i, 32)) {
      return ResourceUtils.getString(R.string.multi_talk_status_local_control);
    }
    if ((BitUtils.intersects(i, 67108864)) && (!BitUtils.intersects(i, 8))) {
      return ResourceUtils.getString(R.string.multi_talk_status_error);
    }
    if (BitUtils.intersects(i, 8)) {
      return getStatusForState(i, false);
    }
    if (BitUtils.intersects(i, 1048576)) {
      return ResourceUtils.getString(R.string.multi_talk_status_error);
    }
    if (BitUtils.intersects(i, 16777216))
    {
      if (BitUtils.intersects(i, 262144)) {
        return ResourceUtils.getString(R.string.multi_talk_status_error);
      }
      return ResourceUtils.getString(R.string.multi_talk_status_wait_talk);
    }
    if (BitUtils.intersects(i, 33554432))
    {
      if (BitUtils.intersects(i, 268435456)) {
        return ResourceUtils.getString(R.string.multi_talk_status_wait_talkless_another_talking);
      }
      return ResourceUtils.getString(R.string.multi_talk_status_wait_talkless);
    }
    return this.statusText;
  }
  
  private CharSequence buildSingleTalkStatus()
  {
    CharSequence localCharSequence1 = getStatusPrefix(false);
    // A non-empty prefix makes the state text show only the duration, not the full call info.
    CharSequence localCharSequence2 = getStateText(!StringUtil2.isEmpty(localCharSequence1));
    if (TextUtils.isEmpty(localCharSequence1)) {
      return localCharSequence2;
    }
    return joinStatus(localCharSequence1, localCharSequence2);
  }
  
  /**
   * Returns true only when the callback was removed. That happens when this controller's call is
   * not the active session and the active session's UI uses another controller. Any throwable,
   * such as a null active session, returns false and keeps updates running.
   */
  private boolean detachFromCallState()
  {
    try
    {
      AbstractVoipSdk localAbstractVoipSdk = DeviceCapability.getActiveSession();
      if (localAbstractVoipSdk == this.callState) {
        return false;
      }
      if (this == localAbstractVoipSdk.getUi().networkController) {
        return false;
      }
      this.callState.getNotifyHolder().removeCallback(this);
      return true;
    }
    catch (Throwable localThrowable)
    {
      return false;
    }
  }
  
  private static String joinStatus(CharSequence paramCharSequence1, CharSequence paramCharSequence2)
  {
    boolean bool1 = TextUtils.isEmpty(paramCharSequence1);
    boolean bool2 = TextUtils.isEmpty(paramCharSequence2);
    if ((bool1) && (bool2)) {
      return "";
    }
    if (bool1) {
      return paramCharSequence2.toString();
    }
    if (bool2) {
      return paramCharSequence1.toString();
    }
    String str1 = paramCharSequence1.toString();
    String str2 = paramCharSequence2.toString();
    // If the second text already starts with the prefix, it is returned alone, so the prefix is
    // not shown twice.
    if (str2.startsWith(str1)) {
      return str2;
    }
    return String.format("%s\n%s", new Object[] { str1, str2 });
  }
  
  private CharSequence getStatusPrefix(boolean paramBoolean)
  {
    return buildStatusText(getCallActivity(), this.callState, paramBoolean, false, false);
  }
  
  private CharSequence getStateText(boolean paramBoolean)
  {
    int i = this.callState.getCallType();
    int j = this.callState.getAllFlagsOr();
    CharSequence localCharSequence = VoipUtil.getCallTip(i, j, this.statusText);
    if (localCharSequence != null) {
      return localCharSequence;
    }
    // The order of checks differs from buildMultiTalkStateText, which tests bit 32 first.
    // Reordering changes which text wins when several bits are set.
    if ((BitUtils.intersects(i, 67108864)) && (!BitUtils.intersects(i, 8)))
    {
      // While the invite fragment is shown, this error state displays nothing.
      if (this.isVideoShown) {
        return "";
      }
      return ResourceUtils.getString(R.string.multi_talk_status_error);
    }
    if (BitUtils.intersects(i, 32)) {
      return ResourceUtils.getString(R.string.multi_talk_status_local_control);
    }
    // Bit 8 is tested here on the OR of all member flags, not on the call type.
    if (BitUtils.intersects(j, 8)) {
      return ResourceUtils.getString(R.string.multi_talk_status_need_talk_permission);
    }
    if (BitUtils.intersects(i, 8)) {
      return getStatusForState(i, paramBoolean);
    }
    if (BitUtils.intersects(i, 16777216))
    {
      if (BitUtils.intersects(i, 1048576)) {
        return ResourceUtils.getString(R.string.multi_talk_status_error);
      }
      if (BitUtils.intersects(i, 262144)) {
        return ResourceUtils.getString(R.string.multi_talk_status_error);
      }
      return ResourceUtils.getString(R.string.multi_talk_status_wait_talk);
    }
    if (BitUtils.intersects(i, 33554432))
    {
      if (BitUtils.intersects(i, 268435456)) {
        return ResourceUtils.getString(R.string.multi_talk_status_wait_talkful_another_talking);
      }
      return ResourceUtils.getString(R.string.multi_talk_status_wait_talkful);
    }
    return this.statusText;
  }
  
  public void addListener(StatusListener paramStatusListener)
  {
    Iterator localIterator = this.listeners.iterator();
    while (localIterator.hasNext())
    {
      WeakReference localWeakReference = (WeakReference)localIterator.next();
      // Listeners are compared by identity, so adding the same listener twice keeps a single
      // entry.
      if ((localWeakReference == null) || (paramStatusListener == localWeakReference.get())) {
        return;
      }
    }
    this.listeners.add(new WeakReference(paramStatusListener));
  }
  
  public void removeListener(StatusListener paramStatusListener)
  {
    // Matches are collected first and removed after the loop, to avoid modifying the list while
    // iterating it. Cleared references are purged at the same time.
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = this.listeners.iterator();
    while (localIterator.hasNext())
    {
      WeakReference localWeakReference = (WeakReference)localIterator.next();
      if ((localWeakReference == null) || (localWeakReference.get() == null) || (paramStatusListener == localWeakReference.get())) {
        localArrayList.add(localWeakReference);
      }
    }
    this.listeners.removeAll(localArrayList);
  }
  
  @Override
  public void bindView(View paramView)
  {
    bindTextView((TextView)paramView);
  }
  
  @Override
  public void onTimer()
  {
    if (this.callState.isWorking())
    {
      if (detachFromCallState()) {
        return;
      }
      updateView();
      return;
    }
    // Once the call stops working, the callback is removed without a final refresh.
    this.callState.getNotifyHolder().removeCallback(this);
  }
  
  @Override
  public void onVoipEvent(VoipEvent paramVoipEvent)
  {
    if (VoipEvent.STATE_TALK_READY == paramVoipEvent)
    {
      this.callState.getNotifyHolder().addCallback(this, true);
      updateView();
      return;
    }
    if (VoipEvent.STATE_EXIT_ROOM == paramVoipEvent)
    {
      // The callback is removed, but the view still gets one last update for the exit state.
      this.callState.getNotifyHolder().removeCallback(this);
      updateView();
      return;
    }
    if ((VoipEvent.STATE_ENTER_ROOM != paramVoipEvent) && (VoipEvent.STATE_MEMBER_CHANGE != paramVoipEvent)) {
      return;
    }
    updateView();
  }
  
  public void updateView()
  {
    // statusText is assigned before listeners run, so a listener that reads it sees the new text.
    // Listeners are notified even when no view is bound.
    this.statusText = buildModeStatusText();
    Iterator localIterator = this.listeners.iterator();
    while (localIterator.hasNext())
    {
      WeakReference localWeakReference = (WeakReference)localIterator.next();
      if ((localWeakReference != null) && (localWeakReference.get() != null)) {
        ((StatusListener)localWeakReference.get()).onStatusChanged();
      }
    }
    if (this.mTextView == null) {
      return;
    }
    this.mTextView.setText(this.statusText);
    if (BitUtils.intersects(this.callState.getCallType(), 16)) {
      // Bit 16 disables the view. Nothing in this class enables it again.
      this.mTextView.setEnabled(false);
    }
  }
  
  public void bindTextView(TextView paramTextView)
  {
    this.mTextView = paramTextView;
    int i = this.callState.getCallType();
    // Timer ticks are registered only for a positive room id with no bit of 61456 set.
    if ((0L < this.callState.getRoomId()) && (!BitUtils.intersects(i, 61456))) {
      this.callState.getNotifyHolder().addCallback(this, true);
    }
    // A null view clears the binding but keeps the previous isVideoShown value.
    if (paramTextView != null)
    {
      FragmentTypeFilter localFragmentTypeFilter = VoipCallActivity.getFragmentTypeFilter(paramTextView.getContext());
      this.isVideoShown = localFragmentTypeFilter.isInviteFragment(localFragmentTypeFilter.getFragmentClass());
    }
    updateView();
  }
  
  public static abstract interface StatusListener
  {
    public abstract void onStatusChanged();
  }
}
