package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.msg.api.IConversation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The moments service groups the user administers, and their members as the range editing list shows them. */
@RunWith(RobolectricTestRunner.class)
public class MomentsServiceGroupsTest {

    @Test
    public void theAdministeredGroupsMembersAreListedByDepartmentThenByLetter() {
        List<WwCustomer.ServiceGroupData> loaded = new ArrayList<>();
        MomentsServerGroupManager.getInstance().requestServiceScopeRules(0, data -> {
            loaded.clear();
            loaded.addAll(data);
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loaded.size());
        WwCustomer.ServiceGroupData group = loaded.get(0);
        assertEquals("Harbour customers", group.groupName);

        // The members are cached once the group is loaded: its people and its department.
        List<MemberItem2> rows = new ArrayList<>();
        for (long vid : group.servicePeople.vids) {
            MemberItem2 row = new MemberItem2();
            row.setUser(IConversation.get().getUser(vid).getUser());
            row.setViewType(2);
            rows.add(row);
        }
        Department department = MomentsManagerEngine.getInstance().getDepartmentByDepartmentId(group.servicePeople.partyIds[0]);
        MemberItem2 departmentRow = new MemberItem2();
        departmentRow.setDepartment(department, null);
        departmentRow.setViewType(3);
        rows.add(departmentRow);

        MomentsVisualRangeEditAdapter adapter = new MomentsVisualRangeEditAdapter(RuntimeEnvironment.getApplication());
        List<String> removed = new ArrayList<>();
        adapter.setButtonClickListener((view, position) -> removed.add(adapter.getItemAt(position).getTitle()));
        adapter.setData(rows);

        assertEquals(4, adapter.getCount());
        assertEquals(1, adapter.getItemAt(0).getItemType());
        assertEquals(department.getName(), adapter.getItemAt(1).getTitle());
        assertEquals("Customer service accounts", adapter.getItemAt(1).getHeader());
        assertEquals(List.of(department.getRemoteId()), new ArrayList<>(adapter.getFixedIds()));
        String first = adapter.getItemAt(2).getTitle();
        assertEquals(first.substring(0, 1).toUpperCase(), adapter.getItemAt(2).getHeader());

        View row = adapter.getView(2, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        clickButton(row);
        assertEquals(List.of(first), removed);
    }

    private static void clickButton(View view) {
        if (view instanceof android.widget.Button) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickButton(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }
}
