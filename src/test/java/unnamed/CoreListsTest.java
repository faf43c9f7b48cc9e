package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.WwCustomer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lists: header/footer adapter rows, reordering, service group owners, place search rows. */
@RunWith(RobolectricTestRunner.class)
public class CoreListsTest {

    /** Rows are bound with their data index, and a click reports that index. */
    @Test
    public void aHeaderFooterAdapterBindsAndReportsDataIndexes() {
        List<String> bound = new ArrayList<>();
        List<Integer> clicked = new ArrayList<>();
        HeaderFooterListAdapter<String> adapter = new HeaderFooterListAdapter<String>(RuntimeEnvironment.getApplication(), null, new TextRows()) {
            @Override
            public void bindItem(ListItemViewHolder holder, String item, int position, int viewType) {
                bound.add(position + ":" + item + ":" + viewType);
                ((TextView) holder.itemView).setText(item);
            }
        };
        adapter.itemListener = new HeaderFooterListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked.add(position);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        };
        adapter.setData(Arrays.asList("a", "bb", "ccc"));
        assertEquals(3, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ListItemViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        adapter.onBindViewHolder(holder, 2);
        holder.itemView.performClick();

        assertEquals(Arrays.asList("2:ccc:3"), bound);
        assertEquals(Arrays.asList(2), clicked);
        assertEquals("ccc", ((TextView) holder.itemView).getText().toString());
    }

    /** A row per item made by a binder, its view type the item's length. */
    private static class TextRows implements ViewTypeProvider<String> {
        @Override
        public int getViewType(int position) {
            return 0;
        }

        @Override
        public HeaderFooterListAdapter.ItemBinder getItemBinder(int itemType) {
            TextView view = new TextView(RuntimeEnvironment.getApplication());
            return new HeaderFooterListAdapter.ItemBinder<String>() {
                @Override
                public void bind(ListItemViewHolder holder, String item, int position) {
                }

                @Override
                public View getView() {
                    return view;
                }
            };
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        @Override
        public int getItemType(int position, String item) {
            return item.length();
        }

        @Override
        public boolean isLayoutViewType(int viewType) {
            return false;
        }

        @Override
        public int getLayoutId(int viewType) {
            return 0;
        }
    }

    /** Neighbours swap; a longer move shifts the rows between; a move out of range is ignored. */
    @Test
    public void aReorderableListMovesItsEntries() {
        ReorderableList list = new ReorderableList();
        for (String s : new String[]{"A", "B", "C", "D"}) {
            list.mList.add(new ListEntry<String>(s) {
            });
        }
        list.moveItem(0, 2);
        assertEquals("BCAD", names(list));
        list.moveItem(3, 2);
        assertEquals("BCDA", names(list));
        list.moveItem(0, 4);
        assertEquals("BCDA", names(list));
    }

    private static String names(ReorderableList list) {
        StringBuilder sb = new StringBuilder();
        for (ListEntry entry : list.mList) {
            sb.append(entry.data);
        }
        return sb.toString();
    }

    /** A service group's row names its owners as the server's group data gives them. */
    @Test
    public void aServiceGroupRowNamesItsOwner() {
        List<WwCustomer.ServiceGroupData> loaded = new ArrayList<>();
        MomentsServerGroupManager.getInstance().requestServiceScopeRules(0, loaded::addAll);
        shadowOf(Looper.getMainLooper()).idle();
        ServiceGroupItem item = new ServiceGroupItem(loaded.get(0));
        item.setViewType(1);
        assertEquals("Harbour customers", item.getTitle().toString());
        assertEquals("Managed by Lin Wei", item.getSecondaryText().toString());
    }

    /** A page a head: the second picture only where there is one; a page let go leaves the pager. */
    @Test
    public void theHeadPagerMakesAPageAHead() {
        MultiHeadPagerAdapter adapter = new MultiHeadPagerAdapter(RuntimeEnvironment.getApplication());
        adapter.setHeadInfos(Arrays.asList("https://heads.example/1.png", "https://heads.example/2.png"), Arrays.asList("", "https://heads.example/2s.png"));
        FrameLayout pager = new FrameLayout(RuntimeEnvironment.getApplication());

        android.view.ViewGroup first = (android.view.ViewGroup) adapter.instantiateItem(pager, 0);
        android.view.ViewGroup second = (android.view.ViewGroup) adapter.instantiateItem(pager, 1);
        adapter.destroyItem(pager, 0, first);

        assertEquals(2, adapter.getCount());
        assertEquals(View.GONE, first.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, second.getChildAt(1).getVisibility());
        assertEquals(1, pager.getChildCount());
    }
}
