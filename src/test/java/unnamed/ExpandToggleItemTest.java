package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpandToggleItemTest {

    @Test
    public void aTapOnTheToggleExpandsTheScreensStateAndRebindsTheMargin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandToggleItem item = new ExpandToggleItem(new ItemInfo());
        ItemViewHolder holder = item.createViewHolder(new FrameLayout(activity));
        item.onBindViewHolder(holder);
        ExpandState state = ServiceLocator2.of(activity).getService(ExpandState.class);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        assertFalse(state.isExpanded());
        assertEquals(ResourceUtils.dip2px(10f), params.bottomMargin);

        ((TextView) holder.itemView.findViewById(R.id.tv_collapse)).performClick();

        assertTrue(state.isExpanded());
        assertEquals(ResourceUtils.dip2px(20f), params.bottomMargin);
    }
}
