/*
 * Workbench entry that opens the colleague post list. openDirect and onClick both build the list
 * intent through IColleague with the same arguments (0, null). The other overrides return fixed
 * ids, resource ids and flags, and the name, description and subtitle are read from string
 * resources on each call.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.colleague.api.IColleague;
import com.tencent.wework.statistics.SS;

public class ColleagueEntry extends AbstractWorkAppHandler
{
  @Override
  public boolean openDirect(Activity activity, int requestCode)
  {
    // Opens without a click report and returns true, unlike onClick.
    ResourceUtils.startActivity(activity, IColleague.get().obtainIntent_ColleaguePostListActivity(0, null));
    return true;
  }

  @Override
  public boolean onClick(Activity activity, AppItem2 item, int requestCode)
  {
    // Reported on every onClick call, before the list is started.
    SS.count(SS.EmCountReportItem.BBS_WORKBENCH_ENTRY_CLICK, 1);
    // A positive requestCode goes through startActivityForResult with that code; zero or a
    // negative code starts the list plainly.
    if (requestCode > 0) {
      ResourceUtils.startActivityForResult(activity, requestCode, IColleague.get().obtainIntent_ColleaguePostListActivity(0, null));
    }
    else {
      ResourceUtils.startActivity(activity, IColleague.get().obtainIntent_ColleaguePostListActivity(0, null));
    }

    return false;
  }

  @Override
  protected int getLightIconRes()
  {
    return 2131236055;
  }

  @Override
  protected int getDarkIconRes()
  {
    return 2131236056;
  }

  @Override
  public long getAppId()
  {
    return 10034L;
  }

  @Override
  public int getDefaultIconRes()
  {
    return 2131234833;
  }

  @Override
  public String getDefaultName()
  {
    return ResourceUtils.getString(2131823658);
  }

  @Override
  public int getTagIconRes()
  {
    return 0;
  }

  @Override
  public boolean isRecommended()
  {
    return false;
  }

  @Override
  public String getDescription()
  {
    return ResourceUtils.getString(2131823627);
  }

  @Override
  public String getSubtitle()
  {
    // Always the same text as getDefaultName.
    return getDefaultName();
  }

  /**
   * The red dot flag is fixed at true and does not depend on any state.
   */
  @Override
  public boolean showsRedDot()
  {
    return true;
  }
}
