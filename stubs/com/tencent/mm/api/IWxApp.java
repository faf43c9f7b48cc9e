// Stands in for com.tencent.mm.api.IWxApp (the messaging SDK's mini-program side of the app: the
// enterprise's own main mini program), which no registry serves. The mini-program runtime is not
// rebuilt, so no mini program is the enterprise's main one here and a launch of it fails; a chat's
// attachments offer the mini programs, whose launch the runtime refuses.
package com.tencent.mm.api;

import android.content.Context;
import android.util.Log;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public interface IWxApp {

    static IWxApp get() {
        return StandIn.INSTANCE;
    }

    /** Whether the mini program (user name, appid) is the enterprise's own main one. */
    boolean isMyCorpMainApp(String userName, String appId);

    /** Opens the enterprise's main mini program from the scene; the promise tells how it went. */
    Promise<Void, Void, Void> launchMyCorpMainApp(Context context, String scene);

    /** Tells the user that these messages cannot be forwarded to WeChat (batch: several of them). */
    void showForwardUnsupportedDialog(Context context, boolean batch);

    /** Whether the conversation's attachments offer a mini program. */
    boolean showInMsgAttachment(long conversationId);

    final class StandIn implements IWxApp {

        static final StandIn INSTANCE = new StandIn();

        private StandIn() {
        }

        public boolean isMyCorpMainApp(String userName, String appId) {
            return false;
        }

        public void showForwardUnsupportedDialog(Context context, boolean batch) {
            Log.w("IWxApp", "no mini-program runtime: " + (batch ? "these messages" : "this message") + " cannot be forwarded to WeChat");
        }

        /** The host offers its mini programs in every chat's attachments; opening one is refused (IWxAppApi). */
        public boolean showInMsgAttachment(long conversationId) {
            return true;
        }

        public Promise<Void, Void, Void> launchMyCorpMainApp(Context context, String scene) {
            Log.w("IWxApp", "no mini-program runtime: not launching the main mini program from " + scene);
            return new DeferredObject<Void, Void, Void>().reject(null).promise();
        }
    }
}
