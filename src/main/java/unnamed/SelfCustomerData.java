/*
 * Customer user whose details come from an attached CustomerModel.FwIdInfo. hasProfile gates every
 * profile read: with a profile, the contact and name getters return profile fields; without one
 * they fall back to the ConversationUser values, while the description and prompt give empty
 * strings and field changeability gives false. Setting the info to null sends the getters back to
 * these fallbacks.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.CustomerModel;

public abstract interface SelfCustomerData
{
  public class SelfCustomerInfo
    extends ConversationEngineDefine.ConversationUser
  {
    /**
     * Null until setFwIdInfo; it may hold info without a profile, which isLeader still reads.
     */
    private CustomerModel.FwIdInfo fwIdInfo;
    
    public SelfCustomerInfo() {}
    
    /**
     * False without a profile. Otherwise field is tested against the profile's
     * kfrepChangeableFields mask.
     */
    public boolean isKfrepFieldChangeable(int field)
    {
      if (hasProfile()) {
        return ResourceUtils.hasFlag(field, this.fwIdInfo.profile.kfrepChangeableFields);
      }
      return false;
    }
    
    public void setFwIdInfo(CustomerModel.FwIdInfo info)
    {
      this.fwIdInfo = info;
    }
    
    public boolean hasProfile()
    {
      // Checked before each profile field read, so a missing profile never dereferences null.
      return (this.fwIdInfo != null) && (this.fwIdInfo.profile != null);
    }
    
    public CustomerModel.FwIdInfo getFwIdInfo()
    {
      return this.fwIdInfo;
    }
    
    public String getFwPrompt()
    {
      if (hasProfile()) {
        return StringUtil.safeString(this.fwIdInfo.profile.fwPrompt);
      }
      return "";
    }
    
    public boolean isLeader()
    {
      // Needs only the info, not its profile.
      return (this.fwIdInfo != null) && (this.fwIdInfo.isLeader);
    }
    
    @Override
    public String getTelephoneNumber()
    {
      if (hasProfile()) {
        return StringUtil.safeString(this.fwIdInfo.profile.tel);
      }
      return super.getTelephoneNumber();
    }
    
    @Override
    public String getCustomerDescription()
    {
      if (hasProfile()) {
        // Unlike most getters, no profile means an empty string rather than the parent's value.
        return StringUtil.nullToEmpty(this.fwIdInfo.profile.description);
      }
      return "";
    }
    
    @Override
    public boolean isFemaleUser()
    {
      if (hasProfile()) {
        // Gender value 2 counts as female.
        return 2 == this.fwIdInfo.profile.gender;
      }
      return super.isFemaleUser();
    }
    
    @Override
    public String getAlias()
    {
      if (hasProfile()) {
        // The alias is taken from the profile's email field.
        return StringUtil.safeString(this.fwIdInfo.profile.email);
      }
      return super.getAlias();
    }
    
    @Override
    public String getCountryCode()
    {
      if (hasProfile()) {
        return StringUtil.safeString(this.fwIdInfo.profile.countryCode);
      }
      return super.getCountryCode();
    }
    
    @Override
    public String getDisplayName()
    {
      // Both display name forms resolve to getName, so withAlias has no effect.
      return getName();
    }
    
    @Override
    public String getDisplayName(boolean withAlias)
    {
      return getDisplayName();
    }
    
    @Override
    public String getMobilePhone()
    {
      if (hasProfile()) {
        return StringUtil.safeString(this.fwIdInfo.profile.mobile);
      }
      return super.getMobilePhone();
    }
    
    @Override
    public String getName()
    {
      if (hasProfile()) {
        return StringUtil.nullToEmpty(this.fwIdInfo.profile.name);
      }
      return super.getName();
    }
    
    @Override
    public String getNickName()
    {
      if (hasProfile()) {
        return StringUtil.nullToEmpty(this.fwIdInfo.profile.nickName);
      }
      return super.getNickName();
    }
    
    @Override
    public String getPhotoUrl()
    {
      if (hasProfile()) {
        return StringUtil.nullToEmpty(this.fwIdInfo.profile.headImgUrl);
      }
      return super.getPhotoUrl();
    }
  }
}
