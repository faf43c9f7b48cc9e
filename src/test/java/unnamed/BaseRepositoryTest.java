package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.tencent.wework.foundation.model.pb.WwNewHomeSchool;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class BaseRepositoryTest {

    @Test
    public void aRepositoryWrittenForCallbacksAnswersTheFunctionFormToo() {
        List<String> names = new ArrayList<>();
        OneKeyStaffRepository.INSTANCE.requestData(new ArrayList<>(Arrays.asList("north", "south")),
                (ArrayList<WwNewHomeSchool.OneKeyStaff> staffs) -> {
                    for (WwNewHomeSchool.OneKeyStaff staff : staffs) {
                        names.add(staff.districtname);
                    }
                    return Unit.INSTANCE;
                },
                (Integer code, Object detail) -> Unit.INSTANCE);
        assertEquals(Arrays.asList("north", "south"), names);
    }
}
