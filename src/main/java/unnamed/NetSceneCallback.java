package unnamed;

/** Hears the end of a NetSceneBase request: errorType and errorCode 0 when the answer came. */
public interface NetSceneCallback {
    void onSceneEnd(int errorType, int errorCode, String errorMsg, NetSceneBase scene);
}
