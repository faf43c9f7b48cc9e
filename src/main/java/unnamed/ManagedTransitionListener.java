package unnamed;

import android.animation.LayoutTransition;

/**
 * 标记化的Listener，LayoutAnimFactory每次构建动画时都会移除这类listener
 */
public interface ManagedTransitionListener extends LayoutTransition.TransitionListener
{

}
