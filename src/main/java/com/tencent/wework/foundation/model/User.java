package com.tencent.wework.foundation.model;

/**
 * One member of the directory: a colleague of the enterprise or an outside contact. The
 * foundation layer fills it from the server's user record; the app reads it.
 */
public class User {

    /** The "see WeChat avatar" setting, mirrored here by the settings engine. */
    public static int s_wxh_mode = -1;

    /** The name shown in English-name mode is the English name. */
    private static boolean engNameMode;

    /** Full job title ("department/job"), filled lazily by the account cache. */
    public String mFullJobName;

    private final long remoteId;
    private final long corpId;
    private final String corpName;
    private final String name;
    private final String englishName;
    private final String job;
    private final String mobile;
    private final int gender;
    private final String headUrl;
    private final boolean activated;

    public User(long remoteId, long corpId, String corpName, String name, String englishName, String job,
            String mobile, int gender, String headUrl, boolean activated) {
        this.remoteId = remoteId;
        this.corpId = corpId;
        this.corpName = nullToEmpty(corpName);
        this.name = nullToEmpty(name);
        this.englishName = nullToEmpty(englishName);
        this.job = nullToEmpty(job);
        this.mobile = nullToEmpty(mobile);
        this.gender = gender;
        this.headUrl = nullToEmpty(headUrl);
        this.activated = activated;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean isEngNameMode() {
        return engNameMode;
    }

    /** Vids of WeChat-xid users sit in their own id range, above 7881299347898368. */
    public static boolean isWeixinXidUser(long vid) {
        return vid >= 7881299347898368L;
    }

    /** The enterprise's inner customer-service account has the reserved id 1. */
    public static boolean isInnerCustomerServer(long vid) {
        return vid == 1L;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public long getCorpId() {
        return corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getName() {
        return name;
    }

    public String getZhName() {
        return name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getRealName() {
        return name;
    }

    public String getUserRealName() {
        return name;
    }

    public boolean isHasRealName() {
        return !name.isEmpty();
    }

    public String getNameOrEngName() {
        return name.isEmpty() ? englishName : name;
    }

    public String getDisplayName() {
        return engNameMode && !englishName.isEmpty() ? englishName : getNameOrEngName();
    }

    /**
     * The remark when one is given, else the name; with the alias asked for and an English name
     * that differs, "name(englishName)".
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
        String main = englishFirst && !englishName.isEmpty() ? englishName : getNameOrEngName();
        String alias = main.equals(englishName) ? name : englishName;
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
        return job;
    }

    public String getUserExternJob() {
        return job;
    }

    public String getMobilePhone() {
        return mobile;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getRTXAvatarUrlOrEmpty() {
        return headUrl;
    }

    public boolean isUserActivated() {
        return activated;
    }

    public boolean isWeixinXidUser() {
        return isWeixinXidUser(remoteId);
    }
}
