/*
 * Wraps one GrandLogin.CorpBriefInfo record and exposes its fields through getters. Most getters
 * read the record live and return "", 0, false or null when the record or a nested object is
 * absent. The short name, logo, description, the accepted, join-verify and licence flags, and
 * corpStat are copied once in the constructor, so their getters and setters work on those copies.
 * Only the name setters, setOwnerName and setVid also write back into the record. Static helpers
 * classify an entity by its live status against the status constants, and position is a
 * caller-assigned value held only here.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.GrandLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业对象
 */
public class EnterpriseEntity
{
    /**
     * Status codes that the isStatus helpers compare against CorpBriefInfo.status and that
     * isCachedCorpStatTwo compares against the cached corpStat; isValidStatus accepts exactly
     * these six.
     */
    public static final int EnterpriseEntityType_NEED_ACTIVE = 1;
    public static final int EnterpriseEntityType_VERIFYING = 2;
    public static final int EnterpriseEntityType_DISABELE = 3;
    public static final int EnterpriseEntityType_INVITE_VERIFING = 9;
    public static final int EnterpriseEntityType_OK = 10;
    public static final int EnterpriseEntityType_CORP_STAT_12 = 12;

    /**
     * Backing record for almost every getter. Both constructors leave it non-null, and setVid,
     * setOwnerName and the two name setters write into it directly.
     */
    private GrandLogin.CorpBriefInfo corpBriefInfo;
    /**
     * corp的短名称
     */
    private String enterpriseShortName;

    private String corpLogo;
    private String corpDesc;
    private boolean accepted;
    private boolean joinNeedVerify;
    private boolean authedLicence;
    /**
     * Index supplied through setPosition; it is kept only on this object and is not part of the
     * brief info.
     */
    private int position;

    /**
     * 构造时从 CorpBriefInfo 的 corpStat 取得的值
     */
    private int cachedCorpStat;

    /**
     * Starts from an empty CorpBriefInfo so that setters writing into the record have a target;
     * the cached name, logo and description stay null until they are set.
     */
    public EnterpriseEntity()
    {
        corpBriefInfo = new GrandLogin.CorpBriefInfo();
    }

    /**
     * Snapshots several record fields into this object's own fields. Later changes to the record,
     * such as a new corpStat or corpName, are not seen by getCachedCorpStat or
     * getEnterpriseShortName, while getCorpStat and getStatus read the record each time. Passing
     * null throws NullPointerException at the first field access.
     */
    public EnterpriseEntity(final GrandLogin.CorpBriefInfo corpBriefInfo)
    {
        this.corpBriefInfo = corpBriefInfo;

        this.enterpriseShortName = new String(corpBriefInfo.corpName);
        this.corpLogo = new String(corpBriefInfo.corpLogo);
        this.corpDesc = new String(corpBriefInfo.corpDesc);
        this.accepted = corpBriefInfo.isAccepted;
        this.cachedCorpStat = corpBriefInfo.corpStat;
        this.joinNeedVerify = corpBriefInfo.joinNeedVerify;
        this.authedLicence = corpBriefInfo.bAuthedLicence;
    }

    /**
     * These static helpers read the live status of the entity passed in; for example, status 3
     * makes both isStatusThree and isStatusOneOrThree return true.
     */
    public static boolean isStatusThree(EnterpriseEntity enterpriseEntity)
    {
        return EnterpriseEntityType_DISABELE == enterpriseEntity.getStatus();
    }

    public static boolean isStatusNine(EnterpriseEntity enterpriseEntity)
    {
        return EnterpriseEntityType_INVITE_VERIFING == enterpriseEntity.getStatus();
    }

    public static boolean isStatusTen(EnterpriseEntity enterpriseEntity)
    {
        return EnterpriseEntityType_OK == enterpriseEntity.getStatus();
    }

    /**
     * Accepts only the six declared codes: 10 or 12 return true, while 0 or 11 return false.
     */
    public static boolean isValidStatus(int status)
    {
        return status == EnterpriseEntityType_NEED_ACTIVE
                || status == EnterpriseEntityType_VERIFYING
                || status == EnterpriseEntityType_DISABELE
                || status == EnterpriseEntityType_INVITE_VERIFING
                || status == EnterpriseEntityType_OK
                || status == EnterpriseEntityType_CORP_STAT_12;
    }

    public static boolean isStatusTwo(EnterpriseEntity enterpriseEntity)
    {
        return enterpriseEntity.getStatus() == EnterpriseEntityType_VERIFYING;
    }

