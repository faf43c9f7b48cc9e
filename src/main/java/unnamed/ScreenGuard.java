/*
 * Turns proximity events into screen on/off requests for a ScreenCallback. onStart registers this
 * object with the ProximityManager singleton, and onNear/onFar post message codes to a Handler,
 * which calls the callback on the thread whose looper the Handler was created with. Events do
 * nothing until setEnable(true) is called, and onStop clears that flag again.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class ScreenGuard implements ProximityManager.ProximityListener {
    private static final String TAG = "ScreenGuard";
    private ScreenCallback listener = null;
    private boolean mEnabled = false;

    public ScreenGuard(final ScreenCallback listener) {
        this.listener = listener;
    }

    // what: 0 = object moved away, 1 = object came near
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive while disabled or without a callback are dropped, not held for
            // later.
            if (!mEnabled || (listener == null)) return;
            switch (msg.what) {
                case 0:
                    listener.setScreenOn(false);
                    break;
                case 1:
                    // Near uses ProximityManager's isChecked() as read when the message is
                    // handled, not when the sensor fired.
                    listener.setScreenOn(ProximityManager.getInstance().isChecked());
                    break;
            }
        }
    };


    @Override
    public void onNear(float distance) {
        Logger2.d(TAG, "onNear", distance);
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onFar(float distance) {
        Logger2.d(TAG, "onFar", distance);
        mHandler.sendEmptyMessage(0);
    }

    public void onStart(String from) {
        Logger2.d(TAG, "onStart", "tag", from);

        // The registration key falls back to TAG when StringUtil2.isEmpty(from) holds; onStop must
        // apply the same rule so stop() gets the matching key.
        ProximityManager.getInstance().start(StringUtil2.isEmpty(from) ? TAG : from, this);
    }

    public void onStop(String from) {
        Logger2.d(TAG, "onStop", "tag", from);

        ProximityManager.getInstance().stop(StringUtil2.isEmpty(from) ? TAG : from);
        // After a stop, setEnable(true) must be called again before later events reach the
        // callback.
        mEnabled = false;
    }

    public void setEnable(boolean enable) {
        mEnabled = enable;
    }

    public interface ScreenCallback {
        void setScreenOn(boolean on);
    }
}
