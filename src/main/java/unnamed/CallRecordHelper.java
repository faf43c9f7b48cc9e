package unnamed;

/**
 * Hands the call engine the factory of recording tasks for the current call; the engine asks it
 * for a task when the call starts and reports mixing to that task's listener.
 */
public class CallRecordHelper {
    private static volatile VoipUploadTask.Factory factory;

    public static void attach(VoipUploadTask.Factory recordFactory) {
        factory = recordFactory;
    }
}
