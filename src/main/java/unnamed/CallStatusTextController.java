/*
 * Builds the status line shown during a call and keeps it current. The line is an optional prefix
 * (a queued tip or a network hint) joined to a state text chosen from the call type's bit flags.
 * bindView or bindTextView stores the TextView, registers this controller with the call's notify
 * holder when the room id is positive and no 61456 bit is set, and then calls updateView.
 * updateView rebuilds statusText, notifies the weakly held listeners and writes the text to the
 * view. onTimer and onVoipEvent trigger later refreshes and remove the callback when the call
 * stops working or leaves the room.
 */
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
  /**
   * Upper bound used when truncating the meeting access code; it is read from resources once, when
   * the class loads.
   */
  private static final int maxStatusLength = ResourceUtils.getInteger(R.integer.voip_status_bar_max_length);
  /**
   * Shared by every instance: it caches the last NetworkUtil result so that repeated builds do not
   * query the network state each time.
   */
  private static boolean networkConnected = true;
  /**
   * Holds the uptime, in milliseconds, at which the cache expires, not the time it was last read.
   * The initial 0 makes the first call refresh it.
   */
  private static long lastNetworkCheckTime = 0L;
  private AbstractVoipSdk callState;
  /**
   * Set in bindTextView from the context's fragment filter; when true, getStateText shows an empty
   * string in place of the error text.
   */
  private boolean isVideoShown;
  /**
   * Listeners are held weakly so this controller does not keep them alive. Cleared entries are
   * skipped in updateView and pruned in removeListener.
   */
  private ArrayList<WeakReference<StatusListener>> listeners;
  private TextView mTextView;
  /**
   * The last built text. It is also passed back into the VoipUtil helpers and returned as the
   * fallback state text, so an unmatched state keeps showing the previous text.
   */
  private CharSequence statusText;
  
  public CallStatusTextController(AbstractVoipSdk voipSdk)
  {
    this.listeners = new ArrayList();
    this.statusText = "";
    this.callState = voipSdk;
  }
  
  /**
   * Returns the prefix text or null, checking in this order: with paramBoolean2, a provider and
   * type 5, the best tip from peekBest(5); then any active level-0 tip; then null when
   * countStatusTen() is at most 1 or any 61456 bit is set. After that, a network string can come
   * only when bit 8 is set and bit 32 is clear.
   */
  public static CharSequence buildStatusText(TimedTip.QueueProvider queueProvider, AbstractVoipSdk voipSdk, boolean multiTalk, boolean paramBoolean2, boolean paramBoolean3)
  {
    if ((paramBoolean2) && (queueProvider != null) && (voipSdk.getType() == 5))
    {
      TimedTip timedTip = queueProvider.getQueue().peekBest(5);
      if (timedTip != null) {
        return timedTip.text;
      }
    }
    if ((queueProvider != null) && (hasDefaultStatus(queueProvider))) {
      return getDefaultStatusText(queueProvider);
    }
    if (voipSdk.countStatusTen() <= 1) {
      return null;
    }
    int j = voipSdk.getCallType();
    boolean bool;
    // bool is true when the call type has any 192 bit or the SDK is enterprise-only; the two
    // branches below use it in opposite ways to suppress the prefix.
    if ((!BitUtils.intersects(j, 192)) && (!voipSdk.isEnterpriseOnly())) {
      bool = false;
    } else {
      bool = true;
    }
    if (BitUtils.intersects(j, 61456)) {
      return null;
    }
    // the network state is refreshed at most once per second
    long l = SystemClock.uptimeMillis();
    if (l > lastNetworkCheckTime)
    {
      lastNetworkCheckTime = 1000L + l;
      networkConnected = NetworkUtil.isNetworkConnected();
    }
    if ((BitUtils.intersects(j, 8)) && (!BitUtils.intersects(j, 32)))
    {
      // Outside multi-talk, a member with any 24 flag suppresses the prefix.
      if ((!multiTalk) && (voipSdk.anyMemberHasFlag(24))) {
        return null;
      }
      // Example: j = 8|131072, connected, paramBoolean2 and paramBoolean3 true, so the result is
      // getString2(2131831110). If the network were offline, 2131831109 would be returned instead.
      // With neither case, control falls through to the final null.
      if (paramBoolean2)
      {
        if ((!paramBoolean3) && (!bool)) {
          return null;
        }
        if ((!BitUtils.intersects(j, 65536)) && (networkConnected))
        {
          if (BitUtils.intersects(j, 131072)) {
            return ResIdRemapper.getString2(2131831110);
          }
        }
        else {
          return ResIdRemapper.getString2(2131831109);
        }
      }
      else
      {
        // getStatusPrefix passes false for both booleans, so on the instance path any call with a
        // 192 bit or enterprise-only status gets no prefix here.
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
        // Reached only when offline or when bit 65536 is set.
        int i;
        // multiTalk only picks which string is shown.
        if (multiTalk) {
          i = 2131831107;
        } else {
          i = 2131831108;
        }
        return ResIdRemapper.getString2(i);
      }
    }
    return null;
  }
  
  /**
   * Builds the meeting info line. A 192 bit in paramInt gives the access code, truncated to
   * maxStatusLength, plus the suffix. Otherwise, a member with a 192 flag gives share-url text
   * chosen by getSomeCode(). If neither holds, only the suffix is returned, which may be "".
   */
  public static String buildCallInfoText(AbstractVoipSdk voipSdk, int paramInt, boolean withSuffix)
  {
    String str;
    if (withSuffix) {
      // The suffix is the formatted room id. When withSuffix is false, only the prefix texts can
      // be returned.
      str = VoipUtil.formatDuration(voipSdk.getRoomId()).toString();
    } else {
      str = "";
    }
    int i;
    if (BitUtils.intersects(paramInt, 192)) {
      return String.format(ResourceUtils.getString(R.string.multi_talk_meeting_desc), new Object[] { StringUtil2.truncate(voipSdk.getMeetingAccessCode(), maxStatusLength), str });
    }
    if (voipSdk.anyMemberHasFlag(192))
    {
      paramInt = voipSdk.getSomeCode();
      // texts longer than 48 display units get their parts shortened
      if ((paramInt != 1) && (paramInt != 2))
      {
        String str1 = voipSdk.getShareUrl2();
        // The width is measured with an empty suffix, so the 48 limit excludes the room id
        // appended afterwards.
        String str2 = String.format(ResourceUtils.getString(R.string.multi_talk_share_url_desc), new Object[] { str1, voipSdk.getMeetingAccessCode(), "" });
        paramInt = StringUtil2.displayLength(str2);
        if (paramInt <= 48) {
          return str2 + str;
        }
        // Measures the template with the url cut to 12 and no code, to learn how much width the
        // code may take.
        String str3 = String.format(ResourceUtils.getString(R.string.multi_talk_share_url_desc), new Object[] { StringUtil2.truncate(voipSdk.getShareUrl2(), 12), "", "" });
        paramInt = StringUtil2.displayLength(str3);
        // The code gets (48 - width + 1) >> 1 << 1, which is 48 minus the width rounded up to
        // even, capped by maxStatusLength. Example: a width of 31 gives 18 >> 1 << 1 = 18.
        return String.format(ResourceUtils.getString(R.string.multi_talk_share_url_desc), new Object[] { StringUtil2.truncate(voipSdk.getShareUrl2(), 12), StringUtil2.truncate(voipSdk.getMeetingAccessCode(), Math.min(maxStatusLength, (48 - paramInt + 1 >> 1 << 1))), str });
      }
      if (paramInt == 2) {
        i = 2131833745;
      } else {
        i = 2131833744;
      }
      String str1 = voipSdk.getShareUrl2();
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
      // Cuts the url by the overflow: it keeps length - (width - 48) characters. Example: a
      // 40-char url with width 60 keeps 28. A null url counts as length 0.
      return String.format((String)localObject, new Object[] { StringUtil2.truncate(str1, j + 48 - paramInt), str });
    }
    return str;
  }
  
  /**
   * True while the provider's queue has an active tip at level 0.
   */
  @Deprecated
  private static boolean hasDefaultStatus(TimedTip.QueueProvider queueProvider)
  {
    return queueProvider.getQueue().hasActive(0);
  }
  
  /**
   * With a prefix present, only the formatted room id is returned. Otherwise the full info text
   * with the room id suffix is returned.
   */
  private CharSequence getStatusForState(int callType, boolean hasPrefix)
  {
    if (hasPrefix) {
      return VoipUtil.formatDuration(this.callState.getRoomId());
    }
    return buildCallInfoText(this.callState, callType, true);
  }
  
  /**
   * Returns the text of the best level-0 tip, or "" when none is found.
   */
  @Deprecated
  private static CharSequence getDefaultStatusText(TimedTip.QueueProvider queueProvider)
  {
    TimedTip timedTip = queueProvider.getQueue().peekBest(0);
    if (timedTip == null) {
      return "";
    }
    return timedTip.text;
  }
  
  /**
   * The activity is passed to buildStatusText as its QueueProvider. With no bound view, or a
   * context of another type, it is null and the tip checks are skipped.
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
  
  /**
   * The prefix is built with multiTalk set to true and placed on the line above the state text.
   */
  private CharSequence buildMultiTalkStatus()
  {
    CharSequence statusPrefix = getStatusPrefix(true);
    CharSequence stateText = buildMultiTalkStateText();
    if (TextUtils.isEmpty(statusPrefix)) {
      return stateText;
    }
    return joinStatus(statusPrefix, stateText);
  }
  
  /**
   * Checks run in priority order: the VoipUtil result, bit 32, 67108864 without 8, then 8 (full
   * info text), then the wait states. An unmatched state returns the previous statusText.
   */
  private CharSequence buildMultiTalkStateText()
  {
    int i = this.callState.getCallType();
    CharSequence callStatus = VoipUtil.getCallStatusText(i, this.callState.getAllFlagsOr(), this.statusText);
    if (callStatus != null) {
      return callStatus;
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
  
  /**
   * The state text is told whether a prefix exists, so bit 8 yields only the room id rather than
   * the full info line.
   */
  private CharSequence buildSingleTalkStatus()
  {
    CharSequence statusPrefix = getStatusPrefix(false);
    CharSequence stateText = getStateText(!StringUtil2.isEmpty(statusPrefix));
    if (TextUtils.isEmpty(statusPrefix)) {
      return stateText;
    }
    return joinStatus(statusPrefix, stateText);
  }
  
  /**
   * Returns true, after unregistering, only when this call state is not the active session and
   * this controller is not that session's UI networkController. Any exception yields false and
   * leaves the callback registered.
   */
  private boolean detachFromCallState()
  {
    try
    {
      AbstractVoipSdk activeSession = DeviceCapability.getActiveSession();
      if (activeSession == this.callState) {
        return false;
      }
      if (this == activeSession.getUi().networkController) {
        return false;
      }
      this.callState.getNotifyHolder().removeCallback(this);
      return true;
    }
    catch (Throwable ignored)
    {
      return false;
    }
  }
  
  /**
   * Empty parts are dropped. A state text that already starts with the prefix is used alone: "A"
   * with "A B" gives "A B", while "A" with "B" gives "A\nB".
   */
  private static String joinStatus(CharSequence statusPrefix, CharSequence stateText)
  {
    boolean bool1 = TextUtils.isEmpty(statusPrefix);
    boolean bool2 = TextUtils.isEmpty(stateText);
    if ((bool1) && (bool2)) {
      return "";
    }
    if (bool1) {
      return stateText.toString();
    }
    if (bool2) {
      return statusPrefix.toString();
    }
    String str1 = statusPrefix.toString();
    String str2 = stateText.toString();
    if (str2.startsWith(str1)) {
      return str2;
    }
    return String.format("%s\n%s", new Object[] { str1, str2 });
  }
  
  private CharSequence getStatusPrefix(boolean multiTalk)
  {
    return buildStatusText(getCallActivity(), this.callState, multiTalk, false, false);
  }
  
  /**
   * Differs from the multi-talk version: the error check comes first and honours isVideoShown,
   * flag bit 8 from getAllFlagsOr gives the permission text, and 1048576 matters only under
   * 16777216.
   */
  private CharSequence getStateText(boolean hasPrefix)
  {
    int i = this.callState.getCallType();
    int j = this.callState.getAllFlagsOr();
    CharSequence callTip = VoipUtil.getCallTip(i, j, this.statusText);
    if (callTip != null) {
      return callTip;
    }
    if ((BitUtils.intersects(i, 67108864)) && (!BitUtils.intersects(i, 8)))
    {
      if (this.isVideoShown) {
        return "";
      }
      return ResourceUtils.getString(R.string.multi_talk_status_error);
    }
    if (BitUtils.intersects(i, 32)) {
      return ResourceUtils.getString(R.string.multi_talk_status_local_control);
    }
    if (BitUtils.intersects(j, 8)) {
      return ResourceUtils.getString(R.string.multi_talk_status_need_talk_permission);
    }
    if (BitUtils.intersects(i, 8)) {
      return getStatusForState(i, hasPrefix);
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
  
  /**
   * Returns without adding when the listener is already present, or as soon as a null entry is met
   * during the scan.
   */
  public void addListener(StatusListener statusListener)
  {
    Iterator listenerIterator = this.listeners.iterator();
    while (listenerIterator.hasNext())
    {
      WeakReference listenerRef = (WeakReference)listenerIterator.next();
      if ((listenerRef == null) || (statusListener == listenerRef.get())) {
        return;
      }
    }
    this.listeners.add(new WeakReference(statusListener));
  }
  
  /**
   * Removes the given listener and prunes null or cleared refs in one pass. The refs are collected
   * first so the list is not changed while it is being iterated.
   */
  public void removeListener(StatusListener statusListener)
  {
    ArrayList staleRefs = new ArrayList();
    Iterator listenerIterator = this.listeners.iterator();
    while (listenerIterator.hasNext())
    {
      WeakReference listenerRef = (WeakReference)listenerIterator.next();
      if ((listenerRef == null) || (listenerRef.get() == null) || (statusListener == listenerRef.get())) {
        staleRefs.add(listenerRef);
      }
    }
    this.listeners.removeAll(staleRefs);
  }
  
  @Override
  public void bindView(View targetView)
  {
    // Throws ClassCastException if the view is not a TextView.
    bindTextView((TextView)targetView);
  }
  
  @Override
  public void onTimer()
  {
    // While the call works, each tick refreshes the view unless detachFromCallState has just
    // unregistered. Once the call stops working, the callback is removed.
    if (this.callState.isWorking())
    {
      if (detachFromCallState()) {
        return;
      }
      updateView();
      return;
    }
    this.callState.getNotifyHolder().removeCallback(this);
  }
  
  @Override
  public void onVoipEvent(VoipEvent event)
  {
    // TALK_READY registers the callback and EXIT_ROOM removes it. Both of these, plus ENTER_ROOM
    // and MEMBER_CHANGE, refresh the view; any other event is ignored.
    if (VoipEvent.STATE_TALK_READY == event)
    {
      this.callState.getNotifyHolder().addCallback(this, true);
      updateView();
      return;
    }
    if (VoipEvent.STATE_EXIT_ROOM == event)
    {
      this.callState.getNotifyHolder().removeCallback(this);
      updateView();
      return;
    }
    if ((VoipEvent.STATE_ENTER_ROOM != event) && (VoipEvent.STATE_MEMBER_CHANGE != event)) {
      return;
    }
    updateView();
  }
  
  public void updateView()
  {
    this.statusText = buildModeStatusText();
    // Listeners run before the view check, so they are notified even with no bound view, and
    // statusText is already updated when they run.
    Iterator listenerIterator = this.listeners.iterator();
    while (listenerIterator.hasNext())
    {
      WeakReference listenerRef = (WeakReference)listenerIterator.next();
      if ((listenerRef != null) && (listenerRef.get() != null)) {
        ((StatusListener)listenerRef.get()).onStatusChanged();
      }
    }
    if (this.mTextView == null) {
      return;
    }
    this.mTextView.setText(this.statusText);
    // Bit 16 disables the view; nothing in this class enables it again.
    if (BitUtils.intersects(this.callState.getCallType(), 16)) {
      this.mTextView.setEnabled(false);
    }
  }
  
  /**
   * Registration does not depend on the view. With a null view, isVideoShown keeps its previous
   * value and updateView only refreshes statusText and the listeners.
   */
  public void bindTextView(TextView textView)
  {
    this.mTextView = textView;
    int i = this.callState.getCallType();
    if ((0L < this.callState.getRoomId()) && (!BitUtils.intersects(i, 61456))) {
      this.callState.getNotifyHolder().addCallback(this, true);
    }
    if (textView != null)
    {
      FragmentTypeFilter fragmentTypeFilter = VoipCallActivity.getFragmentTypeFilter(textView.getContext());
      this.isVideoShown = fragmentTypeFilter.isInviteFragment(fragmentTypeFilter.getFragmentClass());
    }
    updateView();
  }
  
  public static abstract interface StatusListener
  {
    public abstract void onStatusChanged();
  }
}
