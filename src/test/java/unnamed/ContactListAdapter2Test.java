package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** ContactListAdapter2's rows over the data file's users. */
@RunWith(RobolectricTestRunner.class)
public class ContactListAdapter2Test {

    private Activity activity;
    private ContactListAdapter2 adapter;
    private List<IContactItem> rows;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new ContactListAdapter2(activity);
        rows = new ArrayList<>();
        IContactItem header = IContact.get().initContactItem(-1L, 4, "Sales");
        header.setSectionHeader("Sales");
        rows.add(header);
        IUserManager.get().getUserByIdWithScene(new long[] {1688850000000002L, 1688850000000005L}, 4, 0L, (err, list) -> {
            for (User user : list) {
                rows.add(IContact.get().initContactItem(1, user, false));
            }
        });
        adapter.setDataList(rows, true);
    }

    private String shown(int position) {
        ContactRowViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return ContactListsTest.texts(holder.itemView);
    }

    @Test
    public void aContactListShowsItsContactsNames() {
        assertEquals("Sales|", shown(0));
        assertTrue(shown(1), shown(1).startsWith("Chen Jing|"));
        assertTrue(shown(2), shown(2).startsWith("Wang Fang|"));
    }

    @Test
    public void selectingAllInSelectionModeTakesTheUsersOnlyAndShowsTheirCheckboxes() {
        adapter.setMode(1);
        adapter.setAllSelected(true);

        assertEquals(2, adapter.getSelectedItems().size());
        assertTrue(adapter.isItemSelected(rows.get(1)));
        ContactRowViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 1);
        adapter.onBindViewHolder(holder, 1);
        android.widget.CheckBox checkBox = (android.widget.CheckBox) holder.itemView.findViewById(R.id.contact_row_checkbox);
        assertEquals(View.VISIBLE, checkBox.getVisibility());
        assertTrue(checkBox.isChecked());
    }
}
