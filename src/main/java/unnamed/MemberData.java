/*
 * Wraps one merged member record for a list, with a DiffUtil callback and comparators that order
 * members, and resolves a member's head URL and job title asynchronously. Display and corporation
 * names come from UserNameCache and CorpNameCache, with the record's own fields as fallback.
 * fetchUser fills both caches as users are loaded, from local data first and remotely otherwise.
 * The head URL and title promises are backed by per-instance deferreds that settle once. The
 * static strictCompare flag and the pinyin cache are shared by every instance and comparator.
 */
package unnamed;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;
import android.util.LruCache;

import com.tencent.tccsync.PinYinMatch;
import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.IGetUserCallback;
import com.tencent.wework.foundation.logic.CorpGroupService;
import com.tencent.wework.foundation.logic.CorpService;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;

import java.util.Comparator;

import org.jdeferred.Promise;

public class MemberData {

    /**
     * Item identity rests on special status and vid, content on ordering-related fields.
     * strictCompare is read on each content check, so flipping it affects every list diffed
     * afterwards.
     */
    public static final DiffUtil.ItemCallback<MemberData> DIFF_CALLBACK = new DiffUtil.ItemCallback<MemberData>() {


        public boolean isSameItem(MemberData a, MemberData b) {
            // Items whose special status (flagged or me) differs are reported as different items
            // even with the same vid. Moving into or out of the special block is therefore
            // dispatched as a remove plus an insert rather than a change.
            if ((a.flagged || a.isMe) != (b.flagged || b.isMe)) {
                return false;
            }

            if (a == b) {
                return true;
            }

            // The same record object, including both being null, counts as the same item before
            // the null check below.
            if (a.member == b.member) {
                return true;
            }

            if (a.member == null || b.member == null) {
                return false;
            }

            return a.member.vid == b.member.vid;
        }

        // Only topGroup, orderTime and, under conditions, muted/blocked and pinned/starred decide
        // this result; a change in any other field reports equal content.
        public boolean isSameContent(MemberData a, MemberData b) {
            if (a.topGroup != b.topGroup)
                return false;
            // Muted and blocked are compared only when either side is the current user.
            if ((a.isMe || b.isMe)
                && !(a.muted == b.muted && a.blocked == b.blocked)) {
                return false;
            }
            // Pinned and starred matter only under strictCompare and when a is not flagged; b's
            // flagged state is not consulted.
            if (strictCompare && !a.flagged) {
                if (a.pinned != b.pinned)
                    return false;
                if (a.starred != b.starred)
                    return false;
            }
            if (a.orderTime != b.orderTime)
                return false;

            return true;
        }

        @Override
        public boolean areItemsTheSame(MemberData memberData, MemberData t1) {
            return isSameItem(memberData, t1);
        }

        @Override
        public boolean areContentsTheSame(MemberData memberData, MemberData t1) {
            return isSameContent(memberData, t1);
        }
    };

    /**
     * Orders special members (flagged or me) first, then topGroup members, then by orderTime:
     * descending among specials and ascending otherwise.
     */
    public static final Comparator<MemberData> BY_ORDER = new Comparator<MemberData>() {
        private final int reverse(
                final int i
        ) {
            // mult by -1
            return -1 * i;
        }

        public int compareMembers(
                MemberData lhs,
                MemberData rhs
        ) {
            do {
                boolean lp = lhs.isSpecial();
                boolean rp = rhs.isSpecial();
                if (lp == rp) {
                    break;
                }

                // compareBool gives 1 when only lhs is special, and negating it gives -1, so lhs
                // sorts first.
                return reverse(compareBool(lp, rp));
            } while (false);

            do {
                if (lhs.topGroup == rhs.topGroup) {
                    break;
                }

                return reverse(compareBool(lhs.topGroup, rhs.topGroup));
            } while (false);

            // Both sides share special status here, so checking lhs alone decides. Example:
            // specials with orderTime 5 and 9 give 9 - 5 = 4, putting the 9 first; non-specials
            // give 5 - 9 = -4, putting the 5 first.
            if (lhs.isSpecial()) {
                return rhs.orderTime - lhs.orderTime;
            } else {
                return lhs.orderTime - rhs.orderTime;
            }
        }

        @Override
        public int compare(MemberData lhs, MemberData rhs) {
            return compareMembers(lhs, rhs);
        }
    };

