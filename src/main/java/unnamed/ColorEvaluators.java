package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;

/** Evaluators for animating between colours. */
public class ColorEvaluators {

    /** Blends two ARGB colours channel by channel. */
    public static TypeEvaluator colorEvaluator() {
        return new ArgbEvaluator();
    }
}
