// Stands in for com.tencent.mm.api.IWxAppApi (the messaging SDK's entry to its mini-program and
// media pieces), which no registry serves. Neither the mini-program runtime nor the native SILK
// codec is rebuilt: a launch first signs the runtime in through the host's token provider (as the
// runtime asks its host), then is refused: the runtime's refusal shows (a dialog over the
// activity that launched it, else a toast), is reported as a runtime event through the host's
// reporter, and goes to the callback (the app reports mini programs as unsupported); the client-check report goes to the log, and the codec knows the format's file
// header and answers every decode with an error code, so the player reports the clip unplayable.
// The host hands the runtime its hooks too: its requests pass the host's CGI interceptor first
// (no server answers the rest); its script rewriting and package downloads are kept, unused, as
// this runtime loads no scripts and fetches no packages.
package com.tencent.mm.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.wework.R;

import com.tencent.mm.modelbase.CommReqResp;
import com.tencent.mm.network.IOnGYNetEnd;

import unnamed.CgiInterceptor;
import unnamed.IdKeyReporter;
import unnamed.JsInjectionHook;
import unnamed.MediaDownloadService;
import unnamed.TokenProvider;

public interface IWxAppApi {

    static IWxAppApi get() {
        return StandIn.INSTANCE;
    }

    /** The host's sink of the runtime's statistics. */
    static void setIdKeyReporter(IdKeyReporter reporter) {
        StandIn.INSTANCE.idKeyReporter = reporter;
    }

    /** The host's sign-in, which the runtime asks for a session before it opens a mini program. */
    static void setTokenProvider(TokenProvider provider) {
        StandIn.INSTANCE.tokenProvider = provider;
    }

    /** The host's hook that each request of the runtime passes before it goes out. */
    static void setCgiInterceptor(CgiInterceptor interceptor) {
        StandIn.INSTANCE.cgiInterceptor = interceptor;
    }

    /** The host's rewriting of the runtime's library scripts, which this runtime never loads. */
    static void setJsInjectionHook(JsInjectionHook hook) {
        StandIn.INSTANCE.jsInjectionHook = hook;
    }

    /** The host's downloads of mini-program packages, which this runtime never fetches. */
    static void setCdnTransport(MediaDownloadService transport) {
        StandIn.INSTANCE.cdnTransport = transport;
    }

    /**
     * Sends a request of the runtime: the host's hook may answer it; else it would go to the
     * mini-program server, which is not here, and ends with a network error.
     */
    static void sendCgi(CommReqResp reqResp, IOnGYNetEnd netEnd) {
        CgiInterceptor interceptor = StandIn.INSTANCE.cgiInterceptor;
        if (interceptor == null || interceptor.dispatchResponse(reqResp, netEnd) == -1) {
            netEnd.onGYNetEnd(0, StandIn.ERR_TYPE_NET, -1, "no mini-program server", reqResp, null);
        }
    }

    /** Opens a mini program that comes with the app, at the path; the callback hears how it went. */
    void AppBrandLauncher_launch(Context context, AppBrandPreInstall app, int scene, String path,
                                 IdKey_78503230.FromScene from, FutureCallback callback);

    void AppBrandLauncher_launch(Context context, AppBrandPreInstall app, int scene, String path,
                                 IdKey_78503230.FromScene from);

    void AppBrandLauncher_launch(Context context, AppBrandPreInstall app, IdKey_78503230.FromScene from);

    /** Opens a mini program by user name or appid, of the version type and version. */
    void AppBrandLauncher_launch(Context context, String userName, String appId, String path, int versionType,
                                 int version, int scene, IdKey_78503230.FromScene from, FutureCallback callback);

    /** Reports the client's check data to the messaging host. */
    void reportEncryptedClientCheckData();

    /** The header that starts a SILK voice file. */
    String MediaRecorder_AmrEncoder_FILE_HEADER();

    /** The sample rate coded in the first byte of a SILK stream. */
    int MediaRecorder_SilkGetEncSampleRate(byte[] firstByte);

    int MediaRecorder_SilkDecInit(int sampleRate, byte[] data, int length);

