/*
 * Binds the main process to PushService and sets up two-way Messenger messaging with it. connect()
 * binds, and the inner connection wraps the returned binder in remoteMessenger. It then
 * immediately sends a message carrying clientMessenger as replyTo, so the service can message back
 * through mHandler. On disconnect the remote messenger is cleared and connect() is called again,
 * and isConnected() checks that the remote binder is still alive. Outside the main process, each
 * entry point only logs an error.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.tencent.wework.launch.WwApplicationLike;
import com.tencent.wework.remote.PushService;

public class ForeIpcManager {
    /**
     * Wraps mHandler and is passed as replyTo, so messages from the service arrive on this
     * object's handler.
     */
    private Messenger clientMessenger;
    private final PushServiceConnection serviceConnection;
    /**
     * Set only on connection in the main process and cleared on disconnect; null means there is no
     * usable link.
     */
    private Messenger remoteMessenger;
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            Logger.d("ForeIpcManager", "ForeIpcManager handleMessage msg.what: ", Integer.valueOf(msg.what));
            switch (msg.what) {
            }
        }
    };

    public ForeIpcManager() {
        this.clientMessenger = new Messenger(this.mHandler);
        this.serviceConnection = new PushServiceConnection();
    }

    class PushServiceConnection implements ServiceConnection {
        PushServiceConnection() {
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            if (WwApplicationLike.sIsMainProcess) {
                // remoteMessenger must be assigned before sendScResponse, which returns false
                // without sending when it is null.
                ForeIpcManager.this.remoteMessenger = new Messenger(service);
                ForeIpcManager.this.sendScResponse();
                return;
            }
            Logger.e("ForeIpcManager", "onServiceConnected error", Boolean.valueOf(WwApplicationLike.sIsMainProcess));
        }

        public void onServiceDisconnected(ComponentName name) {
            if (WwApplicationLike.sIsMainProcess) {
                ForeIpcManager.this.remoteMessenger = null;
                Logger.d("ForeIpcManager", "pushservice onServiceDisconnected");
                // Rebinds right after the service drops, so the link is re-established without the
                // caller asking.
                ForeIpcManager.this.connect();
                return;
            }
            Logger.e("ForeIpcManager", "onServiceDisconnected error", Boolean.valueOf(WwApplicationLike.sIsMainProcess));
        }
    }

    /**
     * Returns false when there is no remote messenger or when send throws; Throwable is caught so
     * a failed send does not propagate out of the connection callback.
     */
    private boolean sendScResponse() {
        if (this.remoteMessenger == null) {
            Logger.e("ForeIpcManager", "doScResp null mRemoteMessenger");
            return false;
        }
        try {
            Message msg = Message.obtain(null, 100);
            msg.replyTo = this.clientMessenger;
            this.remoteMessenger.send(msg);
            Logger.d("ForeIpcManager", "pushservice onServiceConnected doScResp");
            return true;
        } catch (Throwable e) {
            Logger.e("ForeIpcManager", "doScResp err: ", e);
            return false;
        }
    }

    public void connect() {
        if (WwApplicationLike.sIsMainProcess) {
            try {
                Intent intent = new Intent(AppUtils.appContext, PushService.class);
                // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not
                // already running.
                AppUtils.appContext.bindService(intent, this.serviceConnection, 1);
                Logger.d("ForeIpcManager", "connect pushService");
                return;
            } catch (Throwable e) {
                Logger.d("ForeIpcManager", "connect", e);
                return;
            }
        }
        Logger.e("ForeIpcManager", "connect error", Boolean.valueOf(WwApplicationLike.sIsMainProcess));
    }

    public boolean isConnected() {
        // A non-null messenger is not enough: the binder must also answer pingBinder(), which
        // fails once the service process has died.
        if (this.remoteMessenger == null) {
            Logger.e("ForeIpcManager", "isConnected mRemoteMessenger is null");
            return false;
        } else if (this.remoteMessenger.getBinder() == null) {
            Logger.e("ForeIpcManager", "isConnected getBinder() is null");
            return false;
        } else if (this.remoteMessenger.getBinder().pingBinder()) {
            return true;
        } else {
            Logger.e("ForeIpcManager", "isConnected pingBinder() is false");
            return false;
        }
    }
}
