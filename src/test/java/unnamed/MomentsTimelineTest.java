package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.logic.WxTimelineService;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WxtimelineModel;
import com.tencent.wework.moments.controller.MomentsListFragment;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class MomentsTimelineTest {

    private static List<Long> timelineSeqs() {
        List<Long> seqs = new ArrayList<>();
        MomentsListRepo.INSTANCE.loadTimelineList(new TimelineParam(true), items -> {
            seqs.clear();
            for (MomentsListFragment.TimelineItem item : items) {
                seqs.add(item.info.sns.seq);
            }
            return Unit.INSTANCE;
        }, (code, detail) -> Unit.INSTANCE);
        return seqs;
    }

    @Test
    public void aNewPostIsAtTheTopOfTheTimelineAndOpensByItsKey() throws Exception {
        AccountServer.signIn();
        assertEquals(List.of(3L, 2L, 1L), timelineSeqs());

        EnterpriseServer.get().data().getJSONObject("moments").getJSONArray("posts").put(new JSONObject()
                .put("id", 30004).put("seq", 4).put("authorVid", 1688850000000001L)
                .put("updateTime", 1765600000).put("text", "New price list"));
        assertEquals(List.of(4L, 3L, 2L, 1L), timelineSeqs());

        WxtimelineModel.SnsOpKey key = new WxtimelineModel.SnsOpKey();
        key.seq = 4;
        List<MomentsDetailResponse> answers = new ArrayList<>();
        MomentsRepository.INSTANCE.fetchMoment(new MomentsDetailReq(key, null, true, false),
                answer -> answers.add(answer) ? Unit.INSTANCE : Unit.INSTANCE, (code, detail) -> Unit.INSTANCE);
        assertEquals(1765600000L, answers.get(0).getSnsInfo().sns.updateTime);
    }

    @Test
    public void aCreatedServiceGroupIsListedFirstUnderItsParentAndADeletedOneIsGone() {
        AccountServer.signIn();
        WwCustomer.ServiceGroupData data = new WwCustomer.ServiceGroupData();
        data.groupName = "Key accounts";
        List<WwCustomer.ServiceGroupData> created = new ArrayList<>();
        MomentsManagerEngine.getInstance().operateServiceGroup(null, 1, data, 50001L, true, 0,
                (code, msg, group) -> created.add(group));

        List<String> names = new ArrayList<>();
        WxTimelineService.getWxTimelineService().GetServiceGroupListByParentId(50001L, (code, groups) -> {
            for (WwCustomer.ServiceGroupData group : groups) {
                names.add(group.groupName);
            }
        });
        assertEquals(List.of("Key accounts", "Port fair leads"), names);

        MomentsManagerEngine.getInstance().operateServiceGroup(null, 3, created.get(0), 50001L, true, 0,
                (code, msg, group) -> assertEquals(0, code));
        List<Integer> counts = new ArrayList<>();
        WxTimelineService.getWxTimelineService().GetServiceGroupListByParentId(50001L, (code, groups) -> counts.add(groups.size()));
        assertEquals(List.of(1), counts);
    }
}
