package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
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

    @Test
    public void aSharedPagePinchesDragsAndFlings() {
        DeviceCapability.acquireLocked(1);
        WwVoipSdkStub call = (WwVoipSdkStub) DeviceCapability.getActiveSession();
        call.outCall(null, 0L, 2, true, Arrays.asList(1688850000000002L));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        VoipCallActivity screen = Robolectric.buildActivity(VoipCallActivity.class,
                VoipCallActivity.buildIntent(null, "test")).setup().visible().get();
        TalkRoomManager.getService().enterRoom("group-1", "open-1", 7, 99L, 1, 2);
        GroupMember sharer = new GroupMember();
        sharer.memberId = 4;
        sharer.uuid = 4;
        sharer.clientId = "1688850000000002";
        sharer.status = 10;
        call.handleMemberChange(new TalkRoomMembers(Arrays.asList(sharer), 0L, null));
        TalkRoomProto.ShareDocState state = new TalkRoomProto.ShareDocState();
        state.base = base();
        state.type = 1;
        state.memberId = 4;
        state.topic = "plan.pdf";
        state.pics = new TalkRoomProto.ShareDocPics();
        state.pics.urls = new String[] {"plan-1.png"};
        ShareDocService.getInstance().onShareDocStateMsg(item(state));
        ShadowLooper.idleMainLooper();

        // The page's picture (the data holds no bytes: one of 400x600 stands in), laid out.
        ViewPager pages = screen.findViewById(R.id.voip_call_share_doc_pager);
        android.widget.ImageView photo = pages.findViewById(R.id.photoView);
        photo.setImageBitmap(android.graphics.Bitmap.createBitmap(400, 600, android.graphics.Bitmap.Config.ARGB_8888));
        ShadowLooper.idleMainLooper();
        android.graphics.RectF fitted = new android.graphics.RectF(displayed(photo));

        // Two fingers spread apart: the page grows.
        long t = android.os.SystemClock.uptimeMillis();
        touch(photo, t, MotionEvent.ACTION_DOWN, 180, 300);
        touch(photo, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 180, 300, 220, 300);
        for (int i = 1; i <= 5; i++) {
            touch(photo, t + i * 10, MotionEvent.ACTION_MOVE, 180 - i * 30, 300, 220 + i * 30, 300);
        }
        touch(photo, t + 60, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30, 300, 370, 300);
        touch(photo, t + 70, MotionEvent.ACTION_UP, 30, 300);
        android.graphics.RectF zoomed = new android.graphics.RectF(displayed(photo));
        assertTrue(zoomed.width() > fitted.width());

        // One finger drags it, then flings: it moves on after the finger is up.
        t += 100;
        touch(photo, t, MotionEvent.ACTION_DOWN, 300, 300);
        for (int i = 1; i <= 4; i++) {
            touch(photo, t + i * 10, MotionEvent.ACTION_MOVE, 300 - i * 10, 300);
        }
        float dragged = displayed(photo).left;
        assertTrue(dragged < zoomed.left);
        touch(photo, t + 50, MotionEvent.ACTION_UP, 250, 300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(displayed(photo).left < dragged);
    }

    private static android.graphics.RectF displayed(android.widget.ImageView photo) {
        android.graphics.RectF rect = new android.graphics.RectF(0, 0, 400, 600);
        photo.getImageMatrix().mapRect(rect);
        return rect;
    }

    private static void touch(View view, long time, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0));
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
