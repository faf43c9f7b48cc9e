/*
 * Drives a button that places a phone call to the other party. In a multi-talk call a click asks
 * for confirmation and dials the session number with its commas expanded. In any other call it
 * looks up the other member by vid, applies hiding and restriction checks, and fetches a filtered
 * mobile number when needed. It then routes the number through a CALL_PHONE permission request
 * into the PSTN call flow. The fields forceHidePhoneNumber and pstnAsContact, set during that
 * lookup, decide the source value passed to the flow.
 */
package unnamed;

import unnamed.ConversationEngineDefine.ConversationUser;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.pb.pstn.api.IPstn;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.DialogActivityUtil;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback2;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.statistics.SS;

public class PhoneAccessViewModel extends VoipBaseViewModel<TextView>{
  private VoipCallActivity callActivity;
  /**
   * Set on each lookup in checkAndCallByVid and briefly forced true when CALL_PHONE is denied;
   * with pstnAsContact it selects source 4 in checkAndCall.
   */
  private boolean forceHidePhoneNumber;
  private boolean pstnAsContact;


  public PhoneAccessViewModel(VoipCallActivity callActivity, AbstractVoipSdk sdk){
    super(sdk);
    this.callActivity = callActivity;
  }

  /**
   * Both permission outcomes go on to checkAndCall; the result only changes whether the number
   * counts as force-hidden.
   */
  private void callWithPermission(final String phoneNumber, final User user, final int errorCode, final String errMsg){
    PermissionManager.getInstance().requestPermission("android.permission.CALL_PHONE", new PermissionCallback() {
      @Override
      public void onPermissionDenied(PermissionResult result) {
        Logger2.info("VoipTeleCallViewModel", new Object[]{"onPermissionDenied thus mIsForceHidePhoneNumber=true"});
        //无拨号权限时临时强制隐藏号码
        boolean oldForceHide = forceHidePhoneNumber;
        // Restoring the flag straight afterwards is enough because checkAndCall reads it once,
        // synchronously, into its source value.
        forceHidePhoneNumber = true;
        checkAndCall(phoneNumber, user, errorCode, errMsg);
        forceHidePhoneNumber = oldForceHide;
      }

      @Override
      public void onPermissionGranted(PermissionResult result) {
        checkAndCall(phoneNumber, user, errorCode, errMsg);
      }
    });
  }

