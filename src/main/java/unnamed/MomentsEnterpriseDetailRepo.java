/*
 * Loads the two member lists of one dispatched task, unconfirmed first and then confirmed, and
 * hands each result to one stored callback. All state is static on a singleton: totals, has-more
 * flags, per-kind request counters, the two result lists and a user cache keyed by id. A request
 * runs from requestDetail or loadMoreDetail through requestForParam and requestPage to the
 * service. ConfirmListCallback then records totals and calls fetchUsersThenDeliver, and
 * UserLoadCallback fills the list and invokes the callback. Only reset clears the counters, flags,
 * totals and lists.
 */
package unnamed;

import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.logic.WxTimelineService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Wxtimeline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata
public final class MomentsEnterpriseDetailRepo extends BaseRepository<MomentsEnterpriseDetailReq, MomentsEnterpriseDetailRsp> {

    public final void setConfirmTotal(int i) {
        confirmTotal = i;
    }

    public final void setUnconfirmTotal(int i) {
        unconfirmTotal = i;
    }

    public final void setConfirmMemberTotal(int i) {
        confirmMemberTotal = i;
    }

    public final void setUnconfirmMemberTotal(int i) {
        unconfirmMemberTotal = i;
    }

    public static final MomentsEnterpriseDetailRepo INSTANCE = new MomentsEnterpriseDetailRepo();
    /**
     * Set by each requestDetail or loadMoreDetail call, replacing the previous one; every delivery
     * goes to whichever callback was stored last.
     */
    public static Function1<? super MomentsEnterpriseDetailRsp, Unit> callback;
    private static int confirmTotal = 0;
    /**
     * Starts at 0 like the other totals, by Java's default for an unset static int.
     */
    private static int unconfirmTotal;
    /**
     * Both flags start true so the first request goes out; ConfirmListCallback clears one when a
     * page comes back shorter than its limit.
     */
    private static boolean confirmHasMore = true;
    private static boolean unconfirmHasMore = true;
    private static int confirmMemberTotal = 0;
    private static int unconfirmMemberTotal = 0;
    /**
     * Number of requests already sent for each kind; requestPage derives the next limit from it.
     */
    private static int unconfirmRequestCount = 0;
    private static int confirmRequestCount = 0;
    private static final int REQUEST_ID_STEP = 1000;
    private static final int TYPE_CONFIRM = 1;
    private static final int TYPE_UNCONFIRM = 2;
    /**
     * Filled in place by fillMemberList and passed by reference into every response, so earlier
     * responses see later refills.
     */
    private static final List<MomentsCustomerMemberData> confirmList = new ArrayList();
    private static final List<MomentsCustomerMemberData> unconfirmList = new ArrayList();
    /**
     * Maps a remote user id to its User. It is shared by the member and customer lookups and is
     * never cleared here, not even by reset.
     */
    private static final HashMap<Long, User> userCache = new HashMap<Long, User>();

    private MomentsEnterpriseDetailRepo() {
    }

    private final void requestPage(int type, long sid) {
        // Each request asks again from the start with a limit one step larger than the last.
        int requestId;
        if (TYPE_UNCONFIRM == type) {
            // With a count of 0 the limit is 1000 and the count becomes 1; the next unconfirmed
            // request asks for 2000.
            requestId = REQUEST_ID_STEP * (unconfirmRequestCount + 1);
            unconfirmRequestCount += 1;
        } else {
            requestId = REQUEST_ID_STEP * (confirmRequestCount + 1);
            confirmRequestCount += 1;
        }
        // The computed id is sent as the page limit, and ConfirmListCallback keeps it to judge
        // whether the page was full.
        fetchConfirmList(type, sid, requestId);
    }

    private final void fetchConfirmList(int type, long sid, int limit) {
        WxTimelineService.getWxTimelineService().FetchMyDispatchSnsTaskConfirmList(type, sid, limit, new ConfirmListCallback(type, sid, limit));
    }

    /**
     * Static bridges that let ConfirmListCallback and UserLoadCallback reach the private methods
     * below.
     */
    public static final void access$requestPage(MomentsEnterpriseDetailRepo repo, int type, long sid) {
        repo.requestPage(type, sid);
    }

    public static final void access$fillMemberList(MomentsEnterpriseDetailRepo repo, List memberList, List list) {
        repo.fillMemberList(memberList, list);
    }

    public static final void access$fetchUsersThenDeliver(MomentsEnterpriseDetailRepo repo, List memberList, boolean isConfirm) {
        repo.fetchUsersThenDeliver(memberList, isConfirm);
    }

    private final void fetchUsersThenDeliver(List<Wxtimeline.MemberData> memberList, boolean isConfirm) {
        // An empty page skips the user lookup and delivers the current state straight away,
        // leaving both lists as they were; a callback must already be stored.
        if (memberList.isEmpty()) {
            Function1<? super MomentsEnterpriseDetailRsp, Unit> resultCallback = callback;
            if (resultCallback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("callback");
            }
            resultCallback.invoke(new MomentsEnterpriseDetailRsp(unconfirmMemberTotal, unconfirmTotal, confirmMemberTotal, confirmTotal, unconfirmList, confirmList, isConfirm ? confirmHasMore : unconfirmHasMore));
            return;
        }
        final UserLoadCallback callback2 = new UserLoadCallback(memberList, isConfirm);
        // Customer ids already cached are left out; an id shared by two members is added once per
        // member.
        ArrayList<Long> arrayList = new ArrayList<>();
        for (Wxtimeline.MemberData memberData : memberList) {
            for (long customerXid : memberData.customerXids) {
                if (!userCache.containsKey(customerXid)) {
                    arrayList.add(customerXid);
                }
            }
        }
        // The lookup result goes to UserLoadCallback, which then loads the members themselves and
        // delivers.
        IUserManager.get().getUserByIdWithScene(CollectionsKt.toLongArray(arrayList), 24, 0L, callback2);
    }

