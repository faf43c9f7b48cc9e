package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wework.foundation.logic.GrandProfileService;
import com.tencent.wework.foundation.model.pb.WwHomeschool;
import com.tencent.wework.foundation.model.pb.WwNewHomeSchool;
import com.tencent.wework.foundation.model.pb.WwWebmsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A school notice's detail: the parents who confirmed it, then those who have not. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailModelTest {

    @Test
    public void confirmedParentsLoadFirstThenTheOthers() {
        GrandProfileService.getService().AutoLogin();
        List<String> loaded = new ArrayList<>();
        NoticeDetailModel model = NoticeDetailModel.COMPANION.getInstance();
        model.setListener(new NoticeDetailModel.NoticeDetailListener() {
            @Override
            public void onError(int errorCode) {
                loaded.add("error " + errorCode);
            }

            @Override
            public void onNoticesLoaded(int confirmTotal, int unconfirmTotal, List<WwHomeschool.SchoolNoticeItem> unconfirmed, List<WwHomeschool.SchoolNoticeItem> confirmed) {
                loaded.add(confirmTotal + "/" + unconfirmTotal + " " + ids(confirmed) + " " + ids(unconfirmed));
            }

            @Override
            public void onItemsLoaded(int confirmTotal, int unconfirmTotal, List<WwNewHomeSchool.ConfirmItem> unconfirmed, List<WwNewHomeSchool.ConfirmItem> confirmed) {
                loaded.add("items");
            }
        });
        WwWebmsg.WebMsg notice = new WwWebmsg.WebMsg();
        notice.msgid = 880001L;
        notice.bNeedConfirm = 1;
        model.setWebMsg(notice);

        model.loadMore();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1/2 [7881300000000001] [7881300000000002, 7881300000000003]", loaded.get(loaded.size() - 1));
    }

    private static List<Long> ids(List<WwHomeschool.SchoolNoticeItem> items) {
        List<Long> ids = new ArrayList<>();
        for (WwHomeschool.SchoolNoticeItem item : items) {
            ids.add(item.parentId);
        }
        return ids;
    }
}
