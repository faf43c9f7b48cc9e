package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexableAdapterTest {

    static class Entry extends IndexEntity {
        Entry(String name) {
            setName(name);
        }
    }

    static class Adapter extends IndexableAdapter<Entry> {
        @Override
        protected void bindItemView(ItemViewHolder holder, Entry data, int pos, int pos1) {
        }

        @Override
        protected TextView createTitleView(ViewGroup parent) {
            return null;
        }

        @Override
        protected ItemViewHolder createItemHolder(ViewGroup parent) {
            return null;
        }
    }

    private static List<Object> rows(Adapter adapter) {
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            rows.add(item instanceof Entry ? ((Entry) item).getName() : item);
        }
        return rows;
    }

    // Names are indexed by the first letter of their pinyin, Chinese names included, and a name
    // that does not start with a letter goes under "#" after every letter.
    @Test
    public void groupsNamesUnderLetterHeadersWithSpecialLast() {
        Adapter adapter = new Adapter();
        adapter.setData(new ArrayList<>(Arrays.asList(
                new Entry("bob"), new Entry("9lives"), new Entry("张伟"), new Entry("Alice"), new Entry("ben"))));

        assertEquals(Arrays.asList("A", "Alice", "B", "ben", "bob", "Z", "张伟", "#", "9lives"), rows(adapter));
    }

    // Section entries come first under their own header, before the letter groups.
    @Test
    public void putsSectionEntriesFirstUnderTheirTitle() {
        Adapter adapter = new Adapter();
        List<IndexEntity> starred = new ArrayList<>(Arrays.<IndexEntity>asList(new Entry("zoe")));
        adapter.setData(new ArrayList<>(Arrays.asList(new Entry("amy"))), new Section("star", "Starred", starred));

        assertEquals(Arrays.asList("star", "zoe", "A", "amy"), rows(adapter));
        assertEquals(Arrays.asList("Starred"), adapter.getIndexTitles());
    }
}
