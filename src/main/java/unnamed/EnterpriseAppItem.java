/*
 * Models one enterprise app entry in a list, filled from a server app detail through bindDetail.
 * bindDetail copies the id, app id, title, pinyin, enabled state, a status text and an icon choice
 * from the detail. Most queries then test bits of the bound detail: appFlag 32 for third party, 64
 * for system and 2048 for the wxa flag, plus authFlag bits. With no detail bound, flag queries
 * return false while the authorization queries return true. Two items count as equal when both
 * have the same positive app id.
 */
package unnamed;

import com.tencent.tccsync.PinYinMatch;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.msg.api.IOpenApi;

public class EnterpriseAppItem extends AppData {
    private long appId;
    private CharSequence desc;
    private WwOpenapi.WSNewCorpAppDetail detail;
    private boolean mEnabled = true;
    private int position;
    private String pinyin;

    public EnterpriseAppItem() {
        this(0L);
    }

    /**
     * Starts with view type and display mode 0 and no bound detail, so detail-based queries take
     * their no-detail defaults.
     */
    public EnterpriseAppItem(long appDetailId) {
        this.setViewType(0);
        this.setDisplayMode(0);
        this.setId(appDetailId);
    }

    private void setPosition(int position) {
        this.position = position;
    }

    public static boolean isThirdParty(WwOpenapi.WSNewCorpAppDetail corpAppDetailInfo) {
        return corpAppDetailInfo != null ? ResourceUtils.hasFlag(corpAppDetailInfo.appFlag, 32L) : false;
    }

    public static boolean isSystemFlag(WwOpenapi.WSNewCorpAppDetail detail) {
        return detail != null ? ResourceUtils.hasFlag(detail.appFlag, 64L) : false;
    }

    public static boolean hasWxaFlag(WwOpenapi.WSNewCorpAppDetail detail) {
        return detail != null ? ResourceUtils.hasFlag(detail.appFlag, 2048L) : false;
    }

    /**
     * Also true for a null detail, because both helpers return false on null.
     */
    public static boolean isNativeDetail(WwOpenapi.WSNewCorpAppDetail detail) {
        return !isSystemFlag(detail) && !isThirdParty(detail);
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * detail must not be null, since its fields are read at once. Enabled state is set before the
     * status text is chosen, so that text follows appOpen. Third-party apps get an empty
     * description; all others get one of two status strings.
     */
    public void bindDetail(WwOpenapi.WSNewCorpAppDetail detail) {
        this.detail = detail;
        this.setId(this.detail.id);
        this.setAppId(this.detail.appId);
        this.setTitle(StringUtil.nullToEmpty(this.detail.name));
        this.setPinyin(PinYinMatch.getPinyin(this.getTitle()));
        this.setEnabled(this.detail.appOpen);
        if (this.isThirdPartyApp()) {
            this.setDesc("");
        } else {
            int appStatusStrId;
            if (this.isEnabled()) {
                appStatusStrId = 2131823860;
            } else {
                appStatusStrId = 2131823836;
            }

            this.setDesc(ResourceUtils.getString(appStatusStrId));
        }

        // When the registry icon for this id equals the default icon, the server icon URL is used
        // with the default as fallback. Otherwise the local registry icon is used with no URL, and
        // position receives the registry's big-icon value. The long id is cast to int for these
        // lookups.
        if (IOpenApi.get().getDefaultAppIconRes() == CorpAppRegistry.INSTANCE.getIconResById((int)this.getId())) {
            this.setImage(StringUtil.nullToEmpty(this.detail.imgid), IOpenApi.get().getDefaultAppIconRes());
        } else {
            this.setImage("", CorpAppRegistry.INSTANCE.getIconResById((int)this.getId()));
            this.setPosition(CorpAppRegistry.INSTANCE.getBigIconResById((int)this.getId()));
        }

    }

    public long getAppId() {
        return this.appId;
    }

    public void setAppDetail(WwOpenapi.WSNewCorpAppDetail detail) {
        bindDetail(detail);
    }

    /** Whether the app sits in a group the enterprise made (a group id above 0). */
    public boolean isCustomGroup() {
        return this.detail != null && this.detail.groupid > 0;
    }

    /** Whether the admin pinned the app to the top of the list (app flag bit 1). */
    public boolean isPinned() {
        return this.detail != null && ResourceUtils.hasFlag(this.detail.appFlag, 1L);
    }

    /** Whether the app is the enterprise's own: neither a system app nor a third party's. */
    public boolean isNormalApp() {
        return isNativeDetail(this.detail);
    }

    public boolean isNativeApp() {
        return isNativeDetail(this.detail);
    }

    public boolean isAuthorized() {
        // authFlag bit 4; true when no detail is bound.
        return this.detail != null ? ResourceUtils.hasFlag(this.detail.authFlag, 4L) : true;
    }

    public boolean isAuthorizedByAdmin() {
        // Bit 2, or failing that isAuthorized, so bit 4 alone also counts as admin-authorized.
        boolean isAdminAuthorized = this.detail != null ? ResourceUtils.hasFlag(this.detail.authFlag, 2L) : true;
        if (!isAdminAuthorized) {
            isAdminAuthorized = this.isAuthorized();
        }

        return isAdminAuthorized;
    }

    public boolean isAuthorizedByMember() {
        // Bit 1, or failing that the admin chain. For example, authFlag 4 yields true through
        // isAuthorized, while authFlag 0 yields false.
        boolean isMemberAuthorized = this.detail != null ? ResourceUtils.hasFlag(this.detail.authFlag, 1L) : true;
        if (!isMemberAuthorized) {
            isMemberAuthorized = this.isAuthorizedByAdmin();
        }

        return isMemberAuthorized;
    }

    public int getPosition() {
        return this.position;
    }

    public boolean isWxaApp() {
        return hasWxaFlag(this.detail);
    }

    public CharSequence getDesc() {
        return this.desc;
    }

    @Override
    public WwOpenapi.WSNewCorpAppDetail getCorpAppDetail() {
        return this.detail;
    }

    public boolean isThirdPartyApp() {
        return isThirdParty(this.detail);
    }

    public void setDesc(CharSequence desc) {
        this.desc = desc;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    @Override
    public boolean equals(Object obj) {
        // Falls back to the app-id comparison only when the parent's equals says false. If either
        // app id is 0 or less, the parent's result stands.
        boolean isEqual = super.equals(obj);
        if (!isEqual && obj instanceof EnterpriseAppItem) {
            EnterpriseAppItem item = (EnterpriseAppItem)obj;
            return this.getAppId() > 0L && item.getAppId() > 0L ? this.getAppId() == item.getAppId() : isEqual;
        } else {
            return isEqual;
        }
    }

    public boolean hasFlag65536() {
        return this.detail != null ? ResourceUtils.hasFlag(this.detail.appFlag, 65536L) : false;
    }

    public int getGroupId() {
        return this.detail != null ? this.detail.groupid : 0;
    }

    @Override
    public String getImage() {
        // In image mode 0, a non-empty server icon id from the bound detail takes precedence;
        // otherwise the parent's image is returned.
        if (this.getImageMode() == 0 && this.detail != null) {
            String icon = StringUtil.nullToEmpty(this.detail.imgid);
            if (!StringUtil.isEmpty(icon)) {
                return icon;
            }
        }

        return super.getImage();
    }

    public boolean isEnabled() {
        return this.mEnabled;
    }

    public boolean isSystem() {
        return isSystemFlag(this.detail);
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    @Override
    public String toString() {
        return StringUtil.join(new Object[]{super.toString(), "mEnabled", this.mEnabled});
    }
}
