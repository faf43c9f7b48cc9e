package unnamed;

import android.os.Bundle;
import android.os.Handler;

/**
 * One recorded call on its way to the server: the raw recording's folder, the room, the mixed
 * file's path and the call's details (caller, callee, begin and end times) in ext. The listener is
 * told, on the handler's thread, when mixing starts and when the mixed file is done.
 */
public class VoipUploadTask {

    /**
     * Makes the task for a call that is about to be recorded, or null when it is not recorded.
     */
    public interface Factory {
        VoipUploadTask onMixAudioPrepare();
    }

    public interface Listener extends Factory {
        void onMixAudioStart(VoipUploadTask task);

        void onMixAudioComplete(VoipUploadTask task);
    }

    public final Listener listener;
    public final Handler handler;
    public String rawDir;
    public String filePath;
    public int roomid;
    public final Bundle ext = new Bundle();

    public VoipUploadTask(Listener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }
}
