package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.standin.EnterpriseServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareDocSessionTest {

    /** What the share-doc listener heard: "state:<code>" and "ops:<member>". */
    private final List<String> heard = new ArrayList<>();

    private final ShareDocListener listener = new ShareDocListener() {
        @Override
        public void onOpsEnd(TalkRoomProto.ShareDocEndInfo endInfo, TalkRoomProto.ShareDocStateInfo stateInfo, TalkRoomProto.ShareDocPics pics, int opIndex) {
        }

        @Override
        public void onOpsProgress(int uuid, int type, int memberId) {
        }

        @Override
        public void onOpsResult(int uuid, int memberId, int type, String topic, TalkRoomProto.ShareDocPics pics, TalkRoomProto.ShareDocOption[] options) {
            heard.add("ops:" + memberId);
        }

        @Override
        public void onOpsSync(int uuid, int memberId, TalkRoomProto.ShareDocOption[] options) {
        }

        @Override
        public void onStateChanged(int errorCode, TalkRoomProto.ShareDocEndInfo endInfo, TalkRoomProto.ShareDocStateInfo stateInfo) {
            heard.add("state:" + errorCode);
        }
    };

    /** The session's listener (the call's) before a test sets its own, given back after it. */
    private Object callsListener;

    private static java.lang.reflect.Field sessionListener() throws Exception {
        java.lang.reflect.Field field = ShareDocSession.class.getDeclaredField("listener");
        field.setAccessible(true);
        return field;
    }

    @Before
    public void keepTheCallsListener() throws Exception {
        callsListener = sessionListener().get(ShareDocSession.getInstance());
    }

    @After
    public void giveTheCallItsListenerBack() throws Exception {
        sessionListener().set(ShareDocSession.getInstance(), callsListener);
    }

    private static MessageFileItem file(String name) {
        return (MessageFileItem) Proxy.newProxyInstance(MessageFileItem.class.getClassLoader(),
                new Class<?>[] {MessageFileItem.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getName": return name;
                        case "getFileId": return "file-1";
                        case "getAuthInfo": return "key-1";
                        case "getUrl": return "";
                    }
                    Class<?> type = method.getReturnType();
                    return type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : type == boolean.class ? (Object) false : null;
                });
    }

    @Test
    public void aFileSharedInTheCallReachesTheServerForTheRoom() throws Exception {
        TalkRoomManager.getService().enterRoom("group-1", "open-1", 7, 99L, 1, 2);
        ShareDocSession.getInstance().setListener(listener);

        assertTrue(ShareDocSession.getInstance().startShareDoc(file("plan.pdf"), false));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The room's push of the share (its sharer, member 2) and the answer to the request.
        assertEquals("[ops:2, state:0]", heard.toString());
        JSONArray docs = EnterpriseServer.get().list("sharedDocs");
        JSONObject kept = docs.getJSONObject(docs.length() - 1);
        assertEquals("plan.pdf", kept.getString("name"));
        assertEquals("group-1", kept.getString("groupId"));
        assertEquals(7, kept.getInt("roomId"));
    }

    @Test
    public void aDocumentStateOfAnotherRoomIsDropped() {
        TalkRoomManager.getService().enterRoom("group-1", "open-1", 7, 99L, 1, 2);
        ShareDocSession.getInstance().setListener(listener);

        ShareDocService.getInstance().onShareDocStateMsg(stateMsg("group-2", 5));
        ShareDocService.getInstance().onShareDocStateMsg(stateMsg("group-1", 4));

        assertEquals("[ops:4]", heard.toString());
    }

    private static TalkRoomProto.MsgItem stateMsg(String groupId, int memberId) {
        TalkRoomProto.ShareDocState state = new TalkRoomProto.ShareDocState();
        state.base = new TalkRoomProto.ShareDocBase();
        state.base.groupId = groupId;
        state.base.roomId = 7;
        state.base.roomKey = 99L;
        state.type = 1;
        state.memberId = memberId;
        state.topic = "plan";
        TalkRoomProto.MsgItem item = new TalkRoomProto.MsgItem();
        item.data = MessageNano.toByteArray(state);
        return item;
    }
}
