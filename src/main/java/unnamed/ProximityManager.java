/*
 * Reads the proximity sensor and classifies each reading as near or far against a trigger value.
 * Listeners register under string ids; the first registration attaches the Android sensor listener
 * and the last removal detaches it. Each reading sets mStatus (1 near, 2 far, 0 unknown), notifies
 * every listener, then passes through calibrate. Calibration tunes the trigger from a histogram of
 * readings and from the first two differing readings, persisting results in ActivationStore
 * preferences that initData reads back.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProximityManager {
    private static volatile ProximityManager sInstance;
    /**
     * Read once at class load; the constructor needs it to obtain the SensorManager.
     */
    public static Context sContext = ResourceUtils.appContext;
    /**
     * Once true, the first-pair check in calibrate is skipped; it is persisted as
     * proximity_checked.
     */
    private boolean mChecked;
    /**
     * First reading seen while unchecked, kept until a reading with a different value arrives.
     */
    private Float mFirstValue;
    private Sensor mSensor;
    private SensorManager mSensorManager;
    private int mStatus;
    /**
     * Histogram keyed by reading as a percent of the maximum range, 0 to 100, counting readings
     * per bucket.
     */
    private Map<Integer, Integer> mValueStats;
    private boolean mIsRunning;
    private float mLastValue;
    private float mMaxRange;
    private float mTriggerValue;
    /**
     * Set when VoipConfig supplies a trigger; calibrate then leaves the trigger alone.
     */
    private boolean mFixedTrigger;
    private HashMap<String, ProximityListener> mListeners;
    private SensorEventListener mSensorListener;

    private ProximityManager() {
        mStatus = 0;
        mSensor = null;
        mIsRunning = false;
        mTriggerValue = 0.0F;
        mLastValue = 0.0F;
        mFixedTrigger = false;
        mChecked = false;
        mFirstValue = null;
        mMaxRange = 0.0F;
        mListeners = new HashMap();
        mValueStats = new HashMap();
        mSensorListener = new SensorEventListener() {
            public void onSensorChanged(SensorEvent sensorEvent) {
                Logger2.verbose("ProximitySensor", new Object[]{"onSensorChanged"});
                if (sensorEvent.sensor.getType() == 8) {
                    ProximityManager.this.mLastValue = sensorEvent.values[0];
                    Logger2.verbose("ProximitySensor", new Object[]{"Proximity value:" + ProximityManager.this.mLastValue});
                    // A reading equal to the trigger counts as far; with trigger 2.5, a reading of
                    // 2.5 is far and 2.4 is near.
                    if (ProximityManager.this.mLastValue >= ProximityManager.this.mTriggerValue) {
                        ProximityManager.this.mStatus = 2;
                        ProximityManager.this.notifyFar(ProximityManager.this.mLastValue);
                    } else {
                        ProximityManager.this.mStatus = 1;
                        ProximityManager.this.notifyNear(ProximityManager.this.mLastValue);
                    }
                    // Calibration runs after listeners are notified, so a changed trigger applies
                    // from the next reading.
                    ProximityManager.this.calibrate(ProximityManager.this.mLastValue);
                }
            }

            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                Logger2.verbose("ProximitySensor", new Object[]{"onAccuracyChanged"});
            }
        };
        mSensorManager = (SensorManager) sContext.getSystemService("sensor");
        initData();
    }

    /**
     * Moves the trigger to the midpoint of the two readings, for example 0 and 5 give 2.5, and
     * stores it under the key initData reads.
     */
    private final void updateTriggerValue(float min, float max) {
        Logger2.warn("ProximitySensor", "onTriggleAdapterError#" + "min" + min + ",max=" + max);
        mTriggerValue = (min + max) / 2.0f;
        // Update in prefs
        ActivationStore.getInstance().getPrefs()
                .setFloat("proximity_triggle_value", mTriggerValue);
    }

    /**
     * Runs on every reading unless the trigger is fixed: it first refines the trigger from the
     * histogram, then, until checked, compares the first reading with the next differing one.
     */
    private final void calibrate(float value) {
        if (mFixedTrigger) {
            return;
        }
        // With a range of 5, a reading of 5 lands in bucket 100 and 0 in bucket 0; results outside
        // 0 to 100 are clamped.
        int lv = (int) ((value / mMaxRange) * 100f);
        if (lv >= 100) {
            lv = 100;
        } else if (lv < 0) {
            lv = 0;
        }
        // Save count for each value
        Integer count = mValueStats.get(lv);
        if (count == null) {
            mValueStats.put(lv, 1);
        } else {
            mValueStats.put(lv, ++count);
        }
        Logger2.verbose("ProximitySensor", new Object[]{"adapterCheck mSensorStat: ", this.mValueStats});

        // With at least two buckets, the buckets holding the highest and second-highest counts are
        // averaged and scaled back to sensor units: stats {0:3, 100:3, 50:1} give keys 0 and 100
        // and, with range 5, 100*5/2/100 = 2.5.
        if (mValueStats.size() > 1) {
            // Try to auto adapter
            List<Integer> counts = new ArrayList<>(mValueStats.values());
            Collections.sort(counts);
            int top = counts.get(counts.size() - 1);
            int seconds = counts.size() > 1 ? counts.get(counts.size() - 2) : top;

            List<Integer> keys = new ArrayList<>();

            for (Map.Entry<Integer, Integer> e : mValueStats.entrySet()) {
                // Every bucket tied with either count is included, so more than two keys can be
                // averaged.
                if (e.getValue() == top || e.getValue() == seconds) {
                    keys.add(e.getKey());
                }
            }
            if (keys.size() >= 2) {
                long trigNum = 0;
                // Get average value
                for (Integer val : keys) {
                    trigNum += val;
                }
                float average = trigNum * mMaxRange / keys.size() / 100;
                Logger2.warn("ProximitySensor", new Object[]{"adapterCheck mSensorStat: ", Float.valueOf(this.mTriggerValue), Float.valueOf(average)});
                // Update in prefs
                if (this.mTriggerValue != average) {
                    this.mTriggerValue = average;
                    Logger2.warn("ProximitySensor", new Object[]{"adapterCheck write config: ", Float.valueOf(this.mTriggerValue)});
                    ActivationStore.getInstance().getPrefs()
                            .setFloat("proximity_triggle_value", mTriggerValue);
                }
            }
        }
        // The first-pair check below runs only until one differing pair has been seen.
        if (mChecked) {
            return;
        }
        if (mFirstValue == null) {
            mFirstValue = value;
            Logger2.debug("ProximitySensor", "mFirstValue", mFirstValue);
            return;
        }
        if (mFirstValue != value) {
            mChecked = true;
            ActivationStore.getInstance().getPrefs().setBoolean("proximity_checked", true);
            float min = Math.min(mFirstValue, value);
            float max = Math.max(mFirstValue, value);
            Logger2.debug("ProximitySensor", "mTriggle", mTriggerValue, "mFirstValue", mFirstValue, "value", value);
            // The trigger is kept if it already lies in [min, max); otherwise it moves to their
            // midpoint, so first 0 then 5 with trigger 5 gives 2.5.
            if (mTriggerValue < min || mTriggerValue >= max) {
                updateTriggerValue(min, max);
            }
            mFirstValue = null;
        }
    }

    public static ProximityManager getInstance() {
        if (sInstance == null) {
            synchronized (ProximityManager.class) {
                if (sInstance == null) {
                    sInstance = new ProximityManager();
                }
            }
        }

        return sInstance;
    }

    private final boolean hasSensor() {
        return mSensor != null;
    }

    private final Sensor getSensor() {
        return mSensor;
    }

    /**
     * A non-negative VoipConfig triggerPercent fixes the trigger; otherwise a stored trigger is
     * used when proximity_checked is set, falling back to half the maximum range.
     */
    private void initData() {
        if (sContext == null) {
            Logger2.error("ProximitySensor", "Proximity context doesn't initialized!");
        }

        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (sensor == null) {
            Logger2.warn("ProximitySensor", "Proximity sensor is unaviable");
            return;
        }
        Logger2.debug("ProximitySensor", "MaximumRange=" + sensor.getMaximumRange());
        Logger2.debug("ProximitySensor", "getResolution=" + sensor.getResolution());

        // Has sensor
        mSensor = sensor;
        // Check VoipConfig

        if (VoipConfig.config.triggerPercent >= 0) {
            // mMaxRange stays 0 on this path; calibrate never reads it here because it returns
            // first when the trigger is fixed.
            mFixedTrigger = true;
            mChecked = true;
            mTriggerValue = VoipConfig.config.triggerPercent / 100f;
            Logger2.debug("ProximitySensor", "initData1", "mTriggle", mTriggerValue);
            return;
        }

        // Check distance

        mChecked = ActivationStore.getInstance().getPrefs().getBoolean("proximity_checked", false);
        // Try to adapter
        mMaxRange = mSensor.getMaximumRange();
        // For a maximum range of 5 the default trigger is 2.5.
        float tempValue = mMaxRange / 2;
        if (mChecked) {
            float triValue = ActivationStore.getInstance().getPrefs().getFloat("proximity_triggle_value", tempValue);
            this.mTriggerValue = triValue;
            Logger2.debug("ProximitySensor", "Proximity checked,Value=" + triValue, "tempValue", tempValue);
            return;
        }
        mTriggerValue = tempValue;
        Logger2.debug("ProximitySensor", "initData2", "mTriggle", mTriggerValue);
    }

    /**
     * Does nothing without a sensor. The first listener starts the sensor but hears nothing until
     * a reading arrives; a new id joining later is told the current state at once; a repeated id
     * is ignored and its listener not replaced.
     */
    public void start(String id, ProximityListener listener) {
        if (!hasSensor()) {
            return;
        }

        Logger2.debug("ProximitySensor", "start");

        synchronized (mListeners) {
            if (mListeners.size() == 0) {
                mListeners.put(id, listener);
                mSensorManager.registerListener(mSensorListener, getSensor(),
                        SensorManager.SENSOR_DELAY_NORMAL);
                mIsRunning = true;
            } else if (!mListeners.containsKey(id)) {
                mListeners.put(id, listener);
                // Notify state change
                if (listener != null) {
                    // Status can still be 0 here while running if no reading has arrived yet.
                    if (getStatus() == 1) {
                        listener.onNear(mLastValue);
                    } else if (getStatus() == 2) {
                        listener.onFar(mLastValue);
                    } else {
                        Logger2.warn("ProximitySensor", "Can't be unknown!");
                    }
                }
            }
        }
    }

    /**
     * Reports 0 while stopped even though mStatus keeps the last reading's state.
     */
    public int getStatus() {
        int status;
        if (!isRunning()) {
            status = 0;
        } else {
            status = mStatus;
        }
        return status;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public boolean isNear(boolean expect) {
        if (getStatus() == 1) {
            return true;
        }

        if (getStatus() == 2) {
            return false;
        }

        return expect;
    }

    private void notifyFar(float value) {
        Logger2.verbose("ProximitySensor","onSensorFar");

        // Listeners are called while mListeners is locked and being iterated, so a callback must
        // not add or remove listeners.
        synchronized(mListeners) {
            for (Map.Entry<String,ProximityListener> entry : mListeners.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onFar(value);
                }
            }
        }

    }

    private void notifyNear(float value) {
        Logger2.verbose("ProximitySensor", "onSensorNear");

        synchronized(mListeners) {
            for (Map.Entry<String,ProximityListener> entry : mListeners.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().onNear(value);
                }
            }
        }

    }

    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Removing an unknown id changes nothing; removing the last one detaches the sensor listener
     * and marks the manager stopped.
     */
    public void stop(String id) {
        if (!hasSensor()) {
            return;
        }

        Logger2.debug("ProximitySensor", "stop");

        synchronized(mListeners) {
            if (mListeners.containsKey(id)) {
                mListeners.remove(id);

                if (mListeners.size() == 0) {
                    mSensorManager.unregisterListener(mSensorListener);
                    mIsRunning = false;
                }
            }
        }

    }

    /**
     * Both callbacks receive the raw reading in the sensor's own units.
     */
    public interface ProximityListener {
        void onNear(float value);

        void onFar(float value);
    }
}
