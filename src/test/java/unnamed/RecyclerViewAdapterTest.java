package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * MenuAdapter shows its rows through the RecyclerView replacement. Its row
 * layout is built here in code with the ids the adapter binds.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerViewAdapterTest {

    private static final int ROW_LAYOUT = 2131495715;
    private static final int ICON = 2131300386;
    private static final int TEXT = 2131298133;
    private static final int ROW_HEIGHT = 50;

    private Activity activity;
    private int inflated;

    /** A context whose inflater builds MenuAdapter's row in code. */
    private Context rowContext() {
        return new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                if (!LAYOUT_INFLATER_SERVICE.equals(name)) {
                    return super.getSystemService(name);
                }
                return new LayoutInflater(activity) {
                    @Override
                    public LayoutInflater cloneInContext(Context newContext) {
                        return this;
                    }

                    @Override
                    public View inflate(int resource, ViewGroup root, boolean attach) {
                        assertEquals(ROW_LAYOUT, resource);
                        inflated++;
                        LinearLayout row = new LinearLayout(activity);
                        ImageView icon = new ImageView(activity);
                        icon.setId(ICON);
                        TextView text = new TextView(activity);
                        text.setId(TEXT);
                        row.addView(icon);
                        row.addView(text);
                        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW_HEIGHT));
                        return row;
                    }
                };
            }
        };
    }

    private static List<MenuAdapter.MenuItem> items(String prefix, int count) {
        List<MenuAdapter.MenuItem> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MenuAdapter.MenuItem item = new MenuAdapter.MenuItem();
            item.content = prefix + i;
            list.add(item);
        }
        return list;
    }

    private RecyclerView show(RecyclerView.LayoutManager layout, MenuAdapter adapter, int width, int height) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(layout);
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        layout(rv, width, height);
        return rv;
    }

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static String textOf(View row) {
        return ((TextView) row.findViewById(TEXT)).getText().toString();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void menuAdapterShowsTheRowsThatFitAndReportsClicksByPosition() {
        MenuAdapter adapter = new MenuAdapter(rowContext());
        adapter.bindData(items("item ", 20));
        int[] clicked = {-1};
        adapter.setListener((type, pos, status, itemView, item) -> clicked[0] = pos);

        RecyclerView rv = show(new LinearLayoutManager(activity), adapter, 300, 4 * ROW_HEIGHT);

        assertEquals(4, rv.getChildCount());
        for (int i = 0; i < 4; i++) {
            View row = rv.getChildAt(i);
            assertEquals("item " + i, textOf(row));
            assertEquals(i * ROW_HEIGHT, row.getTop());
            assertEquals(300, row.getWidth());
        }
        rv.getChildAt(2).performClick();
        assertEquals(2, clicked[0]);
    }

    @Test
    public void scrollingRecyclesRowsAndNotifyRebindsThem() {
        MenuAdapter adapter = new MenuAdapter(rowContext());
        adapter.bindData(items("a", 100));
        RecyclerView rv = show(new LinearLayoutManager(activity), adapter, 300, 4 * ROW_HEIGHT);

        rv.scrollBy(0, 30 * ROW_HEIGHT);
        layout(rv, 300, 4 * ROW_HEIGHT);
        assertEquals("a30", textOf(rv.getChildAt(0)));
        assertTrue("rows are reused, not made per item: " + inflated, inflated <= 6);

        rv.scrollBy(0, -1000 * ROW_HEIGHT);
        assertEquals("a0", textOf(rv.getChildAt(0)));

        adapter.bindData(items("b", 3));
        layout(rv, 300, 4 * ROW_HEIGHT);
        assertEquals(3, rv.getChildCount());
        assertEquals("b2", textOf(rv.getChildAt(2)));
    }

    @Test
    public void gridPutsSpanCountItemsInARowAndHonoursSpanSizes() {
        MenuAdapter adapter = new MenuAdapter(rowContext());
        adapter.bindData(items("g", 7));
        GridLayoutManager grid = new GridLayoutManager(activity, 3);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 3 : 1; // a full-width first row, then three a row
            }
        });
        RecyclerView rv = show(grid, adapter, 300, 10 * ROW_HEIGHT);

        assertEquals(7, rv.getChildCount());
        View first = grid.findViewByPosition(0);
        assertEquals(300, first.getWidth());
        View one = grid.findViewByPosition(1);
        View two = grid.findViewByPosition(2);
        View four = grid.findViewByPosition(4);
        assertEquals(ROW_HEIGHT, one.getTop());
        assertEquals(one.getTop(), two.getTop());
        assertEquals(100, two.getLeft());
        assertEquals(2 * ROW_HEIGHT, four.getTop());
        assertNotEquals(RecyclerView.NO_POSITION, rv.getChildAdapterPosition(four));
    }
}
