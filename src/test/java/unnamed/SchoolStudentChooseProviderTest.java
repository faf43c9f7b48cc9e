package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.wework.foundation.model.SchoolNode;
import com.tencent.wework.foundation.model.pb.WwNewHomeSchool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SchoolStudentChooseProvider lists the school's parties for a chooser: from
 * the root it steps down through single parties to the first level with a choice, and in the
 * class mode a class that already has a room is disabled and a click on it only explains why.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolStudentChooseProviderTest {

    private static SchoolStudentChooseProvider provider(Activity activity, SchoolChooseParams params) {
        return new SchoolStudentChooseProvider(activity, params) {
            @Override
            public boolean onSelectReulst(Activity a, boolean cancelled, boolean confirmed, List<? extends SchoolChooseItem> items) {
                return false;
            }
        };
    }

    @Test
    public void rootLoadStepsDownToTheGradesClassesAndHandsInitialItemsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SchoolChooseParams params = new SchoolChooseParams();
        params.options.selectable = true;
        params.initialItems = Collections.singletonList(new SchoolChooseItem(null));
        SchoolStudentChooseProvider provider = provider(activity, params);
        List<List<SchoolChooseItem>> loaded = new ArrayList<>();
        List<List<SchoolChooseItem>> handed = new ArrayList<>();

        ContactSelectListener<SchoolChooseItem> listener = (result, parent, items, selected, flag, selectAll, others) -> {
            assertEquals(0, result);
            assertTrue(selectAll);
            loaded.add(items);
            handed.add(selected);
        };
        provider.loadDataList(null, null, null, 0, listener);
        provider.loadDataList(null, null, null, 0, listener);

        List<SchoolChooseItem> classes = loaded.get(0);
        assertEquals(3, classes.size());
        assertEquals("Class 1", classes.get(0).getTitle().toString());
        assertEquals(9003L, classes.get(0).getItemId());
        assertEquals("Class 2", classes.get(1).getTitle().toString());
        assertSame(params.initialItems, handed.get(0));
        assertNull(handed.get(1));
        // Below the skipped-to grade, a deeper party shows the class tip.
        assertEquals(activity.getString(R.string.school_empty_class), provider.getEmptyTips(classes.get(0), false, null));
    }

    @Test
    public void classModeDisablesAClassWithARoomAndAClickOnItOnlyShowsWhy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SchoolChooseParams params = new SchoolChooseParams();
        params.mode = 3;
        SchoolStudentChooseProvider provider = provider(activity, params);
        WwNewHomeSchool.SchoolParty party = new WwNewHomeSchool.SchoolParty();
        party.partyid = 9003;
        party.type = 5;
        party.partyName = "Class 1".getBytes();
        party.roomid = 77;
        SchoolChooseItem withRoom = new SchoolChooseItem(new SchoolNode(0, party, null, new SchoolNode[0]));
        withRoom.setMainContent("Class 1");

        assertTrue(provider.onInterruptItemClick(activity, withRoom));
        assertNotNull(ShadowDialog.getLatestDialog());

        party.roomid = 0;
        assertFalse(provider.onInterruptItemClick(activity, withRoom));
    }
}
