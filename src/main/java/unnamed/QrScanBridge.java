/*
 * Holds two process-wide static registrations, a ScanSessionProvider and a WxCodeScanJumper, that
 * scan code reaches through this class. A ScanSession given to bindScanSession is forwarded to the
 * provider, and the session offers setResultHandler for attaching a ScanResultHandler.
 * getWxCodeScanJumper asks the provider to prepareJumper when no jumper is registered yet. Calls
 * made before setSessionProvider are dropped or return null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.mining.app.zxing.decoding.CaptureActivityHandler;

/**
 * 扫一扫与二维码链接处理的Helper类
 */
public class QrScanBridge
{
    public interface ScanResultHandler
    {
        void handleScanResult(final String qrCode, final String url, final CaptureActivityHandler captureActivityHandler);

        void handleScanResultWithFlag(final String qrCode, final String url, final boolean defaultBackToHome, final CaptureActivityHandler captureActivityHandler);

        boolean needGetUrlActionCode(Context context, final String url, final String qrCode, final AuthUrlUtils.AuthUrlCallback authUrlCallback);
    }

    public interface ScanSession
    {
        void setScanTitle(String title);

        void setScanHint(String hint);

        void setScanEnabled(boolean enabled);

        void setResultHandler(final ScanResultHandler handler);

        int getScanMode();

        void resetScan();

        void showMessage(String message);

        void dismissLoading();

        Activity getActivity();

        long getCorpId();
    }

    public interface ScanSessionProvider
    {
        /**
         * 绑定当前的扫码界面到一个代码处理类上
         */
        void bindScanSession(final ScanSession session);

        /**
         * 准备微信扫码需要的Jumper
         */
        void prepareJumper();
    }

    public interface WxCodeScanJumper
    {
        boolean jumpWxCodeScan(Activity activity, String wxNumber, String wxUin, boolean todo, Runnable backRunnable, int requestCode);
    }

    /**
     * Both fields are static and shared by every caller; each stays null until its setter runs.
     */
    private static WxCodeScanJumper sWxCodeScanJumper;
    private static ScanSessionProvider sSessionProvider;

    public static void setWxCodeScanJumper(WxCodeScanJumper wxCodeScanJumper)
    {
        QrScanBridge.sWxCodeScanJumper = wxCodeScanJumper;
    }

    public static void setSessionProvider(ScanSessionProvider sessionProvider)
    {
        QrScanBridge.sSessionProvider = sessionProvider;
    }

    public static void bindScanSession(ScanSession session)
    {
        // Without a registered provider, the session is silently ignored.
        if (sSessionProvider != null)
        {
            sSessionProvider.bindScanSession(session);
        }
    }

    public static WxCodeScanJumper getWxCodeScanJumper()
    {
        // prepareJumper runs only when a provider exists and no jumper is set. The method returns
        // whatever sWxCodeScanJumper holds afterward, which stays null unless setWxCodeScanJumper
        // has been called.
        if (sSessionProvider != null && sWxCodeScanJumper == null)
        {
            sSessionProvider.prepareJumper();
        }
        return sWxCodeScanJumper;
    }
}
