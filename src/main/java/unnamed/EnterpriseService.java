/*
 * Coordinates the enterprise side of account handling: choosing and logging into an enterprise, an
 * optional web pass-check that can hold that login back, binding a Wx account, routing to the
 * right enterprise screen, and thin wrappers over the grand-profile and team services for admin
 * and corp-configuration changes. A selection runs from selectEnterprise or selectMyEnterprise
 * into handleLoginRequest2 or the credentials dialog. startLoginFlow then switches the current
 * profile and either logs in at once or waits for dealWebPassCheck2. loginToEnterprise picks
 * doProfileLogin, the Outlook check or the token check, and these end in finishLogin or
 * handleLoginError. The pass-check poll runs on a static main-looper handler that only the private
 * constructor creates, so getInstance must have run before the static polling methods can schedule
 * anything. A single static PassCheckCallback receives the poll's outcome.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.view.View;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.InternationalCodeEngine;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.enterprise.worklog.api.IWorkLog;
import com.tencent.wework.enterprisemgr.controller.EnterpriseCreateGuideActivity;
import com.tencent.wework.enterprisemgr.controller.EnterpriseSearchResultListActivity;
import com.tencent.wework.enterprisemgr.controller.EnterpriseStaffProfileActivity;
import com.tencent.wework.enterprisemgr.controller.LoginEnterpriseListActivity;
import com.tencent.wework.enterprisemgr.controller.NormalEnterpriseInfoActivity;
import com.tencent.wework.foundation.callback.IAcceptApplicationCallback;
import com.tencent.wework.foundation.callback.IApplicationRecordCallback;
import com.tencent.wework.foundation.callback.ICheckUserPassCallback;
import com.tencent.wework.foundation.callback.ICommonLoginCallback;
import com.tencent.wework.foundation.callback.ICommonLongArrayCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.callback.ICommonThreeIntCallback;
import com.tencent.wework.foundation.callback.ICreateCorpInfoCallback;
import com.tencent.wework.foundation.callback.ICreateRealCorpCallback;
import com.tencent.wework.foundation.callback.IGetCorpAdminInfoCallback;
import com.tencent.wework.foundation.callback.IGetCorpBriefInfoCallback;
import com.tencent.wework.foundation.callback.IGetCorpInviteContentCallback;
import com.tencent.wework.foundation.callback.IGetInvoiceListCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.IGetWorkLogDraftJavaCallback;
import com.tencent.wework.foundation.callback.IInitVirtualCorpCallback;
import com.tencent.wework.foundation.callback.ILoginCallback;
import com.tencent.wework.foundation.callback.ILogoutCallback;
import com.tencent.wework.foundation.callback.IModifyCorpInfoCallback;
import com.tencent.wework.foundation.callback.ISuccessCallback;
import com.tencent.wework.foundation.callback.IUploadImageCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.logic.InvoiceService;
import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.foundation.logic.TeamService;
import com.tencent.wework.foundation.model.Invoice;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Corpinfo.CorpConfig;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.GrandLogin.AppliInfo;
import com.tencent.wework.foundation.model.pb.GrandLogin.CorpBriefInfo;
import com.tencent.wework.foundation.model.pb.GrandLogin.CreateRealCorp;
import com.tencent.wework.foundation.model.pb.Team.HalfChangeInfo;
import com.tencent.wework.foundation.model.pb.TeamCommon.ApplicationRecord;
import com.tencent.wework.foundation.model.pb.TeamCommon.CorpAdminInfo;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.fuli.api.IFuli;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.wedoc.api.IWeDoc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EnterpriseService {

    /**
     * Builds a phone item from the raw mobile string and the international code normalized by
     * getValidInternationalCode. Both are turned into bytes with the platform default charset by
     * String.getBytes, and the item is passed with opType to the grand profile service. mobile
     * must not be null, or getBytes throws before any request is made.
     */
    public static void freshUserLogin(int opType, String interCode, String mobile, ILoginCallback cb) {
        Common.PhoneItem phoneItem = new Common.PhoneItem();
        phoneItem.phoneNumber = mobile.getBytes();
        phoneItem.internationalCode = InternationalCodeEngine.getValidInternationalCode(interCode).getBytes();
        Application.getInstance().GetProfileManager().GetGrandProfileService().FreshUserLogin(opType, phoneItem, cb);
    }

    /**
     * Holds the lazily created singleton; it is volatile so that the double-checked locking in
     * getInstance publishes a fully built instance to other threads.
     */
    private static volatile EnterpriseService instance = null;

    /**
     * Double-checked locking: the unsynchronized null test avoids taking the class lock once the
     * instance exists, and the second test inside the lock stops two racing threads from both
     * constructing. Construction also assigns the static mHandler, so calling this is what makes
     * the static polling methods able to schedule.
     */
    public static EnterpriseService getInstance() {
        if (instance == null) {
            synchronized (EnterpriseService.class) {
                if (instance == null) {
                    instance = new EnterpriseService();
                }
            }
        }
        return instance;
    }

    /**
     * Static handler bound to the main looper and shared by every pass-check message. It stays
     * null until the first instance is constructed, which startSecondVerifyCheck tests before
     * scheduling anything.
     */
    private static Handler mHandler;
    private EnterpriseService() {
        // Dispatches the three pass-check messages. MSG_CHECK_USER_PASS fires the next server
        // poll, and the other two carry a final outcome, with the vid boxed as a Long in obj and
        // two ints in arg1 and arg2. Casting obj to Long throws if a message lacks it; the catch
        // blocks log that and drop the message.
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case HandleMsgType.MSG_CHECK_USER_PASS:
                        try {
                            long vid = (Long) msg.obj;
                            int wxPending = msg.arg1;
                            int customPending = msg.arg2;

                            // Only the vid is used here, because each poll round reads the pending
                            // flags fresh from the server answer.
                            startSecondVerifyCheckLoop(vid);
                        } catch (Throwable e) {
                            Logger2.warn("EnterpriseService", "HandleMsgType.MSG_CHECK_USER_PASS err", e.getMessage());
                        }
                        break;
                    case HandleMsgType.MSG_NOTIFY_CHECK_USER_PASS:
                        try {
                            long vid = (Long) msg.obj;
                            int wxPending = msg.arg1;
                            int customPending = msg.arg2;

                            // On this path the poll put errorCode, which is 0 here, into arg2, so
                            // the callback receives errorCode 0 and that same 0 again as
                            // customPending.
                            notifyPassCheckCallback(vid, wxPending, 0, customPending);
                        } catch (Throwable e) {
                            Logger2.warn("EnterpriseService", "HandleMsgType.MSG_NOTIFY_CHECK_USER_PASS err", e.getMessage());
                        }
                        break;
                    case HandleMsgType.MSG_CHECK_USER_FAILED:
                        try {
                            long vid = (Long) msg.obj;
                            int wxPending = msg.arg1;
                            int customPending = msg.arg2;

                            // On this path arg2 holds the customPending value -2067 from the poll.
                            // It is passed on as errorCode with customPending set to 0, and
                            // errorCode is the field that dealWebPassCheck2 tests for -2067.
                            notifyPassCheckCallback(vid, wxPending, customPending, 0);
                        } catch (Throwable e) {
                            Logger2.warn("EnterpriseService", "HandleMsgType.MSG_CHECK_USER_FAILED err", e.getMessage());
                        }
                        break;
                }
                // Returning false lets Handler fall through to its own handleMessage, which a
                // plain Handler leaves empty, so nothing further runs for these messages.
                return false;
            }
        });
    }

    /**
     * Delivers the result on the main thread, so the callback may show dialogs and start screens.
     */
    private void notifyPassCheckCallback(final long vid, final int wxPending, final int errorCode, final int customPending) {
        // The callback field is read when the posted runnable runs, not when it is posted, so a
        // doStopSecondVerifyCheck in between drops the outcome silently. Callers already run on
        // mHandler, so this only defers delivery to a later turn of the main loop.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (passCheckCallback != null) {
                    passCheckCallback.onPassCheck(vid, wxPending, errorCode, customPending);
                }
            }
        });
    }

    /**
     * Sorts in place on three keys. Entries for which isPending is false come before those for
     * which it is true, then unhandled before handled, then later applyTime first. For example,
     * two unhandled, non-pending items with applyTime 200 and 100 sort as 200 then 100, and any
     * pending item follows both.
     */
    private void sortApplications(ArrayList<ApplicationItem> applications) {
        Collections.sort(applications, new Comparator<ApplicationItem>() {

            @Override
            public int compare(ApplicationItem lhs, ApplicationItem rhs) {
                // 待处理
                if (!ApplicationItem.isPending(lhs) && ApplicationItem.isPending(rhs)) return -1;
                else if (ApplicationItem.isPending(lhs) && !ApplicationItem.isPending(rhs)) return 1;
                // This second key is reached only when both sides give the same isPending answer.
                if (!lhs.isHandled() && rhs.isHandled()) return -1;
                else if (lhs.isHandled() && !rhs.isHandled()) return 1;
                // The last key orders by descending applyTime. Equal times compare as 0, and
                // Collections.sort is stable, so such ties keep the order in which the records
                // were loaded.
                if (lhs.getApplyTime() > rhs.getApplyTime()) return -1;
                else if (lhs.getApplyTime() < rhs.getApplyTime()) return 1;
                return 0;
            }
        });
    }

    /**
     * Message codes for mHandler. Before a new poll is queued or an outcome is sent,
     * removeMessages with MSG_CHECK_USER_PASS clears any poll that is already scheduled.
     */
    private interface HandleMsgType {
        public static final int MSG_CHECK_USER_PASS = 1;
        public static final int MSG_NOTIFY_CHECK_USER_PASS = 2;
        public static final int MSG_CHECK_USER_FAILED = 3;
    }

    /**
     * The only receiver of poll outcomes. Each startSecondVerifyCheck replaces it and
     * doStopSecondVerifyCheck clears it, and startSecondVerifyCheckLoop stops polling once it is
     * null.
     */
    private static PassCheckCallback passCheckCallback;
    /**
     * The last Wx authorization code handled by doBindWeixin, kept so that a repeated delivery of
     * the same non-empty code can be dropped.
     */
    private String mCode = "";

    /**
     * The outcome of the pass-check poll. On success errorCode is 0; on the -2067 failure path
     * errorCode carries -2067 and customPending is 0.
     */
    public interface PassCheckCallback {
        void onPassCheck(long vid, int wxPending, int errorCode, int customPending);
    }

    /**
     * Preference key holding a delay in milliseconds. doProfileLogin reads it after a successful
     * login and resets it to 0, so a stored delay applies to one login only.
     */
    private static String delayNotifyLoginKey = "key_delay_notify_login";

    /** 开启二次校验定时器 **/
    private static boolean startSecondVerifyCheck(Intent intent, PassCheckCallback callback) {
        // Returns false and schedules nothing unless the intent was built by
        // getWebPassCheckIntent: its local flag extra must be true and its vid extra positive.
        if (intent == null) {
            return false;
        }

        boolean hasCustomPending = intent.getBooleanExtra("Check_Pass_Local_Flag", false);
        if (!hasCustomPending) {
            return false;
        }

        // A missing vid extra defaults to 0, which the test below rejects along with negative
        // values.
        long vid = intent.getLongExtra("Check_Pass_Vid", 0);
        if (vid <= 0) {
            return false;
        }

        // mHandler is created only by the constructor, so without an earlier getInstance call
        // there is nothing to schedule on.
        if (mHandler == null) {
            return false;
        }
        // The callback is stored before scheduling because the first poll returns early when the
        // callback is null.
        passCheckCallback = callback;

        Message msg = new Message();
        msg.what = HandleMsgType.MSG_CHECK_USER_PASS;
        msg.obj = Long.valueOf(vid);
        // Clearing any queued poll first means a second start replaces the next tick of the first
        // loop instead of running two loops for the one callback. The first poll runs one second
        // later.
        mHandler.removeMessages(HandleMsgType.MSG_CHECK_USER_PASS);
        mHandler.sendMessageDelayed(msg, 1000);
        return true;
    }

    /**
     * Runs one poll round: asks the server for the pass state of vid and, from the answer,
     * schedules either another round or an outcome message. A non-positive vid or a cleared
     * callback ends the loop here. An answer already in flight when doStopSecondVerifyCheck runs
     * can still queue one more round, and that round then ends at this check.
     */
    private static void startSecondVerifyCheckLoop(final long vid) {
        if (vid <= 0 || null == passCheckCallback)
            return;
        Logger2.debug("EnterpriseService", "startSecondVerifyCheckLoop checkvid", vid);
        GrandProfileService.getService().CheckUserPassReq(vid, new ICommonThreeIntCallback() {
            @Override
            public void onResult(int wxPending, int customPending, int errorCode) {
                Logger2.debug("EnterpriseService", "startSecondVerifyCheckLoop onCheckUserPassResp checkvid", wxPending, customPending, errorCode, vid);
                // A customPending of -2067 ends the loop as a failure: pending polls are dropped
                // and the failure outcome follows 200 ms later.
                if (customPending == -2067) {
                    Message msg = new Message();
                    mHandler.removeMessages(HandleMsgType.MSG_CHECK_USER_PASS);
                    msg.what = HandleMsgType.MSG_CHECK_USER_FAILED;
                    msg.obj = Long.valueOf(vid);
                    msg.arg1 = wxPending;
                    msg.arg2 = customPending;
                    mHandler.removeMessages(HandleMsgType.MSG_CHECK_USER_FAILED);
                    mHandler.sendMessageDelayed(msg, 200);
                } else {
                    // wxPending and errorCode both 0 means passed: polling stops, a static event
                    // is posted at once, and the callback outcome follows a second later. Any
                    // other pair, for example wxPending 1 with errorCode 0, leads to another poll
                    // after one second.
                    if (wxPending == 0 && errorCode == 0) {
                        mHandler.removeMessages(HandleMsgType.MSG_CHECK_USER_PASS);
                        ResourceUtils.getEventBus().postEvent("TOPIC_STATIC_EVENT",
                                1, 0, 0, null);
                        Message msg = new Message();
                        msg.what = HandleMsgType.MSG_NOTIFY_CHECK_USER_PASS;
                        msg.obj = Long.valueOf(vid);
                        msg.arg1 = wxPending;
                        msg.arg2 = errorCode;
                        mHandler.sendMessageDelayed(msg, 1000);
                    } else {
                        // 检查中，再次发起检查
                        Message msg = new Message();
                        msg.what = HandleMsgType.MSG_CHECK_USER_PASS;
                        msg.obj = Long.valueOf(vid);
                        msg.arg1 = wxPending;
                        msg.arg2 = customPending;
                        // Removing before sending keeps a single next round even if another poll
                        // was queued in the meantime.
                        mHandler.removeMessages(HandleMsgType.MSG_CHECK_USER_PASS);
                        mHandler.sendMessageDelayed(msg, 1000);
                    }
                }
            }
        });
    }

    /** 适配Web审查 **/
    public static boolean dealWebPassCheck2(final Activity activity, final EnterpriseEntity ent,
                                            final EnterpriseService.PassCheckCallback callback) {
        // Returns true when ent has a pending custom check with a URL. In that case the check
        // request has been sent and callback is driven later, and the method returns before the
        // server answers. false means nothing was started and the caller should log in directly,
        // which is what startLoginFlow does.
        if (ent == null) {
            return false;
        }

        if (EnterpriseService.checkDealWebPassCheck(ent)) {
            final long vid = ent.getVid();
            GrandProfileService.getService().CheckUserPassReq(vid, new ICommonThreeIntCallback() {
                @Override
                public void onResult(int wxPending, int customPending, int errorCode) {
                    Logger2.debug("EnterpriseService", "dealWebPassCheck()->onCheckUserPassResp:", wxPending, customPending, errorCode, vid);
                    // A customPending of -2066 in the first answer stops the flow before any web
                    // page opens. An alert is shown and the web pass-check topic is posted, but
                    // callback is never called, so a login waiting on it does not run.
                    if (customPending == -2066) {
                        DialogHelper.showAlertDialog(activity, null, ResourceUtils.getString(2131826368),
                                ResourceUtils.getString(2131823994), null);
                        ResourceUtils.getEventBus().postEvent("TOPIC_ENTERPRISE_WEB_PASS_CHECK",
                                0, 0, 0, null);
                    } else {
                        // backType -1 is stored as the page's next-message-code extra. The intent
                        // also carries the flag and the vid that startSecondVerifyCheck checks.
                        Intent intent = EnterpriseService.getWebPassCheckIntent(activity, ent, -1);
                        if (intent == null) {
                            return;
                        }
                        // The web page starts before polling begins, and polling waits one second
                        // before its first request.
                        activity.startActivity(intent);
                        // This replaces any earlier static PassCheckCallback, so only the latest
                        // dealWebPassCheck2 call receives an outcome.
                        EnterpriseService.startSecondVerifyCheck(intent, new EnterpriseService.PassCheckCallback() {
                            @Override
                            public void onPassCheck(long vid, int wxPending, int errorCode, int customPending) {
                                Logger2.debug("EnterpriseService", "dealWebPassCheck(2)->onCheckUserResp:", wxPending, errorCode, customPending, vid);
                                // With a null callback every outcome is dropped, including the
                                // failure alert below.
                                if (callback != null) {
                                    // An errorCode of -2067 comes from MSG_CHECK_USER_FAILED. The
                                    // web page is closed only when a JS web activity is still on
                                    // top, and the outer callback is not told about the failure.
                                    if (errorCode == -2067) {
                                        DialogHelper.showAlertDialog(activity, null, ResourceUtils.getString(2131826367),
                                                ResourceUtils.getString(2131823994), null);
                                        if (IWeb.get().isJsWebActivity(ILaunch.get().getTopActivity())) {
                                            ILaunch.get().getTopActivity().finish();
                                        }
                                        ResourceUtils.getEventBus().postEvent("TOPIC_ENTERPRISE_WEB_PASS_CHECK",
                                                0, 0, 0, null);
                                    } else {
                                        // This is the success path: errorCode is 0 and wxPending
                                        // is as last polled. startLoginFlow's callback goes on
                                        // only when wxPending is 0.
                                        callback.onPassCheck(vid, wxPending, errorCode, customPending);
                                    }
                                }
                            }
                        });
                    }
                }
            });
            return true;
        }
        return false;
    }

    /** Web审查 **/
    public static boolean checkDealWebPassCheck(EnterpriseEntity ent) {
        // Returns true only when the custom check is pending and its URL is non-empty.
        // getWebPassCheckIntent applies the same test, so true here means that method returns a
        // non-null intent.
        if (ent == null) {
            return false;
        }

        boolean hasUrl = false;
        String url = ent.getCustomCheckUrl();
        if (ent.isCustomCheckPending() && !StringUtils.isEmpty(url)) {
            hasUrl = true;
        }
        return hasUrl;
    }

    /**
     * First marks IFuli's use end time, then runs a logout with actualLogoutProcess true and
     * relays to cb, which may be null.
     */
    public static void doLogout(final ILogoutCallback cb) {
        IFuli.get().markFuliUseEndTime();
        logout(true,new ILogoutCallback() {
            @Override
            public void onLogout() {
                if (cb != null) {
                    cb.onLogout();
                }
            }
        });
    }

    /** 退出登录 **/
    public static void logout(boolean actualLogoutProcess, final ILogoutCallback cb) {
        // With realExitEnabled, the current profile's login service logs out (only when that
        // profile is logged in) and the grand profile service logs out too. Otherwise only the
        // current profile logs out, with false, and actualLogoutProcess is not used. cb runs as
        // soon as these calls return, since none of them is given a callback.
        Logger2.warn("EnterpriseService", "doLogout()",AppConfig.realExitEnabled, "realExit",actualLogoutProcess);
        if (AppConfig.realExitEnabled) {
            if (MK.service(IAccount.class).isCurrentProfileLogin()) {
                Application.getInstance().GetProfileManager().GetCurrentProfile()
                        .getServiceManager().GetLoginService().Logout(actualLogoutProcess, null);
            }
            Application.getInstance().GetProfileManager().GetGrandProfileService().Logout(null);
        } else {
            Application.getInstance().GetProfileManager().GetCurrentProfile()
                    .getServiceManager().GetLoginService().Logout(false, null);
        }
        if (cb != null) {
            cb.onLogout();
        }
    }


    /**
     * Cancels a scheduled poll and drops the callback. An answer still in flight can queue one
     * more message, but with no callback stored that message delivers nothing.
     */
    public static void doStopSecondVerifyCheck() {
        if (mHandler != null) {
            mHandler.removeMessages(HandleMsgType.MSG_CHECK_USER_PASS);
        }
        EnterpriseService.passCheckCallback = null;
    }

    /**
     * Tallies the enterprises of type entType by status and picks a screen. With nothing counted
     * it returns the create guide. Exactly one counted with status 12 gives the staff profile.
     * Exactly one with status 2, 9 or 10 gives that enterprise's page. Otherwise it returns a
     * login enterprise list: page type 3 when no entry has status 2 but some are being verified or
     * were self-created, else page type 2.
     */
    public static Intent getJumpToEnterpriseIntent2(Context context, int requestCode, int entType, String backToType) {
        Intent intent = null;
        ArrayList<EnterpriseEntity> enterpriseList = MK.service(IAccount.class).getMyEnterpriseList(entType);
        int normalCount = 0;
        int realCreateCount = 0;
        int realVerifingCount = 0;
        int virtualVerfingCount = 0;
        int selfCreateCount = 0;
        int defaultCount = 0;
        int virtualCreatedCount = 0;
        // The status checks run in this order as an else-if chain, so each enterprise raises
        // exactly one specific counter. normalCount is raised for every status except those that
        // land in defaultCount.
        for (EnterpriseEntity ent : enterpriseList) {
            if (12 == ent.getStatus()) {
                virtualCreatedCount++;
                normalCount++;
            } else if (ent.getStatus() == 2) {
                realCreateCount++;
                normalCount++;
            } else if (EnterpriseEntity.isStatusOneOrThree(ent)) {
                realVerifingCount++;
                normalCount++;
            } else if (ent.getStatus() == 9) {
                virtualVerfingCount++;
                normalCount++;
            } else if (ent.getStatus() == 10) {
                selfCreateCount++;
                normalCount++;
            } else {
                defaultCount++;
            }
        }
        Logger2.debug("EnterpriseService", "getJumpToEnterpriseIntent():",
                0, normalCount, realCreateCount, realVerifingCount, virtualVerfingCount,
                selfCreateCount, defaultCount, virtualCreatedCount);

        // 0 个企业
        if (normalCount <= 0) {
            // normalCount leaves out default-status entries, so a list holding only such entries
            // also leads to the create guide.
            Logger2.debug("EnterpriseService", "getJumpToEnterpriseIntent() open EnterpriseCreateGuideActivity.");
            return EnterpriseCreateGuideActivity.obtainIntent(context, "");
        }
        // 只有一个企业，且是虚拟已成立
        else if (normalCount == 1 && virtualCreatedCount == 1) {
            if (virtualCreatedCount == 1) {
                Logger2.debug("EnterpriseService", "getJumpToEnterpriseIntent() open VirtualEnterpriseProfileActivity. getVirtualCorpStat: ");
                // Takes the first list entry as the one enterprise and passes mode 1 to the staff
                // profile intent.
                EnterpriseEntity enterprise = enterpriseList.get(0);
                intent = EnterpriseStaffProfileActivity.obtainIntent(context,
                        backToType, "", enterprise, 1, virtualCreatedCount == 1);
            } else {
                if (enterpriseList.get(0).isNeedUpdateName()) {
                    intent = EnterpriseStaffProfileActivity.obtainIntent(context,
                            backToType, "", enterpriseList.get(0), 3, true);
                } else {
                    Logger2.debug("EnterpriseService", "getJumpToEnterpriseIntent() open NormalEnterpriseInfoActivity getVirtualCorpStat: ");
                    intent = NormalEnterpriseInfoActivity.obtainIntent(context,
                            enterpriseList.get(0), 2, true, requestCode, true);
                }
            }
            return intent;
        }
        // 只有一个已加入 或 正在验证的企业
        else if (normalCount == 1 && (realCreateCount == 1 || virtualVerfingCount == 1 || selfCreateCount == 1)) {
            // Example: a single enterprise with status 2 and isNeedUpdateName false gives
            // NormalEnterpriseInfoActivity with mode 2. If the first entry's status is none of 2,
            // 10 or 9, no branch here returns and control reaches the type 2 list at the end.
            EnterpriseEntity targetEnt = enterpriseList.get(0);
            // 已加入企业，跳转企业信息界面
            if (targetEnt.getStatus() == 2) {
                // Called only for its side effect of creating the singleton and its handler; the
                // result is not used.
                getInstance();
                reportLoginShowCorpNormalCard();
                Logger2.debug("EnterpriseService", "getJumpToEnterpriseIntent() open SecondStepVerifyEnterpriseInfoActivity.", targetEnt.isNeedUpdateName());
                if (targetEnt.isNeedUpdateName()) {
                    intent = EnterpriseStaffProfileActivity.obtainIntent(context, backToType, "", targetEnt, 3, true);
                } else {
                    intent = NormalEnterpriseInfoActivity.obtainIntent(context, targetEnt, 2, true, requestCode, true);
                }
                return intent;
            }
            // 通过姓名 自己建的 企业，跳转企业信息界面
            else if (targetEnt.getStatus() == 10) {
                getInstance();
                reportLoginShowCorpNormalCard();
                Logger2.debug("EnterpriseService", "getJumpToEnterpriseIntent() open NormalEnterpriseInfoActivity.", targetEnt.isNeedUpdateName());
                if (targetEnt.isNeedUpdateName()) {
                    intent = EnterpriseStaffProfileActivity.obtainIntent(context, backToType, "", targetEnt, 3, true);
                } else {
                    intent = NormalEnterpriseInfoActivity.obtainIntent(context, targetEnt, 2, true, requestCode, true);
                }
                return intent;
            }
            // 正在验证的企业
            else if (9 == targetEnt.getStatus()) {
                // Status 9 goes through getEnterpriseIntent, which returns null when the
                // enterprise has neither a mobile nor an email to verify.
                return getEnterpriseIntent(context, targetEnt, true);
            }
        }
        else if (realCreateCount <= 0 && (realVerifingCount > 0 || virtualVerfingCount > 0 || selfCreateCount > 0)) {
            // Example: statuses 9 and 1 give normalCount 2 with no status 2, so this returns the
            // type 3 list. A single status that isStatusOneOrThree accepts also lands here,
            // because the single-enterprise branch above does not count realVerifingCount.
            return LoginEnterpriseListActivity.obtainIntent(context, false, true,
                    3, requestCode, backToType, false);
        }

        // Reached when at least one of several counted enterprises has status 2, or when the
        // single-enterprise branch matched no status. For example, statuses 2 and 2 give the type
        // 2 list.
        Logger2.debug("EnterpriseService", "getJumpToEnterpriseIntent() open LoginEnterpriseListActivity.");
        return LoginEnterpriseListActivity.obtainIntent(context, false, true,
                2, requestCode, backToType, false);


    }


    /**
     * Notifies account message 12 and routes to the enterprise screen with the given back-to type
     * and requestCode -1.
     */
    public static void onVirtualCorpWxLoginFinish(SuperActivity activity, String extraBackToType) {
        Logger2.debug("EnterpriseService", "EnterpriseService handleVirtualCorpWXLoginFinish()", extraBackToType);
        IAccount.get().notifyAccountMsg(12, -1);
        EnterpriseService.jumpToEnterpriseView(activity, true, extraBackToType, -1);
    }

    /**
     * Records the enterprise as the selected apply target before validating it, so the selection
     * is stored even when null is returned. When neither a mobile nor an email needs
     * authentication, a toast is shown and null is returned; otherwise the second-step verify
     * intent is built.
     */
    public static Intent getEnterpriseIntent(Context context, EnterpriseEntity enterprise, boolean fromSearchList) {
        if (enterprise == null) {
            return null;
        }
        EnterpriseManagerEngine.getInstance().setSelectedApplyEnterpriseEntity(enterprise);
        String mobileNeedAuth = enterprise.getMobileNeedAuth();
        String interCode = enterprise.getInternationCode();
        String emailNeedAuth = enterprise.getEmailNeedAuth();
        if (StringUtils.isEmpty(mobileNeedAuth) && StringUtils.isEmpty(emailNeedAuth)) {
            ToastUtil.showToast(2131829252, 0);
            return null;
        } else {
            return obtainLoginStep2Intent(context, interCode, mobileNeedAuth, emailNeedAuth, fromSearchList);
        }
    }

    /**
     * Picks login type 12 whenever a mobile is present and 13 only when an email is present alone;
     * for example, an empty mobile and a non-empty email give 13. With both empty it returns null,
     * a case getEnterpriseIntent has already filtered out.
     */
    private static Intent obtainLoginStep2Intent(Context context, String interCode, String mobileNeedAuth,
                                                 String emailNeedAuth, boolean fromSearchList) {
        Intent intent = null;
        if (!StringUtils.isEmpty(mobileNeedAuth) || !StringUtils.isEmpty(emailNeedAuth)) {
            int loginType = 12;
            if (StringUtils.isEmpty(mobileNeedAuth) && !StringUtils.isEmpty(emailNeedAuth)) {
                loginType = 13;
            }
            intent = MK.service(IAccount.class).obtainIntent_LoginVeryfyStep2Activity(context,
                    loginType, interCode, mobileNeedAuth, emailNeedAuth, true, fromSearchList);
        }
        return intent;
    }

    /**
     * Logs the already switched current profile in with empty credentials and acts on the result.
     * 0 finishes the login, possibly after a stored delay; 10 asks for credentials through the
     * dialog; other codes go to handleLoginError. The start-login flag and the EVENT_ROTATEH_END
     * values 100 before and 101 after bracket the attempt, and both are reset after any result.
     */
    private void doProfileLogin(final Activity activity, final long vid, final String name,
                                final EnterpriseEntity enterprise, final boolean bEnableProgress,
                                final ICommonLoginCallback cb, final boolean bJumpToEnterpriseView) {
        if (bEnableProgress) {
            DialogHelper.showProgress(activity, ResourceUtils.getString(
                    2131829442));
        }
        IAccount.get().setEnterpriseStartLogin(true);
        ResourceUtils.getEventBus().postEvent("EVENT_ROTATEH_END", 100, 0, 0, null);
        // A throw anywhere in the service chain, for example when there is no current profile, is
        // only logged, and no callback follows.
        try {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                    .GetLoginService().Login("", "", new ICommonLoginCallback() {
                // Indirection used by the delayed runnable; it adds nothing over finishLogin.
                private void finishLoginDelayed(int errorCode, int wxError, ICommonLoginCallback cb) {
                    finishLogin(errorCode, wxError, cb);
                }

                @Override
                public void onLogin(int errorCode, int wxError, int wxMsgType, String msg) {
                    Logger2.debug("EnterpriseService",
                            "selectMyEnterprise()-->onLogin():", errorCode, wxError, wxMsgType, msg);
                    // The progress dialog is dismissed first, whatever the result code.
                    DialogHelper.dismissProgress(activity);
                    if (errorCode == 0) {
                        IEnterprise.get().setSelfInChatRecordRange(false);
                        SS.markEvent("first_enter_enterprise");
                        // Example: a stored delay of 500 clears the account info now, finishes the
                        // login 500 ms later and resets the preference to 0, so the next login
                        // finishes at once. new Handler() binds to the looper of the thread
                        // running this callback, which must have one.
                        int delay = ActivationStore.getInstance().getPreferences().getInt(delayNotifyLoginKey, 0);
                        if(delay > 0) {
                            // 清除信息后再通知登录。
                            IAccount.get().clearAccountInfo();
                            new Handler()
                                    .postDelayed(() -> finishLoginDelayed(errorCode, wxError, cb), delay);
                            ActivationStore.getInstance().getPreferences()
                                    .setInt(delayNotifyLoginKey, 0);
                        } else {
                            finishLogin(errorCode, wxError, cb);
                        }
                        // Codes 0, 10 and 23 are all reported as a success; only the final branch
                        // reports a failure.
                        reportLoginResult(true, wxMsgType, errorCode);
                    } else if (errorCode == 10) {
                        reportLoginResult(true, wxMsgType, errorCode);
                        // Error 10 reopens the credentials dialog with the same enterprise and
                        // callback, and the dialog's outcome is what reaches cb.
                        showInputTokenDialog(activity, vid, name, enterprise, bEnableProgress,
                                bJumpToEnterpriseView, false, cb);
                    } else if (errorCode == 23) {
                        // Code 23 still goes through handleLoginError, so its toast and callback
                        // happen, yet it is counted as a success.
                        handleLoginError(activity, errorCode, wxError, wxMsgType, msg, cb, bJumpToEnterpriseView);
                        reportLoginResult(true, wxMsgType, errorCode);
                    } else {
                        handleLoginError(activity, errorCode, wxError, wxMsgType, msg, cb, bJumpToEnterpriseView);
                        reportLoginResult(false, wxMsgType, errorCode);
                    }
                    // Runs after every branch, including the delayed one, so the flag clears
                    // before a delayed finishLogin fires.
                    IAccount.get().setEnterpriseStartLogin(false);
                    ResourceUtils.getEventBus().postEvent("EVENT_ROTATEH_END", 101, 0, 0, null);
                }
            });
        } catch (Throwable e) {
            Logger2.warn("EnterpriseService", "doProfileLogin: ", e);
        }
    }


    /**
     * Builds the name-and-password dialog and shows it on the main thread, in the plain form or
     * the Outlook form chosen by bOutlookToken. On confirm it restarts the login through
     * startLoginFlow. The caller's class name decides which activity hosts the dialog.
     */
    private void showInputTokenDialog(final Activity context, final long vid, final String name,
                                      final EnterpriseEntity enterprise, final boolean bEnableProgress,
                                      final boolean bJumpToEnterpriseView, final boolean bOutlookToken, final ICommonLoginCallback cb) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // One-element arrays let the listeners reach the dialog and the Outlook toggle,
                // which are assigned or changed after the listeners are built.
                final InputDialog[] dialog = new InputDialog[1];
                dialog[0] = null;

                DialogHelper.DialogParams params = new DialogHelper.DialogParams();
                final boolean[] isOutlook = new boolean[1];
                isOutlook[0] = false;

                // The Outlook form differs only in its title, message, sub-message and extra-tip
                // texts; the buttons set below are the same for both forms.
                if (bOutlookToken) {
                    isOutlook[0] = true;
                    params.title = ResourceUtils.getString(2131829326);
                    params.message = ResourceUtils.getString(2131829325);
                    params.subMessage = ResourceUtils.getString(2131829324);
                    params.extraTip = ResourceUtils.getString(2131829241);
                } else {
                    params.title = ResourceUtils.getString(2131829390);
                    params.message = ResourceUtils.getString(2131829388);
                    params.subMessage = ResourceUtils.getString(2131829387);
                    params.extraTip = ResourceUtils.getString(2131829240);
                }
                params.positiveBtnText = ResourceUtils.getString(2131829389);
                params.negativeBtnText = ResourceUtils.getString(2131823783);
                // Prefills the name field with the name the caller derived.
                params.defaultText = name;
                params.inputType = 1;
                params.showEditText = true;
                params.singleLine = true;
                // 0x81 is TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD in Android's
                // InputType, the flags for a text password input.
                params.inputFlags = 0x00000081;
                params.cancelable = true;
                // Keeps the confirm button disabled until both the name and the password are
                // non-empty; for example, a name with an empty password leaves it disabled.
                params.textWatcher = new InputDialog.InputTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (dialog == null || dialog.length <= 0) {
                            return ;
                        }

                        // dialog[0] is null until showInputDialog returns, and it stays null while
                        // showing is deferred.
                        if (dialog[0] == null) {
                            return ;
                        }

                        String inputName = dialog[0].getInputText();
                        String token = dialog[0].getPassword();
                        if (StringUtils.isEmpty(inputName) || StringUtils.isEmpty(token)) {
                            dialog[0].setPositiveEnabled(false);
                        } else {
                            dialog[0].setPositiveEnabled(true);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onFinishInflate() {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }
                };

                // Cancel reports -1 with the message "Cancel" to cb. The wrappers in the token and
                // Outlook checks turn that -1 into a jump back to the enterprise view.
                params.dialogListener = new InputDialog.InputDialogListener() {
                    @Override
                    public boolean onInputResult(boolean bCancel, String inputName, String password) {
                        if (bCancel) {
                            if (cb != null) {
                                cb.onLogin(-1, -1, -1, "Cancel");
                            }
                            return true;
                        } else {
                            // Empty fields return false and start nothing.
                            if (!StringUtils.isEmpty(inputName) && !StringUtils.isEmpty(password)) {
                                boolean useOutlook = false;
                                if (dialog != null && dialog.length > 0  ) {
                                    useOutlook = isOutlook[0];
                                }
                                // Restarts the whole flow with quick login off and the Outlook
                                // toggle in the bNormalUseLogout slot. For the enterprise that
                                // isSpecialEnterprise matches, loginToEnterprise then picks the
                                // Outlook check when the toggle is on and the token check when it
                                // is off; every other enterprise goes to doProfileLogin.
                                startLoginFlow(context, vid, false, inputName, password, useOutlook,
                                        enterprise, bEnableProgress, bJumpToEnterpriseView, cb);
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }

                    @Override
                    public boolean onExtraTipClick(View view) {
                        // Switches between the plain and Outlook forms in place, keeping the typed
                        // name, and returns false in both cases.
                        if (dialog == null || dialog.length <= 0) {
                            return false;
                        }

                        if (dialog[0] == null) {
                            return false;
                        }

                        // 开关
                        if (!isOutlook[0] ) {
                            dialog[0].setTitleText(ResourceUtils.getString(2131829326));
                            dialog[0].setMessage(ResourceUtils.getString(2131829323));
                            String username = dialog[0].getInputText();
                            dialog[0].setInputText(username);
                            dialog[0].setPrimaryButtonText(ResourceUtils.getString(2131829325));
                            dialog[0].setSecondaryButtonText(ResourceUtils.getString(2131829324));
                            dialog[0].setExtraButtonText(ResourceUtils.getString(2131829241));
                            isOutlook[0] = true;
                        } else {
                            dialog[0].setTitleText(ResourceUtils.getString(2131829390));
                            dialog[0].setMessage("");
                            dialog[0].setPrimaryButtonText(ResourceUtils.getString(2131829388));
                            dialog[0].setSecondaryButtonText(ResourceUtils.getString(2131829387));
                            dialog[0].setExtraButtonText(ResourceUtils.getString(2131829240));
                            isOutlook[0] = false;
                        }
                        dialog[0].updateDialog();
                        return false;
                    }
                };
                // Routes by simple class name. From MultiCorpNotificationActivity the dialog goes
                // over the main activity. From EnterpriseListActivity it is shown at once only if
                // the main activity is on top, and is otherwise stored as pendingTokenAction for
                // later. Any other caller hosts the dialog itself.
                String contextName = context.getClass().getSimpleName();
                Logger2.verbose("EnterpriseService", "showInputTokenDialog,from " + contextName);
                if ("MultiCorpNotificationActivity".equals(contextName)) {
                    Logger2.verbose("EnterpriseService", "showInputTokenDialog,from 我的其它企业");
                    EnterpriseFlags.fromMultiCorpNotification = true;
                    // findActivity may return null, in which case the caller's activity hosts the
                    // dialog.
                    Activity runDialogActivity = ILaunch.get().findActivity(ILaunch.get().getWwMainActivityClass());
                    if (runDialogActivity == null) {
                        runDialogActivity = context;
                    }
                    Logger2.warn("EnterpriseService", "showInputTokenDialog,展示Token弹窗，runDialogActivity:" + runDialogActivity + " ,context:" + context);
                    dialog[0] = DialogHelper.showInputDialog(runDialogActivity, params);
                } else if ("EnterpriseListActivity".equals(contextName)) {//切换企业前进入的弹窗（设置界面的切换企业按钮）
                    Logger2.verbose("EnterpriseService", "showInputTokenDialog,from 设置-切换企业");
                    if (ILaunch.get().getTopActivity() == ILaunch.get().findActivity(ILaunch.get().getWwMainActivityClass())) {
                        Logger2.warn("EnterpriseService", "showInputTokenDialog,展示Token弹窗，再次次弹token");
                        dialog[0] = DialogHelper.showInputDialog(ILaunch.get().getTopActivity(),params);
                    } else {
                        EnterpriseFlags.fromMultiCorpNotification = true;
                        // Deferred: nothing is shown now, and dialog[0] stays null until the
                        // stored action runs showTokenDialog. selectEnterprise clears this action
                        // before each new selection.
                        EnterpriseFlags.pendingTokenAction = () -> {
                            showTokenDialog(context, dialog, params);
                        };
                    }
                } else {
                    dialog[0] = DialogHelper.showInputDialog(context, params);
                }
            }
        });
    }

    /**
     * Shows the dialog over the main activity, falling back to context, and writes it into the
     * shared array so that the listeners built earlier can reach it.
     */
    private static void showTokenDialog(Activity context, InputDialog dialog[], DialogHelper.DialogParams params) {
        Activity runDialogActivity = ILaunch.get().findActivity(ILaunch.get().getWwMainActivityClass());
        if (runDialogActivity == null) {
            runDialogActivity = context;
        }
        Logger2.warn("EnterpriseService","展示Token弹窗，runDialogActivity:"+runDialogActivity + " ,context:" + context);
        dialog[0] = DialogHelper.showInputDialog(runDialogActivity, params);
    }

    /**
     * 检查用户名密码
     */
    private void doProfileCheckToken2(final Activity activity, final long vid, final String username, final String
            password, final EnterpriseEntity enterprise, final boolean bEnableProgress, final ICommonLoginCallback cb,
                                      final boolean bJumpToEnterpriseView) {
        // Checks a user name and token with the current profile's login service. 0 finishes the
        // login; 11 shows the server message, or a default, and reopens the dialog; 10 reopens the
        // dialog without a toast; other codes go to handleLoginError.
        Logger2.debug("EnterpriseService", "doProfileCheckToken()", username, bJumpToEnterpriseView);

        // A failure to show the progress dialog is logged, and the check still runs.
        try {
            DialogHelper.showProgress(activity, ResourceUtils.getString(2131829442));
        } catch (Exception e) {
            Logger2.error("EnterpriseService", "doProfileCheckToken", e);
        }

        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetLoginService()
                .CheckToken(username, password, new ICommonLoginCallback() {
                    @Override
                    public void onLogin(int result, int error, int wxMsgType, String msg) {
                        DialogHelper.dismissProgress(activity);
                        Logger2.debug("EnterpriseService", "checkToken:", username, result, error, wxMsgType,msg);
                        if (result == 0) {
                            SS.markEvent("first_enter_enterprise");
                            finishLogin(result, error, cb);
                        } else if (result == 11) {
                            if (StringUtils.isEmpty(msg)) {
                                msg = ResourceUtils.getString(2131829391);
                            }
                            ToastUtil.showToast(msg);
                            // When the dialog reopens after code 11, a cancel (-1) jumps back to
                            // the enterprise view instead of reaching cb; any other outcome is
                            // forwarded.
                            showInputTokenDialog(activity, vid, username, enterprise, bEnableProgress,
                                    bJumpToEnterpriseView, false, new ICommonLoginCallback() {
                                        @Override
                                        public void onLogin(int errorCode, int wxError, int wxMsgType, String msg) {
                                            if (errorCode == -1) {
                                                jumpToEnterpriseView(activity, true);
                                            } else {
                                                if(cb!=null)
                                                {
                                                    cb.onLogin(errorCode, wxError, wxMsgType, msg);
                                                }
                                            }
                                        }
                                    });
                        } else if (result == 10) {
                            // Code 10 reopens the dialog with the original cb, so a cancel there
                            // reaches cb directly.
                            showInputTokenDialog(activity, vid, username, enterprise, bEnableProgress,
                                    bJumpToEnterpriseView, false, cb);
                        } else {
                            handleLoginError(activity, result, error, wxMsgType, msg, cb, bJumpToEnterpriseView);
                        }
                    }
                });
    }

    private void handleLoginRequest2(final Activity activity, final long vid, final String name, final String
            password, final boolean bNormalUseLogout, final EnterpriseEntity enterprise, final boolean bEnableProgress,
                                     final boolean bJumpToEnterpriseView, final ICommonLoginCallback loginCallback) {
        // A null enterprise returns without calling loginCallback. Otherwise the trust flag of the
        // brief info is used as the quick-login choice, and everything else passes unchanged to
        // startLoginFlow.
        if (enterprise == null) {
            return;
        }
        boolean bWXQuickLogin = enterprise.getCorpBriefInfo().trust;
        Logger2.debug("EnterpriseService", "handleLoginRequest():", enterprise.getCorpid(), vid, name, "***", bWXQuickLogin);

        startLoginFlow(activity, vid, bWXQuickLogin, name, password, bNormalUseLogout,
                enterprise, bEnableProgress, bJumpToEnterpriseView, loginCallback);
    }

    /**
     * Switches to the target profile and starts the login, possibly behind the web pass-check.
     * Order matters: the unread count is reported and the old profile logged out while it is still
     * current. Only then do ChangeCurrentProfile(vid) and RefreshCurrentProfile make the target
     * current, and that is the profile every later login-service call uses.
     */
    private void startLoginFlow(final Activity activity, final long vid, final  boolean bWXQuickLogin, final String name,
                                final String password, final boolean bNormalUseLogout,
                                final EnterpriseEntity enterprise, final boolean bEnableProgress,
                                final boolean bJumpToEnterpriseView, final ICommonLoginCallback cb) {
        Logger2.debug("EnterpriseService", "handleLoginRequest():", enterprise.getCorpid(), vid, name, "***", bWXQuickLogin);

        if (MK.service(IAccount.class).isProfileExist()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                    .GetConversationService().ReportUnreadCount();
        }

        // isLogining stays true until finishLogin or handleLoginError clears it.
        IAccount.get().setIsLogining(true);

        if (MK.service(IAccount.class).isCurrentProfileLogin()) {
            Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
            // The old profile stays logged in only in a non-publish build with vid checking
            // enabled and its vid in the whitelist. Every other case, including a null profile,
            // takes the logout path, and that path skips a null profile.
            if (AppConfig.IS_PUBLISH || profile == null || !AppConfig.checkVidEnabled
                    || !AppConfig.vidWhitelist.containsKey(profile.vid()) ) {
                // 正常退出
                if (profile != null) {
                    profile.getServiceManager().GetLoginService().Logout(false, null);
                }
            }
        }

        GrandProfileService profileService = Application.getInstance().GetProfileManager().GetGrandProfileService();
        profileService.ChangeCurrentProfile(vid);
        Application.getInstance().GetProfileManager().RefreshCurrentProfile();



        // When dealWebPassCheck2 returns true, the login waits for its callback and runs only if
        // wxPending is 0; any other outcome leaves the login unstarted.
        if (!dealWebPassCheck2(activity, enterprise, new PassCheckCallback() {
            @Override
            public void onPassCheck(long checkVid, int wxPending, int errorCode, int customPending) {
                if (wxPending == 0) {
                    loginToEnterprise(activity, enterprise, bEnableProgress, bJumpToEnterpriseView, cb, bWXQuickLogin, name, vid, password, bNormalUseLogout);
                }
            }
        })) {
            // 未设置自定义审查页面，直接走规范的登录流程
            loginToEnterprise(activity, enterprise, bEnableProgress, bJumpToEnterpriseView, cb, bWXQuickLogin, name, vid, password, bNormalUseLogout);
        }

    }

    /**
     * Starts the chosen login and, without waiting for its result, clears the document sessions
     * and the location cache, releases the work log, and asks IWorkLog to load a draft.
     */
    private void loginToEnterprise(Activity activity, EnterpriseEntity enterprise, boolean bEnableProgress, boolean bJumpToEnterpriseView, ICommonLoginCallback cb, boolean bWXQuickLogin, String name, long vid, String password, boolean bNormalUseLogout) {
        // && binds tighter than ||, so every enterprise that isSpecialEnterprise rejects uses
        // doProfileLogin. The special one does so only when trust is on and trust login is not
        // disabled; otherwise bNormalUseLogout picks the Outlook check over the token check.
        if (bWXQuickLogin && !AppConfig.trustLoginDisabled || !isSpecialEnterprise(enterprise)) {
            doProfileLogin(activity, vid, name, enterprise, bEnableProgress, cb, bJumpToEnterpriseView);
        } else if (bNormalUseLogout) {
            doProfileCheckOutlook2(activity, vid, name, password, enterprise, bEnableProgress,
                    cb, bJumpToEnterpriseView);
        } else {
            doProfileCheckToken2(activity, vid, name, password, enterprise, bEnableProgress,
                    cb, bJumpToEnterpriseView);
        }

        IWeDoc.get().clearSession();
        IWeDoc.get().clearSession_TcntDocSessionManager();
        LocationDataItem.clearCache();

        // 加载工作日志草稿
        IWorkLog.get().release("selectMyEnterprise");
        // The draft result is only logged, together with the vid.
        IWorkLog.get().loadDraft(new IGetWorkLogDraftJavaCallback() {
            @Override
            public void onResult(int errorCode, WwJournal.JournalEntry journalDraft) {
                Logger2.warn("EnterpriseService", "selectMyEnterprise loadDraft current vid=", vid, " errorCode=", errorCode);
            }
        });
    }

    /**
     * 检查Outlook用户名密码
     */
    private void doProfileCheckOutlook2(final Activity activity, final long vid, final String username, final String
            password, final EnterpriseEntity enterprise, final boolean bEnableProgress, final ICommonLoginCallback cb,
                                        final boolean bJumpToEnterpriseView) {
        // Checks Outlook credentials. 0 finishes the login. 54, 55 and 56 show a toast and reopen
        // the dialog in the Outlook form, where a cancel jumps back to the enterprise view. 57
        // shows a toast and reports to cb with that toast's text. Other codes go to
        // handleLoginError with an empty message.
        Logger2.debug("EnterpriseService", "doProfileCheckOutlook()", username, bJumpToEnterpriseView);
        DialogHelper.showProgress(activity, ResourceUtils.getString(2131829442));
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetLoginService()
                .CheckOutlook(username, password, new ICommonLoginCallback() {
                    @Override
                    public void onLogin(int result, int error, int error2, String msg) {
                        DialogHelper.dismissProgress(activity);
                        Logger2.warn("EnterpriseService", "doProfileCheckOutlook:", username, result, error, error2, msg);
                        if (result == 0) {
                            finishLogin(result, error, cb);
                        } else if (result == 54) {
                            ToastUtil.showToast(ResourceUtils.getString(2131829327));
                            showInputTokenDialog(activity, vid, username, enterprise, bEnableProgress
                                    , bJumpToEnterpriseView, true, new ICommonLoginCallback() {
                                        @Override
                                        public void onLogin(int errorCode, int wxError, int wxMsgType, String msg) {
                                            if (errorCode == -1) {
                                                jumpToEnterpriseView(activity, true);
                                            } else {
                                                if (cb != null) {
                                                    cb.onLogin(errorCode, wxError, wxMsgType, msg);
                                                }
                                            }
                                        }
                                    });
                        } else if (result == 56) {
                            ToastUtil.showToast(ResourceUtils.getString(2131829330));
                            showInputTokenDialog(activity, vid, username, enterprise, bEnableProgress
                                    , bJumpToEnterpriseView, true, new ICommonLoginCallback() {
                                        @Override
                                        public void onLogin(int errorCode, int wxError, int wxMsgType, String msg) {
                                            if (errorCode == -1) {
                                                jumpToEnterpriseView(activity, true);
                                            } else {
                                                if (cb != null) {
                                                    cb.onLogin(errorCode, wxError, wxMsgType, msg);
                                                }
                                            }
                                        }
                                    });
                        } else if (result == 55) {
                            ToastUtil.showToast(ResourceUtils.getString(2131829330));
                            showInputTokenDialog(activity, vid, username, enterprise, bEnableProgress
                                    , bJumpToEnterpriseView, true, new ICommonLoginCallback() {
                                        @Override
                                        public void onLogin(int errorCode, int wxError, int wxMsgType, String msg) {
                                            if (errorCode == -1) {
                                                jumpToEnterpriseView(activity, true);
                                            } else {
                                                if (cb != null) {
                                                    cb.onLogin(errorCode, wxError, wxMsgType, msg);
                                                }
                                            }
                                        }
                                    });
                        } else if (result == 57) {
                            ToastUtil.showToast(ResourceUtils.getString(2131829329));
                            if (cb != null) {
                                cb.onLogin(result, error, error2,
                                        ResourceUtils.getString(2131829329));
                            }
                        } else {
                            // The server message is dropped here, so handleLoginError picks its
                            // text from the codes alone.
                            handleLoginError(activity, result, error, error2, "", cb, bJumpToEnterpriseView);
                        }
                    }
                });
    }

    /**
     * 检查是否是特殊企业检查
     */
    private boolean isSpecialEnterprise(EnterpriseEntity enterprise) {
        // Returns true only when a profile exists and the corp id equals the one fixed value.
        // Every other enterprise takes the plain login path in loginToEnterprise and
        // selectEnterprise.
        boolean ret = false;
        if (MK.service(IAccount.class).isProfileExist() && 1970325010981265L == enterprise.getCorpid()) {
            ret = true;
        }
        return ret;
    }

    /**
     * Returns null unless the pending-and-URL test that checkDealWebPassCheck also uses passes.
     * startSecondVerifyCheck reads back the extras set here: the local flag must be true and the
     * vid positive for polling to start.
     */
    private static Intent getWebPassCheckIntent(Context context, EnterpriseEntity ent, int backType) {
        if (ent == null) {
            return null;
        }

        Intent intent = null;
        boolean hasCustomPending = false;
        String url = ent.getCustomCheckUrl();
        if (ent.isCustomCheckPending() && !StringUtils.isEmpty(url)) {
            hasCustomPending = true;
        }

        if (hasCustomPending) {
            intent = JsWebLauncher.obtainIntent(context,
                    ResourceUtils.getString(2131826489), url);
            intent.putExtra("Check_Pass_Local_Flag", true);
            intent.putExtra("Check_Pass_Vid", ent.getVid());
            intent.putExtra("Check_Pass_Next_MsgCode", backType);
        }

        return intent;
    }

    /**
     * Set while a Wx authorization is outstanding and cleared when its answer arrives; the same
     * object is the one passed to authorize.
     */
    private WxShareEngine.WxRespCallback wxSdkCallback = null;

    private boolean loginInProgress = false;

    /**
     * Same as the four-argument form with no listener.
     */
    public void doBindWeixin(final Context context, final boolean bIgnoreErrorHandler, final ILoginCallback callback) {
        doBindWeixin(context, bIgnoreErrorHandler, callback, null);
    }

    public void doBindWeixin(final Context context, final boolean bIgnoreErrorHandler, final ILoginCallback callback,
                              final DialogInterface.OnClickListener listener) {
        // With no network an alert is shown, and neither the callback nor the Wx SDK is used.
        if (!NetworkUtil.isNetworkConnected()) {
            DialogHelper.showAlertDialog(context, null,
                    ResourceUtils.getString(2131834023),
                    ResourceUtils.getString(2131823994),
                    null, listener);
            return;
        }

        // Handles the authorization answer and, when it succeeds, exchanges the code for a
        // binding.
        wxSdkCallback = new WxShareEngine.WxRespCallback() {
            @Override
            public void onWxSdkRespCallback(int result, final String code) {
                wxSdkCallback = null;
                // A non-empty code equal to the last one processed is ignored, so a second
                // delivery of the same answer does not bind twice.
                if (!StringUtils.isEmpty(code)
                        && StringUtils.isEqual(code, mCode)) {
                    Logger2.warn("EnterpriseService", "doBindWeixin dumplicate !!! ", code);
                    return;
                }
                mCode = code;

                // A result of 0 means authorized; the code is then exchanged by BindWxByCode.
                if (result == 0) {
                    DialogHelper.showProgress(context,
                            ResourceUtils.getString(2131822825));
                    final GrandProfileService service = Application.getInstance().GetProfileManager()
                            .GetGrandProfileService();
                    service.BindWxByCode("YOUR_WX_APP_ID", code, new ILoginCallback() {
                        @Override
                        public void onLogin(int errorCode, int wxError, int wxMsgType) {
                            Logger2.debug("EnterpriseService", "doBindWeixin() -->onLogin(): ",
                                    errorCode, wxError, wxMsgType);
                            DialogHelper.dismissProgress(context);
                            if (errorCode == 0) {
                                // SetNoNeedRefresh runs on success even when error handling is
                                // suppressed.
                                service.SetNoNeedRefresh();
                            }
                            // bIgnoreErrorHandler suppresses every dialog and toast below,
                            // including the success call to listener; callback still runs.
                            if (!bIgnoreErrorHandler) {
                                // Codes 32, 26 and 37 get their own alerts, which are given
                                // listener. Other nonzero codes get a toast, and success calls
                                // listener directly.
                                if (errorCode == 32) {
                                    DialogHelper.showAlertDialog(context, ResourceUtils.getString(2131834024), null,
                                            ResourceUtils.getString(2131823994), null, listener);
                                } else if (errorCode == 26) {
                                    DialogHelper.showAlertDialog(context, ResourceUtils.getString(2131822702), null,
                                            ResourceUtils.getString(2131823994), null, listener);
                                } else if (errorCode == 37) {
                                    DialogHelper.showAlertDialog(context, null,
                                            ResourceUtils.getString(2131826567),
                                            ResourceUtils.getString(2131823994),
                                            null, listener);
                                } else if(errorCode != 0) {
                                    ToastUtil.showToast(ResourceUtils.getString(2131822706));
                                } else if (listener != null) {
                                    // The stub DialogInterface and BUTTON_POSITIVE let a caller's
                                    // listener treat a silent success the same way as confirming
                                    // an alert.
                                    listener.onClick(new DialogInterface() {
                                        @Override
                                        public void cancel() {

                                        }

                                        @Override
                                        public void dismiss() {

                                        }
                                    }, DialogInterface.BUTTON_POSITIVE);
                                }
                            }

                            if (callback != null) {
                                callback.onLogin(errorCode, wxError, wxMsgType);
                            }
                        }
                    });
                } else {
                    wxSdkCallback = null;
                    // A result of -2 gets no toast; every other nonzero result does.
                    if (result != -2) {
                        ToastUtil.showToast(ResourceUtils.getString(2131822706));
                    }
                }
            }
        };

        Logger2.debug("EnterpriseService", "doBindWeixin ignoreError", bIgnoreErrorHandler);

        // If authorize returns false the request was not started, so an alert is shown and
        // wxSdkCallback stays set.
        if (!WxShareEngine.getInstance().authorize(wxSdkCallback)) {
            DialogHelper.showAlertDialog(context, null,
                    ResourceUtils.getString(2131829385),
                    ResourceUtils.getString(2131823994),
                    null, listener);
        }
    }

    /**
     * The common success tail of every login path. It records the local login time, clears
     * isLogining, notifies account message 1, and then calls cb with wxMsgType 0 and an empty
     * message, so cb never receives the original wxMsgType from here.
     */
    public void finishLogin(int errorCode, int wxError, ICommonLoginCallback cb) {
        IAccount.get().setLoginTimeLocal(System.currentTimeMillis());

        IAccount.get().setIsLogining(false);
        IAccount.get().notifyAccountMsg(1, -1);

        if (cb != null) {
            cb.onLogin(errorCode, wxError, 0, "");
        }
    }

    public void handleLoginError(Activity activityContext, final int errorCode, int wxError, int wxMsgType, String errMsg, final ICommonLoginCallback
            cb, boolean bJumpToEnterpriseView) {
        // Shows feedback for a failed login and then reports to cb. With no network the code is
        // replaced by 3 before anything else, so, for example, an errorCode of 5 while offline
        // shows the network toast and reaches cb as 3. cb must be non-null on the paths that call
        // it.
        Logger2.warn("EnterpriseService", "EnterpriseService handleLoginError", errorCode, wxMsgType, wxError, errMsg);

        IAccount.get().setIsLogining(false);

        // 无网络的情况
        int newError = errorCode;
        if (!NetworkUtil.isNetworkConnected()) {
            newError = 3;
        }

        // For 12 and 24 a server message takes priority over the disable dialog. In a
        // SuperActivity with no message, 24 shows its dialog and returns without calling cb or
        // jumping.
        if (newError == 12 || newError == 24) {
            if (activityContext instanceof SuperActivity) {
                if (!StringUtils.isEmpty(errMsg)) {
                    ToastUtil.showToast(errMsg);
                } else if (newError == 12) {
                    MK.service(IAccount.class).showForceDisableDialog(activityContext, 2131829271, null);
                } else if (newError == 24) {
                    MK.service(IAccount.class).showForceDisableDialog(activityContext, 2131829272, null);
                    return;
                } else {
                    ToastUtil.showToast("onLogin error:" + newError);
                }
            } else {
                if (!StringUtils.isEmpty(errMsg)) {
                    ToastUtil.showToast(errMsg);
                } else {
                    ToastUtil.showToast("onLogin error:" + newError);
                }
            }
        } else if (newError == 112) {
            // Code 112 skips every toast and only reports to cb and, if asked, jumps to the
            // enterprise view.
            cb.onLogin(newError, wxError, wxMsgType, errMsg);
            if (bJumpToEnterpriseView) {
                jumpToEnterpriseView(activityContext, true);
            }
            return;
        } else {
            // A server message becomes a toast when the flow is about to jump to the enterprise
            // view, and an alert when it stays.
            if (!StringUtils.isEmpty(errMsg)) {
                if (bJumpToEnterpriseView) {
                    ToastUtil.showToast(errMsg);
                } else {
                    DialogHelper.showAlertDialog(activityContext, null, errMsg,
                            ResourceUtils.getString(2131823994), null);
                }
            } else {
                // With no message the code picks the text. 25 shows nothing, and 108 and 109 show
                // nothing unless wxError matches one of the two special values.
                if (newError == 3 || newError == 4) {
                    ToastUtil.showToast(ResourceUtils.getString(2131829408));
                } else if (newError == 23) {
                    ToastUtil.showToast(ResourceUtils.getString(2131829253));
                } else if (newError == 26) {
                    ToastUtil.showToast(ResourceUtils.getString(2131829283));
                } else if (newError != 25) {
                    if (wxError == -18020001) {
                        ToastUtil.showToast(ResourceUtils.getString(2131829448));
                    } else if (wxError == -18020002) {
                        // The tip is formatted with ResourceUtils.getImei(). It falls back to a
                        // toast when there is no activity or showing the alert throws.
                        String errorTip = ResourceUtils.getString(2131829444, ResourceUtils.getImei());
                        try {
                            if (activityContext != null) {
                                DialogHelper.showAlertDialog(activityContext, null, errorTip, ResourceUtils.getString(2131829449), null, null, null);
                            } else {
                                ToastUtil.showToast(errorTip);
                            }
                        } catch (Throwable e) {
                            ToastUtil.showToast(errorTip);
                        }
                    } else if (newError != 108 && newError != 109) {
                        // Any other code uploads a log tagged with the gid when it is positive,
                        // else with the current time in milliseconds, and then toasts the raw
                        // code, for example "onLogin error:7".
                        String msg = System.currentTimeMillis() + "";
                        long gid = MK.service(IAccount.class).getGid();
                        if (gid > 0) {
                            msg = gid + "";
                        }
                        ConversationService.getService().AppReportLogForLoginFailure(msg);
                        Logger2.warn("EnterpriseService", "handleLoginError error AppReportLogForLoginFailure", msg);

                        ToastUtil.showToast("onLogin error:" + newError);
                    }
                }
            }
        }

        // Every path reaches this point except 112 and the early return for 24.
        cb.onLogin(newError, wxError, wxMsgType, errMsg);
        if (bJumpToEnterpriseView) {
            jumpToEnterpriseView(activityContext, true);
        }
    }

    /**
     * Counts the attempt under one id with a success or fail key, and files a detail record
     * carrying wxType and the error code.
     */
    private void reportLoginResult(boolean success, int wxType, int error) {
        if (success) {
            SS.reportCount(78502210, "enterprise_login_success", 1);
            SS.reportDetail(40162, 78502494, "enterprise_login_success", 1, "corp_login", wxType, error, "succ");
        } else {
            SS.reportCount(78502210, "enterprise_login_fail", 1);
            SS.reportDetail(40165, 78502494, "enterprise_login_fail", 1, "corp_login", wxType, error, "fail");
        }
    }

    /**
     * Refreshes the enterprise list, then gives jumpCallback an intent. When the refreshed list is
     * empty it logs out and passes the login screen. Otherwise it passes the screen
     * getJumpToEnterpriseIntent2 picks with entType 0. When the refresh fails it passes null with
     * the error code. The stored list is read rather than the callback's argument.
     */
    public static void getJumpIntentToEnterprise(Context context, JumpIntentCallback jumpCallback) {
        MK.service(IAccount.class).refreshMyEnterpriseList(new EnterpriseListCallback() {
            @Override
            public void onEnterpriseList(int errorCode, String extra, ArrayList<EnterpriseEntity> enterpriseList) {
                Logger2.debug("EnterpriseService", "getJumpIntentToEnterprise()-->refreshMyEnterpriseList():", errorCode);

                if (errorCode == 0) {
                    List<EnterpriseEntity> enterprises =
                            MK.service(IAccount.class).getMyEnterpriseList();
                    if (enterprises == null || enterprises.size() <= 0) {
                        // 没有有效企业，直接退回登录
                        doLogout(new ILogoutCallback() {
                            @Override
                            public void onLogout() {
                                // Account message 2 is notified after the logout and before the
                                // login intent is built.
                                IAccount.get().notifyAccountMsg(2, -1);
                                Intent intent = MK.service(IAccount.class).getLoginIntent(context, true, false);
                                jumpCallback.onResult(errorCode, intent);
                            }
                        });
                    } else {
                        Intent intent = EnterpriseService.getJumpToEnterpriseIntent2(
                                context, -1, 0, "");
                        jumpCallback.onResult(errorCode, intent);
                    }
                } else {
                    jumpCallback.onResult(errorCode, null);
                }
            }
        });
    }

    /**
     * 企业信息页展示上报
     */
    public static void reportLoginShowCorpNormalCard() {

        // getInstance is called only for its side effect, since getLoginType is static. Only
        // logins that are not by Wx and have type 2 or 3 are counted, each type under its own key.
        ActivationStore.getInstance();

        int loginType = ActivationStore.getLoginType();
        boolean isWxLogin = MK.service(IAccount.class).isLoginByWx();

        Logger2.debug("EnterpriseService", "handleLoginShowCorpNormalCardReport()", loginType, isWxLogin);
        if (!isWxLogin) {
            if (loginType == 2) {
                SS.reportCount(78502731, "phone_login_real_show", 1);
            }  else if (loginType == 3) {
                SS.reportCount(78502731, "phone_login_mail_real_show", 1);
            }
        }
    }

    /**
     * 进入企业上报
     */
    public static void reportLoginEnterRealCorp() {

        // Same selection as reportLoginShowCorpNormalCard, counted under the entry keys instead.
        ActivationStore.getInstance();

        int loginType = ActivationStore.getLoginType();
        boolean isWxLogin = MK.service(IAccount.class).isLoginByWx();

        Logger2.debug("EnterpriseService", "handleLoginEnterRealCorpReport()", loginType, isWxLogin);
        if (!isWxLogin) {
            if (loginType == 2) {
                SS.reportCount(78502731, "phone_login_real_in", 1);
                return;
            }  else if (loginType == 3) {
                SS.reportCount(78502731, "phone_login_mail_real_in", 1);
                return;
            }
        }
    }

    /**
     * 退出企业上报
     */
    public static void handleNotMyCorpExitReport(EnterpriseEntity enterprise) {
        // A null enterprise reports nothing; otherwise one count is filed, whichever enterprise it
        // is.
        if (enterprise == null) {
            return;
        }

        SS.reportCount(78502730, "login_find_real_exit", 1);
    }

    public static void jumpToEnterpriseSearchResultView(final Activity activity, List<EnterpriseEntity>
            enterpriseList) {
        // Tallies status 2, the statuses isStatusOneOrThree accepts, and status 9, ignoring the
        // rest, then opens a screen. When none count it opens nothing. Exactly one counted with
        // status 2 or 9 opens that enterprise's page. With no status 2 it opens the type 3 list,
        // otherwise the type 2 list. For example, a single status 1 entry leads to the type 3
        // list.
        int status2Count = 0;
        int status1or3Count = 0;
        int status9Count = 0;
        int validCount = 0;
        for (EnterpriseEntity ent : enterpriseList) {
            if (2 == ent.getStatus()) {
                status2Count++;
                validCount++;
            } else if (EnterpriseEntity.isStatusOneOrThree(ent)) {
                status1or3Count++;
                validCount++;
            } else if (9 == ent.getStatus()) {
                status9Count++;
                validCount++;
            }
        }
        Logger2.debug("EnterpriseService", "jumpToEnterpriseSearchResultView():",
                validCount, status2Count, status1or3Count, status9Count);
        if (validCount <= 0) {
            return;
        }

        if (validCount == 1 && (status2Count == 1 || status9Count == 1)) {

            // Uses the first list entry. If its status is neither 2 nor 9, control falls through
            // to the type 2 list.
            EnterpriseEntity ent = enterpriseList.get(0);
            if (ent.getStatus() == 2) {
                Logger2.debug("EnterpriseService", "jumpToEnterpriseSearchResultView() open NormalEnterpriseInfoActivity.");
                Intent intent = NormalEnterpriseInfoActivity.obtainIntent(activity, ent,
                        2, false, -1, false);
                activity.startActivity(intent);
                return;
            } else if (ent.getStatus() == 9) {
                // Status 9 can open nothing when getEnterpriseIntent returns null.
                startEnterpriseActivity(activity, ent, false);
                return;
            }

        } else if (status2Count <= 0 && (status1or3Count > 0 || status9Count > 0)) {
            // The entries reach the list screen through the engine, not the intent, so they are
            // stored before the activity starts.
            EnterpriseManagerEngine.getInstance().setEnterpriseEntityList(enterpriseList);
            Intent intent = new Intent(activity, EnterpriseSearchResultListActivity.class);
            intent.putExtra("Is_Back_Home", false);
            intent.putExtra("enterprise_list_page_type", 3);
            activity.startActivity(intent);
            return;
        }
        Logger2.debug("EnterpriseService", "jumpToEnterpriseSearchResultView() open EnterpriseSearchResultListActivity.");

        EnterpriseManagerEngine.getInstance().setEnterpriseEntityList(enterpriseList);
        Intent intent = new Intent(activity, EnterpriseSearchResultListActivity.class);
        intent.putExtra("Is_Back_Home", false);
        intent.putExtra("enterprise_list_page_type", 2);
        activity.startActivity(intent);

    }


    public static void jumpToEnterpriseView(Activity activity, boolean bFinishAll) {
        jumpToEnterpriseView(activity, bFinishAll, "", -1);
    }

    public static void jumpToEnterpriseView(Activity activity, boolean bFinishAll, String backToType, int requestCode) {
        // A null activity is only logged. An empty or missing enterprise list leads to a logout,
        // then notifies message 2, opens the login screen and finishes the activity. Otherwise the
        // screen chosen with entType 2 is started.
        if (activity == null) {
            Logger2.warn("EnterpriseService", "jumpToEnterpriseView activity is null");
            return;
        }

        List<EnterpriseEntity> enterpriseList =
                MK.service(IAccount.class).getMyEnterpriseList();
        if (enterpriseList == null || enterpriseList.size() <= 0) {
            Logger2.warn("EnterpriseService", "jumpToEnterpriseView enterprise list is empty! back to login...");
            doLogout(new ILogoutCallback() {
                @Override
                public void onLogout() {
                    IAccount.get().notifyAccountMsg(2, -1);
                    MK.service(IAccount.class).startLoginActivity(activity, true, false);
                    activity.finish();
                }
            });
            return;
        }
        ResourceUtils.startIntent(getJumpToEnterpriseIntent2(activity, requestCode, 2, backToType));
    }

    /**
     * Starts nothing when getEnterpriseIntent returns null; in the missing-auth case its toast has
     * already been shown.
     */
    private static void startEnterpriseActivity(Context context, EnterpriseEntity enterprise, boolean fromSearchList) {
        Intent intent = getEnterpriseIntent(context, enterprise, fromSearchList);
        if (intent == null) {
            return;
        } else {
            context.startActivity(intent);
        }
    }

    public GrandProfileService getGrandProfileService() {
        return Application.getInstance().GetProfileManager().GetGrandProfileService();
    }

    /**
     * getTeamService and getInvoiceService go through the current profile and so need one to
     * exist; getGrandProfileService does not.
     */
    public TeamService getTeamService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetTeamService();
    }

    public InvoiceService getInvoiceService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetInvoiceService();
    }

    public void selectMyEnterprise(final Activity activityContext, final EnterpriseEntity enterprise,
                                   final boolean bEnableProgress, final ICommonLoginCallback cb) {
        selectEnterprise(activityContext, enterprise, bEnableProgress, true, (errorCode, wxError, wxMsgType, msg) -> {
            if (cb != null) {
                cb.onLogin(errorCode, wxError, wxMsgType, msg);
            }
            // switched: the jobs of entering the enterprise run over the main screen
            if (errorCode == 0) {
                // findActivity may find no main activity, in which case the caller's activity
                // hosts the jobs. The jobs start only after cb has already been told.
                Activity main = ILaunch.get().findActivity(ILaunch.get().getWwMainActivityClass());
                PreEnterpriseEnterJobDispatcher.instance.start(main != null ? main : activityContext, null);
            }
        });
    }

    /**
     * Wraps one enterprise in a list for markEnterprisesNewState; a null enterprise does nothing.
     */
    public void markEnterpriseNewState(EnterpriseEntity enterprise, int position) {
        if (enterprise == null) {
            return;
        }

        ArrayList<EnterpriseEntity> enterpriseList = new ArrayList<EnterpriseEntity>();
        enterpriseList.add(enterprise);
        markEnterprisesNewState(enterpriseList, position);
    }

    public void refreshCorpAdminInfo(final EnterpriseEntity entity, final DataLoadListener listener) {
        // On success with parseable data, counts the application records with status 1 into the
        // entity's position and returns the entity; for example, statuses 1, 2 and 1 give 2.
        // Otherwise the listener gets null with the error code. listener is called on every path
        // and must be non-null.
        getTeamService().RefreshCorpAdminInfo(new IGetCorpAdminInfoCallback() {

            @Override
            public void onResult(int errorCode, byte[] data) {
                if (errorCode == 0) {
                    CorpAdminInfo info = TeamService.parseCorpAdminInfo(data);
                    if (info != null) {
                        if (entity != null && info.applications != null) {
                            int position = 0;
                            for (ApplicationRecord record : info.applications) {
                                if (record != null && record.status == 1) {
                                    position++;
                                }
                            }
                            entity.setPosition(position);
                        }
                        listener.onDataLoaded(errorCode, entity);
                        return;
                    }
                }
                listener.onDataLoaded(errorCode, null);
            }
        });
    }

    public void loadApplications(final ListLoadListener listener) {
        // The listener always gets a list, sorted by sortApplications, which is empty when the
        // request fails or parses to nothing.
        getTeamService().GetCorpAdminInfo(new IGetCorpAdminInfoCallback() {

            @Override
            public void onResult(int errorCode, byte[] data) {
                ArrayList<ApplicationItem> applications = new ArrayList<ApplicationItem>();
                if (errorCode == 0) {
                    CorpAdminInfo info = TeamService.parseCorpAdminInfo(data);
                    if (info != null && info.applications != null) {
                        for (ApplicationRecord app : info.applications) {
                            applications.add(new ApplicationItem(app));
                        }
                    }
                }
                sortApplications(applications);
                listener.onListLoaded(errorCode, applications);
            }
        });
    }

    public Invoice[] getInvoiceList(boolean bMonth, IGetInvoiceListCallback cb) {
        return getInvoiceService().GetInvoiceList(bMonth, cb);
    }

    public void agreeApply(final Activity activity, final ApplicationItem applicationItem,
                           final ICommonResultCallback cb) {
        // Accepts the application (true) and, on success, replaces the item's record with the one
        // returned; if the bytes do not parse, the old record is kept. On failure the server
        // message or a default string is toasted. cb runs in both cases.
        DialogHelper.showProgress(activity, ResourceUtils.getString(2131830960));
        getTeamService().AcceptApplication(true, applicationItem.record, new IAcceptApplicationCallback() {
            @Override
            public void onResult(int errorCode, byte[] data, String msg) {
                DialogHelper.dismissProgress(activity);

                if (errorCode == 0) {
                    ApplicationRecord record = null;
                    try {
                        record = ApplicationRecord.parseFrom(data);
                    } catch (Exception e) {
                    }
                    if (record != null) {
                        applicationItem.record = record;
                    }
                } else {
                    if (msg != null) {
                        ToastUtil.showToast(msg);
                    } else {
                        ToastUtil.showToast(2131830785);
                    }
                }
                cb.onResult(errorCode);
            }
        });
    }

    /**
     * Same as agreeApply but with the accept flag false.
     */
    public void refuseApply(final Activity activity, final ApplicationItem applicationItem,
                            final ICommonResultCallback cb) {
        DialogHelper.showProgress(activity, ResourceUtils.getString(2131830960));
        getTeamService().AcceptApplication(false, applicationItem.record, new IAcceptApplicationCallback() {
            @Override
            public void onResult(int errorCode, byte[] data, String msg) {
                DialogHelper.dismissProgress(activity);
                if (errorCode == 0) {
                    ApplicationRecord record = null;
                    try {
                        record = ApplicationRecord.parseFrom(data);
                    } catch (Exception e) {
                    }
                    if (record != null) {
                        applicationItem.record = record;
                    }
                } else {
                    if (msg != null) {
                        ToastUtil.showToast(msg);
                    } else {
                        ToastUtil.showToast(2131830785);
                    }
                }
                cb.onResult(errorCode);
            }
        });
    }

    public GrandLogin.VirtualRecommCorpVidInfo getRoomRecommCorpInfo() {
        return getGrandProfileService().GetRoomRecommCorpInfo();
    }

    public void debugSetWebPassCheckStatus(boolean pass, ICheckUserPassCallback callback) {
        // Needs a current enterprise. The static event is posted before the service is asked to
        // set the pass state for that vid.
        EnterpriseEntity entity = MK.service(IAccount.class).getCurrentEnterpriseEntity();
        if (entity == null) {
            return;
        }

        ResourceUtils.getEventBus().postEvent("TOPIC_STATIC_EVENT",
                1, 0, 0, null);
        long vid = entity.getVid();
        getGrandProfileService().DebugSetWebPassCheckStatus(vid, pass, callback);
    }

    public void checkRealName(String name, ICommonResultCallback cb) {
        getGrandProfileService().CheckRealName(name, cb);
    }

    public void createCorp(EnterpriseEntity enterprise, ICreateCorpInfoCallback cb) {
        // The result is forwarded first; after that, non-publish builds also toast a non-null
        // error message.
        getGrandProfileService().CreateCorp(enterprise.getEnterpriseShortName(), enterprise.getOwnerName(), new ICreateCorpInfoCallback() {
            @Override
            public void onResult(int errorCode, long vid, String msg, int type) {
                cb.onResult(errorCode, vid, msg, type);

                if (!AppConfig.IS_PUBLISH && errorCode != 0 && msg != null) {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

    public void initInviteCorp(GrandLogin.InitInviteCorp inviteCorp, IInitVirtualCorpCallback cb) {
        getGrandProfileService().InitInviteCorp(inviteCorp, cb);
    }

    public void createRealCorp(CreateRealCorp corpInfo, ICreateRealCorpCallback cb) {
        getGrandProfileService().CreateRealCorp(corpInfo, cb);
    }

    public void uploadImage(String file, IUploadImageCallback cb) {
        getGrandProfileService().UploadImage(file, cb);
    }

    public void markEnterprisesNewState(List<EnterpriseEntity> enterpriseList, int position) {
        // position 0 clears both new flags, 1 clears only newHelpselfCorp, and 2 clears only
        // newVirtualInvite. Any other value clears neither, yet still writes each brief info back
        // through updateCorpInfo.
        if (enterpriseList == null || enterpriseList.size() <= 0) {
            return;
        }
        Logger2.debug("EnterpriseService", "markSelfHelpEnterpriseNewState()", position);
        EnterpriseEntity entityTemp = null;
        GrandLogin.CorpBriefInfo briefInfoTemp = null;
        GrandProfileService profileService = getGrandProfileService();
        for (EnterpriseEntity enterpriseEntity : enterpriseList) {
            entityTemp = enterpriseEntity;
            briefInfoTemp = entityTemp.getCorpBriefInfo();
            if (position == 0 || position == 1) {
                briefInfoTemp.newHelpselfCorp = false;
            }
            if (position == 0 || position == 2) {
                briefInfoTemp.newVirtualInvite = false;
            }
            profileService.updateCorpInfo(briefInfoTemp);
        }
    }

    public void selectEnterprise(Activity activityContext, EnterpriseEntity enterprise, boolean bEnableProgress
                                , boolean bJumpToEnterpriseView, ICommonLoginCallback cb) {

        // Clearing pendingTokenAction first drops any token dialog that an earlier selection
        // deferred.
        EnterpriseFlags.pendingTokenAction = null;

        // Being offline is only logged; the attempt goes on.
        if (!NetworkUtil.isNetworkConnected()) {
            Logger2.warn("EnterpriseService", "Exception. selectMyEnterprise(): NetworkUtil.isNetworkConnected()" +
                    " == false");
        }
        // A null enterprise, or a vid of 0 below, returns without calling cb.
        if (enterprise == null) {
            Logger2.warn("EnterpriseService", "selectMyEnterprise entity is null");
            return;
        }

        long vid = enterprise.getVid();
        if (vid == 0) {
            Logger2.warn("EnterpriseService", "selectMyEnterprise(): vid err", vid);
            return;
        }

        boolean bWXQuickLogin = enterprise.getCorpBriefInfo().trust;
        String name = "";
        // The prefilled name comes from mail, else from corpMail, cut at '@' when that sits past
        // index 0, else from englishName. For example, a mail whose '@' sits at index 5 yields its
        // first five characters. Any exception, such as missing staff info, leaves name as it was
        // set so far.
        try {
            Logger2.debug("EnterpriseService", "selectMyEnterprise()", enterprise.getCorpBriefInfo().staffInfo.mail,
                    enterprise.getCorpBriefInfo().staffInfo.corpMail);
            name = enterprise.getCorpBriefInfo().staffInfo.mail;
            if (StringUtils.isEmpty(name)) {
                name = enterprise.getCorpBriefInfo().staffInfo.corpMail;
            }
            int position = name.indexOf("@");
            if (position > 0) {
                name = name.substring(0, position);
            }

            if (StringUtils.isEmpty(name)) {
                name = enterprise.getCorpBriefInfo().staffInfo.englishName;
            }
        } catch (Exception e) {
        }

        // Same test as in loginToEnterprise: most enterprises go straight to handleLoginRequest2.
        // The special one without usable trust asks for credentials first, and its callback clears
        // the start-login flag and posts 101 before relaying the result.
        if (bWXQuickLogin && !AppConfig.trustLoginDisabled || !isSpecialEnterprise(enterprise)) {
            Logger2.debug("EnterpriseService", "selectMyEnterprise():", enterprise.getCorpid(), vid, name, bWXQuickLogin);
            handleLoginRequest2(activityContext, vid, name, "", false, enterprise, bEnableProgress,
                    bJumpToEnterpriseView, cb);
        } else {
            showInputTokenDialog(activityContext, vid, name, enterprise, bEnableProgress, bJumpToEnterpriseView,
                    false, new ICommonLoginCallback() {
                        @Override
                        public void onLogin(int errorCode, int wxError, int wxMsgType, String msg) {
                            IAccount.get().setEnterpriseStartLogin(false);
                            ResourceUtils.getEventBus().postEvent("EVENT_ROTATEH_END", 101, 0, 0, null);
                            if(cb!=null) {
                                cb.onLogin(errorCode, wxError, wxMsgType, msg);
                            }
                        }
                    });
        }
    }

    public EnterpriseEntity getJoinedEnterpriseEntity(long vid) {
        // Returns the first entry that has a valid status, status 2 and the given vid, or null.
        EnterpriseEntity enterprise = null;
        List<EnterpriseEntity> enterpriseList = MK.service(IAccount.class).getMyEnterpriseList();
        if (enterpriseList != null && enterpriseList.size() > 0) {
            Logger2.debug("EnterpriseService", "getMyEnterpriseList():", enterpriseList.size());
            for (EnterpriseEntity entity : enterpriseList) {
                if (!EnterpriseEntity.isValidStatus(entity.getStatus())) {
                    continue;
                }
                if (entity.getStatus() == 2 && entity.getVid() == vid) {
                    enterprise = entity;
                    break;
                }
            }
        } else {
            Logger2.warn("EnterpriseService", "getMyEnterpriseList() enterpriseList.size() <= 0");
        }
        return enterprise;
    }

    /**
     * Compares the argument with each entry's corp id, not its vid. The first match wins, and null
     * is returned when none matches.
     */
    public EnterpriseEntity getEnterpriseById(long vid) {
        EnterpriseEntity enterprise = null;
        List<EnterpriseEntity> list = MK.service(IAccount.class).getMyEnterpriseList();
        if (list != null && list.size() > 0) {
            for (EnterpriseEntity entity : list) {
                if (entity != null && entity.getCorpid() == vid) {
                    enterprise = entity;
                    break;
                }
            }
        }
        return enterprise;
    }

    /**
     * Returns the first entry whose vid matches, or null.
     */
    public EnterpriseEntity getEnterpriseByVid(long vid) {
        EnterpriseEntity enterprise = null;
        List<EnterpriseEntity> list = MK.service(IAccount.class).getMyEnterpriseList();
        if (list != null && list.size() > 0) {
            for (EnterpriseEntity entity : list) {
                if (entity != null && entity.getVid() == vid) {
                    enterprise = entity;
                    break;
                }
            }
        }
        return enterprise;
    }

    public void ChangeVirtualCorp(long vid, long corpid, ISuccessCallback cb) {
        // Without a profile it returns and cb is never called.
        if (!MK.service(IAccount.class).isProfileExist()) {
            return;
        }
        getTeamService().ChangeVirtualCorp(vid, corpid, cb);
    }

    public void GetCorpCreatorAndAdminList(final CorpOwnerCallback callback) {
        // Without a profile it returns and callback is never called.
        if (!MK.service(IAccount.class).isProfileExist()) {
            return;
        }
        getTeamService().getCorpSuperAdmin(new ICommonLongArrayCallback() {
            @Override
            public void onResult(int errorCode, String msg, long creator, long[] admins) {
                Logger2.debug("EnterpriseService", "GetCorpCreatorAndAdminList()-->getCorpSuperAdmin():", errorCode, creator, admins == null ? "null" : admins.length);
                if (errorCode != 0) {
                    callback.onError(errorCode);
                    return;
                }
                // 获取创建者和企业管理员的详细信息
                final int count = admins == null ? 0 : admins.length;
                // The creator is appended after the admins so that one lookup fetches them all.
                // For example, admins {a, b} give ids {a, b, creator}, and a null admins array
                // gives just {creator}.
                long[] ids = new long[count + 1];
                for (int i = 0; i < count; i++) {
                    ids[i] = admins[i];
                }
                ids[count] = creator;

                IUserManager.get().getUserByIdWithScene(ids, 4, 0L, new IGetUserByIdCallback() {
                    @Override
                    public void onResult(int errorCode, User[] data) {
                        Logger2.debug("EnterpriseService", "GetCorpCreatorAndAdminList()-->getUserByIdWithScene():", errorCode, data == null ? "null" : data.length);
                        // When the lookup fails, only a warning is logged and callback is not
                        // called.
                        if (errorCode != 0 || data == null || data.length < 1) {
                            Logger2.warn("EnterpriseService", "getUserByIdWithScene error", errorCode);
                            return;
                        }
                        List<IContactItem> admins = new ArrayList<IContactItem>();
                        IContactItem creatorItem = null;
                        for (User user : data) {
                            IContactItem item = IContact.get().initContactItem(
                                    1, user, false);
                            // A user whose remote id equals creator becomes the creator item, and
                            // every other user becomes an admin. If the creator is absent from
                            // data, creatorItem stays null.
                            if (user.getRemoteId() == creator) {
                                creatorItem = item;
                            } else {
                                admins.add(item);
                            }
                        }
                        callback.onCorpOwnersLoaded(creatorItem, ListUtils.toArray(admins, IContactItem.class));
                    }
                });
            }
        });
    }

    /**
     * Without a profile it returns and callback is never called; otherwise the result is logged
     * and relayed unchanged.
     */
    public void OperateCorpAdmin(int operation, long[] vids, final ICommonLongArrayCallback callback) {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return;
        }
        getTeamService().opererationCorpAdmin(operation, vids, new ICommonLongArrayCallback() {
            @Override
            public void onResult(int errorCode, String msg, long creator, long[] admins) {
                Logger2.warn("EnterpriseService", "OpererationCorpAdmin()->onResult", errorCode);
                callback.onResult(errorCode, msg, creator, admins);
            }
        });
    }

    public void dismissCorp(long vid, long corpid, final Callback22<Integer, String> callback) {
        getGrandProfileService().DismissCorp(vid, corpid, new ICreateCorpInfoCallback() {
            @Override
            public void onResult(int errorCode, long vid, String name, int type) {
                callback.call(errorCode, name);
            }
        });
    }

    public void cancelMyEnterprise2(final long vid, final int position, final ICommonResultCallback cb) {
        Logger2.debug("EnterpriseService", "cancelMyEnterprise():", vid, position);
        getGrandProfileService().CancelCorp(vid, position, new ICreateCorpInfoCallback() {
            @Override
            public void onResult(int errorCode, long vid, String name, int type) {
                Logger2.debug("EnterpriseService", "cancelMyEnterprise CancelCorp errorCode: ", errorCode);
                cb.onResult(errorCode);
            }
        });
    }

    public void getInviteContent(int bizid, int vid, IGetCorpInviteContentCallback cb) {
        Logger2.debug("EnterpriseService", "getInviteContent():", bizid, vid);
        getTeamService().GetInviteContent(bizid, vid, cb);
    }

    public void deleteMyEnterprise(long vid, long corpid, String reason, final ICommonResultCallback cb) {
        Logger2.debug("EnterpriseService", "deleteMyEnterprise():", vid, corpid, reason);
        getGrandProfileService().DeleteCorp(vid, corpid, reason, new ICreateCorpInfoCallback() {
            @Override
            public void onResult(int errorCode, long vid, String name, int type) {
                Logger2.debug("EnterpriseService", "deleteMyEnterprise DeleteCorp errorCode: ", errorCode);
                cb.onResult(errorCode);
            }
        });
    }

    public void resendApplication(final long vid, AppliInfo appInfo, final ICommonResultCallback cb) {
        Application.getInstance().GetProfileManager().GetGrandProfileService()
                .ReSendApplication(vid, appInfo, new ICreateCorpInfoCallback() {
                    @Override
                    public void onResult(int errorCode, long vid, String name, int type) {
                        cb.onResult(errorCode);
                    }
                });
    }

    public void deleteOrCancelEnterprise2(long vid, long corpid, int position, boolean bCancel, final String reason,
                                          final ICommonResultCallback cb) {
        // bCancel picks the cancel path, which hands corpid and position to cancelMyEnterprise2;
        // otherwise DeleteCorp runs with vid, corpid and reason. cb2 posts the enterprise-exit
        // event after relaying the result, and it allows a null cb.
        Logger2.debug("EnterpriseService", "deleteOrCancelEnterprise():", vid, corpid, position, bCancel, reason);

        GrandProfileService profileService = getGrandProfileService();

        final ICommonResultCallback cb2 = new ICommonResultCallback() {
            @Override
            public void onResult(int errorCode) {
                if (cb != null) {
                    cb.onResult(errorCode);
                }
                ResourceUtils.getEventBus().postEvent("TOPIC_ENTERPRISE_EXIT", 0, 0, 0, null);
            }
        };

        if (!bCancel) {
            deleteMyEnterprise(vid, corpid, reason, cb2);
        } else {
            cancelMyEnterprise2(corpid, position, cb2);
        }
    }

    public void sendClaimCorpMail(String corpEmail, ICommonResultCallback resultCallback) {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return;
        }

        getTeamService().SendClaimCorpMail(corpEmail, resultCallback);
    }

    public void confirmRejectApplication(long corpid, final ICommonResultCallback cb) {
        getGrandProfileService().ConfirmRejectApplication(corpid, new ICreateCorpInfoCallback() {
            @Override
            public void onResult(int errorCode, long vid, String name, int type) {
                cb.onResult(errorCode);
            }
        });
    }

    public void fetchCorpBriefInfo(final long corpid, final IGetCorpBriefInfoCallback callback) {
        // The fetched brief info is stored locally only when it belongs to the current corp, and
        // the callback, which may be null, gets the result either way. Without a profile nothing
        // runs.
        if (!MK.service(IAccount.class).isProfileExist()) {
            return;
        }

        getTeamService().getCorpBriefInfoByCorpid(corpid, new IGetCorpBriefInfoCallback() {
            @Override
            public void onResult(int errorCode, CorpBriefInfo corpBriefInfo) {
                if (errorCode == 0 && corpBriefInfo != null &&
                        corpBriefInfo.corpid == MK.service(IAccount.class).getCorpId()) {
                    getGrandProfileService().updateCorpInfo(corpBriefInfo);
                }
                if (callback != null) {
                    callback.onResult(errorCode, corpBriefInfo);
                }
            }
        });
    }

    public void modifyCorpDescription(final EnterpriseEntity entity, final String description,
                                      final DataLoadListener listener) {
        // When offline, checkNetworkOrCallback has already scheduled the listener with -1, so this
        // just returns. Otherwise the description is written into the current profile's CorpConfig
        // before config type 2 is sent. On success the profile is refreshed and the entity
        // updated.
        if (checkNetworkOrCallback(entity, listener)) {
            return;
        }

        final Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
        final CorpConfig corpInfo = profile.getCorpInfo();
        corpInfo.description = description;
        getTeamService().ModifyCorpConfig(2, corpInfo,
                new ICommonStringCallback() {
                    @Override
                    public void onResult(int errorCode, String extra) {
                        if (errorCode == 0) {
                            profile.refreshCorpInfo();
                            entity.setCorpDesc(description);
                        }
                        listener.onDataLoaded(errorCode, entity);
                    }
                });
    }

    public void modifyCorpLogo(final EnterpriseEntity entity, final String path, final DataLoadListener listener) {
        // The new logo string is read back from the returned config bytes. If they do not parse,
        // the profile is still refreshed but the entity keeps its old logo.
        if (checkNetworkOrCallback(entity, listener)) {
            return;
        }

        final Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
        final CorpConfig corpInfo = profile.getCorpInfo();
        getTeamService().ModifyCorpLogo(corpInfo, path, new IModifyCorpInfoCallback() {
            @Override
            public void onResult(int errorCode, byte[] data) {
                if (errorCode == 0) {
                    profile.refreshCorpInfo();
                    CorpConfig configTemp = null;
                    try {
                        configTemp = CorpConfig.parseFrom(data);
                    } catch (Exception e) {
                    }
                    if (configTemp != null) {
                        entity.setCorpLogo(new String(configTemp.logo));
                    }
                }
                listener.onDataLoaded(errorCode, entity);
            }
        });
    }

    public void modifyCorpAcceptApply(final EnterpriseEntity entity, final boolean bAcceptApply,
                                      final DataLoadListener listener) {
        // Same pattern as modifyCorpDescription, with type 0 and isAccepted.
        if (checkNetworkOrCallback(entity, listener)) {
            return;
        }

        final Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
        final CorpConfig corpInfo = profile.getCorpInfo();
        corpInfo.isAccepted = bAcceptApply;
        getTeamService().ModifyCorpConfig(0, corpInfo,
                new ICommonStringCallback() {
                    @Override
                    public void onResult(int errorCode, String extra) {
                        if (errorCode == 0) {
                            profile.refreshCorpInfo();
                            entity.setAccepted(bAcceptApply);
                        }
                        listener.onDataLoaded(errorCode, entity);
                    }
                });
    }

    public void modifyCorpJoinNeedVerify(final EnterpriseEntity entity, final boolean bVerify,
                                         final DataLoadListener listener) {
        // Same pattern as modifyCorpDescription, with type 1 and joinNeedVerify.
        if (checkNetworkOrCallback(entity, listener)) {
            return;
        }

        final Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
        final CorpConfig corpInfo = profile.getCorpInfo();
        corpInfo.joinNeedVerify = bVerify;
        getTeamService().ModifyCorpConfig(1, corpInfo, new ICommonStringCallback() {
            @Override
            public void onResult(int errorCode, String extra) {
                if (errorCode == 0) {
                    profile.refreshCorpInfo();
                    entity.setJoinNeedVerify(bVerify);
                }
                listener.onDataLoaded(errorCode, entity);
            }
        });
    }

    public void modifyVirtualCorpInfo(String corpName, String userName, String position, String userLogo, ICommonResultCallback callback) {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return;
        }

        getTeamService().ModifyVirtualCorpInfo(corpName, userName, position, userLogo, callback);
    }

    public void modifyCorpConfig(int type, CorpConfig corpInfo, final ResultCallback4<Integer> callback) {
        // A null corpInfo returns without calling callback. On success the current profile's corp
        // info is refreshed before callback runs.
        if (corpInfo == null) {
            return;
        }

        final Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
        getTeamService().ModifyCorpConfig(type, corpInfo, new ICommonStringCallback() {
            @Override
            public void onResult(int errorCode, String extra) {
                if (errorCode == 0) {
                    profile.refreshCorpInfo();
                }
                callback.onCallback(errorCode);
            }
        });
    }

    /**
     * Same as modifyCorpConfig, but it also passes on the service's extra string.
     */
    public void modifyCorpConfigWithMessage(int type, CorpConfig corpInfo, final Callback22<Integer, String> callback) {
        if (corpInfo == null) {
            return;
        }

        final Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
        getTeamService().ModifyCorpConfig(type, corpInfo, new ICommonStringCallback() {
            @Override
            public void onResult(int errorCode, String extra) {
                if (errorCode == 0) {
                    profile.refreshCorpInfo();
                }
                callback.call(errorCode, extra);
            }
        });
    }

    public void modifyCorpConfigWithChangeInfo(HalfChangeInfo changeInfo, CorpConfig corpInfo, Callback22<Integer,
            String> callback) {

        // Returns without any callback when either argument is null.
        if (corpInfo == null || changeInfo == null) {
            return;
        }

        final Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
        getTeamService().ModifyCorpConfigWithChangeInfo(changeInfo, corpInfo, new ICommonStringCallback() {
            @Override
            public void onResult(int errorCode, String extra) {
                if (errorCode == 0) {
                    profile.refreshCorpInfo();
                }
                callback.call(errorCode, extra);
            }
        });

    }

    public void markApplicationRecordsRead(List<Long> corpids, final ICommonResultCallback callback) {
        getTeamService().MarkApplicationRecordsRead(corpids, new IModifyCorpInfoCallback() {
            @Override
            public void onResult(int errorCode, byte[] data) {
                Logger2.debug("EnterpriseService", "markApplicationRecordsRead", errorCode);
                callback.onResult(errorCode);
            }
        });
    }

    public void refreshApplicationRecord(ApplicationRecord record, final ApplicationRecordCallback callback) {
        // callback gets an ApplicationItem only on success with parseable bytes; otherwise it gets
        // null with the error code.
        getTeamService().RefreshApplicationRecord(record, new IApplicationRecordCallback() {

            @Override
            public void onResult(int errorCode, byte[] data) {
                Logger2.debug("EnterpriseService", "refreshApplicationRecord() --> onResult(): ", errorCode);
                if (errorCode == 0) {
                    ApplicationRecord record = null;
                    try {
                        record = ApplicationRecord.parseFrom(data);
                    } catch (Exception e) {
                    }
                    if (record != null) {
                        ApplicationItem application = new ApplicationItem(record);
                        callback.onResult(errorCode, application);
                        return;
                    }
                }
                callback.onResult(errorCode, null);
            }
        });
    }

    public boolean canCreateCrop() {
        return Application.getInstance().GetProfileManager().GetGrandProfileService().canCreateCrop();
    }


    public boolean checkWeixinExpire(final Activity activity, String content, String leftBtn, String rightBtn, final
    CorpCallbacks.CorpInfoCallback callback) {
        // Returns true at once when the Wx binding exists, has not expired and needs no refresh.
        // Otherwise it shows a confirm dialog and returns false. Confirming rebinds through
        // doBindWeixin with error dialogs on and reports (0, errorCode, wxErrorCode); declining
        // reports (-1, -1, 0).
        GrandProfileService service = Application.getInstance().GetProfileManager().GetGrandProfileService();
        if (!service.IsWXNeedRefresh() && service.isBindWx() && !service.IsWXExpired()) {
            return true;
        }
        SS.reportCount(78503114, "login_again_guide_alert", 1);
        DialogHelper.showConfirmDialog(activity, "", content, rightBtn, leftBtn, new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        SS.reportCount(78503114, "login_again_guide_alert_ok", 1);
                        GrandProfileService service = Application.getInstance().GetProfileManager()
                                .GetGrandProfileService();
                        doBindWeixin(activity, false, new ILoginCallback() {
                            @Override
                            public void onLogin(int errorCode, int wxErrorCode, int wxMsgType) {
                                // On success the account's Wx info is updated and a toast shown
                                // before the callback runs.
                                if (errorCode == 0) {
                                    MK.service(IAccount.class).updateWxInfo();
                                    ToastUtil.showToast(2131822820, 2);
                                }
                                if (callback != null) {
                                    callback.commonCallback(0, errorCode, wxErrorCode, null, null);
                                }
                            }
                        });
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        SS.reportCount(78503114, "login_again_guide_alert_cancel", 1);
                        if (callback != null) {
                            callback.commonCallback(-1, -1, 0, null, null);
                        }
                        break;
                }
            }
        });
        return false;
    }

    /**
     * Runs the common finishLogin tail and counts the attempt as a success with the given codes.
     */
    public void handleAutoLoginSucc(int errorCode, int wxError, int wxMsgType,
                                    final ICommonLoginCallback cb) {
        finishLogin(errorCode, wxError, cb);
        reportLoginResult(true, wxMsgType, errorCode);
    }

    private boolean checkNetworkOrCallback(final EnterpriseEntity entity, final DataLoadListener listener) {
        // When offline it shows a toast, posts a listener call with -1 and returns true, so
        // callers return at once and the listener still hears back once. That call comes on a
        // later turn of the current thread's looper, and new Handler() requires the thread to have
        // one.
        if (NetworkUtil.isNetworkConnected()) {
            return false;
        }

        ToastUtil.showToast(2131831750);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                listener.onDataLoaded(-1, entity);
            }
        });
        return true;
    }

    /**
     * Returns false when there is no current enterprise.
     */
    public boolean hasWebPassCheckSuc() {
        EnterpriseEntity entity = MK.service(IAccount.class).getCurrentEnterpriseEntity();
        if (entity != null) {
            return entity.hasCustomCheckPassed();
        }

        return false;
    }

    @Deprecated
    public EnterpriseEntity getCurrentEnterpriseInfo() {
        // Builds a fresh entity from the current profile's corp config. It then overrides owner,
        // short name and logo from the list entry whose brief-info vid equals the profile's vid.
        // Without a profile the entity stays blank.
        EnterpriseEntity entity = new EnterpriseEntity();
        if (MK.service(IAccount.class).isProfileExist()) {
            Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
            CorpConfig corpInfo = profile.getCorpInfo();
            entity.setCorpDesc(corpInfo.description);
            entity.setEnterpriseShortName(corpInfo.name);
            entity.setCorpLogo(corpInfo.logo);
            entity.setAccepted(corpInfo.isAccepted);
            entity.setJoinNeedVerify(corpInfo.joinNeedVerify);
            entity.setAuthedLicence(corpInfo.bAuthedLicence);
            for (EnterpriseEntity item : (List<EnterpriseEntity>) (List) MK.service(IAccount.class).getMyEnterpriseList()) {
                if (item.getCorpBriefInfo() != null && item.getCorpBriefInfo().vid == profile.vid()) {
                    entity.setOwnerName(item.getOwnerName());
                    entity.setEnterpriseShortName(item.getEnterpriseShortName());
                    entity.setCorpLogo(item.getCorpLogo());
                    return entity;
                }
            }
        }
        return entity;
    }

    public boolean isBindWeixin() {
        // A non-null bindWxOverride replaces the service's answer, even when no profile exists.
        boolean isBindWx = false;
        if (MK.service(IAccount.class).isProfileExist()) {
            GrandProfileService service = Application.getInstance().GetProfileManager()
                    .GetGrandProfileService();
            isBindWx = service.isBindWx();

        }
        if(bindWxOverride!=null)
        {
            isBindWx = bindWxOverride;
        }
        return isBindWx;
    }

    /**
     * Static override read by isBindWeixin; null means the service's answer is used.
     */
    public static Boolean bindWxOverride = null;

}
