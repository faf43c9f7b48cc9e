/*
 * Turns proximity changes into app events. It registers one listener with ProximityManager under
 * the fixed id ProximityEngine and sends topic_proximity with an int argument of 1 on near and 0
 * on far. Because the id is fixed, a second start before stop adds nothing, and stop removes the
 * only registration.
 */
package unnamed;

public class ProximityController {
    private static volatile ProximityController sInstance;
    private ProximityManager.ProximityListener mListener = new ProximityManager.ProximityListener() {
        public void onNear(float value) {
            Logger2.debug("ProximityEngine", new Object[]{"playengine onNear setSpeakerOn false"});
            ProximityController.this.setSpeakerOn(true);
        }

        public void onFar(float value) {
            Logger2.debug("ProximityEngine", new Object[]{"playengine onFar setSpeakerOn true"});
            ProximityController.this.setSpeakerOn(false);
        }
    };

    private EventCenter mEventCenter = ResourceUtils.getEventCenter();

    private ProximityController() {
    }

    public static ProximityController getInstance() {
        if (sInstance == null) {
            synchronized (ProximityController.class) {
                if (sInstance == null) {
                    sInstance = new ProximityController();
                }
            }
        }
        return sInstance;
    }

    /**
     * The argument maps true to 1 and false to 0; the remaining event arguments are always 0, 0
     * and null.
     */
    private void setSpeakerOn(boolean near) {
        this.mEventCenter.sendEvent("topic_proximity", near ? 1 : 0, 0, 0, null);
    }

    /**
     * Returns defaultValue while the manager has no known state, such as before the first reading
     * or after stop.
     */
    public boolean isNear(boolean defaultValue) {
        return ProximityManager.getInstance().isNear(defaultValue);
    }

    public void start() {
        ProximityManager.getInstance().start("ProximityEngine", this.mListener);
    }

    public void stop() {
        ProximityManager.getInstance().stop("ProximityEngine");
    }
}
