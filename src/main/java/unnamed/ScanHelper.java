/*
 * Routes a scanned string to the feature it belongs to. First, http strings whose host is not
 * trusted go to a server action-code lookup. Its outcome comes back through an AuthUrlCallback
 * that carries a handled flag and an arcId. When the lookup does not handle the string,
 * handleQrStr (the static path) or handleScanCode (the instance path through handleAuthUrl)
 * matches it by scheme and prefix. The matched branch either starts a screen and finishes the
 * activity, or calls handler.Tm() and leaves the activity open. The instance keeps one piece of
 * state: a delayed Handler message that marks a QR login as running for up to 15 seconds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.tencent.mm.api.FutureCallback;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.FriendAddType;
import com.tencent.wework.common.model.OpenApiEngineKey.UrlActionCodeListener;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.contact.api.BusinessCardItem;
import com.tencent.wework.contact.api.ContactDetailActivity_Params;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.enterprise.attendance.api.IAttendance;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ICommonCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.IGetUserCallback;
import com.tencent.wework.foundation.callback.IGetUserOrWeixinCallback;
import com.tencent.wework.foundation.callback.ILoginByQrCodeCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.logic.LoginService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Contact;
import com.tencent.wework.foundation.model.pb.WwIdVerify;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IOpenApi;
import com.tencent.wework.print.api.IPrint;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.statistics.SS;

public class ScanHelper implements UrlHandler {
    
    /**
     * Marker type with no members of its own, accepted anywhere an AuthUrlUtils.AuthUrlCallback
     * is.
     */
    public interface ScanCallback extends AuthUrlUtils.AuthUrlCallback {
        
    }
    
    /**
     * Activity this instance serves. loginByScanCode passes it to startLoginPcActivity, and
     * handleAuthUrl passes it to needGetUrlActionCode.
     */
    private Activity mContext = null;
    
    private static ScanHelper sInstance;
    
    /**
     * Must run on a thread with a Looper, because the no-argument Handler binds to the current
     * thread's Looper. Field initializers run before this body, so the later "= null" on mHandler
     * does not undo this assignment.
     */
    public ScanHelper(Activity context) {
        mHandler = new Handler();
        mContext = context;
    }
    
    /**
     * Carries no work. A pending message with what 100 acts as the login-in-progress flag that
     * isTryLoginScanning reads.
     */
    private Handler mHandler = null;
    
    /**
     * Resolves a scanned code to a contact through ContactService and opens that contact's page;
     * card is attached when the person is not a friend. templateCallback receives 0 when a page
     * opened or a build was started. It receives 1 for an empty code, or for a reply with neither
     * a user nor parseable bytes. Any other service error code is passed through as the result.
     */
    public static void scanWechatUser(final Context context, final String qrStr, final BusinessCardItem card, final ICommonCallback templateCallback) {
        // An empty or null code is rejected synchronously with 1, before any service call.
        if (TextUtils.isEmpty(qrStr)) {
            templateCallback.call(1, 0L, 0L, null);
            return;
        }
        
        // With no account profile, nothing is looked up and templateCallback is not called.
        if (!MK.service(IAccount.class).isProfileExist()) {
            return;
        }
        
        Logger2.d("ScanHelper", "handleWechatUser qrStr", qrStr);
        ContactService.getService().ScanContactByWXCode(qrStr,
            new IGetUserOrWeixinCallback() {
                @Override
                public void onResult(int errorCode, User user, byte[] weixinBytes) {
                    Logger2.d("ScanHelper", "handleWechatUser errorCode", Integer.valueOf(errorCode), "user", user, "weixin size", ResourceUtils.getLength(weixinBytes));
                    // Set only when a page was opened or a build request was sent. It chooses
                    // between result 0 and result 1 below.
                    boolean isHit = false;
                    if (errorCode == 0) {
                        if (user != null) {
                            // Friends open with friend type 103 alone. Others use the overload
                            // that also carries params, with hasBusinessCard set and card
                            // attached.
                            if (AccountCacheHelper.isFriend(user.getRemoteId())) {
                                IContact.get().startByFriendType_ContactDetailActivity(context, user, 103);
                                isHit = true;
                            } else {
                                ContactDetailActivity_Params params = new ContactDetailActivity_Params();
                                params.hasBusinessCard = true;
                                params.businessCard = card;
                                IContact.get().startByFriendType_ContactDetailActivity(context, user, new FriendAddType(103),
                                        -1, null, new UserSceneType(11, 0L), params);
                                isHit = true;
                            }
                        } else if (weixinBytes != null) {
                            try {
                                Contact.WeixinInfoByQrcode weixin = Contact.WeixinInfoByQrcode.parseFrom(weixinBytes);
                                // buildUser answers asynchronously. card is attached only when the
                                // built user is null or not a friend.
                                IContactManager.get().buildUser(weixin, null, new IGetUserCallback() {
                                    @Override
                                    public void onResult(int errorCode, User user) {
                                        if (user != null && AccountCacheHelper.isFriend(user.getRemoteId())) {
                                            IContact.get().startActivity_ExternalWechatFromScanContactDetailActivity(context, user, null);
                                        } else {
                                            ContactDetailActivity_Params params = new ContactDetailActivity_Params();
                                            params.hasBusinessCard = true;
                                            params.businessCard = card;
                                            IContact.get().startActivity_ExternalWechatFromScanContactDetailActivity(context, user, params);
                                        }
                                    }
                                });
                                // isHit is set as soon as buildUser is called, so templateCallback
                                // reports 0 before the nested callback opens any page.
                                isHit = true;
                            } catch (Exception e) {
                                // A parse failure leaves isHit false, so the caller receives 1.
                                Logger2.t("ScanHelper", "handleWechatUser");
                            }
                        }
                        
                        if (isHit) {
                            templateCallback.call(0, 0L, 0L, null);
                        } else {
                            templateCallback.call(1, 0L, 0L, null);
                        }
                    } else {
                        // The non-zero service code becomes the callback result unchanged.
                        Logger2.e("ScanHelper", "ScanContactByWXCode error ", errorCode);
                        templateCallback.call(errorCode, 0L, 0L, null);
                    }
                }
            }
        );
    }
    
    /**
     * Variant of scanWechatUser with the opposite result convention. resultCallback gets 1 when a
     * page opened or a build started, and 0 otherwise; it may be null. Pages always open without a
     * business card. When the reply holds neither a user nor bytes, a dialog appears, and 0 is
     * reported only when its button is clicked. Service errors go through
     * ColorTextFormatter.checkHost with the code's host.
     */
    public static void handleWxProfileScan(final Context context, final String qrStr, 
            final ICommonCallback resultCallback) {
        if (TextUtils.isEmpty(qrStr)) {
            if (resultCallback != null) {
                resultCallback.call(0, 0L, 0L, null);
            }
            
            return;
        }
        
        // Counted before the profile check, so the scan is recorded even when handling stops
        // there.
        SS.e(78502730, "scan_wxProfile", 1);
        
        // Like scanWechatUser, a missing profile ends the call without any callback.
        if (!MK.service(IAccount.class).isProfileExist()) {
            return;
        }

        Logger2.d("ScanHelper", "handleWechatUser qrStr", qrStr);
        ContactService.getService().ScanContactByWXCode(qrStr,
            new IGetUserOrWeixinCallback() {
                @Override
                public void onResult(int errorCode, User user, byte[] weixinBytes) {
                    Logger2.d("ScanHelper", "handleWechatUser errorCode", Integer.valueOf(errorCode),
                            "user", user, "weixin size", ResourceUtils.getLength(weixinBytes));
                    boolean isHit = false;
                    if (errorCode == 0) {
                        if (user != null) {
                            // Unlike scanWechatUser, there is no friend check: every found user
                            // opens with friend type 103.
                            IContact.get().startByFriendType_ContactDetailActivity(context, user, 103);
                            isHit = true;
                        } else if (weixinBytes != null) {
                            try {
                                Contact.WeixinInfoByQrcode weixin = Contact.WeixinInfoByQrcode.parseFrom(weixinBytes);
                                IContactManager.get().buildUser(weixin, null, new IGetUserCallback() {
                                    @Override
                                    public void onResult(int errorCode, User user) {
                                        IContact.get().startActivity_ExternalWechatFromScanContactDetailActivity(context, user, null);
                                    }
                                });
                                isHit = true;
                            } catch (Exception e) {
                                Logger2.t("ScanHelper", "handleWechatUser");
                            }
                        }
                        
                        if (isHit) {
                            if (resultCallback != null) {
                                resultCallback.call(1, 0L, 0L, null);
                            }
                        } else {
                            // The result 0 is sent only from the button's click listener, so the
                            // caller waits until the button is clicked.
                            DialogHelper.showDialog(context,
                                    ResourceUtils.getString(2131831140),
                                    null,
                                    ResourceUtils.getString(2131823994),
                                    null,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (resultCallback != null) {
                                                resultCallback.call(0, 0L, 0L, null);
                                            }
                                        }
                                    }); 
                        }
                    } else {
                        Logger2.e("ScanHelper", "ScanContactByWXCode error ", errorCode);
                        // When checkHost returns true, 0 is reported at once. Otherwise the only
                        // report comes from the listener, which passes 1 if it is invoked.
                        // getHost() returns null for strings without a host part.
                        if (ColorTextFormatter.checkHost(context, Uri.parse(qrStr).getHost(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (resultCallback != null) {
                                    resultCallback.call(1, 0L, 0L, null);
                                }
                            }
                        })) {
                            if (resultCallback != null) {
                                resultCallback.call(0, 0L, 0L, null);
                            }
                        }
                    }
                }
            }
        );
    }
    
	/**
	 * Hosts that isTrustedUrl accepts, matched exactly and ignoring case. URLs on these hosts skip
	 * the server action-code lookup.
	 */
	public static String[] trustedHosts = { 
		"work.weixin.qq.com", 
		"mail.qq.com", 
		"doc.qmail.com",
	};
    
    /**
     * Card-scan counterpart of needGetUrlActionCode; it handles the server reply itself instead of
     * using UrlActionCodeCallback. Returns whether a lookup was started. When none was started,
     * callbackHolder has already been called with (qrStr, type, false, 0) before the return.
     * callbackHolder is called without a null check on every path, so it must be non-null.
     */
    public static boolean checkUrlActionCode(final Context context, final String qrStr, final String type, final BusinessCardItem card, final AuthUrlUtils.AuthUrlCallback callbackHolder) {
        // The "http" prefix also covers "https". For example, a plain text code "abc" or a null
        // string skips the lookup.
        final boolean needGetUrlActionCode = qrStr != null && qrStr.startsWith("http") && !isTrustedUrl(qrStr);
        if (needGetUrlActionCode) {
            IOpenApi.get().GetUrlActionCode(qrStr, type, new UrlActionCodeListener() {
                @Override
                public void onGetUrlActionCodeCallback(int errorCode,
                        final String type, final String url, WwOpenapi.GetUrlActionCodeResp resp) {
                    Logger2.v("ScanHelper", "LoginScannerActivity.onGetUrlActionCodeCallback", errorCode, type, url);
                    
                    // A failed request and an empty response both report the original url as
                    // unhandled, with arcId 0.
                    if (errorCode != 0) {
                        callbackHolder.onAuthResult(url, type, false, 0);
                        return;
                    } else if (resp == null) {
                        callbackHolder.onAuthResult(url, type, false, 0);
                        return;
                    }
                    
                    // When resp.url is empty, the scanned URL is kept for every later step.
                    final String realUrl = TextUtils.isEmpty(resp.url) ? url : resp.url;
                    
                    Logger2.v("ScanHelper", "LoginScannerActivity.needGetUrlActionCodeByCardScan", "action", resp.action);
                    // Only action 3 is acted on here. scanWechatUser signals success with 0, so
                    // code 0 becomes handled=true with arcId 3. Every other action reports
                    // unhandled with arcId 0.
                    switch (resp.action) {
                    case 3:
                        scanWechatUser(context, realUrl, card, new ICommonCallback() {
                            @Override
                            public void call(int code, long value1, long value2,
                                    byte[] data) {
                                callbackHolder.onAuthResult(realUrl, type, code == 0, 3);
                            }
                        });
                        break;
                    default:
                        callbackHolder.onAuthResult(realUrl, type, false, 0);
                        return;
                    }
                }});
        } else {
            callbackHolder.onAuthResult(qrStr, type, false, 0);
        }
        
        return needGetUrlActionCode;
    }
	
	/**
	 * Instance-side dispatcher, called after an unhandled lookup in handleAuthUrl. The cases are
	 * tested in order. A confirm URL without an auth key opens a fixed web page. An auth key with
	 * no payment param starts a QR login. Any payment param starts the buy-and-pay flow, whether
	 * or not an auth key exists. A null or unmatched code returns false.
	 */
	private boolean handleScanCode(String qrCode, String type)
	{
		boolean ret = false;
		if (qrCode != null) {
			String authKey = AuthUrlUtils.parseAuthKey(qrCode);
			// Non-null only for the two hongbao_lishi_pay prefixes. For example, the https prefix
			// followed by "abc" yields "abc".
			String lishiParam = extractLishiParam(qrCode);
			if (TextUtils.isEmpty(authKey) && qrCode.startsWith("https://open.weixin.qq.com/connect/confirm")) {
				WebLauncher.openUrl("", "https://work.weixin.qq.com/wework_admin/wechat_scan", 0L, 0, false, false);
				ret = true;
			} else if (!TextUtils.isEmpty(authKey) && TextUtils.isEmpty(lishiParam)) {
				loginByScanCode(authKey);
				ret = true;
			} else if (!TextUtils.isEmpty(lishiParam)) {
			    IEnterpriseMgr.get().sendLishiBuyAndPay(lishiParam, new BuyCallback() {

                    @Override
                    public void onResult(int errCode, String errMsg) {
                        if (errCode != 0) {
                            // Only failures are shown here. ret is set to true before the payment
                            // reply arrives.
                            IEnterpriseMgr.get().startActivity_BuyLishiFailedActivity(errCode, errMsg);
                        }
                    }});
			    ret = true;
			}
		}

		Logger2.d("scan", "qrCode:", qrCode, ret);
		return ret;
	}

	/**
	 * True while the 15-second marker message posted by setTryLoginScanning is still queued.
	 */
	private boolean isTryLoginScanning() {
		return mHandler.hasMessages(100);
	}

	/**
	 * Maps "QR_CODE" to 1, "WX_CODE" to 3, and anything else, including null, to 2.
	 */
	public static int convertScanType (String scanType)
	{
		return (TextUtils.equals(scanType, "QR_CODE") ? 1 : (TextUtils.equals(scanType, "WX_CODE") ? 3 : 2));
	}
	
	/**
	 * Non-Activity contexts are left alone, so callers may pass any Context.
	 */
	public static void finishActivity (Context context)
	{
		if (context instanceof Activity) {
			((Activity)context).finish();
		}
	}
	
	/**
	 * Entry point for a recognised string. The action-code lookup runs first, and local routing
	 * happens only when it reports isNeed false. The WX-code jumper gets the first chance, then
	 * handleQrStr. A handled lookup ends here. The callback always returns true. context is cast
	 * to Activity on the unhandled path.
	 */
	public static void handleQrRecognized(String qrStr, String type, final Context context, final CaptureActivityHandler handler, final QrScanBridge.ScanSession scanSession) {
        ScanHelper.needGetUrlActionCode(context, qrStr, type, new AuthUrlUtils.AuthUrlCallback() {
            @Override
            public boolean onAuthResult(String fixedQrStr, String type,
                    boolean isNeed, int arcId) {
                if (!isNeed) {
                    if (QrScanBridge.getWxCodeScanJumper().jumpWxCodeScan((Activity) context, type, fixedQrStr, false, null, 3)) {
                        return true;
                    }
                    
                    // Reached only when the jumper declined the string.
                    ScanHelper.handleQrStr(fixedQrStr, context, handler, scanSession);    
                }
                return true;
            }
        });
	}
	
	/**
	 * Matches by scheme and prefix; the first matching branch wins, so narrower prefixes come
	 * before broader ones. A branch either finishes the activity after starting a feature, or
	 * calls handler.Tm() when handler is non-null and keeps the activity open. Several branches
	 * finish only inside asynchronous callbacks. qrStr is dereferenced directly, so it must be
	 * non-null.
	 */
	public static void handleQrStr(final String qrStr, final Context activity, final CaptureActivityHandler handler, final QrScanBridge.ScanSession scanSession) {
	    Logger2.d("ScanHelper", "scan", "handleQrStr :", qrStr);
		// The app-store and conversation-transfer handlers are asked first. If either accepts the
		// string, the activity finishes.
		if (ILaunch.get().handleAppstoreScheme(qrStr)) {
			finishActivity(activity);
		} else if (ISetting.get().handleConvTransferScheme(qrStr)) {
			finishActivity(activity);
		} else {
			final Uri uri = Uri.parse(qrStr);
			// Either custom scheme matches, ignoring case, but the host must equal "voiceprint"
			// exactly. The key query parameter is null when absent and is passed on unchanged.
			if (("wework".equalsIgnoreCase(uri.getScheme()) || "wxwork".equalsIgnoreCase(uri.getScheme())) &&
					(uri.getHost() != null && "voiceprint".equals(uri.getHost()))) {
				// 声纹授权二维码
				final String key = uri.getQueryParameter("key");
				ISetting.get().GetVoicePrintInfo(key, new VoicePrintInfoCallback() {
					@Override
					public void onResult(int errorCode, WwIdVerify.IsVoicePrintSetRsp rsp) {
						Logger2.v("ScanHelper", "GetVoicePrintInfo onResult", errorCode, rsp);
						// Only a zero code with a response opens the record screen and finishes.
						// Each listed negative code gets its own dialog or toast, and the activity
						// stays open on every failure.
						if (errorCode == 0 && rsp != null) {
							ISetting.get().startVoiceprintAuthRecordActivity(activity, key);
							finishActivity(activity);
						} else if (errorCode == -41000001) {
							DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131827114),
									ResourceUtils.getString(2131823994), null, new DialogInterface.OnClickListener() {
										
										// The listener is empty, so clicking does not finish the
										// activity.
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									});
						} else if (errorCode == -41000002) {
							ToastUtil.show(ResourceUtils.getString(2131827112), 0);
						} else if (errorCode == -41000003) {
							ToastUtil.show(ResourceUtils.getString(2131827113), 0);
						} else {
							ToastUtil.show(ResourceUtils.getString(2131829284), 0);
						}
					}
				});
			} else {
				// Tested only against null, so an empty key still takes the first branch when a
				// session exists.
				final String authKey = AuthUrlUtils.parseAuthKey(qrStr);
				// 有权限认证请求的Key
				if (authKey != null && scanSession != null) {
				    // With both a key and a session, the key is only given to the session as a
				    // hint and the activity stays open. A key without a session falls through to
				    // the prefix checks below.
				    scanSession.setScanHint(authKey);
				} else if (qrStr.startsWith("https://open.weixin.qq.com/connect/confirm")) {
					// The scanned URL itself is not opened; a fixed web page opens instead.
					WebLauncher.openUrl(null, "https://work.weixin.qq.com/wework_admin/wechat_scan", 0L, 0, false, false);
					finishActivity(activity);
				} else if (qrStr.startsWith("https://open.work.weixin.qq.com/connect/printer?code=")) {
					IPrint.get().handleCode((SuperActivity)activity, qrStr, new Runnable() {

                        @Override
                        public void run() {
                            finishActivity(activity);
                        }});
				} else if (qrStr.startsWith("https://open.work.weixin.qq.com")) {
					// Any other URL on this host opens as an authorization web page, and the
					// activity finishes at once.
					IWeb.get().startWebActivityForAuth("", qrStr);
					finishActivity(activity);
				} else if(qrStr.startsWith("https://work.weixin.qq.com/u/") || qrStr.startsWith("https://work.weixin.qq.com/ct")){
                    // Counted before the profile check. Without a profile, the method returns with
                    // neither a finish nor a handler.Tm() call.
                    SS.e(78502730, "ExternalContact_scanQR", 1);
                    if(!MK.service(IAccount.class).isProfileExist()) {
                        return;
                    }
                    // On code 0 with a first user, that user is fetched again by remote id: scene
                    // 3 for outside friends, 4 otherwise. The contact page then opens with friend
                    // type 103, using the fresh user or allUser[0] if the fetch fails. Code 159
                    // shows a dialog that calls handler.Tm() only on click. Other failures call
                    // handler.Tm() directly.
                    ContactService.getService().GetContactByCode(0, qrStr, new IGetUserByIdCallback() {
                                @Override
                                public void onResult(int errorCode, User[] allUser) {
                                    Logger2.d("ScanHelper", "handleWechatUser GetContactByCode errorCode", errorCode, "user size", ResourceUtils.getSize(allUser));
                                    if (errorCode == 0) {
                                        if (allUser != null && allUser[0] != null) { //成功
                                            if(allUser[0].isOutFriend()){
                                                IUserManager.get().getUserByIdWithScene(allUser[0].getRemoteId(), 3, 0L, new IGetUserCallback() {
                                                            @Override
                                                            public void onResult(int c, User u) {
                                                                if (c == 0 && u != null) {
                                                                    IContact.get().startByFriendType_ContactDetailActivity(activity, u, 103);
                                                                    finishActivity(activity);
                                                                } else {
                                                                    IContact.get().startByFriendType_ContactDetailActivity(activity, allUser[0], 103);
                                                                    finishActivity(activity);
                                                                }
                                                            }
                                                        }
                                                );
                                            }else{
                                                IUserManager.get().getUserByIdWithScene(allUser[0].getRemoteId(), 4, 0L, new IGetUserCallback() {
                                                            @Override
                                                            public void onResult(int c, User u) {
                                                                if (c == 0 && u != null) {
                                                                    IContact.get().startByFriendType_ContactDetailActivity(activity, u, 103);
                                                                    finishActivity(activity);
                                                                } else {
                                                                    IContact.get().startByFriendType_ContactDetailActivity(activity, allUser[0], 103);
                                                                    finishActivity(activity);
                                                                }
                                                            }
                                                        }
                                                );
                                            }
                                        } else {
                                            Logger2.e("ScanHelper", "handleWechatUser GetContactByCode error in user null");
                                            if (handler != null) {
                                                handler.Tm();
                                            }
                                        }

                                    }else if(errorCode == 159){
                                        DialogHelper.showDialog(activity, ResourceUtils.getString(2131827272), ResourceUtils.getString(2131827271), ResourceUtils.getString(2131823994), null,new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (handler != null) {
                                                    handler.Tm();
                                                }
                                            }
                                        });
                                    }
                                    else {
                                        Logger2.e("ScanHelper", "handleWechatUser GetContactByCode error ", errorCode);
                                        if (handler != null) {
                                            handler.Tm();
                                        }
                                    }
                                }
                            }
                    );
                }else if (qrStr.startsWith("http://app.work.weixin.qq.com/wework_admin/hongbao_lishi_pay?param=") ||
                        qrStr.startsWith("https://app.work.weixin.qq.com/wework_admin/hongbao_lishi_pay?param=")) {
                    // The param is everything after the prefix. An empty remainder, as when the
                    // code equals the prefix, calls handler.Tm() instead.
                    String aParam = extractLishiParam(qrStr);
                    if (!StringUtils.isEmpty(aParam)) {
                        IEnterpriseMgr.get().sendLishiBuyAndPay(aParam, new BuyCallback() {
                            @Override
                            public void onResult(int errCode, String errMsg) {
                                if (errCode != 0) {
                                    IEnterpriseMgr.get().startActivity_BuyLishiFailedActivity(errCode, errMsg);
                                }
                            }
                        });
                        // Finishes right after the request is sent, without waiting for its
                        // result. Failures later open the failure activity.
                        finishActivity(activity);
                    }  else {
                        if (handler != null) {
                            handler.Tm();
                        }
                    }
                } else if (qrStr.startsWith("http://weixin.qq.com/r/") || qrStr.startsWith("https://weixin.qq.com/r/")) {
                    // handleWxProfileScan reports 1 for a found contact, so only that result
                    // finishes. A 0 calls handler.Tm().
                    handleWxProfileScan(activity, qrStr, new ICommonCallback() {
                        @Override
                        public void call(int code, long value1, long value2, byte[] data) {
                            if (code == 1) {
                                finishActivity(activity);
                            } else {
                                if (handler != null) {
                                    handler.Tm();
                                }
                            }
                        }
                    });
                } else if (qrStr.startsWith("http://weixin.qq.com/g/") || qrStr.startsWith("https://weixin.qq.com/g/")) {
                    // The share engine's return value is only logged. Here and in the next branch,
                    // the activity stays open and handler.Tm() runs either way.
                    Logger2.d("ScanHelper", "sendScanResultToWx WEIXIN_CHATROOM", WxShareEngine.getInstance().sendScanResult(qrStr, null));
                    
                    if (handler != null) {
                        handler.Tm();
                    }
                } else if (qrStr.startsWith("https://wx.tenpay.com/f2f")) {
                    Logger2.d("ScanHelper", "sendScanResultToWx WEIXIN_F2F_PAY", WxShareEngine.getInstance().sendScanResult(qrStr, null));
                    
                    if (handler != null) {
                        handler.Tm();
                    }
                } else if (qrStr.startsWith("https://mp.weixin.qq.com/intp/invoice/usertitle?action=select_title")) {
                    // For a valid invoice URL, scan mode 2 hands qrStr back to the caller as
                    // RESULT_OK data under IntentKeys.EXTRA_KEY_QR_STR; setResult is called only
                    // when the context is an Activity. Other modes open the selection list. The
                    // activity finishes whether the check passes or fails.
                    IEnterpriseMgr.get().getInvoiceService().CheckURL(qrStr, new ICommonResultCallback() {

                        @Override
                        public void onResult(int errCode) {
                            Logger2.d("ScanHelper", "CheckURL error ", errCode);
                            if (errCode == 0) {
                                if (scanSession != null && scanSession.getScanMode() == 2) { 
                                    Intent data = new Intent();
                                    data.putExtra(IntentKeys.EXTRA_KEY_QR_STR, qrStr);
                                    if (activity instanceof Activity) {
                                        ((Activity)activity).setResult(Activity.RESULT_OK, data);
                                    }
                                } else {
                                    activity.startActivity(IEnterpriseMgr.get().obtainIntent_ReceiptInfoSelectListActivity(activity, qrStr));
                                }
                                finishActivity(activity);
                            } else {
                                ToastUtil.showRes(2131831252);
                                finishActivity(activity);
                            }
                        }
                    });                    
                } else if (qrStr.startsWith("https://dianhua.qq.com/cgi-bin/cloudgrptemplate?t=wework_attendance_location_warn")) {
                    activity.startActivity(IAttendance.get().obtainIntent_AttendanceLocationToolActivity(activity));
                    finishActivity(activity);                    
                } else if (qrStr.equals("https://dianhua.qq.com/cgi-bin/cloudgrptemplate?t=wework_attendance_wifi_warn")) {
                    AttendanceWifiParams wifi = new AttendanceWifiParams();
                    wifi.scene = 1;
                    activity.startActivity(IAttendance.get().obtainIntent_AttendanceWifiInfoActivity(activity, wifi));
                    finishActivity(activity);                
                } else if (UriUtil.matchUrl(qrStr, "app.work.weixin.qq.com/wework_admin/telexnumactive", null)) {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishActivity(activity);
                        }
                    };
                    
                    // AppConfig.skipUrlCheck bypasses ISetting.checkUrl. When the check returns
                    // false, nothing starts here, and the activity finishes only if the listener
                    // is invoked.
                    if (AppConfig.skipUrlCheck || ISetting.get().checkUrl(activity, qrStr, listener)) {
                        WebAppParams bundle = new WebAppParams();
                        bundle.sourceType = 1;
                        ISetting.get().setIdentityRecognitionBundle(bundle);
                        Intent intent = ISetting.get().obtainIntent_IdentityCardRecognitionActivity(activity);
                        intent.putExtra("extra_key_url", qrStr);
                        ISetting.get().startIdentityCardRecognitionActivity(activity, intent);
                        finishActivity(activity);
                    }
                } else if (qrStr.startsWith("https://qr.oa.tencent.com/login")) {
                    // Needs both a network connection and a session. The code is handed to the
                    // session as its title, and the activity stays open.
                    if (!NetworkUtil.isNetworkConnected() || scanSession == null) {
                        if (handler != null) {
                            handler.Tm();
                        }                
                    } else {
                        scanSession.setScanTitle(qrStr);
                    }
                } else if (qrStr.startsWith(IEnterpriseMgr.get().get_WELCOME_HONGBAO_SCAN_INDEX())) {
                    IEnterpriseMgr.get().jumpToWelcomeHongbaoWithCallback(activity, IEnterpriseMgr.get().get_WELCOME_HONGBAO_INDEX_1_SUFFIX(), new FutureCallback() {
                        @Override
                        public void onError(int errCode, String errMsg) {
                            finishActivity(activity);
                        }

                        @Override
                        public void onComplete() {
                            finishActivity(activity);
                        }
                    });
                } else if (qrStr.startsWith("http://") || qrStr.startsWith("https://"))
				{
					// Any other web URL opens only when checkHost returns true. Otherwise the
					// activity finishes only if the listener is invoked. The web type is 1, or 2
					// when the session is in scan mode 2.
					if (ColorTextFormatter.checkHost(activity, Uri.parse(qrStr).getHost(), new DialogInterface.OnClickListener() {
					    @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishActivity(activity);
                        }
					})) {				    
    					int type = 1; 
                        if (scanSession != null && scanSession.getScanMode() == 2) { 
    					    type = 2;
    					}
    					
    					IWeb.get().startWebActivityForCommon(activity, "", qrStr, 0, true, type);
    					finishActivity(activity);
					}
					
					// 企业审批
					if (qrStr.startsWith("https://app.work.weixin.qq.com/wework_admin/approval_mdetail") ||
							qrStr.startsWith("http://app.work.weixin.qq.com/wework_admin/approval_mdetail") ||
							qrStr.startsWith("https://app.work.weixin.qq.com/wework_admin/shenpi_mobile") ||
							qrStr.startsWith("http://app.work.weixin.qq.com/wework_admin/shenpi_mobile")) {
						// Counted for approval URLs whether or not the host check let the page
						// open.
						SS.e(78502254, "sp_cord_scan", 1);
					}
				} else {
					// Non-web text with content opens the generic result screen. An empty string
					// calls handler.Tm() instead.
					if (!TextUtils.isEmpty(qrStr)) {
                        IMsg.get().startQrScanResultActivity(activity, qrStr);
                        finishActivity(activity);
					} else {
						if (handler != null) {
							handler.Tm();
						}
					}
				}
			}
		}
	}
    
    /**
     * For untrusted http strings, starts the server action-code lookup and lets
     * UrlActionCodeCallback deliver the outcome. Otherwise it reports (qrStr, type, false, 0) at
     * once, if callbackHolder is non-null. The return value tells which path ran. For example, a
     * trusted-host URL returns false, and its callback has already run by then.
     */
    public static boolean needGetUrlActionCode(Context context, String qrStr, String type, AuthUrlUtils.AuthUrlCallback callbackHolder) {
        final boolean needGetUrlActionCode = qrStr != null && qrStr.startsWith("http") && !isTrustedUrl(qrStr);
        if (needGetUrlActionCode) {
            IOpenApi.get().GetUrlActionCode(qrStr, type, new UrlActionCodeCallback(context, callbackHolder));    
        } else {
            if (callbackHolder != null) {
                callbackHolder.onAuthResult(qrStr, type, false, 0);        
            }
        }
        return needGetUrlActionCode;
    }

    /**
     * Posting message 100 with a 15000 ms delay marks a login as running. The default Handler
     * ignores the message when it is delivered, so the flag clears by itself after 15 seconds if
     * the login reply never clears it.
     */
    private void setTryLoginScanning(boolean tryLoginScanning) {
        if (tryLoginScanning) {
            mHandler.sendEmptyMessageDelayed(100, 15000L);
        } else {
            mHandler.removeMessages(100);
        }
	}

	/**
	 * True only when the parsed host equals an entry of trustedHosts, ignoring case. A subdomain
	 * of a listed host does not match. A parse failure, an empty url or a URL without a host gives
	 * false; the empty-host test sits inside the loop and ends it on the first pass.
	 */
	public static boolean isTrustedUrl(String url) {
		boolean ret = false;
		Uri uri = null;
		try {
			uri = Uri.parse(url);
		} catch (Throwable t) {
			// ignore
		}
        
		if (uri != null && !StringUtils.isEmpty(url)) {
			for (String host : trustedHosts) {
				if (TextUtils.isEmpty(uri.getHost())) { // 取host失败时
					ret = false;
					break;
				} else if (uri.getHost().equalsIgnoreCase(host)) {
					ret = true;
					break;
				}
			}
		}
       
		return ret;
	}

	private static final String HONGBAOPAY_STRING_WWHTTP = "http://app.work.weixin.qq.com/wework_admin/hongbao_lishi_pay?param=";
    private static final String HONGBAOPAY_STRING_WWHTTPS = "https://app.work.weixin.qq.com/wework_admin/hongbao_lishi_pay?param=";
    
    /**
     * Returns the text after either hongbao_lishi_pay prefix, or null when neither matches. An
     * input equal to a prefix gives "". qrString must be non-null.
     */
    public static final String extractLishiParam(String qrString) {
        String ret = null;
        if (qrString.startsWith(HONGBAOPAY_STRING_WWHTTP)) {
            ret = qrString.substring(HONGBAOPAY_STRING_WWHTTP.length());
        } else if (qrString.startsWith(HONGBAOPAY_STRING_WWHTTPS)) {
            ret = qrString.substring(HONGBAOPAY_STRING_WWHTTPS.length());
        }
            
        return ret;
    }
	
	/**
	 * Sends the auth key as a QR login through the current profile's LoginService, one at a time.
	 * A null code, or a call while the 15-second flag is set, is only logged. The reply clears the
	 * flag. Codes 0 and 20 call startLoginPcActivity with mContext; any other code shows the
	 * interpreted message, or a fallback string when that is empty.
	 */
	private void loginByScanCode(final String code) {
		if (!isTryLoginScanning() && code != null) {
			LoginService loginService = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetLoginService();

			// Set before the request so that repeat scans arriving before the reply are refused.
			setTryLoginScanning(true);
			Logger2.d("ScanHelper", "loginScan code: ", code);
			loginService.LoginByQrCode(code, 1, new ILoginByQrCodeCallback() {
				public void onResult(int errorCode, int type) {
					Logger2.d("ScanHelper", "loginScan erro:", errorCode);
					setTryLoginScanning(false);
					if ((errorCode == 0) || (errorCode == 20)) {
						MK.service(IAccount.class).startLoginPcActivity(mContext, code, 2, type);
					} else {
						String errMsg = MK.service(IAccount.class).interpretLoginErrorCode(errorCode, 0, 0);
						if (StringUtils.isEmpty(errMsg)) {
							errMsg = ResourceUtils.getString(2131829283);
						}
						ToastUtil.show(errMsg, 3);
					}
				}
			});
		} else {
			Logger2.t("ScanHelper", "loginScan return code: ", code, " mIsTryLoginScan: ", isTryLoginScanning());
		}
	}

	/**
	 * Always claims the URL by returning true and resolves it asynchronously with type "QR_CODE".
	 * When the lookup leaves it unhandled and handleScanCode also declines it, callback (if
	 * present) receives handled=false, type "QR_CODE" and the lookup's arcId.
	 */
	@Override
	public boolean handleAuthUrl(String url, final AuthUrlUtils.AuthUrlCallback callback) {
		needGetUrlActionCode(mContext, url, "QR_CODE", new ScanHelper.ScanCallback() {

			@Override
			public boolean onAuthResult(String url, String type, boolean handled, int arcId) {
				if (!handled) {
					if (!handleScanCode(url, type) && callback != null) {
						callback.onAuthResult(url, "QR_CODE", false, arcId);
					}
				}
				return true;
			}
			
		});
		
		return true;
	}
    
}
