package unnamed;

import android.content.Intent;

/**
 * Reports an error code and the Intent the caller should start.
 */
public interface JumpIntentCallback {
    /**
     * 跳转的callback
     * @param errorCode 错误码
     * @param data 外部执行打开某个Activity的Intent
     */
    void onResult(int errorCode, Intent data);
}
