package unnamed;

import android.content.Context;

/**
 * Whether the current call is being recorded. The media engine does the recording; this keeps its
 * state for the call screens.
 */
public class RecordingManager {
    private static volatile boolean recording = false;

    public static boolean isRecording() {
        return recording;
    }

    public static void stopRecording(Context context) {
        recording = false;
    }
}
