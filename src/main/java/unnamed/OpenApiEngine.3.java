package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.OpenApiEngineKey$AppDetailListCallback;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.enterprise.attendance.api.IAttendance;
import com.tencent.wework.foundation.callback.GetAppDetailListCallback;
import com.tencent.wework.foundation.callback.GetCorpAppGroupsCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.wework.foundation.callback.ReportAppEventCallback;
import com.tencent.wework.foundation.model.AppMessage;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.notification.INotificationObserver;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.controller.OpenApiDetailActivity;
import com.tencent.wework.setting.api.ISetting;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class OpenApiEngine implements Handler.Callback, INotificationObserver {
    private static final String TAG = "OpenApiEngine";
    private int locationFailedCount;

    public static class AppSubId {
        public long appId = 0;
        public int mSubId = 0;

        public AppSubId(long appId, int mSubId) {
            this.appId = appId;
            this.mSubId = mSubId;
        }
    }

    public interface RobotOperateCallback {
        void onOperateRoomResult(int i, String str, WwOpenapi.OperateRoomRobotRsp wwOpenapi$OperateRoomRobotRsp);
    }

    public interface RobotResultCallback {
        void onOperateRoomResult(int i, WwOpenapi.OperateRoomRobotRsp wwOpenapi$OperateRoomRobotRsp);
    }

    public interface AppOperationCallback {
        void onOperationResult(int errorCode, boolean isDelete, boolean isSuccess, AppMessageItem appMessageItem);
    }

    public static void openAppDetail(final Activity activity, WwOpenapi.WSNewCorpAppDetail detail, long j) {
        if (detail == null) {
            return;
        }
        // Each of the two status checks shows a message dialog and stops. The detail screen opens
        // only when neither applies and the location restriction check also passes.
        if (isAppAvailable2(detail)) {
            DialogHelper.showDialog(activity, (String) null, ResourceUtils.getString(2131827991), ResourceUtils.getString(2131823994), (DialogInterface.OnClickListener) null);
        } else if (isAppEnabled2(detail)) {
            DialogHelper.showDialog(activity, (String) null, ResourceUtils.getString(2131827633), ResourceUtils.getString(2131823994), (DialogInterface.OnClickListener) null);
        } else {
            OpenApiEngine openApiEngine = getInstance();
            boolean isLocationRestricted = openApiEngine.isLocationRestricted(activity, j);
            if (!isLocationRestricted) {
                String name = StringUtils.toSafeString(detail.name);
                String imgId = StringUtils.toSafeString(detail.imgid);
                String desc = StringUtils.toSafeString(detail.desc);
                // 100 is passed as the start argument to the detail activity. Text fields are made
                // non-null before they are passed.
                OpenApiDetailActivity.start(activity, null, 100, detail.appId, name, imgId, StringUtils.toSafeString(detail.homeInfo), desc, detail.reportLocFlag);
            }
        }
    }

    public static void revokeAppMessageWithConfirm(final SuperActivity activity, final AppMessage appMessage, final ICommonResultCallback callback) {
        DialogHelper.showDialog(activity, (String) null, ResourceUtils.getString(2131826074), ResourceUtils.getString(2131823994), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // -1 is the positive button
                if (i == -1) {
                    // The progress indicator stays up until the service replies, and it is
                    // dismissed before any toast or callback runs.
                    activity.showProgress(ResourceUtils.getString(2131824120));
                    doRevokeAppMessage(appMessage, new ICommonResultCallback() {
                        @Override
                        public void onResult(int errorCode) {
                            activity.dismissProgress();
                            if (errorCode != 0) {
                                ToastUtils.showIconToast(ResourceUtils.getString(2131824043), 2131234278);
                            } else {
                                ToastUtils.showToast(2131824044);
                            }
                            if (callback != null) {
                                callback.onResult(errorCode);
                            }
                        }
                    });
                }
            }
        });
    }

    public static void fetchAllNewCorpAppDetailList(final OpenApiEngineKey$AppDetailListCallback callback) {
        // The list is always newly created and empty here, so the database-load branch below
        // always runs and the cached branch never does.
        List<WwOpenapi.WSNewCorpAppDetail> list = new ArrayList<>();
        Logger2.d(TAG, "fetchAllNewCorpAppDetailListFromDBToCache ret", ResourceUtils.listSize(list));
        // When the list is empty, details are loaded from the database into the cache and the
        // parsed result is passed on with the service's error code.
        if (ResourceUtils.isEmpty(list)) {
            fetchAllNewCorpAppDetailListFromDBToCache(new GetAppDetailListCallback() {
                @Override
                public void onResult(int i, byte[][] bArr) {
                    List<WwOpenapi.WSNewCorpAppDetail> details = parseAppDetailList(bArr);
                    if (callback != null) {
                        callback.onAppDetailList(i, details);
                    }
                }
            });
        } else if (callback != null) {
            callback.onAppDetailList(0, list);
        }
    }

    private static void fetchAllNewCorpAppDetailListFromDBToCache(GetAppDetailListCallback callback) {
        // If the service is unavailable, the callback is never invoked, so a caller waiting on it
        // gets no result.
        if (getOpenApiService() != null) {
            Logger2.d(TAG, "fetchAllNewCorpAppDetailListFromDBToCache");
            getOpenApiService().FetchAllNewCorpAppDetailListFromDBToCache(callback);
        }
    }

    private static void getCorpAppsGroupList(GetCorpAppGroupsCallback callback) {
        if (getOpenApiService() != null) {
            Logger2.d(TAG, "getCorpAppsGroupList");
            getOpenApiService().GetCorpAppsGroups(callback);
        }
    }

    private static void doRevokeAppMessage(AppMessage appMessage, final ICommonResultCallback callback) {
        Logger2.d(TAG, "doRevokeAppMessage appMessage", appMessage);
        // A null message reports error 1 right away without calling the service.
        if (appMessage == null) {
            if (callback != null) {
                callback.onResult(1);
            }
        } else {
            getOpenApiService().RevokeAppMessage(appMessage, new ICommonResultCallback() {
                @Override
                public void onResult(int errorCode) {
                    Logger2.d(TAG, "doRevokeAppMessage onResult errorCode", errorCode);
                    if (callback != null) {
                        callback.onResult(errorCode);
                    }
                }
            });
        }
    }

    /**
     * 添加 机器人
     */
    public static void addGroupBot(LocalJNI.ConversationKey conversationKey, final String botId, final String botName, final RobotResultCallback callback) {
        // The service reply is parsed into a response object. If parsing fails, the callback still
        // receives the service's code, with a null response.
        getOpenApiService().AddGroupBot(conversationKey, botId, botName, new ICommonResultDataCallback() {
            @Override
            public void onResult(int i, byte[] bArr) {
                WwOpenapi.OperateRoomRobotRsp wwOpenapi$OperateRoomRobotRsp;
                try {
                    wwOpenapi$OperateRoomRobotRsp = WwOpenapi.OperateRoomRobotRsp.parseFrom(bArr);
                } catch (Exception e) {
                    Logger2.e("OpenApiEngine", "AddGroupBot onResult", e);
                    wwOpenapi$OperateRoomRobotRsp = null;
                }
                if (callback != null) {
                    callback.onOperateRoomResult(i, wwOpenapi$OperateRoomRobotRsp);
                }
            }
        });
    }

    /**
     * 编辑 机器人
     */
    public static void editGroupBot(LocalJNI.ConversationKey conversationKey, long seq_no, final String botId, final String botName, final RobotResultCallback callback) {
        // The service reply is parsed into a response object. If parsing fails, the callback still
        // receives the code, with a null response. The error log reuses the add label.
        getOpenApiService().EditGroupBot(conversationKey, seq_no, botId, botName, new ICommonResultDataCallback() {
            @Override
            public void onResult(int i, byte[] bArr) {
                WwOpenapi.OperateRoomRobotRsp wwOpenapi$OperateRoomRobotRsp;
                try {
                    wwOpenapi$OperateRoomRobotRsp = WwOpenapi.OperateRoomRobotRsp.parseFrom(bArr);
                } catch (Exception e) {
                    Logger2.e("OpenApiEngine", "AddGroupBot onResult", e);
                    wwOpenapi$OperateRoomRobotRsp = null;
                }
                if (callback != null) {
                    callback.onOperateRoomResult(i, wwOpenapi$OperateRoomRobotRsp);
                }
            }
        });
    }

    public static void deleteGroupBot(LocalJNI.ConversationKey conversationKey, long seq_no, final RobotOperateCallback callback) {
        // If parsing fails, the callback still receives the code and the string, with a null
        // response.
        getOpenApiService().DeleteGroupBot(conversationKey, seq_no, new ICommonResultDataISBsCallback() {
            @Override
            public void onResult(int i, String str, byte[] bArr) {
                WwOpenapi.OperateRoomRobotRsp wwOpenapi$OperateRoomRobotRsp;
                try {
                    wwOpenapi$OperateRoomRobotRsp = WwOpenapi.OperateRoomRobotRsp.parseFrom(bArr);
                } catch (Exception e) {
                    Logger2.e("OpenApiEngine", "AddGroupBot onResult", e);
                    wwOpenapi$OperateRoomRobotRsp = null;
                }
                if (callback != null) {
                    callback.onOperateRoomResult(i, str, wwOpenapi$OperateRoomRobotRsp);
                }
            }
        });
    }

    /**
     * 星标机器人
     */
    public static void starBot(boolean bIsMarkStar, long seq_no, final RobotResultCallback callback) {
        // The service reply is parsed into a response object. If parsing fails, the callback still
        // receives the code, with a null response.
        getOpenApiService().StarBot(bIsMarkStar, seq_no, new ICommonResultDataCallback() {
            @Override
            public void onResult(int i, byte[] bArr) {
                WwOpenapi.OperateRoomRobotRsp wwOpenapi$OperateRoomRobotRsp;
                try {
                    wwOpenapi$OperateRoomRobotRsp = WwOpenapi.OperateRoomRobotRsp.parseFrom(bArr);
                } catch (Exception e) {
                    Logger2.e("OpenApiEngine", "StarBot onResult", e);
                    wwOpenapi$OperateRoomRobotRsp = null;
                }
                if (callback != null) {
                    callback.onOperateRoomResult(i, wwOpenapi$OperateRoomRobotRsp);
                }
            }
        });
    }

    /**
     * 设置群机器人是否允许被分享
     */
    public static void setGroupBotCanBeShared(LocalJNI.ConversationKey conversationKey, long seq_no, boolean canBeShared, final RobotResultCallback callback) {
        // The service reply is parsed into a response object. If parsing fails, the callback still
        // receives the code, with a null response.
        getOpenApiService().SetGroupBotCanBeShared(conversationKey, seq_no, canBeShared, new ICommonResultDataCallback() {
            @Override
            public void onResult(int i, byte[] bArr) {
                WwOpenapi.OperateRoomRobotRsp wwOpenapi$OperateRoomRobotRsp;
                try {
                    wwOpenapi$OperateRoomRobotRsp = WwOpenapi.OperateRoomRobotRsp.parseFrom(bArr);
                } catch (Exception e) {
                    Logger2.e("OpenApiEngine", "SetGroupBotCanBeShared onResult", e);
                    wwOpenapi$OperateRoomRobotRsp = null;
                }
                if (callback != null) {
                    callback.onOperateRoomResult(i, wwOpenapi$OperateRoomRobotRsp);
                }
            }
        });
    }

    public static void inviteGroupBot(LocalJNI.ConversationKey conversationKey, long seq_no, final RobotResultCallback callback) {
        // The service reply is parsed into a response object. If parsing fails, the callback still
        // receives the code, with a null response.
        getOpenApiService().InviteGroupBot(conversationKey, seq_no, new ICommonResultDataCallback() {
            @Override
            public void onResult(int i, byte[] bArr) {
                WwOpenapi.OperateRoomRobotRsp wwOpenapi$OperateRoomRobotRsp;
                try {
                    wwOpenapi$OperateRoomRobotRsp = WwOpenapi.OperateRoomRobotRsp.parseFrom(bArr);
                } catch (Exception e) {
                    Logger2.e("OpenApiEngine", "InviteGroupBot onResult", e);
                    wwOpenapi$OperateRoomRobotRsp = null;
                }
                if (callback != null) {
                    callback.onOperateRoomResult(i, wwOpenapi$OperateRoomRobotRsp);
                }
            }
        });
    }

    /**
     * The outer callback may be null; results are then dropped.
     */
    public static void reportEvent(WwOpenapi.ReportAppEventReq req, final ReportAppEventCallback callback) {
        ReportAppEvent(req, new ReportAppEventCallback() {
            @Override
            public void onResult(int errorCode) {
                if (callback != null) {
                    callback.onResult(errorCode);
                }
            }
        });
    }

    private void updateDetailAppStatus(WwOpenapi.WSNewCorpAppDetail detail, Boolean value) {
        // A null detail is ignored.
        if (detail != null) {
            updateAppStatus(detail.appId, value);
        }
    }

    public static boolean isSupportApplicationMessageSend(WwOpenapi.WSNewCorpAppDetail detail, boolean ignoreAdminCheck) {
        boolean result = false;
        Logger2.v(TAG, "OpenApiEngine.isSupportApplicationMessageSend", "ignoreAdminCheck", Boolean.valueOf(ignoreAdminCheck));
        // A null detail always yields false.
        if (detail != null) {
            Logger2.v(TAG, "OpenApiEngine.isSupportApplicationMessageSend", StringUtil.bytesToString(detail.name), "bAppCanSendmsg", Boolean.valueOf(detail.bAppCanSendmsg));
            // With ignoreAdminCheck set, the result is the app's own send flag alone. Otherwise
            // the current user must also be an admin of some kind.
            if (ignoreAdminCheck) {
                result = detail.bAppCanSendmsg;
            } else if (detail.bAppCanSendmsg && isCurrentUserAnyAdmin()) {
                result = true;
            }
            // Unless the id is an announcement, a detail for which isQyhApiDetail is true can
            // never send messages, whatever the flags say.
            if (!isAnnouncement(detail.id)) {
                result = result && !isQyhApiDetail(detail);
            }
        }
        Logger2.v(TAG, "OpenApiEngine.isSupportApplicationMessageSend", "ret", Boolean.valueOf(result));
        return result;
    }

    public static boolean isVisibleApp(AppItem2 appItem2) {
        if (appItem2 == null) {
            return false;
        }
        // App 10056 is shown only when the cached employee check passes. 10069 is only logged.
        // Every other non-null item is visible.
        if (appItem2.appId == 10056) {
            Logger2.d(TAG, "isVisibleApp paybill", Boolean.valueOf(MdCheckEmployeeFromCache()));
            if (!MdCheckEmployeeFromCache()) {
                return false;
            }
        } else if (appItem2.appId == 10069) {
            Logger2.d(TAG, "isVisibleApp ww pay");
        }
        return true;
    }

    /**
     * 更新机器人用户信息
     */
    public static void updateRobotUser(long remoteId, long robot_id) {
        User user = CorpFeatureChecker.getInstance().getConversationUserById(remoteId);
        // For a positive robot id, the user is refreshed only if that conversation exists, and the
        // refresh uses that conversation's remote id as its scene. Otherwise a scene of 11 is
        // used. Both paths update the conversation user and post "tpf_robot_updated".
        if (robot_id > 0) {
            ConversationItem conversation = ConversationManager.getInstance().getConversation(robot_id);
            if (conversation != null) {
                AccountCacheHelper.refreshUser(user, new AccountCacheHelper.UserDepartmentCallback() {
                    @Override
                    public void onUserUpdated(User user, AccountCacheHelper accountCacheHelper) {
                        ConversationManager.getInstance().updateConversationUser(user, user.getRemoteId());
                        ResourceUtils.getEventCenter().postEvent("tpf_robot_updated", 0, 0, 0, null);
                    }
                }, new UserSceneType(1, conversation.getRemoteId()));
            }
            return;
        }
        AccountCacheHelper.refreshUser(user, new AccountCacheHelper.UserDepartmentCallback() {
            @Override
            public void onUserUpdated(User user, AccountCacheHelper accountCacheHelper) {
                ConversationManager.getInstance().updateConversationUser(user, user.getRemoteId());
                ResourceUtils.getEventCenter().postEvent("tpf_robot_updated", 0, 0, 0, null);
            }
        }, new UserSceneType(11L));
    }

    /**
     * Names from users, then departments, then tags are joined in that order with a separator
     * string between them. Empty names are skipped, so no separator ever leads the text or appears
     * twice in a row. Returns "" for null data or when all names are empty.
     */
    public static CharSequence getVisibleRangeText(WwOpenapi.AppVisibleRangeData visibleRangeData) {
        CharSequence result = "";
        if (visibleRangeData != null) {
            int len = ResourceUtils.arraySize(visibleRangeData.visibleVidItems);
            for (int i = 0; i < len; i++) {
                String name = StringUtil.bytesToString(visibleRangeData.visibleVidItems[i].name);
                if (!TextUtils.isEmpty(name)) {
                    CharSequence item = name;
                    // The separator is added only once something has already been written.
                    if (!TextUtils.isEmpty(result)) {
                        item = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131823799), name});
                    }
                    result = TextUtils.concat(new CharSequence[]{result, item});
                }
            }
            int len2 = ResourceUtils.arraySize(visibleRangeData.visiblePartyidItems);
            for (int i2 = 0; i2 < len2; i2++) {
                String name2 = StringUtil.bytesToString(visibleRangeData.visiblePartyidItems[i2].name);
                if (!TextUtils.isEmpty(name2)) {
                    CharSequence item2 = name2;
                    if (!TextUtils.isEmpty(result)) {
                        item2 = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131823799), name2});
                    }
                    result = TextUtils.concat(new CharSequence[]{result, item2});
                }
            }
            int len3 = ResourceUtils.arraySize(visibleRangeData.visibleTagidItems);
            for (int i3 = 0; i3 < len3; i3++) {
                String name3 = StringUtil.bytesToString(visibleRangeData.visibleTagidItems[i3].name);
                if (!TextUtils.isEmpty(name3)) {
                    CharSequence item3 = name3;
                    if (!TextUtils.isEmpty(result)) {
                        item3 = TextUtils.concat(new CharSequence[]{ResourceUtils.getString(2131823799), name3});
                    }
                    result = TextUtils.concat(new CharSequence[]{result, item3});
                }
            }
        }
        return result;
    }

    public static String formatSelectRangeUrl(String input, long appId, int appFlag) {
        String result;
        // If parsing or building the URL throws, the input is returned unchanged, with null turned
        // into "".
        String ret = StringUtils.nullToEmpty(input);
        try {
            UriUtil builder = UriUtil.parse(input);
            // app_id is added only for positive ids.
            if (appId > 0) {
                builder.putQueryParameter("app_id", String.valueOf(appId));
            }
            // A negative flag always maps to "third_app". For non-negative flags the 64 bit takes
            // precedence over the 32 bit. A positive flag with neither bit set maps to
            // "custom_app", and zero adds no target. For example, 96 gives "default_app", 32 gives
            // "third_app", 1 gives "custom_app".
            if (appFlag < 0) {
                builder.putQueryParameter("target", "third_app");
            } else {
                long qyhAppFlag = (long) appFlag;
                if (ResourceUtils.hasFlag(qyhAppFlag, 64L)) {
                    builder.putQueryParameter("target", "default_app");
                } else if (ResourceUtils.hasFlag(qyhAppFlag, 32L)) {
                    builder.putQueryParameter("target", "third_app");
                } else if (appFlag > 0) {
                    builder.putQueryParameter("target", "custom_app");
                }
            }
            result = builder.toString();
        } catch (Exception e) {
            Logger2.t(TAG, "formatSelectRangeUrl", e);
            result = ret;
        }

        // Debug builds show the resulting URL in a toast.
        if (AppConfig.isDebug) {
            ToastUtils.showTextToast(result);
        }
        Logger2.d(TAG, "formatSelectRangeUrl ret", result);
        return result;
    }

    public static void showGpsConfirmDialog(final Context context, String str, final DialogInterface.OnClickListener listener) {
        DialogHelper.showDialog(context, (String) null, ResourceUtils.getString(2131830758, new Object[]{str}), ResourceUtils.getString(2131823769), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                boolean z;
                // The listener is forwarded for every button except a positive press while GPS is
                // off. In that case the GPS settings screen opens instead and the listener is not
                // called.
                if (i != -1 || IAttendance.get().isGPSSettingOpen()) {
                    z = true;
                } else {
                    GpsSettingHelper.openGpsSetting(context, null);
                    z = false;
                }
                if (z && listener != null) {
                    listener.onClick(dialogInterface, i);
                }
            }
        });
    }

    public static void deleteAppMessageWithConfirm(final SuperActivity activity, final AppMessage appMessage, final ICommonResultCallback callback) {
        DialogHelper.showDialog(activity, (String) null, ResourceUtils.getString(2131826070), ResourceUtils.getString(2131823994), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // -1 is the positive button
                if (i == -1) {
                    // The progress indicator stays up until the service replies, and it is
                    // dismissed before any toast or callback runs.
                    activity.showProgress(ResourceUtils.getString(2131824120));
                    doDeleteAppMessage(appMessage, new ICommonResultCallback() {
                        @Override
                        public void onResult(int errorCode) {
                            activity.dismissProgress();
                            if (errorCode != 0) {
                                ToastUtils.showToast(2131823828);
                            } else {
                                ToastUtils.showToast(2131823829);
                            }
                            if (callback != null) {
                                callback.onResult(errorCode);
                            }
                        }
                    });
                }
            }
        });
    }

    public static void doForceGetAllCorpAppDetailList(final OpenApiEngineKey$AppDetailListCallback callback) {
        Logger2.d(TAG, "doForceGetAllCorpAppDetailList");
        // If the service is unavailable, the callback is never invoked.
        if (getOpenApiService() != null) {
            getOpenApiService().GetAllCorpAppDetailList(new GetAppDetailListCallback() {
                @Override
                public void onResult(int i, byte[][] bArr) {
                    Logger2.d(TAG, "doForceGetAllCorpAppDetailList GetAllCorpAppDetailList onResult errorCode", i,
                            "appDetailArray sizse", ResourceUtils.arraySize(bArr));
                    if (callback != null) {
                        callback.onAppDetailList(i, parseAppDetailList(bArr));
                    }
                    // The settings-update event is posted after each result, whether or not the
                    // call succeeded and whether or not a callback was given.
                    ResourceUtils.getEventCenter().postEvent("event_topic_setting_update", 103, 0, 0, null);
                }
            });
        }
    }

    private static void doDeleteAppMessage(AppMessage appMessage, final ICommonResultCallback callback) {
        Logger2.d(TAG, "doDeleteAppMessage appMessage", appMessage);
        // A null message reports error 1 right away without calling the service.
        if (appMessage == null) {
            if (callback != null) {
                callback.onResult(1);
            }
        } else {
            getOpenApiService().DeleteAppMessage(appMessage, new ICommonResultCallback() {
                @Override
                public void onResult(int errorCode) {
                    Logger2.d(TAG, "doDeleteAppMessage onResult errorCode", errorCode);
                    if (callback != null) {
                        callback.onResult(errorCode);
                    }
                }
            });
        }
    }

    public static void saveHideApp(Collection<AppSubId> appIds, boolean isHide) {
        // An empty or null collection returns at once and leaves the stored setting untouched.
        if (ResourceUtils.isEmpty(appIds)) {
            return;
        }
        // Returns without saving when no profile exists, because the value is written into the
        // profile setting.
        if (!((IAccount) MK.service(IAccount.class)).isProfileExist()) {
            return;
        }
        try {
            Common.GlobalAppHideId appHideId = new Common.GlobalAppHideId();
            // Existing hide flags are loaded first and the new ids are merged over them, so the
            // saved setting holds the full set and not just this call's ids. An id that is already
            // present simply has its flag overwritten, so duplicates collapse to one entry.
            Map<String, Boolean> map = getAppHideConfigMap();
            for (AppSubId id : appIds) {
                map.put(encodeKey(id.appId, id.mSubId), isHide);
            }
            appHideId.item = new Common.AppHideIdItem[map.size()];
            // items are stored from the end of the array backwards
            int index = appHideId.item.length;
            for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                Common.AppHideIdItem item = new Common.AppHideIdItem();
                item.appid = decodeAppId(entry.getKey());
                item.subId = decodeSubId(entry.getKey());
                item.ishide = entry.getValue().booleanValue();
                index--;
                appHideId.item[index] = item;
            }
            Logger2.d(TAG, "saveHideApp", "appIds", ResourceUtils.collectionToString(appIds));
            ISetting.get().getProfileSetting().setValue(Common.cMDHIDEAPPID, appHideId);
        } catch (Exception e) {
            Logger2.t(TAG, "saveHideApp", e);
        }
    }
}
