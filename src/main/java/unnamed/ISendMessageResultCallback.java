package unnamed;

/** The result of sending a message: the code and the server's error text. */
public interface ISendMessageResultCallback {
    void onResult(int errorCode, String errMsg);
}
