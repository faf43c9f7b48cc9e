package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.ICommonPbDataCallback;
import com.tencent.wework.foundation.callback.IFetchMemberSnsTaskConfirmListCallback;
import com.tencent.wework.foundation.callback.IFetchMemberSnsTaskRecordListCallback;
import com.tencent.wework.foundation.callback.IFetchSendCustomerListCallback;
import com.tencent.wework.foundation.callback.IGetHistoryMessageCallback;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.callback.IFetchMyDispatchedSnsTaskListCallback;
import com.tencent.wework.foundation.callback.IGetAllTimelineListCallback;
import com.tencent.wework.foundation.callback.IGetMyDispatchSnsTaskConfirmListCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.Wxtimeline;
import com.tencent.wework.foundation.model.pb.WxtimelineModel;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.ContactServer;
import com.tencent.wework.standin.EnterpriseServer;
import com.tencent.wework.standin.MomentsServer;

import com.google.protobuf.nano.MessageNano;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Moments: the posts members share to their customers' timelines, the moments tasks an admin
 * dispatches, and the service groups that say which members serve which customers. Pages come
 * from the server (stand-in); what was fetched is kept as the local copy the "FromDB" calls read.
 */
public class WxTimelineService {

    /** Posts on one page of the timeline. */
    private static final int PAGE_SIZE = 20;

    private static final WxTimelineService instance = new WxTimelineService();

    /** The posts fetched so far, newest first: the local copy. */
    private final List<WxtimelineModel.SnsInfoL> localTimeline = new ArrayList<>();

    public interface IServiceGroupDataListCallback {
        void onResult(int retCode, List<WwCustomer.ServiceGroupData> data);
    }

    /** The answer to an operation on a service group: the code, its message and the group as it now is. */
    public interface IServiceGroupDataCallback {
        void onResult(int errorCode, String errorMsg, WwCustomer.ServiceGroupData data);
    }

    /** Operations on a service group. */
    private static final int OPERATION_CREATE = 1;
    private static final int OPERATION_MODIFY = 2;
    private static final int OPERATION_DELETE = 3;

    public static WxTimelineService getWxTimelineService() {
        return instance;
    }

    private static WxtimelineModel.SnsInfoL toSnsInfo(JSONObject post) {
        WxtimelineModel.SnsInfoL info = new WxtimelineModel.SnsInfoL();
        info.sns = new Wxtimeline.SnsInfo();
        info.sns.seq = post.optLong("seq");
        info.sns.updateTime = post.optLong("updateTime");
        info.sns.createTime = post.optLong("createTime");
        info.sns.content = post.optString("text").getBytes(StandardCharsets.UTF_8);
        info.sns.authorVid = post.optLong("authorVid");
        List<JSONObject> comments = EnterpriseServer.objects(post.optJSONArray("comments"));
        info.sns.comments = new Wxtimeline.SnsCommentInfo[comments.size()];
        for (int i = 0; i < comments.size(); i++) {
            info.sns.comments[i] = new Wxtimeline.SnsCommentInfo();
            info.sns.comments[i].fromId = comments.get(i).optLong("vid");
            info.sns.comments[i].comment = comments.get(i).optString("text").getBytes(StandardCharsets.UTF_8);
        }
        return info;
    }

    private static byte[] toList(List<WxtimelineModel.SnsInfoL> infos) {
        WxtimelineModel.SnsInfoLList list = new WxtimelineModel.SnsInfoLList();
        list.infos = infos.toArray(new WxtimelineModel.SnsInfoL[0]);
        return MessageNano.toByteArray(list);
    }

    /** The local copy of the timeline, as fetched before (empty before the first fetch). */
    public void GetAllTimelineListFromDB(ICommonPbDataCallback callback) {
        List<WxtimelineModel.SnsInfoL> infos;
        synchronized (localTimeline) {
            infos = new ArrayList<>(localTimeline);
        }
        callback.onResult(0, "", toList(infos));
    }

