package com.tencent.wework.foundation.logic;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.model.Remind;
import com.tencent.wework.foundation.model.pb.WwRemind;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemindServiceTest {
    private static Remind remindAt(long stamp) {
        Remind remind = Remind.NewRemind();
        WwRemind.Remind info = new WwRemind.Remind();
        info.content = ("at " + stamp).getBytes();
        info.remindStamp = stamp;
        remind.setInfo(info);
        return remind;
    }

    @Test
    public void createdRemindsAreListedFromTheServerAndDeleted() {
        final RemindService service = new RemindService();
        final int[] code = new int[1];
        service.CreateRemind(remindAt(2000000300L), c -> code[0] = c);
        service.CreateRemind(remindAt(2000000100L), c -> code[0] = c);
        final Remind past = remindAt(2000000000L);
        service.CreateRemind(past, c -> code[0] = c);
        assertEquals(0, code[0]);

        // Future reminds come earliest first from the begin time on; history latest first before it.
        service.GetFutureRemindList(2000000100L, 0, 20, (c, reminds) -> {
            assertEquals(2, reminds.length);
            assertEquals(2000000100L, reminds[0].getInfo().remindStamp);
        });
        service.GetHistoryRemindList(2000000100L, 0, 20, (c, reminds) -> {
            assertEquals(1, reminds.length);
            assertEquals(past.getInfo().remindId, reminds[0].getInfo().remindId);
        });

        service.DeleteRemind(past.getInfo().remindId, c -> code[0] = c);
        assertEquals(0, code[0]);
        service.DeleteRemind(past.getInfo().remindId, c -> code[0] = c);
        assertEquals(1, code[0]);
        service.GetHistoryRemindList(2000000100L, 0, 20, (c, reminds) -> assertEquals(0, reminds.length));
    }
}