    /**
     * Puts the member that is both isMe and carries the logged-in vid ahead of all others, then
     * defers to BY_ORDER.
     */
    public static final Comparator<MemberData> BY_SELF_FIRST = new Comparator<MemberData>() {
        private final int reverse(
                final int i
        ) {
            // mult by -1
            return -1 * i;
        }

        public int compareMembers(
                MemberData lhs,
                MemberData rhs
        ) {
            // isMe alone is not enough, because the vid must also match ProfileHelper.getVid().
            // The && means member is dereferenced only when isMe is true.
            boolean lp = (lhs.isMe && lhs.member.vid == ProfileHelper.getVid());
            boolean rp = (rhs.isMe && rhs.member.vid == ProfileHelper.getVid());
            do {
                if (lp == rp) {
                    break;
                }

                return reverse(compareBool(lp, rp));
            } while (false);

            return BY_ORDER.compare(lhs, rhs);
        }

        @Override
        public int compare(MemberData lhs, MemberData rhs) {
            return compareMembers(lhs, rhs);
        }
    };

    /**
     * Shared by all BY_NAME comparisons, keyed by display name, and holding up to 100 pinyin
     * strings.
     */
    private static LruCache<String, String> pinyinCache = new LruCache<>(100);

    /**
     * Compares pinyin sort keys first and falls back to plain pinyin string order only on a key
     * tie. Empty or unconvertible names become "#", so they compare together.
     */
    public static final Comparator<MemberData> BY_NAME = new Comparator<MemberData>() {
        public int compareMembers(
                MemberData lhs,
                MemberData rhs
        ) {
            String lhs_name = pinyinOf(lhs);
            String rhs_name = pinyinOf(rhs);

            String lhs_k = PinyinUtil.getSortKey(lhs_name);
            String rhs_k = PinyinUtil.getSortKey(rhs_name);

            int ret = PinyinUtil.sortKeyComparator.compare(lhs_k, rhs_k);
            if (ret != 0) {
                return ret;
            }

            return lhs_name.compareTo(rhs_name);
        }

        @Override
        public int compare(MemberData lhs, MemberData rhs) {
            return compareMembers(lhs, rhs);
        }
    };

    /**
     * Same special-first rule as BY_ORDER, but ties fall to BY_NAME, so topGroup and orderTime
     * play no part.
     */
    public static final Comparator<MemberData> BY_GROUP_NAME = new Comparator<MemberData>() {
        private final int reverse(
                final int i
        ) {
            // mult by -1
            return -1 * i;
        }

        public int compareMembers(
                MemberData lhs,
                MemberData rhs
        ) {
            boolean lp = lhs.isSpecial();
            boolean rp = rhs.isSpecial();
            do {
                if (lp == rp) {
                    break;
                }

                return reverse(compareBool(lp, rp));
            } while (false);

            return BY_NAME.compare(lhs, rhs);
        }

        @Override
        public int compare(MemberData lhs, MemberData rhs) {
            return compareMembers(lhs, rhs);
        }
    };

    /**
     * Read by DIFF_CALLBACK on each content check; being static, a change applies to every
     * instance at once.
     */
    public static boolean strictCompare = true;

    public boolean hidden = false;

    public boolean flagged = false;

    /**
     * hashCode, the name getters and fetchUser dereference it without a null check.
     */
    public final WwPvmerge.PVMergeMember member;

    /**
     * Sort key in BY_ORDER and part of content equality in DIFF_CALLBACK.
     */
    public int orderTime;

    public boolean topGroup = false;

    public boolean pinned = false;

    public boolean starred = false;

    public boolean isMe = false;

    public boolean muted = false;

    public boolean blocked = false;

    /**
     * Each deferred settles at most once through resolveDeferred, so a promise handed out earlier
     * keeps its first value.
     */
    private ResolvableDeferred<String, Void, Void> headUrlDeferred = new ResolvableDeferred<>();

    private ResolvableDeferred<String, Void, Void> nameDeferred = new ResolvableDeferred<>();

    /**
     * Looked up once when the class initialises; getCorpName puts it before every non-empty
     * corporation name.
     */
    private static final String corpPrefix = ResourceUtils.getString(2131823776);

    /**
     * Null until hashCode first runs. After that the stored value is returned even if hidden,
     * flagged or topGroup change.
     */
    private Integer cachedHash = null;

