package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.standin.TalkRoomServer;

/**
 * One request ("scene") on the call engine's command channel: the subclass sets the command and
 * its request, start sends it to the server, and the answer, parsed by the subclass, is handed to
 * the callback on the main thread.
 */
public abstract class NetSceneBase {
    protected static final String TAG2 = "NetSceneBase";

    private int sceneType;
    private int sceneParam;
    private int cmdId;
    private MessageNano request;
    private Object response;

    protected abstract String getCmdName();

    /** The answer's bytes as the subclass reads them; null when they cannot be read. */
    protected abstract Object parseResponse(int cmdId, byte[] data);

    protected void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    protected void setSceneParam(int sceneParam) {
        this.sceneParam = sceneParam;
    }

    protected void setRequest(int cmdId, MessageNano request) {
        this.cmdId = cmdId;
        this.request = request;
    }

    /** The parsed answer once the scene has ended without error. */
    public Object getResponse() {
        return response;
    }

    /**
     * Sends the request; returns -1 when no request is set. The callback gets errorType 3 and
     * errorCode -1 when the server does not answer the command or its answer cannot be read.
     */
    public int start(final NetSceneCallback callback) {
        if (request == null) {
            return -1;
        }
        Logger2.d(TAG2, "start ", getCmdName(), " type=", sceneType, " param=", sceneParam);
        final byte[] answer = TalkRoomServer.request(cmdId, MessageNano.toByteArray(request));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer == null) {
                    callback.onSceneEnd(3, -1, "no answer to " + getCmdName(), NetSceneBase.this);
                    return;
                }
                response = parseResponse(cmdId, answer);
                if (response == null) {
                    callback.onSceneEnd(3, -1, "bad answer to " + getCmdName(), NetSceneBase.this);
                    return;
                }
                callback.onSceneEnd(0, 0, "", NetSceneBase.this);
            }
        });
        return 0;
    }
}
