package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.ICommonPbDataCallback;
import com.tencent.wework.foundation.callback.IFetchMyDispatchedSnsTaskListCallback;
import com.tencent.wework.foundation.callback.IGetAllTimelineListCallback;
import com.tencent.wework.foundation.callback.IGetMyDispatchSnsTaskConfirmListCallback;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.Wxtimeline;
import com.tencent.wework.foundation.model.pb.WxtimelineModel;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.MomentsServer;

import com.google.protobuf.nano.MessageNano;

import org.json.JSONArray;
import org.json.JSONObject;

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

    public static WxTimelineService getWxTimelineService() {
        return instance;
    }

    private static WxtimelineModel.SnsInfoL toSnsInfo(JSONObject post) {
        return new WxtimelineModel.SnsInfoL();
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
            list.add(new WxtimelineModel.MyDispatchDataL());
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
}
