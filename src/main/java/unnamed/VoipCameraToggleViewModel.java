/*
 * Backs a meeting's camera on/off button. Its on state comes from viewModel.isCameraOn(), and it
 * refreshes on local video switch and member change events.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.viewmodel.VoipButtonConstraints;
import com.tencent.wework.statistics.SS;

public class VoipCameraToggleViewModel
  extends MeetingButtonBase
{
  private final VoipButtonConstraints buttonConstraints;
  protected final Context mContext;
  
  public VoipCameraToggleViewModel(Context context, MeetingButtonContext buttonContext)
  {
    super(context, buttonContext, 2131236585, 2131833374, 2131833374);
    this.mContext = context;
    this.buttonConstraints = new VoipButtonConstraints();
    // getVisibility returns 8 (View.GONE) when getUIState reports GONE for these four constraints
    // against viewModel, and 0 (View.VISIBLE) otherwise.
    this.buttonConstraints.addConstraint(16777216, VoipButtonConstraints.UIState.GONE);
    this.buttonConstraints.addConstraint(65536, VoipButtonConstraints.UIState.GONE);
    this.buttonConstraints.addConstraint(2, VoipButtonConstraints.UIState.GONE);
    this.buttonConstraints.addConstraint(4, VoipButtonConstraints.UIState.GONE);
  }
  
  @Override
  protected boolean isOn()
  {
    return this.viewModel.isCameraOn();
  }
  
  @Override
  protected boolean isEventRelevant(VoipEvent event)
  {
    return (VoipEvent.ACTION_LOCAL_VIDEO_SWITCH == event) || (VoipEvent.STATE_MEMBER_CHANGE == event);
  }
  
  @Override
  protected int getVisibility()
  {
    if (this.buttonConstraints.getUIState(this.viewModel) == VoipButtonConstraints.UIState.GONE) {
      return 8;
    }
    return 0;
  }
  
  @Override
  public void onClick(View clickedView)
  {
    // The count report is recorded only when the camera is currently off, that is for a turn-on
    // click; the base click handling runs either way.
    if (!isOn()) {
      SS.addCountReport(SS.EmCountReportItem.CAMERA_ON_CLICK, 1);
    }
    super.onClick(clickedView);
  }
  
  @Override
  protected void applyState(boolean cameraOn)
  {
    // The value is inverted before it is passed on: cameraOn true calls setCameraEnabled(false),
    // and false calls it with true.
    this.viewModel.setCameraEnabled(cameraOn ^ true);
  }
}
