/*
 * Decides whether Bbs is enabled for the current corp, and relays the Bbs service's unread-count
 * changes onto the event bus. getControlConfig stores its answer in the static bbsSupported and
 * hands it to an optional BoolCallback. The singleton built by getInstance registers itself as the
 * service observer, so updates flow only once getInstance has been called.
 */
package unnamed;

import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.IWorkflowServiceUtilityGetControlConfigCallBack;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.ColleagueBbsService;
import com.tencent.wework.foundation.logic.WorkflowApplyService;
import com.tencent.wework.foundation.observer.IBbsServiceObserver;

public class BbsEngine
  implements IBbsServiceObserver
{
  /**
   * The one topic onNewMsgInfoChanged publishes on.
   */
  public static String[] TOPICS = { "topic_bbs_service" };
  private static BbsEngine sInstance = null;
  /**
   * Null until getControlConfig first answers; afterwards it holds the latest answer.
   */
  private static Boolean bbsSupported = null;

  /**
   * Registering here means the observer is added once, when getInstance first builds the
   * singleton.
   */
  private BbsEngine()
  {
    getBbsService().addObserver(this);
  }

  public static void getControlConfig(final BoolCallback bbsCallback)
  {
    Logger.u("BbsEngine", new Object[] { "getControlConfig", "isCurrentCorpTencent", IEnterpriseMgr.get().isCurrentCorpTencent() });
    // Corps for which isCurrentCorpTencent is true ask the workflow service asynchronously; all
    // others read hasBbs synchronously.
    if (IEnterpriseMgr.get().isCurrentCorpTencent())
    {
      getWorkflowApplyService().GetControlConfigInfo(new IWorkflowServiceUtilityGetControlConfigCallBack()
      {
        public void onResult(boolean success, int[] configs)
        {
          Boolean isSupported;
          // Supported only when the first config value is positive: {3} gives true, while {0}, an
          // empty array or null gives false.
          if ((configs != null) && (configs.length > 0) && (configs[0] > 0))
            isSupported = Boolean.valueOf(true);
          else
            isSupported = Boolean.valueOf(false);
          BbsEngine.bbsSupported = isSupported;
          if (bbsCallback != null)
          {
            BoolCallback resultCallback = bbsCallback;
            boolean bool;
            if (BbsEngine.bbsSupported == null)
              bool = false;
            else
              bool = BbsEngine.bbsSupported.booleanValue();
            resultCallback.onResult(bool);
          }
          Logger.u("BbsEngine", new Object[] { "getControlConfig", "onResult", BbsEngine.bbsSupported });
        }
      });
      return;
    }
    // In this branch the callback runs before getControlConfig returns.
    bbsSupported = Boolean.valueOf(IEnterpriseMgr.get().hasBbs());
    if (bbsCallback != null)
    {
      Boolean isSupported = bbsSupported;
      boolean bool = false;
      if (isSupported != null)
        bool = isSupported.booleanValue();
      bbsCallback.onResult(bool);
    }
    Logger.u("BbsEngine", new Object[] { "getControlConfig", "is not Tencent", bbsSupported });
  }

  private static WorkflowApplyService getWorkflowApplyService()
  {
    return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetWorkflowApplyService();
  }

  public static BbsEngine getInstance()
  {
    if (sInstance == null)
      sInstance = new BbsEngine();
    return sInstance;
  }

  private static ColleagueBbsService getBbsService()
  {
    return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().getBbsService();
  }

  /**
   * Returns false whatever getControlConfig has stored.
   */
  public static boolean isSupportBbs()
  {
    return false;
  }

  public boolean hasRedPoint()
  {
    return getBbsService().getShowRedPoint();
  }

  public int getLastUnreadMsgCount()
  {
    return getBbsService().readLastUnreadMsgInfo();
  }

  public void onNewMsgInfoChanged(int count, boolean redPoint)
  {
    Logger.d("BbsEngine", new Object[] { "onNewMsgInfoChanged", Integer.valueOf(count), Boolean.valueOf(redPoint) });
    // For example, count 3 with redPoint true publishes code 100 with arguments 3 and 1.
    ResourceUtils.getEventBus().publish("topic_bbs_service", 100, count, redPoint ? 1 : 0, null);
  }

  public static abstract interface BoolCallback
  {
    public abstract void onResult(boolean isSupported);
  }
}
