package unnamed;
import android.content.Context;
import android.net.Uri;
import android.os.Handler.Callback;
import android.text.TextUtils;
import android.util.LongSparseArray;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.OpenApiEngineKey.VisualRange;
import com.tencent.wework.common.model.OpenApiEngineKey.AppQueryKey;
import com.tencent.wework.common.model.OpenApiEngineKey.ApplicationMessageDraftCallback;
import com.tencent.wework.common.model.OpenApiEngineKey.AppListCallbackKey;
import com.tencent.wework.common.model.OpenApiEngineKey.AppDetailCallback;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.enterprise.attendance.api.IAttendance;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.GetAppDetailListCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.callback.ReportAppEventCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.OpenApiService;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Common.GlobalAppHideId;
import com.tencent.wework.foundation.model.pb.Common.GlobalQYHTips;
import com.tencent.wework.foundation.model.pb.WwOpenapi.AppVisibleRangeData;
import com.tencent.wework.foundation.model.pb.WwOpenapi.CircleVisibleMetaDataList;
import com.tencent.wework.foundation.model.pb.WwOpenapi.EventClickTask;
import com.tencent.wework.foundation.model.pb.WwOpenapi.FWEnter;
import com.tencent.wework.foundation.model.pb.WwOpenapi.LocationItem;
import com.tencent.wework.foundation.model.pb.WwOpenapi.MsgLinkClick;
import com.tencent.wework.foundation.model.pb.WwOpenapi.OperateRoomRobotRsp;
import com.tencent.wework.foundation.model.pb.WwOpenapi.ReportAppEventReq;
import com.tencent.wework.foundation.model.pb.WwOpenapi.ScanCodeInfo;
import com.tencent.wework.foundation.model.pb.WwOpenapi.SendAppMsg;
import com.tencent.wework.foundation.model.pb.WwOpenapi.SendPicsInfo;
import com.tencent.wework.foundation.model.pb.WwOpenapi.SurveyInfo;
import com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail;
import com.tencent.wework.foundation.notification.INotificationObserver;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.setting.api.ISetting;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class OpenApiEngine implements Callback, INotificationObserver {

  private static GlobalAppHideId appHideId;
  private List<AppMessageItem> appMessageList;
  
  private LongSparseArray<AppMessageItem> appMessageMap;

  public static boolean isNoRecvApiMsgTimeInternalTimeShot()
  {
    OpenApiService localOpenApiService = getOpenApiService();
    if (localOpenApiService != null) {
      return localOpenApiService.isNoRecvApiMsgTimeInternalTimeShot();
    }
    return false;
  }

  public static boolean isPstn(long appid)
  {
    // Only these three fixed app ids count as PSTN; every other id returns false.
    if ((10007L != appid) && (10012L != appid) && (10077L != appid))
    {
      return false;
    }
    
    
    return true;
  }
  

  public static boolean isQYHBind()
  {
    if (((IAccount)MK.service(IAccount.class)).isProfileExist()) {
      return IEnterpriseMgr.get().isBindCorpQYH();
    }
    return false;
  }
  
  public static boolean isSupportApplicationMessageSend(WSNewCorpAppDetail appDetail)
  {
    return isSupportApplicationMessageSend2(appDetail, false);
  }
  
  public static boolean isVisibleApp(WSNewCorpAppDetail appDetail)
  {
    if (appDetail == null)
      return false;
    // For id 10056, unless the detail is a single sub-corp app, visibility depends on the cached
    // pay-bill flag. Id 10069 is only logged and stays visible.
    if (appDetail.id == 10056 && !isSingleSubCorpApp(appDetail))
    {
      Logger2.d("OpenApiEngine", new Object[] { "isVisibleApp paybill", 
          Boolean.valueOf(MdCheckCorpOpenPayBillFromCache()) });
      if (!MdCheckCorpOpenPayBillFromCache())
        return false; 
    } else if (appDetail.id == 10069 && !isSingleSubCorpApp(appDetail))
    {
      Logger2.d("OpenApiEngine", new Object[] { "isVisibleApp admin ww pay" });
    }
    
    
    return true;
  }
  
  public static boolean isAppAvailable2(WSNewCorpAppDetail appDetail)
  {
    // A null detail counts as available. Only an appId of 0, or a stat of 2 or 3, yields true; any
    // other stat on a nonzero appId yields false.
    if (appDetail == null)
      return true; 
    boolean isVisible = true;
    if (appDetail.appId != 0 && appDetail.stat != 2) {
      isVisible = (appDetail.stat == 3);
    }
    
    return isVisible;
  }
  
  public static boolean isAppEnabled2(WSNewCorpAppDetail appDetail)
  {
    // A null detail counts as enabled; otherwise only stat 1 is enabled.
    if (appDetail == null)
      return true; 
    boolean isEnable = true;
    isEnable = (appDetail.stat == 1);
    return isEnable;
  }
  
  public static boolean isAppNotConfigured(long appId)
  {
    Map<Long, Boolean> locationConfig = getLocationConfig();
    
    // A missing config map counts as not configured for every app.
    if ((locationConfig == null) || (!locationConfig.containsKey(appId)))
    {
      return true;
    }
    
    return false;
  }
  
  public static Boolean isLocationEnabled(long appId)
  {
    Map<Long, Boolean> locationConfig = getLocationConfig();
    boolean isGPSSettingOpen = IAttendance.get().isGPSSettingOpen();
    boolean isActive = isActiveThirdApp(appId);
    // Location is off unless GPS setting is open and the app is used and not deleted. Only then
    // can a per-app entry in the location config override the result, either way.
    Boolean ret = ((isGPSSettingOpen) && (isActive));
    if ((ret) && (locationConfig != null) && (locationConfig.containsKey(appId))) {
      // The config value may be null, so the boxed result can be null and callers unboxing it
      // would throw.
      ret = locationConfig.get(appId);
    }
    Logger2.d("OpenApiEngine", new Object[] { "isLocationEnabled", "isGPSSettingOpen", Boolean.valueOf(isGPSSettingOpen), "", "ret", ret });
    return ret;
  }
  
  public static boolean isDeletedThirdApp(long appId)
  {
    boolean isDeleted = false;
    if (getOpenApiService() != null) {
      isDeleted = getOpenApiService().IsDeletedThirdApp(appId);
    }
    return isDeleted;
  }
  
  public static boolean isActiveThirdApp(long appId)
  {
    return IsUsedThirdApp(appId) && !isDeletedThirdApp(appId);
  }

  // Drops the app's cached message item from the message list
  private void doClearAppMessageCache(long appId)
  {
    AppMessageItem messageItem = appMessageMap.get(appId);
    Logger2.d("OpenApiEngine", new Object[] { "doClearAppMessageCache messageItem", messageItem });
    if (messageItem != null) {
      appMessageList.remove(messageItem);
    }
  }

  private void clearAppMessageCache(long appId)
  {
    doClearAppMessageCache(appId);
    ResourceUtils.getEventBus().sendEvent("event_topic_app_manager_update", 102, 0, 0, null);
  }

  public static boolean isSpecialApp(long appId)
  {
    // Only these two ids are special.
    if ((10017L != appId) && (10040L != appId))
    {
      return false;
    }
    return true;
  }

  public static boolean isBuiltInAppId(long appId)
  {
    // Both bounds are exclusive: 10001 through 29999 are built in, 10000 and 30000 are not.
    return (appId > 10000L) && (appId < 30000L);
  }

  public static void operateAppVisibleRange(WSNewCorpAppDetail appDetail, int paramInt,
                                            AppVisibleRangeData paramAppVisibleRangeData, final ICommonResultCallback callback)
  {
    Logger2.d("OpenApiEngine", new Object[] { "operateAppVisibleRange appDetail", debug(appDetail), 
            "visualRangeData", describeVisibleRange(paramAppVisibleRangeData) });
    // Missing input reports error code 1 to the caller without contacting the service.
    if ((appDetail == null) || (paramAppVisibleRangeData == null))
    {
      if (callback != null) {
        callback.onResult(1);
      }
      return;
    }
    
    getOpenApiService().OperateAppVisibleRange(MessageNano.toByteArray(appDetail), paramInt, 
            AppVisibleRangeData.toByteArray(paramAppVisibleRangeData), new ICommonResultCallback()
    {
      public void onResult(int errorCode)
      {
        Logger2.d("OpenApiEngine", new Object[] { "operateAppVisibleRange onResult errorCode", Integer.valueOf(errorCode) });
        // Only a success code of 0 broadcasts the app-manager update event (101), and that happens
        // before the caller's callback runs. The caller is notified for every code.
        if (errorCode == 0)
        {
          ResourceUtils.getEventBus().sendEvent("event_topic_app_manager_update", 101, 0, 0, null);
        }
        ICommonResultCallback localICommonResultCallback = callback;
        if (localICommonResultCallback != null) {
          localICommonResultCallback.onResult(errorCode);
        }
      }
    });
  }
  
  public static void operateCircleAppVisibleRange(WSNewCorpAppDetail appDetail, int paramInt, CircleVisibleMetaDataList metadatalist, final ICommonResultCallback callback)
  {
    Logger2.d("OpenApiEngine", new Object[] { "operateCircleAppVisibleRange appDetail", debug(appDetail) });
    if ((appDetail == null) || (metadatalist == null))
    {
      if (callback != null) {
        callback.onResult(1);
      }
      return;
    }
    getOpenApiService().OperateCircleAppVisibleRange(MessageNano.toByteArray(appDetail), paramInt, 
            CircleVisibleMetaDataList.toByteArray(metadatalist), new ICommonResultCallback()
    {
      public void onResult(int paramAnonymousInt)
      {
        Logger2.d("OpenApiEngine", new Object[] { "operateCircleAppVisibleRange onResult errorCode", Integer.valueOf(paramAnonymousInt) });
        if (paramAnonymousInt == 0)
        {
          ResourceUtils.getEventBus().sendEvent("event_topic_app_manager_update", 101, 0, 0, null);
        }
        ICommonResultCallback localICommonResultCallback = callback;
        if (localICommonResultCallback != null) {
          localICommonResultCallback.onResult(paramAnonymousInt);
        }
      }
    });
  }
  
  public static void operateCorpApp(WSNewCorpAppDetail appDetail, int paramInt, final AppDetailCallback detailCallback)
  {
    Logger2.d("OpenApiEngine", new Object[] { "operateCorpApp appDetail", debug(appDetail) });
    // Without a callback the request is not sent at all. A null detail reports error 1 with no
    // detail.
    if (detailCallback == null) {
      return;
    }
    if (appDetail == null)
    {
      detailCallback.onResult(1, null);
      return;
    }
    getOpenApiService().OperateCorpApp(MessageNano.toByteArray(appDetail), paramInt, new ICommonResultDataCallback()
    {
      public void onResult(int errorCode, byte[] appDetailData)
      {
        Logger2.d("OpenApiEngine", new Object[] { "operateCorpApp OperateCorpApp onResult errorCode", Integer.valueOf(errorCode), "data size", Integer.valueOf(ResourceUtils.getLength(appDetailData)) });

        WSNewCorpAppDetail corpAppDetail = null;
        if (errorCode == 0)
        {
          // If parsing fails, the callback still receives error code 0 but with a null detail, and
          // the update event is still sent.
          try
          {
            corpAppDetail = WSNewCorpAppDetail.parseFrom(appDetailData);
          }
          catch (Exception localException)
          {
            Logger2.t("OpenApiEngine", new Object[] { "operateCorpApp onResult", localException });
          }
          ResourceUtils.getEventBus().sendEvent("event_topic_app_manager_update", 101, 0, 0, null);
        }

        Logger2.d("OpenApiEngine", new Object[] { "operateCorpApp appDetail errorCode", Integer.valueOf(errorCode), OpenApiEngine.debug(corpAppDetail) });
        detailCallback.onResult(errorCode, corpAppDetail);
      }
    });
  }

  public static <T> T parseObject(String jsonData, Class<T> clazz)
  {
    // Any parse failure is logged and returns null instead of throwing.
    Object visualRange = null;
    try
    {
      visualRange = JsonUtils.parseObject(jsonData, clazz);
      
      Logger2.d("OpenApiEngine", new Object[] { "parseObject visualRange", visualRange });
    }
    catch (Exception localException)
    {
      Logger2.t("OpenApiEngine", new Object[] { "parseObject", localException });
    }
    return (T)visualRange;
  }
  
  public static void prepareGlobalAppHideId()
  {
    // Failures leave appHideId at its previous value.
    try
    {
      appHideId = (GlobalAppHideId)ISetting.get().getProfileSetting().getValue(Common.cMDHIDEAPPID);
    }
    catch (Exception localException)
    {
    }
  }
  
  public static String consumeQYHTips(boolean consumed)
  {
    // Returns an empty string when there are no tips, when the box flag is off, when tipstype is
    // 2, or on any exception.
    String payType = "";


    try
    {
      GlobalQYHTips qyhTips = (GlobalQYHTips)Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValue(Common.cMDQYHTIPS);

      if ((qyhTips == null) || (!qyhTips.isbombox)) {
        return payType;
      }
      
      if (qyhTips.tipstype != 2) {
        payType = StringUtils.bytesToString(qyhTips.boxContent);
      }
      // With consumed set, the box flag is cleared and saved back, so later calls return an empty
      // string until the setting changes.
      if (consumed)
      {
        qyhTips.isbombox = false;
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValue(Common.cMDQYHTIPS, qyhTips);
      }
    }
    catch (Exception localException)
    {
      Logger2.e("OpenApiEngine", new Object[] { "getOnlyReceiveEnterpriseMessageByWeworkTips", localException });
    }


    return payType;
  }

  public static void readApplicationMessageDraft(WSNewCorpAppDetail appDetail, final ApplicationMessageDraftCallback draftCallback)
  {
    boolean hasNullArgs = false;
    if (appDetail == null) {
      hasNullArgs = true;
    }
    // A null detail is logged and ignored; the draft callback is never invoked in that case.
    Logger2.t("OpenApiEngine", new Object[] { "readApplicationMessageDraft appDetail is null", Boolean.valueOf(hasNullArgs) });
    if (appDetail == null) {
      return;
    }
    getOpenApiService().ReadApplicationMessageDraft(MessageNano.toByteArray(appDetail), new ICommonResultDataCallback()
    {
      public void onResult(int errorCode, byte[] appMsgData)
      {
        try
        {
          ApplicationMessageDraftCallback localApplicationMessageDraftCallback = draftCallback;
          Object localObject;
          // Empty or null data gives the callback a null draft along with the error code. If
          // parsing throws, the callback is skipped.
          if (ResourceUtils.getLength(appMsgData) < 1) {
            localObject = null;
          }
          else {
            localObject = SendAppMsg.parseFrom(appMsgData);
          }
          localApplicationMessageDraftCallback.onResult(errorCode, (SendAppMsg)localObject);
          return;
        }
        catch (Exception paramAnonymousArrayOfByte)
        {
            Logger2.t("OpenApiEngine", new Object[] { "readApplicationMessageDraft onResult e", paramAnonymousArrayOfByte });
        }
      }
    });
  }

  public static void reportAppEvent(long appid, long businessid, String btnKey, int type, Object data, final ReportAppEventCallback callback)
  {
    final ReportAppEventReq reportAppEventReq = new ReportAppEventReq();

    // Zero or negative ids are left at the request's default rather than copied.
    if (appid > 0) {
      reportAppEventReq.appid = appid;
    }
    if (businessid > 0) {
      reportAppEventReq.businessid = businessid;
    }
    reportAppEventReq.btnKey = StringUtils.stringToBytes(btnKey);
    reportAppEventReq.type = type;
    // Only the first matching payload type is attached. A null or unrecognised data object sends
    // the request with no payload.
    if ((data instanceof LocationItem)) {
      reportAppEventReq.location = ((LocationItem)data);
    } else if ((data instanceof SendPicsInfo)) {
      reportAppEventReq.picsinfo = ((SendPicsInfo)data);
    } else if ((data instanceof ScanCodeInfo)) {
      reportAppEventReq.codeinfo = ((ScanCodeInfo)data);
    } else if ((data instanceof EventClickTask)) {
      reportAppEventReq.taskinfo = ((EventClickTask)data);
    } else if ((data instanceof SurveyInfo)) {
      reportAppEventReq.surveyinfo = ((SurveyInfo)data);
    } else if ((data instanceof MsgLinkClick)) {
      reportAppEventReq.msglinkclick = ((MsgLinkClick)data);
    } else if ((data instanceof FWEnter)) {
      reportAppEventReq.fwEnter = ((FWEnter)data);
    }
    ReportAppEvent(reportAppEventReq, new ReportAppEventCallback()
    {
      public void onResult(int errorCode)
      {
        Logger2.d("OpenApiEngine", new Object[] { "reportAppEvent", "errorCode", Integer.valueOf(errorCode) });
        ReportAppEventCallback localReportAppEventCallback = callback;
        if (localReportAppEventCallback != null) {
          localReportAppEventCallback.onResult(errorCode);
        }
      }
    });
  }
  
  public static void reportAppEvent(long appId, String btnKey, int type, ReportAppEventCallback callback)
  {
    reportAppEvent(appId, 0L, btnKey, type, null, callback);
  }

  public static void searchWebAppName(String key, final AppListCallbackKey listCallback)
  {
    Logger2.d("OpenApiEngine", new Object[] { "searchWebAppName", "key", key, listCallback });
    // A null or empty key reports error 1 and sends no search.
    if (TextUtils.isEmpty(key))
    {
      if (listCallback != null) {
        listCallback.onResult(1, null);
      }
      return;
    }
    GetAppDetailListCallback callback = new GetAppDetailListCallback()
    {
      public void onResult(int errorCode, byte[][] appDetailData)
      {
        Logger2.d("OpenApiEngine", new Object[] { "searchWebAppName errorCode", "errorCode", Integer.valueOf(errorCode), "size", Integer.valueOf(ResourceUtils.getArrayCount(appDetailData)) });
        if (listCallback != null) {
          listCallback.onResult(errorCode, parseAppDetailList(appDetailData));
        }
      }
    };
    getOpenApiService().SearchAppWithName(key, callback);
  }

  public static void selectContactAndDepartmentFromH5(Context context, int requestCode, long appId, VisualRange visualRange)
  {
    String url = String.format("https://work.weixin.qq.com/wework_admin/h5_contacts/app_message?type=app_message&app_id=%1$s", new Object[] { String.valueOf(appId) });
    Logger2.d("OpenApiEngine", new Object[] { "selectContactAndDepartmentFromH5 url", url });
    ResourceUtils.startActivityForResult(context, requestCode, 
            IWeb.get().newCommonIntent_VisualRangeWebActivity(context, ResourceUtils.getString(2131825968), url, visualRange));
  }

  public static void selectContactAndDepartmentFromH5(Context context, int requestCode, VisualRange visualRange, AppQueryKey queryKey)
  {
    String url = "https://work.weixin.qq.com/wework_admin/h5_contacts/app_perms?type=app_perms";
    // Without a query key the base URL is used unchanged and extraParams are ignored.
    if (queryKey != null)
    {
      String tempUrl = formatSelectRangeUrl(url, queryKey.id, queryKey.appFlag);
      
      url = tempUrl;
      if (!TextUtils.isEmpty(queryKey.extraParams)) {
        // Chooses the separator from the formatted URL. With no query parameters yet it uses '?',
        // otherwise '&'. For example, "…?type=app_perms" plus "a=1" becomes
        // "…?type=app_perms&a=1".
        char ch = ResourceUtils.isEmpty(Uri.parse(tempUrl).getQueryParameterNames()) ? '?' : '&';

        url = tempUrl + ch + queryKey.extraParams;

      }
    }

    Logger2.d("OpenApiEngine", new Object[] { "selectContactAndDepartmentFromH5 url", url });
    String title = ResourceUtils.getString(2131825958);
    // A non-empty title from the visual range overrides the default resource title.
    if ((visualRange != null) && (!StringUtil2.isEmpty(visualRange.title))) {
      title = visualRange.title;
    }
    ResourceUtils.startActivityForResult(context, requestCode, 
            IWeb.get().newCommonIntent_VisualRangeWebActivity(context, title, url, visualRange));
  }
  
  public static void selectContactAndDepartmentFromH5WithAppId(Context context, int requestCode, long appId, VisualRange visualRange, String title)
  {
    String url;
    String tempTitle = ResourceUtils.getString(2131825968);
    if (!StringUtil2.isEmpty(title))
    {
      String encodedTitle = "";
      try
      {
        // The title is URL-encoded so spaces and separators stay inside the title parameter. If
        // encoding fails, the parameter is sent empty.
        encodedTitle = URLEncoder.encode(title, "UTF-8");
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        localUnsupportedEncodingException.printStackTrace();
      }
      url = String.format("https://work.weixin.qq.com/wework_admin/h5_contacts/app_message?app_id=%1$s&type=app_perms&title=%2$s", new Object[] { String.valueOf(appId), encodedTitle });
    }
    else
    {
      url = String.format("https://work.weixin.qq.com/wework_admin/h5_contacts/app_message?app_id=%1$s&type=app_perms", new Object[] { String.valueOf(appId) });
      // When no title is given, the default resource title is used.
      title = tempTitle;
    }

    Logger2.d("OpenApiEngine", new Object[] { "selectContactAndDepartmentFromH5WithAppId url", url });
    // Here title is never empty, because either the caller's title or the default was assigned
    // above. So the visual range title does not replace it.
    if ((visualRange != null) && (!StringUtil2.isEmpty(visualRange.title)) && (StringUtil2.isEmpty(title))) {
      title = visualRange.title;
    }
    ResourceUtils.startActivityForResult(context, requestCode, IWeb.get().newCommonIntent_VisualRangeWebActivity(context, title, url, visualRange));
  }



  /**
   * Pairs an app id with a sub id; both default to 0.
   */
  public static class AppSubId
  {
    public long appId = 0L;
    public int mSubId = 0;
    
    public AppSubId(long paramLong, int paramInt)
    {
      this.appId = paramLong;
      this.mSubId = paramInt;
    }
  }

  public static abstract interface AppOperationCallback
  {
    public abstract void onResult(int paramInt, boolean paramBoolean1, boolean paramBoolean2, AppMessageItem paramAppMessageItem);
  }

  public static abstract interface RobotOperateCallback
  {
    public abstract void onOperateRoomResult(int paramInt, String paramString, OperateRoomRobotRsp paramOperateRoomRobotRsp);
  }
}
