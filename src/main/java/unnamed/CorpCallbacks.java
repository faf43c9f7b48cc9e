package unnamed;

/** Callbacks of the enterprise requests. */
public class CorpCallbacks {

    /**
     * The answer about an enterprise: the result code, the kind of data answered, how many
     * enterprises, the server's message and the data itself.
     */
    public interface CorpInfoCallback {
        void commonCallback(int retCode, int responseDataType, int objNum, String errMsg, Object extra);
    }
}