    private final void requestForParam(MomentsEnterpriseDetailReq param) {
        // Unconfirmed members are exhausted before confirmed ones are requested; when both flags
        // are false nothing is sent and the callback is never invoked.
        if (confirmHasMore || unconfirmHasMore) {
            if (unconfirmHasMore) {
                requestPage(TYPE_UNCONFIRM, param.getSid());
            } else if (confirmHasMore) {
                requestPage(TYPE_CONFIRM, param.getSid());
            }
        }
    }

    private final void fillMemberList(List<Wxtimeline.MemberData> memberList, List<MomentsCustomerMemberData> list) {
        // Clearing first means the target list holds only the last delivered page, not an
        // accumulation of pages.
        list.clear();
        for (Wxtimeline.MemberData memberData : memberList) {
            ArrayList arrayList = new ArrayList();
            for (long customerXid : memberData.customerXids) {
                // An id missing from the cache gives a null entry, because HashMap.get returns
                // null for it.
                arrayList.add(userCache.get(Long.valueOf(customerXid)));
            }
            // custmerCnt is copied from the server data rather than counted from the ids.
            list.add(new MomentsCustomerMemberData(userCache.get(Long.valueOf(memberData.memVid)), arrayList, memberData.custmerCnt));
        }
    }

    public void requestDetail(MomentsEnterpriseDetailReq param, Function1<? super MomentsEnterpriseDetailRsp, Unit> callback2, Function2<? super Integer, Object, Unit> errorCallback) {
        Intrinsics.checkParameterIsNotNull(param, "param");
        Intrinsics.checkParameterIsNotNull(callback2, "callback");
        Intrinsics.checkParameterIsNotNull(errorCallback, "errorCallback");
        // Stored before the request goes out so the asynchronous callbacks find it.
        callback = callback2;
        requestForParam(param);
    }

    public void loadMoreDetail(MomentsEnterpriseDetailReq param, Object lastData, Function1<? super MomentsEnterpriseDetailRsp, Unit> callback2, Function2<? super Integer, Object, Unit> errorCallback) {
        Intrinsics.checkParameterIsNotNull(callback2, "callback");
        Intrinsics.checkParameterIsNotNull(errorCallback, "errorCallback");
        callback = callback2;
        // A null param throws NullPointerException instead of being skipped.
        if (param == null) {
            Intrinsics.throwNpe();
        }
        requestForParam(param);
    }

    /**
     * Throws UninitializedPropertyAccessException if no request has stored a callback yet.
     */
    public final Function1<MomentsEnterpriseDetailRsp, Unit> getCallback() {
        Function1 resultCallback = callback;
        if (resultCallback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callback");
        }
        return resultCallback;
    }

    public final int getConfirmTotal() {
        return confirmTotal;
    }

    public final int getUnconfirmTotal() {
        return unconfirmTotal;
    }

    public final boolean isConfirmHasMore() {
        return confirmHasMore;
    }

    public final boolean isUnconfirmHasMore() {
        return unconfirmHasMore;
    }

    public final int getConfirmMemberTotal() {
        return confirmMemberTotal;
    }

    public final int getUnconfirmMemberTotal() {
        return unconfirmMemberTotal;
    }

    public final List<MomentsCustomerMemberData> getConfirmList() {
        return confirmList;
    }

    public final List<MomentsCustomerMemberData> getUnconfirmList() {
        return unconfirmList;
    }

    public final HashMap<Long, User> getUserCache() {
        return userCache;
    }

    /**
     * Expose the kind codes so the callbacks can tell which side a page belongs to.
     */
    public final int getTypeConfirm() {
        return TYPE_CONFIRM;
    }

    public final int getTypeUnconfirm() {
        return TYPE_UNCONFIRM;
    }

    /**
     * Untyped entry point from the base repository; the cast throws ClassCastException for any
     * other request type.
     */
    public void loadMoreData(Object param, Object obj, Function1 resultCallback, Function2 errorCallback) {
        loadMoreDetail((MomentsEnterpriseDetailReq) param, obj, resultCallback, errorCallback);
    }

    public final void setConfirmHasMore(boolean z) {
        confirmHasMore = z;
    }

    public final void setUnconfirmHasMore(boolean z) {
        unconfirmHasMore = z;
    }

    public void requestData(Object param, Function1 resultCallback, Function2 errorCallback) {
        requestDetail((MomentsEnterpriseDetailReq) param, resultCallback, errorCallback);
    }

    /**
     * Puts the counters, flags, totals and both lists back to their starting values, so the next
     * request of each kind starts at limit 1000. The user cache and the stored callback survive.
     */
    public final void reset() {
        unconfirmRequestCount = 0;
        confirmRequestCount = 0;
        confirmHasMore = true;
        unconfirmHasMore = true;
        confirmTotal = 0;
        confirmMemberTotal = 0;
        unconfirmTotal = 0;
        unconfirmMemberTotal = 0;
        confirmList.clear();
        unconfirmList.clear();
    }
}
