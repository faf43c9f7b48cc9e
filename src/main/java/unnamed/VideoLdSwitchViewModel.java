/*
 * Handles a button that, when clicked, reports a count and switches the call to hands-free audio
 * with the camera off. It is VISIBLE (0) only while call-type bit 268435456 is set and INVISIBLE
 * (4) otherwise. It accepts clicks while bit 8 is clear and treats only ACTION_SWITCH_AUDIO as a
 * relevant event.
 */
package unnamed;

import android.view.View;

import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.statistics.SS;

public class VideoLdSwitchViewModel extends VoipBaseViewModel<View>
{
  public VideoLdSwitchViewModel(AbstractVoipSdk voipSdk)
  {
    super(voipSdk);
  }

  @Override
  protected int getVisibility()
  {
    int i = voipController.getCallType();
    int j;
    if (BitUtils.intersects(i, 268435456))
      j = 0;
    else
      j = 4;
    return j;
  }

  @Override
  protected boolean isClickable()
  {
    int i = voipController.getCallType();
    boolean j;
    if (!BitUtils.intersects(i, 8))
      j = true;
    else
      j = false;
    return j;
  }

  @Override
  protected boolean isRelevantEvent(VoipEvent event)
  {
    boolean j;
    if (event == VoipEvent.ACTION_SWITCH_AUDIO)
      j = true;
    else
      j = false;
    return j;
  }

  @Override
  protected void onAction(AbstractVoipSdk sdk)
  {
    SS.reportCount(SS.EmCountReportItem.VIDEO_LD_CHANGE_VOIP, 1);
    // Both branches make the same switch; off Wi-Fi only a log line is added.
    if (NetworkUtil.isWifiNetwork())
    {
      sdk.setHandsFree(true);
      sdk.setCameraEnabled(false);
    }
    else
    {
      Logger2.info("CustomInputDialog", new Object[]{"onClick not wifi"});
      sdk.setHandsFree(true);
      sdk.setCameraEnabled(false);
    }
  }

}
