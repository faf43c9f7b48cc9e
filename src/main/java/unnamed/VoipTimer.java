/*
 * One-second ticker that drives two callback sets. On each tick a background HandlerThread posts a
 * message to the main looper, which runs the UI callbacks, and then runs the worker callbacks
 * itself. start creates the thread lazily and addCallback calls start for any non-null callback;
 * the thread then keeps rescheduling itself, and removing or clearing callbacks does not stop it.
 * Each set is guarded by its own monitor.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class VoipTimer {
    //region 内部结构
    public interface TimerCallback {
        void onTimer();
    }
    //endregion

    //region 成员变量
    //运行线程
    private HandlerThread timerThread;
    //工作线程句柄
    private Handler workerHandler;
    //UI线程句柄和回调
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                synchronized (uiCallbacks) {
                    // Iterates the live set under its lock, so a UI callback that changes the set
                    // throws, and the catch below handles it.
                    for (TimerCallback callback : uiCallbacks) {
                        callback.onTimer();
                    }
                }
            } catch (Exception e) {
                Logger2.e("VoipTimer", "handleMessage mUICallback ignore error: ", e.getMessage());
            }
        }
    };
    /**
     * LinkedHashSet keeps the callbacks in insertion order and ignores a callback added twice.
     */
    private Set<TimerCallback> uiCallbacks = new LinkedHashSet<>();
    private Set<TimerCallback> workerCallbacks = new LinkedHashSet<>();
    //endregion

    //region 成员函数
    //region public
    //添加回调
    public void addCallback(TimerCallback cb, boolean onUIThread) {
        if (onUIThread) {
            synchronized (uiCallbacks) {
                uiCallbacks.add(cb);
            }
        } else {
            synchronized (workerCallbacks) {
                workerCallbacks.add(cb);
            }
        }
        // The ticker starts only for a non-null callback; once the thread exists, further start
        // calls do nothing.
        if (cb != null) {
            start();
        }
    }
    //判断是否包含回调
    public boolean containsCallback(TimerCallback cb) {
        // Checks the UI set first, then the worker set, each under its own lock.
        synchronized (uiCallbacks) {
            if (uiCallbacks.contains(cb)) {
                return true;
            }
        }
        synchronized (workerCallbacks) {
            return workerCallbacks.contains(cb);
        }
    }
    //移除回调
    public void removeCallback(TimerCallback cb) {
        synchronized (uiCallbacks) {
            uiCallbacks.remove(cb);
        }
        synchronized (workerCallbacks) {
            workerCallbacks.remove(cb);
        }
    }
    //清除回调
    public void clear() {
        synchronized (uiCallbacks) {
            uiCallbacks.clear();
        }
        synchronized (workerCallbacks) {
            workerCallbacks.clear();
        }
    }

    //启动计时器
    public void start() {
        if (timerThread == null) {
            // The thread is named ":voip_timer".
            timerThread = new HandlerThread(":" + "voip_timer") {
                @Override
                protected void onLooperPrepared() {
                    super.onLooperPrepared();

                    // The handler is created in onLooperPrepared so it binds to this thread's
                    // looper before any tick is scheduled.
                    workerHandler = new Handler(getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            // UI callbacks are signalled before the worker callbacks run, so both
                            // sets are driven by the same tick.
                            uiHandler.sendEmptyMessage(1000);
                            synchronized (workerCallbacks) {
                                // Iterating a copy lets a worker callback change the set on this
                                // thread without breaking the loop; the lock stays held while the
                                // callbacks run.
                                for (TimerCallback callback : new ArrayList<>(workerCallbacks)) {
                                    callback.onTimer();
                                }
                            }
                            // The next tick is scheduled only after the callbacks finish, so the
                            // period is 1 s plus callback time and drifts rather than keeping a
                            // fixed rate.
                            workerHandler.sendEmptyMessageDelayed(1000, 1000);
                        }
                    };
                    // The first tick fires 1 s after the looper is ready, not immediately.
                    workerHandler.sendEmptyMessageDelayed(1000, 1000);
                }
            };
            timerThread.start();
        }
    }
    //endregion
    //endregion
}
