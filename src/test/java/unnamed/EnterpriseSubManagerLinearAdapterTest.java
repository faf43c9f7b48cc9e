package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A sub-admin's enterprise management list keeps only the rows a sub-admin may use. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseSubManagerLinearAdapterTest {

    @Test
    public void onlyTheSubAdminsRowsAndTheirHeadersAreKept() {
        EnterpriseSubManagerLinearAdapter adapter = new EnterpriseSubManagerLinearAdapter(RuntimeEnvironment.getApplication());

        adapter.setData(Arrays.asList(row(1), row(7), row(10), header(ResourceUtils.getString(2131825921)), header("Other"),
                entrance(ResourceUtils.getString(2131829422)), entrance("Other"), new TextItem(2)));

        assertEquals(4, adapter.getItemCount());
        assertEquals(10, adapter.getItemAt(1).getItemId());
        assertEquals(1, adapter.getItemAt(2).getViewType());
        assertEquals(4, adapter.getItemAt(3).getViewType());
    }

    private static TextItem row(int id) {
        TextItem item = new TextItem(0);
        item.setItemId(id);
        return item;
    }

    private static TextItem header(String title) {
        TextItem item = new TextItem(1);
        item.setTitle(title);
        return item;
    }

    private static TextItem entrance(String title) {
        TextItem item = new TextItem(4);
        item.setTitle(title);
        return item;
    }
}