    /** Decodes the next frame into the buffer: samples written, 0 at the end, below 0 on error. */
    int MediaRecorder_SilkDoDec(byte[] buffer, short samples);

    int MediaRecorder_SilkDecUnInit();

    final class StandIn implements IWxAppApi {

        static final StandIn INSTANCE = new StandIn();

        /** SILK streams code their rate in 8 kHz steps; 16 kHz is the codec's default. */
        private static final int[] RATES = {8000, 12000, 16000, 24000};

        private static final String TAG = "IWxAppApi";

        /** The error code of a launch that the missing runtime refuses. */
        private static final int ERR_NO_RUNTIME = -1;

        /** This runtime's event number of a refused launch. */
        static final long EVENT_LAUNCH_REFUSED = 1;

        /** Error type of a request that could not reach a server. */
        static final int ERR_TYPE_NET = 2;

        private TokenProvider tokenProvider;
        private IdKeyReporter idKeyReporter;
        private CgiInterceptor cgiInterceptor;
        private JsInjectionHook jsInjectionHook;
        private MediaDownloadService cdnTransport;

        private StandIn() {
        }

        public void AppBrandLauncher_launch(Context context, AppBrandPreInstall app, int scene, String path,
                                            IdKey_78503230.FromScene from, FutureCallback callback) {
            AppBrandLauncher_launch(context, app.username, app.appid, path, 0, 0, scene, from, callback);
        }

        public void AppBrandLauncher_launch(Context context, AppBrandPreInstall app, int scene, String path,
                                            IdKey_78503230.FromScene from) {
            AppBrandLauncher_launch(context, app, scene, path, from, null);
        }

        public void AppBrandLauncher_launch(Context context, AppBrandPreInstall app, IdKey_78503230.FromScene from) {
            AppBrandLauncher_launch(context, app, 0, null, from, null);
        }

        public void AppBrandLauncher_launch(Context context, String userName, String appId, String path, int versionType,
                                            int version, int scene, IdKey_78503230.FromScene from, FutureCallback callback) {
            if (tokenProvider == null || context == null) {
                refuse(context, appId, userName, path, scene, from, callback);
                return;
            }
            tokenProvider.fetchToken(context, scene).always((state, key, error) ->
                    refuse(context, appId, userName, path, scene, from, callback));
        }

        /** The runtime is not here: the launch is refused, shown to the user and told to the callback. */
        private void refuse(Context context, String appId, String userName, String path, int scene,
                            IdKey_78503230.FromScene from, FutureCallback callback) {
            Log.w(TAG, "no mini-program runtime: not launching " + appId + " (" + userName + ") path " + path
                    + " scene " + scene + " from " + from);
            if (idKeyReporter != null) {
                idKeyReporter.reportEvent(EVENT_LAUNCH_REFUSED, "launch refused," + appId, false, true);
            }
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                new AlertDialog.Builder(context).setMessage(R.string.workbench_miniprogram_refused)
                        .setPositiveButton(android.R.string.ok, null).show();
            } else if (context != null) {
                Toast.makeText(context, R.string.workbench_miniprogram_refused, Toast.LENGTH_LONG).show();
            }
            if (callback != null) {
                callback.onError(ERR_NO_RUNTIME, "mini programs are not supported");
            }
        }

        public void reportEncryptedClientCheckData() {
            Log.i(TAG, "client check data: no messaging host to report to");
        }

        public String MediaRecorder_AmrEncoder_FILE_HEADER() {
            return "#!SILK_V3";
        }

        public int MediaRecorder_SilkGetEncSampleRate(byte[] firstByte) {
            int index = firstByte == null || firstByte.length == 0 ? -1 : firstByte[0];
            return index >= 0 && index < RATES.length ? RATES[index] : 16000;
        }

        public int MediaRecorder_SilkDecInit(int sampleRate, byte[] data, int length) {
            return -1;
        }

        public int MediaRecorder_SilkDoDec(byte[] buffer, short samples) {
            return -1;
        }

        public int MediaRecorder_SilkDecUnInit() {
            return 0;
        }
    }
}
