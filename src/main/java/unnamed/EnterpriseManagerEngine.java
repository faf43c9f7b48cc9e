/*
 * Answers questions about the current corp and other corps. It reads feature switches from the
 * current corp config, profile settings, cached open-app details, native debug values and static
 * overrides. It resolves corp names and verification state for users, reports red-point states and
 * shows dialogs that guide binding or verification. It also builds the corp-management entry list.
 * A lazily created singleton holds the mutable state: the brief corp info cache, sub-admin
 * permission maps filled by async department-service calls, the department chains of the login
 * user, and selections handed between screens. getBriefCorpInfo feeds the name, licence and
 * verification lookups for other corps; on a miss it starts an async fetch whose completion is
 * announced through the corp-name-update event. The nested Api class exposes all of this through
 * IEnterpriseMgr by delegation.
 */
package unnamed;

import unnamed.ConversationEngineDefine.ConversationUser;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.google.common.primitives.Longs;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.CommonGuideActivity;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.DebugHelperProxy;
import com.tencent.wework.common.utils.DebugHelperProxy.DebugFlag;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.enterprisemgr.api.CurrentEnterpriseInfoActivity_Params;
import com.tencent.wework.enterprisemgr.api.EnterprisePreAuthActivity_Param;
import com.tencent.wework.enterprisemgr.controller.CurrentEnterpriseInfoActivity;
import com.tencent.wework.enterprisemgr.controller.EnterprisePreAuthActivity;
import com.tencent.wework.foundation.callback.Callback2;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.wework.foundation.callback.IGetCorpInfoListCallback;
import com.tencent.wework.foundation.callback.IGetParentDepartmentsChainCallback;
import com.tencent.wework.foundation.callback.IGetUserIdsCallback;
import com.tencent.wework.foundation.callback.IOperateMailBusinessCardCallback;
import com.tencent.wework.foundation.callback.ITwoDimenLongArrayCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.ConfigService;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.logic.CorpGroupService;
import com.tencent.wework.foundation.logic.CorpService;
import com.tencent.wework.foundation.logic.CustomerServiceToolService;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.logic.OpenApiService;
import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.foundation.logic.ReadConfirmService;
import com.tencent.wework.foundation.logic.TeamService;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.Invoice;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.hardwaremgr.api.IHardware;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IOpenApi;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.statistics.SS;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ILoginCallback;

/**
 * Implements TPFEventListener only for the login event handled in onTPFEvent, and
 * SubAdminPermissionManager for the sub-admin permission queries. Those queries fill their maps
 * asynchronously, and the visibility methods below read those maps synchronously afterwards.
 */
