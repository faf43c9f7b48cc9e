package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The AdapterItem factory builds a row holder for a view type from the first item
 * of that type that a fetcher function hands it, fetching indices 0 through lastIndex only.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterItemFactoryTest {

    static class TitleItem extends AdapterItem {
        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }
    }

    static class ImageItem extends TitleItem {
    }

    @Test
    public void theFirstItemOfTheTypeWithinLastIndexBuildsTheHolder() {
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<AdapterItem> items = Arrays.asList(new TitleItem(), new TitleItem(), new ImageItem());
        List<Integer> fetched = new ArrayList<>();
        Function1<Integer, AdapterItem> fetcher = index -> {
            fetched.add(index);
            return items.get(index);
        };
        int imageType = new ImageItem().getViewType();

        RecyclerView.ViewHolder holder = AdapterItem.Companion.findViewHolder(imageType, parent, 2, fetcher);
        assertSame(parent.getContext(), holder.itemView.getContext());
        assertEquals(Arrays.asList(0, 1, 2), fetched);

        fetched.clear();
        assertNull(AdapterItem.Companion.findViewHolder(imageType, parent, 1, fetcher));
        assertEquals(Arrays.asList(0, 1), fetched);
    }
}
