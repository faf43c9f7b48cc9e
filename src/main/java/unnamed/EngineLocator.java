/*
 * Keeps one process-wide EngineLocator, created on first use with double-checked locking. It
 * lazily builds and holds a single BluetoothHelper on the application context.
 */
package unnamed;

public class EngineLocator {
    private static volatile EngineLocator sInstance;
    private BluetoothHelper mEngine = null;

    public static EngineLocator getInstance() {
        if (sInstance == null) {
            synchronized (EngineLocator.class) {
                if (sInstance == null) {
                    sInstance = new EngineLocator();
                }
            }
        }
        return sInstance;
    }

    /**
     * The helper is created under the class lock with a second null check, so concurrent first
     * calls build only one BluetoothHelper and later calls return the stored one.
     */
    public static BluetoothHelper getEngine() {
        EngineLocator instance = getInstance();

        if (instance.mEngine == null) {
            synchronized(EngineLocator.class) {
                if (instance.mEngine == null) {
                    instance.mEngine = new BluetoothHelper(ResourceUtils.appContext);
                }
            }
        }
        return instance.mEngine;

    }

}
