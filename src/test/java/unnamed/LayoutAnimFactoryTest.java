package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutAnimFactoryTest {

    @Test
    public void eachTypeIsBuiltOnceAndLosesItsManagedListeners() {
        LayoutAnimFactory factory = new LayoutAnimFactory();
        LayoutTransition bounds = factory.buildTransition(0);
        LayoutTransition alt = factory.buildTransition(1);
        assertNotSame(bounds, alt);
        assertNull(factory.buildTransition(7));

        ManagedTransitionListener managed = new ManagedTransitionListener() {
            @Override
            public void startTransition(LayoutTransition t, ViewGroup c, View v, int type) {
            }

            @Override
            public void endTransition(LayoutTransition t, ViewGroup c, View v, int type) {
            }
        };
        bounds.addTransitionListener(managed);
        assertSame(bounds, factory.buildTransition(0));
        assertEquals(0, bounds.getTransitionListeners().size());
    }
}