    /** The page of posts older than lastSeq; -1 asks for the newest page and renews the copy. */
    public void GetAllTimelineList(long lastSeq, IGetAllTimelineListCallback callback) {
        List<JSONObject> page = MomentsServer.postsBefore(lastSeq, PAGE_SIZE + 1);
        boolean hasMore = page.size() > PAGE_SIZE;
        List<WxtimelineModel.SnsInfoL> infos = new ArrayList<>();
        for (JSONObject post : hasMore ? page.subList(0, PAGE_SIZE) : page) {
            infos.add(toSnsInfo(post));
        }
        synchronized (localTimeline) {
            if (lastSeq < 0) {
                localTimeline.clear();
            }
            localTimeline.addAll(infos);
        }
        callback.onResult(0, "", toList(infos), hasMore);
    }

    /** The posts changed since updateTime (0: all), newest first. */
    public void GetAllTimelineListByUpdateTime(long updateTime, IGetAllTimelineListCallback callback) {
        List<WxtimelineModel.SnsInfoL> infos = new ArrayList<>();
        for (JSONObject post : MomentsServer.postsUpdatedAfter(updateTime)) {
            infos.add(toSnsInfo(post));
        }
        callback.onResult(0, "", toList(infos), false);
    }

    /** The local copy, for the index list, which reads it in one piece. */
    public void GetAllTimelineListFromDBByUpdateTime(ICommonPbDataCallback callback) {
        GetAllTimelineListFromDB(callback);
    }

    /**
     * A page of the tasks this user dispatched, after the task that seq names ("" from the
     * start), at most limit; the answer's seq names the page's last task.
     */
    public void FetchMyDispatchedSnsTaskList(String seq, int limit, IFetchMyDispatchedSnsTaskListCallback callback) {
        long afterSid = seq == null || seq.isEmpty() ? 0L : Long.parseLong(seq);
        List<JSONObject> tasks = MomentsServer.dispatchedTasks(AccountServer.sessionVid(), afterSid);
        List<WxtimelineModel.MyDispatchDataL> list = new ArrayList<>();
        String next = seq == null ? "" : seq;
        for (JSONObject task : tasks.size() > limit ? tasks.subList(0, limit) : tasks) {
            WxtimelineModel.MyDispatchDataL data = new WxtimelineModel.MyDispatchDataL();
            data.sid = task.optLong("sid");
            data.text = task.optString("text").getBytes(StandardCharsets.UTF_8);
            list.add(data);
            next = String.valueOf(task.optLong("sid"));
        }
        callback.onResult(0, list, next);
    }

    /**
     * The members of my dispatched task sid who confirmed it (type 1) or not yet (type 2), the
     * first limit of them, with the totals of both sides.
     */
    public void FetchMyDispatchSnsTaskConfirmList(int type, long sid, int limit, IGetMyDispatchSnsTaskConfirmListCallback callback) {
        List<JSONObject> confirmed = MomentsServer.taskMembers(sid, true);
        List<JSONObject> unconfirmed = MomentsServer.taskMembers(sid, false);
        List<JSONObject> side = type == 1 ? confirmed : unconfirmed;
        List<Wxtimeline.MemberData> list = new ArrayList<>();
        for (JSONObject member : side.size() > limit ? side.subList(0, limit) : side) {
            Wxtimeline.MemberData data = new Wxtimeline.MemberData();
            data.memVid = member.optLong("memVid");
            data.customerXids = longs(member.optJSONArray("customerXids"));
            data.custmerCnt = data.customerXids.length;
            list.add(data);
        }
        callback.onResult(0, list, confirmed.size(), customerCount(confirmed), unconfirmed.size(), customerCount(unconfirmed));
    }

    private static int customerCount(List<JSONObject> members) {
        int count = 0;
        for (JSONObject member : members) {
            JSONArray customers = member.optJSONArray("customerXids");
            count += customers == null ? 0 : customers.length();
        }
        return count;
    }

