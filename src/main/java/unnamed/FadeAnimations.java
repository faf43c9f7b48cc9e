/*
 * Builds a delayed alpha animation that fades a view in, holds it fully opaque, then fades it out.
 */
package unnamed;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class FadeAnimations {

    public static Animator createFadeAnimation(View target, long start, long in, long sustain, long out) {
        // Example: in 200, sustain 600 and out 200 give 1000ms, with the opaque keyframes at 0.2
        // and 0.8.
        long sustainStart = in + sustain;
        float duration = sustainStart + out;
        ObjectAnimator fade = ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofKeyframe("alpha", Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(in / duration, 1f), Keyframe.ofFloat(sustainStart / duration, 1f), Keyframe.ofFloat(1f, 0f)));
        fade.setDuration((long) duration);
        fade.setStartDelay(start);
        return fade;
    }

}
