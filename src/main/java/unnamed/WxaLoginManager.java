/*
 * Obtains a runtime session key and exposes it as a jdeferred Promise. authorizeInternal first
 * tries ensureSession, which reuses the stored key or refreshes it when isSessionExpired says so.
 * If that fails, getRuntimeCodeAndAuthorize fetches a runtime code from AppBrandNativeService and
 * authorizes with it. When authorization reports SESSIONID_NEED_LOGIN and force is false,
 * loginWithActivity shows a binding dialog, bindWeixin performs the binding, and a fresh runtime
 * code is requested. Every path ends in one callback that settles the deferred once, either
 * resolving with the stored key or rejecting with the Err ordinal as CgiError code.
 * queryQrCodeInfo and fetchToken build on authorize.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;

import com.tencent.luggage.login.WxaRuntimeSession;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.mm.vending.pipeline.PipeableTerminal;
import com.tencent.mm.vending.scheduler.Scheduler;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.DialogActivityUtil;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.CgiError;
import com.tencent.wework.foundation.callback.ILoginCallback;
import com.tencent.wework.foundation.logic.AppBrandNativeService;
import com.tencent.wework.launch.wxapp.WxAppReportManager;
import com.tencent.wework.login.api.IAccount;

import org.jdeferred.Deferred;
import unnamed.DoneCallback;
import org.jdeferred.DonePipe;
import unnamed.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class WxaLoginManager implements TokenProvider {

    /**
     * Shared state that makes isSessionExpired choose strict or lenient comparison; created once
     * in the static initializer and handed out by getSessionState.
     */
    private static WxaLoginState sessionState;
    public static String APPID = "YOUR_WXA_APP_ID";
    /**
     * Maps each Err ordinal back to its constant; the ordinal is the same number authorizeInternal
     * puts into rejected CgiError codes.
     */
    private static final SparseArray<WxaRuntimeSession.Err> errorByCode = new SparseArray<>();

    static {
        for (WxaRuntimeSession.Err error : WxaRuntimeSession.Err.values()) {
            errorByCode.put(error.ordinal(), error);
        }
        sessionState = new WxaLoginState();
    }

    /**
     * Runs the binding through the IEnterpriseMgr service. errCode 0 passes the bound nickname to
     * cb. Any other code shows a failure toast and fails cb with Err.NULL.
     */
    private static void bindWeixin(Activity activity, final WxaLoginCallback cb) {
        MK.service(IEnterpriseMgr.class).doBindWeixin(activity, false, new ILoginCallback() {
            @Override
            public void onLogin(int errCode, int State, int pid) {
                if (errCode == 0) {
                    WxAppReportManager.report("sdkauth_bindwx_result_succ");
                    ToastUtil.showResource(R.string.bxi, 2);
                    cb.onSuccess(MK.service(IAccount.class).getWxNickName());
                    return;
                }
                WxAppReportManager.report("sdkauth_bindwx_result_fail");
                ToastUtil.showResource(R.string.bw3, 2);
                cb.onFailure(WxaRuntimeSession.Err.NULL);
            }
        });
    }

    /**
     * When forceExpired is false and the session is valid, cb gets the current key synchronously
     * on the caller's thread. Otherwise a refresh is posted through ThreadUtil.post. Every refresh
     * failure reaches cb as SESSIONID_EXPIRED, which authorizeInternal treats as the signal to run
     * full authorization.
     */
    private static void ensureSession(final boolean forceExpired, final WxaLoginCallback cb) {
        if (forceExpired || isSessionExpired()) {
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    // With no stored key there is nothing to refresh, so this fails at once and
                    // the caller falls back to authorization.
                    if (Util.isNullOrNil(WxaRuntimeSession.getKey())) {
                        Logger2.log("WxAppAccount", "refreshSession fail, first init");
                        cb.onFailure(WxaRuntimeSession.Err.SESSIONID_EXPIRED);
                        return;
                    }
                    WxAppReportManager.report("sdkauth_refresh_start");
                    // A received key goes to cb unchanged; any interrupt is mapped to
                    // SESSIONID_EXPIRED instead of being passed through.
                    WxaRuntimeSession.WX().onTerminate(Scheduler.LOGIC, new PipeableTerminal.Terminate<String>() {
                        public void onTerminate(String key) {
                            WxAppReportManager.report("sdkauth_refresh_result_succ");
                            Logger2.debug("WxAppAccount", "refreshSession key received");
                            cb.onSuccess(key);
                        }
                    }).onInterrupt(Scheduler.LOGIC, new PipeableTerminal.Interrupt() {
                        @Override
                        public void onInterrupt(Object interrupt) {
                            WxAppReportManager.report("sdkauth_refresh_result_fail");
                            Logger2.log("WxAppAccount", "refreshSession fail：%s", interrupt);
                            cb.onFailure(WxaRuntimeSession.Err.SESSIONID_EXPIRED);
                        }
                    });
                }
            });
        } else {
            cb.onSuccess(WxaRuntimeSession.getKey());
        }
    }

    /**
     * Two steps: request a runtime code for this scene from the native service, then authorize
     * with that code. Authorization errors reach callback unchanged; runtime code errors are
     * mapped below.
     */
    private static void getRuntimeCodeAndAuthorize(final int scene, final WxaLoginCallback callback) {
        AppBrandNativeService.with(new AppBrandNativeService.LambdaCallback() {
            @Override
            public void run(AppBrandNativeService srv) {
                WxAppReportManager.report("sdkauth_runtimecode_start");
                final Promise runtime = srv.GetRuntimeCode("", scene);
                runtime.done(new DoneCallback<String>() {
                    @Override
                    public void onDone(final String result) {
                        WxAppReportManager.report("sdkauth_runtimecode_result_succ");
                        // The session is cleared only once a code has arrived, so a failed code
                        // request leaves the existing session in place.
                        WxaRuntimeSession.clearSession();
                        WxAppReportManager.report("sdkauth_authorize_start");
                        WxaRuntimeSession.a("", WxaLoginManager.APPID, result, WxaRuntimeSession.LoginType.FROM_INTEGREATION_SDK, new WxaLoginCallback() {
                            @Override
                            public void onSuccess(String oauthCode) {
                                Logger2.log("WxAppAccount", "WxaRuntimeSession.authorize onSuccess");
                                WxAppReportManager.report("sdkauth_authorize_result_succ");
                                callback.onSuccess(oauthCode);
                            }

                            @Override
                            public void onFailure(WxaRuntimeSession.Err err) {
                                Logger2.log("WxAppAccount", "WxaRuntimeSession.authorize onFailure, err: " + err);
                                // SESSIONID_NEED_LOGIN only changes the reported event; the error
                                // is forwarded as is, and authCallback in authorizeInternal uses
                                // it to start binding.
                                if (err == WxaRuntimeSession.Err.SESSIONID_NEED_LOGIN) {
                                    WxAppReportManager.report("sdkauth_authorize_result_need_bindwx");
                                } else {
                                    WxAppReportManager.report("sdkauth_authorize_result_fail");
                                }
                                callback.onFailure(err);
                            }
                        });
                    }
                });
                runtime.fail(new FailCallback<Integer>() {
                    @Override
                    public void onFail(Integer errcode) {
                        boolean needWx = false;
                        // this error code means a WeChat account has to be bound first
                        if (-7100100 == errcode.intValue()) {
                            needWx = true;
                        }
                        if (needWx) {
                            WxAppReportManager.report("sdkauth_runtimecode_result_need_bindwx");
                        } else {
                            WxAppReportManager.report("sdkauth_runtimecode_result_fail");
                        }
                        Logger2.log("WxAppAccount", "GetRuntimeCode onFail errcode=" + errcode);
                        // Published builds map the failure to SESSIONID_NEED_LOGIN when binding is
                        // needed and INVALID_ARGS otherwise. Other builds show a debug toast and
                        // always report SESSIONID_NEED_LOGIN, which sends any runtime code failure
                        // into the binding dialog.
                        if (AppConfig.IS_PUBLISH) {
                            WxaLoginCallback wxaLoginCallback = callback;
                            WxaRuntimeSession.Err err = WxaRuntimeSession.Err.INVALID_ARGS;
                            if (needWx) {
                                err = WxaRuntimeSession.Err.SESSIONID_NEED_LOGIN;
                            }
                            wxaLoginCallback.onFailure(err);
                            return;
                        }
                        ToastUtil.showDebug("GetRuntimeCode:" + errcode);
                        callback.onFailure(WxaRuntimeSession.Err.SESSIONID_NEED_LOGIN);
                    }
                });
            }
        });
    }

    /**
     * No silent mode and no forced refresh, so a session that cannot be reused or refreshed can
     * end in the binding dialog.
     */
    public static Promise<String, CgiError, Void> authorize(Context context, int scene) {
        return authorizeInternal(context, false, false, scene);
    }

    /**
     * force makes authorization failures reject directly without any prompt; forceExpired skips
     * reuse of the stored key. The deferred is settled only through deferredCallback, whose
     * isPending checks ignore any second outcome.
     */
    private static Promise<String, CgiError, Void> authorizeInternal(final Context context, final boolean force, boolean forceExpired, final int scene) {
        final Deferred<String, CgiError, Void> deferred = new DeferredObject<>();
        // When cgiGuard forbids these CGIs, the deferred is rejected synchronously with the SYS
        // ordinal and no session step runs.
        if (!AppBrandRuntimeHolder.instance.cgiGuard.isWxCgiForbidden()) {
            final WxaLoginCallback deferredCallback = new WxaLoginCallback() {
                @Override
                public void onSuccess(String key) {
                    Logger2.log("WxAppAccount", "tryLoginByServer ok");
                    if (deferred.isPending()) {
                        // Resolves with the key currently stored in WxaRuntimeSession, not with
                        // the argument; the prefixed strings built by the other callbacks are
                        // discarded.
                        deferred.resolve(WxaRuntimeSession.getKey());
                    }
                }

                @Override
                public void onFailure(WxaRuntimeSession.Err err) {
                    if (deferred.isPending()) {
                        // The Err ordinal becomes the CgiError code, so a consumer can turn it
                        // back into the constant through errorByCode.
                        deferred.reject(CgiError.makeExcept(err.ordinal(), "tryLoginByServer fail"));
                    }
                }
            };
            // after binding WeChat, fetch a new runtime code and authorize again
            final WxaLoginCallback loginCallback = new WxaLoginCallback() {
                @Override
                public void onSuccess(String nickname) {
                    Logger2.log("WxAppAccount", "login wx.nickname=" + nickname);
                    // The retry after binding reports to deferredCallback directly, so a second
                    // SESSIONID_NEED_LOGIN rejects instead of prompting again.
                    WxaLoginManager.getRuntimeCodeAndAuthorize(scene, deferredCallback);
                }

                @Override
                public void onFailure(WxaRuntimeSession.Err err) {
                    Logger2.log("WxAppAccount", "login onFailure, err: " + err);
                    deferredCallback.onFailure(err);
                }
            };
            final WxaLoginCallback authCallback = new WxaLoginCallback() {
                @Override
                public void onSuccess(String key) {
                    deferredCallback.onSuccess("authorize:ok " + key);
                }

                @Override
                public void onFailure(WxaRuntimeSession.Err err) {
                    // With force set, every authorization error, SESSIONID_NEED_LOGIN included,
                    // rejects without showing any UI.
                    if (force) {
                        WxAppReportManager.report("sdkauth_bindwx_silent");
                        deferredCallback.onFailure(err);
                        return;
                    }
                    Logger2.log("WxAppAccount", "authorize:fail, err:" + err);
                    if (err == WxaRuntimeSession.Err.SESSIONID_NEED_LOGIN) {
                        WxaLoginManager.loginWithActivity(context, loginCallback);
                    } else {
                        deferredCallback.onFailure(err);
                    }
                }
            };
            // Order: reuse or refresh the session first; only its failure starts the runtime code
            // flow, and only SESSIONID_NEED_LOGIN from that flow leads to binding.
            ensureSession(forceExpired, new WxaLoginCallback() {
                @Override
                public void onSuccess(String key) {
                    deferredCallback.onSuccess("refreshSession:ok " + key);
                }

                @Override
                public void onFailure(WxaRuntimeSession.Err err) {
                    WxaLoginManager.getRuntimeCodeAndAuthorize(scene, authCallback);
                }
            });
        } else {
            ToastUtil.show("assert fail, wx cgi forbidden", 0);
            deferred.reject(CgiError.makeExcept(WxaRuntimeSession.Err.SYS.ordinal(), "assert fail, wx cgi forbidden"));
            return deferred;
        }
        return deferred.promise();
    }

    /**
     * Expired when uin is -1 or the key is empty. Otherwise the result of WV is compared with 0
     * under strict expiry and with -3600 otherwise. For example, a result of -1800 yields false
     * when strict and true otherwise.
     */
    public static boolean isSessionExpired() {
        int uin = WxaRuntimeSession.getUin();
        String ticket = WxaRuntimeSession.getKey();
        if (-1 == uin || Util.isNullOrNil(ticket)) {
            return true;
        }
        if (sessionState.requiresStrictExpiry()) {
            int expireTime = WxaRuntimeSession.WV();
            return expireTime > 0;
        }
        // otherwise allow a grace period of one hour
        int expireTime2 = WxaRuntimeSession.WV();
        return expireTime2 > -3600;
    }

    /**
     * Prompts directly when the context, or ResourceUtils.defaultContext if it is null, is an
     * Activity that is not finishing. Otherwise waits for DialogActivityUtil to supply a
     * SuperActivity and prompts there.
     */
    private static void loginWithActivity(Context context, final WxaLoginCallback callback) {
        Context ctx = context;
        if (context == null) {
            ctx = ResourceUtils.defaultContext;
        }
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            if (!activity.isFinishing()) {
                promptBindWeixin(activity, callback);
                return;
            }
        }
        DialogActivityUtil.showOnDialogShow(new DialogActivityUtil.DialogShowCallback() {
            @Override
            public void onDialogShow(SuperActivity activity2) {
                WxaLoginManager.promptBindWeixin(activity2, callback);
            }
        });
    }

    /**
     * If the app is not installed, the callback fails with Err.NULL before the notice dialog
     * appears. Otherwise one of two confirm dialogs is chosen by isBindWeixin, and both handle
     * their buttons identically.
     */
    private static void promptBindWeixin(final Activity activity, final WxaLoginCallback callback) {
        if (!WxShareEngine.getInstance().isWxAppInstalled()) {
            Logger2.log("WxAppAccount", "login wx not installed");
            callback.onFailure(WxaRuntimeSession.Err.NULL);
            DialogHelper.showDialog(activity, null, ResourceUtils.getString(R.string.bxj), ResourceUtils.getString(R.string.i5), null, null);
            return;
        }
        WxAppReportManager.report("sdkauth_bindwx_start");
        IEnterpriseMgr mgr = MK.service(IEnterpriseMgr.class);
        if (mgr.isBindWeixin()) {
            DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE. Negative
                    // fails with Err.NULL, positive starts bindWeixin, and any other value leaves
                    // the callback uncalled, so the promise stays pending.
                    switch (which) {
                        case -2:
                            WxAppReportManager.report("sdkauth_bindwx_result_cancel");
                            callback.onFailure(WxaRuntimeSession.Err.NULL);
                            return;
                        case -1:
                            WxaLoginManager.bindWeixin(activity, callback);
                            return;
                        default:
                            return;
                    }
                }
            };
            DialogHelper.showDialog(activity, null, ResourceUtils.getString(R.string.bp2), ResourceUtils.getString(R.string.bp3), ResourceUtils.getString(R.string.az3), listener2);
            return;
        }
        DialogInterface.OnClickListener listener3 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Same button handling as the dialog for an already bound account; only the dialog
                // texts differ.
                switch (which) {
                    case -2:
                        WxAppReportManager.report("sdkauth_bindwx_result_cancel");
                        callback.onFailure(WxaRuntimeSession.Err.NULL);
                        return;
                    case -1:
                        WxaLoginManager.bindWeixin(activity, callback);
                        return;
                    default:
                        return;
                }
            }
        };
        DialogHelper.showDialog(activity, null, ResourceUtils.getString(R.string.bp4), ResourceUtils.getString(R.string.bp5), ResourceUtils.getString(R.string.az3), listener3);
    }

    /**
     * Authorizes with scene 4 and starts the QR code load only after that resolves; an
     * authorization rejection passes through then unchanged.
     */
    public static Promise<String, CgiError, Void> queryQrCodeInfo(Context context, final String data) {
        return authorize(context, 4).then(new DonePipe<String, String, CgiError, Void>() {
            @Override
            public Promise<String, CgiError, Void> pipeDone(String result) {
                final Deferred<String, CgiError, Void> deferred = new DeferredObject<>();
                QrCodeInfoLoader.load(data).onTerminate(new PipeableTerminal.Terminate<String>() {
                    public void onTerminate(String terminated) {
                        if (deferred.isPending()) {
                            deferred.resolve(terminated);
                        }
                    }
                }).onInterrupt(new PipeableTerminal.Interrupt() {
                    @Override
                    public void onInterrupt(Object interrupt) {
                        Logger2.log("WxAppAccount", "", interrupt);
                        if (deferred.isPending()) {
                            // Interrupts reject with code 1 and the interrupt's text, or an empty
                            // suffix when the interrupt is null.
                            deferred.reject(CgiError.makeExcept(1, "GetWxaQRCodeInfo onInterrupt:" + (interrupt == null ? "" : interrupt.toString())));
                        }
                    }
                });
                return deferred.promise();
            }
        });
    }

    public static WxaLoginState getSessionState() {
        return sessionState;
    }

    @Override
    public Promise<String, CgiError, Void> fetchToken(Context context, int scene) {
        return authorize(context, scene);
    }
}
