package unnamed;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.multitalk.controller.VoipCallActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShareDocPagesScreenTest {

    @Test
    public void aDocumentSharedInTheCallShowsItsPagesAndTurnsThem() {
        // A call placed as VoipUtil places it, in its talk room, with the member who shares.
        DeviceCapability.acquireLocked(1);
        WwVoipSdkStub call = (WwVoipSdkStub) DeviceCapability.getActiveSession();
        call.outCall(null, 0L, 2, true, Arrays.asList(1688850000000002L));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        VoipCallActivity screen = Robolectric.buildActivity(VoipCallActivity.class,
                VoipCallActivity.buildIntent(null, "test")).setup().get();
        TalkRoomManager.getService().enterRoom("group-1", "open-1", 7, 99L, 1, 2);
        GroupMember sharer = new GroupMember();
        sharer.memberId = 4;
        sharer.uuid = 4;
        sharer.clientId = "1688850000000002";
        sharer.status = 10;
        call.handleMemberChange(new TalkRoomMembers(Arrays.asList(sharer), 0L, null));

        // The member shares a document of three pages: the screen shows them from the first.
        TalkRoomProto.ShareDocState state = new TalkRoomProto.ShareDocState();
        state.base = base();
        state.type = 1;
        state.memberId = 4;
        state.topic = "plan.pdf";
        state.pics = new TalkRoomProto.ShareDocPics();
        state.pics.urls = new String[] {"plan-1.png", "plan-2.png", "plan-3.png"};
        ShareDocService.getInstance().onShareDocStateMsg(item(state));
        ShadowLooper.idleMainLooper();
        ViewPager pages = screen.findViewById(R.id.voip_call_share_doc_pager);
        assertEquals(View.VISIBLE, pages.getVisibility());
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());

        // The sharer turns to the next page (page 2 on the wire), then back to the previous one.
        turnTo(2);
        assertEquals(1, pages.getCurrentItem());
        turnTo(1);
        assertEquals(0, pages.getCurrentItem());
    }

    private static void turnTo(int page) {
        TalkRoomProto.ShareDocOps ops = new TalkRoomProto.ShareDocOps();
        ops.base = base();
        ops.memberId = 4;
        TalkRoomProto.ShareDocOption turn = new TalkRoomProto.ShareDocOption();
        turn.type = 1;
        VoipProto.PageInfo info = new VoipProto.PageInfo();
        info.index = page;
        turn.data = MessageNano.toByteArray(info);
        ops.options = new TalkRoomProto.ShareDocOption[] {turn};
        ShareDocService.getInstance().onShareDocOpsMsg(item(ops));
        ShadowLooper.idleMainLooper();
    }

    private static TalkRoomProto.ShareDocBase base() {
        TalkRoomProto.ShareDocBase base = new TalkRoomProto.ShareDocBase();
        base.groupId = "group-1";
        base.roomId = 7;
        base.roomKey = 99L;
        return base;
    }

    private static TalkRoomProto.MsgItem item(MessageNano message) {
        TalkRoomProto.MsgItem item = new TalkRoomProto.MsgItem();
        item.data = MessageNano.toByteArray(message);
        return item;
    }
}