    private static long[] longs(JSONArray array) {
        long[] values = new long[array == null ? 0 : array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optLong(i);
        }
        return values;
    }

    private static WwCustomer.ServiceGroupData toGroup(JSONObject group) {
        WwCustomer.ServiceGroupData data = new WwCustomer.ServiceGroupData();
        data.groupId = group.optLong("groupId");
        data.groupName = group.optString("groupName");
        data.ownerRight = group.optInt("ownerRight");
        JSONObject owners = group.optJSONObject("ownerData");
        data.ownerData = new WwCustomer.ServiceGroupData.OwnerData();
        data.ownerData.vids = longs(owners == null ? null : owners.optJSONArray("vids"));
        data.ownerData.partyIds = longs(owners == null ? null : owners.optJSONArray("partyIds"));
        JSONObject people = group.optJSONObject("servicePeople");
        data.servicePeople = new WwCustomer.ServiceGroupData.ServicePeople();
        data.servicePeople.vids = longs(people == null ? null : people.optJSONArray("vids"));
        data.servicePeople.partyIds = longs(people == null ? null : people.optJSONArray("partyIds"));
        return data;
    }

    private static boolean ownedBySelf(JSONObject group) {
        long self = AccountServer.sessionVid();
        JSONObject owners = group.optJSONObject("ownerData");
        for (long owner : longs(owners == null ? null : owners.optJSONArray("vids"))) {
            if (owner == self) {
                return true;
            }
        }
        return false;
    }

    /** The service groups under parentId. */
    public void GetServiceGroupListByParentId(long parentId, IServiceGroupDataListCallback callback) {
        List<WwCustomer.ServiceGroupData> groups = new ArrayList<>();
        for (JSONObject group : MomentsServer.serviceGroups()) {
            if (group.optLong("parentId") == parentId) {
                groups.add(toGroup(group));
            }
        }
        callback.onResult(0, groups);
    }

    /** The service groups this user administers (is an owner of). */
    public void GetMyAdminServiceGroupsAsync(IServiceGroupDataListCallback callback) {
        List<WwCustomer.ServiceGroupData> groups = new ArrayList<>();
        for (JSONObject group : MomentsServer.serviceGroups()) {
            if (ownedBySelf(group)) {
                groups.add(toGroup(group));
            }
        }
        callback.onResult(0, groups);
    }

    /** The first service group this user administers, or null when there is none. */
    public WwCustomer.ServiceGroupData DefaultOwnerAdminGroup() {
        for (JSONObject group : MomentsServer.serviceGroups()) {
            if (ownedBySelf(group)) {
                return toGroup(group);
            }
        }
        return null;
    }

    /** Whether this user is in charge of (owns) any service group. */
    public boolean IsRuleGroupCharger() {
        return DefaultOwnerAdminGroup() != null;
    }

    public boolean GetSelfSnsPermit() {
        return MomentsServer.snsPermit(AccountServer.sessionVid());
    }

    public boolean IsTrial() {
        return MomentsServer.isTrial();
    }

    public void SetIsTrial(boolean isTrial) {
        MomentsServer.setTrial(isTrial);
    }

    /** The post that opKey names from the local copy; code 1 when it was not fetched before. */
    public void GetOneTimelineFromDB(WxtimelineModel.SnsOpKey opKey, ICommonPbDataCallback callback) {
        synchronized (localTimeline) {
            for (WxtimelineModel.SnsInfoL info : localTimeline) {
                if (info.sns != null && info.sns.seq == opKey.seq) {
                    callback.onResult(0, "", MessageNano.toByteArray(info));
                    return;
                }
            }
        }
        callback.onResult(1, "", null);
    }

