/*
 * Static helpers for adding and managing external contacts: star flags, invite sharing, permission
 * and error dialogs, contact sorting, and asking a corp admin for rights by forwarding a link
 * message. The admin flow runs from fetchCorpAdmins through CorpAdminListCallback to
 * showForwardContactDialog or openAdminPicker, then onConversationReady, sendRichMessageWithCode
 * and forwardLinkMessage. The same entryType steers the texts, URL and follow-up at every step.
 * Two static fields carry state between calls: pendingReport, armed by reportWhenClickPositiveBtn
 * and taken once by onConversationReady, and tellAdminOnSuccess, read and reset after a successful
 * send with entry type 1.
 */
package unnamed;

import unnamed.ConversationEngineDefine.ConversationUser;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.tencent.tccsync.PinYinMatch;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.common.web.JsWebLauncher.Params;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.ISelectFactory;
import com.tencent.wework.contact.api.SelectFactoryConstant.SelectCallback;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.callback.IGetCorpInviteContentCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.ILoginCallback;
import com.tencent.wework.foundation.callback.ISendMessageCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.logic.CustomerServiceToolService;
import com.tencent.wework.foundation.logic.OpenApiService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Contact;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwUserLabelid;
import com.tencent.wework.friends.api.FriendsAddActivity_Params;
import com.tencent.wework.friends.controller.FriendsAddActivity;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.SendExtraInfo;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.statistics.SS.EmCountReportItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class FriendsAddManager {

    /**
     * Nothing in this class sets it to true. forwardLinkMessage reads it only after a successful
     * send with entry type 1, sends one extra key-value report and resets it, so each time it is
     * set it is counted at most once.
     */
    public static boolean tellAdminOnSuccess = false;

    /**
     * Writes the star flag through the current profile's settings without checking the stored
     * value. setImportantContact compares first and calls this only on a change.
     */
    public static void applyImportantContact(long contactId, boolean star) {
        if (star) {
            Application.getInstance().GetProfileManager().GetCurrentProfile()
                    .getSettings()
                    .setContactStar(contactId);
        } else {
            Application.getInstance().GetProfileManager().GetCurrentProfile()
                    .getSettings()
                    .setContactUnStar(contactId);
        }
    }

    /**
     * Same as applyImportantContact, but for the separate "New" star setting that setStarContact
     * reads and compares.
     */
    public static void applyStarContactNew(long contactId, boolean star) {
        if (star) {
            Application.getInstance().GetProfileManager().GetCurrentProfile()
                    .getSettings()
                    .setContactStarNew(contactId);
        } else {
            Application.getInstance().GetProfileManager().GetCurrentProfile()
                    .getSettings()
                    .setContactUnStarNew(contactId);
        }
    }

    /**
     * Chains three asynchronous steps: fetch the invite content, load its image, then share the
     * link. inviteCallback, when non-null, receives either the share result or code 1 with an
     * error message if fetching the content fails.
     */
    public static void InviteFriendFromWx(final Context context, final InviteResultCallback inviteCallback) {
        Logger2.d("FriendsAddManager", "InviteFriendFromWx():");


        // With no profile the method logs and returns, and inviteCallback is never called.
        if (!MK.service(IAccount.class).isProfileExist()) {
            Logger2.e("FriendsAddManager", "profile isn't exist");
            return;
        }

        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetTeamService().GetInviteContent(3, 0, new IGetCorpInviteContentCallback() {
            public void onResult(int errCode, final String shareTitle, final String shareDesc, final String shareUrl, String shareImgUrl) {

                if (errCode == 0) {

                    ImageLoader.getInstance().loadImage(shareImgUrl, null, new ImageLoadCallback() {
                        @Override
                        public void onCallBack(Object pTag, int state, BitmapDrawable drawable) {

                            // A failed image load still shares the link, passing a null bitmap,
                            // because the drawable is null-checked here instead of stopping the
                            // chain.
                            WxShareEngine.getInstance().shareLink(shareTitle, shareDesc, shareUrl, drawable != null ? drawable.getBitmap() : null, false, new WxShareEngine.WxRespCallback() {
                                @Override
                                public void onWxSdkRespCallback(int errCode, String errMsg) {

                                    // The share result code is passed through unchanged, and the
                                    // message text is always "OK" on this path.
                                    if (inviteCallback != null) {
                                        inviteCallback.onResult(errCode, "OK");
                                    }
                                }
                            });

                        }
                    });
                } else if (inviteCallback != null) {
                    inviteCallback.onResult(1, "GetInviteContent error");
                }

            }
        });
    }

    /**
     * Builds a display string from a corp name and a person name. The corp name is the user's own
     * or, if empty, the current corp's short name. With no corp name at all, a one-argument format
     * holding only the person name is used. A null user gets the default string looked up first.
     */
    public static String getUserDisplayName(User user) {

        String displayName = ResourceUtils.getString(2131833965);

        if (user != null) {

            String corpName;
            String realName;

            // When isNickAvailable is true the English name replaces the real name in both
            // formats.
            boolean isAddFriend = user.isNickAvailable();

            corpName = user.getCorpName();

            // TextUtils.isEmpty treats null and "" alike, so a user without a corp name falls back
            // to the current corp.
            if (TextUtils.isEmpty(corpName)) {
                corpName = IEnterpriseMgr.get().getCurrentCorpShortName();
            }

            if (StringUtils.isEmpty(corpName)) {

                realName = isAddFriend ? user.getEnglishName() : user.getUserRealName();
                displayName = ResourceUtils.getString(2131833964, realName);

            } else {

                realName = isAddFriend ? user.getEnglishName() : user.getUserRealName();
                displayName = ResourceUtils.getString(2131833963, corpName, realName);
            }

        }

        return displayName;
    }

    /**
     * Picks the source text by sortMethod: 1 takes the real or shown name as
     * AccountCacheHelper.shouldUseRealName decides, 2 takes the sort name from the map, 3 the
     * secondary name and 7 the full name. Any other value converts the empty string. PinYinMatch
     * then turns the text into pinyin.
     */
    private static String getSortPinyin(IContactItem contactItem, int sortMethod, Map<String, ContactSortInfo> sortInfoMap) {
        String strSrc = "";
        if (sortMethod == 1) {

            if (AccountCacheHelper.shouldUseRealName(contactItem.getUser())) {
                strSrc = contactItem.getRealName();
            } else {
                strSrc = contactItem.getShowName();
            }

        } else if (sortMethod == 2) {

            strSrc = contactItem.getSortName(sortInfoMap);

        } else if (sortMethod == 3) {

            strSrc = contactItem.getSecondaryName();

        } else if (sortMethod == 7) {

            strSrc = contactItem.getFullName(false);
        }
        // PinYinMatch writes its output into this holder. It starts out null, so if getPinyin sets
        // nothing the method returns null, a case sortContactItems guards against.
        final AtomicReference atomicReference = new AtomicReference();
        PinYinMatch.getPinyin(strSrc, atomicReference);
        return (String) atomicReference.get();
    }


    /**
     * One-shot report event. onConversationReady takes and clears it whatever the dialog result,
     * and sends it only when the user confirmed. clearReport drops it as well.
     */
    private static ReportData pendingReport;

    /**
     * Chooses a title, and for type 4 also a description, for the forward dialog by entryType,
     * then shows the dialog. Types 6, 8 and the default branch change the text for
     * education-industry corps, and the default branch also depends on isExpansionAppShown. When
     * the dialog closes, its result goes to onConversationReady along with the same entryType,
     * titledUrl and finishAfter.
     */
    static void showForwardContactDialog(final Activity activity, final IContactItem user, final boolean finishAfter, final int entryType, final String code, final TitledUrl titledUrl) {
        String title = "";
        String desc = "";

        if (entryType == 4) {
            title = ResourceUtils.getString(2131824525) + ResourceUtils.getString(2131832668, MK.service(IAccount.class).getLoginUserName());
            // A null titledUrl, a missing URL or a non-numeric parameter throws here, and the
            // Throwable is swallowed, so the dialog still shows.
            try {
                String systemFieldId = Uri.parse(titledUrl.mUrl).getQueryParameter("systemFieldId");
                int i = Integer.parseInt(systemFieldId);
            } catch (Throwable ignored) {
            }

            desc = ResourceUtils.getString(2131827329);
        } else if (entryType == 1) {
            title = ResourceUtils.getString(2131824525) + ResourceUtils.getString(2131827326);
            desc = "";
        } else if (entryType == 2) {
            title = ResourceUtils.getString(2131827314, MK.service(IAccount.class).getLoginUserName());
            desc = "";
        } else if (entryType == 8) {
            boolean isEdu = IEnterpriseMgr.get().isCurrentCorpEducationIndustry();
            if (isEdu) {
                title = ResourceUtils.getString(2131827318, MK.service(IAccount.class).getLoginUserName());
                desc = "";
            } else {
                title = ResourceUtils.getString(2131827315, MK.service(IAccount.class).getLoginUserName());
                desc = "";
            }

        } else if (entryType == 5) {
            title = ResourceUtils.getString(2131824525) + ResourceUtils.getString(2131827327, MK.service(IAccount.class).getLoginUserName());
            desc = "";
        } else if (entryType == 6) {
            boolean isEdu = IEnterpriseMgr.get().isCurrentCorpEducationIndustry();
            if (isEdu) {
                title = ResourceUtils.getString(2131828503, MK.service(IAccount.class).getLoginUserName());
                desc = "";
            } else {
                title = ResourceUtils.getString(2131824694, MK.service(IAccount.class).getLoginUserName());
                desc = "";
            }

        } else if (entryType == 7) {
            title = ResourceUtils.getString(2131825534, MK.service(IAccount.class).getLoginUserName());
            desc = "";
        } else if (entryType == 9) {
            title = ResourceUtils.getString(2131826179, MK.service(IAccount.class).getLoginUserName());
            desc = "";
        } else {
            boolean isEdu = IEnterpriseMgr.get().isCurrentCorpEducationIndustry();
            if (isEdu) {
                title = ResourceUtils.getString(2131828732, MK.service(IAccount.class).getLoginUserName());
                desc = "";
            } else {
                // Only non-education corps reach this check, which picks between two title strings
                // depending on whether the expansion app is shown.
                if (FriendsAddManager.isExpansionAppShown()) {
                    title = ResourceUtils.getString(2131825022, MK.service(IAccount.class).getLoginUserName());
                    desc = "";
                } else {
                    title = ResourceUtils.getString(2131825023, MK.service(IAccount.class).getLoginUserName());
                    desc = "";
                }
            }
        }

        // The code given here is whatever the caller passed (showExpansionLimitDialog passes a
        // resource string). It is separate from the code that sendRichMessageWithCode later puts
        // into the link.
        Parcelable data = IMsg.get().makeForwardParam(user, title, code, ResourceUtils.getString(
                2131827328), desc);

        // The lambda runs when the forward dialog closes, and onConversationReady itself checks
        // whether the user confirmed.
        IMsg.get().showForwardDialog(activity, data, result -> onConversationReady(user, activity, entryType, titledUrl, finishAfter, result));
    }

    /**
     * The context is cast to Activity for the expiry check, so a non-Activity context throws
     * ClassCastException. If checkWeixinExpire returns false, nothing opens. A bound account goes
     * straight to FriendsAddActivity. Otherwise a dialog offers binding, and after a successful
     * bind doBindWeixinAndOpen comes back here through seeWxFriend with fromType 1 and singleTop
     * true.
     */
    public static void openFriendAddPage(final Context context, final int fromType, boolean singleTop, final int requestCode) {

        if (!IEnterpriseMgr.get().checkWeixinExpire((Activity) context, ResourceUtils.getString(2131834338),
                ResourceUtils.getString(2131823783),
                ResourceUtils.getString(2131829237), null)) {
            return;
        }

        if (IEnterpriseMgr.get().isBindWeixin()) {

            FriendsAddActivity_Params params = new FriendsAddActivity_Params();

            params.fromType = fromType;
            params.requestCode = requestCode;

            Intent intent = FriendsAddActivity.obtainIntent(context, params);

            // FLAG_ACTIVITY_SINGLE_TOP makes Android reuse an instance already at the top of the
            // task instead of stacking a second one.
            if (singleTop) {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }

            context.startActivity(intent);

        } else {

            DialogHelper.showDialog(context, null, ResourceUtils.getString(2131827267),
                    ResourceUtils.getString(2131822824),
                    ResourceUtils.getString(2131823931),
                    (dialog, which) -> onBindWeixinDialogClick(context, dialog, which));
        }

    }

    /**
     * Only the positive button acts. Every other button just lets the dialog close.
     */
    private static void onBindWeixinDialogClick(Context context, DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                doBindWeixinAndOpen(context);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the local conversation and returns silently if it is not cached, so callers must
     * make sure it is in the cache first. Then it gets a code, either asynchronously from the
     * server or synchronously from the profile's vcode, and passes it to forwardLinkMessage. The
     * completion callback built here counts a CONTACT_ADMIN event only for a successful send with
     * entry type 4.
     */
    private static void sendRichMessageWithCode(final Context context, final long convId, final WwRichmessage.RichMessage message, final int entryType, final TitledUrl titledUrl) {

        final ConversationItem conv = IConversation.get().getConversationItem(convId);
        if (conv == null) {
            return;
        }

        // Handed to forwardLinkMessage, which calls it with the send's error code. Zero means
        // success.
        final ICommonStringCallback stringCallback = new ICommonStringCallback() {
            @Override
            public void onResult(int errCode, String code) {

                if (errCode == 0 && entryType == 4) {
                    SS.reportCount(SS.EmCountReportItem.CONTACT_ADMIN, 1);
                }

            }
        };

        // Types 3, 6, 7, 8 and 9 embed the profile's own vcode. All other types ask the server for a
        // code built from the user's vid and name.
        if (entryType != 3 && entryType != 8 && entryType != 6 && entryType != 7 && entryType != 9) {

            // The server request carries two key/value pairs: the login user id as decimal text
            // and the login user name. String.getBytes() encodes both in the platform's default
            // charset.
            Contact.CodeInfo code1 = new Contact.CodeInfo();
            code1.key = "vid".getBytes();
            code1.value = String.valueOf(MK.service(IAccount.class).getLoginUserId()).getBytes();
            Contact.CodeInfo code2 = new Contact.CodeInfo();
            code2.key = "name".getBytes();
            code2.value = MK.service(IAccount.class).getLoginUserName().getBytes();

            // Whatever the result value is, aCode goes straight on. For entry type 4 it becomes
            // the ucode query parameter, and type 2 also appends it as ucode.
            ContactService.getService().GenerateCode(new Contact.CodeInfo[]{code1, code2}, new ICommonStringCallback() {
                @Override
                public void onResult(int result, String aCode) {

                    forwardLinkMessage(context, conv, message, aCode, entryType, titledUrl, stringCallback);

                }
            });
        } else {

            // The current user's vcode bytes are turned into text and later used as the vcode
            // query parameter for these types.
            String aCode = StringUtil2.bytesToString(Application.getInstance().GetProfileManager()
                    .GetCurrentProfile().getUserInfo().vcode);
            forwardLinkMessage(context, conv, message, aCode, entryType, titledUrl, stringCallback);
        }
    }

    /**
     * Builds the URL, title, description and thumbnail by entryType. The thumbnail is compressed
     * to PNG bytes and wrapped with the other parts into a link message item, which is forwarded
     * to conv with the dialog's rich message as extra info. Success shows a toast and counts
     * per-type events, failure shows an error toast, and callback, when non-null, receives the
     * error code either way.
     */
    private static void forwardLinkMessage(final Context context, ConversationItem conv, WwRichmessage.RichMessage message,
                                           String code, final int entryType, TitledUrl titledUrl, final ICommonStringCallback callback) {

        String url;
        String title = null;
        String desc = null;
        BitmapDrawable pictureDrawable = null;

        // A null titledUrl is replaced by an empty one so that the type 4 branch can read mUrl and
        // mTitle without a null check on the object.
        if (titledUrl == null) {
            titledUrl = new TitledUrl();
        }

        SendExtraInfo extraInfo = new SendExtraInfo(message);

        StringBuilder URL = new StringBuilder();
        // Type 4 appends "&ucode=" to the caller's URL, so that URL must already contain a query
        // string. For example, mUrl "page?a=1" with code "C" gives "page?a=1&ucode=C".
        if (entryType == 4) {
            URL.append(StringUtils.safeString(titledUrl.mUrl));
            URL.append("&ucode=");
            URL.append(StringUtils.safeString(code));

            title = ResourceUtils.getString(2131832668, MK.service(IAccount.class).getLoginUserName());
            desc = ResourceUtils.getString(2131832669, StringUtils.safeString(titledUrl.mTitle));
            pictureDrawable = (BitmapDrawable) ResourceUtils.getDrawable(2131231916);
        } else if (entryType == 1) {
            // Types 1 and 5 link to the same fixed page with nothing appended, so the code passed
            // in does not reach the URL for them.
            URL.append("https://work.weixin.qq.com/wework_admin/auth_center_for_mobile");

            title = ResourceUtils.getString(2131827265);
            desc = ResourceUtils.getString(2131827263);
            pictureDrawable = (BitmapDrawable) ResourceUtils.getDrawable(2131235726);

        } else if (entryType == 2) {
            URL.append("https://work.weixin.qq.com/wework_admin/guide/h5/wxconnection/applyperm");
            URL.append("?ucode=");
            URL.append(code);

            title = ResourceUtils.getString(2131827314, MK.service(IAccount.class).getLoginUserName());
            desc = ResourceUtils.getString(2131827310, MK.service(IAccount.class).getLoginUserName());
            pictureDrawable = (BitmapDrawable) ResourceUtils.getDrawable(2131235725);

        } else if (entryType == 5) {
            URL.append("https://work.weixin.qq.com/wework_admin/auth_center_for_mobile");

            title = ResourceUtils.getString(2131827266, MK.service(IAccount.class).getLoginUserName());
            desc = ResourceUtils.getString(2131827264);
            pictureDrawable = (BitmapDrawable) ResourceUtils.getDrawable(2131233706);
        } else if (entryType == 6) {
            URL.append("https://work.weixin.qq.com/wework_admin/customer/personalExpansion");
            URL.append("?vcode=");
            URL.append(code);

            boolean isEdu = IEnterpriseMgr.get().isCurrentCorpEducationIndustry();
            if (isEdu) {
                URL.append("&type=1");
            } else {
                URL.append("&type=0");
            }

            title = IEnterpriseMgr.get().isCurrentCorpEducationIndustry() ? ResourceUtils.getString(2131828503,
                    MK.service(IAccount.class).getLoginUserName())
                    : ResourceUtils.getString(2131824693,
                    MK.service(IAccount.class).getLoginUserName());
            desc = IEnterpriseMgr.get().isCurrentCorpEducationIndustry() ? ResourceUtils.getString(2131828502)
                    : ResourceUtils.getString(2131824692);
            pictureDrawable = (BitmapDrawable) ResourceUtils.getDrawable(2131235724);
        } else if (entryType == 8) {
            URL.append("https://work.weixin.qq.com/wework_admin/customer/sns");
            URL.append("?vcode=");
            URL.append(code);

            title = IEnterpriseMgr.get().isCurrentCorpEducationIndustry() ? ResourceUtils.getString(2131827318,
                    MK.service(IAccount.class).getLoginUserName())
                    : ResourceUtils.getString(2131827315,
                    MK.service(IAccount.class).getLoginUserName());
            desc = IEnterpriseMgr.get().isCurrentCorpEducationIndustry() ? ResourceUtils.getString(2131827317) : ResourceUtils.getString(2131827316);
            pictureDrawable = (BitmapDrawable) ResourceUtils.getDrawable(2131234505);

            // For type 8 the education flag adds an industry parameter after the code instead of a
            // type value, so the order is vcode first, then industry.
            boolean isEdu = IEnterpriseMgr.get().isCurrentCorpEducationIndustry();
            if (isEdu) {
                URL.append("&industry=edu");
            }
        } else if (entryType == 7) {
            URL.append("http://work.weixin.qq.com/wework_admin/industry/medical/userApplyPermission");
            URL.append("?vcode=");
            URL.append(code);

            title = ResourceUtils.getString(2131825534, MK.service(IAccount.class).getLoginUserName());
            desc = ResourceUtils.getString(2131825533, MK.service(IAccount.class).getLoginUserName());
            pictureDrawable = (BitmapDrawable) ResourceUtils.getDrawable(2131231249);
        } else if (entryType == 9) {
            URL.append("https://work.weixin.qq.com/wework_admin/customer/expansion/room");
            URL.append("?vcode=");
            URL.append(code);

            title = ResourceUtils.getString(2131826179, MK.service(IAccount.class).getLoginUserName());
            desc = ResourceUtils.getString(2131826178);
            pictureDrawable = (BitmapDrawable) ResourceUtils.getDrawable(2131234476);
        } else {
            URL.append("https://work.weixin.qq.com/wework_admin/customer/permission");
            URL.append("?vcode=");
            URL.append(code);

            boolean isEdu = IEnterpriseMgr.get().isCurrentCorpEducationIndustry();
            if (isEdu) {
                URL.append("&industry=edu");
            }

            title = IEnterpriseMgr.get().isCurrentCorpEducationIndustry() ? ResourceUtils.getString(2131828732,
                    MK.service(IAccount.class).getLoginUserName())
                    : FriendsAddManager.isExpansionAppShown() ? ResourceUtils.getString(2131825022,
                    MK.service(IAccount.class).getLoginUserName()) : ResourceUtils.getString(2131825023,
                    MK.service(IAccount.class).getLoginUserName());
            desc = IEnterpriseMgr.get().isCurrentCorpEducationIndustry() ? ResourceUtils.getString(2131828761,
                    MK.service(IAccount.class).getLoginUserName())
                    : FriendsAddManager.isExpansionAppShown() ? ResourceUtils.getString(2131825024,
                    MK.service(IAccount.class).getLoginUserName()) : ResourceUtils.getString(2131825025,
                    MK.service(IAccount.class).getLoginUserName());

            pictureDrawable = (BitmapDrawable) ResourceUtils.getDrawable(2131235723);
            // isExpansionAppShown is always true in debug builds, so the source parameter is
            // always added there.
            if (isExpansionAppShown()) {
                URL.append("&source=chatbanner");
            }
        }

        url = URL.toString();

        Logger2.d("FriendsAddManager", "doSendMsg url", url);

        // Every branch sets pictureDrawable, and the casts above need ResourceUtils.getDrawable to
        // return a BitmapDrawable for these ids. Otherwise a ClassCastException is thrown before
        // anything is sent.
        final byte[] avatarData = BitmapUtil2.compress(Bitmap.CompressFormat.PNG, pictureDrawable.getBitmap());

        final WwRichmessage.LinkMessage linkMessage = IMsg.get().buildLinkMessage(url, title, desc, "", avatarData);

        final MessageFileItem msgItem = IMsg.get().initMsgItem();
        msgItem.setContentType(13);
        msgItem.setLinkMessage(linkMessage);

        // The send completes asynchronously, and the toasts, reports and callback below all run in
        // that later callback.
        IMsg.get().forwardMessage(context, conv.getId(), msgItem, -1L, extraInfo, new ISendMessageCallback() {
            @Override
            public void onResult(int errorCode, Conversation conv, Message message) {

                if (errorCode != 0) {
                    ToastUtil.show(ResourceUtils.getString(2131832092), 0);
                } else {

                    // Only types 1 and 2 count a success event. Type 1 also sends the one-shot
                    // report when tellAdminOnSuccess is set, and clears the flag so that a later
                    // send does not report it again.
                    if (entryType == 1) {
                        SS.reportCount(SS.EmCountReportItem.AUTH_VERIFY_INFORM_SUCCESS, 1);

                        if (tellAdminOnSuccess) {
                            SS.reportKvImmediately(79503205, "succed_tell_administrator", 1);
                            tellAdminOnSuccess = false;
                        }
                    } else if (entryType == 2) {
                        SS.reportCount(SS.EmCountReportItem.AUTH_AUTHORITY_INFORM_SUCCESS, 1);
                    }

                    ToastUtil.show(ResourceUtils.getString(2131823896), 0);
                }

                // callback gets the raw errorCode and an empty string whether the send failed or
                // succeeded.
                if (callback != null) {
                    callback.onResult(errorCode, "");
                }
            }

            // Progress updates are ignored, and the outcome is handled only in onResult.
            @Override
            public void onProgress(Message msg, long oldValue, long newValue) {

            }
        });

    }

    /**
     * Always dismisses progress first, then logs. Error code 2021 shows a dialog whose button
     * reports 1 to callback. Any other code shows a toast and reports 0 at once.
     * CorpAdminListCallback and openAdminPicker both pass 1, so they reach the toast branch.
     */
    static void onFetchAdminFailed(SuperActivity activity, int errorCode, final ICommonResultCallback callback) {

        activity.dismissProgress();
        Logger2.warn("FriendsAddManager", "fetchAdminUserFail errorcode=", errorCode);

        // In this branch callback is held by the dialog's click listener and fires only when the
        // user presses the button.
        if (errorCode == 2021) {

            DialogHelper.showDialog(activity, null, ResourceUtils.getString(2131821847),
                    ResourceUtils.getString(2131823994), null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (callback != null) {
                                callback.onResult(1);
                            }
                        }
                    });

        } else {
            ToastUtil.showById(2131821846, 0);
            if (callback != null) {
                callback.onResult(0);
            }

        }

    }

    /**
     * Shows progress, then asks for the creator and admin list. CorpAdminListCallback dismisses
     * the progress in each of its outcomes. callback is used only on its failure paths, through
     * onFetchAdminFailed.
     */
    public static void fetchCorpAdmins(final SuperActivity activity, final int entryType, final String code, final TitledUrl titledUrl, final ICommonResultCallback callback) {

        activity.showProgress(null, 500);
        IEnterpriseMgr.get().GetCorpCreatorAndAdminList(new CorpAdminListCallback(entryType, activity, callback, code, titledUrl));

    }


    /**
     * The title is a non-empty rejectMsg or else an industry-dependent default. The negative
     * button reports 1. With the positive button, ordinary members start the admin flow with entry
     * type 6 and pass callback on, while creators and admins open the personal expansion page
     * themselves and report 0. Any other button does nothing.
     */
    public static void showExpansionLimitDialog(final SuperActivity activity, String rejectMsg, final ICommonResultCallback callback) {

        boolean isEducation = IEnterpriseMgr.get().isCurrentCorpEducationIndustry();

        String title;
        if (isEducation) {
            title = ResourceUtils.getString(2131828505);
        } else {
            title = ResourceUtils.getString(2131824696);
        }

        // An empty or null rejectMsg keeps the default title chosen just above.
        if (!StringUtils.isEmpty(rejectMsg)) {
            title = rejectMsg;
        }

        DialogHelper.showConfirmDialog(activity, title, null,
                ResourceUtils.getString(2131824690),
                ResourceUtils.getString(2131823832),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {

                            case DialogInterface.BUTTON_NEGATIVE:

                                if (callback != null) {
                                    callback.onResult(1);
                                }
                                break;

                            case DialogInterface.BUTTON_POSITIVE:

                                // The role is read again at click time rather than reused from
                                // when the dialog opened. For members, entry type 6 makes the
                                // later forward step finish the activity, because both the
                                // single-admin path and the picker path pass finishAfter true for
                                // it.
                                if (!MK.service(IAccount.class).isCurrentUserEnterpriseCreator()
                                        && !MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {

                                    boolean isEducation = IEnterpriseMgr.get().isCurrentCorpEducationIndustry();
                                    if (isEducation) {
                                        FriendsAddManager.fetchCorpAdmins(activity, 6, ResourceUtils.getString(2131828501), null, callback);
                                    } else {
                                        FriendsAddManager.fetchCorpAdmins(activity, 6, ResourceUtils.getString(2131824691), null, callback);
                                    }

                                } else {
                                    // Creators and admins skip the admin request, and callback
                                    // reports 0 right after the page is started.
                                    geToExpansionPersonalContactLimit(activity);

                                    if (callback != null) {
                                        callback.onResult(0);
                                    }

                                }

                                break;
                            default:
                                break;
                        }

                    }
                });

    }

    /**
     * The role picks the title and button text here. At click time the positive button checks the
     * role again: members go to openSelectAdminList with entry type 2, and creators or admins go
     * to the out-friend auth page.
     */
    public static void showAdminAuthDialog(final SuperActivity activity, String titleWhenCreator, String titleWhenUser) {

        String title;
        String positiveText;
        if (!MK.service(IAccount.class).isCurrentUserEnterpriseCreator()
                && !MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {
            title = titleWhenUser;
            positiveText = ResourceUtils.getString(2131827338);
        } else {
            title = titleWhenCreator;
            positiveText = ResourceUtils.getString(2131827301);
        }

        DialogHelper.showDialog(activity, title, null, positiveText,
                ResourceUtils.getString(2131823832),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            default:
                                break;
                            case DialogInterface.BUTTON_POSITIVE:

                                // Checked again inside the listener, so the action follows the
                                // role at click time, even if it no longer matches the text shown.
                                if (!MK.service(IAccount.class).isCurrentUserEnterpriseCreator()
                                        && !MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {

                                    FriendsAddManager.openSelectAdminList(activity, 2, "");

                                } else {
                                    IEnterpriseMgr.get().goOutFriendAuthPage(activity);
                                }

                                break;
                        }
                    }
                });

    }


    /**
     * Runs when the forward dialog closes. On confirmation it sends the armed report, then sends
     * the link message into the conversation with the chosen contact, creating that conversation
     * first if it is not cached.
     */
    private static void onConversationReady(IContactItem user, final Activity activity, final int currentType, final TitledUrl titledUrl, final boolean finishAfter, DialogResult result) {

        // pendingReport is cleared before the result is checked, so a cancelled dialog discards it
        // too.
        ReportData data = FriendsAddManager.pendingReport;
        if (data != null) {
            FriendsAddManager.pendingReport = null;
        }


        // Only RESULT_OK continues. The conversation is looked up by the contact's remote id; if
        // it is found the link is sent at once, otherwise a conversation is created and the link
        // is sent from its callback.
        if (result.which == Activity.RESULT_OK) {

            if (data != null) {
                SS.reportKvImmediately(data.id, data.key, data.value);
            }

            ConversationItem item = IConversation.get().getConversationItemByRemoteId(user.getItemId());


            if (item != null) {

                sendRichMessageWithCode(activity, item.getLocalId(), result.getRichMessage(), currentType, titledUrl);
                // In the existing-conversation branch the activity finishes right after the send
                // starts, and the send carries on asynchronously.
                if (finishAfter) {
                    activity.finish();
                }

            } else {

                IConversation conversationApi = IConversation.get();

                User user2 = user.getUser();

                final DialogResult inner = result;

                ICommonConversationOperateCallback callback = new ICommonConversationOperateCallback() {
                    @Override
                    public void onResult(int errorCode, final Conversation conversation, String errMsg) {

                        // In the create branch the activity finishes as soon as creation answers,
                        // before the error check, so it closes on failure too.
                        if (finishAfter) {
                            activity.finish();
                        }

                        if (errorCode != 0 || conversation == null) {
                            ToastUtil.show(TextUtils.isEmpty(errMsg) ? ResourceUtils.getString(2131832092) : errMsg, 0);
                            return;
                        }

                        try {

                            // The new conversation goes into the cache before sending, because
                            // sendRichMessageWithCode looks it up by id and returns silently if it
                            // is missing.
                            IConversation.get().updateConversationCache(new Conversation[]{conversation});
                            FriendsAddManager.sendRichMessageWithCode(activity, conversation.getInfo().id, inner.getRichMessage(), currentType, titledUrl);

                        } catch (Exception ex) {
                            ToastUtil.show(ResourceUtils.getString(2131832092), 0);
                        }

                    }
                };

                // Creation takes a one-element array holding only the chosen contact's user.
                conversationApi.createConversation(new User[]{user2}, callback);

            }

        }

    }

    /**
     * Sorts contactItems in place. Each non-null item gets a one-character sort key: '#' for type
     * 2 items, the upper-cased first letter of its pinyin when that is A to Z, and the fullwidth
     * asterisk otherwise. The comparator puts items that are not isSortLast before those that are,
     * and orders by key within each group. Any exception is logged and swallowed.
     */
    public static void sortContactItems(List<IContactItem> contactItems, int sortMethod, Map<String, ContactSortInfo> sortInfoMap, String[] headerKeyList) {

        // A null or empty list returns at once and is left untouched.
        if (contactItems == null || contactItems.size() <= 0) {
            return;
        }

        final int length = contactItems.size();

        try {

            final List<String> keyList = new ArrayList<>();
            final List<IContactItem> finalList = new ArrayList<>();

            for (int i = 0; i < length; ++i) {

                IContactItem contactItem = contactItems.get(i);
                if (contactItem == null) {
                    continue;
                }

                // fullwidth asterisk groups names that don't start with a latin letter
                char itemKey = '\uFF0A';
                String name;

                // Type 2 items skip the pinyin lookup. '#' (0x23) sorts before 'A' (0x41), which
                // sorts before the fullwidth asterisk (0xFF0A), so within a group type 2 items
                // come first, then letters, then everything else.
                if (contactItem.getType() == 2) {

                    itemKey = '#';

                } else {
                    name = getSortPinyin(contactItem, sortMethod, sortInfoMap);
                    if (name != null
                            && name.length() > 0) {

                        // Only the first character decides. For example, pinyin "li" gives key
                        // "L", while "3ren" or a null or empty pinyin keeps the fullwidth
                        // asterisk.
                        char ch = name.toUpperCase().charAt(0);
                        itemKey = ('A' <= ch
                                && ch <= 'Z') ? ch : '\uFF0A';

                    }
                }

                // The key is always one character long, so names that share a first letter compare
                // equal.
                name = String.valueOf(itemKey);
                contactItem.setSortKey(name);

                finalList.add(contactItem);
                if (name != null) {
                    keyList.add(name);
                }
            }

            // Collections.sort is stable, so items with equal keys, for example two "L" names,
            // keep their input order.
            Collections.sort(contactItems, new Comparator<IContactItem>() {
                @Override
                public int compare(IContactItem one, IContactItem two) {

                    if (!one.isSortLast()
                            && two.isSortLast()) {
                        return -1;
                    }

                    if (one.isSortLast()
                            && !two.isSortLast()) {
                        return 1;
                    }

                    String a = one.getSortKey();
                    String b = two.getSortKey();

                    return a.compareTo(b);
                }

            });

            String[] result = keyList.toArray(new String[keyList.size()]);

        } catch (Exception ex) {
            Logger2.d("morgan", ex);
        }

    }


    /**
     * Opens a single-user picker over users. A confirmed selection of exactly one user continues
     * to showForwardContactDialog on the original activity, not on the picker. Cancelling finishes
     * the picker. Any other result shows the failure toast with no callback and finishes the
     * picker.
     */
    static void openAdminPicker(List<IContactItem> users, final SuperActivity activity, final int entryType, final String code, final TitledUrl titledUrl) {

        Class<?> pickerClass;

        // Entry type 4 uses the picker class without search, and all other types use the
        // searchable one.
        if (entryType != 4) {
            pickerClass = IContact.get().getEnterpriseAdministratorListActivityClass();
        } else {
            pickerClass = IContact.get().getEnterpriseAdministratorListWithoutSearchActivityClass();
        }

        ISelectFactory.get().
                openOneUserPicker(activity, pickerClass, ResourceUtils.getString(2131821848),
                        users.toArray(IContact.get().initContactItems(users.size())),
                        new SelectCallback() {

                            public boolean hasNext() {
                                return true;
                            }

                            // currentActivity is the picker, while activity is the screen that
                            // started the flow, and the forward dialog is shown on the latter.
                            public void onSelectReulst(Activity currentActivity, boolean canceled, IContactItem[] resultItems) {

                                if (canceled) {
                                    currentActivity.finish();
                                } else if (resultItems != null && resultItems.length == 1) {

                                    if (IContact.get().isCommonSelectActivity(currentActivity)) {
                                        IContact.get().requestDisallowFinish(currentActivity);
                                    }

                                    // Type 9 sends a report and keeps the activity open after
                                    // forwarding. All other types finish it.
                                    if (entryType == 9) {
                                        SS.reportKv(79503294, "group_customer_expansion_staff_message", 1);
                                        showForwardContactDialog(activity, resultItems[0], false, entryType, code, titledUrl);
                                    } else {
                                        boolean finalDialog = true;
                                        showForwardContactDialog(activity, resultItems[0], finalDialog, entryType, code, titledUrl);
                                    }

                                } else {
                                    // A null result or a multi-item result both land here, so only
                                    // exactly one selection moves the flow on.
                                    onFetchAdminFailed(activity, 1, null);
                                    currentActivity.finish();
                                }

                            }

                        });
    }

    /**
     * A null callback, or no existing profile, means no request is made and the callback is never
     * called. Otherwise the lookup of the current vid runs asynchronously.
     */
    public static void fetchSelfContact(IGetUserByIdCallback callback) {

        if (callback == null) {
            return;
        }

        if (MK.service(IAccount.class).isProfileExist()) {
            ContactService.getService().AsyncGetVidToXidContact(MK.service(IAccount.class).getVid(), callback);
        }

    }

    /**
     * True only when GetMyCustomerStat returns 2, and the result is logged before it is returned.
     */
    public static boolean isSelfCustomerService2() {

        boolean result = false;
        result = (CustomerServiceToolService.getService().GetMyCustomerStat() == 2);

        Logger2.d("FriendsAddManager", "isSelfCustomerService()", result);

        return result;
    }

    /**
     * Returns 1 when no profile exists, without asking the service, and otherwise the service's
     * status.
     */
    public static int getBindWxStatus2() {
        int stat = 1;
        if (MK.service(IAccount.class).isProfileExist()) {
            stat = ContactService.getService().getBindWxStatus();
        }
        return stat;
    }

    /**
     * Debug builds always report the app as shown. Release builds ask OpenApiService about a fixed
     * app id. The answer changes the title, description and source parameter in
     * showForwardContactDialog and forwardLinkMessage.
     */
    public static boolean isExpansionAppShown() {
        if (AppConfig.isDebug) {
            return true;
        } else {
            return OpenApiService.getService().isShouldShowApp(10088L);
        }
    }

    /**
     * Three checks in order, each made only if the previous one passed: the guide is still needed
     * for the current gid, the account is bound, and there is no such friend yet.
     */
    public static boolean needWechatFriendGuide() {
        boolean isFirstLaunch = ActivationStore.isGuideNeeded(IAccount.get().getGid());

        boolean needGuide = isFirstLaunch;

        if (needGuide) {
            needGuide = IEnterpriseMgr.get().isBindWeixin();
        }

        if (needGuide) {
            needGuide = !ContactService.getService().HasWechatFriend();
        }

        return needGuide;
    }

    /**
     * Writes the same per-gid ActivationStore state that needWechatFriendGuide reads.
     */
    public static void clearWechatBindHint() {
        ActivationStore.markGuideShown(IAccount.get().getGid());
    }

    public static boolean isWorkMate(User user) {

        return false;
    }

    /**
     * Converts each recommended user into a contact item of type 1 and logs the list. A null or
     * empty result gives an empty list.
     */
    public static List<IContactItem> getTopRecommendContacts() {

        List<IContactItem> result = new ArrayList<>();

        User[] userData = ContactService.getService().GetTopRecommendWechatContact();

        if (userData != null
                && userData.length > 0) {

            for (User user : userData) {

                result.add(IContact.get().initContactItem(1, user, false));
            }
        }

        Logger2.d("FriendsAddManager", "getTopRecommendWechatContact()", ResourceUtils.toLogString(result));

        return result;
    }

    /**
     * Each call returns a new mutable list, so a caller may add to it without affecting other
     * callers.
     */
    public static List<IContactItem> getEmptyContactList() {

        List<IContactItem> contactItemList = new ArrayList<>();

        return contactItemList;
    }

    /**
     * actionProvider gets index 0 only when checkWechatBind returns true and actionProvider is
     * non-null.
     */
    public static void checkAcceptApplicationValidity(final Context context, final User user, IndexSelectionListener actionProvider) {
        if (IEnterpriseMgr.get().checkWechatBind(context, ResourceUtils.getString(2131822821))) {
            if (actionProvider != null) {
                actionProvider.onIndexSelected(0);
            }
        }
    }

    /**
     * Returns false only for a deleted external user, after showing a dialog that cannot be
     * cancelled and whose button runs runnable. Deleted internal users and users that are not
     * deleted return true. checkUserValidity is the mirror image for internal users.
     */
    public static boolean checkOutFriendValidity(Context context, final User user, final Runnable runnable) {

        boolean result = true;

        ConversationUser cUser = IConversation.get().getTemp(user);

        if (cUser.isDeleted()) {

            if (cUser.isExternal()) {
                if (user != null) {
                    Logger2.d("FriendsAddManager", "checkUserValidity user is deleted", user.getRemoteId());
                }
                Dialog dialog = (Dialog) DialogHelper.showDialog(context, null, ResourceUtils.getString(2131829915),
                        ResourceUtils.getString(2131823994), null, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (runnable != null) {
                                    runnable.run();
                                }
                            }
                        });

                // setCancelable(false) blocks back-press and outside-touch dismissal, so the
                // button is the only way out and runnable runs when the dialog closes.
                dialog.setCancelable(false);
            }

        }

        // This second check decides the return value, independent of whether the dialog was shown
        // above.
        if (cUser.isDeleted()) {

            if (!cUser.isExternal()) {

                result = true;
            } else {

                result = false;
            }
        }

        return result;
    }

    /**
     * Mirror image of checkOutFriendValidity. It returns false, after a dialog naming the user,
     * only for a deleted internal user, and deleted external users pass.
     */
    public static boolean checkUserValidity(Context context, final User user, final Runnable runnable) {

        boolean result = true;

        ConversationUser cUser = IConversation.get().getTemp(user);
        if (cUser.isDeleted()) {

            if (!cUser.isExternal()) {
                if (user != null) {
                    Logger2.d("FriendsAddManager", "checkUserValidity user is deleted", user.getRemoteId());
                }
                Dialog dialog = (Dialog) DialogHelper.showDialog(context, null, ResourceUtils.getString(2131829941, cUser.getDisplayName()),
                        ResourceUtils.getString(2131823994), null, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (runnable != null) {
                                    runnable.run();
                                }
                            }
                        });

                dialog.setCancelable(false);
            }

        }

        if (cUser.isDeleted()) {

            if (cUser.isExternal()) {

                result = true;
            } else {

                result = false;
            }
        }

        return result;
    }

    public static User getCachedSelfUser() {
        return ContactService.getService().GetCachedSelfVidToXidContact();
    }

    /**
     * Drops any report armed by reportWhenClickPositiveBtn, so that onConversationReady will not
     * send it.
     */
    public static void clearReport() {
        pendingReport = null;
    }

    /**
     * The positive button opens the modify-info page for the enterprise looked up by the current
     * corp id, and the other button only closes the dialog.
     */
    public static void showVirtualEnterpriseEditDialog(final Context context) {
        DialogHelper.showDialog(context, ResourceUtils.getString(2131833176),
                ResourceUtils.getString(2131827285),
                ResourceUtils.getString(2131823994), ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            IEnterpriseMgr.get().startVirtualEnterpriseModifyInfoActivity(context,
                                    IEnterpriseMgr.get().getEnterpriseById(MK.service(IAccount.class).getCorpId()), 0);
                        }

                    }
                });
    }

    /**
     * A null context falls back to the application context held by ResourceUtils.
     */
    public static void showNoPermissionDialog(Context context) {

        DialogHelper.showDialog(context != null ? context : ResourceUtils.appContext, null, ResourceUtils.getString(2131830644), ResourceUtils.getString(2131823994), null);
    }

    public static void openWxFriendsPage(final Context context) {

        FriendsAddManager.seeWxFriend(context, true, 0);

    }

    /**
     * Starts the bind flow. When it answers, the originating Activity is brought to the front
     * whatever the result. Success shows a toast and opens the friend-add page, and failure shows
     * a different toast.
     */
    public static void doBindWeixinAndOpen(final Context context) {
        IEnterpriseMgr.get().doBindWeixin(context, false, new ILoginCallback() {

            @Override
            public void onLogin(int errorCode, int flag, int corpId) {

                // Only an Activity context can be brought to the front, and other contexts skip
                // this step.
                if (context instanceof Activity) {
                    ResourceUtils.bringToFront((Activity) context);
                }

                if (errorCode == 0) {
                    ToastUtil.showById(2131822820, 2);
                    FriendsAddManager.openWxFriendsPage(context);
                } else {
                    ToastUtil.showById(2131822706, 2);
                }
            }
        });
    }

    /**
     * Always opens the friend-add page with fromType 1 and passes singleTop and requestCode
     * through.
     */
    public static void seeWxFriend(Context context, boolean singleTop, int requestCode) {
        FriendsAddManager.openFriendAddPage(context, 1, singleTop, requestCode);
    }

    /**
     * Opens the personal expansion page in the in-app web view, using the profile's vcode and a
     * type parameter of 1 for education corps or 0 otherwise. For example, vcode "V" in a
     * non-education corp gives the query "?vcode=V&type=0".
     */
    public static void geToExpansionPersonalContactLimit(Context context) {

        String url;
        String vCode = StringUtil2.bytesToString(Application.getInstance().GetProfileManager()
                .GetCurrentProfile().getUserInfo().vcode);
        String title = ResourceUtils.getString(2131824690);

        StringBuilder URL = new StringBuilder();
        URL.append("https://work.weixin.qq.com/wework_admin/customer/personalExpansion");
        URL.append("?vcode=");
        URL.append(vCode);

        boolean isEdu = IEnterpriseMgr.get().isCurrentCorpEducationIndustry();
        if (isEdu) {
            URL.append("&type=1");
        } else {
            URL.append("&type=0");
        }

        url = URL.toString();

        JsWebLauncher.Params jsWebLauncher = new JsWebLauncher.Params();
        jsWebLauncher.title = title;
        jsWebLauncher.url = url;

        ResourceUtils.startActivity(context, JsWebLauncher.obtainIntent(context, jsWebLauncher));
    }

    /**
     * Arms pendingReport. A later call replaces an earlier one that has not been used, so only the
     * last report is sent.
     */
    public static void reportWhenClickPositiveBtn(int id, String key, int value) {

        pendingReport = new ReportData(id, key, value);

    }

    /**
     * Reads the stored greeting as UTF-8 text and trims it. A missing setting gives the empty
     * string.
     */
    public static String getFriendAddApplicationGreet() {

        final Common.GlobalStr value = ISetting.get()
                .getProfileSetting().getValueNoThrow(Common.cMDSTRINGADDFRIENDSAPPLYINGWORDIND, null);

        String result = "";
        if (value != null) {
            result = StringUtil.utf8String(value.svalue);
        }

        return result.trim();
    }

    /**
     * Writes only when the new text differs from the stored greeting. A missing setting starts
     * from a fresh GlobalStr, so the first write creates it.
     */
    public static void setFriendAddApplicationGreet(CharSequence text) {

        Logger2.info("FriendsAddManager", "setFriendAddApplicationGreet");

        Common.GlobalStr value = ISetting.get().getProfileSetting().getValueNoThrow(Common.cMDSTRINGADDFRIENDSAPPLYINGWORDIND, null);
        if (value == null) {
            value = new Common.GlobalStr();
        }

        String addGreet = StringUtil.utf8String(value.svalue);

        // Both sides go through StringUtil.asString before TextUtils.equals, so a CharSequence
        // compares equal to a String with the same characters and does not trigger a write.
        if (!TextUtils.equals(StringUtil.asString(addGreet), StringUtil.asString(text))) {
            Logger2.d("FriendsAddManager", "setFriendAddApplicationGreet text", text);

            value.svalue = StringUtil.utf8Bytes(StringUtils.safeString(text));
            ISetting.get().getProfileSetting().setValueNoThrow(Common.cMDSTRINGADDFRIENDSAPPLYINGWORDIND, value);
        }

    }


    /**
     * Returns the empty string for a null corpBriefInfo. Otherwise it returns one of two strings:
     * one when corpStat is 2 or 5, the other for any other value.
     */
    public static String getFriendCorpInformationSource(GrandLogin.CorpBriefInfo corpBriefInfo, User user) {

        String result = "";

        String data;
        if (corpBriefInfo == null) {
            Logger2.e("FriendsAddManager", "getFriendCorpInformationSource corpBriefInfo == null");
            return result;
        }

        EnterpriseEntity entity = new EnterpriseEntity(corpBriefInfo);

        if (corpBriefInfo.corpStat != 2
                && corpBriefInfo.corpStat != 5) {
            data = ResourceUtils.getString(2131827387);
        } else {
            data = ResourceUtils.getString(2131827388);
        }

        return data;
    }

    /**
     * Returns true when the contact is to be filtered out. Null or empty filters give false.
     * Filters with null labelIds give true. Otherwise the contact must share a label with every
     * filter group. For example, groups {1,2} and {5} with labels {2,3} return true, because {5}
     * has no overlap.
     */
    public static boolean isFilteredTag(LongSparseArray<HashSet<Long>> filteredTags, WwUserLabelid.ContactCustomerLabelId labelIds[]) {

        boolean result = false;

        if (filteredTags != null) {

            if (filteredTags.size() < 1) {
                result = false;
            } else {

                // An empty labelIds array, or one holding only null entries, leaves the set empty,
                // so the first group already rejects it.
                if (labelIds != null) {
                    // all label ids of the contact are collected under key 0
                    LongSparseArray<HashSet<Long>> sparseArray = new LongSparseArray<>();
                    for (WwUserLabelid.ContactCustomerLabelId item : labelIds) {

                        if (item != null) {

                            HashSet<Long> idList = sparseArray.get(0);
                            if (idList == null) {
                                idList = new HashSet<>();
                                sparseArray.put(0, idList);
                            }
                            idList.add(item.labelId);

                        }
                    }

                    boolean closed = true;

                    // filtered as soon as one filter group shares no label with the contact
                    for (int i = 0; i < filteredTags.size(); ++i) {

                        final Set<Long> labelIdSet = filteredTags.valueAt(i);
                        // Key 0 is missing when no non-null label was collected, and the empty
                        // default set is disjoint from every group.
                        final Set<Long> labelIdSet2 = sparseArray.get(0, new HashSet<>());
                        boolean rejected;

                        closed = (closed && !Collections.disjoint(labelIdSet, labelIdSet2));

                        if (!closed) {
                            rejected = true;
                        } else {
                            rejected = false;
                        }

                        if (rejected) {
                            return true;
                        }
                    }

                } else {
                    result = true;
                }

            }

        }

        return result;
    }

    /**
     * True only for a known user from another corp who is not a friend. An unknown vid and corpId
     * pair gives false.
     */
    public static boolean isNotAddedOutFriend(long vid, long corpId) {

        boolean result = false;

        ConversationUser conversationUser = IConversation.get().getUser(vid, corpId);
        if (conversationUser == null) {
            return false;
        }

        if (!IEnterpriseMgr.get().isSelfCorp(conversationUser.getCorpId())
                && !AccountCacheHelper.isFriend(vid)) {
            result = true;
        }

        return result;
    }

    /**
     * With no profile it returns false without asking the service.
     */
    public static boolean isOutFriend(long vid) {

        boolean result = false;

        if (MK.service(IAccount.class).isProfileExist()) {

            result = ContactService.getService().IsContactAdded(vid);

        }

        return result;
    }

    public static boolean isWorkMate(long vid, UserSceneType sceneType) {

        return false;
    }

    /**
     * Education corps get a different title, and the dialog has a single button with no listener.
     */
    public static void showNotAllowAddOutFriendByIndustry(Context context, boolean isGroup) {

        boolean isEducation = IEnterpriseMgr.get().isCurrentCorpEducationIndustry();

        int resId;
        if (isEducation) {
            resId = 2131827287;
        } else {
            resId = 2131827286;
        }

        String title = ResourceUtils.getString(resId);

        DialogHelper.showDialog(context, title, null,
                ResourceUtils.getString(2131823994), null);

    }

    /**
     * Maps an error code to a dialog, toast, web page or nothing. 0 and 202 do nothing. 203 and
     * 207 replace an empty msg with a default. 204 passes the user's remote id, or 0 for a null
     * user. 219 shows msg as it is. The default shows a non-empty msg as both a toast and a
     * dialog, and otherwise shows a default toast.
     */
    public static void onPassApplyFriendAddException(final Context context, int errorCode, String msg, User user) {

        Logger2.d("FriendsAddManager", "onPassApplyFriendAddException", "errorCode", errorCode);

        if (errorCode == 0) {
            return;
        }

        switch (errorCode) {
            case 202:
                return;

            case 203:

                String m = msg;
                if (StringUtils.isEmpty(msg)) {
                    m = ResourceUtils.getString(2131830798);
                }

                FriendsAddManager.showOtherSideAddPermissionDialog(context, m);
                return;

            case 204:

                // A remote id of 0 reaches showOtherSideRemovedDialog, which shows its generic
                // message when no user is found for it.
                long remoteId = user == null ? 0 : user.getRemoteId();

                FriendsAddManager.showOtherSideRemovedDialog(context, remoteId);

                return;

            case 207:

                String finalMsg;
                finalMsg = TextUtils.isEmpty(msg) ? ResourceUtils.getString(2131825492) : msg;

                ToastUtil.showText(finalMsg);
                return;

            case 212:
                DialogHelper.showDialog(context, null, ResourceUtils.getString(2131826607), ResourceUtils.getString(2131823994), null);
                return;
            case 213:
                DialogHelper.showDialog(context, null, ResourceUtils.getString(2131830787), ResourceUtils.getString(2131823994), null);
                return;
            case 214:
                IEnterpriseMgr.get().guideWechatBind(context, ResourceUtils.getString(2131822821));
                return;
            case 215:
                ICustomerService.get().showCustomerAtTheLimitToAddDialog(context, msg, null);
                return;
            case 216:

                // For a context that is not a SuperActivity, code 216 shows nothing.
                if (context instanceof SuperActivity) {
                    SuperActivity activity = (SuperActivity) ResourceUtils.findActivity(context);
                    showExpandCustomerLimitDialog(activity, msg);
                }

                return;
            case 219:
                DialogHelper.showDialog(context, null, msg, ResourceUtils.getString(2131823745), null, null, null);
                return;

            // 6300 and 6301 open fixed confirmation pages in the in-app web view, with the same
            // title.
            case 6300:
                JsWebLauncher.openUrl(context, ResourceUtils.getString(2131824101),
                        "https://open.work.weixin.qq.com/wwopen/uriconfirm?err_type=not_permit_white&notretry=yes"
                );
                return;
            case 6301:
                JsWebLauncher.openUrl(context, ResourceUtils.getString(2131824101),
                        "https://open.work.weixin.qq.com/wwopen/uriconfirm?err_type=not_permit&notretry=yes"
                );
                return;

            // Any code not listed, including negative ones, lands here.
            default:

                if (!StringUtils.isEmpty(msg)) {
                    ToastUtil.showText(msg);
                    DialogHelper.showDialog(context, null, msg, ResourceUtils.getString(2131823994), null);
                } else {
                    ToastUtil.showTextById(2131827400);
                }

                return;
        }


    }

    /**
     * Starts the admin flow with no titled URL and no result callback, so a failure only shows the
     * toast from onFetchAdminFailed.
     */
    public static void openSelectAdminList(SuperActivity activity, int entryType, String code) {

        FriendsAddManager.fetchCorpAdmins(activity, entryType, code, null, null);
    }

    /**
     * Returns true, meaning allowed, for a null user, for status 1, or when
     * getDebugIsAddOutFriendNeedIdentify is false. Otherwise it shows a dialog, reports a failure
     * event and returns false. The positive button reports again, then opens the international
     * review page for status 2 or the real-name check page for any other status.
     */
    public static boolean realNameCheck(final Activity context, final AccountCacheHelper user, int tipTitle, int tipMsg, int btnText) {

        if (user == null) {
            Logger2.warn("FriendsAddManager", "realNameCheck user is null");
            return true;
        }

        final int realNameType = user.getRealNameStatus();

        Logger2.d("FriendsAddManager", "realNameCheck()", realNameType);

        if (realNameType == 1) {

            return true;
        } else {

            if (IEnterpriseMgr.get().getDebugIsAddOutFriendNeedIdentify()) {

                // A title id of 0 or less means no title; it is passed to the dialog as null
                // instead of being looked up.
                if (tipTitle <= 0) {
                    tipTitle = 0;
                }

                String tipTitleMsg = tipTitle == 0 ? null : ResourceUtils.getString(tipTitle);
                String tipMsgText = ResourceUtils.getString(tipMsg);
                String btnTextStr = ResourceUtils.getString(btnText);

                DialogHelper.showDialog(context, tipTitleMsg, tipMsgText,
                        btnTextStr, ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (which == DialogInterface.BUTTON_POSITIVE) {

                                    SS.reportKv(78502730, "ExternalContact_add_fail_nameVerify", 1);
                                    if (realNameType == 2) {
                                        ISetting.get().startInternationalIdentityReviewActivity(context);
                                    } else {
                                        context.startActivity(ISetting.get().obtainIntent_UserRealNameCheckActivity(context));
                                    }
                                }

                            }
                        });

                SS.reportKv(78502730, "ExternalContact_add_fail", 1);

                return false;
            } else {

                return true;
            }
        }

    }

    /**
     * Writes only when the stored star value differs, and returns whether it wrote. For example,
     * stored true with newStatus true returns false and writes nothing.
     */
    public static boolean setImportantContact(long userId, boolean newStatus) {

        boolean currentStatus = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().isContactStar(userId);

        boolean isChanged = currentStatus != newStatus;

        if (isChanged) {
            FriendsAddManager.applyImportantContact(userId, newStatus);
        }

        return isChanged;
    }

    /**
     * Same compare-then-write rule as setImportantContact, but against the "New" star setting.
     */
    public static boolean setStarContact(long contactId, boolean star) {
        boolean contactStarNew = Application.getInstance().GetProfileManager().GetCurrentProfile()
                .getSettings()
                .isContactStarNew(contactId);

        boolean result = contactStarNew != star;

        if (result) {
            applyStarContactNew(contactId, star);
        }

        return result;
    }

    public static void showNotAllowAddOutFriendDialog(Context context) {

        String title = ResourceUtils.getString(2131827286);

        DialogHelper.showDialog(context, title, null,
                ResourceUtils.getString(2131823994), null);
    }

    /**
     * Same role split as showAdminAuthDialog with fixed titles, plus a count event in each branch
     * of the positive button.
     */
    public static void showNotAllowAddOutFriendDialog2(final SuperActivity activity) {

        String title;
        String positiveBtn;
        if (!MK.service(IAccount.class).isCurrentUserEnterpriseCreator()
                && !MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {

            title = ResourceUtils.getString(2131827288);
            positiveBtn = ResourceUtils.getString(2131827338);

        } else {

            title = ResourceUtils.getString(2131827290);
            positiveBtn = ResourceUtils.getString(2131827301);
        }

        DialogHelper.showDialog(activity, title, null,
                positiveBtn,
                ResourceUtils.getString(2131823832),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            default:
                                break;
                            case DialogInterface.BUTTON_POSITIVE:

                                if (!MK.service(IAccount.class).isCurrentUserEnterpriseCreator()
                                        && !MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {

                                    SS.reportCount(SS.EmCountReportItem.AUTH_ADD_AUTHORITY_INFORM, 1);
                                    FriendsAddManager.openSelectAdminList(activity, 2, "");

                                } else {

                                    SS.reportCount(SS.EmCountReportItem.AUTH_ADD_SET_AUTHORITY, 1);
                                    IEnterpriseMgr.get().goOutFriendAuthPage(activity);
                                }

                                break;
                        }
                    }
                });

    }

    public static void showNotAllowAddOutFriendTimeInValid(Context context) {

        String title = ResourceUtils.getString(2131827293);

        DialogHelper.showDialog(context, title, null,
                ResourceUtils.getString(2131823994), null);

    }

    /**
     * Empty title1 or title2 fall back to defaults. On the positive button, members get callback
     * -1 before the admin flow starts with entry type 1, and creators or admins get callback 1
     * before the auth page opens. The role is read again at click time.
     */
    public static void showNotAllowCreateWechatGroupBecauseCorpNotAuthDialog(final SuperActivity activity, String title1, String title2, final ICommonResultCallback callback) {


        String title;
        String positiveBtn;
        if (!MK.service(IAccount.class).isCurrentUserEnterpriseCreator()
                && !MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {

            title = TextUtils.isEmpty(title1) ? ResourceUtils.getString(2131833990) : title1;
            positiveBtn = ResourceUtils.getString(2131827338);
        } else {
            title = TextUtils.isEmpty(title2) ? ResourceUtils.getString(2131833987) : title2;
            positiveBtn = ResourceUtils.getString(2131827300);
        }

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    default:
                        break;
                    case DialogInterface.BUTTON_POSITIVE: {
                        if (!MK.service(IAccount.class).isCurrentUserEnterpriseCreator()
                                && !MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {


                            // The callback runs before openSelectAdminList, so the caller learns
                            // the choice before any progress or picker appears.
                            SS.reportCount(SS.EmCountReportItem.AUTH_CHOOSE_WECHAT_VERIFY_INFORM, 1);
                            if (callback != null) {
                                callback.onResult(-1);
                            }

                            openSelectAdminList(activity, 1, "");

                        } else {

                            SS.reportCount(SS.EmCountReportItem.AUTH_CHOOSE_WECHAT_VERIFY, 1);
                            if (callback != null) {
                                callback.onResult(1);
                            }

                            String url = "https://work.weixin.qq.com/wework_admin/auth_center_for_mobile";

                            JsWebLauncher.openUrl(activity, "", url);
                        }

                        break;
                    }
                }

            }

        };

        DialogHelper.showDialog(activity, title, null,
                positiveBtn,
                ResourceUtils.getString(2131823832),
                onClickListener);

    }

    /**
     * Works like showNotAllowCreateWechatGroupBecauseCorpNotAuthDialog, but members go to the
     * admin flow with entry type 2 and creators or admins to the out-friend auth page. callback
     * gets -1 or 1 before the next page opens.
     */
    public static void showNotAllowCreateWechatGroupNoOutFriendAuth(final SuperActivity activity, String title1, String title2, final ICommonResultCallback callback) {

        String title;
        String content;
        if (!MK.service(IAccount.class).isCurrentUserEnterpriseCreator()
                && !MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {

            title = TextUtils.isEmpty(title1) ? ResourceUtils.getString(2131833995) : StringUtils.safeString(title1);
            content = ResourceUtils.getString(2131827338);
        } else {
            title = TextUtils.isEmpty(title2) ? ResourceUtils.getString(2131833993) : StringUtils.safeString(title2);
            content = ResourceUtils.getString(2131827301);
        }

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    default:
                        break;
                    case DialogInterface.BUTTON_POSITIVE: {

                        if (!MK.service(IAccount.class).isCurrentUserEnterpriseCreator()
                                && !MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {


                            SS.reportCount(SS.EmCountReportItem.AUTH_AUTH_CHOOSE_WECHAT_AUTHORITY_INFORM, 1);
                            if (callback != null) {
                                callback.onResult(-1);
                            }


                            openSelectAdminList(activity, 2, "");

                        } else {

                            SS.reportCount(SS.EmCountReportItem.AUTH_AUTH_CHOOSE_WECHAT_AUTHORITY, 1);
                            if (callback != null) {
                                callback.onResult(1);
                            }

                            IEnterpriseMgr.get().goOutFriendAuthPage(activity);

                        }

                        break;
                    }
                }

            }

        };

        DialogHelper.showDialog(activity, title, null,
                content,
                ResourceUtils.getString(2131823832),
                onClickListener);

    }

    /**
     * Passes two fixed titles to showAdminAuthDialog, which picks one by the current role.
     */
    public static void showNotAllowSendMessageToOutFriendDialog(SuperActivity activity) {

        String titleWhenCreator = ResourceUtils.getString(2131827291);
        String titleWhenUser = ResourceUtils.getString(2131827289);

        showAdminAuthDialog(activity, titleWhenCreator, titleWhenUser);

    }

    public static void showOtherSideAddPermissionDialog(Context context, String msg) {

        DialogHelper.showDialog(context, null, msg, ResourceUtils.getString(2131823994), null);
    }

    /**
     * A null context logs and returns. An unknown user gets a generic message. Otherwise external
     * and internal users get different formats holding the display name, the same two formats the
     * validity checks use.
     */
    public static void showOtherSideRemovedDialog(Context context, long userId) {

        if (context == null) {
            Logger2.d("FriendsAddManager", "showOtherSideRemovedDialog", context != null);
            return;
        }

        String displayName;

        ConversationUser user = IConversation.get().getUser(userId);
        if (user == null) {
            displayName = ResourceUtils.getString(2131829997);
        } else if (user.isExternal()) {
            displayName = ResourceUtils.getString(2131829915, user.getDisplayName());
        } else {
            displayName = ResourceUtils.getString(2131829941, user.getDisplayName());
        }

        if (!TextUtils.isEmpty(displayName)) {

            DialogHelper.showDialog(context, null, displayName, ResourceUtils.getString(2131823994), null);

        }
    }

    public static void showSelfAddPermissionDialog(Context context) {

        String title = ResourceUtils.getString(2131832049);

        DialogHelper.showDialog(context, null, title, ResourceUtils.getString(2131823994), null);
    }

    /**
     * Passes no callback, so neither button reports a result, and members still start the admin
     * flow with entry type 6.
     */
    public static void showExpandCustomerLimitDialog(SuperActivity activity, String msg) {

        FriendsAddManager.showExpansionLimitDialog(activity, msg, (ICommonResultCallback) null);

    }

}
