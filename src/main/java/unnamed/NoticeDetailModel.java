/*
 * Loads, for one message, the lists of recipients who have and have not confirmed it by paging a
 * server query, and hands the results to a single listener. setWebMsg must be called first: it
 * stores the message and resets all paging state. After that, loadMore asks for type 2 entries
 * until the server reports no more, and the callback then moves on to type 1. requestPage picks a
 * service by the message's version: version 0 fills the notice lists and also looks up head image
 * URLs into a cache, while other versions fill the item lists.
 */
package unnamed;

import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetMsgIdConfirmListCallback2;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.logic.HomeSchoolService;
import com.tencent.wework.foundation.logic.NewHomeSchoolService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwHomeschool.SchoolNoticeItem;
import com.tencent.wework.foundation.model.pb.WwHomeschool.SchoolNoticeItemList;
import com.tencent.wework.foundation.model.pb.WwNewHomeSchool.ConfirmItem;
import com.tencent.wework.foundation.model.pb.WwNewHomeSchool.SchoolNoticeItemList2;
import com.tencent.wework.foundation.model.pb.WwWebmsg.WebMsg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

@KeepAnnotation
public final class NoticeDetailModel {
    /**
     * Holds the accessor for the single shared model.
     */
    @KeepAnnotation
    public static final class Companion {
        // Lazily creates the shared model with double-checked locking.
        public final NoticeDetailModel getInstance() {
            NoticeDetailModel model = NoticeDetailModel.getInstance();
            if(model == null) {
                // Re-reading inside the lock stops two threads that both saw null from each
                // creating a model; the static field is volatile, so a published model is seen
                // fully built.
                synchronized(this) {
                    model = NoticeDetailModel.getInstance();
                    if(model == null) {
                        model = new NoticeDetailModel(null);
                        NoticeDetailModel.setInstance(model);
                    }
                }
            }

            return model;
        }

        private Companion() {
            super();
        }

        /**
         * Only delegates to the private constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Receives the paging results; each load method gets both totals and both lists of one kind,
     * so a screen can redraw both sections from one call.
     */
    @KeepAnnotation
    public interface NoticeDetailListener {
        void onError(int errorCode);

        void onNoticesLoaded(int confirmTotal, int unconfirmTotal, List<SchoolNoticeItem> unconfirmedNotices, List<SchoolNoticeItem> confirmedNotices);

        void onItemsLoaded(int confirmTotal, int unconfirmTotal, List<ConfirmItem> unconfirmedItems, List<ConfirmItem> confirmedItems);
    }

    /**
     * Written only by setInstance and read by getInstance; null until Companion.getInstance first
     * runs.
     */
    private static volatile NoticeDetailModel instance;
    public static final Companion COMPANION;
    /**
     * Items per page step; a request for page n asks for n times this many items, starting at
     * offset 0.
     */
    private static final int PAGE_SIZE = 1000;
    /**
     * Number of type 2 requests since the last reset; it sets the count for the next type 2
     * request.
     */
    private int confirmPageCount;
    private final List<ConfirmItem> confirmedItems;
    private final List<SchoolNoticeItem> confirmedNotices;
    private int confirmTotal;
    /**
     * Cache from user id to head image URL. fetchHeadUrls fills it and getHeadUrl reads it; reset
     * does not clear it, so it survives a switch to another message.
     */
    private final HashMap<Long, String> headUrls;
    private NoticeDetailListener listener;
    private final String LOG_TAG;
    /**
     * Same counter for every type other than 2.
     */
    private int pageCount;
    private final List<ConfirmItem> unconfirmedItems;
    private final List<SchoolNoticeItem> unconfirmedNotices;
    private int unconfirmTotal;
    private WebMsg webMsg;
    /**
     * Both start true, so the first loadMore requests type 2; each is later set from the server's
     * hasMore flag.
     */
    private boolean hasMoreUnconfirmed;
    private boolean hasMoreConfirmed;

    static {
        COMPANION = new Companion(null);
    }

    private NoticeDetailModel() {
        super();
        this.LOG_TAG = "HomeSchoolNoticeDetailMode";
        this.hasMoreUnconfirmed = true;
        this.hasMoreConfirmed = true;
        this.unconfirmedNotices = new ArrayList<>();
        this.confirmedNotices = new ArrayList<>();
        this.unconfirmedItems = new ArrayList<>();
        this.confirmedItems = new ArrayList<>();
        this.headUrls = new HashMap<>();
    }

