/*
 * Button that switches the call's local video off. onAction reports statistics under id 78502713
 * around setVideoEnabled(false) and refreshes the view. It counts local video switches and member
 * changes as relevant events, and it is hidden when the constraint rules evaluate to GONE.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.viewmodel.VoipButtonConstraints;
import com.tencent.wework.statistics.SS;

public class VideoChangeTypeViewModel
  extends VoipBaseViewModel
{
  private final VoipButtonConstraints buttonConstraints;
  private final Context mContext;
  
  public VideoChangeTypeViewModel(Context context, AbstractVoipSdk voipSdk)
  {
    super(voipSdk);
    this.mContext = context;
    this.buttonConstraints = new VoipButtonConstraints();
    // Each of the three rules yields GONE, making getVisibility return 8.
    this.buttonConstraints.addRule(131072, VoipButtonConstraints.UIState.GONE);
    this.buttonConstraints.addRule(1048576, VoipButtonConstraints.UIState.GONE);
    this.buttonConstraints.addRule(4, VoipButtonConstraints.UIState.GONE);
  }
  
  @Override
  protected boolean isRelevantEvent(VoipEvent event)
  {
    if ((VoipEvent.ACTION_LOCAL_VIDEO_SWITCH == event) || (VoipEvent.STATE_MEMBER_CHANGE == event)) {
      return true;
    }
    return false;
  }
  
  @Override
  protected void onAction(AbstractVoipSdk controller)
  {
    SS.reportKv(78502713, "single_video_change_type", 1);
    // The view is refreshed right after video is disabled, before the record is added.
    this.voipController.setVideoEnabled(false);
    updateView();
    SS.addCommonRecordByVid(78502713, "video_voip_change_type", "1");
  }
  
  @Override
  protected int getVisibility()
  {
    if (this.buttonConstraints.evaluate(this.voipController) == VoipButtonConstraints.UIState.GONE) {
      return 8;
    }
    return 0;
  }
}
