package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.setting.views.SettingStorageCleanMainListItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StorageCleanMainAdapterTest {

    @Test
    public void aCategoryRowShowsItsNameSizeAndSelection() {
        StorageCleanMainAdapter adapter = new StorageCleanMainAdapter(RuntimeEnvironment.getApplication(), null);
        adapter.setData(Arrays.asList(new StorageCleanCategory("Chat files", "12 MB", null, 0),
                new StorageCleanCategory("Images", "3 MB", null, 0)));
        adapter.setSelected(1, true);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        SettingStorageCleanMainListItemView row = (SettingStorageCleanMainListItemView) adapter.getView(1, null, parent);
        LinearLayout texts = (LinearLayout) row.getChildAt(2);
        assertEquals("Images", ((TextView) texts.getChildAt(0)).getText().toString());
        assertEquals("3 MB", ((TextView) texts.getChildAt(1)).getText().toString());
        assertTrue(((CheckBox) row.getChildAt(0)).isChecked());
        // A recycled row takes the next category's selection.
        adapter.getView(0, row, parent);
        assertFalse(((CheckBox) row.getChildAt(0)).isChecked());
    }
}
