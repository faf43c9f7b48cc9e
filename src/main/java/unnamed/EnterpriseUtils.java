/*
 * Static helpers for enterprise (corp) screens. Most are gates that check account and corp state,
 * show the explaining dialog themselves and return true to mean the caller must stop. Others
 * prompt the user to pass real-name, phone or Weixin binding checks, fetch the texts for
 * dismissing a corp, render an invite QR image and share it, and report login statistics. The
 * network methods return at once and finish in callbacks: fetchDismissCorpTips2 shows a progress
 * dialog that onFetchDismissCorpTipsResult dismisses, and createMemberJoinQrCodeAndSendToWx chains
 * an invite fetch, QR rendering and an image share. The class keeps no state of its own;
 * everything is read from the account, setting and enterprise services.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.enterprise.redenvelopes.api.IRedenvelope;
import com.tencent.wework.enterprisemgr.view.EnterpriseQrcodeView2;
import com.tencent.wework.foundation.callback.Callback2;
import com.tencent.wework.foundation.callback.IGetCorpInviteContentRespCallback;
import com.tencent.wework.foundation.callback.ILoginCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.foundation.logic.TeamService;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.Team;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.statistics.SS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EnterpriseUtils {
	/**
	 * Status 2 opens the international identity review screen. Any other status starts the
	 * real-name check activity through startActivityForResult with request code 2, so the calling
	 * activity gets the result. Only checkRealName's positive button calls this, after status 1
	 * has already returned.
	 */
	private static void startIdentityCheck(Context context, int realNameStatus) {
		if (realNameStatus == 2) {
			ISetting.get().startInternationalIdentityReviewActivity(context, 2);
		} else {
			ResourceUtils.startActivityForResult(context, 2, ISetting.get().obtainIntent_UserRealNameCheckActivity(context));
		}
	}

	/**
	 * With a null entity it returns without showing anything or calling the callback. Offline, it
	 * builds the default dialog at once from resources. Online, it shows a progress dialog and
	 * asks TeamService for the tips, and the lambda carries context, entity and callback into
	 * onFetchDismissCorpTipsResult. The default body resource is split on newlines into one list
	 * entry per line, so "a\nb" gives two entries.
	 */
	public static void fetchDismissCorpTips2(Context context, EnterpriseEntity entityIntent, ResultCallback5 callback) {
		if (entityIntent == null) {
			return;
		}

		if (!NetworkUtil.isNetworkConnected()) {
			Logger2.debug("EnterpriseUtils", new Object[]{"start fetchDismissCorpTips,没有网络，用默认文案"});
			List<String> arrayList = new ArrayList();
			String title = ResourceUtils.getString(2131826295, new Object[]{entityIntent.getEnterpriseShortName()});
			arrayList.addAll(Arrays.asList(ResourceUtils.getString(2131826294).split("\n")));
			new EnterpriseDialog(context, title != null ? title : "", arrayList, callback).show();
			return;
		}

		Logger2.debug("EnterpriseUtils", new Object[]{"start fetchDismissCorpTips,vid:" + entityIntent.getVid()});
		// This progress dialog stays up until onFetchDismissCorpTipsResult dismisses it, which it
		// does first on every path.
		DialogHelper.showProgress(context, ResourceUtils.getString(2131824120));
		TeamService.getService().fetchDismissCorpTips(entityIntent.getVid(), (errorCode, data) -> EnterpriseUtils.onFetchDismissCorpTipsResult(context, entityIntent, callback, errorCode, data));
	}

	/**
	 * Runs when the fetch answers. A nonzero errorCode, or any exception while parsing the reply,
	 * falls back to the same default title (with the corp short name) and default lines used
	 * offline. On success the server title and messages are used as sent; null messages leave the
	 * list empty, and a null title becomes "" before the dialog is built.
	 */
	private static void onFetchDismissCorpTipsResult(Context context, EnterpriseEntity entityIntent, ResultCallback5 callback, int errorCode, byte[] data) {
		Logger2.debug("EnterpriseUtils", new Object[]{"fetchDismissCorpTips,errorCode:" + errorCode});
		DialogHelper.dismissProgress(context);
		String title;
		List<String> arrayList = new ArrayList();
		if (errorCode == 0) {
			try {
				Team.PreDismissCorpRsp rsp = Team.PreDismissCorpRsp.parseFrom(data);
				if (rsp.messages != null) {
					arrayList.addAll(Arrays.asList(rsp.messages));
				}
				Logger2.debug("EnterpriseUtils", new Object[]{"fetchDismissCorpTips,title:" + rsp.title + "\nmessages:" + (rsp.messages == null ? "null" : Arrays.toString(rsp.messages))});
				title = rsp.title;
			} catch (Exception e) {
				title = ResourceUtils.getString(2131826295, new Object[]{entityIntent.getEnterpriseShortName()});
				arrayList.addAll(Arrays.asList(ResourceUtils.getString(2131826294).split("\n")));
				Logger2.error("EnterpriseUtils", new Object[]{e});
			}
		} else {
			title = ResourceUtils.getString(2131826295, new Object[]{entityIntent.getEnterpriseShortName()});
			arrayList.addAll(Arrays.asList(ResourceUtils.getString(2131826294).split("\n")));
		}
		new EnterpriseDialog(context, title != null ? title : "", arrayList, callback).show();
	}

	/**
	 * Returns true only when the real-name status is 1. A null account gives false with no dialog.
	 * For any other status it shows a dialog with hint as its message and returns false at once,
	 * without waiting for the user. The title and the positive button use the same string
	 * resource.
	 */
	public static boolean checkRealName(Context context, AccountCacheHelper accountInfo, String hint) {
		if (accountInfo == null) {
			return false;
		}
		int realNameStatus = accountInfo.getRealNameStatus();
		Logger2.debug("EnterpriseUtils", new Object[]{"realNameCheck()", realNameStatus});
		if (realNameStatus == 1) {
			return true;
		}

		DialogHelper.showDialog(context, ResourceUtils.getString(2131823837), hint, ResourceUtils.getString(2131823837), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which == -1 is DialogInterface.BUTTON_POSITIVE; only that button starts the
				// identity check, and the status captured above decides which screen opens.
				switch (which) {
					case -1:
						EnterpriseUtils.startIdentityCheck(context, realNameStatus);
						return;
					default:
						break;
				}
			}
		});
		return false;
	}

	/**
	 * The checks run in a fixed order and the first that matches picks the message, so at most one
	 * dialog appears. A null activity returns true without a dialog. The log text names
	 * shouldInterruptEnterpriseModify even though this method is shouldInterruptCorpBinding.
	 */
	public static boolean shouldInterruptCorpBinding(Activity activity) {
		if (activity == null) {
			Logger2.warn("EnterpriseUtils", new Object[]{"shouldInterruptEnterpriseModify true: null activity"});
			return true;
		} else if (MK.service(IAccount.class).isEnterpriseOpenApiModeForbiddenEdit()) {
			DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131820764), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (MK.service(IAccount.class).isEnterpriseOpenRtxMode()) {
			DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131820767), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (EnterpriseManagerEngine.isBindCorpQYH()) {
			DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131820766), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (EnterpriseManagerEngine.isBindCorpMail()) {
			DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131820765), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (MK.service(IAccount.class).isEnterpriseOpen3rdApiModeForbiddenEdit()) {
			DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131820768), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Shows message as the only item of a list dialog. A null context is skipped without a dialog.
	 */
	private static void showMessageDialog(Context context, String message) {
		if (context != null) {
			List<ListItem2> items = new ArrayList();
			items.add(new ListItem2(message, 0));
			DialogHelper.showDialog(context, null, items, null);
		}
	}

	/**
	 * Returns true when Weixin is already bound. Otherwise it shows a prompt with msg as its
	 * message and returns false at once. Only the positive button (-1) runs onBindWX; any other
	 * button just closes the dialog.
	 */
	public static boolean checkWeixinBind(Context context, String msg) {
		if (EnterpriseService.getInstance().isBindWeixin()) {
			return true;
		}

		DialogHelper.showDialog(context, ResourceUtils.getString(2131822824), msg, ResourceUtils.getString(2131822824), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case -1:
						EnterpriseUtils.onBindWX(context);
					default:
						return;
				}
			}
		});
		return false;
	}

	/**
	 * False for a null entity or for a corp that isSpecialCorp matches. The explaining dialog
	 * appears only when bShowToast is true; it is a message dialog, not a toast.
	 */
	public static boolean checkCanEnterCorp(Context context, EnterpriseEntity entity, boolean bShowToast) {
		if (entity == null) {
			return false;
		}
		if (isSpecialCorp(entity)) {
			if (bShowToast) {
				showMessageDialog(context, ResourceUtils.getString(2131826481));
			}
			return false;
		}
		return true;
	}

	/**
	 * The caller supplies the bound state; this method does not look it up. When the phone is not
	 * bound, the positive button opens the phone-number modify screen with request code 1, and the
	 * method returns false right away.
	 */
	public static boolean checkPhoneBound(Context context, boolean bBound, String msg) {
		if (bBound) {
			return true;
		}

		DialogHelper.showDialog(context, ResourceUtils.getString(2131822793), msg, ResourceUtils.getString(2131822793), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case -1:
						EnterpriseUtils.openPhoneNumberModify(context);
					default:
						return;
				}
			}
		});
		return false;
	}

	/**
	 * Does nothing when there is no current corp config, no license info or an empty commit URL.
	 * The URL first goes through WebAuthManager.authUrl with the login user id. Its callback adds
	 * from=profile_fill and usebackto=app to the authed URL and launches the web page with a null
	 * context.
	 */
	public static void openCommitLicenseUrl() {
		Corpinfo.CorpConfig corpInfo = EnterpriseManagerEngine.getCurrentCorpInfo();
		if (corpInfo == null || corpInfo.corpLicenseInfo == null) {
			return;
		}
		String commitUrl = StringUtils.nullToEmpty(corpInfo.corpLicenseInfo.commitLicenseUrl);
		if (!StringUtils.isEmpty(commitUrl)) {
			WebAuthManager.authUrl(commitUrl, IAccount.get().getLoginUserId(), new WebAuthManager.UrlAuthCallback() {
				public void onUrlAuthed(String url, WwLoginKeys.LoginKeys keys) {
					UriUtil uri = UriUtil.parse(url);
					uri.appendParam("from", "profile_fill");
					uri.appendParam("usebackto", "app");
					JsWebLauncher.launch(null, ResourceUtils.getString(2131832269), uri.toString());
				}
			});
		}
	}

	/**
	 * The QR view is never attached to a window, so it is measured and laid out by hand: width is
	 * exactly 290dp and height is unspecified, which makes getMeasuredHeight the content height
	 * used both for layout and for the bitmap. The invite content is then requested with type 15
	 * and the params from getQrCodeUrlParams(source, 7). A failed fetch or empty content reports
	 * false. Otherwise setQrCode runs, and on success the view is drawn into a bitmap and shared.
	 * callback may be null, in which case results are only logged.
	 */
	public static void createMemberJoinQrCodeAndSendToWx(final Context context, int source, final Callback2<Boolean, String> callback) {
		final EnterpriseQrcodeView2 view = new EnterpriseQrcodeView2(context);
		int width = ResourceUtils.dipToPx(290.0f);
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT for the height.
		view.setLayoutParams(new ViewGroup.LayoutParams(width, -2));
		view.setCorpName(MK.service(IAccount.class).getCurrentEnterpriseEntity().getDisplayName());
		view.setShowHongBaoTip(IRedenvelope.get().getRedEnvelopeCorpRemain() > 0);
		// 1073741824 is MeasureSpec.EXACTLY and 0 is MeasureSpec.UNSPECIFIED, so width is fixed
		// and height grows to fit the content.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
		view.layout(0, 0, width, view.getMeasuredHeight());
		// Channel is always 7, so the string is never empty; source 3 gives
		// "invite_source=3&invite_channel=7".
		String urlParams = getQrCodeUrlParams(source, 7);
		Logger2.verbose("EnterpriseUtils", new Object[]{"EnterpriseUtils.createMemberJoinQrCodeAndSendToWx", "urlParams", urlParams});
		EnterpriseService.getInstance().getTeamService().GetInviteContent(15, 0, 0L, urlParams, new IGetCorpInviteContentRespCallback() {
			public void onResult(int errorCode, String stVid, String stInviter, String strInviteContent, String stPhoneNumber, byte[] qrcodePb) {
				try {
					// A parse failure here is only printed. The flow still goes on to the
					// errorCode and content checks, and the view keeps whatever wording it already
					// had. Only the first wording entry is used.
					Team.InviteContentUrlRsp rsp = Team.InviteContentUrlRsp.parseFrom(qrcodePb);
					if (rsp.qrcodeInviteWording != null && rsp.qrcodeInviteWording.length > 0) {
						view.setWording(new String[]{StringUtil.safeString(rsp.qrcodeInviteWording[0])});
					}
				} catch (InvalidProtocolBufferNanoException e) {
					e.printStackTrace();
				}
				Logger2.verbose("EnterpriseUtils", new Object[]{"createMemberJoinQrCodeAndSendToWx.onResult", Integer.valueOf(errorCode), strInviteContent});
				// Both a nonzero errorCode and a null or empty invite content count as failure,
				// and the QR code is not set.
				if (errorCode != 0 || TextUtils.isEmpty(strInviteContent)) {
					Logger2.warn("EnterpriseUtils", new Object[]{"EnterpriseUtils.onResult", "getInviteContent failed, errCode:", Integer.valueOf(errorCode), "inviteContent", strInviteContent});
					if (callback != null) {
						callback.call(Boolean.valueOf(false), "getInviteContent failed");
						return;
					}
					return;
				}
				ResultCallback3<Boolean> callbackSetQrCode = new ResultCallback3<Boolean>() {
					@Override
					public void call(Boolean flag) {
						handleSetQrCodeResult(flag);
					}

					public void handleSetQrCodeResult(Boolean flag) {
						Logger2.verbose("EnterpriseUtils", new Object[]{"EnterpriseUtils view.setQrCode call result", flag});
						if (flag.booleanValue()) {
							// The bitmap matches the laid-out view. drawColor fills the whole
							// bitmap with the resource color before the view draws over it.
							Bitmap bitmap = Bitmap.createBitmap(width, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
							Canvas canvas = new Canvas(bitmap);
							canvas.drawColor(ResourceUtils.getColor(2131100664));
							view.draw(canvas);
							// shareImage's return value is only logged; the outcome reaches
							// callback through onWxSdkRespCallback. errCode 0 reports true with
							// "share to wx success", and any other code reports false with the
							// code in the message.
							boolean result_sendImageToWX = WxShareEngine.getInstance().shareImage(context, bitmap, "", "", false, new WxShareEngine.WxRespCallback() {
								@Override
								public void onWxSdkRespCallback(int errCode, String resultMessage) {
									Logger2.verbose("EnterpriseUtils", new Object[]{"EnterpriseUtils.createMemberJoinQrCodeAndSendToWx.onWxSdkRespCallback", Integer.valueOf(errCode), resultMessage});
									// The bitmap is recycled after shareImage returns and also in
									// this response. Both places check isRecycled first, so the
									// second one skips the recycle.
									if (!bitmap.isRecycled()) {
										bitmap.recycle();
									}
									if (errCode == 0) {
										if (callback != null) {
											callback.call(Boolean.valueOf(true), "share to wx success");
										}
									} else if (callback != null) {
										callback.call(Boolean.valueOf(false), "share to wx fail, err:" + errCode);
									}
								}
							});
							Logger2.verbose("EnterpriseUtils", new Object[]{"EnterpriseUtils.createMemberJoinQrCodeAndSendToWx", "result_sendImageToWX", Boolean.valueOf(result_sendImageToWX)});
							if (!bitmap.isRecycled()) {
								bitmap.recycle();
								return;
							}
							return;
						} else if (callback != null) {
							callback.call(Boolean.valueOf(false), "set Qr code failed");
							return;
						} else {
							return;
						}
					}
				};
				view.setQrCode(strInviteContent, callbackSetQrCode);
			}
		});
	}

	/**
	 * True only when a profile exists and the entity's corp id equals the fixed constant. Because
	 * of the short-circuit, enterprise is dereferenced only when a profile exists.
	 */
	public static boolean isSpecialCorp(EnterpriseEntity enterprise) {
		if (MK.service(IAccount.class).isProfileExist() && 1970325010981265L == enterprise.getCorpid()) {
			return true;
		}
		return false;
	}

	/**
	 * Request code 1 lets the calling activity tell this result apart from the real-name check,
	 * which uses 2.
	 */
	private static void openPhoneNumberModify(Context context) {
		ResourceUtils.startActivityForResult(context, 1, ISetting.get().obtainIntent_PhoneNumberModifyConfirmActivity(context, 0));
	}

	/**
	 * Admins and staff get different page titles from the system config, and each falls back to
	 * its own string resource when the config title is null or empty. The URL is the same for
	 * both.
	 */
	public static void openHelpCenter(Context context) {
		String title;
		String url = "https://kf.qq.com/touch/product/workweixin_app.html?scene_id=kf1564#showmenu=1003322";
		if (isAdmin()) {
			title = StringUtil.safeString(ISetting.get().getSystemConfig().helpCenterManageTitle);
			if (TextUtils.isEmpty(title)) {
				title = ResourceUtils.getString(2131832371);
			}
		} else {
			title = StringUtil.safeString(ISetting.get().getSystemConfig().helpCenterStaffTitle);
			if (TextUtils.isEmpty(title)) {
				title = ResourceUtils.getString(2131832370);
			}
		}
		JsWebLauncher.launch(context, title, url);
	}

	/**
	 * Returns "" only when both source and channel are -1. A single -1 is still formatted, so
	 * source -1 with channel 7 gives "invite_source=-1&invite_channel=7".
	 */
	public static String getQrCodeUrlParams(int source, int channel) {
		String result;
		if (source == -1 && channel == -1) {
			result = "";
		} else {
			result = String.format("invite_source=%s&invite_channel=%s", new Object[]{Integer.valueOf(source), Integer.valueOf(channel)});
		}
		Logger2.verbose("EnterpriseUtils", new Object[]{"EnterpriseUtils.getQrCodeUrlParams", result});
		return result;
	}

	/**
	 * Returns 0 when there is no current corp config. Otherwise it returns bbsId unchanged; the
	 * comparison with the account corp id only feeds the log line.
	 */
	public static long getBbsId() {
		Corpinfo.CorpConfig corpInfo = EnterpriseManagerEngine.getCurrentCorpInfo();
		if (corpInfo == null) {
			Logger2.warn("EnterpriseUtils", new Object[]{"getBbsId: [null]"});
			return 0;
		}
		long bbsId = corpInfo.bbsId;
		long corpId = MK.service(IAccount.class).getCorpId();
		boolean equals = true;
		if (corpInfo.bbsId != MK.service(IAccount.class).getCorpId()) {
			equals = false;
		}
		Logger2.warn("EnterpriseUtils", new Object[]{"getBbsId:", Long.valueOf(bbsId), " equals corpId:", Long.valueOf(corpId), Boolean.valueOf(equals)});
		return corpInfo.bbsId;
	}

	/**
	 * Returns "" when there is no current corp config. Otherwise it returns the config's bbsName
	 * passed through StringUtil2.toSafeString.
	 */
	public static String getBbsName() {
		Corpinfo.CorpConfig corpInfo = EnterpriseManagerEngine.getCurrentCorpInfo();
		if (corpInfo == null) {
			Logger2.warn("EnterpriseUtils", new Object[]{"getBbsName: [null]"});
			return "";
		}
		String bbsName = StringUtil2.toSafeString(corpInfo.bbsName);
		Logger2.warn("EnterpriseUtils", new Object[]{"getBbsName:", bbsName});
		return bbsName;
	}

	/**
	 * Sorts the enterprises from getMyEnterpriseList(2) by status: 2 counts as rejected, those
	 * matching isStatusOneOrThree count as needing review, and 9 counts as waiting to join. All
	 * three add to corpCount, while any other status adds only to otherCount. Example with type 1
	 * and statuses [2, 9]: corpCount is 2, so it reports login_wx_crop, login_wx_crops and
	 * login_wx_wait, but not login_wx_wait_review because needReviewCount is 0.
	 */
	public static void handleLoginCorpFindReport(int type) {
		int corpCount = 0;
		int needReviewCount = 0;
		int waitJoinCount = 0;
		int rejectCount = 0;
		int otherCount = 0;
		for (EnterpriseEntity enterpriseEntity : MK.service(IAccount.class).getMyEnterpriseList(2)) {
			if (2 == enterpriseEntity.getStatus()) {
				rejectCount++;
				corpCount++;
			} else if (EnterpriseEntity.isStatusOneOrThree(enterpriseEntity)) {
				needReviewCount++;
				corpCount++;
			} else if (9 == enterpriseEntity.getStatus()) {
				waitJoinCount++;
				corpCount++;
			} else {
				otherCount++;
			}
		}
		Logger2.debug("EnterpriseUtils", new Object[]{"handleLoginCorpFindReport():", Integer.valueOf(type), Integer.valueOf(corpCount), Integer.valueOf(rejectCount), Integer.valueOf(needReviewCount), Integer.valueOf(waitJoinCount), Integer.valueOf(otherCount), Integer.valueOf(0)});
		// When no corp is counted, only type 4 reports an event (login_phone_none). Types 1 to 3
		// report nothing then, and any type other than 1 to 3 reports nothing in the branches
		// below. Each event is sent under the same id with value 1.
		if (corpCount <= 0) {
			if (type == 4) {
				SS.e(78502731, "login_phone_none", 1);
			}
			return;
		}
		if (type == 1) {
			SS.e(78502731, "login_wx_crop", 1);
		} else if (type == 2) {
			SS.e(78502731, "login_wx_phone_crop", 1);
		} else if (type == 3) {
			SS.e(78502731, "login_wx_mail_crop", 1);
		}
		if (corpCount > 1) {
			if (type == 1) {
				SS.e(78502731, "login_wx_crops", 1);
			} else if (type == 2) {
				SS.e(78502731, "login_wx_phone_crops", 1);
			} else if (type == 3) {
				SS.e(78502731, "login_wx_mail_crops", 1);
			}
		}
		// A waiting-to-join or a needs-review corp both trigger the wait event; needs-review also
		// triggers the review event below, so one corp can count toward both.
		if (waitJoinCount > 0 || needReviewCount > 0) {
			if (type == 1) {
				SS.e(78502731, "login_wx_wait", 1);
			} else if (type == 2) {
				SS.e(78502731, "login_wx_phone_wait", 1);
			} else if (type == 3) {
				SS.e(78502731, "login_wx_mail_wait", 1);
			}
		}
		if (needReviewCount > 0) {
			if (type == 1) {
				SS.e(78502731, "login_wx_wait_review", 1);
			} else if (type == 2) {
				SS.e(78502731, "login_wx_phone_wait_review", 1);
			} else if (type == 3) {
				SS.e(78502731, "login_wx_mail_wait_review", 1);
			}
		}
	}

	/**
	 * False when no profile exists. Otherwise it returns true for any corp info id other than 1.
	 * The profile manager is queried only after isProfileExist passes.
	 */
	private static boolean isAdmin() {
		if (MK.service(IAccount.class).isProfileExist()) {
			Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
			Logger2.debug("EnterpriseUtils", new Object[]{"isEnterpriseAdmin corpInfo: ", profile.getCorpInfo().id});
			if (profile.getCorpInfo().id != 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the value "0" turns the share off. Null, "1" or any other text, including "", gives
	 * true, so "0" gives false and "" gives true.
	 */
	public static boolean isItilHongBaoShareOpen() {
		boolean inviteHbOpen;
		String configValue = ISetting.get().getConfigOption("OpenItilHbQrShare");
		Logger2.verbose("EnterpriseUtils", new Object[]{"EnterpriseUtils.isItilHongBaoShareOpen configValue", configValue});
		if (configValue != null) {
			if (configValue.equalsIgnoreCase("1")) {
				inviteHbOpen = true;
			} else if (configValue.equalsIgnoreCase("0")) {
				inviteHbOpen = false;
			} else {
				inviteHbOpen = true;
			}
		} else {
			inviteHbOpen = true;
		}
		Logger2.verbose("EnterpriseUtils", new Object[]{"EnterpriseUtils.isItilHongBaoShareOpen return", Boolean.valueOf(inviteHbOpen)});
		return inviteHbOpen;
	}

	/**
	 * Returns true for every call and never reads activity.
	 */
	public static boolean networkSearchFriendInterceptor(Activity activity) {
		return true;
	}

	/**
	 * Calls doBindWeixin with false. On errCode 0 it refreshes the account's Weixin info and then
	 * shows the success toast; any other code shows the failure toast. errType and retryWait are
	 * not used.
	 */
	public static void onBindWX(Context context) {
		EnterpriseService.getInstance().doBindWeixin(context, false, new ILoginCallback() {
			@Override
			public void onLogin(int errCode, int errType, int retryWait) {
				if (errCode == 0) {
					MK.service(IAccount.class).updateWxInfo();
					ToastUtil.showToast(2131822820, 2);
					return;
				}
				ToastUtil.showToast(2131822706, 2);
			}
		});
	}

	/**
	 * Runs the same checks in the same order as shouldInterruptCorpBinding but shows messages
	 * about applying. A null activity returns true with no dialog.
	 */
	public static boolean shouldInterruptApply(Activity activity) {
		if (activity == null) {
			Logger2.warn("EnterpriseUtils", new Object[]{"shouldInterruptEnterpriseModify true: null activity"});
			return true;
		} else if (MK.service(IAccount.class).isEnterpriseOpenApiModeForbiddenEdit()) {
			DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131821458), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (MK.service(IAccount.class).isEnterpriseOpenRtxMode()) {
			DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131821461), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (EnterpriseManagerEngine.isBindCorpQYH()) {
			DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131821460), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (EnterpriseManagerEngine.isBindCorpMail()) {
			DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131821459), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (MK.service(IAccount.class).isEnterpriseOpen3rdApiModeForbiddenEdit()) {
			DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131821462), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Runs the same check order as shouldInterruptCorpBinding, but each dialog has a title as well
	 * as a message; the QYH and mail cases share one title.
	 */
	public static boolean shouldInterruptEnterpriseModify(Activity activity) {
		if (activity == null) {
			Logger2.warn("EnterpriseUtils", new Object[]{"shouldInterruptEnterpriseModify true: null activity"});
			return true;
		} else if (MK.service(IAccount.class).isEnterpriseOpenApiModeForbiddenEdit()) {
			DialogHelper.showDialog(activity, ResourceUtils.getString(2131825359), ResourceUtils.getString(2131825357), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (MK.service(IAccount.class).isEnterpriseOpenRtxMode()) {
			DialogHelper.showDialog(activity, ResourceUtils.getString(2131825364), ResourceUtils.getString(2131825362), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (EnterpriseManagerEngine.isBindCorpQYH()) {
			DialogHelper.showDialog(activity, ResourceUtils.getString(2131825367), ResourceUtils.getString(2131825361), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (EnterpriseManagerEngine.isBindCorpMail()) {
			DialogHelper.showDialog(activity, ResourceUtils.getString(2131825367), ResourceUtils.getString(2131825360), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (MK.service(IAccount.class).isEnterpriseOpen3rdApiModeForbiddenEdit()) {
			DialogHelper.showDialog(activity, ResourceUtils.getString(2131825359), ResourceUtils.getString(2131825365), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Uses the same check order, and every case shares one dialog title while the message changes
	 * with the matched condition.
	 */
	public static boolean shouldInterruptInviteMemberByUser(Activity activity) {
		if (activity == null) {
			Logger2.warn("EnterpriseUtils", new Object[]{"shouldInterruptEnterpriseModify true: null activity"});
			return true;
		} else if (MK.service(IAccount.class).isEnterpriseOpenApiModeForbiddenEdit()) {
			DialogHelper.showDialog(activity, ResourceUtils.getString(2131825372), ResourceUtils.getString(2131825373), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (MK.service(IAccount.class).isEnterpriseOpenRtxMode()) {
			DialogHelper.showDialog(activity, ResourceUtils.getString(2131825372), ResourceUtils.getString(2131825370), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (EnterpriseManagerEngine.isBindCorpQYH()) {
			DialogHelper.showDialog(activity, ResourceUtils.getString(2131825372), ResourceUtils.getString(2131825369), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (EnterpriseManagerEngine.isBindCorpMail()) {
			DialogHelper.showDialog(activity, ResourceUtils.getString(2131825372), ResourceUtils.getString(2131825368), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (MK.service(IAccount.class).isEnterpriseOpen3rdApiModeForbiddenEdit()) {
			DialogHelper.showDialog(activity, ResourceUtils.getString(2131825372), ResourceUtils.getString(2131825371), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Variant without a dialog, for callers that only need the answer. Between the mail-binding
	 * check and the third-party API check it also blocks when setting item 4 is not editable; the
	 * Activity overload uses the same order.
	 */
	public static boolean shouldInterruptMailModify() {
		if (MK.service(IAccount.class).isEnterpriseOpenApiModeForbiddenEdit()) {
			return true;
		}
		if (MK.service(IAccount.class).isEnterpriseOpenRtxMode()) {
			return true;
		}
		if (EnterpriseManagerEngine.isBindCorpQYH()) {
			return true;
		}
		if (EnterpriseManagerEngine.isBindCorpMail()) {
			return true;
		}
		if (!ISetting.get().isItemEditable(4)) {
			return true;
		}
		if (MK.service(IAccount.class).isEnterpriseOpen3rdApiModeForbiddenEdit()) {
			return true;
		}
		return false;
	}

	/**
	 * Same order as the overload without a dialog, but each match shows its own message. The
	 * editability of item 4 is checked after the mail binding and before the third-party API mode.
	 */
	public static boolean shouldInterruptMailModify(Activity activity) {
		if (activity == null) {
			Logger2.warn("EnterpriseUtils", new Object[]{"shouldInterruptEnterpriseModify true: null activity"});
			return true;
		} else if (MK.service(IAccount.class).isEnterpriseOpenApiModeForbiddenEdit()) {
			DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131824607), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (MK.service(IAccount.class).isEnterpriseOpenRtxMode()) {
			DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131824610), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (EnterpriseManagerEngine.isBindCorpQYH()) {
			DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131824609), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (EnterpriseManagerEngine.isBindCorpMail()) {
			DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131824608), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (!ISetting.get().isItemEditable(4)) {
			DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131823228), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else if (MK.service(IAccount.class).isEnterpriseOpen3rdApiModeForbiddenEdit()) {
			DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131824611), ResourceUtils.getString(2131823994), null, null);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Delegates with bCheckOpenMode true, so a matching condition always shows its dialog.
	 */
	public static boolean shouldInterruptProfileModify(Activity activity) {
		return shouldInterruptProfileModify(activity, true);
	}

	/**
	 * bCheckOpenMode only decides whether the explaining dialog appears. Every matching condition
	 * returns true either way, so passing false hides the message but still blocks. A null
	 * activity returns true before any check.
	 */
	public static boolean shouldInterruptProfileModify(Activity activity, boolean bCheckOpenMode) {
		if (activity == null) {
			Logger2.warn("EnterpriseUtils", new Object[]{"shouldInterruptProfileModify true: null activity"});
			return true;
		}
		if (MK.service(IAccount.class).isEnterpriseOpenApiModeForbiddenEdit()) {
			if (bCheckOpenMode) {
				DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131825358), ResourceUtils.getString(2131823994), null, null);
				return true;
			}
			return true;
		} else if (MK.service(IAccount.class).isEnterpriseOpenRtxMode()) {
			if (bCheckOpenMode) {
				DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131825363), ResourceUtils.getString(2131823994), null, null);
				return true;
			}
			return true;
		} else if (EnterpriseManagerEngine.isBindCorpQYH()) {
			if (bCheckOpenMode) {
				DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131830952), ResourceUtils.getString(2131823994), null, null);
				return true;
			}
			return true;
		} else if (EnterpriseManagerEngine.isBindCorpMail()) {
			if (bCheckOpenMode) {
				DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131830951), ResourceUtils.getString(2131823994), null, null);
				return true;
			}
			return true;
		} else if (MK.service(IAccount.class).isEnterpriseOpen3rdApiModeForbiddenEdit()) {
			if (bCheckOpenMode) {
				DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131825366), ResourceUtils.getString(2131823994), null, null);
				return true;
			}
			return true;
		} else {
			return false;
		}
	}
}
