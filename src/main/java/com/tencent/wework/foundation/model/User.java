package com.tencent.wework.foundation.model;

import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.foundation.observer.IUserObserver;

import org.json.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * One member of the directory: a colleague of the enterprise or an outside contact. The
 * foundation layer fills it from the server's user record; the app reads it. Fields the record
 * leaves out read as empty, 0 or false.
 */
public class User {

    private static final User TEMP = new User(null, 0L, "");

    /** The "see WeChat avatar" setting, mirrored here by the settings engine. */
    public static int s_wxh_mode = -1;

    /** The name shown in English-name mode is the English name. */
    private static boolean engNameMode;

    /** Full job title ("department/job"), filled lazily by the account cache. */
    public String mFullJobName;
    /** The text a search matched on this user (its first line the match); null when not found by a search. */
    public String mSearchedMatchedStr;

    private static final Map<Long, Set<IUserObserver>> observers = new ConcurrentHashMap<>();

    private final JSONObject record;
    private final long selfCorpId;
    private final String corpName;
    private WwUser.User info;

    /**
     * @param record     the server's user record
     * @param selfCorpId the signed-in user's corp; users of other corps are outside contacts
     * @param corpName   the name of the user's corp
     */
    public User(JSONObject record, long selfCorpId, String corpName) {
        this.record = record == null ? new JSONObject() : record;
        this.selfCorpId = selfCorpId;
        this.corpName = corpName == null ? "" : corpName;
    }

    /** The user as the server describes it. */
    public WwUser.User getInfo() {
        if (info == null) {
            info = new WwUser.User();
            info.remoteId = getRemoteId();
            info.corpid = getCorpId();
            info.attr = getUserAttr();
            info.job = getJob();
            info.alias = record.optString("alias");
            info.mobile = getMobilePhone();
            info.extras = new WwUser.User.Extras();
            info.extras.holidayInfo = new Common.HolidayInfo();
            info.extras.holidayInfo.holidayStatusNew = record.optInt("holidayStatusNew");
        }
        return info;
    }

