// Stands in for the mini-program runtime's visit scenes (the host messenger's applet runtime),
// which are not to be had: only the scene number a launch reports, as the caller names it.
package com.tencent.mm.api;

/** The scene a mini program is opened from, as the runtime numbers it. */
public final class AppBrandVisitScene {

    private AppBrandVisitScene() {
    }

    /** The scene number; the runtime here keeps the enterprise's scene numbers as they are. */
    public static int transformScene(boolean fromEnterprise, int scene) {
        return scene;
    }
}
