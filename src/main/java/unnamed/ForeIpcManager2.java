/*
 * Provides a process-wide Messenger that a remote process can send messages to. When a message
 * with what 100 arrives, its replyTo messenger is stored and a death recipient is linked to that
 * binder. When the remote side later dies, the recipient logs it and cancels the notification with
 * tag "VOIP" and id 1000. The instance exists only when the application-level back-process flag is
 * set.
 */
package unnamed;

import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.tencent.wework.launch.WwApplicationLike;

public class ForeIpcManager2 {
    private static volatile ForeIpcManager2 instance;
    private static String TAG = "RemoteIpcManager";
    private Messenger messenger;
    private Messenger remoteMessenger;
    private Handler mHandler;

    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        public void binderDied() {
            Logger2.t(ForeIpcManager2.TAG, new Object[]{"foreCrashSafeHandle"});

            ResourceUtils.getNotificationManager().cancel("VOIP", 1000);
        }
    };

    private ForeIpcManager2() {
        // A Handler built with no Looper argument runs on the Looper of the thread that first
        // creates the instance through getInstance.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Logger2.d(ForeIpcManager2.TAG, new Object[]{"RemoteIpcManager handleMessage msg.what: ", Integer.valueOf(msg.what), msg.replyTo});

                if (msg.what == 100) {
                    ForeIpcManager2.this.remoteMessenger = msg.replyTo;

                    try {
                        ForeIpcManager2.this.remoteMessenger.getBinder().linkToDeath(ForeIpcManager2.this.deathRecipient, 0);
                    } catch (RemoteException e) {
                        Logger2.t(ForeIpcManager2.TAG, new Object[]{"RemoteIpcManager handleMessage linkToDeath err: ", e});
                    }
                }
            }
        };

        this.messenger = new Messenger(this.mHandler);
    }

    /**
     * Returns null whenever the back-process flag is false; otherwise double-checked locking on
     * the volatile field creates exactly one instance.
     */
    public static ForeIpcManager2 getInstance() {
        if (!WwApplicationLike.sIsBackProcess) {
            Logger2.t("binder", new Object[]{"getForeIpcManager sIsBackProcess", Boolean.valueOf(WwApplicationLike.sIsBackProcess)});

            return null;
        }

        if (instance == null) {

            synchronized (ForeIpcManager2.class) {
                if (instance == null) {
                    instance = new ForeIpcManager2();
                }
            }
        }

        return instance;
    }

    public Messenger getMessenger() {
        return this.messenger;
    }
}
