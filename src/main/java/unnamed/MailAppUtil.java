/*
 * Connects the enterprise mail service to the app's screens and chat messaging. It converts
 * between new-mail tip records and conversation info, and fills the service's compose-mail object
 * before opening the compose screen. It also routes the user to the verify, not-supported or inbox
 * screen by mailbox state, and forwards mail attachments into chat conversations. Several checks
 * reset the mail SDK profile when the configured protocol mailbox no longer matches the login
 * account, and refreshBusiCard keeps the last business-card response in a shared static field.
 * Most calls reach the mail, department and settings services through Application's current
 * profile.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.ISelectFactory;
import com.tencent.wework.enterprise.mail.api.ComposeMailActivity_ComposeType;
import com.tencent.wework.enterprise.mail.api.IMail;
import com.tencent.wework.enterprise.mail.controller.ComposeMailActivity;
import com.tencent.wework.enterprise.mail.controller.MailNotSupportActivity;
import com.tencent.wework.enterprise.mail.controller.MailRecvMsgListActivity;
import com.tencent.wework.enterprise.mail.controller.MailVerifyActivity;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.GetEmailTypeCallback;
import com.tencent.wework.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.wework.foundation.callback.IOperateMailBusinessCardCallback;
import com.tencent.wework.foundation.callback.ITransferAttachmentCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.Profile;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Mail;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.MailConfig;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.SendExtraInfo;
import com.tencent.wework.setting.api.ISetting;

import java.util.ArrayList;
import java.util.List;

public class MailAppUtil {
  public static boolean mailFlag = false;
  /**
   * Last business-card response kept by refreshBusiCard. It starts empty, is replaced by each card
   * callback, and is cleared when the system flag is off.
   */
  private static Common.MailBusiCardOpResp busiCardResp = new Common.MailBusiCardOpResp();

  /**
   * Decodes each byte field to a string and runs the sender through MailUtil.parseSenderName. Null
   * input gives null.
   */
  public static WwMail.NewMailConversationInfo toConversationInfo(WwMail.NewMailTips tips) {
    if (tips == null) {
      return null;
    }
    WwMail.NewMailConversationInfo info = new WwMail.NewMailConversationInfo();
    info.mailid = StringUtils.bytesToString(tips.mailid);
    info.subject = StringUtils.bytesToString(tips.subject);
    info.abstract_ = StringUtils.bytesToString(tips.abstract_);
    info.senderName = MailUtil.parseSenderName(StringUtils.bytesToString(tips.senderName));
    info.dateTime = tips.recvTime;
    // A null attachments array counts as 0 attachments rather than failing.
    info.attachmentCount = tips.attachments == null ? 0: tips.attachments.length;
    return info;
  }

  /**
   * Reverse of toConversationInfo, except that attachments are not carried over. Strings are
   * encoded with String.getBytes, so mailid, subject, abstract_ and senderName must all be
   * non-null. The long dateTime is cast to int, so values outside int range wrap.
   */
  public static WwMail.NewMailTips toNewMailTips(WwMail.NewMailConversationInfo info) {
    if (info == null) {
      return null;
    }

    WwMail.NewMailTips tips = new WwMail.NewMailTips();
    tips.mailid = info.mailid.getBytes();
    tips.subject = info.subject.getBytes();
    tips.abstract_ = info.abstract_.getBytes();
    tips.senderName = info.senderName.getBytes();
    tips.recvTime = (int)info.dateTime;
    return tips;
  }

  /**
   * Fills the service's compose Mail object in place, then opens ComposeMailActivity with it, or
   * shows a start-mail prompt when the corp mailbox isn't verified. Returns false when there is no
   * compose mail or filling throws, and true after showing the prompt. Otherwise it returns what
   * ResourceUtils.startActivity returns.
   */
  private static boolean composeMail(Activity context, final String subject, final String content,
      List<String> toNames, List<String> toAddresses,
      List<String> attachNames, List<String> attachUrls, String editableContent, int requestCode) {
    final Mail mail = Application.getInstance().GetProfileManager().GetCurrentProfile()
        .getServiceManager().GetMailService().GetComposeMail();
    if (mail == null) {
      return false;
    }

    final WwMail.Mail info = mail.getInfo();
    boolean isConv = false;
    try {
      // A null subject or content leaves the compose mail's existing field as it was.
      if (subject != null) {
        info.subject = StringUtils.stringToBytes(subject);
      }

    if (content != null) {
      // The 11-character marker "<!--conv-->" is stripped and flags conversation content. For
      // example, "<!--conv-->hi" stores "hi" with isConv true.
      if (content.startsWith("<!--conv-->")) {
        info.content = StringUtils.stringToBytes(content.substring(11));
          isConv = true;
        } else {
          info.content = StringUtils.stringToBytes(content);
        }
      }

      int addrCount = toAddresses != null ? toAddresses.size() : 0;
      int nameCount = toNames != null ? toNames.size() : 0;

      WwMail.MailAddress[] toList = null;
      List<WwMail.MailAddress> toListArray = new ArrayList<WwMail.MailAddress>();
      // The recipient count is the larger of the two list sizes, and a null list counts as 0. For
      // example, 2 names and 3 addresses give 3 entries, the third with only an address.
      for (int i = 0, toCount = Math.max(addrCount, nameCount); i < toCount; i++) {
        WwMail.MailAddress addr = new WwMail.MailAddress();
        if (i < nameCount) {
          byte[] name = StringUtils.stringToBytes(toNames.get(i));
          // A null conversion leaves the field at its default instead of storing null.
          if (name != null) {
            addr.name = name;
          }
        }

        if (i < addrCount) {
          byte[] url = StringUtils.stringToBytes(toAddresses.get(i));
          if (url != null) {
            addr.address = url;
          }
        }

        toListArray.add(addr);
      }
      toList = toListArray.toArray(new WwMail.MailAddress[toListArray.size()]);

      // toList is always replaced, so passing no recipients clears any that the compose mail
      // already had.
      info.toList = toList;

      // Attachments are replaced only when URLs are given. Names pair with URLs by index, and a
      // URL without a matching name gets no name.
      if (attachUrls != null) {
        int attachCount = attachUrls.size();
        WwMail.MailAttachment[] attachments;
        List<WwMail.MailAttachment> attachmentArray = new ArrayList<WwMail.MailAttachment>();
        for (int i = 0; i < attachCount; i++) {
          WwMail.MailAttachment attachment = new WwMail.MailAttachment();
          attachment.type = 0; // 附件
          if (attachNames != null && i < attachNames.size()) {
            attachment.name = StringUtils.stringToBytes(attachNames.get(i));
          }
          attachment.url = StringUtils.stringToBytes(attachUrls.get(i));
          attachmentArray.add(attachment);
        }
        attachments = attachmentArray.toArray(new WwMail.MailAttachment[attachmentArray.size()]);
        info.attachList = attachments;
      }
      // Writes the edited info back, since mail.getInfo() is the object the fields above were
      // changed on.
      mail.setInfo(info);
    } catch (Exception e) {
      Logger2.e("MailAppUtil", e.toString());
      e.printStackTrace();
      return false;
    }

    Intent intent = null;
    // A non-null activity starts the screen directly. Otherwise the application context is used,
    // which needs FLAG_ACTIVITY_NEW_TASK to start an activity.
    if (context != null && context instanceof Activity) {
      intent = new Intent(context, ComposeMailActivity.class);
    } else {
      intent = new Intent(ResourceUtils.appContext, ComposeMailActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    intent.putExtra("extra_key_mail", mail);
    intent.putExtra("extra_key_conv", isConv);
    intent.putExtra("extra_key_editable_content", editableContent);
    // Opens as NEW only when both content and attachUrls are null, so a subject-only mail is also
    // NEW. Any content or attachment list opens it as FORWARD.
    if (content == null && attachUrls == null) {
      intent.putExtra("extra_key_compose_type", ComposeMailActivity_ComposeType.NEW);
    } else {
      intent.putExtra("extra_key_compose_type", ComposeMailActivity_ComposeType.FORWARD);
    }

    ThreadUtil.postDelayed(new Runnable() {

      @Override
      public void run() {
        mail.getInfo();
      }
    }, 5000);

    // Clears the first-send preference before either branch below, so it is cleared even when only
    // the prompt is shown.
    ActivationStore.getInstance().getPreferences().setBoolean("key_mail_first_send", false);
    // When unverified, the built intent is never started. Confirming the dialog with its first
    // button runs checkMailSatusAndJump with authError false and request code 1.
    if (!MailUtil.isCorpMailVerified()) {
      DialogHelper.showConfirmDialog(context, ResourceUtils.getString(R.string.start_immediate_mail_title),
          ResourceUtils.getString(R.string.start_immediate_mail_description),
          ResourceUtils.getString(R.string.start_immediate),
          ResourceUtils.getString(R.string.cancel),
          new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              if (which == DialogInterface.BUTTON1) {
                MailAppUtil.checkMailSatusAndJump(context, false, 1);
              }
            }
          });
      return true;
    }

    return ResourceUtils.startActivity(context, requestCode, intent);
  }

  /**
   * Returns false when there is no current corp config.
   */
  private static boolean isCorpVerify() {
    Corpinfo.CorpConfig corpInfo = IEnterpriseMgr.get().getCurrentCorpInfo();
    return corpInfo != null ? corpInfo.isCorpVerify : false;
  }

  /**
   * Checks by the fixed package name only.
   */
  private static boolean isQqMailAppInstalled() {
    return ResourceUtils.isAppInstalled("com.tencent.androidqqmail");
  }

  /**
   * Resets the mail SDK profile when the protocol mailbox no longer belongs to the logged-in
   * account, and returns true only when a reset was issued. It acts only when there is login info,
   * MailUtil reports corp mail, and the account's corp mailbox is available.
   */
  public static boolean checkAndResetMailProfile() {
    AccountCacheHelper accountInfo = MK.service(IAccount.class).getLoginUserInfo();

    Logger2.d("MailAppUtil", "checkAndResetMailProfile", MailUtil.isCorpMail());

    if (accountInfo != null && MailUtil.isCorpMail() && accountInfo.isCorpMailAvailabel()) {
      Logger2.d("MailAppUtil", "checkAndResetMailProfile", accountInfo.email);

      String protocolMail = "";
      try {
        MailConfig.MailConfigInfo configInfo = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetProtocolInfo();

        Logger2.d("MailAppUtil", "checkAndResetMailProfile", configInfo.emailAddress, configInfo.type);

        // Protocol types 5 and 0 keep the address for the comparison below. Any other type resets
        // at once.
        if (configInfo.type == 5 || configInfo.type == 0) {
          protocolMail = configInfo.emailAddress;
        } else {
          Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().ResetMailProfile();
          return true;
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }

      Logger2.d("MailAppUtil", "checkAndResetMailProfile2", protocolMail, accountInfo.email);

      // For example, a login email of a@x with a protocol address of b@x resets and returns true.
      // An empty protocol address never resets.
      if (!TextUtils.isEmpty(protocolMail) && !accountInfo.email.equals(protocolMail)) {
        // 重置mail sdk
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().ResetMailProfile();
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the cached response immediately, while OperateMailBusinessCard fills the cache
   * asynchronously. A caller therefore sees the result of an earlier refresh, or the unchanged
   * cache when there is no profile or the corp is not verified.
   */
  public static Common.MailBusiCardOpResp refreshBusiCard() {
    if (MK.service(IAccount.class).isProfileExist() && isCorpVerify()) {
      if (Profile.getInstance().GetSystemInfoIntValueByKey("busicard_mail_show") == 1) {
        MK.service(IEnterpriseMgr.class).OperateMailBusinessCard(0, new IOperateMailBusinessCardCallback() {

          @Override
          public void onResult(int errorCode, Common.MailBusiCardOpResp resp) {
            Logger2.d("MailAppUtil", "OperateMailBusinessCard onResult", errorCode);
            // Each callback first empties the cache, so an error or a rejected response leaves an
            // empty response rather than the previous one.
            busiCardResp = new Common.MailBusiCardOpResp();
            if (errorCode == 0 && resp != null) {
              String url = StringUtil.toSafeString(resp.url);
              Logger2.d("MailAppUtil", "OperateMailBusinessCard onResult", url, resp.getBusicard);
              // A response is kept only with a non-empty url, getBusicard set, and a bound address
              // equal to the login email.
              if (!TextUtils.isEmpty(url) && resp.getBusicard
                  && TextUtils.equals(StringUtils.decodeBytes(resp.bindMailAddr),
                      MK.service(IAccount.class).getLoginUserInfo().email)) {
                busiCardResp = resp;
              }
            }
          }
        });
      } else {
        // Any system value other than 1 clears the cached card.
        busiCardResp = new Common.MailBusiCardOpResp();
      }
    }

    return busiCardResp;
  }

  /**
   * Adds the mail-auth error message only when none of MailUtil's three mailbox checks holds and a
   * profile exists. The same condition is tested before the asynchronous GetEmailType call and
   * again in its callback, because the state can change in between.
   */
  public static void checkAddMailAuthErrorMessage() {
    boolean isCorpMailAvailabel = MailUtil.isCorpMailAvailabel();
    boolean isCorpMail = MailUtil.isCorpMail();
    boolean isQQMail = MailUtil.isQQMail();
    // This local is true when the profile is missing; it is only logged.
    boolean profile = Application.getInstance().GetProfileManager().GetCurrentProfile() == null;
    Logger2.d("MailAppUtil", "checkAddMailAuthErrorMessage", isCorpMailAvailabel, isCorpMail, isQQMail, profile);
    if (MailUtil.isCorpMailAvailabel() || MailUtil.isCorpMail() || MailUtil.isQQMail() || Application.getInstance().GetProfileManager().GetCurrentProfile() == null) {
      return;
    }

    Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().GetEmailType(MK.service(IAccount.class).getLoginUserInfo(null).email, new GetEmailTypeCallback() {

      @Override
      public void onResult(int errorCode, int emailType, String errMsg) {
        Logger2.d("MailAppUtil", "checkAddMailAuthErrorMessage onResult", errorCode, emailType, MailUtil.isCorpMailAvailabel(), MailUtil.isQQMail(), MailUtil.isCorpMail());
        // A failed lookup adds nothing. The returned emailType is not used; only the MailUtil
        // checks decide.
        if (errorCode != 0) {
          return;
        }

        if (!MailUtil.isCorpMailAvailabel() && !MailUtil.isCorpMail() && !MailUtil.isQQMail() && Application.getInstance().GetProfileManager().GetCurrentProfile() != null) {
          Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().AddMailAuthErrorMessage();
        }
      }
    });
  }

  /**
   * With a cached email type above 0, the reset check runs now. Otherwise the type is fetched
   * first and the check runs in the callback.
   */
  public static void checkAndClearMailProfile() {
    Logger2.d("MailAppUtil", "checkAndClearMailProfile");

    AccountCacheHelper accountInfo = MK.service(IAccount.class).getLoginUserInfoNoforceRefresh(null, false);
    if (accountInfo != null && accountInfo.isCorpMailAvailabel()) {
      Logger2.d("MailAppUtil", "checkAndClearMailProfile 1");

      int emailType = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().getCachedEmailType(accountInfo.email);
      if (emailType > 0) {
        Logger2.d("MailAppUtil", "checkAndClearMailProfile 2");

        // 重置mail sdk
        checkAndResetMailProfile();
      } else {
        Logger2.d("MailAppUtil", "checkAndClearMailProfile 3");

        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().GetEmailType(accountInfo.email, new GetEmailTypeCallback() {

          @Override
          public void onResult(int errCode, int emailType, String mail) {
            Logger2.d("MailAppUtil", "checkAndClearMailProfile 4", errCode, emailType, mail);
            // Runs whatever errCode is returned.
            checkAndResetMailProfile();
          }
        });
      }
    }

    // Always runs, and runs before any GetEmailType callback above, so it does not see that
    // callback's outcome.
    refreshBusiCard();
  }

  /**
   * A null or invalid address returns false with nothing opened. Otherwise it composes to a single
   * recipient with no content or attachments, which opens as NEW.
   */
  public static boolean checkAndSendMail(Activity activity, final String nickName, final String emailAddress) {
    if (emailAddress == null || !ResourceUtils.isValidEmail(emailAddress)) {
      return false;
    } else {
      final List<String> toNames = new ArrayList<String>();
      final List<String> toAddresses = new ArrayList<String>();
      toNames.add(nickName);
      toAddresses.add(emailAddress);

      return MailAppUtil.sendMail(activity, null, null, toNames, toAddresses, null, null);
    }
  }

  /**
   * Skips when the corp mailbox is unavailable, authorization is already recorded, or the
   * saveCalendar mail setting is off.
   */
  public static void checkCalenderAuth() {
    if (!MailUtil.isCorpMailAvailabel() || ActivationStore.getInstance().getPreferences().getBoolean("key_calender_authed")) {
      return;
    }

    if (!Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailSetting().saveCalendar) {
      return;
    }

    final Runnable r = new Runnable() {

      @Override
      public void run() {
        // The preference is set only when authCalendar succeeds, so a failed attempt is tried
        // again on the next call.
        if (CalendarHelper.getInstance().authCalendar(MK.service(IAccount.class).getLoginUserInfo(null).email)) {
          ActivationStore.getInstance().getPreferences().setBoolean("key_calender_authed", true);
        }
      }
    };

    // r runs from the callback's result. When call returns true, r is also posted to run after
    // 1000 ms.
    if (AsyncCallHelper.call(ResourceUtils.appContext, false, new AsyncCallHelper.Callback() {

      @Override
      public void onResult(boolean result) {
        r.run();
      }
    })) {
      ThreadUtil.postDelayed(r, 1000);
    }
  }

  /**
   * Checks mailbox states in order, and the first match wins: canceled, available (inbox list),
   * verified (does nothing), corp default mail set (verify type 5), corp mail (verify type 3), and
   * then other valid mail. When none of these match, it falls to verify type 1.
   */
  public static void checkMailSatusAndJump(final Activity context, final boolean authError, final int requestCode) {
    // 企业邮已被注销
    if (MailUtil.isCorpMailCanceled()) {
      if (authError) {
        MailVerifyActivity.start(context, 2, requestCode);
      } else {
        MailNotSupportActivity.start(context);
      }
      return;
    }
    // 企业邮可用
    if (MailUtil.isCorpMailAvailabel()) {
      MailRecvMsgListActivity.start(context);
      return;
    }
    // 企业邮已验证
    if (MailUtil.isCorpMailVerified()) {
      return;
    }
    // 已有企业默认邮箱
    if (!TextUtils.isEmpty(Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetCorpDefaultMail())) {
      MailVerifyActivity.start(context, 5, requestCode);
      return;
    }
    // 企业邮
    if (MailUtil.isCorpMail()) {
      MailVerifyActivity.start(context, 3, requestCode);
      return;
    }

    // For a valid mailbox, authError picks verify type 3 or 2 by MailState.corpMailApplied.
    // Otherwise request code 3 opens not-supported for a result. For example, requestCode 1 from
    // composeMail's dialog opens it without a result.
    if (MailUtil.isMailValid()) {
      if (authError) {
        if (MailState.corpMailApplied) {
          MailVerifyActivity.start(context, 3, requestCode);
        } else {
          MailVerifyActivity.start(context, 2, requestCode);
        }
      } else if (requestCode == 3) {
        MailNotSupportActivity.startForResult(context, requestCode);
      } else {
        MailNotSupportActivity.start(context);
      }
    } else {
      MailVerifyActivity.start(context, 1, requestCode);
    }
  }

  /**
   * Sends the mail's attachment as a file message; one with no attachment id is first relayed
   * through the server (transfer type 1), and the returned path is what gets sent.
   */
  private static void sendMailFileMessage(Activity context, long conversationId, Mail mail, int attachIndex, WwMail.MailAttachment attachment, SendExtraInfo info) {
    // The send happens inside the transfer callback, so this returns before anything is sent, and
    // a failed transfer only shows a toast.
    if (ResourceUtils.isNullOrEmpty(attachment.attachId)) { // 服务器中转
      Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().TransferAttachment(1, mail, attachIndex, new ITransferAttachmentCallback() {

        @Override
        public void onResult(int errorCode, String path, String errMsg) {
          if (errorCode == 0 && !TextUtils.isEmpty(path)) {
            IMsg.get().sendFileMessage(context, conversationId, path.getBytes(), attachment.name, attachment.attachSize, info);
          } else {
            ToastUtil.showToast(R.string.server_failed_notice, 1);
          }
        }
      });
    } else {
      // An existing attachment id is sent directly with no transfer.
      IMsg.get().sendFileMessage(context, conversationId, attachment.attachId, attachment.name, attachment.attachSize, info);
    }
  }

  /**
   * 转发附件
   */
  public static void doForwardAttanch(Activity context, Intent intent, Mail mail, int attachIndex, IContactItem[] destItems) {
    // attachIndex must be a valid index into the mail's attachList.
    if (mail == null || destItems == null || destItems.length <= 0) {
      return;
    }
    WwMail.MailAttachment attachment = mail.getInfo().attachList[attachIndex];

    List<User> users = new ArrayList<User>();
    String filePath = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailAttachmentSavePath(attachment);
    SendExtraInfo info = new SendExtraInfo(IMsg.get().parseRichMessage(intent));
    // 判断转发的方式
    int sendOppType = ISelectFactory.get().getForwardOpTypeFromIntent(intent);
    // Type 1 items are collected as users for new conversations. Type 3 items are existing
    // conversations that are sent to right away, and other types are ignored.
    for (IContactItem item : destItems) {
      switch (item.getType()) {
        case 1:
          // 单个转发, 需要新建会话
          users.add(item.getUser());
          break;
        case 3:
          long conversationId = item.getItemId();
          // 如果是多人群转发,先检查自己是否在群里
          if (IMsg.get().checkSelfExit(context, conversationId)) {
            continue;
          }
          // 查询附件是否已经存在
          if (FileUtil.isFileExist(filePath)) {
            IMsg.get().sendFileMessage(context, conversationId, filePath, false, info);
            IMsg.get().sendTextualMessage(null, conversationId, info.getMessageText(), info, null);
            ToastUtil.showToast(2131828134, 1);
          } else if (MailUtil.isQQMail() || MailUtil.isCorpMail()) {
            if (ResourceUtils.isNullOrEmpty(attachment.attachId)) { // 服务器中转
              Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().TransferAttachment(1, mail, attachIndex, new ITransferAttachmentCallback() {

                @Override
                public void onResult(int errorCode, String path, String errMsg) {
                  if (errorCode == 0 && !TextUtils.isEmpty(path)) {
                    IMsg.get().sendFileMessage(context, conversationId, path.getBytes(), attachment.name, attachment.attachSize, info);
                    IMsg.get().sendTextualMessage(null, conversationId, info.getMessageText(), info, null);
                    ToastUtil.showToast(2131828134, 1);
                  } else {
                    ToastUtil.showToast(R.string.server_failed_notice, 1);
                  }
                }
              });
            } else {
              IMsg.get().sendFileMessage(context, conversationId, attachment.attachId, attachment.name, attachment.attachSize, info);
              IMsg.get().sendTextualMessage(null, conversationId, info.getMessageText(), info, null);
              ToastUtil.showToast(2131828134, 1);
            }
          }
          break;
      }
    }

    // 为选中的用户新建会话
    if (ResourceUtils.isEmpty(users)) {
      return;
    }

    // A type other than 0 and -1 creates one conversation per user, and 0 or -1 creates one
    // conversation with all users. For example, three users with type 0 give one group, while type
    // 1 gives three single chats.
    if (sendOppType != 0 && sendOppType != -1) {
      for (final User user : users) {
        final User[] singleUser = new User[] {user};
        IConversation.get().createConversation(singleUser, new ICommonConversationOperateCallback() {
          @Override
          public void onResult(int retCode, Conversation conversation, String errString) {
            Logger2.d("MailAppUtil", "forwardMessage", retCode, "member count", IConversation.get().getMemberCount(conversation), "errMsg", errString);

            // Return codes 0 and 6 with conversation info count as success. The conversation is
            // cached before the file and the leave-a-message text are sent.
            if ((retCode == 0 || retCode == 6)
                && conversation != null
                && conversation.getInfo() != null) {
              IConversation.get().updateConversationCache(
                  new Conversation[]{conversation});

              // 发送转发消息
              if (FileUtil.isFileExist(filePath)) {
                IMsg.get().sendFileMessage(context, conversation.getInfo().id, filePath, false, info);
              } else if (MailUtil.isQQMail() || MailUtil.isCorpMail()) {
                sendMailFileMessage(context, conversation.getInfo().id, mail, attachIndex, attachment, info);
              }
              // 发送留言消息
              IMsg.get().sendTextualMessage(null, conversation.getInfo().id, info.getMessageText(), info, null);
            } else if (IConversation.get().checkConversationErrorCode(context, 
                retCode, errString, new Object[] { true, singleUser })) {
              ToastUtil.showTextToast(TextUtils.isEmpty(errString) ? ResourceUtils.getString(R.string.send_failed)
                  : errString);
            }
          }
        });
        // This toast shows once per user as soon as the request is made, before its callback
        // reports success.
        ToastUtil.showToast(2131828134, 1);
      }
    } else {
      final User[] userArray = users.toArray(new User[users.size()]);
      IConversation.get().createConversation(userArray,
          new ICommonConversationOperateCallback() {

            @Override
            public void onResult(int retCode, Conversation conversation, String errString) {
              Logger2.d("MailAppUtil", "forwardMessage", retCode, "member count", IConversation.get().getMemberCount(conversation), "errMsg", errString);

              if ((retCode == 0 || retCode == 6) 
                  && conversation != null && conversation.getInfo() != null) {
                IConversation.get().updateConversationCache(new Conversation[]{conversation});

                if (FileUtil.isFileExist(filePath)) {
                  IMsg.get().sendFileMessage(context, conversation.getInfo().id, filePath, false, info);
                } else if (MailUtil.isQQMail() || MailUtil.isCorpMail()) {
                  sendMailFileMessage(context, conversation.getInfo().id, mail, attachIndex, attachment, info);
                }
                // 发送留言消息
                IMsg.get().sendTextualMessage(null, conversation.getInfo().id, info.getMessageText(), info, null);
                // In the grouped path, the success toast waits for the callback.
                ToastUtil.showToast(2131828134, 1);
              } else if (IConversation.get().checkConversationErrorCode(context, retCode,
                  errString, new Object[] { true, userArray })){
                ToastUtil.showTextToast(TextUtils.isEmpty(errString) ? ResourceUtils.getString(R.string.send_failed) : errString);
              }
            }
          });

    }

  }

  /**
   * Refreshes the business card, reloads settings from the server, and requests the email type
   * with no callback. Any throwable is swallowed, so a failure silently skips the remaining steps.
   */
  public static void fetchMailStatus() {
    try {
      // 刷新业务名片
      refreshBusiCard();

      // 更新配置信息
      Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().UpdateFromServer();

      String account = MK.service(IAccount.class).getLoginUserInfo(null).email;
      Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().GetEmailType(account, null);
    } catch (Throwable e) {
    }
  }

  public static void insertMailNoAuthMsg() {
    // 插入无权限消息
    if (ActivationStore.getInstance().getPreferences().getBoolean("key_mail_errmsg_inserted", false)) {
      return;
    }

    try {
      MK.service(IAccount.class).updateLoginUserInfo(new AccountCacheHelper.UserDepartmentCallback() {

        @Override
        public void onResult(User user, AccountCacheHelper accountInfo) {
          // 防止多次插消息
          ActivationStore.getInstance().getPreferences().setBoolean("key_mail_errmsg_inserted", true);
          // 判断邮箱是否有效
          if (!MailUtil.isMailValid()) {
            return;
          }

          checkAddMailAuthErrorMessage();
        }
      });
    } catch (Throwable e) {
    }
  }

  /**
   * True if the mail app with that package name is installed or the corp mailbox is available.
   */
  public static boolean isMailAvailable() {
    return isQqMailAppInstalled() || MailUtil.isCorpMailAvailabel();
  }

  public static boolean sendMail(Activity activity,
      String subject, String content,
      List<String> toNames, List<String> toAddresses,
      List<String> attachNames, List<String> attachUrls) {
    // Uses empty editable content and request code 0.
    return sendMail(activity, subject, content, toNames, toAddresses, attachNames, attachUrls, "", 0);
  }

  public static boolean sendMail(Activity activity,
      String subject, String content,
      List<String> toNames, List<String> toAddresses,
      List<String> attachNames, List<String> attachUrls, String editContent, int requestCode) {

    // When ISetting reports app 10004 closed, shows the install dialog and returns false without
    // touching the compose mail.
    if (!ISetting.get().isAppOpen(10004)) {
      showMailAppInstallDialog(activity);
      return false;
    } else {
      return composeMail(activity, subject, content, toNames, toAddresses, attachNames,
          attachUrls, editContent, requestCode);
    }
  }

  public static void showMailAppInstallDialog(Context context) {
    String appName = ResourceUtils.getString(R.string.enterprise_mail);
    // The listener arguments are null, so the button just closes the dialog.
    DialogHelper.showMessageDialog(context,
        ResourceUtils.getString(R.string.install_enterprise_mail_app),
        appName,
        2,
        ResourceUtils.getString(R.string.ok),
        null, null);
  }


  /** The mail component (IMail): the user's mailbox state as MailUtil reads it, and the mail screens. */
  public static class Api implements IMail {

    @Override
    public void reportStatus() {
      // Delegates to fetchMailStatus, which swallows any failure.
      fetchMailStatus();
    }

    @Override
    public String parseSenderName(String sender) {
      return MailUtil.parseSenderName(sender);
    }

    @Override
    public boolean sendMail(Activity activity, String subject, String content, List<String> toNames,
        List<String> toAddresses, List<String> attachNames, List<String> attachUrls) {
      return MailAppUtil.sendMail(activity, subject, content, toNames, toAddresses, attachNames, attachUrls);
    }

    @Override
    public void startMailVerifyActivity(Context context, Integer verifyType, int requestCode) {
      // A null verifyType defaults to 1.
      MailVerifyActivity.start(context, verifyType != null ? verifyType : 1, requestCode);
    }

    @Override
    public void startMailNotSupportActivity(Context context) {
      MailNotSupportActivity.start(context);
    }

    @Override
    public void checkMailSatusAndJump(Activity activity, boolean authError, int requestCode) {
      MailAppUtil.checkMailSatusAndJump(activity, authError, requestCode);
    }

    @Override
    public boolean isMailValid() {
      return MailUtil.isMailValid();
    }

    @Override
    public boolean isCorpMail() {
      return MailUtil.isCorpMail();
    }

    @Override
    public boolean isCorpMailAvailabel() {
      return MailUtil.isCorpMailAvailabel();
    }

    @Override
    public boolean isCorpMailVerified() {
      return MailUtil.isCorpMailVerified();
    }

    @Override
    public boolean isCorpMailPassChanged() {
      return MailUtil.isCorpMailPassChanged();
    }

    @Override
    public boolean isCorpMailCanceled() {
      return MailUtil.isCorpMailCanceled();
    }
  }
}