    public MemberData(WwPvmerge.PVMergeMember member) {
        this.member = member;
    }

    /**
     * Delivers the user through a wrapper that caches the corporation name and display name before
     * forwarding. A user already held locally is delivered synchronously with code 0. Otherwise
     * the request is sent and the wrapper runs when it answers.
     */
    private void fetchUser(
            final IGetUserCallback callback
    ) {

        IGetUserCallback callback_wrapper = new IGetUserCallback() {
            @Override
            public void onResult(int i, User user) {
                // On success the corporation name is stored now if already known, and again from
                // the callback once the lookup completes. Only non-null values go into
                // CorpNameCache.
                if (i == 0) {
                    final long corpid = user.getCorpId();
                    String corpName = IEnterpriseMgr.get().getCorpName(user.getCorpId(), new CorpCallbacks.CorpInfoCallback() {
                        @Override
                        public void commonCallback(int i, int i1, int i2, String s, Object o) {
                            // 回调时刷新
                            String corpName = IEnterpriseMgr.get().getCorpName(corpid);
                            if (corpName != null) {
                                CorpNameCache.putCorpName(corpid, corpName);
                            }
                        }
                    });
                    if (corpName != null) {
                        CorpNameCache.putCorpName(corpid, corpName);
                    }
                }
                // The display name is cached only when a callback was given, even when i is
                // non-zero; cacheUserName itself skips a null user.
                if (callback != null) {
                    MemberData.cacheUserName(user);
                    callback.onResult(i, user);
                }
            }
        };

        User u = IConversation.get().getUserWithoutUpate(member.vid);
        if (u != null) {
            callback_wrapper.onResult(0, u);
            return;
        }

        IUserManager.get().getUserByIdWithScene(member.vid, 11, 0L, callback_wrapper);
    }

