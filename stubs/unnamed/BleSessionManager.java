// Stands in for the session manager of an outside Bluetooth LE SDK. No radio is reached here: a
// session is created for the device, but connecting, sending and reading fail.
package unnamed;

import android.content.Context;

import com.tencent.mm.sdk.platformtools.MMHandlerThread;

/** Bluetooth LE sessions with devices (by their address as a number), told to the listener. */
public class BleSessionManager {

    private final BleSessionListener listener;

    public BleSessionManager(Context context, BleSessionListener listener, MMHandlerThread thread) {
        this.listener = listener;
    }

    /** Opens a session with the device; the listener hears of it (the session id is the device's). */
    public void createSession(long deviceId, int type, int flags) {
        listener.onSessionCreate(deviceId, deviceId, System.currentTimeMillis());
    }

    public boolean connect(long sessionId, int type) {
        return false;
    }

    public boolean send(long sessionId, int type, byte[] data) {
        return false;
    }

    public boolean read(long sessionId, int type) {
        return false;
    }

    public void disconnect(long sessionId, int type) {
    }
}
