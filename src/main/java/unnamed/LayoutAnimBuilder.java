/*
 * Pairs an integer type key with a method that builds a LayoutTransition.
 */
package unnamed;

import android.animation.LayoutTransition;

public interface LayoutAnimBuilder
{
    int type();

    LayoutTransition createTransition();
}