public class EnterpriseManagerEngine
  implements TPFEventListener, SubAdminPermissionManager
{
  /**
   * Returns the external names of the current corp from the department service, or an empty list
   * when no profile exists. In debug builds a list with fewer than two names gets one test name
   * added. Blank names are removed after that padding. Example: a service result of two blank
   * names has size 2, so no padding is added, and both blanks are then dropped, leaving an empty
   * list.
   */
  public static List<String> GetCorpExternalNameList()
  {
    List<String> corpNames = new ArrayList<String>();
    if (MK.service(IAccount.class).isProfileExist()) {
      corpNames.addAll(ResourceUtils.arrayToList(DepartmentService.getDepartmentService().GetCorpExternalNameList()));
    }
    if ((AppConfig.isDebug) && (corpNames.size() < 2)) {
      corpNames.add("Test Corp Name");
    }
    // Iterator.remove drops entries during the walk without a ConcurrentModificationException,
    // which removing from the list inside a for-each loop would raise.
    Iterator<String> nameIterator = corpNames.iterator();
    while (nameIterator.hasNext()) {
      if (StringUtils.isBlank(nameIterator.next())) {
        nameIterator.remove();
      }
    }
    return corpNames;
  }
  
  /**
   * True only when a cached app detail exists for the looked-up open app id and reports that same
   * id as its appOpenId. A missing cached detail gives false.
   */
  public static boolean IsExternalFeatureEnabled()
  {
    WwOpenapi.WSNewCorpAppDetail appDetail = IOpenApi.get().SyncGetCachedAppDetailByOpenAppID(2000003L);
    boolean bool;
    if ((appDetail != null) && (appDetail.appOpenId == 2000003)) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }
  
  /**
   * A non-null weappShortcutOverride replaces the native answer from ContactService. Setting the
   * field back to null returns the decision to the native call.
   */
  public static boolean IsWeappShortcutEnable()
  {
    Boolean overrideValue = weappShortcutOverride;
    boolean bool;
    if (overrideValue == null)
    {
      bool = ContactService.getService().nativeIsWeappShortcutEnable();
    }
    else
    {
      bool = overrideValue.booleanValue();
    }
    return bool;
  }
  
  /**
   * Guarded by isProfileExist, so Profile is never touched when no profile exists.
   */
  public static void ProfileDoneSoc()
  {
    Logger2.d("EnterpriseManagerEngine", new Object[] { "ProfileDoneSoc():" });
    if (MK.service(IAccount.class).isProfileExist()) {
      Profile.getInstance().ProfileDoneSoc();
    }
  }
  
  /**
   * Without a profile the answer is false, and the value is logged either way.
   */
  public static boolean ProfileNeedSoc()
  {
    boolean bool = false;
    if (MK.service(IAccount.class).isProfileExist()) {
      bool = Profile.getInstance().ProfileNeedSoc();
    }
    Logger2.d("EnterpriseManagerEngine", new Object[] { "ProfileNeedSoc():", Boolean.valueOf(bool) });
    return bool;
  }
  
  /**
   * An empty bindTip is replaced by a default resource string first. With a context, a two-button
   * dialog is shown and the answer comes back through resultCallback. With a null context, the tip
   * is only shown as a toast and resultCallback is never called.
   */
  public static void showWechatBindDialog(final Context callerContext, String bindTip, final ICommonResultCallback resultCallback)
  {
    if (TextUtils.isEmpty(bindTip)) {
      bindTip = ResourceUtils.getString(2131822824);
    }
    if (callerContext != null)
    {
      String str = ResourceUtils.getString(2131827614);
      DialogInterface.OnClickListener local5 = new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialogInterface, int clickedButton)
        {
          // -1 is DialogInterface.BUTTON_POSITIVE, so only the positive button starts the bind
          // flow. resultCallback, when given, then receives 0 for the positive button and 1 for
          // any other button.
          if (clickedButton == -1) {
            EnterpriseUtils.onBindWX(callerContext);
          }
          if (resultCallback != null)
          {
            int i;
            if (-1 == clickedButton) {
              i = 0;
            } else {
              i = 1;
            }
            resultCallback.onResult(i);
          }
        }
      };
      DialogHelper.showDialog(callerContext, null, bindTip, str, ResourceUtils.getString(2131823783), local5);
    }
    else
    {
      ToastUtil.show(bindTip);
    }
  }
  
  /**
   * Builds the corp-management entries in display order and hands them to manageItemCallback with
   * result code 0. Items created as TextItem(1) carry only a title and open each group. The other
   * items carry an icon, a title and an item id that tell them apart. Which entries appear depends
   * on the current user's role, hardware permissions, welfare entries, the isTencent() check and
   * the corp's verification state. A null callback skips all of the work.
   */
  public static void loadManageItems(ManageItemCallback<TextItem> manageItemCallback)
  {
    if (manageItemCallback != null)
    {
      final List<TextItem> manageItems = new ArrayList<TextItem>();
      // The apply entry comes before the first group title whenever shouldShowWechatContactApply
      // allows it. Its description comes from getWechatContactApplyTip and may be an empty string.
      if (shouldShowWechatContactApply())
      {
        TextItem applyItem = new TextItem(4);
        applyItem.setImage("", 2131234276);
        applyItem.setTitle(ResourceUtils.getString(2131826501));
        applyItem.setItemId(15);
        applyItem.setDescription(getWechatContactApplyTip());
        applyItem.setSubText(" ");
        manageItems.add(applyItem);
      }
      TextItem localObject4 = new TextItem(1);
      localObject4.setTitle(ResourceUtils.getString(2131825921));
      manageItems.add(localObject4);
      localObject4 = new TextItem();
      localObject4.setImage("", 2131234718);
      localObject4.setTitle(ResourceUtils.getString(2131825941));
      localObject4.setItemId(1);
      manageItems.add(localObject4);
      TextItem local1 = new TextItem();
      local1.setImage("", 2131234722);
      local1.setTitle(ResourceUtils.getString(2131825909));
      local1.setItemId(2);
      manageItems.add(local1);
      TextItem localTextItem = new TextItem();
      localTextItem.setImage("", 2131234711);
      localTextItem.setTitle(ResourceUtils.getString(2131825944));
      localTextItem.setItemId(3);
      localTextItem.setSubText(" ");
      manageItems.add(localTextItem);
      local1 = new TextItem(1);
      local1.setTitle(ResourceUtils.getString(2131825946));
      manageItems.add(local1);
      localObject4 = new TextItem();
      localObject4.setImage("", 2131234719);
      localObject4.setTitle(ResourceUtils.getString(2131825947));
      localObject4.setItemId(18);
      localObject4.setSubText(" ");
      manageItems.add(localObject4);
      local1 = new TextItem(1);
      local1.setTitle(ResourceUtils.getString(2131825911));
      manageItems.add(local1);
      localObject4 = new TextItem();
      localObject4.setImage("", 2131234712);
      localObject4.setTitle(ResourceUtils.getString(2131825939));
      localObject4.setItemId(4);
      manageItems.add(localObject4);
      localObject4 = new TextItem();
      localObject4.setImage("", 2131234715);
      localObject4.setTitle(ResourceUtils.getString(2131825912));
      localObject4.setItemId(5);
      manageItems.add(localObject4);
      localObject4 = new TextItem();
      localObject4.setImage("", 2131234713);
      localObject4.setTitle(ResourceUtils.getString(2131825913));
      localObject4.setItemId(13);
      // Entry 13 gets a sub text only for users who are not enterprise admins.
      if (!MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {
        localObject4.setSubText(" ");
      }
      manageItems.add(localObject4);
      // Entry 23 is added for admins and creators. Entry 21 below is added only for admins, so a
      // creator without the admin role sees 23 but not 21.
      if (isCurrentUserAdminOrCreator())
      {
        localObject4 = new TextItem();
        localObject4.setImage("", 2131234714);
        localObject4.setTitle(ResourceUtils.getString(2131826500));
        localObject4.setItemId(23);
        localObject4.setDescription(" ");
        manageItems.add(localObject4);
      }
      if (MK.service(IAccount.class).isCurrentUserEnterpriseAdmin())
      {
        localObject4 = new TextItem();
        localObject4.setImage("", 2131231254);
        localObject4.setTitle(ResourceUtils.getString(2131826036));
        localObject4.setItemId(21);
        localObject4.setSubText(" ");
        manageItems.add(localObject4);
      }
      // Both permission flags are read even when needShowHardwareManage is false. The hardware
      // group and its entry 20 need the module check plus at least one of the two permissions.
      boolean bool2 = OpenApiService.getService().HasManageHardwarePermission();
      boolean bool3 = OpenApiService.getService().HasManageAddPermission();
      if ((IHardware.get().needShowHardwareManage()) && ((bool2) || (bool3)))
      {
        local1 = new TextItem(1);
        local1.setTitle(ResourceUtils.getString(2131828055));
        manageItems.add(local1);
        local1 = new TextItem();
        local1.setImage("", 2131233860);
        local1.setTitle(ResourceUtils.getString(2131828076));
        local1.setItemId(20);
        local1.setSubText(" ");
        manageItems.add(local1);
      }
      TextItem localObject2 = new TextItem(1);
      localObject2.setTitle(ResourceUtils.getString(2131825928));
      manageItems.add(localObject2);
      localObject2 = new TextItem();
      localObject2.setImage("", 2131234717);
      localObject2.setTitle(ResourceUtils.getString(2131825945));
      localObject2.setItemId(9);
      localObject2.setSubText(" ");
      // Entry 9 is always added. Its description and enabled state follow the current enterprise
      // entity; with no entity it stays plain and enabled.
      getInstance();
      if (getCurrentEnterpriseEntity() != null)
      {
        getInstance();
        getCurrentEnterpriseEntity().getAuthCorpStatus();
        getInstance();
        // i becomes 1 when the licence status is 2. That value sends the entry to the disabled
        // branch below even when isAuthedLicence reports true.
        int i;
        if (getCurrentEnterpriseEntity().getAuthLicenceStatus() == 2) {
          i = 1;
        } else {
          i = 0;
        }
        SpannableStringBuilder localObject5 = new SpannableStringBuilder();
        getInstance();
        // For an authed licence with any other status, the corp's interflow verification decides.
        // Unverified disables the entry with a tip. Verified with missing industry info shows a
        // reminder, unless ActivationStore flags the corp id. Otherwise the entry has no
        // description.
        if ((getCurrentEnterpriseEntity().isAuthedLicence()) && (i == 0))
        {
          if (!isVerifiedCorpForWechatInterflow())
          {
            localObject5.append(ResourceUtils.getString(2131826384));
            localObject2.setDescription(localObject5);
            localObject2.disable();
          }
          else if ((isIndustryInfoMissing()) && (!ActivationStore.isCorpFlagged(IAccount.get().getCorpId())))
          {
            localObject2.setDescription(ResourceUtils.getString(2131832813));
          }
        }
        else
        {
          // For an unauthed licence or licence status 2, the description is an inline image span
          // followed by two strings, and the entry is disabled.
          localObject5.append(StringUtils.getStringWithArgs(2131233360, "NEEDVERIFY", 0));
          localObject5.append(ResourceUtils.getString(2131824079));
          localObject5.append(ResourceUtils.getString(2131826384));
          localObject2.setDescription(localObject5);
          localObject2.disable();
        }
      }
      manageItems.add(localObject2);
      localObject2 = new TextItem();
      localObject2.setImage("", 2131234716);
      localObject2.setTitle(ResourceUtils.getString(2131825940));
      localObject2.setItemId(6);
      manageItems.add(localObject2);
      localObject2 = new TextItem();
      localObject2.setImage("", 2131234724);
      localObject2.setTitle(ResourceUtils.getString(2131825956));
      localObject2.setItemId(7);
      manageItems.add(localObject2);
      localObject2 = new TextItem();
      localObject2.setImage("", 2131234710);
      localObject2.setTitle(ResourceUtils.getString(2131825910));
      localObject2.setItemId(8);
      manageItems.add(localObject2);
      // The count report fires every time the list is built with a welfare entry, not once per
      // session.
      if (hasWelfareClientEntry())
      {
        SS.reportCount(SS.EmCountReportItem.FULI_JI_MOBILESET_SHOW, 1);
        localObject2 = new TextItem();
        localObject2.setImage("", 2131234723);
        localObject2.setTitle(ResourceUtils.getString(2131825929));
        localObject2.setItemId(16);
        localObject2.setSubText(" ");
        manageItems.add(localObject2);
      }
      // Entry 17 is hidden for corps matched by isTencent() and when the web module marks all
      // summary switch items invisible.
      if ((!isTencent()) && (!IWeb.get().isSummarySwitchItemsAllInvisiable()))
      {
        localObject2 = new TextItem();
        localObject2.setImage("", 2131234721);
        localObject2.setTitle(ResourceUtils.getString(2131829069));
        localObject2.setItemId(17);
        localObject2.setSubText(" ");
        manageItems.add(localObject2);
      }
      localTextItem = new TextItem(1);
      localTextItem.setTitle(ResourceUtils.getString(2131825931));
      manageItems.add(localTextItem);
      localObject2 = new TextItem();
      localObject2.setImage("", 2131235179);
      localObject2.setTitle(ResourceUtils.getString(2131830444));
      localObject2.setItemId(22);
      manageItems.add(localObject2);
      // Entry 19 is added only for enterprise admins. Sub-admins and creators do not get it.
      if (MK.service(IAccount.class).isCurrentUserEnterpriseAdmin())
      {
        localObject2 = new TextItem();
        localObject2.setImage("", 2131234726);
        localObject2.setTitle(ResourceUtils.getString(2131830748));
        localObject2.setItemId(19);
        manageItems.add(localObject2);
      }
      localObject2 = new TextItem();
      localObject2.setImage("", 2131234720);
      localObject2.setTitle(ResourceUtils.getString(2131825943));
      localObject2.setItemId(10);
      manageItems.add(localObject2);
      localObject2 = new TextItem(4);
      localObject2.setSubText(" ");
      localObject2.setImage("", 2131234660);
      localObject2.setTitle(ResourceUtils.getString(2131829422));
      localObject2.setItemId(12);
      manageItems.add(localObject2);
      // The customer-service entry depends on an async config query for type 16. When
      // entryInfo.show is set, the item is built in the done callback and appended to the same
      // manageItems list that onResult receives below.
      CustomerServiceToolService.getService().NeedShowVipWelcomeEntryConfig(16).done(new DoneCallback<WwCustomer.CorpServiceEntryInfo>()
      {
        public void onDone(WwCustomer.CorpServiceEntryInfo entryInfo)
        {
          if (entryInfo.show)
          {
            TextItem serviceItem = new TextItem(4);
            serviceItem.setImage("", 2131236139);
            String str = ResourceUtils.context.getResources().getConfiguration().locale.getCountry();
            int i = -1;
            // Maps the locale country to 0 for CN and 1 for TW, and leaves -1 for any other
            // country. A matching hash alone is not enough, because equals confirms the string. CN
            // then takes nameZh, TW takes nameHk, and any other country takes nameEn.
            switch (str.hashCode())
            {
            default: 
              break;
            case 2691: 
              if (str.equals("TW")) {
                i = 1;
              }
              break;
            case 2155: 
              if (str.equals("CN")) {
                i = 0;
              }
              break;
            }
            switch (i)
            {
            default: 
              serviceItem.setTitle(entryInfo.button.nameEn);
              break;
            case 1: 
              serviceItem.setTitle(entryInfo.button.nameHk);
              break;
            case 0: 
              serviceItem.setTitle(entryInfo.button.nameZh);
            }
            serviceItem.setSubText(" ");
            serviceItem.setItemId(22);
            manageItems.add(serviceItem);
          }
        }
      });
      // A type-2 item titled with a single space and given item id -1 closes the list built here,
      // before onResult is called.
      TextItem spacerItem = new TextItem(2);
      spacerItem.setTitle(" ");
      spacerItem.setItemId(-1);
      manageItems.add(spacerItem);
      manageItemCallback.onResult(0, manageItems);
    }
  }
  
  /**
   * For each department, asks the department service for its parent chain and caches the result.
   * logicUserDeptMap maps the department's remote id to the whole chain. logicUserParentDeptMap
   * records the element just before any level-6 department. Example: for the chain [A, B, C] with
   * B at level 6, A is stored under A's own id. Results arrive per department and asynchronously,
   * so both maps fill over time.
   */
  private void cacheDepartmentParentChains(Department[] departmentArray, AccountCacheHelper.UserDepartmentCallback departmentCallback, AccountCacheHelper cacheHelper)
  {
    if ((departmentArray != null) && (departmentArray.length > 0))
    {
      DepartmentService departmentService = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService();
      for (int j = 0; j < departmentArray.length; j++)
      {
        final Department dept = departmentArray[j];
        departmentService.GetParentDepartmentsChain(dept, new IGetParentDepartmentsChainCallback()
        {
          public void onResult(int resultCode, Department[] departments)
          {
            // A failed or empty chain result leaves both maps unchanged for that department. A
            // later successful call overwrites the stored chain for the same id.
            if ((resultCode == 0) && (departments != null) && (departments.length > 0))
            {
              List<Department> deptChain = new ArrayList<Department>();
              Department prevDepartment = null;
              for (Department chainDepartment : departments)
              {
                deptChain.add(chainDepartment);
                // prevDepartment is null for the first element, so a level-6 department at the
                // head of a chain records nothing in the parent map.
                if ((EnterpriseManagerEngine.this.isLevelSixDepartment(chainDepartment)) && (prevDepartment != null)) {
                  EnterpriseManagerEngine.this.logicUserParentDeptMap.put(Long.valueOf(prevDepartment.getRemoteId()), prevDepartment);
                }
                prevDepartment = chainDepartment;
              }
              EnterpriseManagerEngine.this.logicUserDeptMap.put(Long.valueOf(dept.getRemoteId()), deptChain);
            }
          }
        });
      }
      return;
    }
    // Only the null or empty input reaches departmentCallback. The per-department path above
    // returns before this point.
    if ((departmentCallback != null) && (cacheHelper != null)) {
      departmentCallback.onResult(cacheHelper.mUser, cacheHelper);
    }
  }
  
  /**
   * Refreshes the corp info of the current profile. It does nothing when no profile exists or the
   * profile manager has no current profile.
   */
  public static void refreshCorpInfo()
  {
    if (MK.service(IAccount.class).isProfileExist())
    {
      Profile currentProfile = Application.getInstance().GetProfileManager().GetCurrentProfile();
      if (currentProfile != null) {
        currentProfile.refreshCorpInfo();
      }
    }
  }
  
  /**
   * Contact list type 4 is also the list that syncFriendContactList syncs.
   */
  public static boolean hasFriendContactList()
  {
    return ContactService.getService().HasContactList(4);
  }
  
  /**
   * A corp created from the app without an authed licence gets the first tip wording, and every
   * other corp gets the second. With a null config the two checks default to created-from-app true
   * and licence false, so a missing config also yields the first wording.
   */
  public static CommonGuideActivity.InitDataHolder getCorpGuideInitData()
  {
    CommonGuideActivity.InitDataHolder dataHolder = new CommonGuideActivity.InitDataHolder();
    dataHolder.mTopbarTitle = ResourceUtils.getString(2131829758);
    dataHolder.mIconResId = 2131234663;
    if ((isCurrentCorpCreatedFromApp()) && (!isCurrentCorpAuthLicence())) {
      dataHolder.mTipsWording = ResourceUtils.getString(2131820665);
    } else {
      dataHolder.mTipsWording = ResourceUtils.getString(2131820666);
    }
    dataHolder.mUrlStr = ResourceUtils.getString(2131826560);
    dataHolder.mItems = new CommonGuideActivity.DetailItem[] { new CommonGuideActivity.DetailItem(2131234661, ResourceUtils.getString(2131820650)), new CommonGuideActivity.DetailItem(2131234662, ResourceUtils.getString(2131820651)) };
    return dataHolder;
  }
  
  /**
   * A null config counts as not missing. With a config, a null industryInfo, an industry id of 0
   * or a scale of 0 each count as missing. Example: id 5 with scale 0 gives true.
   */
  public static boolean isIndustryInfoMissing()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    if (corpConfig != null)
    {
      if (corpConfig.industryInfo == null) {
        return true;
      }
      if (corpConfig.industryInfo.id == 0) {
        return true;
      }
      if (corpConfig.industryInfo.scale == 0) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * When the beta test is closed, only verification matters: the entry shows while the corp is not
   * verified for interflow. Otherwise the entry hides once weixinContactApplyStat reaches 3 or 4,
   * and shows for any other state or a null config.
   */
  private static boolean shouldShowWechatContactApply()
  {
    if (IMsg.get().isWechatBetaTestClosed()) {
      return !isVerifiedCorpForWechatInterflow();
    }
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    if ((corpConfig != null) && ((corpConfig.weixinContactApplyStat == 4) || (corpConfig.weixinContactApplyStat == 3))) {
      return false;
    }
    return true;
  }
  
  /**
   * Admins and creators count here, while sub-admins do not. isAdministrator makes the opposite
   * choice.
   */
  private static boolean isCurrentUserAdminOrCreator()
  {
    boolean bool;
    if ((!IAccount.get().isCurrentUserEnterpriseAdmin()) && (!IAccount.get().isCurrentUserEnterpriseCreator())) {
      bool = false;
    } else {
      bool = true;
    }
    return bool;
  }
  
  /**
   * When interflow is enabled, a tip appears only for a corp not verified for interflow. Otherwise
   * the tip follows weixinContactApplyStat: states 0, 1 and 2 each have their own string. Any
   * other state or a null config gives the empty string.
   */
  private static String getWechatContactApplyTip()
  {
    String str = "";
    if (isWechatInterflowEnabled())
    {
      if (!isVerifiedCorpForWechatInterflow()) {
        str = ResourceUtils.getString(2131826382);
      }
    }
    else
    {
      Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
      if (corpConfig != null) {
        switch (corpConfig.weixinContactApplyStat)
        {
        case 0: 
          str = ResourceUtils.getString(2131826381);
          break;
        case 1: 
          str = ResourceUtils.getString(2131826383);
          break;
        case 2: 
          str = ResourceUtils.getString(2131826384);
          break;
        default: 
          break;
        }
      }
    }
    return str;
  }
  
  /**
   * Picks one of two admin pages from weixinContactApplyStat. States 1 and 2 get the waiting page.
   * Every other state and a null config get the default input page. The state, or the text null,
   * is logged at warn level on every call.
   */
  public static String getWechatMsgPassApplyEntranceUrl()
  {
    String str1 = "https://corp-admin.example/wework_admin/ww_mt/input?meeting_id=63&from=app_manage";
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    Object localObject;
    if (corpConfig == null) {
      localObject = "null";
    } else {
      localObject = Integer.valueOf(corpConfig.weixinContactApplyStat);
    }
    Logger2.warn("EnterpriseManagerEngine", new Object[] { "getWechatMsgPassApplyEntranceUrl ", localObject });
    String str2 = str1;
    if (corpConfig != null) {
      switch (corpConfig.weixinContactApplyStat)
      {
      case 1: 
      case 2: 
        str2 = "https://corp-admin.example/wework_admin/ww_mt/wxcontacts/wait_open";
        break;
      default: 
        str2 = str1;
        break;
      }
    }
    return str2;
  }
  
  /**
   * Returns at the first entry of type 1, 2 or 4 in the current profile's welfareInfos. An empty
   * array gives false.
   */
  public static boolean hasWelfareClientEntry()
  {
    for (Corpinfo.WelfareClientMngInfo welfareInfo : Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo().welfareInfos) {
      if ((welfareInfo.type == 2) || (welfareInfo.type == 1) || (welfareInfo.type == 4)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Any exception in the lookup chain is logged and turned into null. On a cache miss
   * getBriefCorpInfo returns an empty record rather than null, so the value read here can also be
   * that record's default.
   */
  public static WwOpenapi.CorpAppWxaInfo getCorpAppWxaInfo()
  {
    WwOpenapi.CorpAppWxaInfo wxaInfo;
    try
    {
      wxaInfo = getInstance().getBriefCorpInfo(MK.service(IAccount.class).getCorpId()).corpAppWxainfo;
    }
    catch (Exception ex)
    {
      Logger2.e("EnterpriseManagerEngine", new Object[] { ex });
      wxaInfo = null;
    }
    return wxaInfo;
  }
  
  /**
   * True when either the old or the new message-state debug entry is shown. If DebugHelperProxy
   * holds a flag, that flag alone decides and replaces the combined answer.
   */
  public static boolean isDebugMessageStateEntryShown()
  {
    boolean bool;
    if ((!isShowOldMessageStateDebugEntry()) && (!isShowNewMessageStateDebugEntry())) {
      bool = false;
    } else {
      bool = true;
    }
    if (DebugHelperProxy.getShowDebugEntryFlag() != null) {
      bool = DebugHelperProxy.getShowDebugEntryFlag().booleanValue();
    }
    return bool;
  }
  
  /**
   * forceShowMailDoc from AppConfig wins first. Otherwise the cached detail for this method's app
   * id decides through appOpen, and no cached detail means false.
   */
  public static boolean canShowMailDoc()
  {
    if (((Boolean)AppConfig.forceShowMailDoc.value()).booleanValue()) {
      return true;
    }
    WwOpenapi.WSNewCorpAppDetail appDetail = IOpenApi.get().getCachedOneCorpAppDetail(10072L);
    if (appDetail != null)
    {
      Logger2.d("EnterpriseManagerEngine", new Object[] { "SyncGetCachedAppDetailByOpenAppID-canShowMailDoc", Boolean.valueOf(appDetail.appOpen) });
      return appDetail.appOpen;
    }
    return false;
  }
  
  /**
   * forceShowTcnt2Doc is honoured in both branches, so a missing cached detail still gives true
   * when the flag is set. With a detail, either appOpen or the flag is enough.
   */
  public static boolean canShowTcnt2Doc()
  {
    WwOpenapi.WSNewCorpAppDetail appDetail = IOpenApi.get().getCachedOneCorpAppDetail(10079L);
    if (appDetail != null)
    {
      boolean bool = false;
      Logger2.d("EnterpriseManagerEngine", new Object[] { "SyncGetCachedAppDetailByOpenAppID-canShowTcnt2Doc", Boolean.valueOf(appDetail.appOpen) });
      if ((appDetail.appOpen) || (AppConfig.forceShowTcnt2Doc)) {
        bool = true;
      }
      return bool;
    }
    return AppConfig.forceShowTcnt2Doc;
  }
  
  /**
   * There is no force flag here: only the cached detail's appOpen counts, and no detail gives
   * false.
   */
  public static boolean canShowTcntDoc()
  {
    WwOpenapi.WSNewCorpAppDetail appDetail = IOpenApi.get().getCachedOneCorpAppDetail(10070L);
    if (appDetail != null)
    {
      Logger2.d("EnterpriseManagerEngine", new Object[] { "SyncGetCachedAppDetailByOpenAppID-canShowTcntDoc", Boolean.valueOf(appDetail.appOpen) });
      return appDetail.appOpen;
    }
    return false;
  }
  
  /**
   * Uses the same app id as IsExternalFeatureEnabled, but reads appOpen instead of comparing
   * appOpenId, so the two checks can answer differently for one cached detail.
   */
  public static boolean canShowWechatContact()
  {
    WwOpenapi.WSNewCorpAppDetail appDetail = IOpenApi.get().SyncGetCachedAppDetailByOpenAppID(2000003L);
    if (appDetail != null)
    {
      Logger2.d("EnterpriseManagerEngine", new Object[] { "SyncGetCachedAppDetailByOpenAppID", Boolean.valueOf(appDetail.appOpen) });
      return appDetail.appOpen;
    }
    return false;
  }
  
  /**
   * Returns true at once for a corp verified for interflow. Otherwise it returns false immediately
   * and shows a dialog. The user's choice comes later through resultCallback: 0 for the positive
   * button, which also opens EnterprisePreAuthActivity, and 1 for any other button.
   */
  public static boolean checkCorpVerifiedForWechatInterflow(final Context callerContext, final ICommonResultCallback resultCallback)
  {
    boolean bool;
    if (!isVerifiedCorpForWechatInterflow())
    {
      bool = false;
      DialogHelper.showDialog(callerContext, null, ResourceUtils.getString(2131827279), ResourceUtils.getString(2131827299), ResourceUtils.getString(2131823839), new DialogInterface.OnClickListener()
      {
        public void onClick(DialogInterface dialogInterface, int clickedButton)
        {
          if (clickedButton == -1) {
            EnterprisePreAuthActivity.start(callerContext, new EnterprisePreAuthActivity_Param());
          }
          if (resultCallback != null)
          {
            int i;
            if (-1 == clickedButton) {
              i = 0;
            } else {
              i = 1;
            }
            resultCallback.onResult(i);
          }
        }
      });
    }
    else
    {
      bool = true;
    }
    return bool;
  }
  
  /**
   * Delegates with the manage-corp red point key. The state codes are described at
   * checkShowRedPointOrIcon.
   */
  public static void checkManageCorpItemShowSomething(final Callback2<Integer, BitmapDrawable> itemCallback)
  {
    checkShowRedPointOrIcon("rp.app.managecorp", itemCallback);
  }
  
  /**
   * Text variant of the manage-corp check. itemCallback gets 3 and the server text when the red
   * point shows with text, and 1 with null when it shows without text. It gets 0 when no red point
   * should show or TeamService is unavailable. The red point event is reported in both shown cases
   * before the callback runs.
   */
  public static void checkManageCorpItemShowSomething2(Callback2<Integer, String> itemCallback)
  {
    boolean bool = ISetting.get().ShouldDisplayRedPoint("rp.app.managecorp");
    Logger2.v("EnterpriseManagerEngine", new Object[] { "checkManageCorpItemShowSomething", "管理企业 是否显示红点", Boolean.valueOf(bool) });
    if ((bool) && (TeamService.getService() != null))
    {
      String str = TeamService.getService().RedPointDescForKey("rp.app.managecorp");
      Logger2.v("EnterpriseManagerEngine", new Object[] { "checkManageCorpItemShowSomething", "管理企业 下发的文字", str });
      if (!TextUtils.isEmpty(str))
      {
        ISetting.get().reportRedPointEvent(true, "rp.app.managecorp");
        if (itemCallback != null) {
          itemCallback.call(Integer.valueOf(3), str);
        }
      }
      else
      {
        ISetting.get().reportRedPointEvent(true, "rp.app.managecorp");
        if (itemCallback != null) {
          itemCallback.call(Integer.valueOf(1), null);
        }
      }
    }
    else if (itemCallback != null)
    {
      itemCallback.call(Integer.valueOf(0), null);
    }
  }
  
  /**
   * Reports a state code to itemCallback. 0 means no red point should show or TeamService is
   * missing, and 1 means a red point without an image url. 2 comes with a drawable once the url's
   * image is available. If a url exists but no image ever arrives, itemCallback is never called
   * for this key.
   */
  public static void checkShowRedPointOrIcon(final String redPointKey, final Callback2<Integer, BitmapDrawable> itemCallback)
  {
    boolean bool = ISetting.get().ShouldDisplayRedPoint(redPointKey);
    Logger2.v("EnterpriseManagerEngine", new Object[] { "checkShowRedPointOrIcon", redPointKey, "是否显示红点", Boolean.valueOf(bool) });
    if ((bool) && (TeamService.getService() != null))
    {
      final String str = TeamService.getService().RedPointImageUrlForKey(redPointKey);
      Logger2.v("EnterpriseManagerEngine", new Object[] { "checkShowRedPointOrIcon", "下发的url", str });
      if (!TextUtils.isEmpty(str))
      {
        // loadImage's return value covers an image already available at call time, and the load
        // callback covers one delivered later. The later path accepts a result only when loadKey
        // is the same String object as str, because it compares with ==, and only for load result
        // 0 with a non-null drawable.
        BitmapDrawable bitmapDrawable = ImageLoader.getInstance().loadImage(str, null, new ImageLoadCallback()
        {
          public void onCallBack(Object loadKey, int loadResult, BitmapDrawable iconDrawable)
          {
            if ((loadKey == str) && (loadResult == 0) && (iconDrawable != null))
            {
              ISetting.get().reportRedPointEvent(true, redPointKey);
              if (itemCallback != null) {
                itemCallback.call(Integer.valueOf(2), iconDrawable);
              }
            }
          }
        });
        if (bitmapDrawable != null)
        {
          ISetting.get().reportRedPointEvent(true, redPointKey);
          if (itemCallback != null) {
            itemCallback.call(Integer.valueOf(2), bitmapDrawable);
          }
        }
      }
      else
      {
        ISetting.get().reportRedPointEvent(true, redPointKey);
        if (itemCallback != null) {
          itemCallback.call(Integer.valueOf(1), null);
        }
      }
    }
    else if (itemCallback != null)
    {
      itemCallback.call(Integer.valueOf(0), null);
    }
  }
  
  /**
   * Shows when either the local setting or TeamService asks for the third-store red point. Code 3
   * carries the text. Code 1 passes the empty or null text through unchanged. Code 0 is sent when
   * neither asks or TeamService is missing.
   */
  public static void checkThirdStoreItemShowSomething(Callback2<Integer, String> itemCallback)
  {
    if (TeamService.getService() != null)
    {
      boolean bool1 = ISetting.get().ShouldDisplayRedPoint("rp.app.thirdstore");
      Logger2.v("EnterpriseManagerEngine", new Object[] { "checkThirdStoreItemShowSomething", "第三方市场 本地是否显示红点", Boolean.valueOf(bool1) });
      boolean bool2 = TeamService.getService().ShouldDisplyRedPoint("rp.app.thirdstore");
      Logger2.v("EnterpriseManagerEngine", new Object[] { "checkThirdStoreItemShowSomething", "第三方市场 是否显示红点", Boolean.valueOf(bool2) });
      if ((bool2) || (bool1))
      {
        String str = TeamService.getService().RedPointDescForKey("rp.app.thirdstore");
        Logger2.v("EnterpriseManagerEngine", new Object[] { "checkManageCorpItemShowSomething", "第三方市场 下发的文字", str });
        if (!TextUtils.isEmpty(str))
        {
          ISetting.get().reportRedPointEvent(true, "rp.app.thirdstore");
          if (itemCallback != null) {
            itemCallback.call(Integer.valueOf(3), str);
          }
        }
        else
        {
          ISetting.get().reportRedPointEvent(true, "rp.app.thirdstore");
          if (itemCallback != null) {
            itemCallback.call(Integer.valueOf(1), str);
          }
        }
      }
      else if (itemCallback != null)
      {
        itemCallback.call(Integer.valueOf(0), null);
      }
    }
    else if (itemCallback != null)
    {
      itemCallback.call(Integer.valueOf(0), null);
    }
  }
  
  /**
   * Same as the three-argument form with no result callback, so the dialog outcome is not
   * reported.
   */
  public static boolean checkWechatBind(Context callerContext, String bindTip)
  {
    return checkWechatBind(callerContext, bindTip, null);
  }
  
  /**
   * Returns true only when a profile exists and the account is bound. Without a profile it returns
   * false and shows nothing. With a profile but no binding it shows the bind dialog and returns
   * false before the user answers.
   */
  public static boolean checkWechatBind(Context callerContext, String bindTip, ICommonResultCallback resultCallback)
  {
    if (MK.service(IAccount.class).isProfileExist())
    {
      if (EnterpriseService.getInstance().isBindWeixin()) {
        return true;
      }
      showWechatBindDialog(callerContext, bindTip, resultCallback);
    }
    return false;
  }
  
  public static void clearShowAddFriendRedPoint() {}
  
  /**
   * With a profile, the server fetch's result code is forwarded to resultCallback. Without one,
   * resultCallback gets 1 after a 5 ms delay through ThreadUtil.postDelayed rather than being
   * called inline.
   */
  public static void fetchCorpExternalNameFromServer(final ICommonResultCallback resultCallback)
  {
    Logger2.d("EnterpriseManagerEngine", new Object[] { "fetchCorpExternalNameFromServer" });
    if (MK.service(IAccount.class).isProfileExist()) {
      DepartmentService.getDepartmentService().FetchCorpExternalNameFromServer(new ICommonResultCallback()
      {
        public void onResult(int resultCode)
        {
          Logger2.d("EnterpriseManagerEngine", new Object[] { "fetchCorpExternalNameFromServer errorCode", Integer.valueOf(resultCode) });
          if (resultCallback != null) {
            resultCallback.onResult(resultCode);
          }
        }
      });
    } else if (resultCallback != null) {
      ThreadUtil.postDelayed(new Runnable()
      {
        public void run()
        {
          if (resultCallback != null) {
            resultCallback.onResult(1);
          }
        }
      }, 5L);
    }
  }
  
  /**
   * The result arrives through resultCallback from ConfigService. No profile check is made here.
   */
  public static void getAutoNotifyNonactivatedMember(ICommonResultCallback resultCallback)
  {
    Logger2.d("EnterpriseManagerEngine", new Object[] { "getAutoNotifyNonactivatedMember" });
    ConfigService.getService().GetInviteAutoNotifyEnable(resultCallback);
  }
  
  /**
   * Cache-only lookup: a miss returns an empty name and starts no fetch. A corp present only in
   * ContactService's cache is still copied into the engine cache on the way.
   */
  public static String getCachedCorpName(long targetCorpId)
  {
    GrandLogin.CorpBriefInfo briefInfo = getInstance().getBriefCorpInfo(targetCorpId, true, null);
    String str = "";
    if (briefInfo != null) {
      str = briefInfo.corpName;
    }
    return StringUtils.nullToEmpty(str);
  }
  
  public static String getCorpAddress()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    if (corpConfig != null) {
      return StringUtils.safeString(corpConfig.corpAddress);
    }
    return "";
  }
  
  /**
   * A null key and a null stored value both become empty strings, so callers never get null.
   */
  public static String getCorpConfigOptionValue(String optionKey)
  {
    String str = StringUtils.nullToEmpty(optionKey);
    return StringUtils.nullToEmpty(ISetting.get().getCorpConfigOption(str));
  }
  
  /**
   * Returns 0 when no profile exists, which cannot be told apart from a stored value of 0.
   */
  public static int getCorpInfo(String infoKey)
  {
    if (MK.service(IAccount.class).isProfileExist()) {
      return Profile.getInstance().GetCorpInfoIntValueByKey(StringUtils.nullToEmpty(infoKey));
    }
    return 0;
  }
  
  public static String getCorpName(long targetCorpId)
  {
    return getCorpName(targetCorpId, null);
  }
  
  /**
   * Unlike getCachedCorpName, a miss here starts an async fetch and returns an empty name now. The
   * real name is available on a later call, and corpInfoCallback runs when the fetch answers.
   */
  public static String getCorpName(long targetCorpId, CorpCallbacks.CorpInfoCallback corpInfoCallback)
  {
    GrandLogin.CorpBriefInfo briefInfo = getInstance().findBriefCorpInfo(targetCorpId, corpInfoCallback);
    String str = "";
    if (briefInfo != null) {
      str = briefInfo.corpName;
    }
    return StringUtils.nullToEmpty(str);
  }
  
  /**
   * Falls back to the short name only when the full name is empty. Both come from the current
   * enterprise entity, and both are empty when there is none.
   */
  public static String getCurrentCorpDisplayName()
  {
    String str1 = getCurrentCorpFullName();
    String str2 = str1;
    if (StringUtils.isEmptyString(str1)) {
      str2 = getCurrentCorpShortName();
    }
    return str2;
  }
  
  public static String getCurrentCorpFullName()
  {
    getInstance();
    EnterpriseEntity enterpriseEntity = getCurrentEnterpriseEntity();
    if (enterpriseEntity != null) {
      return enterpriseEntity.getCorpFullName();
    }
    return "";
  }
  
  public static long getCurrentCorpId()
  {
    return MK.service(IAccount.class).getCorpId();
  }
  
  public static Corpinfo.CorpConfig getCurrentCorpInfo()
  {
    return ProfileHelper.getCurrentCorpInfo();
  }
  
  public static String getCurrentCorpLogoUrl()
  {
    getInstance();
    EnterpriseEntity enterpriseEntity = getCurrentEnterpriseEntity();
    if (enterpriseEntity != null) {
      return enterpriseEntity.getCorpLogoUrl();
    }
    return "";
  }
  
  public static String getCurrentCorpShortName()
  {
    getInstance();
    EnterpriseEntity enterpriseEntity = getCurrentEnterpriseEntity();
    if (enterpriseEntity != null) {
      return enterpriseEntity.getCorpShortName();
    }
    return "";
  }
  
  public static EnterpriseEntity getCurrentEnterpriseEntity()
  {
    return MK.service(IAccount.class).getCurrentEnterpriseEntity();
  }
  
  /**
   * Returns 0 when there is no current enterprise entity.
   */
  public static long getCurrentRealCorpCreatorVid()
  {
    EnterpriseEntity enterpriseEntity = getCurrentEnterpriseEntity();
    if (enterpriseEntity == null) {
      return 0L;
    }
    return enterpriseEntity.getCreatorVid();
  }
  
  /**
   * Looks up the conversation user for the vid with scene type 8 and applies isExternalContact to
   * that user. Without a conversation user, the fallback text is returned, or an empty string for
   * null.
   */
  public static String getExternalCorpShortName(long userVid, CharSequence fallbackName)
  {
    ConversationUser conversationUser = IConversation.get().getUser(userVid, new UserSceneType(8, 0L), null, false);
    if (conversationUser != null) {
      return getExternalCorpShortName(conversationUser.getUser(), fallbackName, isExternalContact(conversationUser.getUser()));
    }
    return StringUtils.nullToEmpty(fallbackName);
  }
  
  /**
   * The fallback here is getCorpName for the given corp id. That lookup may start an async fetch
   * and be empty on this call.
   */
  public static String getExternalCorpShortName(User targetUser, long targetCorpId)
  {
    return getExternalCorpShortName(targetUser, getCorpName(targetCorpId), isExternalContact(targetUser));
  }
  
  public static String getExternalCorpShortName(User targetUser, CharSequence fallbackName)
  {
    return getExternalCorpShortName(targetUser, fallbackName, isExternalContact(targetUser));
  }
  
  /**
   * isExternal gates everything: when it is false, the fallback text is returned even for valid
   * users. Null text becomes "".
   */
  public static String getExternalCorpShortName(User targetUser, CharSequence fallbackName, boolean isExternal)
  {
    // Users flagged by isWeixinXidUser get a fixed resource string instead of any corp name. Other
    // external users get their own corp name, falling back to the given text when it is empty.
    if ((targetUser != null) && (targetUser.getInfo() != null) && (isExternal))
    {
      if (targetUser.isWeixinXidUser()) {
        return ResourceUtils.getString(2131824121);
      }
      String str = targetUser.getCorpName();
      if (StringUtils.isEmptyString(str)) {
        return StringUtils.nullToEmpty(fallbackName);
      }
      return str;
    }
    return StringUtils.nullToEmpty(fallbackName);
  }
  
  /**
   * Returns null for a missing user or missing info. Otherwise returns the full name chosen by
   * getMaskedCorpName with an empty given short name.
   */
  public static String getMaskedCorpFullName(User targetUser)
  {
    if ((targetUser != null) && (targetUser.getInfo() != null)) {
      return getMaskedCorpName(targetUser, true, "");
    }
    return null;
  }
  
  /**
   * Ids of 0 or below give an empty string. The id matched by isFromOthersWechatContact gives a
   * fixed string. Other ids use the brief corp info. A full name ignores paramString. For a short
   * name, a non-empty paramString is returned as given, and otherwise the entity's short name is
   * used.
   */
  public static String getMaskedCorpName(long targetCorpId, boolean useFullName, String paramString)
  {
    if (targetCorpId <= 0L) {
      return "";
    }
    String str1 = "";
    if (isFromOthersWechatContact(targetCorpId)) {
      return ResourceUtils.getString(2131827344);
    }
    EnterpriseManagerEngine engine = getInstance();
    EnterpriseEntity enterpriseEntity = null;
    // findBriefCorpInfo may start an async fetch on a miss. The name returned now comes from
    // whatever record it hands back at this moment.
    GrandLogin.CorpBriefInfo briefInfo = engine.findBriefCorpInfo(targetCorpId, null);
    if (briefInfo != null) {
      enterpriseEntity = new EnterpriseEntity(briefInfo);
    }
    if (enterpriseEntity != null)
    {
      if (useFullName)
      {
        paramString = enterpriseEntity.getCorpFullName();
      }
      else
      {
        Logger2.info("EnterpriseManagerEngine", new Object[] { "getMaskedCorpName", "defaultShortName", paramString });
        String str2 = "";
        if (TextUtils.isEmpty("")) {
          str2 = enterpriseEntity.getCorpShortName();
        }
        if (TextUtils.isEmpty(paramString)) {
          paramString = str2;
        }
      }
    }
    else
    {
      Logger2.e("EnterpriseManagerEngine", new Object[] { "getMaskedCorpName", "null == corpBriefInfo" });
      paramString = str1;
    }
    return paramString;
  }
  
  /**
   * Full name ignores givenShortName. For a short name, a non-empty givenShortName wins, then the user's
   * own corp name when the user is from another corp, then the entity's short name. Returns null
   * only when the user or its info is missing.
   */
  public static String getMaskedCorpName(User targetUser, boolean useFullName, String givenShortName)
  {
    EnterpriseEntity enterpriseEntity = null;
    if ((targetUser != null) && (targetUser.getInfo() != null))
    {
      String str1 = "";
      if (isFromOthersWechatContact(targetUser.getInfo().corpid)) {
        return ResourceUtils.getString(2131827344);
      }
      // The current user's own corp comes from the current enterprise entity, not from the brief
      // cache, so it is available without a fetch.
      if (MK.service(IAccount.class).getVid() == targetUser.getRemoteId())
      {
        getInstance();
        enterpriseEntity = getCurrentEnterpriseEntity();
      }
      else
      {
        GrandLogin.CorpBriefInfo briefInfo = getInstance().findBriefCorpInfo(targetUser.getInfo().corpid, null);
        if (briefInfo != null) {
          enterpriseEntity = new EnterpriseEntity(briefInfo);
        }
      }
      String str2;
      if (enterpriseEntity != null)
      {
        if (useFullName)
        {
          str2 = enterpriseEntity.getCorpFullName();
        }
        else
        {
          Logger2.info("EnterpriseManagerEngine", new Object[] { "getMaskedCorpName", "defaultShortName", givenShortName });
          String str3 = "";
          // Only users from another corp contribute their own corp name. For same-corp users str3
          // stays empty and the entity's short name is used.
          if (!IConversation.get().isSameCorp(targetUser)) {
            str3 = targetUser.getCorpName();
          }
          if (TextUtils.isEmpty(str3)) {
            str2 = enterpriseEntity.getCorpShortName();
          } else {
            str2 = str3;
          }
          if (!TextUtils.isEmpty(givenShortName)) {
            str2 = givenShortName;
          }
        }
      }
      else
      {
        Logger2.e("EnterpriseManagerEngine", new Object[] { "getMaskedCorpName", "null == corpBriefInfo" });
        str2 = str1;
      }
      return str2;
    }
    return null;
  }
  
  /**
   * Differs from the three-argument form in three ways. The brief lookup, and any fetch it starts,
   * runs before the isFromOthersWechatContact check. The current user gets no special case. A
   * user's own corp name is never consulted. corpInfoCallback is passed on to findBriefCorpInfo.
   */
  public static String getMaskedCorpName(User targetUser, boolean useFullName, String givenShortName, CorpCallbacks.CorpInfoCallback corpInfoCallback)
  {
    if ((targetUser != null) && (targetUser.getInfo() != null))
    {
      GrandLogin.CorpBriefInfo briefInfo = getInstance().findBriefCorpInfo(targetUser.getInfo().corpid, corpInfoCallback);
      String str1 = "";
      String str2;
      if (isFromOthersWechatContact(targetUser.getInfo().corpid))
      {
        str2 = ResourceUtils.getString(2131827344);
      }
      else if (briefInfo != null)
      {
        EnterpriseEntity enterpriseEntity = new EnterpriseEntity(briefInfo);
        if (useFullName)
        {
          str2 = enterpriseEntity.getCorpFullName();
        }
        else
        {
          Logger2.info("EnterpriseManagerEngine", new Object[] { "getMaskedCorpName", "defaultShortName", givenShortName });
          str2 = givenShortName;
          if (TextUtils.isEmpty(givenShortName)) {
            str2 = enterpriseEntity.getCorpShortName();
          }
        }
      }
      else
      {
        Logger2.e("EnterpriseManagerEngine", new Object[] { "getMaskedCorpName", "null == corpBriefInfo" });
        str2 = str1;
      }
      return str2;
    }
    return null;
  }
  
  /**
   * Uses only the supplied brief info for other users and never fetches. A null userCorpInfo
   * for another user gives "".
   */
  public static String getMaskedCorpNameByCorpInfo(User targetUser, boolean useFullName, String givenShortName, GrandLogin.CorpBriefInfo userCorpInfo)
  {
    if ((targetUser != null) && (targetUser.getInfo() != null))
    {
      String str1 = "";
      if (isFromOthersWechatContact(targetUser.getInfo().corpid)) {
        return ResourceUtils.getString(2131827344);
      }
      EnterpriseEntity enterpriseEntity = null;
      // The current user still resolves through the current enterprise entity even when
      // userCorpInfo is supplied.
      if (MK.service(IAccount.class).getVid() == targetUser.getRemoteId())
      {
        getInstance();
        enterpriseEntity = getCurrentEnterpriseEntity();
      }
      else if (userCorpInfo != null)
      {
        enterpriseEntity = new EnterpriseEntity(userCorpInfo);
      }
      String str2;
      if (enterpriseEntity != null)
      {
        if (useFullName)
        {
          str2 = enterpriseEntity.getCorpFullName();
        }
        else
        {
          Logger2.info("EnterpriseManagerEngine", new Object[] { "getMaskedCorpName", "defaultShortName", givenShortName });
          str2 = givenShortName;
          if (TextUtils.isEmpty(givenShortName)) {
            str2 = enterpriseEntity.getCorpShortName();
          }
        }
      }
      else
      {
        Logger2.e("EnterpriseManagerEngine", new Object[] { "getMaskedCorpName", "null == corpBriefInfo" });
        str2 = str1;
      }
      return str2;
    }
    return null;
  }
  
  /**
   * Short-name counterpart of getMaskedCorpFullName with an empty given short name. The name
   * therefore follows the order in getMaskedCorpName: the user's own corp name for other corps,
   * then the entity's short name.
   */
  public static String getMaskedCorpShortName(User targetUser)
  {
    if ((targetUser != null) && (targetUser.getInfo() != null)) {
      return getMaskedCorpName(targetUser, false, "");
    }
    return null;
  }
  
  /**
   * Returns 0 when no profile exists. A null key is sent as an empty string.
   */
  public static int getSystemInfo(String infoKey)
  {
    if (MK.service(IAccount.class).isProfileExist()) {
      return Profile.getInstance().GetSystemInfoIntValueByKey(StringUtils.nullToEmpty(infoKey));
    }
    return 0;
  }
  
  /**
   * Returns the first third-party app entry whose thirdappid is 1. It returns null when there is
   * no profile, no config, an empty app array or no match.
   */
  public static Corpinfo.ThirdApplication getTencentRTXSyncApp()
  {
    if (MK.service(IAccount.class).isProfileExist())
    {
      Corpinfo.CorpConfig corpConfig = Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo();
      if ((corpConfig != null) && (!ResourceUtils.isEmptyArray(corpConfig.thirdApp)))
      {
        Corpinfo.ThirdApplication[] arrayOfThirdApplication = corpConfig.thirdApp;
        int j = arrayOfThirdApplication.length;
        for (int i = 0; i < j; i++)
        {
          Corpinfo.ThirdApplication thirdApplication = arrayOfThirdApplication[i];
          if (1 == thirdApplication.thirdappid) {
            return thirdApplication;
          }
        }
      }
    }
    return null;
  }
  
  public static void goCorpAuthH5Page(Context callerContext)
  {
    JsWebLauncher.launch(callerContext, "", "https://corp-admin.example/wework_admin/auth_center_for_mobile");
  }
  
  /**
   * The count is reported before the permission selection screen opens, so it also counts opens
   * that the user then cancels.
   */
  public static void goOutFriendAuthPage(Context callerContext)
  {
    SS.reportCount(SS.EmCountReportItem.AUTH_SET_AUTHORITY, 1);
    IEnterprise.get().startEnterpriseExternalContactPermissionSelectActivity(callerContext);
  }
  
  public static void guideWechatBind(Context callerContext, String bindTip)
  {
    showWechatBindDialog(callerContext, bindTip, null);
  }
  
  /**
   * fromPage 0 is the only parameter set before the intent is built for
   * CurrentEnterpriseInfoActivity.
   */
  public static void guideWorkVerification(Context callerContext)
  {
    CurrentEnterpriseInfoActivity_Params params = new CurrentEnterpriseInfoActivity_Params();
    params.fromPage = 0;
    ResourceUtils.startActivity(callerContext, CurrentEnterpriseInfoActivity.makeIntent(callerContext, params));
  }
  
  public static boolean hasBbs()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool;
    if (corpConfig != null) {
      bool = corpConfig.hasBbs;
    } else {
      bool = false;
    }
    return bool;
  }
  
  public static boolean hasVipMember()
  {
    return ContactService.getService().HasContactList(11);
  }
  
  /**
   * Non-positive ids count as another corp, so a user whose corp id is unknown is treated as
   * external. Example: 0 gives true, the current corp id gives false, and any other positive id
   * gives true.
   */
  public static boolean isOtherCorp(long targetCorpId)
  {
    if (targetCorpId <= 0L) {
      return true;
    }
    if (MK.service(IAccount.class).getCorpId() == targetCorpId) {
      return false;
    }
    return true;
  }
  
  /**
   * Reads only ContactService's cache. A miss gives an empty string and starts no fetch.
   */
  public static String getAuthedDomain(long targetCorpId)
  {
    String str = "";
    GrandLogin.CorpBriefInfo briefInfo = ContactService.getService().getCachedCorpBreifInfo(targetCorpId);
    if (briefInfo != null) {
      str = StringUtils.nullToEmpty(briefInfo.authedDomain);
    }
    return str;
  }
  
  /**
   * Same cache-only rule as getAuthedDomain, applied to corpCardUrl.
   */
  public static String getCorpCardUrl(long targetCorpId)
  {
    String str = "";
    GrandLogin.CorpBriefInfo briefInfo = ContactService.getService().getCachedCorpBreifInfo(targetCorpId);
    if (briefInfo != null) {
      str = StringUtils.nullToEmpty(briefInfo.corpCardUrl);
    }
    return str;
  }
  
  /**
   * Double-checked locking. It relies on instance being volatile so another thread never sees a
   * partly built engine. The first call runs the constructor, which also registers the login
   * listener.
   */
  public static EnterpriseManagerEngine getInstance()
  {
    if (instance == null) {
      synchronized (EnterpriseManagerEngine.class)
      {
        if (instance == null) {
          instance = new EnterpriseManagerEngine();
        }
      }
    }
    return instance;
  }
  
  /**
   * Admins and sub-admins count. A creator without an admin role does not, which differs from
   * isCurrentUserAdminOrCreator.
   */
  public static boolean isAdministrator()
  {
    boolean bool;
    if ((!MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) && (!MK.service(IAccount.class).isCurrentUserEnterpriseSubAdmin())) {
      bool = false;
    } else {
      bool = true;
    }
    return bool;
  }
  
  public static boolean isAnonymousMessageEnabled()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool;
    if (corpConfig != null) {
      bool = corpConfig.anonymousmsgOpen;
    } else {
      bool = false;
    }
    Logger2.d("EnterpriseManagerEngine", new Object[] { "isAnonymousMessageEnabled", Boolean.valueOf(bool) });
    return bool;
  }
  
  /**
   * True only when the user has a bound email, meaning bindEmailStatus 1, and domain equals the
   * authed domain cached for that user's corp. The authed domain comes from ContactService's cache
   * alone.
   */
  public static boolean isAuthedDomain(AccountCacheHelper cacheHelper, String domain)
  {
    boolean bool;
    if ((cacheHelper != null) && (hasBoundEmail(cacheHelper)) && (StringUtils.isEqual(domain, getAuthedDomain(AccountCacheHelper.getCorpIdOf(cacheHelper))))) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }
  
  /**
   * hasBind with bindType 1 counts as a bound corp mailbox. DebugFlag.specialTypeFlag can force
   * true whatever the config says.
   */
  public static boolean isBindCorpMail()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool = false;
    if ((corpConfig != null) && (corpConfig.hasBind) && (corpConfig.bindType == 1)) {
      bool = true;
    }
    if (DebugFlag.specialTypeFlag == DebugFlag.SpecialEnterpriseType.BindCorpMail.ordinal()) {
      bool = true;
    }
    return bool;
  }
  
  /**
   * hasBind with bindType 2. The same debug override applies through its own enum value.
   */
  public static boolean isBindCorpQYH()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool = false;
    if ((corpConfig != null) && (corpConfig.hasBind) && (corpConfig.bindType == 2)) {
      bool = true;
    }
    if (DebugFlag.specialTypeFlag == DebugFlag.SpecialEnterpriseType.BindCorpQYH.ordinal()) {
      bool = true;
    }
    return bool;
  }
  
  /**
   * chatRecordSaveOverride wins when non-null. Otherwise the answer is bOpenChatArchive, or false
   * without config.
   */
  public static boolean isChatRecordSaveEnable()
  {
    Boolean overrideValue = chatRecordSaveOverride;
    boolean bool;
    if (overrideValue == null)
    {
      Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
      if (corpConfig != null) {
        bool = corpConfig.bOpenChatArchive;
      } else {
        bool = false;
      }
    }
    else
    {
      bool = overrideValue.booleanValue();
    }
    return bool;
  }
  
  /**
   * Debug builds always return true. Other builds follow isOpenRoomWatermaking, which is false
   * without config.
   */
  public static boolean isChatWatermarkEnabled()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool3 = false;
    boolean bool2;
    if (corpConfig != null) {
      bool2 = corpConfig.isOpenRoomWatermaking;
    } else {
      bool2 = false;
    }
    boolean bool1 = bool2;
    if (AppConfig.isDebug) {
      bool1 = true;
    }
    if (bool1) {
      bool3 = true;
    }
    return bool3;
  }
  
  /**
   * True when the user is in a corp circle or a corp group. It is false for a null user or when no
   * profile exists, and both lookups are logged.
   */
  public static boolean isCircleCorpFriend(User targetUser)
  {
    boolean bool = false;
    if (targetUser == null) {
      return false;
    }
    if (MK.service(IAccount.class).isProfileExist())
    {
      boolean bool1 = CorpService.getService().IsExistInCircle(targetUser);
      boolean bool2 = CorpGroupService.getService().IsExistInGroup(targetUser);
      Logger2.d("EnterpriseManagerEngine", new Object[] { "isCircleCorpFriend()", Long.valueOf(targetUser.getRemoteId()), Boolean.valueOf(bool1), Boolean.valueOf(bool2) });
      if ((bool1) || (bool2)) {
        bool = true;
      }
      return bool;
    }
    return false;
  }
  
  /**
   * Any failure while reading the profile setting returns 0.
   */
  public static int isClickFinanalAgreement()
  {
    try
    {
      return ISetting.get().getProfileSetting().getValue(Common.cMDINTCLICKFINANCAILAGREETMENT).ivalue;
    }
    catch (Exception ex) {}
    return 0;
  }
  
  /**
   * Three conditions must all hold: replaceRedDot in the config, door2DoorRedPointDisabled unset,
   * and isInWhiteListToShowDoor2DoorService. Any one of them can turn the result off.
   */
  public static boolean isConfigDoor2DoorServiceReplaceRedPoint()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool3 = false;
    boolean bool1;
    if (corpConfig != null) {
      bool1 = corpConfig.replaceRedDot;
    } else {
      bool1 = false;
    }
    boolean bool2 = bool1;
    if (door2DoorRedPointDisabled) {
      bool2 = false;
    }
    Logger2.v("EnterpriseManagerEngine", new Object[] { "EnterpriseAppFragment.isConfigDoor2DoorServiceReplaceRedPoint", Boolean.valueOf(bool2) });
    if ((bool2) && (isInWhiteListToShowDoor2DoorService())) {
      bool1 = true;
    } else {
      bool1 = false;
    }
    bool2 = bool3;
    if (bool1) {
      bool2 = true;
    }
    return bool2;
  }
  
  /**
   * Debug builds always return true. Otherwise the answer is isContactWatermaking, or false
   * without config.
   */
  public static boolean isContactWatermarkEnabled()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool2 = false;
    boolean bool1;
    if (corpConfig != null) {
      bool1 = corpConfig.isContactWatermaking;
    } else {
      bool1 = false;
    }
    if ((AppConfig.isDebug) || (bool1)) {
      bool2 = true;
    }
    return bool2;
  }
  
  /**
   * After setConversationForceReceiptEntryVisible runs once, its value replaces roomReadReceipt
   * from then on, because that setter only ever stores non-null values.
   */
  public static boolean isConversationForceReceiptEntryVisible()
  {
    Boolean overrideValue = conversationForceReceiptOverride;
    boolean bool;
    if (overrideValue == null)
    {
      Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
      if (corpConfig != null) {
        bool = corpConfig.roomReadReceipt;
      } else {
        bool = false;
      }
    }
    else
    {
      bool = overrideValue.booleanValue();
    }
    return bool;
  }
  
  /**
   * corpAllowOutFriendOverride wins when non-null. Otherwise IsExternalFeatureEnabled decides.
   */
  public static boolean isCorpAllowOutFriend()
  {
    Boolean overrideValue = corpAllowOutFriendOverride;
    boolean bool;
    if (overrideValue == null) {
      bool = IsExternalFeatureEnabled();
    } else {
      bool = overrideValue.booleanValue();
    }
    return bool;
  }
  
  /**
   * A value that reads as a non-zero long, or "true" in any letter case, gives true. Any other
   * non-empty value gives false, and an empty value keeps paramBoolean. Example: "1" and "TRUE"
   * give true, "0" gives false, and "" gives the default.
   */
  public static boolean isCorpConfigOptionTrue(String paramString, boolean paramBoolean)
  {
    paramString = getCorpConfigOptionValue(paramString);
    if ((0L == ResourceUtils.toLongOrZero(paramString)) && (!StringUtils.equalsIgnoreCase(paramString, "true")))
    {
      if (!TextUtils.isEmpty(paramString)) {
        paramBoolean = false;
      }
    }
    else {
      paramBoolean = true;
    }
    return paramBoolean;
  }
  
  /**
   * Needs both the config and its adminConfig, and either missing gives false.
   */
  public static boolean isCorpDepartmentRoomOpened()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool1;
    if ((corpConfig != null) && (corpConfig.adminConfig != null)) {
      bool1 = corpConfig.adminConfig.bRoomOpen;
    } else {
      bool1 = false;
    }
    return bool1;
  }
  
  public static boolean isCorpVerified()
  {
    EnterpriseEntity enterpriseEntity = MK.service(IAccount.class).getCurrentEnterpriseEntity();
    if ((enterpriseEntity != null) && (enterpriseEntity.isCachedCorpStatTwo())) {
      return true;
    }
    return false;
  }
  
  /**
   * Corp id 0 gives false. The current corp uses the cached entity state. Other corps go through
   * isOutUserCorpInfoVerifyed, which may start a fetch and answer false until it lands.
   */
  public static boolean isCorpVerified(User targetUser)
  {
    if ((targetUser != null) && (targetUser.getInfo() != null))
    {
      long l = targetUser.getCorpId();
      if (l == 0L) {
        return false;
      }
      if (l == MK.service(IAccount.class).getCorpId()) {
        return isCorpVerified();
      }
      return isOutUserCorpInfoVerifyed(l);
    }
    return false;
  }
  
  /**
   * Defaults to true without config, so new members are treated as allowed until the config loads.
   */
  public static boolean isCurrentCorpAllowNewMember()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool;
    if (corpConfig != null) {
      bool = corpConfig.isAccepted;
    } else {
      bool = true;
    }
    return bool;
  }
  
  /**
   * Defaults to false without config.
   */
  public static boolean isCurrentCorpAuthLicence()
  {
    Corpinfo.CorpConfig localCorpConfig = getCurrentCorpInfo();
    boolean bool;
    if (localCorpConfig != null) {
      bool = localCorpConfig.bAuthedLicence;
    } else {
      bool = false;
    }
    return bool;
  }
  
  /**
   * Defaults to true without config, which getCorpGuideInitData depends on for its first wording.
   */
  public static boolean isCurrentCorpCreatedFromApp()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool;
    if (corpConfig != null) {
      bool = corpConfig.bCreateFromApp;
    } else {
      bool = true;
    }
    return bool;
  }
  
  public static boolean isCurrentCorpEducationIndustry()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool;
    if (corpConfig != null) {
      bool = corpConfig.bEducationIndustry;
    } else {
      bool = false;
    }
    return bool;
  }
  
  /**
   * Defaults to true without config, so joining is treated as needing verification until the
   * config loads.
   */
  public static boolean isCurrentCorpJoinNeedVerify()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool;
    if (corpConfig != null) {
      bool = corpConfig.joinNeedVerify;
    } else {
      bool = true;
    }
    return bool;
  }
  
  /**
   * Compares the current corp id with one fixed id. Unlike isCurrentEnterpriseTencent, it does not
   * check first that a profile exists.
   */
  public static boolean isCurrentCorpTencent()
  {
    boolean bool;
    if (getCurrentCorpId() == 1970325010981265L) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }
  
  /**
   * Compares corpConfig.id with 3, and a null config gives false.
   */
  public static boolean isCurrentEnterpriseAdmin()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool;
    if ((corpConfig != null) && (corpConfig.id == 3)) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }
  
  /**
   * Compares against the same fixed id as isCurrentCorpTencent, behind an isProfileExist guard.
   */
  public static boolean isCurrentEnterpriseTencent()
  {
    boolean bool2 = MK.service(IAccount.class).isProfileExist();
    boolean bool1 = false;
    if (bool2)
    {
      if (1970325010981265L == MK.service(IAccount.class).getCorpId()) {
        bool1 = true;
      }
      return bool1;
    }
    return false;
  }
  
  /**
   * A null user is treated like corp id 0 and so counts as external.
   */
  public static boolean isExternalContact(User targetUser)
  {
    if (targetUser != null) {
      return isOtherCorp(targetUser.getCorpId());
    }
    return isOtherCorp(0L);
  }
  
  public static boolean isExternalContactOpened()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    if (corpConfig != null) {
      return corpConfig.isOpenExternalContact;
    }
    return false;
  }
  
  /**
   * A field is open only when externalDisplayFields lists it. No config or no list closes every
   * field. Example: the list {1, 3} with fieldId 2 gives true, and with fieldId 3 gives false.
   */
  public static boolean isExternalFieldClosed(int fieldId)
  {
    if (getCurrentCorpInfo() != null)
    {
      int[] arrayOfInt = getCurrentCorpInfo().externalDisplayFields;
      if (arrayOfInt != null)
      {
        int j = arrayOfInt.length;
        for (int i = 0; i < j; i++) {
          if (arrayOfInt[i] == fieldId) {
            return false;
          }
        }
      }
    }
    return true;
  }
  
  /**
   * An ActivationStore flag on the current vid closes the entrance outright. Otherwise, when
   * logged in, bit 0x2 of entranceCloseFlag decides, and a logged-out profile gives false.
   * Example: flag value 3 closes both this entrance and the one checked by isVoipEntranceClose.
   * Any Throwable, including one from a null corp config, yields false.
   */
  public static boolean isFileTransferEntranceClose()
  {
    if (ActivationStore.isVidFlagged(IAccount.get().getVid())) {
      return true;
    }
    boolean bool;
    try
    {
      if (!MK.service(IAccount.class).isCurrentProfileLogin())
      {
        bool = false;
      }
      else
      {
        if ((getCurrentCorpInfo().entranceCloseFlag & 0x2) == 2) {
          bool = true;
        } else {
          bool = false;
        }
      }
    }
    catch (Throwable corpInfoError)
    {
      return false;
    }
    try
    {
      // Logging has its own try, so a logger failure cannot change the answer already computed.
      Logger2.v("EnterpriseManagerEngine", new Object[] { "EnterpriseManagerEngine.isFileTransferEntranceClose", Boolean.valueOf(bool) });
    }
    catch (Throwable logError) {}
    return bool;
  }
  
  /**
   * A flagged vid counts as a financial corp. Otherwise isFinancailCorp applies while logged in,
   * and any failure while reading gives false.
   */
  public static boolean isFinancialCorp()
  {
    if (ActivationStore.isVidFlagged(IAccount.get().getVid())) {
      return true;
    }
    boolean bool = false;
    try
    {
      if (MK.service(IAccount.class).isCurrentProfileLogin()) {
        bool = getCurrentCorpInfo().isFinancailCorp;
      }
    }
    catch (Throwable throwable)
    {
      bool = false;
    }
    return bool;
  }
  
  /**
   * When the corp is not verified for interflow, a dialog is shown and true is returned. Admins
   * get a positive button that opens the corp auth page, and other users get a dialog whose clicks
   * do nothing. A verified corp returns false without any dialog.
   */
  public static boolean isForbiddenToEnterDepartmentForNotCorpAuthed(final Activity hostActivity)
  {
    getInstance();
    if (!isVerifiedCorpForWechatInterflow())
    {
      if (IAccount.get().isCurrentUserEnterpriseAdmin()) {
        DialogHelper.showDialog(hostActivity, null, ResourceUtils.getString(2131824265), ResourceUtils.getString(2131825405), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialogInterface, int clickedButton)
          {
            if (clickedButton == -1) {
              EnterpriseManagerEngine.goCorpAuthH5Page(hostActivity);
            }
          }
        });
      } else {
        DialogHelper.showDialog(hostActivity, null, ResourceUtils.getString(2131824264), ResourceUtils.getString(2131823994), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener()
        {
          public void onClick(DialogInterface dialogInterface, int clickedButton) {}
        });
      }
      return true;
    }
    return false;
  }
  
  /**
   * Returns false when no profile exists, without asking ContactService.
   */
  public static boolean isFriend(long userVid)
  {
    if (MK.service(IAccount.class).isProfileExist()) {
      return ContactService.getService().IsContactAdded(userVid);
    }
    return false;
  }
  
  /**
   * Goes through AccountCacheHelper with the user's remote id, not through isFriend(long), so it
   * skips that method's profile guard.
   */
  public static boolean isFriend(User targetUser)
  {
    if ((targetUser != null) && (targetUser.getInfo() != null)) {
      return AccountCacheHelper.isFriend(targetUser.getInfo().remoteId);
    }
    return false;
  }
  
  /**
   * True only for one fixed corp id. The getMaskedCorpName overloads use it to replace the corp
   * name with a fixed string.
   */
  public static boolean isFromOthersWechatContact(long targetCorpId)
  {
    boolean bool;
    if (1970325098024145L == targetCorpId) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }
  
  /**
   * forceGroupRobot wins. Otherwise bOpenGroupRobot decides, and a null config gives false.
   */
  public static boolean isGroupRobotOpen()
  {
    if (AppConfig.forceGroupRobot) {
      return true;
    }
    if (getCurrentCorpInfo() == null) {
      return false;
    }
    return getCurrentCorpInfo().bOpenGroupRobot;
  }
  
  /**
   * Needs both replaceMyCustomerService == 1 and an admin, creator or sub-admin role. Both parts
   * are logged before they are combined.
   */
  public static boolean isInWhiteListToShowDoor2DoorService()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool1;
    if (corpConfig != null) {
      bool1 = corpConfig.replaceMyCustomerService == 1;
    } else {
      bool1 = false;
    }
    boolean bool2;
    if ((IAccount.get().isCurrentUserEnterpriseAdmin()) || (IAccount.get().isCurrentUserEnterpriseCreator()) || (IAccount.get().isCurrentUserEnterpriseSubAdmin())) {
      bool2 = true;
    } else {
      bool2 = false;
    }
    Logger2.v("EnterpriseManagerEngine", new Object[] { "EnterpriseAppFragment.isInWhiteListToShowDoor2DoorService", Boolean.valueOf(bool2), Boolean.valueOf(bool1) });
    boolean bool3;
    if ((bool1) && (bool2)) {
      bool3 = true;
    } else {
      bool3 = false;
    }
    return bool3;
  }
  
  /**
   * Reads the KEY_BOOL_OUT_CONTACT setting of the current profile. It returns false when no
   * profile exists.
   */
  public static boolean isMainEnterprise()
  {
    if (MK.service(IAccount.class).isProfileExist()) {
      return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getBool("KEY_BOOL_OUT_CONTACT");
    }
    return false;
  }
  
  /**
   * The corp option counts as on for "true" in any letter case or for "1". With a profile, the
   * native debug value then overrides it: positive forces true, negative forces false, and 0 keeps
   * the option. Example: option "1" with debug value -1 gives false.
   */
  public static boolean isMediaReceiptEnabled()
  {
    String str = ISetting.get().getCorpConfigOption("allow_receipt_for_media_message");
    boolean bool2 = StringUtils.equalsIgnoreCase(str, "true");
    int i = 0;
    boolean bool1;
    if ((!bool2) && (!StringUtils.equalsIgnoreCase(str, "1"))) {
      bool1 = false;
    } else {
      bool1 = true;
    }
    if (MK.service(IAccount.class).isProfileExist()) {
      i = Application.getInstance().nativeIsDebugMediaReceipt();
    }
    if (i != 0)
    {
      if (i > 0) {
        bool1 = true;
      } else {
        bool1 = false;
      }
    }
    return bool1;
  }
  
  /**
   * Follows isCorpFiltermode, and a null config gives false.
   */
  public static boolean isMobileSecurityMode()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool;
    if (corpConfig != null) {
      bool = corpConfig.isCorpFiltermode;
    } else {
      bool = false;
    }
    return bool;
  }
  
  /**
   * Any failure while reading the profile setting gives false.
   */
  public static boolean isNewPersonalMessageStateEnabled()
  {
    try
    {
      return ISetting.get().getProfileSetting().getValue(Common.cMDBOOLISOPENNEWRECEIPT).value;
    }
    catch (Exception ex) {}
    return false;
  }
  
  /**
   * An empty option counts as on, because the default passed is true. The result is logged only
   * when the corp id differs from the last one logged, and lastOpenWxRoomCorpId is updated at that
   * point. Repeated calls for one corp therefore log once until the corp changes.
   */
  public static boolean isOpenWxRoomColleagueInvitation()
  {
    boolean bool = isCorpConfigOptionTrue("is_open_wx_room_invite_colleague", true);
    if ((lastOpenWxRoomCorpId == null) || (MK.service(IAccount.class).getCorpId() != lastOpenWxRoomCorpId.longValue()))
    {
      Logger2.d("EnterpriseManagerEngine", new Object[] { "isOpenWxRoomColleagueInvitation ret", Boolean.valueOf(bool) });
      lastOpenWxRoomCorpId = Long.valueOf(MK.service(IAccount.class).getCorpId());
    }
    return bool;
  }
  
  public static boolean isOpenWxRoomInvite()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool;
    if (corpConfig != null) {
      bool = corpConfig.isOpenWxRoomInvite;
    } else {
      bool = false;
    }
    Logger2.d("EnterpriseManagerEngine", new Object[] { "isOpenWxRoomInvite", Boolean.valueOf(bool) });
    return bool;
  }
  
  /**
   * Order matters. Non-positive ids give false. The own corp uses the current config. The id
   * matched by isWechatCorp always counts as licensed. Any other corp uses its brief info. A miss
   * starts a fetch and reads the empty record's bAuthedLicence, false by protobuf default, until
   * the fetched data is cached.
   */
  public static boolean isOutUserCorpAuthLicence(long paramLong)
  {
    if (paramLong <= 0L) {
      return false;
    }
    if (isSelfCorp(paramLong)) {
      return isCurrentCorpAuthLicence();
    }
    if (isWechatCorp(paramLong)) {
      return true;
    }
    GrandLogin.CorpBriefInfo localCorpBriefInfo = getInstance().findBriefCorpInfo(paramLong, null);
    if (localCorpBriefInfo != null) {
      return localCorpBriefInfo.bAuthedLicence;
    }
    return false;
  }
  
  /**
   * A null helper gives false. Otherwise the check runs on the helper's corp id.
   */
  public static boolean isOutUserCorpAuthLicence(AccountCacheHelper paramAccountCacheHelper)
  {
    if (paramAccountCacheHelper == null) {
      return false;
    }
    return isOutUserCorpAuthLicence(paramAccountCacheHelper.getCorpId());
  }
  
  /**
   * Corp state 2 or 5 counts as verified. For the own corp, the cached entity answers when one
   * exists. With no entity, the lookup falls through to the brief info as for any other corp.
   */
  public static boolean isOutUserCorpInfoVerifyed(long targetCorpId)
  {
    if (targetCorpId <= 0L) {
      return false;
    }
    if (isSelfCorp(targetCorpId))
    {
      getInstance();
      EnterpriseEntity enterpriseEntity = getCurrentEnterpriseEntity();
      if (enterpriseEntity != null) {
        return (enterpriseEntity.getCachedCorpStat() == 2) || (enterpriseEntity.getCachedCorpStat() == 5);
      }
    }
    GrandLogin.CorpBriefInfo briefInfo = getInstance().findBriefCorpInfo(targetCorpId, null);
    if (briefInfo != null) {
      return (briefInfo.corpStat == 2) || (briefInfo.corpStat == 5);
    }
    return false;
  }
  
  /**
   * A missing user or missing info gives false. Otherwise the user's info corpid is checked.
   */
  public static boolean isOutUserCorpInfoVerifyed(User targetUser)
  {
    if ((targetUser != null) && (targetUser.getInfo() != null)) {
      return isOutUserCorpInfoVerifyed(targetUser.getInfo().corpid);
    }
    return false;
  }
  
  /**
   * modeBit is a bit index into halfAttr. For example, 3 tests mask 8. Values of 32 or more wrap,
   * because Java masks int shift counts.
   */
  public static boolean isProfileSecurityMode(int modeBit)
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool;
    if (corpConfig != null) {
      // hasFlag checks the bit mask 1 << modeBit against halfAttr.
      bool = ResourceUtils.hasFlag(corpConfig.halfAttr, 1 << modeBit);
    } else {
      bool = false;
    }
    return bool;
  }
  
  /**
   * Bit 2 of pstnFeatures decides, and a null config gives true. pstnDirectCallOverride replaces
   * either result. Example: pstnFeatures 3 has bit 2 set, so the answer is true without an
   * override.
   */
  public static boolean isPstnDirectCallEnabled()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool2;
    if (corpConfig != null) {
      bool2 = ResourceUtils.hasFlag(corpConfig.pstnFeatures, 2L);
    } else {
      bool2 = true;
    }
    boolean bool1 = bool2;
    if (pstnDirectCallOverride != null) {
      bool1 = pstnDirectCallOverride.booleanValue();
    }
    return bool1;
  }
  
  /**
   * A plain id comparison. Unlike isOtherCorp, it does not special-case non-positive ids.
   */
  public static boolean isSelfCorp(long targetCorpId)
  {
    boolean bool;
    if (MK.service(IAccount.class).getCorpId() == targetCorpId) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }
  
  /**
   * The folder shows when the circle root list holds at least one department. It is false when no
   * profile exists.
   */
  public static boolean isShowCircleCorpFolder()
  {
    boolean bool2 = MK.service(IAccount.class).isProfileExist();
    boolean bool1 = false;
    if (!bool2) {
      return false;
    }
    if (ResourceUtils.count(CorpService.getService().GetCircleRootDepartmentList()) > 0) {
      bool1 = true;
    }
    return bool1;
  }
  
  /**
   * Same rule as isShowCircleCorpFolder, applied to the cached group root list.
   */
  public static boolean isShowGroupCorpFolder()
  {
    boolean bool2 = MK.service(IAccount.class).isProfileExist();
    boolean bool1 = false;
    if (!bool2) {
      return false;
    }
    if (ResourceUtils.count(CorpGroupService.getService().GetCachedGroupRootList()) > 0) {
      bool1 = true;
    }
    return bool1;
  }
  
  /**
   * List 20 is consulted only when paramBoolean is set. List 5 is always consulted.
   */
  public static boolean isShowNewContact(boolean paramBoolean)
  {
    boolean bool2 = false;
    boolean bool3 = false;
    if (paramBoolean) {
      bool3 = ContactService.getService().HasContactList(20);
    }
    if ((bool3) || (ContactService.getService().HasContactList(5))) {
      bool2 = true;
    }
    return bool2;
  }
  
  /**
   * A non-null override wins. Otherwise the entry shows when force receipt is not supported and
   * the corp option client_show_new_receipt_debug is true.
   */
  public static boolean isShowNewMessageStateDebugEntry()
  {
    Boolean overrideValue = newMessageStateDebugOverride;
    boolean bool1;
    if (overrideValue == null)
    {
      if ((!isSupportForceContinuousReceipt()) && (isCorpOptionTrue("client_show_new_receipt_debug"))) {
        bool1 = true;
      } else {
        bool1 = false;
      }
    }
    else {
      bool1 = overrideValue.booleanValue();
    }
    return bool1;
  }
  
  /**
   * Starts from true, then turns off when force continuous receipt is supported or the
   * force-receipt entry is not visible. A non-null override replaces the whole computation.
   */
  public static boolean isShowOldMessageStateDebugEntry()
  {
    Boolean overrideValue = oldMessageStateDebugOverride;
    boolean bool = true;
    if (overrideValue == null)
    {
      if ((isSupportForceContinuousReceipt()) || (!isConversationForceReceiptEntryVisible())) {
        bool = false;
      }
    }
    else {
      bool = overrideValue.booleanValue();
    }
    return bool;
  }
  
  /**
   * The open-department folder shows whenever the department service does not limit the
   * organization display.
   */
  public static boolean isShowOpenDepartmentFolder()
  {
    return !DepartmentService.getDepartmentService().IsLimitDisplayOrganization();
  }
  
  /**
   * forceShow skips the friend-list check once the corp allows it.
   */
  public static boolean isShowOutFriend(boolean forceShow)
  {
    if (isCorpAllowOutFriend())
    {
      if (forceShow) {
        return true;
      }
      return hasFriendContactList();
    }
    return false;
  }
  
  public static boolean isShowOutFriendFolder()
  {
    return true;
  }
  
  public static boolean isShowSettingDebugEntry()
  {
    return isDebugMessageStateEntryShown();
  }
  
  public static boolean isShowWorkmate()
  {
    return false;
  }
  
  /**
   * Starts from the server flag continousReceipt, which the native debug value overrides. 1 forces
   * true, any other non-zero value forces false, and 0 keeps the server flag. Example: server true
   * with debug value 2 gives false.
   */
  public static boolean isSupportAttachmentContinuousReceipt()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool2;
    if (corpConfig != null) {
      bool2 = corpConfig.continousReceipt;
    } else {
      bool2 = false;
    }
    int i = Application.getInstance().nativeIsDebugContinusReceipt();
    boolean bool1 = bool2;
    if (i != 0) {
      if (1 == i) {
        bool1 = true;
      } else {
        bool1 = false;
      }
    }
    return bool1;
  }
  
  /**
   * Any failure while reading the profile setting gives false.
   */
  public static boolean isSupportAutoReceiptForCreateConversation()
  {
    try
    {
      return ISetting.get().getProfileSetting().getValue(Common.cMDBOOLAUTORECEIPTINNEWCONV).value;
    }
    catch (Exception ex) {}
    return false;
  }
  
  /**
   * Needs two things: read confirm must be open, and canShowMailDoc must be true. Read confirm
   * comes from the service, or from readConfirmOverride when that is set. A null service counts as
   * closed.
   */
  public static boolean isSupportDocConfirm(int confirmType)
  {
    boolean bool2 = true;
    boolean bool1;
    if (readConfirmOverride == null)
    {
      if ((ReadConfirmService.getService() != null) && (ReadConfirmService.getService().IsReadConfirmOpen(confirmType))) {
        bool1 = true;
      } else {
        bool1 = false;
      }
    }
    else {
      bool1 = readConfirmOverride.booleanValue();
    }
    if ((bool1) && (canShowMailDoc())) {
      bool1 = bool2;
    } else {
      bool1 = false;
    }
    return bool1;
  }
  
  public static boolean isSupportForceContinuousReceipt()
  {
    return isSupportForceContinuousReceipt(false);
  }
  
  /**
   * With paramBoolean true the answer is always true, although the config and the native value are
   * still read. Otherwise, a native value of 1 gives true, any other non-zero value gives false,
   * and 0 falls back to forceReceipt, which is false without config. Example: debug 0 with
   * forceReceipt true gives true.
   */
  public static boolean isSupportForceContinuousReceipt(boolean paramBoolean)
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool1;
    if (corpConfig != null) {
      bool1 = corpConfig.forceReceipt;
    } else {
      bool1 = false;
    }
    int i = Application.getInstance().nativeIsDebugForceReceipt();
    if (!paramBoolean)
    {
      // A non-zero debug value overrides the server flag
      if (i == 0)
      {
        if (!bool1) {
          return false;
        }
      }
      else if (1 != i) {
        return false;
      }
    }
    return true;
  }
  
  public static boolean isSupportMessageEditBarReceipt()
  {
    return false;
  }
  
  public static boolean isSupportMixContinuousReceipt()
  {
    // The mix mode follows the profile setting that isNewPersonalMessageStateEnabled reads and
    // setPersonalMessageStateEnabled writes.
    return isNewPersonalMessageStateEnabled();
  }
  
  /**
   * True for either of two fixed corp ids while a profile exists. isCurrentCorpTencent accepts
   * only the first of them.
   */
  public static boolean isTencent()
  {
    if (MK.service(IAccount.class).isProfileExist()) {
      return (1970325010981265L == MK.service(IAccount.class).getCorpId()) || (1970325066026650L == MK.service(IAccount.class).getCorpId());
    }
    return false;
  }
  
  /**
   * An empty option counts as off here, because isCorpOptionTrue passes false as the default.
   */
  public static boolean isTencentOnlyPstnAsContactEnable()
  {
    return isCorpOptionTrue("OnlyPstnAsContactEnable");
  }
  
  /**
   * In real server mode only isCorpVerify counts. Outside it, a corp that is both licensed and
   * verified also passes, and DebugFlag.verifiedWechatFlag, when set, replaces the answer before
   * the return. The log line is written only in real server mode.
   */
  public static boolean isVerifiedCorpForWechatInterflow()
  {
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    boolean bool2 = false;
    boolean bool1;
    if ((corpConfig != null) && (corpConfig.isCorpVerify)) {
      bool1 = true;
    } else if (!AppConfig.isRealServerMode()) {
      if ((!isCurrentCorpAuthLicence()) || (!isCorpVerified())) {
        bool1 = bool2;
      } else {
        bool1 = true;
      }
    } else {
      bool1 = false;
    }
    if (!AppConfig.isRealServerMode())
    {
      if (DebugFlag.verifiedWechatFlag != null) {
        bool1 = DebugFlag.verifiedWechatFlag.booleanValue();
      }
      return bool1;
    }
    Logger2.v("EnterpriseManagerEngine", new Object[] { "isVerifiedCorpForWechatInterflow", Boolean.valueOf(bool1) });
    return bool1;
  }
  
  /**
   * Same structure as isFileTransferEntranceClose, but tests bit 0x1. A failure while reading,
   * including one from a null config, gives false.
   */
  public static boolean isVoipEntranceClose()
  {
    if (ActivationStore.isVidFlagged(IAccount.get().getVid())) {
      return true;
    }
    boolean bool = false;
    int i;
    try
    {
      if (!MK.service(IAccount.class).isCurrentProfileLogin()) {
        return bool;
      }
      i = getCurrentCorpInfo().entranceCloseFlag;
    }
    catch (Throwable corpInfoError)
    {
      return false;
    }
    if ((i & 0x1) == 1) {
      bool = true;
    } else {
      bool = false;
    }
    try
    {
      // voipEntranceCloseCache only records the last answer, so the log line appears when the
      // answer changes rather than on every call.
      if ((voipEntranceCloseCache == null) || (voipEntranceCloseCache.booleanValue() != bool))
      {
        voipEntranceCloseCache = Boolean.valueOf(bool);
        Logger2.d("EnterpriseManagerEngine", new Object[] { "isVoipEntranceClose close", Boolean.valueOf(bool) });
      }
    }
    catch (Throwable logError) {}
    return bool;
  }
  
  /**
   * Matches one fixed corp id. isOutUserCorpAuthLicence treats that corp as licensed without a
   * lookup.
   */
  public static boolean isWechatCorp(long targetCorpId)
  {
    boolean bool;
    if (1970325134026788L == targetCorpId) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }
  
  /**
   * Enabled when either the contact app detail is open or the beta test is closed.
   */
  public static boolean isWechatInterflowEnabled()
  {
    boolean bool;
    if ((!canShowWechatContact()) && (!IMsg.get().isWechatBetaTestClosed())) {
      bool = false;
    } else {
      bool = true;
    }
    return bool;
  }
  
  /**
   * Appends one formatted entry per leader after the prefix. A missing config or an empty leader
   * list returns just the prefix.
   */
  public static String leaderItemDebugInfo()
  {
    String str2 = "leaderItemDebugInfo:";
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    String str1 = str2;
    if (corpConfig != null)
    {
      Corpinfo.LeaderItem[] arrayOfLeaderItem = corpConfig.leaderlist;
      str1 = str2;
      if (!ResourceUtils.isEmptyArray(arrayOfLeaderItem))
      {
        str1 = "leaderItemDebugInfo:";
        for (Corpinfo.LeaderItem leaderItem : arrayOfLeaderItem)
        {
          StringBuilder builder = new StringBuilder();
          builder.append(str1);
          builder.append(StringUtils.format(new Object[] { "leader vid:", Long.valueOf(leaderItem.id), "white vids:", ResourceUtils.toLongList(leaderItem.whitevid), "idtype", Integer.valueOf(leaderItem.idtype), "whitedepartid", ResourceUtils.toLongList(leaderItem.whitedepartid) }));
          str1 = builder.toString();
        }
      }
    }
    return str1;
  }
  
  /**
   * Returns only the prefix when the config or msgcontrollist is missing. Otherwise it adds the
   * vid and department id lists.
   */
  public static String messageControlDebugInfo()
  {
    String str2 = "messageControlDebugInfo:";
    Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
    String str1 = str2;
    if (corpConfig != null)
    {
      Corpinfo.MsgControlList msgControlList = corpConfig.msgcontrollist;
      str1 = str2;
      if (msgControlList != null)
      {
        StringBuilder builder = new StringBuilder();
        builder.append("messageControlDebugInfo:");
        builder.append(StringUtils.format(new Object[] { "vid", ResourceUtils.toLongList(msgControlList.vid), "departid", ResourceUtils.toLongList(msgControlList.departid) }));
        str1 = builder.toString();
      }
    }
    return str1;
  }
  
  /**
   * Checks user, info and extras in turn, each of which may be null. Only bindEmailStatus 1 counts
   * as bound.
   */
  public static boolean hasBoundEmail(AccountCacheHelper cacheHelper)
  {
    boolean bool = false;
    if ((cacheHelper != null) && (cacheHelper.mUser != null) && (cacheHelper.mUser.getInfo() != null) && (cacheHelper.mUser.getInfo().extras != null) && (cacheHelper.mUser.getInfo().extras.bindEmailStatus == 1)) {
      bool = true;
    }
    return bool;
  }
  
  /**
   * Missing info or extras count as not level 6, so such departments never add a parent entry.
   */
  private boolean isLevelSixDepartment(Department targetDepartment)
  {
    boolean bool = false;
    if ((targetDepartment != null) && (targetDepartment.getInfo() != null) && (targetDepartment.getInfo().extras != null))
    {
      if (targetDepartment.getInfo().extras.level == 6) {
        bool = true;
      }
      return bool;
    }
    return false;
  }
  
  public static void setAutoNotifyNonactivatedMember(boolean autoNotify)
  {
    Logger2.d("EnterpriseManagerEngine", new Object[] { "setAutoNotifyNonactivatedMember b", Boolean.valueOf(autoNotify) });
    ConfigService.getService().SetInviteAutoNotifyEnable(autoNotify);
  }
  
  /**
   * Failures while writing are swallowed, and the stored value is not read back.
   */
  public static void setClickFinanalAgreement(int paramInt)
  {
    try
    {
      Common.GlobalInt globalInt = new Common.GlobalInt();
      globalInt.ivalue = paramInt;
      ISetting.get().getProfileSetting().setValue(Common.cMDINTCLICKFINANCAILAGREETMENT, globalInt);
      return;
    }
    catch (Exception ex) {}
  }
  
  /**
   * Writes the override that isConversationForceReceiptEntryVisible prefers over the config, and
   * it stays in effect until the process ends.
   */
  public static void setConversationForceReceiptEntryVisible(boolean entryVisible)
  {
    conversationForceReceiptOverride = Boolean.valueOf(entryVisible);
  }
  
  /**
   * Reuses the stored GlobalBool when it can be read, so any other fields it carries are kept. A
   * read failure or a missing value starts from a new object, and write failures are dropped.
   */
  public static void setPersonalMessageStateEnabled(boolean stateEnabled)
  {
    Common.GlobalBool storedValue;
    try
    {
      storedValue = ISetting.get().getProfileSetting().getValue(Common.cMDBOOLISOPENNEWRECEIPT);
    }
    catch (Exception ex)
    {
      storedValue = null;
    }
    Common.GlobalBool globalBool = storedValue;
    if (storedValue == null) {
      globalBool = new Common.GlobalBool();
    }
    globalBool.value = stateEnabled;
    try
    {
      ISetting.get().getProfileSetting().setValue(Common.cMDBOOLISOPENNEWRECEIPT, globalBool);
      return;
    }
    catch (Exception saveError) {}
  }
  
  /**
   * Also stores the estimated server time, narrowed to int, as the debug receipt open timestamp.
   * Both writes share one try, so a failure in the first skips the second.
   */
  public static void setSupportAutoReceiptForCreateConversation(boolean autoReceipt)
  {
    try
    {
      Common.GlobalBool globalBool = new Common.GlobalBool();
      globalBool.value = autoReceipt;
      ISetting.get().getProfileSetting().setValue(Common.cMDBOOLAUTORECEIPTINNEWCONV, globalBool);
      Common.GlobalInt globalInt = new Common.GlobalInt();
      globalInt.ivalue = ((int)IConversation.get().estimateCurrentServerTime());
      Logger2.d("EnterpriseManagerEngine", new Object[] { "setSupportAutoReceiptForCreateConversation b", Boolean.valueOf(autoReceipt), "timestamp", Integer.valueOf(globalInt.ivalue) });
      ISetting.get().getProfileSetting().setValue(Common.cMDINTDEBUGRECEIPTOPENTIMESTAMP, globalInt);
      return;
    }
    catch (Exception ex) {}
  }
  
  /**
   * Same rule as isCorpVerified, applied to a given entity. A null entity gives false.
   */
  public static boolean isEnterpriseVerified(EnterpriseEntity corpEntity)
  {
    if ((corpEntity != null) && (corpEntity.isCachedCorpStatTwo())) {
      return true;
    }
    return false;
  }
  
  /**
   * Uses false as the default, so an empty option is off.
   */
  public static boolean isCorpOptionTrue(String optionKey)
  {
    return isCorpConfigOptionTrue(optionKey, false);
  }
  
  /**
   * An entity counts as admin here only when its own vid equals its creator vid. Admin roles held
   * by other users are not considered.
   */
  public static boolean isEnterpriseAdmin(EnterpriseEntity corpEntity)
  {
    if (corpEntity == null) {
      return false;
    }
    if (corpEntity.getCreatorVid() == corpEntity.getVid()) {
      return true;
    }
    Logger2.d("EnterpriseManagerEngine", new Object[] { "isEnterpriseAdmin():", Boolean.valueOf(false) });
    return false;
  }
  
  /**
   * Held in a field so onTPFEvent can remove a pending post of this same runnable before posting
   * it again.
   */
  private Runnable corpAppGroupRunnable;
  
  /**
   * Lookup order is the in-memory map, then the ContactService cache (which is copied into the
   * map), then an async fetch unless cacheOnly is set. On a miss this never returns null: it
   * returns an empty CorpBriefInfo, so callers test fields such as corpid instead of null. The
   * async fetch does not fill briefCorpInfoCache itself; it only posts a name-update event.
   */
  public GrandLogin.CorpBriefInfo getBriefCorpInfo(long targetCorpId, boolean cacheOnly, final CorpCallbacks.CorpInfoCallback corpInfoCallback)
  {
    // A cache hit calls corpInfoCallback synchronously, with all-zero arguments, before returning
    // the cached record.
    if (briefCorpInfoCache.get(Long.valueOf(targetCorpId)) != null)
    {
      if (corpInfoCallback != null) {
        corpInfoCallback.commonCallback(0, 0, 0, "", null);
      }
      return briefCorpInfoCache.get(Long.valueOf(targetCorpId));
    }
    GrandLogin.CorpBriefInfo briefInfo = ContactService.getService().getCachedCorpBreifInfo(targetCorpId);
    if (briefInfo != null)
    {
      briefCorpInfoCache.put(Long.valueOf(targetCorpId), briefInfo);
      if (corpInfoCallback != null) {
        corpInfoCallback.commonCallback(0, 0, 0, "", null);
      }
      return briefInfo;
    }
    if (!cacheOnly)
    {
      ContactService contactService = ContactService.getService();
      IGetCorpInfoListCallback listCallback = new IGetCorpInfoListCallback()
      {
        public void onResult(int resultCode, byte[] responseBytes)
        {
          // corpInfoCallback runs for failed responses too, with the same all-zero arguments as
          // for success, so the callback alone cannot tell the two apart.
          if ((resultCode == 0) && (responseBytes != null) && (responseBytes.length > 0)) {
            try
            {
              EventBusHelper.getInstance().post("event_topic_corp_name_update", 100, 0, 0, null);
            }
            catch (Throwable throwable)
            {
              Logger2.warn("EnterpriseManagerEngine", new Object[] { "GetCorpBriefInfoList ", throwable });
            }
          }
          if (corpInfoCallback != null) {
            corpInfoCallback.commonCallback(0, 0, 0, "", null);
          }
        }
      };
      contactService.GetCorpBriefInfoList(new long[] { targetCorpId }, listCallback);
    }
    return new GrandLogin.CorpBriefInfo();
  }
  
  /**
   * Unknown departments read as 0, so every flag test on them fails.
   */
  public int getDepartmentVisibilityForSubAdmin(long deptId)
  {
    return this.departmentPermissionMap.get(deptId, Integer.valueOf(0)).intValue();
  }
  
  /**
   * Same default-0 rule as for departments, applied to userPermissionMap.
   */
  private int getUserVisibilityForSubAdmin(long userId)
  {
    return this.userPermissionMap.get(userId, Integer.valueOf(0)).intValue();
  }
  
  /**
   * These nullable Boolean overrides work the same way: null leaves the matching method to compute
   * from corp config or services, and a non-null value replaces that result.
   */
  public static Boolean weappShortcutOverride;
  public static boolean defaultOnFlag1 = true;
  public static boolean defaultOnFlag2 = true;
  public static boolean defaultOnFlag3 = true;
  public static boolean defaultOffFlag = false;
  public static Boolean oldMessageStateDebugOverride;
  public static Boolean newMessageStateDebugOverride;
  /**
   * The last answer of isVoipEntranceClose, kept only to limit logging.
   */
  private static Boolean voipEntranceCloseCache;
  public static boolean door2DoorRedPointDisabled = false;
  public static Boolean readConfirmOverride;
  public static Boolean chatRecordSaveOverride;
  /**
   * volatile for the double-checked locking in getInstance.
   */
  private static volatile EnterpriseManagerEngine instance;
  /**
   * The corp id last logged by isOpenWxRoomColleagueInvitation.
   */
  private static Long lastOpenWxRoomCorpId;
  public static Boolean corpAllowOutFriendOverride;
  private static Boolean conversationForceReceiptOverride;
  public static Boolean generalNumberOverride;
  public static Boolean pstnDirectCallOverride;
  
  private EnterpriseEntity selectedApplyEnterpriseEntity = null;
  private List<EnterpriseEntity> enterpriseEntityList = null;
  private List<GrandLogin.RecommCorpVidInfo> recommCorpVidInfoList = null;
  private GrandLogin.VirtualRecommCorpVidInfo virtualRecommCorpVidInfo = null;
  private Common.IDCardInfo cachedIdCardInfo = null;
  /**
   * Fixed vids checked by isTencentExecutive with a linear scan.
   */
  private long[] tencentExecutiveVids = { 1688851418287877L, 1688851418267366L, 1688851418271701L, 1688851418272654L, 1688851418272767L, 1688851418277428L, 1688851418282570L, 1688851418283275L, 1688851418283342L, 1688851418293284L };
  /**
   * Per-id flags from the sub-admin queries. Bits 1, 2 and 4 are tested by the visibility methods,
   * and bit 2 means manageable. Entries accumulate across calls until clear() runs.
   */
  private LongSparseArray<Integer> userPermissionMap;
  private LongSparseArray<Integer> departmentPermissionMap;
  /**
   * User ids from the sub-admin tag list. getTagListForSubAdmin fills this set and clear() empties
   * it.
   */
  private Set<Long> tagManageableUserIds;
  private Invoice selectedInvoiceInfo = null;
  /**
   * Maps a department's remote id to its parent chain. The next map holds the parent recorded
   * before a level-6 department. cacheDepartmentParentChains fills both.
   */
  private Map<Long, List<Department>> logicUserDeptMap;
  private Map<Long, Department> logicUserParentDeptMap;
  /**
   * Engine-wide brief corp info keyed by corp id. It is filled from ContactService hits in
   * getBriefCorpInfo and from refreshCorpBriefInfoList, and nothing here removes entries.
   */
  private HashMap<Long, GrandLogin.CorpBriefInfo> briefCorpInfoCache = new HashMap<Long, GrandLogin.CorpBriefInfo>();
  /**
   * Bound to the main looper, so runnables posted through it run on the main thread.
   */
  private Handler mHandler;
  private ApplicationItem selectedApplyMemberEntity = null;
  
  /**
   * Runs once, from getInstance. logSupportFlags reads corp config and native debug values while
   * the engine is constructed. The listener is registered last, after mHandler and
   * corpAppGroupRunnable, which onTPFEvent uses, are set.
   */
  private EnterpriseManagerEngine()
  {
    this.logicUserDeptMap = new HashMap<Long, List<Department>>();
    this.logicUserParentDeptMap = new HashMap<Long, Department>();
    logSupportFlags();
    this.corpAppGroupRunnable = new Runnable()
    {
      public void run()
      {
        Logger2.d("EnterpriseManagerEngine", new Object[] { "mGetCorpAppRunnable" });
        IOpenApi.get().getCorpAppGroupList((com.tencent.wework.common.model.OpenApiEngineKey.AppListCallbackKey) null);
      }
    };
    this.mHandler = new Handler(Looper.getMainLooper());
    this.userPermissionMap = new LongSparseArray<Integer>();
    this.departmentPermissionMap = new LongSparseArray<Integer>();
    this.tagManageableUserIds = new HashSet<Long>();
    ResourceUtils.getEventCenter().registerListener(this, new String[] { "wework.login.event" });
  }
  
  /**
   * Asks the service only for a sub-admin with a profile and a non-empty id list. In every other
   * case permissionCallback gets 1 and a new empty map after 5 ms. On the service path, results
   * are stored only when permissionCallback is non-null. The callback then receives the engine's
   * own map, which still holds entries from earlier calls.
   */
  public void GetDepartmentPermissionForSubAdmin(Collection<Long> deptIds, final SubAdminPermissionManager.PermissionCallback permissionCallback)
  {
    Logger2.d("EnterpriseManagerEngine", new Object[] { "GetDepartmentPermissionForSubAdmin departmentIds size", Integer.valueOf(ResourceUtils.size(deptIds)), ResourceUtils.getSubList(ResourceUtils.copyAsList(deptIds), 3), "isCurrentUserEnterpriseSubAdmin", Boolean.valueOf(MK.service(IAccount.class).isCurrentUserEnterpriseSubAdmin()) });
    if ((!ResourceUtils.isEmpty(deptIds)) && (ProfileHelper.isProfileExist()) && (MK.service(IAccount.class).isCurrentUserEnterpriseSubAdmin()))
    {
      DepartmentService.getDepartmentService().GetDepartmentArchManageForSubManager(ResourceUtils.toLongArray(deptIds), new ITwoDimenLongArrayCallback()
      {
        public void onResult(final int resultCode, long[][] permissionRows)
        {
          if (permissionCallback != null)
          {
            if (permissionRows != null)
            {
              int j = permissionRows.length;
              for (int i = 0; i < j; i++)
              {
                long[] arrayOfLong = permissionRows[i];
                // Each row is [departmentId, flags], and rows shorter than two are skipped.
                // Example: the row {42, 3} stores flags 3 for department 42, which makes it both
                // visible and manageable.
                if (ResourceUtils.lengthOf(arrayOfLong) > 1) {
                  EnterpriseManagerEngine.this.departmentPermissionMap.put(arrayOfLong[0], Integer.valueOf((int)arrayOfLong[1]));
                }
              }
            }
            ThreadUtil.postDelayed(new Runnable()
            {
              public void run()
              {
                Logger2.d("EnterpriseManagerEngine", new Object[] { "GetDepartmentPermissionForSubAdmin onResult data size", Integer.valueOf(EnterpriseManagerEngine.this.departmentPermissionMap.size()) });
                permissionCallback.onResult(resultCode, EnterpriseManagerEngine.this.departmentPermissionMap);
              }
            }, 5L);
          }
        }
      });
      return;
    }
    if (permissionCallback != null) {
      ThreadUtil.postDelayed(new Runnable()
      {
        public void run()
        {
          permissionCallback.onResult(1, new LongSparseArray<Integer>());
        }
      }, 5L);
    }
  }
  
  /**
   * Parses the response as MailBusiCardOpResp. A parse failure prints the stack trace and passes
   * null along with the original resultCode.
   */
  public void OperateMailBusinessCard(int opType, final IOperateMailBusinessCardCallback cardCallback)
  {
    DepartmentService.getDepartmentService().OperateMailBusinessCard(opType, new ICommonResultDataCallback()
    {
      public void onResult(int resultCode, byte[] responseBytes)
      {
        Common.MailBusiCardOpResp cardOpResp;
        try
        {
          cardOpResp = Common.MailBusiCardOpResp.parseFrom(responseBytes);
        }
        catch (InvalidProtocolBufferNanoException parseException)
        {
          parseException.printStackTrace();
          cardOpResp = null;
        }
        if (cardCallback != null) {
          cardCallback.onResult(resultCode, cardOpResp);
        }
      }
    });
  }
  
  /**
   * Always allows the async fetch on a miss, because cacheOnly is passed as false.
   */
  public GrandLogin.CorpBriefInfo findBriefCorpInfo(long targetCorpId, CorpCallbacks.CorpInfoCallback corpInfoCallback)
  {
    return getBriefCorpInfo(targetCorpId, false, corpInfoCallback);
  }
  
  public void setVirtualRecommCorpVidInfo(GrandLogin.VirtualRecommCorpVidInfo virtualVidInfo)
  {
    this.virtualRecommCorpVidInfo = virtualVidInfo;
  }
  
  /**
   * Posts the register report to the main thread one second later.
   */
  public void asyncGDTSpaReport()
  {
    this.mHandler.postDelayed(new Runnable()
    {
      public void run()
      {
        GdtSpaReportHelper.reportRegister();
      }
    }, 1000L);
  }
  
  /**
   * Posts the report to the main thread one second later, like asyncGDTSpaReport.
   */
  public void asyncYYBOcpaReport()
  {
    this.mHandler.postDelayed(new Runnable()
    {
      public void run()
      {
        YybOcpaReporter.reportOcpa();
      }
    }, 1000L);
  }
  
  /**
   * Called from the constructor. Both flags read corp config and native debug values at that
   * moment.
   */
  public void logSupportFlags()
  {
    Logger2.d("EnterpriseManagerEngine", new Object[] { "debugLog", "isSupportAttachmentContinuousReceipt", Boolean.valueOf(isSupportAttachmentContinuousReceipt()), "isSupportForceContinuousReceipt", Boolean.valueOf(isSupportForceContinuousReceipt()) });
  }
  
  /**
   * Returns the real name of the first enterprise whose vid is positive and whose real name is
   * non-empty. It returns an empty string when none qualifies or the list is empty.
   */
  public String getRealnameFromEnterpriseList()
  {
    List<EnterpriseEntity> enterpriseList = MK.service(IAccount.class).getMyEnterpriseList();
    String str = "";
    String realName = str;
    if (!ResourceUtils.isEmpty(enterpriseList))
    {
      Iterator<EnterpriseEntity> entityIterator = enterpriseList.iterator();
      EnterpriseEntity enterpriseEntity = null;
      do
      {
        realName = str;
        if (!entityIterator.hasNext()) {
          break;
        }
        enterpriseEntity = entityIterator.next();
        realName = str;
      } while ((enterpriseEntity.getVid() <= 0L) || (StringUtils.isEmptyString(enterpriseEntity.getRealName())));
      // After the loop, enterpriseEntity is the last entity examined, and this test tells a match
      // apart from an exhausted list. Example: for [unnamed, named], the loop stops at the second
      // entity with no next element, and the second half of the test accepts it.
      if (entityIterator.hasNext() || ((enterpriseEntity.getVid() > 0L) && (!StringUtils.isEmptyString(enterpriseEntity.getRealName())))) {
        realName = enterpriseEntity.getRealName();
      }
    }
    Logger2.d("EnterpriseManagerEngine", new Object[] { "getRealnameFromEnterpriseListOnLogin()", realName });
    return realName;
  }
  
  public ApplicationItem getSelectedApplyMemberEntity()
  {
    return this.selectedApplyMemberEntity;
  }
  
  public List<EnterpriseEntity> getEnterpriseEntityList()
  {
    return this.enterpriseEntityList;
  }
  
  public List<GrandLogin.RecommCorpVidInfo> getRecommCorpVidInfoList()
  {
    return this.recommCorpVidInfoList;
  }
  
  public GrandLogin.VirtualRecommCorpVidInfo getVirtualRecommCorpVidInfo()
  {
    return this.virtualRecommCorpVidInfo;
  }
  
  /**
   * Empties only the sub-admin permission data. The brief corp cache, the department maps and the
   * selections stay as they are.
   */
  public void clear()
  {
    this.userPermissionMap.clear();
    this.departmentPermissionMap.clear();
    this.tagManageableUserIds.clear();
  }
  
  /**
   * Compares the entity's corp id with the same fixed id as isCurrentCorpTencent. A null entity
   * gives false.
   */
  public boolean isTencentCorpEntity(EnterpriseEntity corpEntity)
  {
    if ((corpEntity != null) && (1970325010981265L == corpEntity.getCorpid())) {
      return true;
    }
    return false;
  }
  
  public void setSelectedInvoiceInfo(Invoice invoice)
  {
    this.selectedInvoiceInfo = invoice;
  }
  
  public void setEnterpriseEntityList(List<EnterpriseEntity> entityList)
  {
    this.enterpriseEntityList = entityList;
  }
  
  public void setRecommCorpVidInfoList(List<GrandLogin.RecommCorpVidInfo> vidInfoList)
  {
    this.recommCorpVidInfoList = vidInfoList;
  }
  
  public GrandLogin.CorpBriefInfo getBriefCorpInfo(long targetCorpId)
  {
    return findBriefCorpInfo(targetCorpId, null);
  }
  
  public Common.IDCardInfo getCachededIdCardInfo()
  {
    return this.cachedIdCardInfo;
  }
  
  /**
   * Returns the display name of the circle root department whose circleId matches. It returns an
   * empty string when none matches or no profile exists.
   */
  public String getCircleCorpNameByCircleId(long targetCircleId)
  {
    if (!MK.service(IAccount.class).isProfileExist()) {
      return "";
    }
    Department[] arrayOfDepartment = CorpService.getService().GetCircleRootDepartmentList();
    if (ResourceUtils.count(arrayOfDepartment) > 0)
    {
      int j = arrayOfDepartment.length;
      for (int i = 0; i < j; i++)
      {
        Department dept = arrayOfDepartment[i];
        if (dept.getInfo().circleId == targetCircleId) {
          return IContact.get().getDepartmentDisplayName(dept);
        }
      }
    }
    return "";
  }
  
  /**
   * Goes through findBriefCorpInfo, so a miss starts a fetch and returns an empty record for now.
   */
  public GrandLogin.CorpBriefInfo getCurrentBriefCorpInfo()
  {
    return getBriefCorpInfo(MK.service(IAccount.class).getCorpId());
  }
  
  /**
   * Departments without extras are skipped while matching groupId. With no match, or no profile,
   * the result is an empty string.
   */
  public String getGroupCorpNameByGroupId(long targetGroupId)
  {
    if (!MK.service(IAccount.class).isProfileExist()) {
      return "";
    }
    Department[] arrayOfDepartment = CorpGroupService.getService().GetCachedGroupRootList();
    if (ResourceUtils.count(arrayOfDepartment) > 0)
    {
      int j = arrayOfDepartment.length;
      for (int i = 0; i < j; i++)
      {
        Department dept = arrayOfDepartment[i];
        if ((dept.getInfo().extras != null) && (dept.getInfo().extras.groupId == targetGroupId)) {
          return IContact.get().getDepartmentDisplayName(dept);
        }
      }
    }
    return "";
  }
  
  /**
   * An empty map or forceReload starts a reload, but the reload is asynchronous. The returned map
   * is the current one, which may still be empty on this call.
   */
  public Map<Long, List<Department>> getLogicUserDeptMapCache(boolean forceReload)
  {
    Map<Long, List<Department>> deptMap = this.logicUserDeptMap;
    if ((deptMap == null) || (deptMap.isEmpty()) || (forceReload)) {
      preloadTencentPartnerUserDualDept();
    }
    return this.logicUserDeptMap;
  }
  
  public Map<Long, Department> getLogicUserParentDeptMapCache(boolean forceReload)
  {
    Map<Long, Department> parentDeptMap = this.logicUserParentDeptMap;
    // Same reload rule as getLogicUserDeptMapCache. The reload fills both maps, and this call
    // returns the current parent map, which may still be empty.
    if ((parentDeptMap == null) || (parentDeptMap.isEmpty()) || (forceReload)) {
      preloadTencentPartnerUserDualDept();
    }
    return this.logicUserParentDeptMap;
  }
  
  public EnterpriseEntity getSelectedApplyEnterpriseEntity()
  {
    return this.selectedApplyEnterpriseEntity;
  }
  
  public Invoice getSelectedInvoiceInfo()
  {
    return this.selectedInvoiceInfo;
  }
  
  /**
   * Asks the service only for a sub-admin with a profile, and everyone else gets 1 after 5 ms.
   * Returned user ids are added to tagManageableUserIds whatever resultCode is, and only clear()
   * empties the set.
   */
  public void getTagListForSubAdmin(final ICommonResultCallback resultCallback)
  {
    if ((ProfileHelper.isProfileExist()) && (IAccount.get().isCurrentUserEnterpriseSubAdmin()))
    {
      Logger2.d("EnterpriseManagerEngine", new Object[] { "getTagListForSubAdmin" });
      DepartmentService.getDepartmentService().GetTagListForSubManager(new IGetUserIdsCallback()
      {
        public void onResult(final int resultCode, long[] tagUserIds, String paramAnonymousString)
        {
          Logger2.d("EnterpriseManagerEngine", new Object[] { "getTagListForSubAdmin onResult errorCode", Integer.valueOf(resultCode), "user id size", Integer.valueOf(ResourceUtils.lengthOf(tagUserIds)) });
          EnterpriseManagerEngine.this.tagManageableUserIds.addAll(ResourceUtils.toLongList(tagUserIds));
          if (resultCallback != null) {
            ThreadUtil.postDelayed(new Runnable()
            {
              public void run()
              {
                resultCallback.onResult(resultCode);
              }
            }, 5L);
          }
        }
      });
      return;
    }
    if (resultCallback != null) {
      ThreadUtil.postDelayed(new Runnable()
      {
        public void run()
        {
          resultCallback.onResult(1);
        }
      }, 5L);
    }
  }
  
  /**
   * Same shape as GetDepartmentPermissionForSubAdmin, keyed by user id in userPermissionMap. Rows
   * are [userId, flags], storage happens only when a callback is given, and the callback receives
   * the engine's own map.
   */
  public void getUserPermissionForSubAdmin(Collection<User> targetUsers, final SubAdminPermissionManager.PermissionCallback permissionCallback)
  {
    Logger2.d("EnterpriseManagerEngine", new Object[] { "getUserPermissionForSubAdmin userIds size", Integer.valueOf(ResourceUtils.size(targetUsers)) });
    if ((!ResourceUtils.isEmpty(targetUsers)) && (ProfileHelper.isProfileExist()) && (IAccount.get().isCurrentUserEnterpriseSubAdmin()))
    {
      DepartmentService.getDepartmentService().UserCanManageForSubManager(ResourceUtils.copyAsList(targetUsers).toArray(new User[ResourceUtils.size(targetUsers)]), new ITwoDimenLongArrayCallback()
      {
        public void onResult(final int resultCode, long[][] permissionRows)
        {
          if (permissionCallback != null)
          {
            if (permissionRows != null)
            {
              int j = permissionRows.length;
              for (int i = 0; i < j; i++)
              {
                long[] arrayOfLong = permissionRows[i];
                if (ResourceUtils.lengthOf(arrayOfLong) > 1) {
                  EnterpriseManagerEngine.this.userPermissionMap.put(arrayOfLong[0], Integer.valueOf((int)arrayOfLong[1]));
                }
              }
            }
            ThreadUtil.postDelayed(new Runnable()
            {
              public void run()
              {
                Logger2.d("EnterpriseManagerEngine", new Object[] { "getUserPermissionForSubAdmin onResult data size", Integer.valueOf(EnterpriseManagerEngine.this.userPermissionMap.size()) });
                permissionCallback.onResult(resultCode, EnterpriseManagerEngine.this.userPermissionMap);
              }
            }, 5L);
          }
        }
      });
      return;
    }
    if (permissionCallback != null) {
      ThreadUtil.postDelayed(new Runnable()
      {
        public void run()
        {
          permissionCallback.onResult(1, new LongSparseArray<Integer>());
        }
      }, 5L);
    }
  }
  
  /**
   * Bit 1 or bit 2 grants authorization, but bit 4 alone does not. Example: flags 4 gives false
   * here and true in isDepartmentVisibleForSubAdmin.
   */
  public boolean hasAuthorizationForSubAdmin(long deptId)
  {
    long l = getDepartmentVisibilityForSubAdmin(deptId);
    if ((!ResourceUtils.hasFlag(l, 1L)) && (!ResourceUtils.hasFlag(l, 2L))) {
      return false;
    }
    return true;
  }
  
  /**
   * Follows AppConfig.externalJobEnabled alone and does not read the corp config.
   */
  public boolean isCurrentCorpEnableExternJob()
  {
    if (AppConfig.externalJobEnabled) {
      return true;
    }
    return false;
  }
  
  /**
   * generalNumberOverride replaces the computed value when non-null.
   */
  public boolean isCurrentCorpGeneralNumberEnabled()
  {
    boolean bool2 = isGeneralNumberEnabled(MK.service(IAccount.class).getCorpId());
    Boolean overrideValue = generalNumberOverride;
    boolean bool1 = bool2;
    if (overrideValue != null) {
      bool1 = overrideValue.booleanValue();
    }
    return bool1;
  }
  
  public boolean isDepartmentManagableForSubAdmin(long deptId)
  {
    return ResourceUtils.hasFlag(getDepartmentVisibilityForSubAdmin(deptId), 2L);
  }
  
  /**
   * Any of bits 1, 4 or 2 makes the department visible. Example: flags 2 fails the first test and
   * passes through isDepartmentManagableForSubAdmin.
   */
  public boolean isDepartmentVisibleForSubAdmin(long deptId)
  {
    long l = getDepartmentVisibilityForSubAdmin(deptId);
    if ((!ResourceUtils.hasFlag(l, 1L)) && (!ResourceUtils.hasFlag(l, 4L)))
    {
      if (isDepartmentManagableForSubAdmin(deptId)) {
        return true;
      }
      return false;
    }
    return true;
  }
  
  /**
   * For the own corp, bit 1 of pstnFeatures in the current config decides, and a null config gives
   * false. For other corps, bit 1 of pstnOfficephoneState in the brief info decides. On a miss
   * that is the empty record, so the answer is false while a fetch runs.
   */
  public boolean isGeneralNumberEnabled(long targetCorpId)
  {
    if (MK.service(IAccount.class).getCorpId() == targetCorpId)
    {
      Corpinfo.CorpConfig corpConfig = getCurrentCorpInfo();
      if (corpConfig != null) {
        return ResourceUtils.hasFlag(corpConfig.pstnFeatures, 1L);
      }
    }
    else
    {
      GrandLogin.CorpBriefInfo briefInfo = getBriefCorpInfo(targetCorpId);
      if (briefInfo != null) {
        return ResourceUtils.hasFlag(briefInfo.pstnOfficephoneState, 1L);
      }
    }
    return false;
  }
  
  public boolean isShowPartnerFolder()
  {
    if (isTencent()) {
      return true;
    }
    return false;
  }
  
  /**
   * Only ids collected by getTagListForSubAdmin count, so the answer is false before that call's
   * result arrives.
   */
  public boolean isTagManagableForSubAdmin(long userId)
  {
    return this.tagManageableUserIds.contains(Long.valueOf(userId));
  }
  
  public boolean isTencentExecutive(long userVid)
  {
    long[] arrayOfLong = this.tencentExecutiveVids;
    if (arrayOfLong == null) {
      return false;
    }
    int j = arrayOfLong.length;
    for (int i = 0; i < j; i++) {
      if (arrayOfLong[i] == userVid) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Bit 2 of the stored user flags decides. Unknown users read as 0 and so are not manageable.
   */
  public boolean isUserManagableForSubAdmin(long userId)
  {
    return ResourceUtils.hasFlag(getUserVisibilityForSubAdmin(userId), 2L);
  }
  
  /**
   * Acts only on the login event with paramInt1 1. Removing the pending runnable before posting
   * debounces it: several such events within 1200 ms lead to one corp app group fetch, 1200 ms
   * after the last event.
   */
  public void onTPFEvent(String eventName, int paramInt1, int paramInt2, int paramInt3, Object paramObject)
  {
    if (TextUtils.equals(eventName, "wework.login.event"))
    {
      if (paramInt1 != 1) {
        return;
      }
      this.mHandler.removeCallbacks(this.corpAppGroupRunnable);
      this.mHandler.postDelayed(this.corpAppGroupRunnable, 1200L);
    }
  }
  
  /**
   * Does nothing when there is no login user. On success the user's dual departments go to
   * cacheDepartmentParentChains. Failures are only logged and leave both maps as they were.
   */
  public void preloadTencentPartnerUserDualDept()
  {
    final User loginUser = MK.service(IAccount.class).getLoginUser();
    if (loginUser == null) {
      return;
    }
    Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().GetUserDualDepartments(loginUser, new IGetChildDepartmentsCallback()
    {
      public void onResult(int resultCode, Department[] departments)
      {
        if (resultCode == 0)
        {
          EnterpriseManagerEngine.this.cacheDepartmentParentChains(departments, null, null);
          return;
        }
        Logger2.d("EnterpriseManagerEngine", new Object[] { "preloadTencentPartnerUserDualDept GetUserDepartments back", Integer.valueOf(resultCode), Long.valueOf(loginUser.getRemoteId()) });
      }
    });
  }
  
  /**
   * Unlike the fetch in getBriefCorpInfo, this parses the response as CorpInfoList and stores
   * every returned corp in briefCorpInfoCache under that corp's own corpid. corpListCallback
   * always receives the raw resultCode and bytes afterwards, whether parsing worked or not.
   */
  public void refreshCorpBriefInfoList(long targetCorpId, final IGetCorpInfoListCallback corpListCallback)
  {
    ContactService contactService = ContactService.getService();
    long[] arrayOfLong = { targetCorpId };
    IGetCorpInfoListCallback listCallback = new IGetCorpInfoListCallback()
    {
      public void onResult(int resultCode, byte[] responseBytes)
      {
        int i;
        if (responseBytes == null) {
          i = 0;
        } else {
          i = responseBytes.length;
        }
        Logger2.d("EnterpriseManagerEngine", new Object[] { "RefreshCorpBriefInfoList errorCode: ", Integer.valueOf(resultCode), " infoList size: ", Integer.valueOf(i) });
        // A parse failure leaves corpInfoList null, so nothing is cached, but the update
        // event is still posted.
        if ((resultCode == 0) && (responseBytes != null)) {
          try
          {
            GrandLogin.CorpInfoList corpInfoList = null;
            try
            {
              corpInfoList = GrandLogin.CorpInfoList.parseFrom(responseBytes);
            }
            catch (Exception ex)
            {
              Logger2.warn("EnterpriseManagerEngine", new Object[] { "CorpInfoList.parseFrom", ex.getMessage() });
            }
            if ((corpInfoList != null) && (corpInfoList.corps != null))
            {
              GrandLogin.CorpBriefInfo[] arrayOfCorpBriefInfo = corpInfoList.corps;
              int j = arrayOfCorpBriefInfo.length;
              for (int k = 0; k < j; k++)
              {
                GrandLogin.CorpBriefInfo briefInfo = arrayOfCorpBriefInfo[k];
                EnterpriseManagerEngine.this.briefCorpInfoCache.put(Long.valueOf(briefInfo.corpid), briefInfo);
              }
            }
            EventBusHelper.getInstance().post("event_topic_corp_name_update", 100, 0, 0, null);
          }
          catch (Throwable throwable)
          {
            Logger2.warn("EnterpriseManagerEngine", new Object[] { "RefreshCorpBriefInfoList ", throwable });
          }
        }
        if (corpListCallback != null) {
          corpListCallback.onResult(resultCode, responseBytes);
        }
      }
    };
    contactService.RefreshCorpBriefInfoList(arrayOfLong, listCallback);
  }
  
  public void setCachededIdCardInfo(Common.IDCardInfo idCardInfo)
  {
    this.cachedIdCardInfo = idCardInfo;
  }
  
  public void setSelectedApplyEnterpriseEntity(EnterpriseEntity corpEntity)
  {
    this.selectedApplyEnterpriseEntity = corpEntity;
  }
  
  public void setSelectedApplyMemberEntity(ApplicationItem applyMemberEntity)
  {
    this.selectedApplyMemberEntity = applyMemberEntity;
  }
  
  /**
   * Syncs contact list type 4, the list hasFriendContactList checks. It returns false when no
   * profile exists.
   */
  public boolean syncFriendContactList()
  {
    if (MK.service(IAccount.class).isProfileExist()) {
      return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetContactService().SyncContactList(4);
    }
    return false;
  }
  
  /**
   * An empty id array calls back at once. Each id is checked through getBriefCorpInfo, and a miss
   * there also starts that method's own single-id fetch. Ids whose record has corpid 0 or below,
   * as the empty placeholder does, are then batched into one request here.
   */
  public void updateBriefCorpInfo(long[] targetCorpIds, final CorpCallbacks.CorpInfoCallback corpInfoCallback)
  {
    if (ResourceUtils.isEmptyLongArray(targetCorpIds))
    {
      if (corpInfoCallback != null) {
        corpInfoCallback.commonCallback(0, 0, 0, "", null);
      }
      return;
    }
    Set<Long> corpIdsToFetch = new HashSet<Long>();
    corpIdsToFetch.iterator();
    int i = 0;
    while (i < targetCorpIds.length)
    {
      long l = targetCorpIds[i];
      GrandLogin.CorpBriefInfo briefInfo = getBriefCorpInfo(l);
      if ((briefInfo == null) || (briefInfo.corpid <= 0L)) {
        corpIdsToFetch.add(Long.valueOf(l));
      }
      i += 1;
    }
    // When every id is already cached, no request is made and corpInfoCallback is called
    // at once.
    if ((corpIdsToFetch.isEmpty()) && (corpInfoCallback != null)) {
      corpInfoCallback.commonCallback(0, 0, 0, "", null);
    }
    // Success only posts the name-update event, and nothing here parses the response. The callback
    // gets the same all-zero arguments on failure too.
    if (!corpIdsToFetch.isEmpty()) {
      ContactService.getService().GetCorpBriefInfoList(Longs.toArray(corpIdsToFetch), new IGetCorpInfoListCallback()
      {
        public void onResult(int resultCode, byte[] responseBytes)
        {
          if ((resultCode == 0) && (responseBytes != null)) {
            try
            {
              EventBusHelper.getInstance().post("event_topic_corp_name_update", 100, 0, 0, null);
            }
            catch (Throwable throwable)
            {
              Logger2.warn("EnterpriseManagerEngine", new Object[] { "updateBriefCorpInfo ", throwable });
            }
          }
          if (corpInfoCallback != null) {
            corpInfoCallback.commonCallback(0, 0, 0, "", null);
          }
        }
      });
    }
  }

    /**
     * The enterprise service (IEnterpriseMgr) as this class, EnterpriseService and EnterpriseUtils carry
     * it out; ServiceRegistry registers it at start.
     */
    public static class Api implements IEnterpriseMgr {

        @Override
        public void startActivity_BuyLishiFailedActivity(int errCode, String errMsg) {
            ResourceUtils.startActivity(com.tencent.wework.enterprise.redenvelopes.controller.BuyLishiFailedActivity.obtainIntent(errCode, errMsg));
        }

        @Override
        public void sendLishiBuyAndPay(String param, BuyCallback callback) {
            LishiWxPayHelper.sendLishiBuyAndPay(param, callback);
        }

        @Override
        public com.tencent.wework.foundation.logic.InvoiceService getInvoiceService() {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetInvoiceService();
        }

        @Override
        public String get_WELCOME_HONGBAO_SCAN_INDEX() {
            return "https://work.weixin.qq.com/welcome_hongbao";
        }

        @Override
        public String get_WELCOME_HONGBAO_INDEX_1_SUFFIX() {
            return "welcome_hongbao?type=1";
        }

        @Override
        public void jumpToWelcomeHongbaoWithCallback(Context context, String suffix, com.tencent.mm.api.FutureCallback callback) {
            // The callback is used without a null check. A failed launch reports -1 with an empty
            // message.
            if (HongbaoAppBrandLauncher.jumpToAppBrandFrom(context, suffix)) {
                callback.onComplete();
            } else {
                callback.onError(-1, "");
            }
        }

        @Override
        public void modifyCorpConfig(int type, Corpinfo.CorpConfig config, ResultCallback4<Integer> callback) {
            EnterpriseService.getInstance().modifyCorpConfig(type, config, callback);
        }

        public void OperateMailBusinessCard(int operation, IOperateMailBusinessCardCallback callback) {
            EnterpriseManagerEngine.getInstance().OperateMailBusinessCard(operation, callback);
        }

        @Override
        public void doLogout(com.tencent.wework.foundation.callback.ILogoutCallback callback) {
            EnterpriseService.doLogout(callback);
        }

        @Override
        public boolean checkWeixinExpire(Activity activity, String content, String leftBtn, String rightBtn, CorpCallbacks.CorpInfoCallback callback) {
            return EnterpriseService.getInstance().checkWeixinExpire(activity, content, leftBtn, rightBtn, callback);
        }

        @Override
        public GrandLogin.CorpBriefInfo getBriefCorpInfo(long corpId) {
            // Goes through findBriefCorpInfo, so a miss starts a fetch and returns an empty
            // record.
            return EnterpriseManagerEngine.getInstance().getBriefCorpInfo(corpId);
        }

        @Override
        public GrandLogin.CorpBriefInfo getBriefCorpInfo(long corpId, boolean refresh, CorpCallbacks.CorpInfoCallback callback) {
            // The boolean is passed as getBriefCorpInfo's cacheOnly flag, so true keeps the lookup
            // from fetching on a miss.
            return EnterpriseManagerEngine.getInstance().getBriefCorpInfo(corpId, refresh, callback);
        }

        @Override
        public void updateBriefCorpInfo(long[] corpIds, CorpCallbacks.CorpInfoCallback callback) {
            EnterpriseManagerEngine.getInstance().updateBriefCorpInfo(corpIds, callback);
        }

        @Override
        public EnterpriseEntity getEnterpriseByVid(long vid) {
            // Returns null when the vid has no conversation user. Otherwise it builds an entity
            // from the brief info, which on a miss is the empty record while a fetch runs.
            ConversationEngineDefine.ConversationUser user = ConversationManager.getInstance().getConversationUser(vid);
            GrandLogin.CorpBriefInfo info = user == null ? null : EnterpriseManagerEngine.getInstance().findBriefCorpInfo(user.getCorpId(), null);
            return info == null ? null : new EnterpriseEntity(info);
        }

        @Override
        public boolean ProfileNeedSoc() {
            return EnterpriseManagerEngine.ProfileNeedSoc();
        }

        @Override
        public void ProfileDoneSoc() {
            EnterpriseManagerEngine.ProfileDoneSoc();
        }

        @Override
        public void asyncGDTSpaReport() {
            EnterpriseManagerEngine.getInstance().asyncGDTSpaReport();
        }

        @Override
        public void asyncYYBOcpaReport() {
            EnterpriseManagerEngine.getInstance().asyncYYBOcpaReport();
        }

        @Override
        public boolean canShowMailDoc() {
            return EnterpriseManagerEngine.canShowMailDoc();
        }

        @Override
        public boolean canShowTcnt2Doc() {
            return EnterpriseManagerEngine.canShowTcnt2Doc();
        }

        @Override
        public boolean canShowTcntDoc() {
            return EnterpriseManagerEngine.canShowTcntDoc();
        }

        @Override
        public void checkManageCorpItemShowSomething(Callback2<Integer, BitmapDrawable> callback) {
            EnterpriseManagerEngine.checkManageCorpItemShowSomething(callback);
        }

        @Override
        public void checkThirdStoreItemShowSomething(Callback2<Integer, String> callback) {
            EnterpriseManagerEngine.checkThirdStoreItemShowSomething(callback);
        }

        @Override
        public boolean checkWechatBind(Context context, String tip) {
            return EnterpriseManagerEngine.checkWechatBind(context, tip);
        }

        @Override
        public boolean checkWechatBind(Context context, String tip, ICommonResultCallback callback) {
            return EnterpriseManagerEngine.checkWechatBind(context, tip, callback);
        }

        @Override
        public void clear() {
            EnterpriseManagerEngine.getInstance().clear();
        }

        @Override
        public void clearShowAddFriendRedPoint() {
            EnterpriseManagerEngine.clearShowAddFriendRedPoint();
        }

        @Override
        public void doBindWeixin(Context context, boolean ignoreErrorHandler, ILoginCallback callback) {
            EnterpriseService.getInstance().doBindWeixin(context, ignoreErrorHandler, callback);
        }

        @Override
        public String getBbsName() {
            return EnterpriseUtils.getBbsName();
        }

        @Override
        public String getCircleCorpNameByCircleId(long circleId) {
            return EnterpriseManagerEngine.getInstance().getCircleCorpNameByCircleId(circleId);
        }

        @Override
        public String getCorpName(long corpId) {
            return EnterpriseManagerEngine.getCorpName(corpId);
        }

        @Override
        public String getCorpName(long corpId, CorpCallbacks.CorpInfoCallback callback) {
            return EnterpriseManagerEngine.getCorpName(corpId, callback);
        }

        @Override
        public String getCurrentCorpDisplayName() {
            return EnterpriseManagerEngine.getCurrentCorpDisplayName();
        }

        @Override
        public Corpinfo.CorpConfig getCurrentCorpInfo() {
            return EnterpriseManagerEngine.getCurrentCorpInfo();
        }

        @Override
        public long getCurrentCorpId() {
            return EnterpriseManagerEngine.getCurrentCorpId();
        }

        @Override
        public String getCurrentCorpLogoUrl() {
            return EnterpriseManagerEngine.getCurrentCorpLogoUrl();
        }

        @Override
        public String getCurrentCorpShortName() {
            return EnterpriseManagerEngine.getCurrentCorpShortName();
        }

        @Override
        public long getCurrentRealCorpCreatorVid() {
            return EnterpriseManagerEngine.getCurrentRealCorpCreatorVid();
        }

        @Override
        public String getExternalCorpShortName(long corpId, CharSequence corpName) {
            return EnterpriseManagerEngine.getExternalCorpShortName(corpId, corpName);
        }

        @Override
        public String getExternalCorpShortName(User user, CharSequence corpName) {
            return EnterpriseManagerEngine.getExternalCorpShortName(user, corpName);
        }

        @Override
        public String getExternalCorpShortName(User user, long corpId) {
            return EnterpriseManagerEngine.getExternalCorpShortName(user, corpId);
        }

        @Override
        public String getGroupCorpNameByGroupId(long groupId) {
            return EnterpriseManagerEngine.getInstance().getGroupCorpNameByGroupId(groupId);
        }

        @Override
        public String getMaskedCorpName(long corpId, boolean full, String defaultName) {
            return EnterpriseManagerEngine.getMaskedCorpName(corpId, full, defaultName);
        }

        @Override
        public int getSystemInfo(String key) {
            return EnterpriseManagerEngine.getSystemInfo(key);
        }

        @Override
        public void goCorpAuthH5Page(Context context) {
            EnterpriseManagerEngine.goCorpAuthH5Page(context);
        }

        @Override
        public void goOutFriendAuthPage(Context context) {
            EnterpriseManagerEngine.goOutFriendAuthPage(context);
        }

        @Override
        public void guideWechatBind(Context context, String tip) {
            EnterpriseManagerEngine.guideWechatBind(context, tip);
        }

        @Override
        public void guideWorkVerification(Context context) {
            EnterpriseManagerEngine.guideWorkVerification(context);
        }

        @Override
        public boolean hasBbs() {
            return EnterpriseManagerEngine.hasBbs();
        }

        @Override
        public boolean isAdministrator() {
            return EnterpriseManagerEngine.isAdministrator();
        }

        @Override
        public boolean isAnonymousMessageEnabled() {
            return EnterpriseManagerEngine.isAnonymousMessageEnabled();
        }

        @Override
        public boolean isBindCorpQYH() {
            return EnterpriseManagerEngine.isBindCorpQYH();
        }

        @Override
        public boolean isBindWeixin() {
            return EnterpriseService.getInstance().isBindWeixin();
        }

        @Override
        public boolean isChatRecordSaveEnable() {
            return EnterpriseManagerEngine.isChatRecordSaveEnable();
        }

        @Override
        public int isClickFinanalAgreement() {
            return EnterpriseManagerEngine.isClickFinanalAgreement();
        }

        @Override
        public boolean isCorpAllowOutFriend() {
            return EnterpriseManagerEngine.isCorpAllowOutFriend();
        }

        @Override
        public boolean isCurrentCorpAuthLicence() {
            return EnterpriseManagerEngine.isCurrentCorpAuthLicence();
        }

        @Override
        public boolean isCurrentCorpEducationIndustry() {
            return EnterpriseManagerEngine.isCurrentCorpEducationIndustry();
        }

        @Override
        public boolean isCurrentCorpEnableExternJob() {
            return EnterpriseManagerEngine.getInstance().isCurrentCorpEnableExternJob();
        }

        @Override
        public boolean isCurrentCorpGeneralNumberEnabled() {
            return EnterpriseManagerEngine.getInstance().isCurrentCorpGeneralNumberEnabled();
        }

        @Override
        public boolean isCurrentCorpJoinNeedVerify() {
            return EnterpriseManagerEngine.isCurrentCorpJoinNeedVerify();
        }

        @Override
        public boolean isCurrentCorpTencent() {
            return EnterpriseManagerEngine.isCurrentCorpTencent();
        }

        @Override
        public boolean isCurrentEnterpriseAdmin() {
            return EnterpriseManagerEngine.isCurrentEnterpriseAdmin();
        }

        @Override
        public boolean isCurrentEnterpriseTencent() {
            return EnterpriseManagerEngine.isCurrentEnterpriseTencent();
        }

        @Override
        public boolean isExternalFieldClosed(int field) {
            return EnterpriseManagerEngine.isExternalFieldClosed(field);
        }

        @Override
        public boolean isFileTransferEntranceClose() {
            return EnterpriseManagerEngine.isFileTransferEntranceClose();
        }

        @Override
        public boolean isFriend(long vid) {
            return EnterpriseManagerEngine.isFriend(vid);
        }

        @Override
        public boolean isGeneralNumberEnabled(long corpId) {
            return EnterpriseManagerEngine.getInstance().isGeneralNumberEnabled(corpId);
        }

        @Override
        public boolean isMobileSecurityMode() {
            return EnterpriseManagerEngine.isMobileSecurityMode();
        }

        @Override
        public boolean isNewPersonalMessageStateEnabled() {
            return EnterpriseManagerEngine.isNewPersonalMessageStateEnabled();
        }

        @Override
        public boolean isOpenWxRoomColleagueInvitation() {
            return EnterpriseManagerEngine.isOpenWxRoomColleagueInvitation();
        }

        @Override
        public boolean isOutUserCorpAuthLicence(long corpId) {
            return EnterpriseManagerEngine.isOutUserCorpAuthLicence(corpId);
        }

        @Override
        public boolean isOutUserCorpInfoVerifyed(long corpId) {
            return EnterpriseManagerEngine.isOutUserCorpInfoVerifyed(corpId);
        }

        @Override
        public boolean isSelfCorp(long corpId) {
            return EnterpriseManagerEngine.isSelfCorp(corpId);
        }

        @Override
        public boolean isShowNewMessageStateDebugEntry() {
            return EnterpriseManagerEngine.isShowNewMessageStateDebugEntry();
        }

        @Override
        public boolean isShowSettingDebugEntry() {
            return EnterpriseManagerEngine.isShowSettingDebugEntry();
        }

        @Override
        public boolean isSupportAttachmentContinuousReceipt() {
            return EnterpriseManagerEngine.isSupportAttachmentContinuousReceipt();
        }

        @Override
        public boolean isSupportDocConfirm(int type) {
            return EnterpriseManagerEngine.isSupportDocConfirm(type);
        }

        @Override
        public boolean isSupportForceContinuousReceipt(boolean needsReceipt) {
            return EnterpriseManagerEngine.isSupportForceContinuousReceipt(needsReceipt);
        }

        @Override
        public String getMaskedCorpName(User user, boolean full, String defaultName) {
            return EnterpriseManagerEngine.getMaskedCorpName(user, full, defaultName);
        }

        @Override
        public String getMaskedCorpFullName(User user) {
            return EnterpriseManagerEngine.getMaskedCorpFullName(user);
        }

        @Override
        public String getMaskedCorpShortName(User user) {
            return EnterpriseManagerEngine.getMaskedCorpShortName(user);
        }

        /** ThirdPartyInvite invites; it is reached by name while it is not in the build (build/out-of-build.txt). */
        @Override
        public void inviteFromThirdPlatform(int sourceType, int shareType, int sceneType, android.content.Context context, EnterpriseEntity enterprise) {
            // InvocationTargetException is a ReflectiveOperationException, so an exception thrown
            // inside the invoked method is logged here too instead of reaching the caller.
            try {
                Class.forName("unnamed.ThirdPartyInvite")
                        .getMethod("inviteFromThirdPlatform", int.class, int.class, int.class, android.content.Context.class, EnterpriseEntity.class)
                        .invoke(null, sourceType, shareType, sceneType, context, enterprise);
            } catch (ReflectiveOperationException e) {
                Logger2.w("EnterpriseManagerEngine", "inviteFromThirdPlatform", e);
            }
        }

        @Override
        public void showInviteDialog(EnterpriseEntity enterprise, android.content.Context context, int shareType, int sceneType) {
            // Uses sourceType 0 and reaches the same reflective call, so it shares that call's
            // logging on failure.
            inviteFromThirdPlatform(0, shareType, sceneType, context, enterprise);
        }

        @Override
        public boolean isFriend(User user) {
            return EnterpriseManagerEngine.isFriend(user);
        }

        @Override
        public boolean isExternalContact(User user) {
            return EnterpriseManagerEngine.isExternalContact(user);
        }

        @Override
        public boolean isSupportForceContinuousReceipt() {
            return EnterpriseManagerEngine.isSupportForceContinuousReceipt();
        }

        @Override
        public boolean isSupportMessageEditBarReceipt() {
            return EnterpriseManagerEngine.isSupportMessageEditBarReceipt();
        }

        @Override
        public boolean isSupportMixContinuousReceipt() {
            return EnterpriseManagerEngine.isSupportMixContinuousReceipt();
        }

        @Override
        public boolean isTencent() {
            return EnterpriseManagerEngine.isTencent();
        }

        @Override
        public boolean isTencentOnlyPstnAsContactEnable() {
            return EnterpriseManagerEngine.isTencentOnlyPstnAsContactEnable();
        }

        @Override
        public boolean isVerifiedCorpForWechatInterflow() {
            return EnterpriseManagerEngine.isVerifiedCorpForWechatInterflow();
        }

        @Override
        public boolean isVoipEntranceClose() {
            return EnterpriseManagerEngine.isVoipEntranceClose();
        }

        @Override
        public boolean isWechatCorp(long corpId) {
            return EnterpriseManagerEngine.isWechatCorp(corpId);
        }

        @Override
        public boolean isWechatInterflowEnabled() {
            return EnterpriseManagerEngine.isWechatInterflowEnabled();
        }

        @Override
        public boolean isWeixinExpried() {
            // Answered by the grand profile service of the profile manager, not by
            // EnterpriseService.
            return Application.getInstance().GetProfileManager().GetGrandProfileService().IsWXExpired();
        }

        @Override
        public boolean isWeixinNeedRefresh() {
            return Application.getInstance().GetProfileManager().GetGrandProfileService().IsWXNeedRefresh();
        }

        @Override
        public void jumpToEnterpriseView(Activity activity, boolean finishAll) {
            EnterpriseService.jumpToEnterpriseView(activity, finishAll);
        }

        @Override
        public void jumpToEnterpriseView(Activity activity, boolean finishAll, String backToType, int requestCode) {
            EnterpriseService.jumpToEnterpriseView(activity, finishAll, backToType, requestCode);
        }

        @Override
        public void preloadTencentPartnerUserDualDept() {
            EnterpriseManagerEngine.getInstance().preloadTencentPartnerUserDualDept();
        }

        @Override
        public boolean shouldInterruptEnterpriseModify(Activity activity) {
            return EnterpriseUtils.shouldInterruptEnterpriseModify(activity);
        }

        @Override
        public boolean shouldInterruptProfileModify(Activity activity, boolean checkOpenMode) {
            return EnterpriseUtils.shouldInterruptProfileModify(activity, checkOpenMode);
        }

        @Override
        public boolean syncFriendContactList() {
            return EnterpriseManagerEngine.getInstance().syncFriendContactList();
        }

        @Override
        public boolean getDebugIsAddOutFriendNeedIdentify() {
            // Returns false in non-debug builds without reading the setting, because && stops at
            // Application.isDebug().
            return Application.isDebug()
                    && Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getBool("debugAddOutFriendNeedIdentify");
        }

        @Override
        public String getWorkCardDir() {
            // A directory under the current profile's path. getWorkCardTempDir nests temp inside
            // it.
            return Application.getInstance().GetProfileManager().GetCurrentProfile().path() + "/workcard";
        }

        @Override
        public String getWorkCardTempDir() {
            return getWorkCardDir() + "/temp";
        }

        @Override
        public void GetCorpCreatorAndAdminList(CorpOwnerCallback callback) {
            EnterpriseService.getInstance().GetCorpCreatorAndAdminList(callback);
        }

        @Override
        public EnterpriseEntity getEnterpriseById(long corpId) {
            return EnterpriseService.getInstance().getEnterpriseById(corpId);
        }
    }
}