    public NoticeDetailModel(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Builds and sends the next page request for a type. A webMsg must already be set, or throwNpe
     * is reached; the message id and sender id are read from it.
     */
    private final void requestPage(int type) {
        WebMsg msg = this.webMsg;
        if(msg == null) {
            Preconditions.throwNpe();
        }

        long msgId = msg.msgid;
        msg = this.webMsg;
        if(msg == null) {
            Preconditions.throwNpe();
        }

        String sendMsgFid = StringUtil.utf8String(msg.sendMsgfid);
        Preconditions.checkExpressionValueIsNotNull(sendMsgFid, "StringUtil.utf8String(webMsg!!.sendMsgfid)");
        // Each request asks for every item up to the current page.
        int count;
        // First type 2 call: confirmPageCount becomes 1 and count is 1000; the second call gives 2
        // and 2000.
        if(2 == type) {
            ++this.confirmPageCount;
            count = PAGE_SIZE * this.confirmPageCount;
        }
        else {
            ++this.pageCount;
            count = PAGE_SIZE * this.pageCount;
        }

        msg = this.webMsg;
        if(msg == null) {
            Preconditions.throwNpe();
        }

        int needConfirm = msg.bNeedConfirm;
        msg = this.webMsg;
        if(msg == null) {
            Preconditions.throwNpe();
        }

        // Version 0 uses the older service and SchoolNoticeItem, and also passes the need-confirm
        // flag; any other version uses the newer service and ConfirmItem.
        if(msg.schoolMsgVer == 0) {
            this.fetchNoticeList(type, msgId, sendMsgFid, count, needConfirm);
            return;
        }

        this.fetchConfirmList(type, msgId, sendMsgFid, count);
    }

    /**
     * Static accessor that the anonymous callbacks use to reach LOG_TAG.
     */
    public static final String getLogTag(NoticeDetailModel model) {
        return model.LOG_TAG;
    }

    /**
     * Asks the newer service for up to count entries from offset 0; the callback runs later and
     * writes into this model's shared lists.
     */
    private final void fetchConfirmList(int type, long msgId, String sendMsgFid, int count) {
        NewHomeSchoolService.getService().GetMsgIdConfirmList(type, msgId, sendMsgFid, 0L, count, new IGetMsgIdConfirmListCallback2() {
            public final void onResult(int errorCode, SchoolNoticeItemList2 result, boolean hasMore, int confirmCount, int unconfirmCount) {
                int length;
                // The length falls back to 0 when the result or its array is missing; it is used
                // only in the log line.
                if(result != null && result.itemList != null) {
                    length = result.itemList.length;
                }
                else {
                    length = 0;
                }

                Logger.log(getLogTag(NoticeDetailModel.this), new Object[]{"GetMsgIdConfirmList", type, errorCode, length, hasMore, confirmCount, unconfirmCount});
                // On a non-zero code or a missing result, the stored lists stay as they were and
                // only onError is reported, if a listener is set.
                if(errorCode != 0 || result == null) {
                    NoticeDetailListener callback = NoticeDetailModel.this.getListener();
                    if(callback == null) {
                        return;
                    }

                    callback.onError(errorCode);
                    return;
                }

                // Each response replaces the whole list instead of appending to it, which matches
                // each request asking for everything from offset 0 up to the current page.
                if(2 != type) {
                    NoticeDetailModel.this.setConfirmTotal(confirmCount);
                    NoticeDetailModel.this.getUnconfirmedItems().clear();
                    CollectionsUtil.addAll(NoticeDetailModel.this.getUnconfirmedItems(), result.itemList);
                    NoticeDetailModel.this.setHasMoreUnconfirmed(hasMore);
                }
                else {
                    NoticeDetailModel.this.setUnconfirmTotal(unconfirmCount);
                    NoticeDetailModel.this.getConfirmedItems().clear();
                    CollectionsUtil.addAll(NoticeDetailModel.this.getConfirmedItems(), result.itemList);
                    NoticeDetailModel.this.setHasMoreConfirmed(hasMore);
                    // Once type 2 is exhausted, the callback at once requests the next type 1
                    // page, so both sections fill without another loadMore call.
                    if(!hasMore) {
                        requestPageFor(NoticeDetailModel.this, 1);
                    }
                }

                NoticeDetailListener callback = NoticeDetailModel.this.getListener();
                if(callback == null) {
                    return;
                }

                // The listener is told after either branch and gets both lists, even though only
                // one changed.
                callback.onItemsLoaded(NoticeDetailModel.this.getConfirmTotal(), NoticeDetailModel.this.getUnconfirmedTotal(), NoticeDetailModel.this.getUnconfirmedItems(), NoticeDetailModel.this.getConfirmedItems());
            }
        });
    }

    /**
     * Same flow as fetchConfirmList against the older service, which also takes needConfirm and
     * returns SchoolNoticeItem entries; this path also starts a head URL lookup for the list it
     * has just filled.
     */
    private final void fetchNoticeList(int type, long msgId, String sendMsgFid, int count, int needConfirm) {
        HomeSchoolService.getService().GetMsgIdConfirmList(type, msgId, sendMsgFid, 0L, count, needConfirm, new HomeSchoolService.GetMsgIdConfirmListCallback() {
            public final void onResult(int errorCode, SchoolNoticeItemList result, boolean hasMore, int confirmCount, int unconfirmCount) {
                int length;
                if(result != null && result.itemList != null) {
                    length = result.itemList.length;
                }
                else {
                    length = 0;
                }

                Logger.log(getLogTag(NoticeDetailModel.this), new Object[]{"GetMsgIdConfirmList", type, errorCode, length, hasMore, confirmCount, unconfirmCount});
                if(errorCode != 0 || result == null) {
                    NoticeDetailListener callback = NoticeDetailModel.this.getListener();
                    if(callback == null) {
                        return;
                    }

                    callback.onError(errorCode);
                    return;
                }

                if(2 != type) {
                    NoticeDetailModel.this.setConfirmTotal(confirmCount);
                    NoticeDetailModel.this.getUnconfirmedNotices().clear();
                    CollectionsUtil.addAll(NoticeDetailModel.this.getUnconfirmedNotices(), result.itemList);
                    NoticeDetailModel.this.setHasMoreUnconfirmed(hasMore);
                    prefetchHeadUrls(NoticeDetailModel.this, NoticeDetailModel.this.getUnconfirmedNotices());
                }
                else {
                    NoticeDetailModel.this.setUnconfirmTotal(unconfirmCount);
                    NoticeDetailModel.this.getConfirmedNotices().clear();
                    CollectionsUtil.addAll(NoticeDetailModel.this.getConfirmedNotices(), result.itemList);
                    NoticeDetailModel.this.setHasMoreConfirmed(hasMore);
                    prefetchHeadUrls(NoticeDetailModel.this, NoticeDetailModel.this.getConfirmedNotices());
                    if(!hasMore) {
                        requestPageFor(NoticeDetailModel.this, 1);
                    }
                }

                // This call reports the lists before any head URLs arrive; fetchHeadUrls reports
                // them again when its lookup succeeds.
                NoticeDetailListener callback = NoticeDetailModel.this.getListener();
                if(callback == null) {
                    return;
                }

                callback.onNoticesLoaded(NoticeDetailModel.this.getConfirmTotal(), NoticeDetailModel.this.getUnconfirmedTotal(), NoticeDetailModel.this.getUnconfirmedNotices(), NoticeDetailModel.this.getConfirmedNotices());
            }
        });
    }

    /**
     * Static bridge that lets the anonymous callbacks call the private requestPage.
     */
    public static final void requestPageFor(NoticeDetailModel model, int type) {
        model.requestPage(type);
    }

    /**
     * Static bridge to the private fetchHeadUrls for the notice callback.
     */
    public static final void prefetchHeadUrls(NoticeDetailModel model, List notices) {
        model.fetchHeadUrls(notices);
    }

    public static final void setInstance(NoticeDetailModel model) {
        NoticeDetailModel.instance = model;
    }

    /**
     * Collects each notice's parentId, drops ids already in headUrls, and asks the user manager
     * for the rest.
     */
    private final void fetchHeadUrls(List<SchoolNoticeItem> notices) {
        Collection<Long> parentIds = new ArrayList<>(CollectionsUtil.collectionSizeOrDefault(notices, 10));
        for(SchoolNoticeItem notice : notices) {
            parentIds.add(notice.parentId);
        }

        // Only ask for users whose head image is not cached yet.
        Collection<Long> missingIds = new ArrayList<>();
        for(Long parentId : parentIds) {
            if(this.headUrls.containsKey(parentId.longValue())) {
                continue;
            }

            missingIds.add(parentId);
        }

        IUserManager.get().getUserByIdWithScene(CollectionsUtil.toLongArray(missingIds), 24, 0L, new IGetUserByIdCallback() {
            @Override
            public final void onResult(int errorCode, User[] users) {
                // A failed lookup leaves the cache unchanged and sends no second notification.
                if(errorCode != 0) {
                    return;
                }

                Preconditions.checkExpressionValueIsNotNull(users, "users");
                for(User user : users) {
                    // Each returned user is cached under its remote id, replacing any earlier URL
                    // for that id.
                    NoticeDetailModel.this.getHeadUrls().put(user.getRemoteId(), user.getHeadUrl());
                }

                NoticeDetailListener callback = NoticeDetailModel.this.getListener();
                if(callback == null) {
                    return;
                }

                // Reporting the unchanged lists again lets the listener redraw rows with the newly
                // cached URLs.
                callback.onNoticesLoaded(NoticeDetailModel.this.getConfirmTotal(), NoticeDetailModel.this.getUnconfirmedTotal(), NoticeDetailModel.this.getUnconfirmedNotices(), NoticeDetailModel.this.getConfirmedNotices());
            }
        });
    }

    public static final NoticeDetailModel getInstance() {
        return NoticeDetailModel.instance;
    }

    /**
     * Returns paging to its start: both page counters and both totals become 0, both hasMore flags
     * become true, and all four lists are emptied; headUrls, webMsg and listener are kept.
     */
    private final void reset() {
        this.pageCount = 0;
        this.confirmPageCount = 0;
        this.hasMoreUnconfirmed = true;
        this.hasMoreConfirmed = true;
        this.confirmTotal = 0;
        this.unconfirmTotal = 0;
        this.unconfirmedNotices.clear();
        this.confirmedNotices.clear();
        this.unconfirmedItems.clear();
        this.confirmedItems.clear();
    }

    public final void setConfirmTotal(int confirmTotal) {
        this.confirmTotal = confirmTotal;
    }

    public final void setUnconfirmTotal(int unconfirmTotal) {
        this.unconfirmTotal = unconfirmTotal;
    }

    /**
     * Switching messages resets paging, so the next loadMore starts again at the first type 2
     * page; a null message fails the parameter check.
     */
    public final void setWebMsg(WebMsg webMsg) {
        Preconditions.checkParameterIsNotNull(webMsg, "webMsg");
        this.webMsg = webMsg;
        this.reset();
    }

    public final void setListener(NoticeDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Requests type 2 pages while hasMoreConfirmed holds and type 1 pages only after that flag
     * turns false; when both flags are false it does nothing.
     */
    public final void loadMore() {
        if(!this.hasMoreUnconfirmed && !this.hasMoreConfirmed) {
            return;
        }

        if(this.hasMoreConfirmed) {
            this.requestPage(2);
            return;
        }

        if(!this.hasMoreUnconfirmed) {
            return;
        }

        this.requestPage(1);
    }

    public final NoticeDetailListener getListener() {
        return this.listener;
    }

    public final int getConfirmTotal() {
        return this.confirmTotal;
    }

    public final int getUnconfirmedTotal() {
        return this.unconfirmTotal;
    }

    public final List<SchoolNoticeItem> getUnconfirmedNotices() {
        return this.unconfirmedNotices;
    }

    public final List<SchoolNoticeItem> getConfirmedNotices() {
        return this.confirmedNotices;
    }

    public final List<ConfirmItem> getUnconfirmedItems() {
        return this.unconfirmedItems;
    }

    public final List<ConfirmItem> getConfirmedItems() {
        return this.confirmedItems;
    }

    public final HashMap<Long, String> getHeadUrls() {
        return this.headUrls;
    }

    /**
     * Returns the cached URL for a user id, or an empty string when that id has not been looked
     * up.
     */
    public final String getHeadUrl(long userId) {
        if(this.headUrls.containsKey(Long.valueOf(userId))) {
            Object value = this.headUrls.get(Long.valueOf(userId));
            if(value == null) {
                Preconditions.throwNpe();
            }

            return ((String)value);
        }

        return "";
    }

    public final void setHasMoreUnconfirmed(boolean hasMore) {
        this.hasMoreUnconfirmed = hasMore;
    }

    public final void setHasMoreConfirmed(boolean hasMore) {
        this.hasMoreConfirmed = hasMore;
    }

    /**
     * Clears paging state and lists through reset; the URL cache and the listener stay in place.
     */
    public final void release() {
        this.reset();
    }
}