    /** The post that opKey names from the server; code 100001 when there is no such post. */
    public void GetOneTimeline(WxtimelineModel.SnsOpKey opKey, ICommonPbDataCallback callback) {
        for (JSONObject post : MomentsServer.posts()) {
            if (post.optLong("seq") == opKey.seq) {
                callback.onResult(0, "", MessageNano.toByteArray(toSnsInfo(post)));
                return;
            }
        }
        callback.onResult(100001, "", null);
    }

    /**
     * The user's comment on the post that opKey names; the answer is the post as it now is. The
     * server refuses an empty comment (code 100002) and a post it has not (code 100001).
     */
    public void AddComment(WxtimelineModel.SnsOpKey opKey, String comment, ICommonPbDataCallback callback) {
        if (comment == null || comment.trim().isEmpty()) {
            callback.onResult(100002, "", null);
            return;
        }
        JSONObject post = MomentsServer.addComment(opKey.seq, AccountServer.sessionVid(), comment);
        if (post == null) {
            callback.onResult(100001, "", null);
            return;
        }
        WxtimelineModel.SnsInfoL info = toSnsInfo(post);
        synchronized (localTimeline) {
            for (int i = 0; i < localTimeline.size(); i++) {
                if (localTimeline.get(i).sns != null && localTimeline.get(i).sns.seq == opKey.seq) {
                    localTimeline.set(i, info);
                }
            }
        }
        callback.onResult(0, "", MessageNano.toByteArray(info));
    }

    /** The members who confirmed the moments tasks this user dispatched, at most req.limit. */
    public void FetchMemberSnsTaskConfirmList(Wxtimeline.GetMemberSnsTaskStatReq req, IFetchMemberSnsTaskConfirmListCallback callback) {
        List<Wxtimeline.MemberInfo> list = new ArrayList<>();
        for (JSONObject task : MomentsServer.dispatchedTasks(AccountServer.sessionVid(), 0L)) {
            for (JSONObject member : MomentsServer.taskMembers(task.optLong("sid"), true)) {
                if (list.size() < req.limit) {
                    Wxtimeline.MemberInfo info = new Wxtimeline.MemberInfo();
                    info.vid = member.optLong("memVid");
                    list.add(info);
                }
            }
        }
        callback.onResult(0, list, "");
    }

    /** A record for each moments task dispatched to this user, at most req.limit. */
    public void FetchMemberSnsTaskRecordList(Wxtimeline.GetMemberSnsTaskRecordReq req, IFetchMemberSnsTaskRecordListCallback callback) {
        List<Wxtimeline.MemberTaskRecord> list = new ArrayList<>();
        long self = AccountServer.sessionVid();
        for (JSONObject task : MomentsServer.tasks()) {
            for (JSONObject member : MomentsServer.taskMembers(task.optLong("sid"), true)) {
                addRecord(list, req.limit, task, member, self);
            }
            for (JSONObject member : MomentsServer.taskMembers(task.optLong("sid"), false)) {
                addRecord(list, req.limit, task, member, self);
            }
        }
        callback.onResult(0, list, "");
    }

    private static void addRecord(List<Wxtimeline.MemberTaskRecord> list, int limit, JSONObject task, JSONObject member, long self) {
        if (member.optLong("memVid") == self && list.size() < limit) {
            Wxtimeline.MemberTaskRecord record = new Wxtimeline.MemberTaskRecord();
            record.text = task.optString("text").getBytes(StandardCharsets.UTF_8);
            record.confirmed = member.optBoolean("confirmed");
            list.add(record);
        }
    }

    /** The customers this user serves in the moments tasks (those of them in the directory), at most param.limit. */
    public void FetchSendCustomerList(WxtimelineModel.FetchSendCustomerParam param, IFetchSendCustomerListCallback callback) {
        long self = AccountServer.sessionVid();
        List<User> users = new ArrayList<>();
        for (JSONObject task : MomentsServer.tasks()) {
            for (boolean confirmed : new boolean[] {true, false}) {
                for (JSONObject member : MomentsServer.taskMembers(task.optLong("sid"), confirmed)) {
                    if (member.optLong("memVid") != self) {
                        continue;
                    }
                    for (JSONObject customer : ContactServer.get().users(longs(member.optJSONArray("customerXids")))) {
                        if (users.size() < param.limit) {
                            users.add(DepartmentService.toUser(customer));
                        }
                    }
                }
            }
        }
        callback.onResult(0, users.toArray(new User[0]), "");
    }

