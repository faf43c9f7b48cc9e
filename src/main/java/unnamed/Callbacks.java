package unnamed;

/** Callbacks of the app's requests. */
public class Callbacks {

    /** The outcome of a request: the result code, the kind of data, how many, the message and the data. */
    public interface CommonCallback {
        void commonCallback(int retCode, int responseDataType, int objNum, String errMsg, Object extra);
    }
}
