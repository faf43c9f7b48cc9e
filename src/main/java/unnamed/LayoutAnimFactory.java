/*
 * Looks up a registered LayoutAnimBuilder by type, builds its LayoutTransition once and caches it
 * per type. Before each hand-out it removes the ManagedTransitionListener instances left on the
 * cached transition. Other listeners are kept. Both tables are static, so every factory instance
 * shares the same cache.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.util.SparseArray;

import java.util.LinkedList;
import java.util.List;

public class LayoutAnimFactory
{
    /**
     * The names follow LayoutTransition's change types.
     */
    public static String[] ANIM_NAMES = { "CHANGE_APPEARING", "CHANGE_DISAPPEARING", "APPEARING", "DISAPPEARING", "CHANGING" };
    private static final SparseArray<LayoutAnimBuilder> builders = new SparseArray<LayoutAnimBuilder>();
    private static final SparseArray<LayoutTransition> cachedTransitions = new SparseArray<LayoutTransition>();
    
    static
    {
        // put replaces any builder registered earlier under the same type, so a later registration
        // with a duplicate key wins.
        registerBuilder(new BoundsAnimBuilder());
        registerBuilder(new AltLayoutAnimBuilder());        
    }

    private static void registerBuilder(LayoutAnimBuilder builder)
    {
        builders.put(builder.type(), builder);
    }

    public LayoutTransition buildTransition(int type)
    {
        LayoutAnimBuilder builder = builders.get(type);
        // An unregistered type yields null, and nothing is cached for it.
        if (builder == null)return null;
        
        LayoutTransition transition = cachedTransitions.get(type);
        if (transition ==null)
        {
            transition = builder.createTransition();
            cachedTransitions.put(type, transition);
        }
        // Removal works on the list the transition returns. Any exception is logged, and the
        // transition is still returned.
        try{//每次都移除上次留下的ManagedTransitionListener
            List<LayoutTransition.TransitionListener> listeners = transition.getTransitionListeners();
            if (listeners != null)
            {
                List<LayoutTransition.TransitionListener> toRemoves = new LinkedList<LayoutTransition.TransitionListener>();
                for (LayoutTransition.TransitionListener l : listeners)
                {
                    if (l instanceof ManagedTransitionListener) toRemoves.add(l);
                }
                listeners.removeAll(toRemoves);
            }
        }catch(Exception e)
        {
            Logger2.t("LayoutAnimFactory", "build reset TransitionListener err:",e);
        }
        return transition;
    }
}
