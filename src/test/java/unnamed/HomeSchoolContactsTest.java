package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.model.SchoolNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeSchoolContactsTest {

    @Test
    public void studentSearchListsTheMatchingStudents() {
        final List<String> found = new ArrayList<>();
        HomeSchoolContactsSearchRepo.INSTANCE.search(new HomeSchoolContactsSearchReq("Xiao Ming"), rsp -> {
            for (SchoolNode node : rsp.getChildrenNode()) {
                SchoolTreeNode item = new SchoolTreeNode(node);
                found.add(item.getTitle() + "/" + item.getDataType());
            }
            return null;
        }, (code, detail) -> null);
        assertEquals(Arrays.asList("Xiao Ming/1", "Xiao Ming Li/1"), found);
    }
}
