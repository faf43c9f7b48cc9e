/*
 * Turns accelerometer readings into one of four screen orientations and reports each change to a
 * single listener. A process-wide instance from getInstance owns two sensor listeners.
 * OrientationSensorListener computes a 0–359 tilt angle and posts it to a Handler, which maps the
 * angle to 0, 90, 180 or -90 and calls the listener only when that bucket changes.
 * RecoverySensorListener uses the same angle and, when the device is back at the side or the 0
 * position matching the portrait flag, swaps itself out for the main listener.
 * setOrientationChangeListener must be called before startListening, because the handler calls the
 * listener directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

/**
 * 方向感应辅助类
 */
public class OrientationHelper2 {
    private static final String TAG = "glh";

    private Handler mHandler;
    /**
     * The handler sets it: true for the 0 and 180 buckets, false for 90 and -90.
     */
    private boolean portrait = true;
    private OrientationChangeListener listener;

    private SensorManager sm;
    private Sensor sensor;

    private OrientationSensorListener orientationSensorListener;

    private SensorManager recoverySensorManager;
    private Sensor recoverySensor;
    private RecoverySensorListener recoverySensorListener;
    /**
     * The last bucket reported: 0 reports 0, 1 reports 180, 2 reports 90 and 3 reports -90. It
     * starts at 0, so a first reading in that bucket reports nothing.
     */
    private int orientation = 0;

    private Activity mActivity;

    private static volatile OrientationHelper2 sInstance;

    private OrientationHelper2(Context context) {
        // The no-argument Handler constructor binds to the looper of the thread that first calls
        // getInstance, so that thread must have one.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 888) {
                    int orientationDegree = msg.arg1;

                    // The ranges are open, so the exact boundaries 45, 135, 225, 315 and 0, and
                    // the unknown value -1, change nothing. For example, 100 gives bucket 2 and
                    // reports 90, and 300 gives bucket 3 and reports -90.
                    if (orientationDegree > 45 && orientationDegree < 135) {
                        if (orientation != 2) {
                            orientation = 2;
                            portrait = false;
                            listener.onOrientationChange(90);
                        }
                    } else if (orientationDegree > 135 && orientationDegree < 225) {
                        if (orientation != 1) {
                            orientation = 1;
                            portrait = true;
                            listener.onOrientationChange(180);
                        }
                    } else if (orientationDegree > 225 && orientationDegree < 315) {
                        if (orientation != 3) {
                            orientation = 3;
                            portrait = false;
                            listener.onOrientationChange(-90);
                        }
                    } else if (((orientationDegree > 315 && orientationDegree < 360) || (orientationDegree > 0 && orientationDegree < 45))) {
                        if (orientation != 0) {
                            orientation = 0;
                            portrait = true;
                            listener.onOrientationChange(0);
                        }
                    }
                }
            }
        };

        sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        orientationSensorListener = new OrientationSensorListener(mHandler);

        // A second handle on the same accelerometer, used by the recovery listener.
        recoverySensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        recoverySensor = recoverySensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        recoverySensorListener = new RecoverySensorListener();
    }

    /**
     * Double-checked lazy singleton on the volatile field. Only the first caller's context is used
     * to reach the sensors; later contexts are ignored.
     */
    public static OrientationHelper2 getInstance(Context context) {
        if (sInstance == null) {
            synchronized (OrientationHelper2.class) {
                if (sInstance == null) {
                    sInstance = new OrientationHelper2(context);
                }
            }
        }

        return sInstance;
    }


    public void setOrientationChangeListener(OrientationChangeListener l) {
        listener = l;
    }

    /**
     * Registers the main listener at UI rate; stop unregisters both listeners and drops the
     * activity.
     */
    public void startListening(Activity activity) {
        mActivity = activity;
        sm.registerListener(orientationSensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void stop() {
        sm.unregisterListener(orientationSensorListener);
        recoverySensorManager.unregisterListener(recoverySensorListener);
        mActivity = null;
    }

    /**
     * 回调接口，当系统方向改变时调用
     */
    public interface OrientationChangeListener {
        void onOrientationChange(int degree);
    }


    public class OrientationSensorListener implements SensorEventListener {

        private Handler handler;

        public OrientationSensorListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            int ORIENTATION_UNKNOWN = -1;
            float X = -values[SensorManager.DATA_X];
            float Y = -values[SensorManager.DATA_Y];
            float Z = -values[SensorManager.DATA_Z];
            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                // Converts atan2(-Y, X) to degrees. For example, X=0 and Y=-9.8 give 90, so
                // orientation 0; X=9.8 and Y=0 give 0, so orientation 90.
                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                int orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                // For example, an angle of 135 gives -45, which becomes 315.
                while (orientation < 0) {
                    orientation += 360;
                }
                ORIENTATION_UNKNOWN = orientation;
            }

            if (handler != null) {
                // Message code 888 carries the angle in arg1, or -1 when the reading is not
                // trusted, and the handler sorts it into a bucket on its own thread.
                handler.obtainMessage(888, ORIENTATION_UNKNOWN, 0).sendToTarget();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /**
     * Uses the same angle math as the main listener. It re-registers the main listener and
     * unregisters itself when the angle is in 225–315 while not portrait, or in the 0 bucket while
     * portrait.
     */
    public class RecoverySensorListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            int ORIENTATION_UNKNOWN = -1;
            float X = -values[SensorManager.DATA_X];
            float Y = -values[SensorManager.DATA_Y];
            float Z = -values[SensorManager.DATA_Z];
            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                int orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
                ORIENTATION_UNKNOWN = orientation;
            }

            // Other angles, including -1, leave both registrations unchanged.
            int orientationDegree = ORIENTATION_UNKNOWN;
            if (orientationDegree > 225 && orientationDegree < 315) {
                //恢复成横屏，竖向转-90度
                if (!portrait) {
                    sm.registerListener(orientationSensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
                    recoverySensorManager.unregisterListener(recoverySensorListener);
                }
            } else if (((orientationDegree > 315 && orientationDegree < 360) || (orientationDegree > 0 && orientationDegree < 45))) {
                //恢复成竖屏，转0度
                if (portrait) {
                    sm.registerListener(orientationSensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
                    recoverySensorManager.unregisterListener(recoverySensorListener);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    }
}