    public static boolean isStatusOneOrThree(EnterpriseEntity enterpriseEntity)
    {
        // Calls getStatus twice, and each call reads the current record value.
        return EnterpriseEntityType_NEED_ACTIVE == enterpriseEntity.getStatus() || EnterpriseEntityType_DISABELE == enterpriseEntity.getStatus();
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    //------------------------------------------//

    public boolean hasStaffAttr(final int attr)
    {
        // A missing record or staffInfo gives 0. A negative attr value makes the method return
        // false without consulting ResourceUtils.hasFlag; otherwise the value and the requested
        // attr are passed to it.
        final long staffAttr = (this.corpBriefInfo != null && this.corpBriefInfo.staffInfo != null) ? this.corpBriefInfo.staffInfo.attr : 0;
        return staffAttr >= 0 && ResourceUtils.hasFlag(staffAttr, attr);
    }

    public String getSuperadminName()
    {
        return this.corpBriefInfo == null ? "" : this.corpBriefInfo.vSuperadminName;
    }

    //------------------------------------------//

    public long getCorpid()
    {
        return corpBriefInfo.corpid;
    }

    public long getVid()
    {
        return corpBriefInfo.vid;
    }

    public long getCreateTime()
    {
        return corpBriefInfo.createTime;
    }

    public long getMemCreateTime()
    {
        return corpBriefInfo.memCreateTime;
    }

    public long getMemAppliTime()
    {
        return corpBriefInfo.memAppliTime;
    }

    public String getEnterpriseShortName()
    {
        return enterpriseShortName;
    }

    public String getCorpLogo()
    {
        return corpLogo;
    }

    public String getCorpDesc()
    {
        return corpDesc;
    }

    /**
     * Reads the status live from the record, unlike getCachedCorpStat, which returns the corpStat
     * captured at construction.
     */
    public int getStatus()
    {
        return corpBriefInfo.status;
    }

    public int getCachedCorpStat()
    {
        return cachedCorpStat;
    }

    /**
     * Compares the construction-time corpStat, not the live status, with code 2. isStatusTwo
     * checks the live status instead, so the two can disagree once the record changes.
     */
    public boolean isCachedCorpStatTwo()
    {
        return this.cachedCorpStat == EnterpriseEntityType_VERIFYING;
    }

    /**
     * These instance checks return false when there is no record, whereas the static helpers above
     * call getStatus directly.
     */
    public boolean isStatusTwelve()
    {
        return this.corpBriefInfo != null && this.corpBriefInfo.status == EnterpriseEntityType_CORP_STAT_12;
    }

    public boolean isNeedUpdateName()
    {
        return this.corpBriefInfo == null ? false : this.corpBriefInfo.bNeedUpdateName;
    }

    public boolean isStatusTwo()
    {
        return this.corpBriefInfo != null && this.corpBriefInfo.status == EnterpriseEntityType_VERIFYING;
    }

    public boolean isStatusTen()
    {
        return this.corpBriefInfo != null && this.corpBriefInfo.status == EnterpriseEntityType_OK;
    }

    public boolean isStatusNine()
    {
        return this.corpBriefInfo != null && this.corpBriefInfo.status == EnterpriseEntityType_INVITE_VERIFING;
    }

    public String getMobileNeedAuth()
    {
        // Each call builds a new String copy of the record field; the two getters below do the
        // same.
        return new String(corpBriefInfo.mobileNeedAuth);
    }

    public String getInternationCode()
    {
        return new String(corpBriefInfo.internationCode);
    }

    public String getEmailNeedAuth()
    {
        return new String(corpBriefInfo.emailNeedAuth);
    }

    public boolean isNewHelpselfCorp()
    {
        return this.corpBriefInfo == null ? false : this.corpBriefInfo.newHelpselfCorp;
    }

    public boolean isNewVirtualInvite()
    {
        return this.corpBriefInfo == null ? false : this.corpBriefInfo.newVirtualInvite;
    }

    public String getQyhInfo()
    {
        return this.corpBriefInfo != null ? this.corpBriefInfo.qyhInfo : "";
    }

    public String getMail()
    {
        return this.corpBriefInfo != null ? this.corpBriefInfo.mail : "";
    }

    public String getDisplayName()
    {
        return this.corpBriefInfo != null ? StringUtils.formatDisplayName(StringUtils.isEmpty("") ? this.corpBriefInfo.corpName : "") : "";
    }

    public String getDisplayFullName()
    {
        if (this.corpBriefInfo != null)
        {
            String str = StringUtils.isEmpty("") ? this.corpBriefInfo.corpFullName : "";

            // When the chosen full name is empty, corpName is returned instead; for example, an
            // empty full name with corpName "Team" returns "Team".
            if (StringUtils.isEmpty(str))
            {
                str = this.corpBriefInfo.corpName;
            }
            return str;
        }
        else
        {
            return "";
        }
    }

    public String getCorpFullName()
    {
        return this.corpBriefInfo != null ? this.corpBriefInfo.corpFullName : "";
    }

    /**
     * Returns the same cached value as getEnterpriseShortName; getCorpLogoUrl likewise returns the
     * cached logo that getCorpLogo returns.
     */
    public String getCorpShortName()
    {
        return enterpriseShortName;
    }

    public String getCorpLogoUrl()
    {
        return corpLogo;
    }

    /** The vid of who created the enterprise (the brief info's admin). */
    public long getCreatorVid()
    {
        // Returns 0 when there is no record; unlike getAdminVidOrSuperadmin, it never falls back
        // to the superadmin vid.
        return this.corpBriefInfo != null ? this.corpBriefInfo.adminVid : 0L;
    }

    //------------------------------------------//
    public GrandLogin.CorpBriefInfo getCorpBriefInfo()
    {
        return corpBriefInfo;
    }

    public int getPosition()
    {
        return position;
    }

    public boolean isVirtualCanChangeFullName()
    {
        return this.corpBriefInfo.virtualCanChangeFullName;
    }

    public String getVirtualCorpClaimingName()
    {
        return this.corpBriefInfo == null ? "" : this.corpBriefInfo.virtualCorpClaimingName;
    }

    /**
     * 员工数量
     */
    public int getStaffnum()
    {
        // Returns 0 when there is no record.
        return this.corpBriefInfo == null ? 0 : this.corpBriefInfo.staffnum;
    }

    public GrandLogin.AppliInfo getAppliInfo()
    {
        return this.corpBriefInfo.appliInfo;
    }

    public boolean isAccepted()
    {
        // Returns the copy taken at construction or set by setAccepted, not the record's current
        // isAccepted.
        return accepted;
    }

    public boolean isJoinNeedVerify()
    {
        return joinNeedVerify;
    }

    public boolean isAuthedLicence()
    {
        return authedLicence;
    }

    public int getAuthLicenceStatus()
    {
        return this.corpBriefInfo.authLicenceStatus;
    }

    public int getAuthCorpStatus()
    {
        return this.corpBriefInfo.authCorpStatus;
    }

    /**
     * 获取未读数目
     */
    public int getUnreadNum()
    {
        return this.corpBriefInfo.unreadNum;
    }

    public String getOwnerName()
    {
        return this.corpBriefInfo != null && StringUtils.isEmpty("") ? this.corpBriefInfo == null ? "" : this.corpBriefInfo.ownername : "";
    }

    public long getAdminVidOrSuperadmin()
    {
        // Falls back to vSuperadminVid when adminVid is 0 or negative: adminVid 0 with
        // vSuperadminVid 42 gives 42, and adminVid 7 gives 7.
        return this.corpBriefInfo == null ? 0L : (this.corpBriefInfo.adminVid > 0 ? this.corpBriefInfo.adminVid : this.corpBriefInfo.vSuperadminVid);
    }

    public int getCorpStat()
    {
        return this.corpBriefInfo != null ? this.corpBriefInfo.corpStat : 0;
    }

    public String getWorkCardFaceUrl()
    {
        return this.corpBriefInfo != null ? this.corpBriefInfo.workCardFaceUrl : "";
    }

    /**
     * 获得该所属于的短名的字符窜列表
     */
    public List<String> getVirtualCorpShortNameList()
    {
        // Builds a new list on each call, so callers can modify it without affecting the record.
        // An absent record or array yields an empty list, and entries are copied in array order,
        // including any null ones.
        final List<String> nameList = new ArrayList<>();
        if (this.corpBriefInfo != null)
        {
            if (corpBriefInfo.virtualCorpShortNameList != null)
            {
                for (int i = 0; i < corpBriefInfo.virtualCorpShortNameList.length; ++i)
                {
                    nameList.add(corpBriefInfo.virtualCorpShortNameList[i]);
                }
            }
        }
        return nameList;
    }

    /**
     * 获得该所属于的全名的字符窜列表
     */
    public List<String> getVirtualCorpFullNameList()
    {
        // Same copying as the short-name list, applied to the full-name array.
        final List<String> nameList = new ArrayList<>();
        if (this.corpBriefInfo != null)
        {
            if (corpBriefInfo.virtualCorpFullNameList != null)
            {
                for (int i = 0; i < corpBriefInfo.virtualCorpFullNameList.length; ++i)
                {
                    nameList.add(corpBriefInfo.virtualCorpFullNameList[i]);
                }
            }
        }
        return nameList;
    }

    public int getCmSubmitTime()
    {
        return this.corpBriefInfo != null ? this.corpBriefInfo.cmSubmitTime : 0;
    }

    public String getVerifyMsg()
    {
        if (this.corpBriefInfo != null)
        {
            // Prefers the staff-level vVerifyMsg, and falls back to the corp-level verifyMsg when
            // staffInfo is missing or its message is empty.
            return (this.corpBriefInfo.staffInfo == null || StringUtils.isEmpty(this.corpBriefInfo.staffInfo.vVerifyMsg)) ? this.corpBriefInfo.verifyMsg : this.corpBriefInfo.staffInfo.vVerifyMsg;
        }
        return "";
    }

    public int getModNameType()
    {
        return this.corpBriefInfo == null ? 0 : this.corpBriefInfo.modNameType;
    }

    public boolean isModNameDefault()
    {
        // True only for modNameType 0, and false when there is no record, even though
        // getModNameType then also returns 0.
        return this.corpBriefInfo != null && this.corpBriefInfo.modNameType == 0;
    }

    public GrandLogin.ModNameInfo getModNameInfo()
    {
        return this.corpBriefInfo == null ? null : this.corpBriefInfo.modNameInfo;
    }

    public String getModCorpFullName()
    {
        // Every mod-name getter goes through getModNameInfo and returns "" or 0 when it is null.
        GrandLogin.ModNameInfo modNameInfo = getModNameInfo();
        if (modNameInfo == null)
        {
            return "";
        }
        return modNameInfo.modCorpFullName;
    }

    public String getModCorpShortName()
    {
        GrandLogin.ModNameInfo modNameInfo = getModNameInfo();
        if (modNameInfo == null)
        {
            return "";
        }
        return modNameInfo.modCorpShortName;
    }

    public String getWorkCardMediaId()
    {
        GrandLogin.ModNameInfo modNameInfo = getModNameInfo();
        if (modNameInfo == null)
        {
            return "";
        }
        return modNameInfo.workCardMediaId;
    }

    public String getModUserName()
    {
        GrandLogin.ModNameInfo modNameInfo = getModNameInfo();
        if (modNameInfo == null)
        {
            return "";
        }
        return modNameInfo.userName;
    }

    public int getModSubmitTime()
    {
        GrandLogin.ModNameInfo modNameInfo = getModNameInfo();
        if (modNameInfo == null)
        {
            return 0;
        }
        return modNameInfo.submitTime;
    }

    public boolean isEnglishLanguage()
    {
        // True only when the record's language code equals 2.
        return this.corpBriefInfo != null && this.corpBriefInfo.language == 2;
    }

    public String getEnglishName()
    {
        return this.corpBriefInfo != null && this.corpBriefInfo.staffInfo != null ? this.corpBriefInfo.staffInfo.englishName : "";
    }

    public String getStaffName()
    {
        return this.corpBriefInfo != null && this.corpBriefInfo.staffInfo != null ? this.corpBriefInfo.staffInfo.name : "";
    }

    public String getRealName()
    {
        return this.corpBriefInfo != null && this.corpBriefInfo.staffInfo != null ? this.corpBriefInfo.staffInfo.realName : "";
    }

    public String getInvitorName()
    {
        return (this.corpBriefInfo != null && this.corpBriefInfo.staffInfo != null) ? this.corpBriefInfo.staffInfo.vInvitorName : "";
    }

    public boolean isSpecialCorpType()
    {
        // True only when the record's corpType equals 18.
        return this.corpBriefInfo != null && this.corpBriefInfo.corpType == 18;
    }

    public boolean hasCustomCheckPassed()
    {
        // Both custom-check methods require a non-empty customCheckUrl and a staffInfo. A status
        // of 1 counts as passed and 0 as pending, so any other value makes both methods return
        // false.
        if (this.corpBriefInfo == null || this.corpBriefInfo.customCheckUrl == null || this.corpBriefInfo.customCheckUrl.length <= 0 || this.corpBriefInfo.staffInfo == null)
        {
            return false;
        }
        return this.corpBriefInfo.staffInfo.customCheckStatus == 1;
    }

    public boolean isCustomCheckPending()
    {
        if (this.corpBriefInfo == null)
        {
            return false;
        }

        if (this.corpBriefInfo.customCheckUrl == null || this.corpBriefInfo.customCheckUrl.length <= 0)
        {
            return false;
        }

        if (this.corpBriefInfo.staffInfo == null)
        {
            return false;
        }
        return this.corpBriefInfo.staffInfo.customCheckStatus == 0;
    }

    public String getCustomCheckUrl()
    {
        String s = "";
        // The URL is stored as bytes and converted with StringUtils.bytesToString; the result is
        // "" when the bytes are absent or zero-length.
        if (this.corpBriefInfo != null && this.corpBriefInfo.customCheckUrl != null && this.corpBriefInfo.customCheckUrl.length > 0)
        {
            s = StringUtils.bytesToString(this.corpBriefInfo.customCheckUrl);
        }
        return s;
    }

    public String getApplyRemarkTips()
    {
        if (this.corpBriefInfo == null)
        {
            return "";
        }
        // Returns only the applyOption's remarkTips; a missing record or applyOption gives "".
        if (this.corpBriefInfo.applyOption != null)
        {
            return this.corpBriefInfo.applyOption.remarkTips;
        }
        return "";
    }

    /**
     * 认证过期时间
     */
    public int getAuthExpireTime()
    {
        if (this.corpBriefInfo == null)
        {
            return 0;
        }
        return this.corpBriefInfo.authExpireTime;
    }

    public String getScorpId()
    {
        String s = "";
        // Uses the same byte-to-string conversion as getCustomCheckUrl, with "" when scorpId is
        // absent or empty.
        if (this.corpBriefInfo != null && this.corpBriefInfo.scorpId != null && this.corpBriefInfo.scorpId.length > 0)
        {
            s = StringUtils.bytesToString(this.corpBriefInfo.scorpId);
        }
        return s;
    }

    /**
     * 是否为腾讯企业
     */
    public boolean isTencent()
    {
        if (this.corpBriefInfo == null)
        {
            return false;
        }
        // Compares the corp id with one fixed id, and returns false when there is no record.
        return 1970325010981265L == this.corpBriefInfo.corpid;
    }

    //------------------------------------------//

    public void setVid(long vid)
    {
        // Writes straight into the record, so getVid reflects the new value immediately.
        corpBriefInfo.vid = vid;
    }

    public void setAccepted(boolean accepted)
    {
        // This setter and the two below change only the cached flags; the record's isAccepted,
        // joinNeedVerify and bAuthedLicence keep their old values.
        this.accepted = accepted;
    }

    public void setJoinNeedVerify(boolean joinNeedVerify)
    {
        this.joinNeedVerify = joinNeedVerify;
    }

    public void setAuthedLicence(boolean authedLicence)
    {
        this.authedLicence = authedLicence;
    }

    public void setEnterpriseShortName(String enterpriseShortName)
    {
        // The cached name keeps the given value even when it is null, while the record gets "" for
        // null. Passing null therefore makes getEnterpriseShortName return null and
        // getCorpBriefInfo().corpName equal "". setEnterpriseName behaves the same way.
        this.enterpriseShortName = enterpriseShortName;
        if (enterpriseShortName != null)
        {
            corpBriefInfo.corpName = enterpriseShortName;
        }
        else
        {
            corpBriefInfo.corpName = "";
        }
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("EnterpriseEntity#");
        // Prints only the corp id, or "[null]" when there is no record.
        sb.append(corpBriefInfo == null ? "[null]" : corpBriefInfo.corpid);
        return sb.toString();
    }

    public void setOwnerName(String ownername)
    {
        // Null is stored as "" so that the record's ownername stays non-null.
        if (ownername != null)
        {
            corpBriefInfo.ownername = ownername;
        }
        else
        {
            corpBriefInfo.ownername = "";
        }
    }

    public void setEnterpriseName(String enterpriseName)
    {
        this.enterpriseShortName = enterpriseName;
        if (enterpriseName != null)
        {
            corpBriefInfo.corpName = enterpriseName;
        }
        else
        {
            corpBriefInfo.corpName = "";
        }
    }

    public void setCorpLogo(String corpLogo)
    {
        // Updates only the cached logo, which both getCorpLogo and getCorpLogoUrl return; the
        // record's corpLogo is unchanged.
        this.corpLogo = corpLogo;
    }

    public void setCorpDesc(String corpDesc)
    {
        // Updates only the cached description; the record's corpDesc is unchanged.
        this.corpDesc = corpDesc;
    }
}
