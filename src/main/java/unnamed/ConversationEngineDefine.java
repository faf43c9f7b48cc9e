/*
 * Wraps a directory User for conversation screens. It also offers static helpers that read phone,
 * general-number, corp and attribute data from a User, returning empty or zero values when any
 * level is null. ConversationUser objects come from fromUser or fromUserId, which clear and refill
 * one shared instance, so each call replaces what the previous caller received. Getter behaviour
 * depends on Application.IS_CONVERSATION_LOAD_OPTIMIZE: when it is on, getters read the held User
 * directly; when it is off, setUser copies id, names, photo, attributes and corp id into fields,
 * and the getters return those copies. Account, enterprise, PSTN and settings services are looked
 * up again on every call.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.pstn.api.IPstn;
import com.tencent.wecomponent.MK;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.setting.api.ISetting;

public interface ConversationEngineDefine {

  /**
   * Set once when the interface is initialized, so a later change to AppConfig.isDebug does not
   * alter it.
   */
  public final static int refreshInterval = computeRefreshInterval();

  /**
   * Implements IConversationUser over a single held User, keeping a cached copy of its fields for
   * the mode where the load-optimize flag is off.
   */
  public static class ConversationUser implements IConversationUser {

    /**
     * The one instance that fromUser and fromUserId clear and refill. A reference obtained earlier
     * shows the new user after the next call, so its data has to be read out before calling either
     * method again.
     */
    private static ConversationUser sInstance = new ConversationUser();

    public static String getUserHeadUrl(User user) {
      if (user != null) {
        return user.getHeadUrl();
      }
      return "";
    }
    
    public static String getMobilePhone(User user) {
      if (user != null) {
        return user.getMobilePhone();
      }
      return "";
    }
    
    public static String getUserJob(User user) {
      if (user != null) {
        return user.getJob();
      }
      return "";
    }
    
    /**
     * Gives an empty string when the user, its info or its extras are missing. Otherwise it
     * returns the pstnExtensionNumberNew field passed through StringUtil.toText.
     */
    public static String getPstnExtensionNumber(User user) {
      String extensionNumber = "";
      if (user != null && user.getInfo() != null && user.getInfo().extras != null) {
        extensionNumber = StringUtil.toText(user.getInfo().extras.pstnExtensionNumberNew);
      }
      return extensionNumber;
    }
    
    @Override
    public boolean isSelf2() {
      return isSelf(getUserId());
    }
    
    public boolean isCurrentCorp() {
      return ConversationUser.isCurrentCorpId(getCorpId());
    }
    
    /**
     * Only the id is set and no User is held. Name, photo and attribute getters therefore give
     * empty or -1 values, except that the fixed unknown id still gets its resource name. getUserId
     * returns this id in both modes.
     */
    public static ConversationUser fromUserId(long id) {
      sInstance.clear();
      sInstance.setUserId(id);
      return sInstance;
    }
    
    /**
     * Compares with the logged-in account's corp id. A null user, whose corp id reads as 0,
     * matches only if that account's corp id is also 0.
     */
    public static boolean isCurrentCorpId(long corpId) {
      return MK.service(IAccount.class)
              .getCorpId() == corpId;
    }

    public static long getUserId(User user) {
      return user != null ? ((user.getRemoteId())) : 0;
    }

    public static String getCountryCode(User user) {
      String code = "";
      if (user != null && user.getInfo() != null) {
        code = StringUtils.toSafeString(user.getInfo().internationCode);
      }
      return code;
    }
    
    public static String getTelephone(User user) {
      String tel = "";
      if (user != null && user.getInfo() != null) {
        tel = user.getInfo().phone;
      }
      return tel;
    }
    
    /**
     * Without an exception, the result is true only when the matching corp's general-number switch
     * is on and the user passes isGeneralNumberVisible.
     */
    public static boolean canShowGeneralNumber(User user) {
      boolean showGeneralNumber = false;
      boolean isGeneralNumberOpen = false;
      try {
        // Cross-corp users depend on their own corp's switch. If this branch throws,
        // isGeneralNumberOpen is still false, so the result is false. A user who is neither
        // cross-corp nor in the same corp gets false.
        if (AccountCacheHelper.isCrossCorpUser(user)) {
          showGeneralNumber = user != null && IEnterpriseMgr.get().isGeneralNumberEnabled(user.getCorpId()) && ConversationUser.isGeneralNumberVisible(user);
        } else if (ConversationUser.isSameCorp(user)) {
          isGeneralNumberOpen = IPstn.get().isCurrentCorpGeneralNumberEnabled();
          // For the logged-in user, visibility is checked on the account's login user rather than
          // on the passed object, and the user setting must also allow the general number.
          if (ConversationUser.isSelf(user)) {
            showGeneralNumber = isGeneralNumberOpen && ConversationUser.isGeneralNumberVisible(MK.service(IAccount.class).getLoginUser()) && ISetting.get().isAllowGeneralNumber();
          } else {
            showGeneralNumber = isGeneralNumberOpen && ConversationUser.isGeneralNumberVisible(user);
          }
        }
      } catch (Exception e) {
        // Once the corp switch has been read, a failure falls back to that switch
        showGeneralNumber = isGeneralNumberOpen;
        Logger2.error("ConversationEngineDefine", new Object[] { "canShowGeneralNumber", e });
      }
      return showGeneralNumber;
    }
    
    /**
     * An empty name yields anotherName alone. When both are set, the resource format wraps the
     * second part and the mode picks the order: for example, name "A" and anotherName "B" give "A"
     * plus the format applied to "B", or "B" plus the format applied to "A" in English-name mode.
     */
    public static String buildDisplayName(String name, String anotherName) {
      CharSequence cs = name;
      if (TextUtils.isEmpty(cs)) {
        cs = anotherName;
      } else if (!TextUtils.isEmpty(anotherName)) {
        boolean isEngName = ISetting.get().isEngNameMode();
        if (isEngName) {
          cs = TextUtils.concat(new CharSequence[] { anotherName, ResourceUtils.getString(
                                                                                          2131823781, new Object[] { cs }) });
        } else {
          cs = TextUtils.concat(new CharSequence[] { cs, ResourceUtils.getString(
                                                                                 2131823781, new Object[] { anotherName }) });
        }
      }
      // Converts the CharSequence built above, which may be anotherName or null, into the returned
      // String.
      return StringUtil.toNonNullString(cs);
    }
    
    public static long getCorpId(User user) {
      return user != null ? ((user.getCorpId())) : 0;
    }
    
    /**
     * Joins the formatted general number and the extension with a comma. For example, general
     * number G and extension E give "G,E". If either part is empty the result is empty rather than
     * a partial number.
     */
    public static String getGeneralNumber(User user) {
      StringBuilder sb = new StringBuilder();
      if ((user != null) && (user.getInfo() != null) && (user.getInfo().extras != null)) {
        String generalNumber = PhoneNumberUtils.formatNumber(IPstn.get().getGeneralNumber(ConversationUser.getCorpId(user)));
        String extNumber = ConversationUser.getPstnExtensionNumber(user);
        if (!TextUtils.isEmpty(generalNumber) && !TextUtils.isEmpty(extNumber)) {
          sb.append(generalNumber);
          sb.append(",");
          sb.append(extNumber);
        }
      }
      return sb.toString();
    }
    
    /**
     * Builds the same string as getGeneralNumber; getGeneralNumberText on the instance uses this
     * variant.
     */
    public static String getGeneralNumberUseComma(User user) {
      StringBuilder sb = new StringBuilder();
      if ((user != null) && (user.getInfo() != null) && (user.getInfo().extras != null)) {
        String generalNumber = PhoneNumberUtils.formatNumber(IPstn.get().getGeneralNumber(ConversationUser.getCorpId(user)));
        String extNumber = ConversationUser.getPstnExtensionNumber(user);
        if (!TextUtils.isEmpty(generalNumber) && !TextUtils.isEmpty(extNumber)) {
          sb.append(generalNumber);
          sb.append(",");
          sb.append(extNumber);
        }
      }
      return sb.toString();
    }
    
    /**
     * Returns the formatted general number alone, without checking that it is non-empty. A missing
     * user, info or extras still yields an empty string.
     */
    public static String getGeneralNumberWithoutExtension(User user)
    {
      StringBuilder sb = new StringBuilder();
      if ((user != null) && (user.getInfo() != null) && (user.getInfo().extras != null))
      {
        String generalNumber = PhoneNumberUtils.formatNumber(IPstn.get().getGeneralNumber(Long.valueOf(ConversationUser.getCorpId(user))));
        sb.append(generalNumber);
      }
      return sb.toString();
    }

    public static boolean isSelf(User user) {
      return isSelf(getUserId(user));
    }

    /**
     * Ids of zero or below never count as self, so a null user, which has id 0 through getUserId,
     * is never taken for the login user.
     */
    public static boolean isSelf(long userId) {
      if (userId <= 0) {
        return false;
      }

      return MK.service(IAccount.class)
              .getLoginUserId() == userId;
    }

    public static boolean isSameCorp(User user) {
      return isCurrentCorpId(getCorpId(user));
    }

    /**
     * Clears first because setUser ignores null: a null user therefore leaves the shared instance
     * empty instead of still holding the previous user.
     */
    public static ConversationUser fromUser(User user) {
      sInstance.clear();
      sInstance.setUser(user);
      return sInstance;
    }

    /**
     * Any user with attribute flag 65536 gets false. The logged-in user needs both a mobile number
     * and an extension. Other users go through the info-item checks below, and the extension is
     * the final condition on every path that can return true.
     */
    public static boolean isGeneralNumberVisible(User user) {
      boolean visible = false;
      if ((user != null) && (!user.hasAttr(65536))) {
        if (isSelf(user)) {
          visible = (!TextUtils.isEmpty(user.getMobilePhone())) && (!TextUtils.isEmpty(ConversationUser.getPstnExtensionNumber(user)));
        } else {
          // Hiding either of these two info items makes the general number invisible for another
          // user.
          visible = (!user.isInfoItemHide(16777216)) && (!user.isInfoItemHide(67108864));
          if (visible) {
            // When either of these items is hidden, only the extension decides and the mobile
            // number is not consulted.
            if ((user.isInfoItemHide(262144)) || (user.isInfoItemHide(2048))) {
              visible = !TextUtils.isEmpty(ConversationUser.getPstnExtensionNumber(user));
            } else if ((TextUtils.isEmpty(user.getMobilePhone())) && (!IEnterpriseMgr.get().isMobileSecurityMode())) {
              visible = false;
            } else {
              visible = !TextUtils.isEmpty(ConversationUser.getPstnExtensionNumber(user));
            }
          }
        }
      }
      return visible;
    }

    /**
     * A negative attribute, such as the -1 used when nothing was loaded, never counts as having a
     * flag. isJobBlank and isNickNameBlank apply the same guard.
     */
    public static boolean isUserDeleted(long userAttr) {
      return userAttr >= 0L && ResourceUtils.hasFlag(userAttr, 4L);
    }
    
    
    public static boolean isJobBlank(long userAttr) {
      return (userAttr >= 0L) && (ResourceUtils.hasFlag(userAttr, 32768L));
    }
    
    public static boolean isNickNameBlank(long userAttr) {
      return (userAttr >= 0L) && (ResourceUtils.hasFlag(userAttr, 16384L));
    }
    
    public static boolean isFemale(User mUser) {
     return (mUser != null) && (mUser.getGender() == 2);
    }

    /**
     * Cached copies filled by loadFromUser and read only when IS_CONVERSATION_LOAD_OPTIMIZE is
     * off; getCorpId also rewrites mCorpId when it is on. A value of -1 in the attribute fields
     * means not loaded.
     */
    private long userId;
    private String mName;
    private String mNickName;
    private String photoUrl;
    private long userAttr = -1;
    private long extraAttr = -1;
    private long mCorpId = 0;

    private User mUser;

    /**
     * A user for whom isWechat is true gets a fixed resource string. An external user gets the
     * User's corp name, falling back to the enterprise manager's name for getCorpId(). Anyone else
     * gets an empty string.
     */
    @Override
    public CharSequence getCorpNameForDisplay() {
      String corpName = "";
      if (isWechat()) {
        corpName = ResourceUtils.getString(2131824121);
      } else if (isExternal()) {
        if (getUser() != null) {
          corpName = getUser().getCorpName();
        }
        if (TextUtils.isEmpty(corpName)) {
          IEnterpriseMgr ieMgr = 
              IEnterpriseMgr.get();
          corpName = ieMgr.getCorpName(getCorpId());
        }
      }
      return corpName;
    }

    @Override
    public int getIconRes() {
      return isWechat()
          ? 2131101758
          : 2131101395;
    }
    
    @Override
    public String getTelephoneNumber() {
      return getTelephone(mUser);
    }
    
    public String getCustomerDescription() {
      String customerDes = "";
      if (mUser != null && mUser.getInfo() != null && mUser.getInfo().extras != null) {
        customerDes = StringUtil.toNonNullString(mUser.getInfo().extras.customerDescription);
      }
      return customerDes;
    }
    
    /**
     * Unlike the static getCountryCode, this falls back to the literal "86" when there is no user
     * or info. When info exists, its code is passed through toNonNullString and returned as is.
     */
    public String getCountryCode() {
      String code = "86";
      if (mUser != null && mUser.getInfo() != null) {
        code = StringUtil.toNonNullString(mUser.getInfo().internationCode);
      }
      return code;
    }
    
    @Override
    public String getGeneralNumberText() {
      return getGeneralNumberUseComma(mUser);
    }
    
    @Override
    public String getExtensionNumber() {
      return getPstnExtensionNumber(mUser);
    }
    
    public String getNameWithCorpIfNeeded(ConversationID converId, String defaultCorpName) {
      CharSequence corpName = defaultCorpName;
      if (isExternal()) {
        if (TextUtils.isEmpty(defaultCorpName)) {
          IEnterpriseMgr ieMgr = 
              IEnterpriseMgr.get();
          GrandLogin.CorpBriefInfo info = ieMgr.getBriefCorpInfo(getCorpId());
          if (info != null) {
            corpName = info.corpName;
          }
        } else {
          Logger2.info("ConversationEngineDefine", new Object[] { "getNameWithCorpIfNeeded", "defaultCorpName", defaultCorpName });
        }
        if (!TextUtils.isEmpty(corpName)) {
          corpName = StringUtils.styleText("@" + corpName,
              2131887107);
        }
        return getConversationNickOrName(converId, false).concat(StringUtils.toSafeString(corpName));
      }
      return getConversationNickOrName(converId, true);
    }
    
    /**
     * Uses the same corp-suffix logic as getNameWithCorpIfNeeded, but takes the name part from
     * getConversationDisplayName.
     */
    public String getNameWithCorpSuffix(ConversationID converId, String defaultCorpName) {
      CharSequence corpName = defaultCorpName;
      if (isExternal()) {
        if (TextUtils.isEmpty(defaultCorpName)) {
          IEnterpriseMgr ieMgr = 
              IEnterpriseMgr.get();
          GrandLogin.CorpBriefInfo info = ieMgr.getBriefCorpInfo(getCorpId());
          if (info != null) {
            corpName = info.corpName;
          }
        } else {
          Logger2.info("ConversationEngineDefine", new Object[] { "getNameWithCorpIfNeeded", "defaultCorpName", defaultCorpName });
        }
        if (!TextUtils.isEmpty(corpName)) {
          corpName = StringUtils.styleText("@" + corpName,
              2131887107);
        }
        return getConversationDisplayName(converId, false).concat(StringUtils.toSafeString(corpName));
      }
      return getConversationDisplayName(converId, true);
    }
    
    @Override
    public String getConversationDisplayName(ConversationID converId, boolean useFullName) {
      String formatName = "";
      if (this.mUser != null) {
        String newNickName = ConversationManager.getInstance().getConversationNickName(getUserId(), converId);

        String customerCorpName = "";
        if (isSelf2()) {
          ConversationItem2 item = ConversationManager.getInstance().getConversationItem(converId);
          if ((item != null)
              && (item.isExternalConversation())) {
            customerCorpName = this.mUser.getExternalDisplayName(newNickName, false);
          }
        }
        formatName = customerCorpName;
        if (TextUtils.isEmpty(formatName)) {
          formatName = this.mUser.getDisplayName(newNickName, useFullName, 2131824167);
        }
      }
      return formatName;
    }
    
    @Override
    public boolean isPrivateContact() {
      // Requires flag 1024 set and flag 65536 clear, and a negative attribute counts as neither.
      // isPublicContact applies the same rule to flag 2048.
      return (getUserAttr() >= 0L) && (ResourceUtils.hasFlag(getUserAttr(), 1024L)) && (!ResourceUtils.hasFlag(getUserAttr(), 65536L));
    }
    
    @Override
    public boolean isPublicContact() {
      return (getUserAttr() >= 0L) && (ResourceUtils.hasFlag(getUserAttr(), 2048L)) && (!ResourceUtils.hasFlag(getUserAttr(), 65536L));
    }
    
    @Override
    public boolean isFlag4096Set() {
      return (getUserAttr() >= 0L) && (ResourceUtils.hasFlag(getUserAttr(), 4096L));
    }
    
    @Override
    public boolean isJobHidden() {
      return isJobBlank(getUserAttr());
    }
    
    @Override
    public boolean isNameHidden() {
      return (getUserAttr() >= 0L) && (ResourceUtils.hasFlag(getUserAttr(), 262144L));
    }
    
    @Override
    public boolean isPhoneHidden() {
      return (getUserAttr() >= 0L) && (ResourceUtils.hasFlag(getUserAttr(), 524288L));
    }
    
    @Override
    public boolean isEmailHidden() {
      return (getUserAttr() >= 0L) && (ResourceUtils.hasFlag(getUserAttr(), 1048576L));
    }
    
    @Override
    public boolean isExtraFlag256Set() {
      return (getExtraAttr() >= 0L) && (ResourceUtils.hasFlag(getExtraAttr(), 256L));
    }
    
    /**
     * Unlike getConversationDisplayName, this tries the external display name for any user in an
     * external conversation, not only self. Its fallback also passes two more arguments to
     * getDisplayName.
     */
    public String getConversationNickOrName(ConversationID converId, boolean useFullName) {
      String nickName = "";
      if (this.mUser != null) {
        String newNickName = ConversationManager.getInstance().getConversationNickName(getUserId(), converId);


        String customerCorpName = "";
        ConversationItem2 item = ConversationManager.getInstance().getConversationItem(converId);
        if ((item != null)
            && (item.isExternalConversation())) {
          customerCorpName = this.mUser.getExternalDisplayName(newNickName, false);
        }

        nickName = customerCorpName;
        if (TextUtils.isEmpty(nickName)) {
          nickName = this.mUser.getDisplayName(newNickName, useFullName, 2131824167, false, true);
        }
      }
      return nickName;
    }
    
    /**
     * Used instead of mName when the load-optimize flag is on. The fixed unknown id gets the
     * resource string even with no User held; otherwise the User's name is returned, or an empty
     * string. resolveNickName follows the same pattern with the English name.
     */
    private String resolveName() {
      String userName = "";
      if (isUnknownUserId(this.getUserId())) {
        userName = ResourceUtils.getString(2131829899);
      } else if (this.mUser != null) {
        userName = this.mUser.getZhName();
      }
      return userName;
    }

    @Override
    public String getDisplayName() {
      return getDisplayName(false);
    }

    @Override
    public String getDisplayName(boolean needAlias) {
      // Passes an empty nickname, so no per-conversation nickname is applied here.
      return this.mUser != null ? this.mUser.getDisplayName("", needAlias,
              2131824167) : "";
    }

    public String getAtDisplayName() {
      String atName = "";
      if (this.mUser != null) {
        // The first argument is whether the user belongs to the current corp, worked out from
        // getCorpId().
        atName = this.mUser.getAtDisplayName(isCurrentCorp(), 2131824167, true);
      }
      return atName;
    }
    
    private String resolveNickName() {
      String userName = "";
      if (isUnknownUserId(this.getUserId())) {
        userName = ResourceUtils.getString(2131829899);
      } else if (this.mUser != null) {
        userName = this.mUser.getEnglishName();
      }
      return userName;
    }

    @Override
    public boolean isExternal() {
      return AccountCacheHelper.isExternal(getCorpId());
    }

    /** The caller is done with the user read through this shared object: it lets the user go. */
    public void release() {
      this.mUser = null;
    }

    /** The user is there and has activated the account. */
    public boolean isActive() {
      return this.mUser != null && this.mUser.isUserActivated();
    }

    /** The user has not activated the account. */
    public boolean isDeactivated() {
      return this.mUser != null && !this.mUser.isUserActivated();
    }

    /** The user is blocked (the directory's "blocked" flag). */
    public boolean isBlocked() {
      return this.mUser != null && this.mUser.isBlocked();
    }

    /** The user's account is frozen (the directory's "frozen" flag). */
    public boolean isFrozen() {
      return this.mUser != null && this.mUser.isFrozen();
    }

    /** Calling the user is restricted (the directory's "restricted" flag). */
    public boolean isRestricted() {
      return this.mUser != null && this.mUser.isRestricted();
    }

    /** An admin blocked the user, as isBlocked. */
    public boolean isBlockedByAdmin() {
      return isBlocked();
    }

    /** The user's mobile number is hidden, as the phone number. */
    public boolean isMobileHidden() {
      return isPhoneHidden();
    }
    
    // This fixed id is shown with a built-in name resource instead of the user's own name
    public static boolean isUnknownUserId(long userId) {
      return 1688850203269313L == userId;
    }

    @Override
    public String getFormattedDisplayName(boolean replaceWornNumber, boolean needAlias) {
      return mUser != null ? mUser.getDisplayName("", replaceWornNumber, 2131824167, needAlias, true) : "";
    }

    /**
     * With the flag on, the name is resolved from the held User on each call. With the flag off,
     * the copy made by setUser is returned, with null read as empty.
     */
    @Override
    public String getName() {
      if (Application.IS_CONVERSATION_LOAD_OPTIMIZE) {
        return resolveName();
      }
      return StringUtils.emptyIfNull(mName).toString();
    }

    @Override
    public String getJob() {
      return getUserJob(this.mUser);
    }

    @Override
    public String getNickName() {
      if (Application.IS_CONVERSATION_LOAD_OPTIMIZE) {
        return resolveNickName();
      } 
      return StringUtils.emptyIfNull(mNickName).toString();
    }

    public String getMobilePhone() {
      return getMobilePhone(this.mUser);
    }
    
    public String getAlias() {
      String alias = "";
      if (this.mUser != null && 
          this.mUser.getInfo() != null) {
        alias = this.mUser.getInfo().alias;
      }
      return alias;
    }
    
    @Override
    public boolean isNickNameBlank() {
      return isNickNameBlank(getUserAttr());
    }

    @Override
    public String getPhotoUrl() {
      // With the flag on, this reads the held User's head URL, or empty when none is held;
      // otherwise it returns the copy from setUser.
      if (Application.IS_CONVERSATION_LOAD_OPTIMIZE) {
        String photo = "";
        if (mUser != null) {
          photo = mUser.getHeadUrl();
        }
        return photo;
      } 
      return StringUtils.emptyIfNull(photoUrl).toString();
    }

    @Override
    public User getUser() {
      return this.mUser;
    }

    public boolean isFemaleUser() {
      return isFemale(this.mUser);
    }
    
    @Override
    public boolean isWechat() {
      return getUser() != null
          ? getUser().isWeixinXidUser()
          : false;
    }

    @Override
    public long getUserId() {
      // With the flag on and no User held, this falls back to the id from setUser or setUserId,
      // which lets fromUserId work in both modes.
      if (Application.IS_CONVERSATION_LOAD_OPTIMIZE) {
        return mUser == null ? userId : mUser.getRemoteId();
      }
      return userId;
    }

    @Override
    public long getUserAttr() {
      if (Application.IS_CONVERSATION_LOAD_OPTIMIZE) {
        // Returns -1 when no User is held, matching the unloaded value that the attribute checks
        // treat as having no flags.
        return mUser == null ? -1L : mUser.getUserAttr();
      }
      return userAttr;
    }

    @Override
    public long getExtraAttr() {
      if (Application.IS_CONVERSATION_LOAD_OPTIMIZE) {
        return mUser == null ? -1L : mUser.getExtraAttr2();
      }
      return extraAttr;
    }
    
    @Override
    public long getCorpId() {
      if (Application.IS_CONVERSATION_LOAD_OPTIMIZE) {
        // With the flag on, this also overwrites mCorpId so the cached field follows the held
        // User; a missing User gives 0.
        mCorpId = mUser == null ? 0 : mUser.getCorpId();
      }
      
      return mCorpId;
    }

    public void setUserId(long id) {
      userId = id;
    }

    /**
     * Drops the User and resets every cached field to an empty or unloaded value. fromUser and
     * fromUserId call it first so nothing carries over from the previous user.
     */
    public void clear() {
      userId = 0L;
      mName = "";
      mNickName = "";
      photoUrl = null;
      mUser = null;
      userAttr = -1L;
      extraAttr = -1L;
      mCorpId = 0L;
    }

    /** Whether it stands for a user: one is set and has an id. */
    public boolean isValid() {
      return mUser != null && getUserId() != 0L;
    }

    @Override
    public boolean isDeleted() {
      // Like isUserDeleted, unknown attributes (-1) do not count as deleted.
      return isUserDeleted(getUserAttr());
    }

    public static boolean hasCustomAttribute(User user) {
      return user != null ? hasCustomAttribute(user.getInfo()) : false;
    }

    public static boolean hasNoCorp(User user) {
      if (Application.IS_CONVERSATION_LOAD_OPTIMIZE) {
        // Both branches treat a null user, or any corp id below 1, as having no corp.
        return (user == null) ? true : (!(user.getCorpId() >= 1L));
      }
      return getCorpId(user) < 1L;
    }
    
    public static boolean hasCustomAttribute(WwUser.User user) {
      // Returns false at the first missing level, then relies on ResourceUtils.isEmpty to judge
      // the attribute collection.
      if ((user == null)
          || (user.extras == null)
          || (user.extras.customInfo == null)) {
        return false;
      }

      if ((user.extras.customInfo.attrs == null)) {
        return false;
      }
      
      return !ResourceUtils.isEmpty(user.extras.customInfo.attrs);
    }

    public static boolean isAccountIdEditable(long userAttr) {
      return ResourceUtils.hasFlag(userAttr, 134217728L);
    }

    public static boolean isUnknownUser(WwUser.User serverUser)
    {
      return (serverUser != null) && (isUnknownUserId(serverUser.remoteId));
    }

    private void loadFromUser(User user) {
      // A null user or null info only resets the two attributes to -1 and leaves the other cached
      // fields as they were; fromUser has already cleared them.
      if ((user == null) || (user.getInfo() == null)) {
        this.userAttr = -1L;
        this.extraAttr = -1L;
        
        return;
      }
      
      setUserIdFromUser(user.getInfo());
      setName(user);
      setPhotoUrl(user);
      setNickName(user);
      setUserAttrFromUser(user.getInfo());
      setExtraAttrFromUser(user.getInfo());
      setCorpIdFromUser(user.getInfo());
    }
    
    @Override
    public boolean equals(Object obj) {
      // Equal whenever the user ids match, regardless of other fields; objects that are not
      // conversation users fall back to identity comparison.
      if ((obj instanceof IConversationUser)) {
        return getUserId() ==
                ((IConversationUser)obj).getUserId();
      }

      return super.equals(obj);
    }

    @Override
    public void setUser(User user) {
      // A null user is ignored, and whatever was held before stays.
      if (user == null) {
        return;
      }
      
      // The copy is made before mUser is assigned, so in non-optimized mode the cached fields and
      // mUser describe the same user.
      if (!Application.IS_CONVERSATION_LOAD_OPTIMIZE) {
        loadFromUser(user);
      }
      this.mUser = user;
    }

    private void setName(User user) {
      if (user == null) {
        return;
      }
      
      // Tests the unknown id on the info record directly, so it does not depend on
      // setUserIdFromUser having run first.
      if (isUnknownUser(user.getInfo())) {
        this.mName = ResourceUtils.getString(2131829899);
      } else {
        this.mName = user.getZhName();
      }
    }

    private void setNickName(User user) {
      if (user == null) {
        return;
      }
      
      if (isUnknownUser(user.getInfo())) {
        this.mNickName = ResourceUtils.getString(2131829899);
      } else {
        this.mNickName = user.getEnglishName();
      }
    }

    private void setPhotoUrl(User user) {
      if (user == null) {
        return;
      }
      
      this.photoUrl = user.getHeadUrl();
    }

    private void setUserIdFromUser(WwUser.User user) {
      if (user == null) {
        return;
      }
      
      this.userId = user.remoteId;
    }

    private void setUserAttrFromUser(WwUser.User user) {
      if (user == null) {
        this.userAttr = -1L;
        return;
      }
      this.userAttr = user.attr;
    }

    private void setExtraAttrFromUser(WwUser.User user) {
      // Missing extras count as unloaded, so extraAttr becomes -1 and isExtraFlag256Set is false.
      if ((user == null) || (user.extras == null)) {
        this.extraAttr = -1L;
        return;
      }
      this.extraAttr = user.extras.attr2;
    }
    
    private void setCorpIdFromUser(WwUser.User user) {
      if (user == null) {
        return;
      }
      
      this.mCorpId = user.corpid;
    }

    @Override
    public String toString() {
      // Prefers live values from the held User and falls back to the cached fields. The attribute
      // is printed in hexadecimal.
      return StringUtils.formatKeyValues(new Object[] { "mUserId", Long.valueOf(this.mUser == null ? this.userId : this.mUser.getRemoteId()), "mCorpId", Long.valueOf(this.mUser == null ? this.mCorpId : this.mUser.getCorpId()), "mName", this.mUser == null ? this.mName : this.mUser.getName(), "mNickName", this.mUser == null ? this.mNickName : this.mUser.getEnglishName(), "mUserAttr", Long.toHexString(this.mUser == null ? this.userAttr : this.mUser.getUserAttr()), "mPhotoUrl", this.mUser == null ? this.photoUrl : this.mUser.getHeadUrl() });
    }
  }
  
  /**
   * Returns 5 when AppConfig.isDebug is set and 30 otherwise; its only caller here is the
   * refreshInterval initializer.
   */
  static int computeRefreshInterval()
  {
    int result = 0;
    if (AppConfig.isDebug) {
      result = 5;
    } else {
      result = 30;
    }
    return result; }
}
