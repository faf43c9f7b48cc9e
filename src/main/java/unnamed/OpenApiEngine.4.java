package unnamed;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.common.model.OpenApiEngineKey;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.GetAppDetailListCallback;
import com.tencent.wework.foundation.callback.ICommonBooleanCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.logic.OpenApiService;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.notification.INotificationObserver;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.setting.api.IEnterpriseAppManagerHelper;
import com.tencent.wework.setting.api.ISetting;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OpenApiEngine implements Handler.Callback, INotificationObserver {

	private static long lastForceSyncTime;
	private static final String TAG = "OpenApiEngine";
	private static volatile OpenApiEngine instance = null;
	private static Common.GlobalAppHideId appHideId;

	/*
	 * key 为 mediaId, value 为最近一次开始下载的时间
	 */  
	private static Map<String, Long> mediaDownloadTimes = new HashMap<String, Long>();
	// key 为 mediaId, value 为等待下载结果的回调
	private static Map<String, Set<WeakReference<MediaDownloadCallback>>> listenersByKey = new HashMap<>();

    public static void checkCanCreateGroupBot(final ICommonBooleanCallback callback) {
        getOpenApiService().CheckAddGroupBotPrivilege(new ICommonResultDataCallback() {
            
            @Override
            public void onResult(int errorCode, byte[] data) {
                WwOpenapi.CheckRobotPrivilegeResp resp = null;
                // If the response cannot be parsed, the callback is never invoked.
                try {
                    resp = WwOpenapi.CheckRobotPrivilegeResp.parseFrom(data);
                } catch (Exception e) {
                    Logger2.e(TAG, "InviteGroupBot onResult", e);
                    return;
                }
                if(callback != null) {
                    callback.onResult(resp.canCreate);
                }
            }
        });
        
    }
    
    

	public interface AppOperationCallback {
		public void onResult3(int resultCode, boolean isOpen, boolean isDelete,
							  AppMessageItem appMessageItem);
	}

	private static boolean checkCorpAppValidity(Context activity, WwOpenapi.WSNewCorpAppDetail appDetail) {
		if (appDetail == null) {
			return false;
		}
		int msgResId = R.string.csp;
		boolean mResult = false;
		long appId = (appDetail == null ? 0 : appDetail.appId);
		boolean appOpen = appDetail.appOpen;
		final boolean isDeleted = isDeletedThirdApp(appId);

		Logger2.d(TAG, "checkCorpAppValidity"
				, "appId", appId
				, "isOpen", appOpen
				, "isDeleted", isDeleted);

		// An app is valid only if its id is positive, it is open, and it is not a deleted
		// third-party app.
		if (appId > 0 && appOpen && !isDeleted) {
			mResult = true;
		}


		// A deleted app with a positive id gets the ct1 message. Every other failure uses csp.
		if (appId > 0 && isDeleted) {
			msgResId = R.string.ct1;
		}

		// The dialog is shown only for an invalid app and only when a Context was given.
		if (!mResult && activity != null) {
			DialogHelper.showDialog(activity, ResourceUtils.getString(msgResId), null, ResourceUtils.getString(R.string.et), null);
		}

		return mResult;
	}

	public static boolean isSingleSubCorpApp(WwOpenapi.WSNewCorpAppDetail appDetail) {
		boolean mResult = false;
		if (appDetail != null) {
			// True only with exactly one sub-corp detail and a positive subId.
			if (appDetail.subCorpDetail != null && appDetail.subCorpDetail.length == 1 && appDetail.subId > 0) {
				mResult = true;
			}
		}
		return mResult;
	}

	public static boolean isAppOpenFor(WwOpenapi.WSNewCorpAppDetail appDetail, boolean forSendMessage) {
		boolean mResult = false;
		if (appDetail != null && isSupportApplicationMessageSend2(appDetail, forSendMessage)) {
			if (appDetail.appOpen) {
				mResult = true;
			}
		}
		return mResult;
	}


	
	public static boolean isAppItemHidden(AppListItem appItem) {
		boolean result = false;
		if (appItem != null) {
			long appId = appItem.getAppId();
			int subId = appItem.getSubId();
			long appFlag = appItem.getFlag();
			
			boolean isTencentInnerApp = ResourceUtils.hasFlag(appFlag, 64L);
			
			// When a hide config exists, an explicit entry for appId and subId wins. With no
			// entry, or no config at all, the item is hidden only in the Tencent enterprise and
			// for app type 20000 or 10000.
			if (hasAppHideConfig()) {
				Boolean cache = isAppHidden(appId, subId);
				if (cache == null) {
					if (IEnterpriseMgr.get().isCurrentEnterpriseTencent() && (appItem.appType == 20000 || appItem.appType == 10000)) {
						result = true;
					} else {
						result = false;
					}
				} else {
					result = cache;
				}
			} else {
				if (IEnterpriseMgr.get().isCurrentEnterpriseTencent() && (appItem.appType == 20000 || appItem.appType == 10000)) {
					Logger.k(TAG, "has no config in tencent", appItem.appName, appItem.getAppId());
					result = true;
				}else {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * 用一个空回调同步企业管理的应用列表
	 */
	public static void buildEnterpriseAppManagerCache() {
		// The result is ignored. The call is made only to fill the enterprise app manager cache.
		syncEnterpriseManageAppList(new AppListCallback() {

			@Override
			public void onResult(int errorCode, List<AppData> data) {
			}
		});
	}

	/**
	 * 能不能给应用发消息
	 */
	public static boolean canEnterpriseAppSendMessage(WwOpenapi.WSNewCorpAppDetail appDetail) {
		boolean result = isAppOpenFor(appDetail, true);
		return result;
	}

	public static boolean canModifyApp(WwOpenapi.WSNewCorpAppDetail appDetail) {
		boolean result = false;
		if (appDetail != null) {
			// Id 10056 can never be modified. A null detail is also not modifiable.
			if (appDetail.id == 10056) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	public static void clearGlobalAppHideId() {
		appHideId = null;
	}

	/**
	 * This stores an empty config instead of deleting the key. It does not touch the in-memory
	 * appHideId.
	 */
	public static void clearHiddenConfig() {
		Common.GlobalAppHideId local = new Common.GlobalAppHideId();
		try {
			ISetting.get().getProfileSetting().setValue(Common.cMDHIDEAPPID, local);
		} catch (Exception e) {
			Logger2.d(TAG, "clearHiddenConfig", e);
		}
	}

	public static void clearLastForceSyncTime() {
		lastForceSyncTime = 0;
	}

	/**
	 * Parsing stops at the first entry that fails. Entries parsed before it are kept, so the list
	 * may be shorter than the input.
	 */
	private static List<WwOpenapi.WSNewCorpAppDetail> parseAppDetailList(byte[][] data) {
		final int dataSize = ResourceUtils.sizeOf(data);

		List<WwOpenapi.WSNewCorpAppDetail> appDetailList = new ArrayList<>(dataSize);
		try {
			Logger2.d(TAG, "transformData2"
					, "detailCount", dataSize
					,"getCurrentCorpId", IEnterpriseMgr.get().getCurrentCorpId());
			for (int i = 0; i < dataSize; i++) {
				WwOpenapi.WSNewCorpAppDetail item = WwOpenapi.WSNewCorpAppDetail.parseFrom(data[i]);
				appDetailList.add(item);
			}
		} catch (Exception e) {
			Logger2.t(TAG, "transformData2", "onResult", e);
		}

		return appDetailList;
	}

	public static OpenApiEngine getInstance() {
		// Double-checked locking. It depends on instance being volatile so no thread sees a
		// half-built object.
		if (instance == null) {
			synchronized (OpenApiEngine.class) {
				if (instance == null) {
					instance = new OpenApiEngine();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取本地的位置配置
	 */
	private static Map<Long, Boolean> getLocationConfig() {
		Object retObj =
				ConfigStore.getObject(
						"open_api_location_config");
		// The instanceof check only confirms a Map. Key and value types are not checked by the
		// cast.
		if (retObj instanceof Map<?, ?>) {
			try {
				return (Map<Long, Boolean>) retObj;
			} catch (Exception e) {
				Logger2.t(TAG, "getLocationConfig", e);
			}
		}

		return null;
	}

	/**
	 * 企微进入app会使进入数+1，上限为2
	 */
	public static int incrementAppEnterCount() {
		int count = ActivationStore.get().getPreferences()
				.getInt("open_app_enter_count", 0);
		// The count is capped at 2: 0 becomes 1, 1 becomes 2, and it stays 2 after that. The
		// preference is written only when the value changes.
		if (count < 2) {
			count++;
			ActivationStore.get().getPreferences()
					.setInt("open_app_enter_count", count);
		}
		return count;
	}
	public static int getAppEnterCount() {
		return ActivationStore.get().getPreferences()
				.getInt("open_app_enter_count", 0);
	}
	
	private static boolean isCurrentUserAnyAdmin() {
		return ((IAccount) MK.service(IAccount.class)).isCurrentUserEnterpriseAdmin()
				|| ((IAccount) MK.service(IAccount.class)).isCurrentUserEnterpriseSubAdmin();
	}

	/**
	 * 获取本地APP隐藏配置
	 *
	 * @return map key-应用ID+subId ：value 是否隐藏
	 */
	public static Map<String, Boolean> getAppHideConfigMap() {
		Map<String, Boolean> mapObj = new HashMap<String, Boolean>();
		// Without a profile the map is empty. An exception leaves whatever entries were added
		// before it.
		if (((IAccount) MK.service(IAccount.class)).isProfileExist()) {
			try {
				Common.GlobalAppHideId local = getGlobalAppHideId();
				if (local == null) {
					return mapObj;
				}
				for (Common.AppHideIdItem item : local.item) {
					// If two items share an appId and subId, the later item's value wins.
					mapObj.put(encodeKey(item.appid, item.subId), item.ishide);
				}
			} catch (Exception e) {
			}
		}
		return mapObj;
	}

	public static Common.GlobalAppHideId getGlobalAppHideId() {
		// The in-memory appHideId is returned before the profile setting is read. Calling
		// clearGlobalAppHideId makes the next call read the profile again. A failed read returns
		// null.
		if (appHideId != null) {
			return appHideId;
		}
		Common.GlobalAppHideId local = null;

		try {
			local = (Common.GlobalAppHideId) ISetting.get().getProfileSetting().getValue(Common.cMDHIDEAPPID);
		} catch (Exception e) {
			//do nothing
		}

		return local;
	}

	public static String debug(WwOpenapi.WSNewCorpAppDetail item) {
		String item_info = "";
		
		if (item != null) {
			long item_id                                    = item.id;
			long item_appId                                 = item.appId;
			int item_appOpenId                              = item.appOpenId;
			long item_corpId                                = item.corpId;
			int item_groupid                                = item.groupid;
			int item_grouporder                             = item.grouporder;
			String item_groupname                           = item.groupname;
			String item_name                                = StringUtils.toLogString(item.name);
			String item_flag                                = Integer.toHexString(item.appFlag);
			boolean item_bAppCanSendmsg                     = item.bAppCanSendmsg;
			boolean item_isFromQyhApi                       = item.isFromQyhApi;
			boolean item_appOpen                            = item.appOpen;
			int item_controlOpenState                       = item.controlOpenState;
			int item_openState                              = item.openState;
			boolean item_isCircleApp                        = item.isCircleApp;
			String item_imgid                               = StringUtil.utf8String(item.imgid);
			String item_urlMobile                           = item.urlMobile;
			String item_homeInfo                            = StringUtil.utf8String(item.homeInfo);
			Object item_isDocumentHandleOpen                = item.documentHandle == null ? "null" : item.documentHandle.isDocumentHandleOpen;
			String item_documentHandleType                  = item.documentHandle == null ? "null" : item.documentHandle.documentHandleType;
			String item_documentHandleUrl                   = item.documentHandle == null ? "null" : item.documentHandle.documentHandleUrl;
			
			item_info = StringUtils.formatPairs(
					 "id", item_id
					,"appId", item_appId
					,"appOpenId", item_appOpenId
					,"corpId", item_corpId
					,"groupid", item_groupid
					,"grouporder", item_grouporder
					,"groupname", item_groupname
					,"name", item_name
					,"appFlag 0x", item_flag
					,"bAppCanSendmsg", item_bAppCanSendmsg
					,"isFromQyhApi", item_isFromQyhApi
					,"appOpen", item_appOpen
					,"controlOpenState", item_controlOpenState
					,"openState", item_openState
					,"isCircle", item_isCircleApp
					,"iconUrl", item_imgid, "urlMobile", item_urlMobile
					,"homeInfo", item_homeInfo
					,"documentHandler:", item_isDocumentHandleOpen, item_documentHandleType, item_documentHandleUrl
			);
		}
		return item_info;
	}

	public static void deleteApplicationMessageDraft(WwOpenapi.SendAppMsg appMsg) {
		Logger2.t(TAG, "deleteApplicationMessageDraft appMsg is null", (appMsg == null));
		if (appMsg == null) {
			return ;
		}
		getOpenApiService().DeleteApplicationMessageDraft(MessageNano.toByteArray(appMsg));
	}

	public static void doForceGetAllCorpAppDetailList() {
		forceLoadAllAppDetails((OpenApiEngineKey.AppListCallbackKey) null);
	}

	/**
	 * 强制从服务器刷新所有应用信息
	 */
	public static void doForceRefreshAllCorpAppDetailListFromServer() {
		if (getOpenApiService() != null) {
			Logger2.d(TAG, "doForceRefreshAllCorpAppDetailListFromServer");
			getOpenApiService().GetNewAllCorpAppDetailListFromServer();
		}
	}

	public static void doSendApplicationMessage(WwOpenapi.SendAppMsg appMsg, final ICommonResultCallback callback) {
		Logger2.d(TAG, "doSendApplicationMessage msg", appMsg);
		// A null message is reported with code 1 and the service is not called.
		if (appMsg == null) {
			if (callback != null) {
				callback.onResult(1);
			}
			return ;
		}
		getOpenApiService().sendApplicationMessage
				(WwOpenapi.SendAppMsg.toByteArray(appMsg), new ICommonResultCallback() {
					@Override
					public void onResult(int arg0) {
						Logger2.d(TAG, "sendApplicationMessage onResult errorCode", arg0);
						if (callback != null) {
							callback.onResult(arg0);
						}
					}
				});
	}

	/**
	 * 下载media数据
	 * 使用DownloadMediaToFile 接口
	 *
	 * @param mediaId
	 * @param callback 回调时携带本地路径
	 */
	public static void downloadMediaData(final String mediaId, String fileName, final MediaDownloadCallback callback) {
		final String destPath = FileUtil.n(mediaId, fileName, false);
		Logger2.d(TAG, "downloadMediaData mediaId", mediaId, "destPath", destPath, "callback", callback);

		Set<WeakReference<MediaDownloadCallback>> listeners = listenersByKey.get(mediaId);

		if (listeners == null) {
			listeners = new HashSet<WeakReference<MediaDownloadCallback>>();
			listenersByKey.put(mediaId, listeners);
		}
		// The listener is registered before the cache and empty-id checks, so it stays in the set
		// even when it is answered right away. It is held only weakly and does not keep the
		// callback alive. WeakReference uses identity equality, so adding the same callback twice
		// gives two entries.
		listeners.add(new WeakReference<MediaDownloadCallback>(callback));

		// A file already on disk with size > 0 is reported with code 0 and no download.
		if (FileUtil.getFileSize(destPath) > 0) {
			if (callback != null) {
				callback.onDownloadResult(0, mediaId, destPath);
			}
		} else if (TextUtils.isEmpty(mediaId)) {
			if (callback != null) {
				callback.onDownloadResult(1, mediaId, destPath);
			}
		} else {
			// A new download starts only if none was recorded for this mediaId, or the last one
			// started more than 10 s ago. For example, a start at t=0 and a second call at t=4 s
			// adds only a listener, and that listener is told when the first download finishes. A
			// call at t=12 s starts another download. Math.abs lets a clock that moved backwards
			// still count as elapsed time.
			if (mediaDownloadTimes.get(mediaId) == null
					|| Math.abs(System.currentTimeMillis() - mediaDownloadTimes.get(mediaId)) > 10 * 1000) {
				mediaDownloadTimes.put(mediaId, System.currentTimeMillis());
				final String tempDestPath = FileUtil.n(mediaId, fileName, true);

				Logger2.d(TAG, "downloadMediaData tempDestPath", tempDestPath);
				DepartmentService.getDepartmentService().DownloadMediaToFile(mediaId, tempDestPath, new ICommonResultCallback() {
					@Override
					public void onResult(int errorCode) {
						// The start time is cleared before anything else, whether the download
						// failed or not, so the next call for this mediaId can start a fresh
						// download at once.
						mediaDownloadTimes.remove(mediaId);
						Logger2.d(TAG, "downloadMediaData DownloadMediaToFile onResult errorCode", errorCode, "tempDestPath", tempDestPath, "destPath", destPath);

						if (errorCode == 0) {
							// Data is written to the temp path and moved to destPath only on
							// success. That is why a non-empty destPath is treated as a finished
							// file by the size check above.
							FileUtil.moveFile(tempDestPath, destPath);
						}

						// The whole set is removed, so each waiting listener is told at most once.
						// Callers that register after this point start a new set.
						Set<WeakReference<MediaDownloadCallback>> listeners = listenersByKey.remove(mediaId);
						if (listeners != null) {
							for (WeakReference<MediaDownloadCallback> li : listeners) {
								if (li.get() != null) {
									li.get().onDownloadResult(errorCode, mediaId, destPath);
								}
							}

						}
					}
				});
			}
		}
	}

	public static OpenApiEngineKey.VisualRange extractVisualRange(WwOpenapi.SendAppMsg appMsg) {
		OpenApiEngineKey.VisualRange visualRange = new OpenApiEngineKey.VisualRange();

		if (appMsg != null) {
			if (appMsg.contacts != null) {
				OpenApiEngineKey.VisualRange.InternalData[] data = new OpenApiEngineKey.VisualRange.InternalData[ResourceUtils.sizeOf(appMsg.contacts)];
				int index = 0;
				for (WwOpenapi.SendAppMsg.Contact c : appMsg.contacts) {
					if (c != null) {
						OpenApiEngineKey.VisualRange.InternalData id = new OpenApiEngineKey.VisualRange.InternalData();
						// Contact types 0, 1 and 2 map to "contact", "party" and "tag". This is
						// the reverse of the mapping in generateBaseAppMessage. Any other type is
						// skipped.
						switch (c.type) {
							case 0:
								id.type = "contact";
								break;
							case 1:
								id.type = "party";
								break;
							case 2:
								id.type = "tag";
								break;
							default:
								continue;
						}
						id.id = c.id;
						id.name
								= StringUtil.utf8String(c.name);
						id.avatar
								= StringUtil.utf8String(c.avatar);
						data[index++] = id;
					}
				}
				visualRange.selectList = data;
				// selectAll is true for any positive value. It is set only when contacts is
				// non-null.
				visualRange.selectAll = appMsg.selectAll > 0;
			}
		}
		return visualRange;
	}

	public static Boolean isAppHiddenInCorp(WwOpenapi.WSNewCorpAppDetail appInfo) {
		// A null appInfo gives false.
		Boolean result = false;
		if (appInfo != null) {
			result = isLocationEnabled(appInfo.appId);
		}
		return result;
	}

	/**
	 * @param callback 回调函数，回调时携带 data
	 * @function 从数据库获取管理的应用列表
	 */
	public static void fetchEnterpriseManageAppList(final OpenApiEngineKey.AppListCallbackKey callback) {
		Logger2.d(TAG, "fetchEnterpriseManageAppList");
		getOpenApiService().FetchAdminAllCorpAppDetailListFromDBToCache(new GetAppDetailListCallback() {
			public void onResult(final int errorcode, byte[][] arg1) {
				Logger2.d(TAG, "fetchEnterpriseManageAppList onResult errorCode", errorcode, "data size", ResourceUtils.sizeOf(arg1));

				List<WwOpenapi.WSNewCorpAppDetail> appDetails = parseAppDetailList(arg1);

				if (callback != null) {
					callback.onResult(errorcode, appDetails);
				}
			}
		});
	}

	/**
	 * @param callback 回调函数，回调时携带转换后的 data
	 * @function 获取管理的应用列表
	 */
	public static void fetchEnterpriseManageAppList(final AppListCallback callback) {
		// This wraps the key-based overload and converts the native details with transformData
		// before calling back.
		fetchEnterpriseManageAppList(new OpenApiEngineKey.AppListCallbackKey() {
			@Override
			public void onResult(int errorCode, List<WwOpenapi.WSNewCorpAppDetail> nativeDataList) {
				if (callback != null) {
					callback.onResult(errorCode, IEnterpriseAppManagerHelper.get().transformData(nativeDataList));
				}
			}
		});
	}

	public static void fetchUserCorpAppCustomInfo(int appLocalId, ICommonResultDataISBsCallback callback) {
		WwOpenapi.GetUserCorpAppCustomInfoReq req = new WwOpenapi.GetUserCorpAppCustomInfoReq();
		// The request carries exactly one appOpenId.
		req.appOpenIds = new int[1];
		req.appOpenIds[0] = appLocalId;

		OpenApiService.getService().GetUserCorpAppCustomInfo(req, callback);
	}

	/**
	 * 生成包含可见数据的appmsg明文
	 */
	public static WwOpenapi.SendAppMsg generateBaseAppMessage(int businessId, long appId, OpenApiEngineKey.VisualRange visualRange) {
		Logger2.d(TAG, "generateBaseAppMessage businessId", businessId, "appId", appId, "visualRange", visualRange);
		WwOpenapi.SendAppMsg sendappMsg = new WwOpenapi.SendAppMsg();
		List<WwOpenapi.SendAppMsg.Contact> contactList = new ArrayList<>();

		if (visualRange != null) {
			if (visualRange.selectList != null) {
				for (OpenApiEngineKey.VisualRange.InternalData inter : visualRange.selectList) {
					if (inter != null) {
						WwOpenapi.SendAppMsg.Contact contact = new WwOpenapi.SendAppMsg.Contact();

						// Entries whose type is not one of the three known strings are dropped.
						// The contacts array is sized to the kept entries only.
						if (TextUtils.equals(inter.type, "contact")) {
							contact.type = 0;
						} else if (TextUtils.equals(inter.type, "party")) {
							contact.type = 1;
						} else if (TextUtils.equals(inter.type, "tag")) {
							contact.type = 2;
						} else {
							continue;
						}
						contact.avatar = StringUtil.utf8Bytes(inter.avatar);
						contact.name = StringUtil.utf8Bytes(inter.name);
						contact.id = inter.id;
						contactList.add(contact);
					}
				}
			}
		}
		sendappMsg.businessId = businessId;
		sendappMsg.appId = appId;
		sendappMsg.contacts = new WwOpenapi.SendAppMsg.Contact[contactList.size()];
		contactList.toArray(sendappMsg.contacts);

		return sendappMsg;
	}


	public static class AppSubId {
		public long appId = 0;
		public int mSubId = 0;
		public AppSubId(long _appId, int _subId) {
			appId = _appId;
			mSubId = _subId;
		}
	}

	public interface RobotOperateCallback {
		void onOperateRoomResult(int errcode, final String room_id, WwOpenapi.OperateRoomRobotRsp rsp);
	}	

}
