/*
 * Runs one network request per subclass-made task as a chain of jdeferred promises. execute turns
 * away unhandled types and null tasks, binds the runner, request and IOnGYNetEnd callback to a new
 * DoSceneTask, and starts it. start asks shouldRunTask whether a session key is needed and waits
 * on getSessionKeyPromise if so. It then sets the device type and key on the request object, calls
 * doTask, and decodes the returned bytes into the response object. Each outcome reaches the
 * callback, if one is set, tagged with the task id.
 */
package unnamed;

import com.tencent.mm.modelbase.CommReqResp;
import com.tencent.mm.modelbase.CommReqResp.Req;
import com.tencent.mm.network.IOnGYNetEnd;
import com.tencent.mm.protobuf.BaseProtoBuf;
import com.tencent.mm.protocal.protobuf.ResponseProtoBuf;
import com.tencent.mm.sdk.platformtools.Log;

import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public abstract class NetSceneTaskRunner {

    /**
     * Runs one request; start reads the dispatcher and request that bind sets, so bind must come
     * first, as execute ensures.
     */
    public static abstract class DoSceneTask {
        /**
         * Shared by all tasks and pre-incremented, so the first task gets id 1 and each later one
         * the next integer.
         */
        private static int taskIdCounter;
        private NetSceneTaskRunner dispatcher;
        private IOnGYNetEnd netEndCallback;
        private CommReqResp request;
        private final int taskId;

        /**
         * The returned Deferred must resolve with the raw response bytes or reject with an Integer
         * code, which becomes the callback's error code.
         */
        protected abstract Deferred doTask(int type, String uri, Req req) throws Exception;

        private void bind(NetSceneTaskRunner disp, CommReqResp cmd, IOnGYNetEnd callback) {
            this.dispatcher = disp;
            this.request = cmd;
            this.netEndCallback = callback;
        }

        public static int nextTaskId() {
            taskIdCounter++;
            return taskIdCounter;
        }

        public DoSceneTask() {
            this.taskId = nextTaskId();
        }

        public final int start() {
            Deferred<Boolean, Object, Object> sign = new DeferredObject<>();
            sign.promise().then(new DonePipe() {
                @Override
                public Promise pipeDone(Object result) {
                    return resolveSessionKey((Boolean) result);
                }

                public Promise<byte[], Integer, Void> resolveSessionKey(Boolean needKey) {
                    Promise<byte[], Integer, Void> key;
                    if (needKey.booleanValue()) {
                        // Key needed: waits on the runner's session-key promise; if it rejects,
                        // the later pipes are skipped and the fail handler runs.
                        key = DoSceneTask.this.dispatcher.getSessionKeyPromise().promise();
                    } else {
                        // Key not needed: an already resolved promise carrying null, so the
                        // request gets a null session key.
                        Deferred<byte[], Integer, Void> defer = new DeferredObject<>();
                        defer.resolve(null);
                        key = defer.promise();
                    }
                    return key;
                }
            }).then(new DonePipe() {
                public Promise<byte[], Integer, Void> runTask(byte[] sessionKey) {
                    Deferred<byte[], Integer, Void> defer;
                    try {
                        Req reqObj = DoSceneTask.this.request.getReqObj();
                        reqObj.setDeviceType("android");
                        reqObj.setSessionKey(sessionKey);
                        defer = DoSceneTask.this.doTask(DoSceneTask.this.request.getType(), DoSceneTask.this.request.getUri(), reqObj);
                    } catch (Exception e) {
                        Log.e("DoSceneTask", "doTask error: %s", e);
                        defer = new DeferredObject<>();
                        // Any exception while building or sending the request becomes a rejection
                        // with this fixed code, reported by the fail handler.
                        defer.reject(Integer.valueOf(99999999));
                    }
                    return defer.promise();
                }

                @Override
                public Promise pipeDone(Object result) {
                    return runTask((byte[]) result);
                }
            }).then(new DoneCallback() {
                public void onTaskDone(byte[] resp) {
                    CommReqResp.Resp baseResp = DoSceneTask.this.request.getRespObj();
                    try {
                        // If decoding throws, the success report is skipped and the callback
                        // instead gets error type 3, code -1 and the exception's message.
                        baseResp.fromProtoBuf(resp);
                        try {
                            // Logging only: for a ResponseProtoBuf, the request type and
                            // BaseResponse.Ret are logged; errors here are swallowed and do not
                            // change the outcome.
                            BaseProtoBuf respProto = DoSceneTask.this.request.getResponseProtoBuf();
                            if (respProto != null && (respProto instanceof ResponseProtoBuf)) {
                                Log.w("DoSceneTask", "onGYNetEnd cmd, baseResp.errcode=", Integer.valueOf(DoSceneTask.this.request.getType()), Integer.valueOf(((ResponseProtoBuf) respProto).BaseResponse.Ret));
                            }
                        } catch (Exception e) {
                        }
                        if (DoSceneTask.this.netEndCallback != null) {
                            DoSceneTask.this.netEndCallback.onGYNetEnd(DoSceneTask.this.taskId, 0, 0, "task:done", DoSceneTask.this.request, null);
                        }
                    } catch (Exception e2) {
                        if (DoSceneTask.this.netEndCallback != null) {
                            IOnGYNetEnd iOnGYNetEnd = DoSceneTask.this.netEndCallback;
                            int i = DoSceneTask.this.taskId;
                            iOnGYNetEnd.onGYNetEnd(i, 3, -1, "task:except, msg:" + e2.getMessage(), DoSceneTask.this.request, null);
                        }
                    }
                }

                @Override
                public void onDone(Object result) {
                    onTaskDone((byte[]) result);
                }
            }).fail(new FailCallback<Integer>() {
                @Override
                public void onFail(Integer errCode) {
                    // Session-key and doTask rejections both arrive here and are reported as error
                    // type 4 with the rejected code.
                    if (DoSceneTask.this.netEndCallback != null) {
                        DoSceneTask.this.netEndCallback.onGYNetEnd(DoSceneTask.this.taskId, 4, errCode.intValue(), "task:fail", DoSceneTask.this.request, null);
                    }
                }
            });
            // If every promise in the chain is already resolved, the callback may run during this
            // resolve, before start returns the id.
            boolean needSessionKey = this.dispatcher.shouldRunTask(this.request.getType());
            sign.resolve(Boolean.valueOf(needSessionKey));
            return this.taskId;
        }
    }

    protected abstract boolean canHandleType(int type);

    protected abstract Deferred<byte[], Integer, Void> getSessionKeyPromise();

    protected abstract boolean shouldRunTask(int type);

    protected abstract DoSceneTask createTask();

    /**
     * Returns -1 when the type is not handled or no task is created, otherwise the new task's id.
     */
    public int execute(CommReqResp cmd, IOnGYNetEnd callback) {
        if (!canHandleType(cmd.getType())) {
            return -1;
        }
        DoSceneTask task = createTask();
        if (task == null) {
            return -1;
        }
        task.bind(this, cmd, callback);
        return task.start();
    }
}
