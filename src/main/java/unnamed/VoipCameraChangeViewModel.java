/*
 * Backs a call's camera-switch button. It refreshes on local video switch and member change
 * events, and a click logs, records a stat and dispatches ACTION_LOCAL_CAMERA_CHANGE through
 * voipController.
 */
package unnamed;

import android.widget.TextView;

import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.viewmodel.VoipButtonConstraints;
import com.tencent.wework.statistics.SS;

public class VoipCameraChangeViewModel
  extends VoipBaseViewModel<TextView>
{
  private final VoipButtonConstraints buttonConstraints;
  
  public VoipCameraChangeViewModel(AbstractVoipSdk voipSdk)
  {
    super(voipSdk);
    this.buttonConstraints = new VoipButtonConstraints();
    // getVisibility returns 8 (View.GONE) when getUIState reports GONE for these constraints
    // against voipController, and 0 (View.VISIBLE) otherwise.
    this.buttonConstraints.addConstraint(131072, VoipButtonConstraints.UIState.GONE);
    this.buttonConstraints.addConstraint(1048576, VoipButtonConstraints.UIState.GONE);
    this.buttonConstraints.addConstraint(4, VoipButtonConstraints.UIState.GONE);
  }
  
  @Override
  protected boolean isRelevantEvent(VoipEvent voipEvent)
  {
    return (VoipEvent.ACTION_LOCAL_VIDEO_SWITCH == voipEvent) || (VoipEvent.STATE_MEMBER_CHANGE == voipEvent);
  }
  
  @Override
  protected void onAction(AbstractVoipSdk voipSdk)
  {
    Logger2.d("VoipCameraChangeViewModel", new Object[] { "onClick" });
    SS.addCommonRecordByVid(78502713, "video_voip_change_camera", "1");
    this.voipController.dispatchVoipEvent(VoipEvent.ACTION_LOCAL_CAMERA_CHANGE);
  }
  
  @Override
  protected int getVisibility()
  {
    if (this.buttonConstraints.getUIState(this.voipController) == VoipButtonConstraints.UIState.GONE) {
      return 8;
    }
    return 0;
  }
}
