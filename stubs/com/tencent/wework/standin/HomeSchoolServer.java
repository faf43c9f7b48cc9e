/*
 * Stand-in for the enterprise server's home-school area (the parents that members follow, the
 * customer labels put on them, who may send school notices to whom, the parents who unsubscribed).
 * It reads the "homeschool" section of the enterprise data (EnterpriseServer).
 */
package com.tencent.wework.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class HomeSchoolServer {

    private HomeSchoolServer() {
    }

    private static JSONObject section() {
        return EnterpriseServer.get().section("homeschool");
    }

    private static List<JSONObject> objects(JSONArray array) {
        return EnterpriseServer.objects(array);
    }

    /** The parents of these xids, in the order asked; unknown xids are left out. */
    public static List<JSONObject> parents(long[] xids) {
        List<JSONObject> found = new ArrayList<>();
        List<JSONObject> all = objects(section().optJSONArray("parents"));
        for (long xid : xids == null ? new long[0] : xids) {
            for (JSONObject parent : all) {
                if (parent.optLong("xid") == xid) {
                    found.add(parent);
                }
            }
        }
        return found;
    }

    /** The parents that the member follows whose remark holds the keywords (all for no keywords). */
    public static List<JSONObject> followedParents(long followVid, String keywords) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject parent : objects(section().optJSONArray("parents"))) {
            if (parent.optLong("followVid") == followVid
                    && (keywords == null || keywords.isEmpty() || parent.optString("remark").contains(keywords))) {
                found.add(parent);
            }
        }
        return found;
    }

    /** The customer labels of these ids, in the order asked; unknown ids are left out. */
    public static List<JSONObject> labels(long[] labelIds) {
        List<JSONObject> found = new ArrayList<>();
        List<JSONObject> all = objects(section().optJSONArray("labels"));
        for (long id : labelIds == null ? new long[0] : labelIds) {
            for (JSONObject label : all) {
                if (label.optLong("id") == id) {
                    found.add(label);
                }
            }
        }
        return found;
    }

    /** The school notice settings: who may send (authRules) and the service switches. */
    public static JSONObject msgConfig() {
        JSONObject config = section().optJSONObject("msgConfig");
        return config == null ? new JSONObject() : config;
    }

    /** The relations (customerId, followVid) of the parents who unsubscribed in that way. */
    public static List<JSONObject> unsubscribed(int type) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject relation : objects(section().optJSONArray("unsubscribed"))) {
            if (relation.optInt("type") == type) {
                found.add(relation);
            }
        }
        return found;
    }

    /** The school's parties (school, grade, class, student, ...) of that type whose name holds the keyword. */
    public static List<JSONObject> schoolParties(int type, String keyword) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject party : objects(section().optJSONArray("schoolParties"))) {
            if (party.optInt("type") == type && keyword != null && !keyword.isEmpty()
                    && party.optString("name").contains(keyword)) {
                found.add(party);
            }
        }
        return found;
    }

    /** All the school's parties: its areas (no parent), grades, classes and students. */
    public static List<JSONObject> schoolParties() {
        return objects(section().optJSONArray("schoolParties"));
    }

    /** The classes (party type 5) whose teachers hold the member. */
    public static List<JSONObject> classesOf(long teacherVid) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject party : schoolParties()) {
            JSONArray teachers = party.optJSONArray("teacherVids");
            for (int i = 0; party.optInt("type") == 5 && teachers != null && i < teachers.length(); i++) {
                if (teachers.optLong(i) == teacherVid) {
                    found.add(party);
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Adds the member to the teachers of these parties; with createClassRoom each of them that
     * has no class room yet gets a new one. Unknown party ids are skipped.
     */
    public static void addTeacher(long teacherVid, long[] partyIds, boolean createClassRoom) {
        EnterpriseServer server = EnterpriseServer.get();
        synchronized (server) {
            for (long partyId : partyIds == null ? new long[0] : partyIds) {
                for (JSONObject party : schoolParties()) {
                    if (party.optLong("partyid") != partyId) {
                        continue;
                    }
                    try {
                        JSONArray teachers = party.optJSONArray("teacherVids");
                        if (teachers == null) {
                            teachers = new JSONArray();
                            party.put("teacherVids", teachers);
                        }
                        boolean known = false;
                        for (int i = 0; i < teachers.length(); i++) {
                            known |= teachers.optLong(i) == teacherVid;
                        }
                        if (!known) {
                            teachers.put(teacherVid);
                        }
                        if (createClassRoom && party.optLong("roomid") == 0) {
                            party.put("roomid", server.nextId());
                        }
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /** The users who are parents of the student party; none for another party or an unknown id. */
    public static long[] parentVids(long studentPartyId) {
        for (JSONObject party : schoolParties()) {
            if (party.optLong("partyid") == studentPartyId) {
                return ids(party.optJSONArray("parentVids"));
            }
        }
        return new long[0];
    }

    /** The parents whom the school notice reached, those who confirmed it or those who have not. */
    public static long[] noticeParents(long msgId, boolean confirmed) {
        List<Long> found = new ArrayList<>();
        for (JSONObject record : objects(section().optJSONArray("noticeConfirms"))) {
            if (record.optLong("msgId") == msgId && record.optBoolean("confirmed") == confirmed) {
                found.add(record.optLong("parentId"));
            }
        }
        long[] ids = new long[found.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = found.get(i);
        }
        return ids;
    }

    /** The page of ids from offset, count long at most. */
    public static long[] page(long[] ids, long offset, int count) {
        int from = (int) Math.min(offset, ids.length);
        return java.util.Arrays.copyOfRange(ids, from, (int) Math.min(ids.length, (long) from + count));
    }

    /** The ids that the array holds, as numbers. */
    public static long[] ids(JSONArray array) {
        long[] ids = new long[array == null ? 0 : array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.optLong(i);
        }
        return ids;
    }
}