    /** Tells the observer of changes of this user, also when the user is fetched again. */
    public void AddObserver(IUserObserver observer) {
        Set<IUserObserver> set = observers.get(getRemoteId());
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            observers.put(getRemoteId(), set);
        }
        set.add(observer);
    }

    /** Tells the observers of the user that its properties changed. */
    public static void notifyPropertyChanged(User user) {
        Set<IUserObserver> set = observers.get(user.getRemoteId());
        for (IUserObserver observer : set == null ? java.util.Collections.<IUserObserver>emptySet() : set) {
            observer.onPropertyChanged(user);
        }
    }

    public void setInfo(WwUser.User info) {
        this.info = info;
    }

    /** One shared user not stored anywhere, to carry a user's info to a call (the last setInfo wins). */
    public static User getTemp() {
        return TEMP;
    }

    /** As getExternalDisplayName(nickName, withAlias); withCorp adds "@corp" for a user of another corp. */
    public String getExternalDisplayName(String nickName, boolean withAlias, boolean withCorp) {
        String display = getExternalDisplayName(nickName, withAlias);
        return !withCorp || corpName.isEmpty() || getCorpId() == selfCorpId ? display : display + "@" + corpName;
    }

    public static boolean isEngNameMode() {
        return engNameMode;
    }

    /** Set by the organisation service when the corp's language changes. */
    public static void setEngNameMode(boolean on) {
        engNameMode = on;
    }

    /** Vids of WeChat-xid users sit in their own id range, from 7881299347898368 up. */
    public static boolean isWeixinXidUser(long vid) {
        return vid >= 7881299347898368L;
    }

    /** The enterprise's inner customer-service account has the reserved id 1. */
    public static boolean isInnerCustomerServer(long vid) {
        return vid == 1L;
    }

    private String text(String key) {
        return record.optString(key, "");
    }

    private boolean flag(String key) {
        return record.optBoolean(key, false);
    }

    /** The member who added this customer (the server's "opvid"), or 0. */
    public long getOpvid() {
        return record.optLong("opvid");
    }

    public long getRemoteId() {
        return record.optLong("vid");
    }

    public long getCorpId() {
        return record.optLong("corpId", selfCorpId);
    }

    public String getCorpName() {
        return corpName;
    }

    /** The name the user's corp gave itself for the viewer, or empty. */
    public String getCorpRemark() {
        return text("corpRemark");
    }

    public String getName() {
        return text("name");
    }

    public String getZhName() {
        return getName();
    }

    public String getEnglishName() {
        return text("englishName");
    }

    public String getRealName() {
        return text("realName").isEmpty() ? getName() : text("realName");
    }

    public String getUserRealName() {
        return getRealName();
    }

    public boolean isHasRealName() {
        return !getRealName().isEmpty();
    }

    /** The real name sent for verification and not yet confirmed. */
    public String getUnderVerifyName() {
        return text("underVerifyName");
    }

    public String getNameOrEngName() {
        return getName().isEmpty() ? getEnglishName() : getName();
    }

    /** The remark the signed-in user gave this user. */
    public String getRealRemark() {
        return text("remark");
    }

    public String getDisplayName() {
        return engNameMode && !getEnglishName().isEmpty() ? getEnglishName() : getNameOrEngName();
    }

    /** The name, with the alias added when asked for. */
    public String getDisplayName(boolean withAlias) {
        return getDisplayName(null, withAlias, 0);
    }

    /**
     * The remark when one is given, else the name; with the alias asked for and another name to
     * add, "name(alias)".
     */
    public String getDisplayName(String remark, boolean withAlias, int formatResId) {
        return getDisplayName(remark, withAlias, formatResId, false);
    }

    public String getDisplayName(String remark, boolean withAlias, int formatResId, boolean englishFirst) {
        return getDisplayName(remark, withAlias, formatResId, englishFirst, false);
    }

    public String getDisplayName(String remark, boolean withAlias, int formatResId, boolean englishFirst,
            boolean remarkFirst) {
        if (remark != null && !remark.isEmpty()) {
            return remark;
        }
        String english = getEnglishName();
        String main = englishFirst && !english.isEmpty() ? english : getNameOrEngName();
        String alias = main.equals(english) ? getName() : english;
        if (withAlias && !alias.isEmpty() && !alias.equals(main)) {
            return main + "(" + alias + ")";
        }
        return main;
    }

    /** An outside user is shown with the nick name given, else its name. */
    public String getExternalDisplayName(String nickName, boolean withAlias) {
        return getDisplayName(nickName, withAlias, 0);
    }

    /** The name used after "@": within the current corp the name, else "name@corp". */
    public String getAtDisplayName(boolean currentCorp, int formatResId, boolean withAlias) {
        String display = getDisplayName("", withAlias, formatResId);
        return currentCorp || corpName.isEmpty() ? display : display + "@" + corpName;
    }

    public String getJob() {
        return text("job");
    }

    /** The job shown to outside contacts; the job when none is set. */
    public String getUserExternJob() {
        return text("externJob").isEmpty() ? getJob() : text("externJob");
    }

    /** The extern attributes the user filled in, from the record's "selfAttrs" ({fieldId, value} each); null when none. */
    public Common.SelfAttrInfo getSelfAttrInfo() {
        org.json.JSONArray list = record.optJSONArray("selfAttrs");
        if (list == null) {
            return null;
        }
        Common.SelfAttrInfo info = new Common.SelfAttrInfo();
        info.attrs = new Common.AttrInfo[list.length()];
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            info.attrs[i] = new Common.AttrInfo();
            info.attrs[i].fieldId = item.optLong("fieldId");
            info.attrs[i].fieldValue = item.optString("value");
        }
        return info;
    }

    public String getMobilePhone() {
        return text("mobile");
    }

    public int getGender() {
        return record.optInt("gender");
    }

    public String getHeadUrl() {
        return text("avatar");
    }

    public String getRTXAvatarUrlOrEmpty() {
        return getHeadUrl();
    }

    public String getUserCorpAddress() {
        return text("corpAddress");
    }

    /** The user's self-introduction. */
    public String getDescription() {
        return text("description");
    }

    /** Why the user is recommended as a contact: the reason's code, 0 for none. */
    public int getRecommendReason() {
        return record.optInt("recommendReason");
    }

    /** Attribute bits of the user. */
    public long getUserAttr() {
        return record.optLong("attr");
    }

    public boolean hasAttr(int bit) {
        return (getUserAttr() & bit) != 0;
    }

    /** When the user became a contact of the signed-in user, in seconds; 0 when not known. */
    public long getCreateTime() {
        return record.optLong("createTime");
    }

    /** The user's standing as an outside contact: 6 marks one who may not be added. */
    public int getExtraAttribute() {
        return record.optInt("extraAttribute");
    }

    public long getExtraAttr2() {
        return record.optLong("extraAttr2");
    }

    public boolean hasExtraAttr2(int bit) {
        return (getExtraAttr2() & bit) != 0;
    }

    /** Whether the corp hides this item (a bit of the info-hide flags) of the user from viewers. */
    public boolean isInfoItemHide(int item) {
        return (record.optLong("infoHideFlags") & item) != 0;
    }

    /** The work status: 0 working, 1 resting, 1000 a custom status with its icon. */
    public int getUserStatus() {
        return record.optInt("status");
    }

    public String getUserStatusDesc() {
        return text("statusDesc");
    }

    public int getUserStatusIconIndex() {
        return record.optInt("statusIcon");
    }

    /** When the user last read the likes of the holiday card, in seconds. */
    public Common.UserHolidayExtraInfo getHolidayExtraInfo() {
        Common.UserHolidayExtraInfo extra = new Common.UserHolidayExtraInfo();
        extra.holidayListReadTime = record.optLong("holidayListReadTime");
        return extra;
    }

    /** The holiday card the user is on, 0 when none. */
    public long getUserHolidayId() {
        return record.optLong("holidayId");
    }

    public boolean isUserActivated() {
        return record.optBoolean("activated", true);
    }

    public boolean isBlocked() {
        return record.optBoolean("blocked", false);
    }

    public boolean isFrozen() {
        return record.optBoolean("frozen", false);
    }

    public boolean isRestricted() {
        return record.optBoolean("restricted", false);
    }

    public boolean isWeixinXidUser() {
        return isWeixinXidUser(getRemoteId());
    }

    /** A user of another corp. */
    public boolean isOutFriend() {
        return getCorpId() != selfCorpId;
    }

    public boolean isCircleCorpFriend() {
        return flag("circleCorpFriend");
    }

    /** Whether the corp of this circle-corp user shows English names first. */
    public boolean isCircleCorpUserEngNameMode() {
        return flag("circleCorpEngNameMode");
    }

    public boolean isGroupCorpFriend() {
        return flag("groupCorpFriend");
    }

    public boolean isTencentMember() {
        return flag("tencentMember");
    }

    public boolean isGroupRobot() {
        return flag("robot");
    }

    /** A user that is an app speaking in conversations through the conversation API. */
    public boolean isConversationApi() {
        return flag("conversationApi");
    }

    /** Whether the directory's user {@code vid} is a VIP of the enterprise. */
    public boolean isVipUser() {
        return flag("vip");
    }

    /** A group robot's profile (picture, closed), null for other users. */
    public WwUser.RobotProfile getRobotProfile() {
        JSONObject robot = record.optJSONObject("robotProfile");
        if (!isGroupRobot() || robot == null) {
            return null;
        }
        WwUser.RobotProfile profile = new WwUser.RobotProfile();
        profile.robotHeadUrl = robot.optString("headUrl");
        profile.bClose = robot.optBoolean("closed");
        return profile;
    }

    /** Whether the directory's user {@code vid} is a group robot. */
    public static boolean isGroupRobot(long vid) {
        JSONObject record = com.tencent.wework.standin.EnterpriseServer.get().find("users", "vid", vid);
        return record != null && record.optBoolean("robot", false);
    }

    public boolean hasWechatInfo() {
        return !text("wechatNickName").isEmpty();
    }

    /** A user left out of member lists. */
    public boolean isFilterUser() {
        return flag("filtered");
    }

    /** The WeChat nick name may be shown. */
    public boolean isNickAvailable() {
        return hasWechatInfo();
    }

    /** The corp hides this user's mobile number from viewers. */
    public boolean isUserMobileFilterModeOn() {
        return flag("mobileFiltered");
    }
}
