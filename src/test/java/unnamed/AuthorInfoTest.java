package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AuthorInfoTest {

    @Test
    public void everyTitleAssignmentTellsTheListener() {
        AuthorInfo info = new AuthorInfo(42L);
        List<AuthorInfo> told = new ArrayList<>();
        info.setListener(told::add);
        info.setTitle("Lin Wei");
        info.setTitle("Lin Wei");
        assertEquals(2, told.size());
        assertEquals(info, told.get(0));
    }

    @Test
    public void identityIsTheDateAlone() {
        AuthorInfo a = new AuthorInfo(42L);
        a.setTitle("a");
        AuthorInfo b = new AuthorInfo(42L);
        assertEquals(a, b);
        assertNotEquals(a, new AuthorInfo(43L));
    }
}