  /**
   * Dials directly when CALL_PHONE is granted; when it is denied, offers to copy the number to the
   * clipboard instead.
   */
  private void dialNumber(String finalNumber, boolean isVerifyCode){
    if(isVerifyCode){
      //把每个逗号扩展为配置的暂停个数
      int spacingCount = DigitSpacingHelper.getSpacingCount();
      // A count of 1 or less falls back to 3, so the next check always passes, and counts above 10
      // are capped by the 10-comma literal; with count 3, "123,456" becomes "123,,,456".
      if(spacingCount <= 1){
        spacingCount = 3;
      }
      if(spacingCount > 1){
        String tmp = finalNumber;
        String commaSep = ",,,,,,,,,,".substring(0, Math.min(spacingCount, 10));
        finalNumber = tmp.replace(",", commaSep);
      }
    }
    final String phoneNumber = finalNumber;

    PermissionManager.getInstance().requestPermission("android.permission.CALL_PHONE", new PermissionCallback() {
      @Override
      public void onPermissionDenied(PermissionResult result) {
        DialogActivityUtil.show(new DialogActivityUtil.OnDialogShowListener() {
          @Override
          public void onDialogShow(final SuperActivity activity) {
            DialogHelper.showConfirmDialog(activity, null, ResourceUtils.getString(2131833688, new Object[]{phoneNumber}),
                    ResourceUtils.getString(2131824552),
                    ResourceUtils.getString(2131823222),
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        // -1 is the positive button, which copies the number and confirms with a
                        // toast; either button closes the host activity.
                        if (which == -1){
                          ResourceUtils.copyToClipboard("tel", phoneNumber);
                          ToastUtil.show(ResourceUtils.getString(2131823813), Toast.LENGTH_SHORT);
                        }

                        activity.finish();
                      }
                    });
          }
        });
      }

      @Override
      public void onPermissionGranted(PermissionResult result){
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.fromParts("tel", phoneNumber, null));
        intent.putExtra("com.tencent.wework.launch.multitask.interceptor.never", true);
        intent.addFlags(268435456);
        ResourceUtils.startActivity(intent);
      }
    });
  }

  /**
   * Hands the number to the PSTN call flow; when the chosen item may proceed, it resets the VoIP
   * call and minimizes the activity if allowed, otherwise finishes it.
   */
  private void checkAndCall(final String phoneNumber,final User user, final int errorCode, final String errMsg){
    // Only the last four characters are logged; "123" gives index -1, which is clamped to 0, so a
    // short number is logged whole.
    int lastStart = phoneNumber.length() - 4;
    int beginIndex = lastStart;
    if(lastStart < 0) {
      beginIndex = 0;
    }

    Logger2.info("VoipTeleCallViewModel", new Object[]{"checkAndCall tel last=", phoneNumber.substring(beginIndex)});
    // With PSTN off, error code 50 together with the number "0000" stops here and shows errMsg;
    // any other input resets the VoIP call before the flow starts.
    if(!IPstn.get().isPstnEnabled()){
        if(errorCode == 50 && "0000".equals(phoneNumber)){
            DialogHelper.showDialog(callActivity, errMsg,
                null, ResourceUtils.getString(2131824089), null);
            return;
        }
        voipController.resetCall();
    }
    AccountCacheHelper conFromUser = AccountCacheHelper.fromUser(user);
    conFromUser.mobile = phoneNumber;

    //来源
    int from = pstnAsContact && forceHidePhoneNumber ? 4 : 2;
    IPstn.get().call(callActivity, conFromUser, new UserSceneType(11, 0L), 0, from,
            true, new ListDialog.ListItemClickListener() {
      public void onListItemClick(ListItem2 itme) {
        boolean canContinue = true;
        // Item 5 continues unless the 50/"0000" case applies (shown in a dialog) or the number is
        // empty; item 6 continues if the logged-in user has a mobile or source is 4; any other
        // item continues.
        switch (itme.itemType){
          case 5:
            if(errorCode == 50 && "0000".equals(phoneNumber)){
              canContinue = false;
              DialogHelper.showDialog(callActivity, errMsg,
                      null, ResourceUtils.getString(2131824089), null);
            }else{
              if(TextUtils.isEmpty(phoneNumber)){
                canContinue = false;
              }
            }
            break;
          case 6:
            final AccountCacheHelper account = AccountCacheHelper.create(MK.service(IAccount.class).getLoginUser(), null);
            canContinue = !TextUtils.isEmpty(account.mobile) || from == 4;
            break;
        }
        if(canContinue){
          voipController.resetCall();
          if(null != callActivity){
            if(callActivity.canMinimize(true)){
              callActivity.minimize();
            }else {
              callActivity.finish();
            }
          }
        }
      }
    });
  }

  /**
   * A vid of 0 means there is no other member to call.
   */
  private void checkAndCallByVid(){
    long vid = voipController.getOtherMemberVid();
    Logger2.debug("VoipTeleCallViewModel", new Object[]{"checkAndCall vid=", vid});
    if(0l == vid){
      return;
    }else{
      IUserManager userService = IUserManager.get();
      IGetUserByIdCallback iGetUserByIdCallback = new IGetUserByIdCallback() {
        @Override
        public void onResult(int errorcode, User[] users) {
          int userCount = users == null ? 0 : users.length;
          Logger2.info("VoipTeleCallViewModel", new Object[]{"checkAndCall onResult errorCode=", errorcode, " users.len=", userCount});
          // A non-zero error or an empty user array silently ends the click.
          if (errorcode != 0) {
            return;
          }
          if (users != null && users.length >= 1) {
            final User user = users[0];
            final String mobilePhone =  user.getMobilePhone();
            //获取会话缓存
            ConversationUser conversationUser = IConversation.get().getTemp(user);
            // Both flags are stored on the instance here and read later by checkAndCall.
            forceHidePhoneNumber = !AccountCacheHelper.isSpecialCorp(user.getInfo().corpid) && (IEnterpriseMgr.get().isMobileSecurityMode() || user.isUserMobileFilterModeOn()) ? true : false;
            pstnAsContact = (IEnterpriseMgr.get().isTencent() || user.getInfo().corpid == 1970325127069343L) && IEnterpriseMgr.get().isTencentOnlyPstnAsContactEnable();
            // Checks run in order: phone hidden, then (for non-external users) hidden, restricted
            // or blocked, then missing mobile; each failure shows a message dialog and stops.
            if (conversationUser.isPhoneHidden()) {
              SS.reportCount(SS.EmCountReportItem.SIGLE_PHONE_ACCESS_HIDENUMBER_CLICK, 1);
              toast(2131833692);
              return;
            }

            if(!conversationUser.isExternal() && (VoipUtil.isUserHidden(user) || conversationUser.isRestricted() || conversationUser.isBlockedByAdmin())){
              SS.reportCount(SS.EmCountReportItem.SIGLE_PHONE_ACCESS_HIDENUMBER_CLICK, 1);
              toast(2131833691);
              return;
            }else{
              if(JarEnv.isNullOrEmpty(mobilePhone)){
                // With filter mode on, the number may be fetched from the server: offline shows a
                // message, while online requests it by remote id and calls with whatever comes
                // back.
                if(user.isUserMobileFilterModeOn()){
                  if(!NetworkUtil.isNetworkConnected()){
                    DialogHelper.showDialog(callActivity, ResourceUtils.getString(2131834023), null, ResourceUtils.getString(2131823994), null);
                  }else{
                    IUserManager.get().getUserFieldByField(user.getRemoteId(), 4, 1, new IGetUserByIdCallback2() {
                      @Override
                      public void onResult(int resultCode, String resultMsg, User[] resultUsers) {
                        Logger2.debug("VoipTeleCallViewModel", new Object[]{"checkAndCall->getUserFieldByField", resultCode, resultUsers != null});
                        // Codes 0 and 50 both proceed; 50 travels into checkAndCall, where with
                        // "0000" it shows resultMsg instead of calling, and other codes do
                        // nothing.
                        if(resultCode == 0 || resultCode == 50){
                          if(resultUsers != null && resultUsers.length > 0 && resultUsers[0] != null){
                            String tel = resultUsers[0].getMobilePhone();
                            if(StringUtils.isNullOrEmpty(tel)){
                              toast(2131833690);
                            }else{
                              callWithPermission(tel, user, resultCode, resultMsg);
                            }
                          }
                        }

                      }
                    });
                  }
                  return;
                }else{
                  SS.reportCount(SS.EmCountReportItem.SIGLE_PHONE_ACCESS_EMPTYNUMBER_CLICK, 1);
                  toast(2131833690);
                  return;
                }
              }
              callWithPermission(mobilePhone, user, 0, null);
              return;
            }
          }
        }
      };
      userService.getUserByIdWithConversation(new long[]{vid}, 0, vid, iGetUserByIdCallback);
    }

  }

  /**
   * Shows the message in a single-button dialog rather than a Toast.
   */
  private void toast(int resId){
    DialogHelper.showDialog(callActivity, ResourceUtils.getString(resId), null, ResourceUtils.getString(2131823994), null, null);
  }

  @Override
  protected boolean isRelevantEvent(VoipEvent event) {
    // No event counts as relevant through this hook; extra refreshes come from onVoipEvent.
    return false;
  }

  @Override
  protected void onAction(AbstractVoipSdk sdk) {
    Logger2.debug("VoipTeleCallViewModel", new Object[]{"onClick"});
    // Calls other than multi-talk take the vid lookup path; only multi-talk calls use the session
    // number.
    if(!voipController.isMultiTalkType()){
      checkAndCallByVid();
      return;
    }

    SS.reportCount(SS.EmCountReportItem.PHONE_ACCESS_CLICK, 1);
    final String sessionNumber = voipController.getVideoEngine().getSessionNumber();
    final String sessionDisplayName = voipController.getVideoEngine().getSessionDisplayName();
    if(StringUtils.isNullOrEmpty(sessionNumber)){
      Logger2.info("VoipTeleCallViewModel", new Object[]{"changeToPstn Exception. sessionNumber is null!"});
      return;
    }

    Logger2.debug("VoipTeleCallViewModel", new Object[]{"changeToPstn():", sessionNumber, sessionDisplayName});
    String title = null;
    String msg = ResourceUtils.getString(2131831101, new Object[]{sessionDisplayName});
    DialogHelper.showDialog(callActivity, title, msg, ResourceUtils.getString(2131823994),
            ResourceUtils.getString(2131823783),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dlg, int which) {
                // Only the positive button (-1) dials; bit 65536 in the call type just adds a
                // report and a log entry.
                if(which == -1){
                  SS.reportCount(SS.EmCountReportItem.PHONE_ACCESS_DEFINE_CLICK, 1);
                  final boolean badNet = BitUtils.intersects(voipController.getCallType(), 65536);
                  final String tag = "VoipTeleCallViewModel";
                  final Object[] logArgs = new Object[2];
                  logArgs[0] = "changeToPstn onClick confirm my badNet=";
                  logArgs[1] = badNet;
                  Logger2.info(tag, logArgs);
                  if(badNet){
                    SS.reportCount(SS.EmCountReportItem.VOIP_NET_BAD_POP_PHONE_ACCESS, 1);
                  }

                  // The controller is prepared before dialing, and the session number goes through
                  // comma expansion.
                  voipController.onVoipPrepare();
                  dialNumber(sessionNumber, true);
                }
              }
            });
  }

  @Override
  protected int getVisibility() {
    // Type 3 and hidden calls remove the button from layout (GONE); bit 32 hides it but keeps its
    // space (4, INVISIBLE).
    if(voipController.getType()==3) {
      return View.GONE;
    }
    if(VoipUtil.isCallHidden(voipController)){
      return View.GONE;
    }
    if(BitUtils.intersects(voipController.getCallType(), 32)){
      return 4;
    }

    return super.getVisibility();
  }

  @Override
  protected boolean isClickable() {
    if(!voipController.isMultiTalkType()){
      return true;
    }
    return super.isClickable();
  }

  @Override
  protected boolean isEnabled(){
    if(DeviceCapability.isType2Active()){
      return false;
    }else{
      int callType = voipController.getCallType();
      // Any bit of 192 disables the button in every call mode.
      if(BitUtils.intersects(callType, 192)){
        return false;
      }
      if(!voipController.isMultiTalkType()){
        // In a non-multi-talk call with any bit of 61456 set, the button is off when any bit of
        // 167772168 is also set or the activity can't be minimized; past that it is on only while
        // in conference.
        if(BitUtils.intersects(callType,61456)) {
          if(BitUtils.intersects(callType,167772168)) {
            return false;
          }
          VoipCallActivity callActivity = this.callActivity;
          if(callActivity != null && !callActivity.canMinimize(true)) {
            return false;
          }
        }
        if(!voipController.isInConference()){
          return false;
        }else{
          return true;
        }
      }else{
        // A multi-talk call needs bit 8 set, bit 32 clear and no floating view before the base
        // rules apply.
        if(!BitUtils.intersects(callType, 8)){
          return false;
        }
        if(BitUtils.intersects(callType, 32)){
          return false;
        }
        if(voipController.canShowFloating()){
          return false;
        }else{
          return super.isEnabled();
        }
      }
    }
  }


  @Override
  public void onVoipEvent(VoipEvent event){
    super.onVoipEvent(event);
    // Member changes and document-share scene changes also redraw, after the base handler runs.
    if(VoipEvent.STATE_MEMBER_CHANGE == event
            || VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC == event){
      updateView();
    }
  }

  @Override
  public void updateView() {
    if(view != null){
      // The label is set by call mode before the base redraw runs.
      if(voipController.isMultiTalkType()){
        view.setText(2131833384);
      }else if(ISetting.get().isOpenWxVoipMode()){
        view.setText(2131833386);
      }else{
        view.setText(2131833385);
      }
    }

    super.updateView();
  }
}