    /**
     * Resolves only a pending deferred, so later calls do nothing. Any throwable from resolve is
     * swallowed and leaves the promise as it was.
     */
    private static void resolveDeferred(
            ResolvableDeferred<String, Void, Void> deferred,
            String url
    ) {
        try {
            if (deferred.isPending()) {
                deferred.resolve(url);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Keyed by remote id, which getDisplayName reads back using member.vid. Failures while
     * building the name are ignored.
     */
    private static void cacheUserName(User user_) {
        if (user_ == null) {
            return;
        }

        try {
            UserNameCache.putUserName(user_.getRemoteId(), user_.getDisplayName("", false, 0, false));
        } catch (Throwable e) {

        }
    }

    /**
     * Treats false as less than true: (true, false) gives 1, (false, true) gives -1, and equal
     * values give 0.
     */
    private static int compareBool(
            boolean lhs,
            boolean rhs
    ) {
        return ((lhs) ? 1 : 0) - ((rhs) ? 1 : 0);
    }

    /**
     * Empty names and any failure give "#". Otherwise the pinyin is computed once per display name
     * and then served from pinyinCache.
     */
    private static String pinyinOf(
            MemberData md
    ) {
        try {
            String displayName = md.getDisplayName();
            if (TextUtils.isEmpty(displayName)) {
                return "#";
            }

            String pinyin_ = pinyinCache.get(displayName);
            if (pinyin_ != null) {
                return pinyin_;
            }

            pinyin_ = PinYinMatch.getPinyin(displayName);
            pinyinCache.put(displayName, pinyin_);

            return pinyin_;
        } catch (Throwable e) {
            return "#";
        }
    }

    /**
     * With a stored head URL the promise resolves at once. Otherwise the user is fetched and the
     * promise resolves with its URL, or with "" on a non-zero result. Repeat calls with an empty
     * headurl fetch again, and only the first result reaches the promise.
     */
    public Promise<String, Void, Void> getHeadUrl() {
        if (TextUtils.isEmpty(member.headurl)) {
            fetchUser(new IGetUserCallback() {
                @Override
                public void onResult(int i, User user1) {
                    if (i != 0) {
                        resolveDeferred(headUrlDeferred, "");
                    } else {
                        resolveDeferred(headUrlDeferred, user1.getHeadUrl());
                    }
                }
            });
        } else {
            resolveDeferred(headUrlDeferred, member.headurl);
        }

        return headUrlDeferred.promise();
    }

    /**
     * Members of the current corporation show the bare name; others get the already prefixed
     * corporation name appended.
     */
    public String getFullName() {
        if (ProfileHelper.getCorpId() == member.corpid) {
            return getDisplayName();
        }
        return getDisplayName() + getCorpName();
    }

    /**
     * Falls back to the plain name when the corporation name is empty, so the highlight applies
     * only to a prefixed corporation part at the end of the string.
     */
    public CharSequence getHighlightedName() {
        if (ProfileHelper.getCorpId() == member.corpid) {
            return getDisplayName();
        }
        String corpName = getCorpName();
        if (TextUtils.isEmpty(corpName)) {
            return getDisplayName();
        }
        String name = getDisplayName() + corpName;
        return MeetingUtil.highlightLastMatch(name, corpName);
    }

    /**
     * Looks in the cache first, then the record's corpname. The prefix is added only to a
     * non-empty name, so null or empty is returned as is.
     */
    public String getCorpName() {
        String rawCorpName = CorpNameCache.getCorpName(member.corpid);
        if (StringUtil2.isEmpty(rawCorpName)) {
            rawCorpName = member.corpname;
        }
        return TextUtils.isEmpty(rawCorpName)
                ? rawCorpName
                : corpPrefix + rawCorpName;
    }

    /**
     * A name cached by vid wins over the record's username, so names refreshed through fetchUser
     * replace the stored one.
     */
    public String getDisplayName() {
        String name = UserNameCache.getUserName(member.vid);
        if (StringUtil2.isEmpty(name)) {
            name = member.username;
        }
        return name;
    }

    /**
     * Once resolved, the same promise is returned without a fetch. Otherwise the user is fetched
     * and the promise resolves with ContactTextHelper's description, or with "" on a non-zero
     * result or any exception. Calls made while a fetch is pending start another fetch, but only
     * the first answer settles the deferred.
     */
    public Promise<String, Void, Void> getJobTitle() {
        if (nameDeferred.isResolved()) {
            return nameDeferred.promise();
        }

        fetchUser(new IGetUserCallback() {
            @Override
            public void onResult(int i, User user1) {
                if (i != 0) {
                    resolveDeferred(nameDeferred, "");
                } else {
                    try {
                        AccountCacheHelper member = AccountCacheHelper.create(user1, (AccountCacheHelper.UserDepartmentCallback) null);
                        String description = ContactTextHelper.describe(member);
                        resolveDeferred(nameDeferred, description);
                    } catch (Throwable e) {
                        resolveDeferred(nameDeferred, "");
                    }
                }
            }
        });


        return nameDeferred.promise();
    }

    /**
     * Used by BY_ORDER and BY_GROUP_NAME to lift flagged members and the current user above the
     * others.
     */
    public boolean isSpecial() {
        return flagged || isMe;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || !(obj instanceof MemberData))
            return false;

        // Equality is hash equality, so two instances with the same vid and the same hidden,
        // flagged and topGroup values are equal even if orderTime or other fields differ.
        return this.hashCode() == obj.hashCode();
    }


    @Override
    public int hashCode() {
        // The hash comes from concatenating the three booleans and the vid, e.g.
        // "falsetruefalse42".
        if (cachedHash == null) {
            StringBuilder sb = new StringBuilder();
            sb.append(hidden);
            sb.append(flagged);
            sb.append(topGroup);
            sb.append(member.vid);
            cachedHash = sb.toString().hashCode();
        }

        return cachedHash;
    }

    /**
     * Builds the job-title text for getJobTitle. Members of other corporations get a title only
     * when they are friends. Hidden same-corporation employees get nothing, and everyone else gets
     * a title through AccountCacheHelper.
     */
    static class ContactTextHelper {
        static String describe(AccountCacheHelper a) {
            if (isForeigner(a)) {
                return describeForeigner(a);
            }

            return describeInternal(a);
        }


        /**
         * Null and the logged-in user are never hidden. Otherwise a non-negative extra attribute 2
         * must pass ResourceUtils.hasFlag for 16384 and fail it for 1048576.
         */
        private static boolean isHiddenUser(User user) {
            if (user == null) {
                return false;
            }

            if (IAccount.get().getLoginUserId() == user.getRemoteId()) {
                return false;
            }

            if ((user.getExtraAttr2() >= 0)
                    && ResourceUtils.hasFlag(user.getExtraAttr2(), 16384l)
                    && !ResourceUtils.hasFlag(user.getExtraAttr2(), 1048576l)) {
                return true;
            }

            return false;
        }

        /**
         * True only for a loaded user who is not self, while a profile exists, and whose
         * corporation is not the user's own; null input gives false.
         */
        private static boolean isForeigner(AccountCacheHelper a) {
            if (a != null
                    && a.mUser != null
                    && ProfileHelper.isProfileExist()
                    && !IConversation.get().isSelf(a.mUser)
                    && !IEnterpriseMgr.get().isSelfCorp(a.mUser.getInfo().corpid)) {
                return true;
            }

            return false;
        }

        /**
         * Requires a valid user who is a friend; anyone else gets an empty title.
         */
        private static String describeForeigner(AccountCacheHelper a) {
            if (AccountCacheHelper.isValidUser(a.mUser)
                    && IEnterpriseMgr.get().isFriend(a.mUser)) {
                return getDisplayTitle(a);
            }

            return "";
        }

        /**
         * The order of checks matters. A hidden employee gets "" before any title is looked at,
         * and a special attribute or foreign status gives the display title. A hidden user gets
         * the raw job field, and everyone else the display title.
         */
        private static String describeInternal(AccountCacheHelper a) {
            if (isHiddenEmployee(a)) {
                return "";
            }

            if (isForeigner(a) || hasSpecialAttr(a.mUser)) {
                return getDisplayTitle(a);
            }

            if (isHiddenUser(a.mUser)) {
                return a.mUser.getInfo().job;
            }

            return getDisplayTitle(a);
        }

        /**
         * Null counts as special, which sends describeInternal to getDisplayTitle. A negative
         * attribute, or one failing the 32768 check, is not special.
         */
        private static boolean hasSpecialAttr(User user) {
            if (user == null) {
                return true;
            }

            long extraAttr = user.getUserAttr();
            if ((extraAttr < 0) || !ResourceUtils.hasFlag(extraAttr, 32768l)) {
                return false;
            }

            return true;
        }

        /**
         * Only same-corporation members are checked, and loadDetail runs before the department
         * service is asked. Either an organisation-wide display limit or this user being hidden in
         * the structure gives true.
         */
        private static boolean isHiddenEmployee(AccountCacheHelper a) {
            boolean open = false;
            if (a == null) {
                return false;
            }

            if (!IEnterpriseMgr.get().isSelfCorp(a.getCorpId())) {
                return false;
            }

            a.loadDetail();
            if (DepartmentService.getDepartmentService().IsLimitDisplayOrganization() ||
                    DepartmentService.getDepartmentService().IsUserHiddenInArch(a.mUser)) {
                open = true;
            }

            return open;
        }

        /**
         * Foreign users outside the current user's circle and group get the external job. All
         * others, including circle or group members, get getTitle(-1L).
         */
        private static String getDisplayTitle(AccountCacheHelper a) {
            if (a == null) {
                return "";
            }

            if (isForeigner(a) && !isCurrentUserCircleCorpUser(a.mUser)) {
                return a.getNewUserExternJob();
            }

            return a.getTitle(-1L);
        }

        /**
         * False without a user or a profile; otherwise true when the user is in the corporation
         * circle or group.
         */
        private static boolean isCurrentUserCircleCorpUser(User user) {
            boolean bRet = false;
            if (user == null || !MK.service(IAccount.class).isProfileExist()) {
                return false;
            }
            boolean isInCircle = CorpService.getService().IsExistInCircle(user);
            boolean isInGroup = CorpGroupService.getService().IsExistInGroup(user);
            if (isInCircle || isInGroup) {
                bRet = true;
            }
            return bRet;
        }
    }

    /** The member's video is on (the call's member state 2). */
    public boolean videoEnabled = false;

    /** The member's mic is on (not muted). */
    public boolean audioEnabled = false;

    /** The member's video may be shown on the whole screen: the member has not left. */
    public boolean enlargeable = false;

    /** The member's state flags in the call (2 video on, 4 left, 8 muted, ...). */
    public int status;

    /** The member is in the room (not only invited, and not left). */
    public boolean isJoined = false;

    /** The member is speaking. */
    public boolean isActive = false;

    /** The member is the meeting's host. */
    public boolean hasRole = false;
}
