package unnamed;

import com.tencent.luggage.login.WxaRuntimeSession;

/**
 * End of a mini-program sign-in step: the session key (or code) on success, or why it failed.
 */
public interface WxaLoginCallback {
    void onSuccess(String key);

    void onFailure(WxaRuntimeSession.Err err);
}
