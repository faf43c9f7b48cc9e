/*
 * Stands in for the server side of calls and meetings, which is not rebuilt here. The call rooms
 * that the app creates (section "pvRooms": the room, its conversation, who created it, the
 * engine's room id, its room type, its most members, its members by vid, the meeting it belongs to, whether it is going on)
 * and the meeting controls asked and acknowledged (section "meetingControls") are kept in the data
 * of EnterpriseServer. A member whose vid is no user of the directory, or beyond the room's most
 * members, is not added.
 */
package com.tencent.wework.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class CallServer {
    static final String ROOMS = "pvRooms";
    static final String CONTROLS = "meetingControls";

    private CallServer() {
    }

    /** A new room of the conversation with the members given; the vids that could not be added. */
    public static List<Long> createRoom(long convId, long createVid, String engineRoomId, int roomType, int maxMember, long meetingId, List<Long> vids) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            try {
                JSONObject room = new JSONObject().put("roomId", server.nextId()).put("convId", convId)
                        .put("createVid", createVid).put("engineRoomId", engineRoomId).put("roomType", roomType).put("maxMember", maxMember)
                        .put("meetingId", meetingId).put("active", true).put("members", new JSONArray());
                server.list(ROOMS).put(room);
                return add(room, vids);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Adds the members to the room (by the engine's room id, else the going room of the meeting); the vids not added. */
    public static List<Long> addMembers(String engineRoomId, long meetingId, List<Long> vids) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            JSONObject room = engineRoomId != null ? activeRoom(engineRoomId) : activeRoom("meetingId", meetingId);
            if (room == null) {
                return new ArrayList<>(vids);
            }
            return add(room, vids);
        }
    }

    /** The room going on in the conversation, or null. */
    public static JSONObject activeRoomOf(long convId) {
        synchronized (EnterpriseServer.get()) {
            return activeRoom("convId", convId);
        }
    }

    /** Keeps a meeting control (asked: identity 1 the presenter, 2 a member; or acknowledged). */
    public static void control(String groupId, String kind, int controlType, long[] vids, int identity, long presenterVid) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            try {
                JSONArray list = new JSONArray();
                for (int i = 0; vids != null && i < vids.length; i++) {
                    list.put(vids[i]);
                }
                server.list(CONTROLS).put(new JSONObject().put("groupId", groupId).put("kind", kind)
                        .put("controlType", controlType).put("vids", list).put("identity", identity)
                        .put("presenterVid", presenterVid));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static JSONObject activeRoom(String key, long value) {
        for (JSONObject room : EnterpriseServer.objects(EnterpriseServer.get().list(ROOMS))) {
            if (room.optBoolean("active") && room.optLong(key) == value) {
                return room;
            }
        }
        return null;
    }

    private static JSONObject activeRoom(String engineRoomId) {
        for (JSONObject room : EnterpriseServer.objects(EnterpriseServer.get().list(ROOMS))) {
            if (room.optBoolean("active") && engineRoomId.equals(room.optString("engineRoomId"))) {
                return room;
            }
        }
        return null;
    }

    private static List<Long> add(JSONObject room, List<Long> vids) {
        JSONArray members = room.optJSONArray("members");
        List<Long> failed = new ArrayList<>();
        for (Long vid : vids) {
            if (contains(members, vid)) {
                continue;
            }
            int max = room.optInt("maxMember");
            if (EnterpriseServer.get().find("users", "vid", vid) == null || (max > 0 && members.length() >= max)) {
                failed.add(vid);
            } else {
                members.put(vid);
            }
        }
        return failed;
    }

    private static boolean contains(JSONArray members, long vid) {
        for (int i = 0; i < members.length(); i++) {
            if (members.optLong(i) == vid) {
                return true;
            }
        }
        return false;
    }
}
