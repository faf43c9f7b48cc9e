/*
 * Speaker toggle button on MeetingButtonBase that reads and sets speaker state through viewModel.
 * When DeviceCapability.isMeetingMode() is true at construction, it switches to a second set of
 * resources and ties clickability to isEnabled. In that mode it also reports an event when the
 * speaker is turned off and disables the view while self state has bit 16.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.multitalk.data.VoipEvent;

public class SpeakerButtonViewModel
  extends MeetingButtonBase
{
  /**
   * Fixed at construction; later changes to meeting mode are not picked up.
   */
  private final boolean hasSpeakerFeature;
  private boolean suppressEnableUpdate = false;
  
  public SpeakerButtonViewModel(Context context, MeetingButtonContext buttonContext)
  {
    super(context, buttonContext, 2131236654, 2131833382, 2131833382);
    this.hasSpeakerFeature = DeviceCapability.isMeetingMode();
    if (this.hasSpeakerFeature) {
      setResources(2131235915, 2131833429, 2131833428);
    }
  }
  
  @Override
  public void bindView(View buttonView)
  {
    attachView((TextView)buttonView);
  }
  
  @Override
  public void attachView(TextView textView)
  {
    // True only while super.attachView runs, so any updateView made during attach skips the
    // meeting-mode check and goes straight to the base.
    this.suppressEnableUpdate = true;
    super.attachView(textView);
    this.suppressEnableUpdate = false;
  }
  
  @Override
  protected boolean isEventRelevant(VoipEvent event)
  {
    return VoipEvent.ACTION_SPEAKER_SWITCH == event;
  }
  
  @Override
  protected boolean isClickable()
  {
    if (this.hasSpeakerFeature) {
      return isEnabled();
    }
    return super.isClickable();
  }
  
  @Override
  protected boolean isOn()
  {
    return this.viewModel.isSpeakerOn();
  }
  
  @Override
  protected void applyState(boolean wasOn)
  {
    // Example: wasOn true reports the event in meeting mode and calls setSpeakerEnabled(false);
    // wasOn false calls setSpeakerEnabled(true).
    if ((this.hasSpeakerFeature) && (wasOn)) {
      MeetingUtil.kvReport("meeting_unspeakerphone_click");
    }
    this.viewModel.setSpeakerEnabled(wasOn ^ true);
  }
  
  @Override
  public void updateView()
  {
    if ((!this.suppressEnableUpdate) && (this.hasSpeakerFeature))
    {
      // A null view returns here without reaching super.updateView.
      if (this.view == null) {
        return;
      }
      if (BitUtils.hasFlag(this.viewModel.getSelfState(), 16))
      {
        this.view.setEnabled(false);
        this.view.setClickable(false);
        return;
      }
    }
    super.updateView();
  }
}
