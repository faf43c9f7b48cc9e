/*
 * Stand-in for the enterprise server's moments area (posts to customers' timelines, the moments
 * tasks an admin dispatches to members, the service groups that say who serves which customers).
 * It reads and writes the "moments" section of the enterprise data (EnterpriseServer).
 */
package com.tencent.wework.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MomentsServer {

    private MomentsServer() {
    }

    private static JSONObject section() {
        return EnterpriseServer.get().section("moments");
    }

    private static List<JSONObject> objects(JSONArray array) {
        return EnterpriseServer.objects(array);
    }

    /** All posts, newest (highest seq) first. */
    public static List<JSONObject> posts() {
        List<JSONObject> posts = objects(section().optJSONArray("posts"));
        Collections.sort(posts, (a, b) -> Long.compare(b.optLong("seq"), a.optLong("seq")));
        return posts;
    }

    /** One page of posts older than beforeSeq (all posts when beforeSeq < 0), at most limit. */
    public static List<JSONObject> postsBefore(long beforeSeq, int limit) {
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject post : posts()) {
            if (beforeSeq < 0 || post.optLong("seq") < beforeSeq) {
                page.add(post);
            }
        }
        return page.size() > limit ? page.subList(0, limit) : page;
    }

    /** Posts changed (posted, commented, liked) after updateTime, newest first. */
    public static List<JSONObject> postsUpdatedAfter(long updateTime) {
        List<JSONObject> page = new ArrayList<>();
        for (JSONObject post : posts()) {
            if (post.optLong("updateTime") > updateTime) {
                page.add(post);
            }
        }
        return page;
    }

    /**
     * Adds vid's comment to the post of that seq, which then counts as changed now; null when
     * there is no such post.
     */
    public static JSONObject addComment(long seq, long vid, String text) {
        for (JSONObject post : posts()) {
            if (post.optLong("seq") != seq) {
                continue;
            }
            try {
                long now = System.currentTimeMillis() / 1000L;
                JSONArray comments = post.optJSONArray("comments");
                if (comments == null) {
                    comments = new JSONArray();
                    post.put("comments", comments);
                }
                comments.put(new JSONObject().put("id", EnterpriseServer.get().nextId())
                        .put("vid", vid).put("createTime", now).put("text", text));
                post.put("updateTime", now);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return post;
        }
        return null;
    }

    /** The tasks vid dispatched after the task afterSid (all when afterSid is 0), by sid. */
    public static List<JSONObject> dispatchedTasks(long vid, long afterSid) {
        List<JSONObject> tasks = new ArrayList<>();
        for (JSONObject task : objects(section().optJSONArray("dispatchedTasks"))) {
            if (task.optLong("creatorVid") == vid && task.optLong("sid") > afterSid) {
                tasks.add(task);
            }
        }
        Collections.sort(tasks, (a, b) -> Long.compare(a.optLong("sid"), b.optLong("sid")));
        return tasks;
    }

    /** All dispatched tasks, by sid. */
    public static List<JSONObject> tasks() {
        List<JSONObject> tasks = objects(section().optJSONArray("dispatchedTasks"));
        Collections.sort(tasks, (a, b) -> Long.compare(a.optLong("sid"), b.optLong("sid")));
        return tasks;
    }

    /** The members of a dispatched task (sid) who confirmed it (or not), in the data's order. */
    public static List<JSONObject> taskMembers(long sid, boolean confirmed) {
        List<JSONObject> members = new ArrayList<>();
        for (JSONObject task : objects(section().optJSONArray("dispatchedTasks"))) {
            if (task.optLong("sid") == sid) {
                for (JSONObject member : objects(task.optJSONArray("members"))) {
                    if (member.optBoolean("confirmed") == confirmed) {
                        members.add(member);
                    }
                }
            }
        }
        return members;
    }

    public static List<JSONObject> serviceGroups() {
        return objects(section().optJSONArray("serviceGroups"));
    }

    public static boolean isTrial() {
        return section().optBoolean("trial");
    }

    public static void setTrial(boolean trial) {
        try {
            section().put("trial", trial);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the enterprise lets this member post to customers' timelines. */
    public static boolean snsPermit(long vid) {
        JSONArray permitted = section().optJSONArray("snsPermittedVids");
        for (int i = 0; permitted != null && i < permitted.length(); i++) {
            if (permitted.optLong(i) == vid) {
                return true;
            }
        }
        return false;
    }

    /** A new service group id. */
    public static long nextGroupId() {
        return EnterpriseServer.get().nextId();
    }

    /** Puts the group at position pos among the groups of its parent (at the end when pos is past them). */
    public static boolean insertServiceGroup(JSONObject group, int pos) {
        JSONArray groups = section().optJSONArray("serviceGroups");
        if (groups == null) {
            groups = new JSONArray();
            try {
                section().put("serviceGroups", groups);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        List<JSONObject> all = objects(groups);
        int index = all.size();
        int sibling = 0;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).optLong("parentId") == group.optLong("parentId") && sibling++ == pos) {
                index = i;
                break;
            }
        }
        all.add(index, group);
        while (groups.length() > 0) {
            groups.remove(groups.length() - 1);
        }
        for (JSONObject item : all) {
            groups.put(item);
        }
        return true;
    }

    /** Replaces the stored group of the same groupId; false when there is none. */
    public static boolean replaceServiceGroup(JSONObject group) {
        JSONArray groups = section().optJSONArray("serviceGroups");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            if (groups.optJSONObject(i).optLong("groupId") == group.optLong("groupId")) {
                try {
                    groups.put(i, group);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return true;
            }
        }
        return false;
    }

    /** Removes the group groupId; false when there is none. */
    public static boolean removeServiceGroup(long groupId) {
        JSONArray groups = section().optJSONArray("serviceGroups");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            if (groups.optJSONObject(i).optLong("groupId") == groupId) {
                groups.remove(i);
                return true;
            }
        }
        return false;
    }
}
