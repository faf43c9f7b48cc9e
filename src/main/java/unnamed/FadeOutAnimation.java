/*
 * Fades a view from opaque to transparent over 250 ms.
 */
package unnamed;

import android.view.animation.AlphaAnimation;

public class FadeOutAnimation extends AlphaAnimation {

    public FadeOutAnimation() {
        super(1.0f, 0.0f);
        this.setDuration(250L);
    }
}