    /**
     * The moments notifications of this user (others' comments on its posts), newest first:
     * those older than the comment msgid (0: from the newest), at most count.
     */
    public void GetNotifyMsgFromMsgid(long msgid, int count, IGetHistoryMessageCallback callback) {
        long self = AccountServer.sessionVid();
        List<JSONObject> comments = new ArrayList<>();
        for (JSONObject post : MomentsServer.posts()) {
            if (post.optLong("authorVid") != self) {
                continue;
            }
            for (int i = 0; post.optJSONArray("comments") != null && i < post.optJSONArray("comments").length(); i++) {
                JSONObject comment = post.optJSONArray("comments").optJSONObject(i);
                if (comment.optLong("vid") != self && (msgid == 0 || comment.optLong("id") < msgid)) {
                    comments.add(comment);
                }
            }
        }
        comments.sort((a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
        List<Message> messages = new ArrayList<>();
        for (JSONObject comment : comments.size() > count ? comments.subList(0, count) : comments) {
            WwMessage.Message info = new WwMessage.Message();
            info.id = comment.optLong("id");
            info.remoteId = comment.optLong("id");
            info.sender = comment.optLong("vid");
            info.sendTime = (int) comment.optLong("createTime");
            WwRichmessage.TextMessage text = new WwRichmessage.TextMessage();
            text.content = comment.optString("text").getBytes(StandardCharsets.UTF_8);
            info.content = MessageNano.toByteArray(text);
            Message message = Message.NewMessage();
            message.setInfo(info);
            messages.add(message);
        }
        callback.onResult(0, messages.toArray(new Message[0]));
    }

    /**
     * Creates (1) the group under the rule group parentId at position pos among its siblings,
     * modifies (2) or deletes (3) it; the answer holds the group as the server now keeps it. An
     * unknown group or operation answers code 1.
     */
    public void OperateServiceGroup(int operation, WwCustomer.ServiceGroupData data, long parentId, boolean isLeaf, int pos,
                                    IServiceGroupDataCallback callback) {
        JSONObject group = new JSONObject();
        try {
            group.put("groupId", operation == OPERATION_CREATE ? MomentsServer.nextGroupId() : data.groupId)
                    .put("groupName", data.groupName)
                    .put("ownerRight", data.ownerRight)
                    .put("parentId", parentId)
                    .put("isLeaf", isLeaf)
                    .put("ownerData", new JSONObject()
                            .put("vids", jsonArray(data.ownerData == null ? null : data.ownerData.vids))
                            .put("partyIds", jsonArray(data.ownerData == null ? null : data.ownerData.partyIds)))
                    .put("servicePeople", new JSONObject()
                            .put("vids", jsonArray(data.servicePeople == null ? null : data.servicePeople.vids))
                            .put("partyIds", jsonArray(data.servicePeople == null ? null : data.servicePeople.partyIds)));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        boolean done;
        if (operation == OPERATION_CREATE) {
            done = MomentsServer.insertServiceGroup(group, pos);
        } else if (operation == OPERATION_MODIFY) {
            done = MomentsServer.replaceServiceGroup(group);
        } else if (operation == OPERATION_DELETE) {
            done = MomentsServer.removeServiceGroup(data.groupId);
        } else {
            done = false;
        }
        callback.onResult(done ? 0 : 1, "", done ? toGroup(group) : data);
    }

    private static JSONArray jsonArray(long[] values) {
        JSONArray array = new JSONArray();
        for (int i = 0; values != null && i < values.length; i++) {
            array.put(values[i]);
        }
        return array;
    }
}
