/*
 * Routes in-app links, mostly under the wxwork and wework schemes, to the screens and services
 * they name, and carries content shared in from other apps from recipient choice through to
 * sending. handleUrlAction tries its handlers in a fixed order and stops at the first that returns
 * true; many handlers return true as soon as the host matches, even if the action later fails or
 * does nothing. Share state is static: prepareShareItem or updateShareItemFromIntent stores a
 * ThirdShare.ShareItem in shareItem, selection results then reach doshare, and
 * shareContent2Conversation turns the item into a message. pendingRichMessage and callbackRef
 * carry the dialog note and the caller's callback between those steps.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mm.api.AppBrandPreInstall;
import com.tencent.mm.api.IWxAppApi;
import com.tencent.mm.api.IdKey_78503230;
import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.wecomponent.MK;
import com.tencent.wework.admin.api.IAdmin;
import com.tencent.wework.api.model.WWMediaConversation;
import com.tencent.wework.api.model.WWMediaFile;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaLocation;
import com.tencent.wework.api.model.WWMediaMergedConvs;
import com.tencent.wework.api.model.WWMediaMessage;
import com.tencent.wework.api.model.WWMediaMiniProgram;
import com.tencent.wework.api.model.WWMediaText;
import com.tencent.wework.api.model.WWMediaVideo;
import com.tencent.wework.appstore.api.IAppStore;
import com.tencent.wework.clouddisk.api.ICloudDisk;
import com.tencent.wework.colleague.api.ColleagueNewPostActivity_Param;
import com.tencent.wework.colleague.api.IColleague;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.FriendAddType;
import com.tencent.wework.common.model.OpenApiEngineKey;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.contact.api.ContactDetailActivity_Params;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.ISelectFactory;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params;
import com.tencent.wework.enterprise.api.CalendarCreateFragment_Params;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.enterprise.api.ToDoCreateParam;
import com.tencent.wework.enterprise.attendance.api.AttendanceActivity2_Param;
import com.tencent.wework.enterprise.attendance.api.IAttendance;
import com.tencent.wework.enterprise.mail.api.IMail;
import com.tencent.wework.enterprise.redenvelopes.api.IRedenvelope;
import com.tencent.wework.enterprisemgr.api.EnterpriseListKey;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ICommonCallback3;
import com.tencent.wework.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback2;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.callback.ICreateConversationCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.logic.MailService;
import com.tencent.wework.foundation.logic.OpenApiService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwFuli;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.friends.api.FriendAddMenu3rdActivity_Params;
import com.tencent.wework.friends.api.FriendAddMenuNewActivity_Params;
import com.tencent.wework.friends.api.FriendsShareWxCardActicity_Params;
import com.tencent.wework.friends.api.IFriends;
import com.tencent.wework.fuli.api.FuliActivity_Param;
import com.tencent.wework.fuli.api.FuliLiuLiangRuleDetailActivity_Param;
import com.tencent.wework.fuli.api.IFuli;
import com.tencent.wework.launch.AppSchemeLaunchActivity;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.wework.msg.api.IFileDownload;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IOpenApi;
import com.tencent.wework.msg.api.SendExtraInfo;
import com.tencent.wework.qydisk.api.IQyDisk;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.setting.api.ShareCardGuideActivity_Param;
import com.tencent.wework.statistics.SS;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppInteractHelper {

   /** The link service (IAppInteract) as this class carries it out; ServiceRegistry registers it at start. */
   public static class Api implements com.tencent.wework.launch.api.IAppInteract {
      @Override
      public boolean handleUrlAction(Activity activity, String url) {
         // Forwards to the static dispatcher, so the service answers exactly as handleUrlAction
         // below does, with the same handler order.
         return AppInteractHelper.handleUrlAction(activity, url);
      }
   }
   /**
    * Hosts allowed as SSO targets. loadSsoWhiteDomains fills it from the config option, and
    * isSsoDomainAllowed adds each subdomain that matched a suffix entry. This class only ever adds
    * to it, so entries stay for the life of the process.
    */
   private static Set<String> ssoWhiteDomains = new HashSet<>();
   /**
    * Lazily created by getInstance. The share fields below are static, so the share state is the
    * same whichever reference a caller holds.
    */
   private static AppInteractHelper instance;
   private static ThirdShare.ShareItem shareItem;
   /**
    * Optional note from the share dialog. setShareRichMessage stages it before a send, and
    * shareContent2Conversation clears it after sending it as a separate textual message.
    */
   private static WwRichmessage.RichMessage pendingRichMessage;
   private static ConversationItem cachedConversation;
   /**
    * Holds the caller's callback weakly so a finished screen can still be collected. doshare
    * invokes it once with zero and null arguments and then drops the reference.
    */
   private WeakReference<Callbacks.CommonCallback> callbackRef = null;

   private static final String TAG = "AppInteractHelper";

   private AppInteractHelper() {
   }

   /**
    * Opens the URL carried in an sso link, either in the web launcher or through the main screen.
    * Only hosts accepted by isSsoDomainAllowed are opened. Returns false when signed out or when
    * the scheme or host does not match. Returns true once the host is sso, even if the URL is
    * empty, is refused, or an exception is swallowed.
    */
   public static boolean handleWxSsoScheme(Uri uri) {
      // The signed-in check runs before the null check, so a signed-out user gets the toast even
      // for a null URI.
      if (!MK.service(IAccount.class).isProfileExist()) {
         Logger.warn(TAG, new Object[]{"jump ignored: not authed"});
         ToastUtil.showToastById(2131829115, 3);
         return false;
      }
      if (uri == null) {
         return false;
      }
      if (uri.getScheme() == null) {
         return false;
      }
      // Scheme comparison ignores case, so a mixed-case wxwork or wework scheme is accepted as
      // well.
      if (!"wxwork".equalsIgnoreCase(uri.getScheme()) && !"wework".equalsIgnoreCase(uri.getScheme())) {
         return false;
      }
      if (uri.getHost() != null && uri.getHost().equalsIgnoreCase("sso")) {
         try {
            String url = URLDecoder.decode(uri.getQueryParameter("url"));
            if (TextUtils.isEmpty(url)) {
               return true;
            }
            // The host of the carried URL is checked, not the host of the link itself. A URL
            // without a host gives an empty domain, which isSsoDomainAllowed refuses.
            if (!isSsoDomainAllowed(Uri.parse(url).getHost())) {
               Logger.debug(TAG, new Object[]{"handleWxSsoScheme url not permit"});
               return true;
            }
            String backTo = uri.getQueryParameter("backto");
            // With backto equal to weoa, the URL goes into a main-screen intent under
            // extra_key_open_weoa_url. Any other value, or none, uses the web launcher directly.
            if (TextUtils.equals(backTo, "weoa")) {
               Intent intent = IntentFactory.createMainIntent(false, false);
               intent.putExtra("extra_key_open_weoa_url", url);
               ResourceUtils.startAppIntent(intent);
            } else {
               JsWebLauncher.launch(ResourceUtils.appContext, "", url, 1, true);
            }
         } catch (Throwable t) {
         }
         return true;
      } else {
         return false;
      }
   }

   /**
    * Opens the url parameter of a redirectWechat link in the web view of WxShareEngine. No
    * signed-in check is made here, unlike the sso and message handlers. Returns true whenever the
    * host matches, even for an empty URL or after a swallowed exception.
    */
   public static boolean handleRedirectWechatScheme(Uri uri) {
      Logger.debug(TAG, new Object[]{"handleSsoScheme", uri});
      if (uri == null) {
         return false;
      }
      if (uri.getScheme() == null) {
         return false;
      }
      if (!"wxwork".equalsIgnoreCase(uri.getScheme()) && !"wework".equalsIgnoreCase(uri.getScheme())) {
         return false;
      }
      if (uri.getHost() != null && uri.getHost().equalsIgnoreCase("redirectWechat".toLowerCase())) {
         try {
            String url = URLDecoder.decode(uri.getQueryParameter("url"));
            // Only authorize URLs that start with the fixed OAuth prefix are rewritten. All other
            // URLs go to the web view as decoded.
            if (url.startsWith("https://open.weixin.qq.com/connect/oauth2/authorize")) {
               // re-encode the redirect_uri value so it survives as one parameter
               int s = url.indexOf("redirect_uri=");
               // 13 is the length of redirect_uri=, so s moves to the first character of the
               // value. When the marker is missing (-1) or sits at index 0, s stays at or below 0
               // and the rewrite is skipped.
               if (s > 0) {
                  s += 13;
               }
               int e = Math.min(url.lastIndexOf("&response_type="), url.lastIndexOf("&scope="));
               if (s > 0 && e > s) {
                  String encodeUrl = url.substring(s, e);
                  if (!TextUtils.isEmpty(encodeUrl)) {
                     url = url.substring(0, s) + URLEncoder.encode(encodeUrl) + url.substring(e, url.length());
                     Logger.debug(TAG, new Object[]{"handleJumpWxScheme adjust url ", url});
                  }
               }
            }
            if (TextUtils.isEmpty(url)) {
               return true;
            }
            WxShareEngine.getInstance().openWebview(url, null);
         } catch (Throwable t) {
         }
         return true;
      } else {
         return false;
      }
   }

   /**
    * Publishes a jsapi link on the topic_jsapi event bus channel, with code 100, the errcode and
    * the URI itself. Only a last path segment of vpn_result carries a numeric errcode; any other
    * path sends -1. A parse failure is swallowed, which skips the publish but still returns true
    * for the jsapi host.
    */
   public static boolean handleJsApiScheme(Uri uri) {
      if (!MK.service(IAccount.class).isProfileExist()) {
         Logger.warn(TAG, new Object[]{"jump ignored: not authed"});
         ToastUtil.showToastById(2131829115, 3);
         return false;
      }
      if (uri == null) {
         return false;
      }
      if (uri.getScheme() == null) {
         return false;
      }
      if (!"wxwork".equalsIgnoreCase(uri.getScheme()) && !"wework".equalsIgnoreCase(uri.getScheme())) {
         return false;
      }
      if (uri.getHost() != null && uri.getHost().equalsIgnoreCase("jsapi")) {
         try {
            int errcode;
            if (uri.getLastPathSegment().equals("vpn_result")) {
               errcode = Integer.parseInt(uri.getQueryParameter("errcode"));
            } else {
               errcode = -1;
            }
            ResourceUtils.getEventBus().publish("topic_jsapi", 100, errcode, 0, uri);
         } catch (Throwable t) {
         }
         return true;
      } else {
         return false;
      }
   }

   // true when the "uin" parameter names only the customer service account
   private static boolean isCustomerServiceVidOnly(Uri uri) {
      try {
         String uin = uri.getQueryParameter("uin");
         if (uin == null) {
            return false;
         }
         HashSet<String> uinSet = splitToSet(uin);
         // The uin list is split on semicolons and deduplicated. So x;x still counts as one entry,
         // while a second, different entry makes the result false.
         if (uinSet.size() != 1) {
            return false;
         }
         return "1688850522843493".equals(uinSet.iterator().next());
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * Opens a chat with the people named in a message link, by English name through username or by
    * numeric ID through uin. Only links whose uin list is the single customer-service ID, or links
    * that pass the corp check or run in a debug build, get past the gate. The lookups are
    * asynchronous, and createConversationAndOpen opens the chat when they answer.
    */
   public static boolean handleMessageScheme(Uri uri) {
      if (!MK.service(IAccount.class).isProfileExist()) {
         Logger.warn(TAG, new Object[]{"jump ignored: not authed"});
         ToastUtil.showToastById(2131829115, 3);
         return false;
      }
      if (uri == null || uri.getScheme() == null) {
         return false;
      }
      if (!"wxwork".equalsIgnoreCase(uri.getScheme()) && !"wework".equalsIgnoreCase(uri.getScheme())) {
         return false;
      }
      if (uri.getHost() != null && uri.getHost().equalsIgnoreCase("message")) {
         if (isCustomerServiceVidOnly(uri)) {
            Logger.warn(TAG, new Object[]{"hasCustomerServiceVidOnly, let it go"});
         } else if (!IEnterpriseMgr.get().isTencent() && !AppConfig.isDebug) {
            return true;
         }

         try {
            String userNames = uri.getQueryParameter("username");
            // username takes precedence over uin, and a value of length 0 or 1 falls through to
            // the uin path. A value such as ;; splits into an empty set and returns false.
            if (userNames != null && userNames.length() > 1) {
               final HashSet<String> names = splitToSet(userNames);
               if (names.size() < 1) {
                  return false;
               }
               DepartmentService.getDepartmentService().FindContactsByEnglish(names.toArray(new String[names.size()]), IEnterpriseMgr.get().getCurrentCorpId(), new IGetUserByIdCallback() {

                  @Override
                  public void onResult(int err, User[] userList) {
                     Logger.debug(TAG, new Object[]{"handleMessageByEnScheme onResult", err});
                     // names.size() is passed as the expected count. A partial match therefore
                     // shows the same toast as an empty result, and the chat still opens with the
                     // users that were found.
                     createConversationAndOpen(userList, names.size());
                  }
               });
               return true;
            }
            String uin = uri.getQueryParameter("uin");
            // A uin of one character or less is consumed without any lookup.
            if (uin == null || uin.length() <= 1) {
               return true;
            }
            final HashSet<String> uinSet = splitToSet(uin);
            if (uinSet.size() < 1) {
               return false;
            }

            final String[] uinArray = uinSet.toArray(new String[uinSet.size()]);
            // Entries that are not valid longs are skipped by the empty catch and leave 0 in their
            // slot. So 12;ab asks for IDs 12 and 0, in set iteration order.
            long[] userIdArray = new long[uinSet.size()];
            for (int i = 0; i < uinSet.size(); i++) {
               try {
                  userIdArray[i] = Long.parseLong(uinArray[i]);
               } catch (Throwable t) {
               }
            }

            IUserManager.get().getUserByIdWithScene(userIdArray, 4, 0L, new IGetUserByIdCallback() {
               @Override
               public void onResult(int err, User[] userList) {
                  createConversationAndOpen(userList, uinSet.size());
               }
            });
         } catch (Throwable th) {
            Logger.debug(TAG, new Object[]{"handleMessageByEnScheme", th});
         }
         return true;
      } else {
         return false;
      }
   }

   /**
    * For a signed-in user, opens the customer service conversation tagged with the given source.
    * When signed out, it shows a toast and returns false.
    */
   public static boolean handleFeedBackScheme(int source) {
      if (!MK.service(IAccount.class).isProfileExist()) {
         Logger.warn(TAG, new Object[]{"jump ignored: not authed"});
         ToastUtil.showToastById(2131829115, 3);
         return false;
      }
      Logger.debug(TAG, new Object[]{"handleFeedBackScheme source", source});
      IMsg.get().startWexinWorkCustomerServiceConversation(source);
      return true;
   }

   /**
    * Converts one shared conversation entry into a ForwardMessage for a merged-record message.
    * Avatar, name (also used as sender name) and time are copied, then the content type and
    * extension are set from the media type. Media type 9 recurses into each nested entry. A null
    * payload, an unknown type, or a file message that fails to build returns the header-only
    * message, never null.
    */
   public static WwRichmessage.ForwardMessage toForwardMessage(WWMediaConversation mediaConversation) {
      WwRichmessage.ForwardMessage message = new WwRichmessage.ForwardMessage();
      if (mediaConversation.avatarData != null) {
         message.avatarData = mediaConversation.avatarData;
      }

      if (mediaConversation.avatarPath != null) {
         message.avatarUrl = mediaConversation.avatarPath;
      }

      if (mediaConversation.name != null) {
         message.name = mediaConversation.name;
         message.senderName = mediaConversation.name;
      }

      // date is in milliseconds and time is in seconds, truncated to int: a date of 1234567 ms
      // becomes 1234.
      message.time = ((int)(mediaConversation.date / 1000L));

      if (mediaConversation.message == null) {
         return message;
      }

      switch (mediaConversation.message.getType()) {
      // Text: expression codes are converted and formatted, then wrapped as a rich message under
      // content type 0.
      case 1: {
         message.contenttype = 0;
         WWMediaText mediaText = (WWMediaText) mediaConversation.message;
         WwRichmessage.RichMessage richMessage = IMsg.get()
                 .buildTextualMessage(IMsg.get().formatExpressionText(IMsg.get().convertToCH_ExpressionManager(mediaText.text)));
         message.setExtension(WwRichmessage.rICHMESSAGE, richMessage);
         break;
      }
      case 2: {
         WWMediaImage mediaImage = (WWMediaImage) mediaConversation.message;
         String realSharePath = "";
         // The file location comes from three sources, tried in order: the path from
         // getRealSharePath, the raw filePath, and finally the inline fileData written to a temp
         // download file named by tempShareFileName. Exceptions during resolution are ignored.
         try {
            realSharePath = getRealSharePath(Uri.parse(mediaImage.filePath));
         } catch (Throwable t) {
         }
         if (TextUtils.isEmpty(realSharePath)) {
            realSharePath = mediaImage.filePath;
         }

         if (TextUtils.isEmpty(realSharePath) && mediaImage.fileData != null && mediaImage.fileData.length > 0) {
            realSharePath = IFileDownload.get().getTempDownloadFilePath(tempShareFileName(mediaImage.fileName));
            FileUtil.writeBytes(realSharePath, mediaImage.fileData);
         }
         // The dimensions are read from the image file so the message carries width and height.
         // The image subtype comes from transformImageMessageType rather than a fixed value.
         Point imageSize = BitmapUtil2.decodeImageSize(realSharePath);
         WwRichmessage.FileMessage fileMessage = IMsg.get().buildFileMessage(realSharePath, imageSize.x, imageSize.y, 0);
         if (fileMessage == null) {
            break;
         }
         if (!TextUtils.isEmpty(mediaImage.fileName)) {
            // When the sender gave a fileName, it replaces whatever name buildFileMessage set.
            // This matters when the path is a temp file.
            fileMessage.fileName = mediaImage.fileName.getBytes();
         }
         message.contenttype = IMsg.get().transformImageMessageType(fileMessage);
         message.setExtension(WwRichmessage.fILEMESSAGE, fileMessage);
         break;
      }
      case 7: {
         WWMediaVideo mediaVideo = (WWMediaVideo) mediaConversation.message;
         String realSharePath = "";
         try {
            realSharePath = getRealSharePath(Uri.parse(mediaVideo.filePath));
         } catch (Throwable t) {
         }
         if (TextUtils.isEmpty(realSharePath)) {
            realSharePath = mediaVideo.filePath;
         }
         if (TextUtils.isEmpty(realSharePath) && mediaVideo.fileData != null && mediaVideo.fileData.length > 0) {
            realSharePath = IFileDownload.get().getTempDownloadFilePath(tempShareFileName(mediaVideo.fileName));
            FileUtil.writeBytes(realSharePath, mediaVideo.fileData);
         }
         // The key is built from the current time in ms as a string, the path and the current vid.
         // Content type 5 marks a video.
         String key = ShareVideoUtil.buildVideoKey("" + System.currentTimeMillis(), realSharePath, IAccount.get().getVid());
         WwRichmessage.VideoMessage videoMessage = IMsg.get().buildVideoMessage(realSharePath, key);
         message.contenttype = 5;
         message.setExtension(WwRichmessage.vIDEOMESSAGE, videoMessage);
         break;
      }
      // Each link field that is present is copied as bytes, and thumbData, when given, travels
      // inline next to thumbUrl. Content type 13 marks a link.
      case 5: {
         WWMediaLink mediaLink = (WWMediaLink) mediaConversation.message;
         WwRichmessage.LinkMessage linkMessage = new WwRichmessage.LinkMessage();
         if (mediaLink.title != null) {
            linkMessage.title = mediaLink.title.getBytes();
         }
         if (mediaLink.webpageUrl != null) {
            linkMessage.linkUrl = mediaLink.webpageUrl.getBytes();
         }
         if (mediaLink.description != null) {
            linkMessage.description = mediaLink.description.getBytes();
         }
         if (mediaLink.thumbUrl != null) {
            linkMessage.imageUrl = mediaLink.thumbUrl.getBytes();
         }
         if (mediaLink.thumbData != null) {
            linkMessage.imageData = mediaLink.thumbData;
         }
         message.contenttype = 13;
         message.setExtension(WwRichmessage.lINKMESSAGE, linkMessage);
         break;
      }
      case 6: {
         WWMediaFile mediaFile = (WWMediaFile) mediaConversation.message;
         String realSharePath = "";
         try {
            realSharePath = getRealSharePath(Uri.parse(mediaFile.filePath));
         } catch (Throwable t) {
         }
         if (TextUtils.isEmpty(realSharePath)) {
            realSharePath = mediaFile.filePath;
         }
         if (TextUtils.isEmpty(realSharePath) && mediaFile.fileData != null && mediaFile.fileData.length > 0) {
            realSharePath = IFileDownload.get().getTempDownloadFilePath(tempShareFileName(mediaFile.fileName));
            FileUtil.writeBytes(realSharePath, mediaFile.fileData);
         }
         // Generic files get zero width and height, and content type 8.
         WwRichmessage.FileMessage fileMessage = IMsg.get().buildFileMessage(realSharePath, 0, 0, 0);
         if (fileMessage == null) {
            break;
         }
         if (!TextUtils.isEmpty(mediaFile.fileName)) {
            fileMessage.fileName = mediaFile.fileName.getBytes();
         }
         message.contenttype = 8;
         message.setExtension(WwRichmessage.fILEMESSAGE, fileMessage);
         break;
      }
      case 10: {
         // Coordinates and zoom are copied as they are; title and address are copied only when
         // non-null. Content type 6 marks a location.
         WWMediaLocation mediaLocation = (WWMediaLocation) mediaConversation.message;
         WwRichmessage.LocationMessage locationMessage = new WwRichmessage.LocationMessage();
         if (mediaLocation.title != null) {
            locationMessage.title = mediaLocation.title.getBytes();
         }
         if (mediaLocation.address != null) {
            locationMessage.address = mediaLocation.address.getBytes();
         }
         locationMessage.latitude = mediaLocation.latitude;
         locationMessage.longitude = mediaLocation.longitude;
         locationMessage.zoom = mediaLocation.zoom;
         message.contenttype = 6;
         message.setExtension(WwRichmessage.lOCATIONMESSAGE, locationMessage);
         break;
      }
      case 9: {
         WWMediaMergedConvs mediaMergedConvs = (WWMediaMergedConvs) mediaConversation.message;
         // A null or empty list leaves the entry without content. Each nested entry is converted
         // by recursion, and the list is then copied into an array for the protobuf field.
         if (mediaMergedConvs.messages == null || mediaMergedConvs.messages.size() <= 0) {
            break;
         }
         List<WwRichmessage.ForwardMessage> forwardMessages = new ArrayList<>();
         for (WWMediaConversation mediaConv : (List<WWMediaConversation>) (List) mediaMergedConvs.messages) {
            WwRichmessage.ForwardMessage forward = toForwardMessage(mediaConv);
            if (forward == null) {
               continue;
            }
            forwardMessages.add(forward);
         }
         if (forwardMessages.size() < 1) {
            break;
         }
         WwRichmessage.ForwardMessages messages = new WwRichmessage.ForwardMessages();
         WwRichmessage.ForwardMessage[] arrMsgs = new WwRichmessage.ForwardMessage[forwardMessages.size()];
         for (int i = 0; i < forwardMessages.size(); i++) {
            arrMsgs[i] = forwardMessages.get(i);
         }
         messages.messages = arrMsgs;
         if (mediaMergedConvs.title != null) {
            // A trailing resource string is removed from the title before it is stored. This
            // writes back into the caller's WWMediaMergedConvs, so its title stays shortened
            // afterwards.
            if (mediaMergedConvs.title.endsWith(ResourceUtils.getString(2131823791))) {
               mediaMergedConvs.title = mediaMergedConvs.title.substring(0,
                       mediaMergedConvs.title.length() - ResourceUtils.getString(2131823791).length());
            }
            messages.messageTitle = mediaMergedConvs.title.getBytes();
         }
         message.contenttype = 4;
         message.setExtension(WwRichmessage.fORWARDMESSAGES, messages);
         break;
      }
      case 11: {
         // A mini program is sent as a link message wrapping a WeAppMessage extension, with
         // content type 78. thumbUrl points at the fixed temp download path wxatemp, and its size
         // is read from whatever file is at that path. Any exception leaves width and height
         // unset.
         message.contenttype = 78;
         WWMediaMiniProgram mediaProgram = (WWMediaMiniProgram) mediaConversation.message;
         WwRichmessage.WeAppMessage weAppMessage = new WwRichmessage.WeAppMessage();
         weAppMessage.username = mediaProgram.username;
         weAppMessage.pagepath = mediaProgram.path;
         weAppMessage.weappIconUrl = mediaProgram.iconUrl;
         weAppMessage.title = mediaProgram.title;
         weAppMessage.appName = mediaProgram.name;
         weAppMessage.type = mediaProgram.type;
         weAppMessage.thumbUrl = IFileDownload.get().getTempDownloadFilePath("wxatemp");
         try {
            BitmapFactory.Options options = ImageOptionsUtil.getImageOptions(weAppMessage.thumbUrl);
            weAppMessage.thumbWidth = options.outWidth;
            weAppMessage.thumbHeight = options.outHeight;
         } catch (Throwable t) {
         }
         WwRichmessage.LinkMessage program = new WwRichmessage.LinkMessage();
         program.setExtension(WwRichmessage.wEAPPMESSAGE, weAppMessage);
         message.setExtension(WwRichmessage.lINKMESSAGE, program);
         break;
      }
      default:
      }

      return message;
   }

   /**
    * Sends the pending share into the given conversation if IMsg accepts it as a send target.
    * getInstance() is the same object as this, because the constructor is private and getInstance
    * is its only caller. doshare is passed false, so no close dialog follows.
    */
   private void checkAndShowShareConfirmTips(Activity activity, long localId, DialogResult result) {
      if (IMsg.get().checkMessageSendValidity(activity, localId)) {
         Logger.debug(TAG, new Object[]{"checkAndShowShareConfirmTips", getInstance().getSharedItem() != null});
         getInstance().doshare(activity, localId, false);
      }
   }

   /**
    * Opens the enterprise list in share mode with a back button. corpId is preselected (0 when the
    * link's corpid was not a number), and the scan post-action flag is passed through.
    */
   private static void openEnterpriseList(Activity activity, long corpId, boolean postAction) {
      EnterpriseListKey.Params params = new EnterpriseListKey.Params();
      params.shareMode = true;
      params.corpId = corpId;
      params.postAction = postAction;
      params.showBack = true;
      activity.startActivity(IEnterpriseMgr.get().obtainIntent_EnterpriseListActivity(activity, params));
   }

   /**
    * Sends the pending share to several selected targets. With isMulti, every type-1 contact is
    * fetched, one conversation containing all of them is created, the share is sent there, and
    * then the share is cleared. Otherwise each target is handled alone: a type-1 contact reuses an
    * existing conversation found by remote ID or gets a new one, and a type-3 item is taken as a
    * conversation local ID. A lookup or creation error is logged and drops that target.
    */
   private void shareToMultiContacts(final Activity activity,
                                     IContactItem[] contactItems,
                                     final DialogResult dialogResult,
                                     Callbacks.CommonCallback callback,
                                     boolean isMulti) {
      if (contactItems == null || contactItems.length < 1) {
         return;
      }
      if (isMulti) {
         // The dialog note is staged in the static pendingRichMessage, so
         // shareContent2Conversation sends it after the content.
         setShareRichMessage(dialogResult == null ? null : dialogResult.getRichMessage());
         List<Long> localIds = new ArrayList<>();
         for (IContactItem item : contactItems) {
            // Only type-1 items are gathered in this mode; all other types are ignored.
            if (item.getType() == 1) {
               localIds.add(item.getItemId());
            }
         }
         long[] localIdsArray = new long[localIds.size()];
         for (int i = 0; i < localIds.size(); i++) {
            localIdsArray[i] = localIds.get(i);
         }
         IUserManager.get().getUserByIdWithScene(localIdsArray, 8, 0L, new IGetUserByIdCallback() {
            @Override
            public void onResult(int err, User[] userList) {
               if (err != 0) {
                  Logger.warn(TAG, new Object[]{"tryToShareForMulti getUserByIdWithScene err", err});
                  return;
               }
               IConversation.get().createConversation(userList, new ConversationCreateCallback() {
                  @Override
                  public void onConversationCreated(int err, long convLocalId) {
                     if (err != 0) {
                        Logger.warn(TAG, new Object[]{"tryToShareForMulti createConversation ", err});
                        return;
                     }
                     Logger.warn(TAG, new Object[]{"tryToShareForMulti createConversation"});
                     checkAndShowShareConfirmTips(activity, convLocalId, dialogResult);
                     // The share is cleared only on this path, after the single combined send. The
                     // per-target path leaves shareItem set.
                     getInstance().clearShareItem();
                  }
               });
            }
         });
      } else {
         for (final IContactItem item : contactItems) {
            // shareContent2Conversation clears the note after each send it makes, and the note is
            // staged again on every pass of this loop.
            setShareRichMessage(dialogResult == null ? null : dialogResult.getRichMessage());
            switch (item.getType()) {
            case 1:
               ConversationItem conversationItem = IConversation.get()
                       .getConversationItemByRemoteId(item.getItemId());
               if (conversationItem != null) {
                  checkAndShowShareConfirmTips(activity, conversationItem.getLocalId(), dialogResult);
               } else {
                  IUserManager.get()
                          .getUserByIdWithScene(new long[]{item.getItemId()}, 8, 0L,
                                  new IGetUserByIdCallback() {
                                     @Override
                                     public void onResult(int err, User[] userList) {
                                        if (err != 0) {
                                           Logger.warn(TAG, new Object[]{"tryToShareForMulti getUserByIdWithScene err", err});
                                           return;
                                        }
                                        IConversation.get()
                                                .createConversation(userList, new ConversationCreateCallback() {
                                                   @Override
                                                   public void onConversationCreated(int err, long convLocalId) {
                                                      if (err != 0) {
                                                         Logger.warn(TAG, new Object[]{"tryToShareForMulti createConversation ", err});
                                                         return;
                                                      }
                                                      Logger.warn(TAG, new Object[]{"tryToShareForMulti createConversation"});
                                                      checkAndShowShareConfirmTips(activity, convLocalId, dialogResult);
                                                   }
                                                });
                                     }
                                  });
               }
               break;
            case 3:
               // Type-3 item IDs are passed directly as conversation local IDs, with no lookup.
               checkAndShowShareConfirmTips(activity, item.getItemId(), dialogResult);
               break;
            default:
            }
         }
      }
      // The callback is stored after the sends have started. doshare fires whatever reference is
      // present when it runs and then clears it.
      if (callback != null) {
         callbackRef = new WeakReference<>(callback);
      }
   }

   private void addTodoFromShare(ThirdShare.ShareItem share, Activity activity) {
      if (share == null) {
         return;
      }
      String summary = "";
      if (share.shareType == 1) {
         summary = share.text;
      } else if (share.shareType == 3) {
         summary = ResourceUtils.getString(2131833137);
      } else if (share.shareType == 7) {
         summary = ResourceUtils.getString(2131833136);
      } else if (share.shareType == 4) {
         String title = ResourceUtils.getString(2131833133);
         if (!StringUtils.isEmpty(share.mTitle)) {
            title = share.mTitle;
         }
         summary = ResourceUtils.getString(2131833132, new Object[]{title});
      } else if (share.shareType == 5) {
         summary = ResourceUtils.getString(2131833135);
      } else if (share.shareType == 8) {
         summary = ResourceUtils.getString(2131824547);
      } else if (share.shareType == 2) {
         summary = ResourceUtils.getString(2131833138);
      } else if (share.shareType == 6) {
         summary = buildShareTextSummary(share.forwardMessages);
      }
      if (ISetting.get().calendarEnabled()) {
         CalendarCreateActivity_Params params = new CalendarCreateActivity_Params();
         params.calendarParam = new CalendarCreateFragment_Params(null, false, new Date().getTime(), false, summary, -1024L);
         params.toDoParam = new ToDoCreateParam(summary, -1L, null, -1024L, -1L, false, "", ToDoCreateParam.ConvType.Conv_Wx, false);
         IEnterprise.get().start_CalendarCreateActivity(ResourceUtils.appContext, params);
      } else {
         ToDoCreateParam param = new ToDoCreateParam(summary, -1L, null, -1024L, -1L, false, "", ToDoCreateParam.ConvType.Conv_Wx, false);
         if (activity != null) {
            // Request code 103 is the code that handleAppInteraction answers with the close-app
            // dialog.
            activity.startActivityForResult(
                    IEnterprise.get().obtainIntent_ToDoConfirmActivity(activity, param),
                    103);
         } else {
            Intent intent = IEnterprise.get().obtainIntent_ToDoConfirmActivity(ResourceUtils.appContext, param);
            // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, because there is
            // no calling activity task to join.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ResourceUtils.appContext.startActivity(intent);
         }
      }
   }

   /**
    * Collects file paths from a send intent into share. EXTRA_STREAM is read as a list first, then
    * as a single URI, and the ClipData items are read only when those produced nothing. Each URI
    * is resolved by getRealSharePath, and a path that does not exist is rebuilt from the URI path
    * with replaceExternalPath. share.path and share.uri end up as the last accepted entry, while
    * filePaths keeps every entry in order.
    */
   private static void fillShareItemFromIntent(ThirdShare.ShareItem share, Intent intent) {
      if (share == null || intent == null) {
         return;
      }
      List<Uri> uris = new ArrayList<>();
      // The list form is tried first; when it gives null, the key is read as a single Uri, the
      // form a one-item send uses.
      ArrayList<Uri> extraStreams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
      if (extraStreams != null) {
         uris.addAll(extraStreams);
      } else {
         Uri extraStream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
         if (extraStream != null) {
            uris.add(extraStream);
         }
      }
      for (Uri uri : uris) {
         String path = getRealSharePath(uri);
         if (TextUtils.isEmpty(path)) {
            // The first URI that cannot be resolved ends the loop, so later URIs are dropped while
            // paths gathered before it are kept. If no path was gathered at all, the ClipData
            // fallback below still runs.
            break;
         }

         if (!FileUtil.isFileExist(path)) {
            if (uri != null && uri.getPath() != null) {
               path = replaceExternalPath(uri.getPath());
            }
         }

         share.path = path;
         share.uri = uri;
         share.filePaths.add(path);
      }

      if (share.filePaths.size() > 0) {
         return;
      }
      if (intent.getClipData() == null || intent.getClipData().getItemCount() <= 0) {
         return;
      }
      for (int i = 0; i < intent.getClipData().getItemCount(); i++) {
         Uri uri = intent.getClipData().getItemAt(i).getUri();
         String path = getRealSharePath(uri);
         if (TextUtils.isEmpty(path)) {
            break;
         }

         if (!FileUtil.isFileExist(path)) {
            if (uri != null && uri.getPath() != null) {
               path = replaceExternalPath(uri.getPath());
            }
         }
         share.path = path;
         share.uri = uri;
         share.filePaths.add(path);
      }
   }

   /**
    * Handles a selection with a single target. Type-1 contacts are gathered as users and opened as
    * a new message list under the share name. A type-3 item opens the message list of its
    * conversation. The callback is stored before each screen opens so the next doshare can fire
    * it. shareItem must be set, since its shareName is read directly.
    */
   private void shareToContacts(IContactItem[] contactItems, final DialogResult dialogResult, Callbacks.CommonCallback callback) {
      List<User> userTargets = new ArrayList<>();
      setShareRichMessage(dialogResult == null ? null : dialogResult.getRichMessage());
      for (IContactItem item : contactItems) {
         switch (item.getType()) {
         case 1:
            userTargets.add(item.getUser());
            break;
         case 3:
            if (callback != null) {
               callbackRef = new WeakReference<>(callback);
            }
            IMsg.get().startActivityByConversation_MessageListActivity(item.getItemId(), 2, true);
            break;
         default:
         }
      }
      if (!ResourceUtils.isEmpty(userTargets)) {
         User[] targets = userTargets.toArray(new User[userTargets.size()]);
         if (callback != null) {
            callbackRef = new WeakReference<>(callback);
         }
         IMsg.get().startActivityByUser_MessageListActivity(null,
                 shareItem.shareName,
                 targets, 0L,
                 null, 2);
      }
   }

   /**
    * Creates a conversation with the users a link lookup returned and opens its message list.
    * count is how many names or IDs the link asked for: fewer results show the toast, but the
    * conversation is still created with the users found. No users at all shows the toast and
    * stops. On a creation error, the toast text from the server is shown when present.
    */
   private static void createConversationAndOpen(User[] users, int count) {
      if (users == null || users.length <= 0) {
         ToastUtil.showToastById(2131830046, 0);
      } else {
         if (users.length != count) {
            ToastUtil.showToastById(2131830046, 0);
         }
         IConversation.get().createConversation(users, new ICommonConversationOperateCallback() {
            @Override
            public void onResult(int err, Conversation conv, String toast) {
               if (err != 0) {
                  if (!TextUtils.isEmpty(toast)) {
                     ToastUtil.showToastText(toast, 3);
                  }
                  Logger.warn(TAG, new Object[]{"handleMessageByEnScheme notifyFail createConversation"});
               } else {
                  Logger.warn(TAG, new Object[]{"handleMessageByEnScheme notifySuccess createConversation"});
                  IMsg.get().startActivityById_MessageListActivity(null, conv.getInfo().id, 0L, null, false);
               }
            }
         });
      }
   }

   /**
    * Handles the swtichcorp host (spelled that way), under the wxwork scheme only. If corpid names
    * the current corp, the enterprise screen opens directly with the scan flag. Otherwise the
    * red-point items for the corp entries are marked clicked, several ActivationStore flags are
    * saved under the current gid, the enterprise list opens for that corp, and a red-point clear
    * notice is published.
    */
   public static boolean handleSwitchCorpScheme(Activity activity, Uri uri) {
      Logger.warn(TAG, new Object[]{"handleSwitchCorpScheme()", uri == null ? "null" : uri.toString()});
      if (!MK.service(IAccount.class).isProfileExist()) {
         Logger.warn(TAG, new Object[]{"jump ignored: not authed"});
         ToastUtil.showToastById(2131829115, 3);
         return false;
      }
      if (uri == null) {
         return false;
      }
      Logger.warn(TAG, new Object[]{"handleSwitchCorpScheme()", uri.getScheme(), uri.getHost(), MK.service(IAccount.class).getCorpId()});
      if (uri.getScheme() == null) {
         return false;
      }
      if (!"wxwork".equalsIgnoreCase(uri.getScheme())) {
         return false;
      }
      if (uri.getHost() != null && uri.getHost().equalsIgnoreCase("swtichcorp")) {
         String corp = uri.getQueryParameter("corpid");
         // post-action=scan is the only value that sets the flag; any other value, or none, gives
         // false.
         boolean postScan = "scan".equals(uri.getQueryParameter("post-action"));
         if (corp != null && corp.equals(String.valueOf(MK.service(IAccount.class).getCorpId()))) {
            ResourceUtils.startAppIntent(IntentFactory.createEnterpriseIntent(false, false, 0, postScan));
            return true;
         }
         long corpId = 0L;
         try {
            // A missing or non-numeric corpid leaves corpId at 0, and the list still opens.
            corpId = Long.parseLong(corp);
         } catch (Exception e) {
            Logger.warn(TAG, new Object[]{"handleSwitchCorpScheme Exception. ", e});
         }
         Logger.debug(TAG, new Object[]{"handleSwitchCorpScheme corpId=", corpId});
         ISetting.get().setItemRedClicked("rp.mycompany");
         ActivationStore.saveFlag("key_setting_my_corp_item_need_show_red", IAccount.get().getGid());
         ISetting.get().setItemRedClicked("rp.meroot");
         ISetting.get().setItemRedClicked("rp.setting");
         ActivationStore.saveFlag("key_setting_tab_need_show_red", IAccount.get().getGid());
         ActivationStore.saveFlag("key_enterprise_list_footer_show_red", IAccount.get().getGid());
         ActivationStore.saveFlag("key_setting_detail_need_show_red", IAccount.get().getGid());
         openEnterpriseList(activity, corpId, postScan);
         ResourceUtils.getEventBus().publish("topic_red_point_clear_notify", 1, 0, 0, null);
         return true;
      }
      return false;
   }

   /**
    * Returns true when the file at filePath exceeds the limit in checkFileSizeExceeded. The toast
    * has then already been shown, so callers only need to stop.
    */
   public static boolean checkFileSizeLimit(String filePath, int type) {
      return checkFileSizeExceeded(FileUtil.getFileSize(filePath), type);
   }

   /**
    * Opens an app's workspace page after two checks: OpenApiService must list the app as shown,
    * and the asynchronous app detail must transform into an open AppItem2. Any failure, including
    * a non-numeric appId, ends with the same toast. The page opens only when context is an
    * Activity; any other context passes the checks and then does nothing.
    */
   private static void jumpToAppPage(final Context context, final String appId) {
      try {
         final long appLongId = Long.valueOf(appId);
         if (!OpenApiService.getService().isShouldShowApp(appLongId)) {
            Logger.debug(TAG, new Object[]{"isShouldShowApp false", appLongId});
            ToastUtil.showToastById(2131831841, 1);
            return;
         }
         IOpenApi.get().getOneCorpAppDetail(appLongId, new OpenApiEngineKey.AppDetailCallback() {
            @Override
            public void onResult(int err, WwOpenapi.WSNewCorpAppDetail detail) {
               if (err != 0 || detail == null) {
                  Logger.error(TAG, new Object[]{"jumpToAppPage.onGetOneAppDetailList", err, detail == null});
                  ToastUtil.showToastById(2131831841, 1);
               } else {
                  AppItem2 item2 = ISetting.get().transform(detail);
                  if (item2 == null || !item2.isOpen) {
                     Logger.error(TAG, new Object[]{"jumpToAppPage item == null", appId, item2 == null});
                     ToastUtil.showToastById(2131831841, 1);
                  } else {
                     if (context instanceof Activity) {
                        ISetting.get().jumpToAppPage((Activity) context, item2, 0);
                     }
                  }
               }
            }
         });
      } catch (Exception e) {
         Logger.error(TAG, new Object[]{"jumpToAppPage error", e.getMessage()});
         ToastUtil.showToastById(2131831841, 1);
      }
   }

   /**
    * Dispatches a named jump target to its screen or action. A recognised target returns true even
    * if its own work later fails asynchronously. False comes back for an unknown target and for
    * the targets whose required data is missing: the current enterprise, redirecturl or
    * businessid. Several targets open a workspace app by fixed app ID through jumpToAppPage.
    */
   public static boolean handleJumpTarget(final Context context, final Uri uri, final String target) {
      // Every branch repeats the null guard, so a null target fails every test and the method
      // returns false.
      if (target != null && "hb_history".equals(target)) {
         context.startActivity(new Intent(context, IRedenvelope.get().getRedEnvelopePersonalStatisticsActivityClass()));
         return true;
      } else if (target != null && "hb_wxa".equals(target)) {
         // Admins get the preinstalled AppBrand entry through IWxAppApi; everyone else gets the
         // personal statistics screen.
         if (MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {
            IWxAppApi.get().AppBrandLauncher_launch(context, AppBrandPreInstall.WXBIZ_WEIXIN_HONGBAO_COVER, IdKey_78503230.FromScene.WORKSPACE);
         } else {
            context.startActivity(new Intent(context, IRedenvelope.get().getRedEnvelopePersonalStatisticsActivityClass()));
         }
         return true;
      } else if (target != null && "member_join_qrcode_page".equals(target)) {
         int qrcodeMode = -1;
         int from;
         // invite_source and invite_channel default to -1 when they are missing or not integers.
         // Integer.valueOf throws NumberFormatException for a null or non-numeric string, and the
         // catch keeps the default.
         try {
            from = Integer.valueOf(uri.getQueryParameter("invite_source"));
         } catch (Throwable th) {
            from = -1;
         }
         try {
            qrcodeMode = Integer.valueOf(uri.getQueryParameter("invite_channel"));
         } catch (Throwable th) {
         }
         Intent intent = IEnterpriseMgr.get().obtainIntent_EnterpriseCorpQrcodeActivity(context, from, qrcodeMode);
         context.startActivity(intent);
         return true;
      } else if (target != null && target.equals("education")) {
         ICustomerService.get().startMainPageOrWelcomePage(context, null);
         return true;
      } else if (target != null && target.equals("wexin_invite_colleagues_actionsheet")) {
         IRedenvelope.get().onInviteEnvelopActionSheet(context, 11);
         return true;
      } else if (target != null && target.equals("flow_exchange_second_confirm")) {
         showFlowExchangeConfirm(context);
         return true;
      } else if (target != null && target.equals("recod_corp_register_actionsheet")) {
         SS.countReport(SS.EmCountReportItem.TJQY_YAOQING_CLICK, 1);
         EnterpriseEntity enterpriseEntity = MK.service(IAccount.class).getCurrentEnterpriseEntity();
         if (enterpriseEntity == null) {
            Logger.error(TAG, new Object[]{"checkFuliUrlAndReflex RECOD_CORP_REGISTER_ACTIONSHEET enterpriseEntity is empty"});
            return false;
         }
         IEnterpriseMgr.get().showInviteDialog(enterpriseEntity, context, 14, 11);
         return true;
      } else if (target != null && target.equals("open_h5")) {
         String url = uri.getQueryParameter("redirecturl");
         if (StringUtils.isEmpty(url)) {
            Logger.error(TAG, new Object[]{"checkFuliUrlAndReflex OPEN_H5 redirectUrl is empty"});
            return false;
         }
         FuliLiuLiangRuleDetailActivity_Param p = new FuliLiuLiangRuleDetailActivity_Param();
         p.type = 3;
         // The redirect URL is normalised and shown in the rule-detail screen with type 3.
         p.url = UriUtil.normalizeUrl(url);
         ResourceUtils.startAppIntent(IFuli.get().obtainIntent_FuliLiuLiangRuleDetailActivity(context, p));
         return true;
      } else if (target != null && target.equals("jump_to_connect_wechat")) {
         jumpToAppPage(context, String.valueOf(10064));
         return true;
      } else if (target != null && target.equals("jump_to_pstn")) {
         jumpToAppPage(context, String.valueOf(10007));
         return true;
      } else if (target != null && target.equals("jump_to_enterprise_email")) {
         jumpToAppPage(context, String.valueOf(OpenApiEngine.APP_ID_MAIL));
         return true;
      } else if (target != null && target.equals("jump_to_checkin")) {
         jumpToAppPage(context, String.valueOf(10011));
         return true;
      } else if (target != null && target.equals("jump_to_apply")) {
         jumpToAppPage(context, String.valueOf(10040));
         return true;
      } else if (target != null && target.equals("jump_to_report")) {
         jumpToAppPage(context, String.valueOf(10041));
         return true;
      } else if (target != null && target.equals("jump_to_announcement")) {
         jumpToAppPage(context, String.valueOf(OpenApiEngine.APP_ID_QYH));
         return true;
      } else if (target != null && target.equals("jump_to_third_app")) {
         String appId = uri.getQueryParameter("businessid");
         if (StringUtils.isEmpty(appId)) {
            Logger.error(TAG, new Object[]{"checkFuliUrlAndReflex JUMP_TO_THIRD_APP appId is empty"});
            return false;
         }
         jumpToAppPage(context, appId);
         return true;
      } else if (target != null && target.equals("jump_to_personal_card")) {
         // When ActivationStore reports the red point for the current vid, it is marked and the
         // guide screen opens. Otherwise the card-sharing screen opens with fromType 0.
         if (ActivationStore.isRedPointShown(IAccount.get().getVid())) {
            ActivationStore.markRedPointShown(IAccount.get().getVid());
            Intent intent = ISetting.get().obtainIntent_ShareCardGuideActivity(context, new ShareCardGuideActivity_Param());
            ResourceUtils.startAppIntent(intent);
         } else {
            FriendsShareWxCardActicity_Params params = new FriendsShareWxCardActicity_Params();
            params.fromType = 0;
            Intent intent = IFriends.get().
                    obtainIntent_FriendsShareWxCardActicity(context, params);
            ResourceUtils.startAppIntent(intent);
         }
         return true;
      } else if (target != null && target.equals("jump_to_add_out_friend")) {
         // The add-friend menu is chosen by feature flags. The v3 menu comes first; the newer menu
         // is used when groups or interflow are supported; otherwise the oldest activity opens.
         if (IMsg.get().isWechatAddMemberV3Enable()) {
            FriendAddMenu3rdActivity_Params params = new FriendAddMenu3rdActivity_Params();
            params.fromType = 2;
            params.pageTitle = ResourceUtils.getString(2131827394);
            ResourceUtils.startAppIntent(IFriends.get().obtainIntent_FriendAddMenu3rdActivity(context, params));
         } else if (IMsg.get().isWechatGroupSupported() || IEnterpriseMgr.get().isWechatInterflowEnabled()) {
            FriendAddMenuNewActivity_Params params = new FriendAddMenuNewActivity_Params();
            params.fromType = 2;
            params.pageTitle = ResourceUtils.getString(2131827394);
            ResourceUtils.startAppIntent(IFriends.get().obtainIntent_FriendAddMenuNewActivity(context, params));
         } else {
            ResourceUtils.startAppIntent(new Intent(context, IFriends.get().getFriendsAddMenuActivityClass()));
         }
         return true;
      } else if (target != null && target.equals("exclusive_consulting_service")) {
         ResourceUtils.startAppIntent(IAdmin.get().obtainIntent_OnsiteServiceActivity(context));
         return true;
      } else if (target != null && target.equals("auth_corp")) {
         JsWebLauncher.openUrl(context, "", "https://work.weixin.qq.com/wework_admin/auth_center_for_mobile?verify_status=1");
         return true;
      } else if (target != null && target.equals("disk")) {
         // The disk target falls back from the enterprise disk, to the cloud disk, to tab 3 of the
         // main screen, which is the same tab the workbench target opens.
         if (IQyDisk.get().isCloudDiskAppEnabled()) {
            ResourceUtils.startIntentWithContext(context, IQyDisk.get().obtainIntent_EnterpriseDiskMainActivity());
         } else if (ICloudDisk.get().isCloudDiskAppEnabled()) {
            ResourceUtils.startIntentWithContext(context, ICloudDisk.get().obtainIntent_CloudDiskFragmentActivity());
         } else {
            ResourceUtils.startIntentWithContext(context, IntentFactory.createTabIntent(false, true, 3));
         }
         return true;
      } else if (target != null && target.equals("workbench")) {
         ResourceUtils.startIntentWithContext(context, IntentFactory.createTabIntent(false, true, 3));
         return true;
      } else if (target != null && target.equals("moments")) {
         jumpToAppPage(context, String.valueOf(10086));
         return true;
      } else if (target != null && target.equals("bind_mail")) {
         // workspace is read raw with getQueryParam, and exactly "1" selects tab 1; anything else
         // selects tab 0. The mail check then runs on context cast to Activity, so this target
         // needs an Activity.
         String workspace = AppInteractHelper.getQueryParam(uri, "workspace");
         Intent intent = IntentFactory.createTabIntent(false, false, 0);
         if (TextUtils.equals("1", workspace)) {
            intent = IntentFactory.createTabIntent(false, false, 1);
         }
         ResourceUtils.startAppIntent(intent);
         IMail.get().checkMailSatusAndJump((Activity) context, true, 0);
         return true;
      } else if (target != null && target.equals("mail")) {
         // Both IDs arrive encrypted and are read raw. After the main screen starts, the mail list
         // opens only if both IDs decrypt to non-empty values, the device ID equals the bound
         // device, and the binding succeeded. Every failed check returns true and leaves the user
         // on the main screen.
         String encryptedMailId = AppInteractHelper.getQueryParam(uri, "mailid");
         String encryptedDeviceId = AppInteractHelper.getQueryParam(uri, "deviceid");
         Logger.debug(TAG, new Object[]{"jumpToTarget MailService encrypted", encryptedMailId, encryptedDeviceId});
         ResourceUtils.startAppIntent(IntentFactory.createMainIntent(false, false));

         if (!TextUtils.isEmpty(encryptedMailId) && !TextUtils.isEmpty(encryptedDeviceId)) {
            try {
               String mailId = MailService.getService().decrypt(encryptedMailId);
               String deviceId = MailService.getService().decrypt(encryptedDeviceId);
               if (TextUtils.isEmpty(mailId) || TextUtils.isEmpty(deviceId)) {
                  Logger.debug(TAG, new Object[]{"jumpToTarget mail invalid maild or deviceid"});
                  return true;
               }

               if (!MailService.getService().GetProtocolInfo().deviceId.equals(deviceId)) {
                  Logger.debug(TAG, new Object[]{"jumpToTarget mail deviceid not match"});
                  return true;
               }

               if (!MailService.getService().GetProtocolInfo().bindSuccess) {
                  Logger.debug(TAG, new Object[]{"jumpToTarget mail not bindSuccess"});
                  return true;
               }

               WwMail.NewMailTips tips = new WwMail.NewMailTips();
               tips.mailid = StringUtils.toBytes(mailId);
               // The tips carry the decrypted mail ID and a single one-space recipient address
               // into the mail list intent.
               tips.recvAddrs = new byte[][] { StringUtils.toBytes(" ")};
               // The mail list needs the cached app conversation for the mail app, and nothing
               // more opens when it is not cached. The conversation is marked read before the list
               // starts.
               Conversation conv = IConversation.get().getConversationService().GetCacheConversationByKey(ConversationItem.TYPE_APP, OpenApiEngine.APP_ID_MAIL);
               if (conv != null && conv.getInfo() != null) {
                  IConversation.get().getConversationService().MarkReaded(conv);
                  Intent mailIntent = IMsg.get().getMailListStartIntent(conv.getInfo().id, tips, 0);
                  ResourceUtils.startAppIntent(mailIntent);
               }
            } catch (Throwable t) {
               Logger.debug(TAG, new Object[]{"jumpToTarget", t});
               return true;
            }
         }
         return true;
      } else if (TextUtils.equals(target, "FuliList")) {
         // Switches the main screen's tab through the event bus, then opens the Fuli activity on
         // tab type 6. The caller is finished only when it is a FinishableActivity.
         EventBusHelper.getInstance().publish("topic_message_switch_main_tab", 125, 2, 0, null);
         FuliActivity_Param param = new FuliActivity_Param();
         param.tabType = 6;
         ResourceUtils.startAppIntent(IFuli.get().obtainIntent_FuliActivity(context, param));
         if (context instanceof FinishableActivity) {
            ((Activity) context).finish();
         }
         return true;
      } else if (target != null && target.equals("search_mail")) {
         Intent fragmentIntent2 = IntentFactory.createMainIntent(false, false);
         ResourceUtils.startAppIntent(fragmentIntent2);
         // The mail list opens in search mode only when corp mail is available and the profile
         // setting KEY_RECV_MAIL_TIPS is on. Otherwise only the main screen appears.
         if (IMail.get().isCorpMailAvailabel()) {
            if (Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getBool("KEY_RECV_MAIL_TIPS")) {
               Conversation conv = IConversation.get().getConversationService()
                       .GetCacheConversationByKey(ConversationItem.TYPE_APP, OpenApiEngine.APP_ID_MAIL);
               if (conv == null || conv.getInfo() == null) {
                  return true;
               }
               IConversation.get().getConversationService().MarkReaded(conv);
               Intent intent = IMsg.get().getMailListStartIntent(conv.getInfo().id, null, 0);
               intent.putExtra("extra_mail_go_st", "search");
               ResourceUtils.startAppIntent(intent);
            }
         }
         return true;

      }

      return false;
   }

   /**
    * Compares the action ignoring case; a null action gives false.
    */
   private static boolean isSendAction(Intent mAction) {
      return "android.intent.action.SEND".equalsIgnoreCase(mAction.getAction());
   }

   private static boolean isSendMultipleAction(Intent mAction) {
      return "android.intent.action.SEND_MULTIPLE".equalsIgnoreCase(mAction.getAction());
   }

   /**
    * True for SEND and SEND_MULTIPLE, the only actions prepareShareItem accepts.
    */
   public static boolean isShareIntent(Intent mAction) {
      return isSendAction(mAction) || isSendMultipleAction(mAction);
   }

   /**
    * When a profile is logged in, asks the profile's FuLiService for a flow exchange; success
    * shows nothing here. On any error, the message from the parsed result is shown. When the data
    * did not parse, result stays null, reading errmsg throws inside the try, and the fixed
    * resource toast appears instead.
    */
   private static void doFlowExchange() {
      if (MK.service(IAccount.class).isCurrentProfileLogin()) {
         Application.getInstance()
                 .GetProfileManager()
                 .GetCurrentProfile()
                 .getServiceManager()
                 .GetFuLiService()
                 .FlowExchange(new ICommonResultDataCallback2() {
                    @Override
                    public void onResult(int err1, int err2, byte[] data) {
                       Logger.debug(TAG, new Object[]{"doFlowChange()", err1, err2});
                       WwFuli.WWFlowExchangeResult result = null;
                       try {
                          result = WwFuli.WWFlowExchangeResult.parseFrom(data);
                       } catch (Throwable t) {
                       }
                       if (err1 != 0 || err2 != 0) {
                          String errmsg = "";
                          try {
                             errmsg = StringUtils.decodeBytes(result.errmsg);
                          } catch (Throwable t) {
                          }
                          if (!StringUtils.isEmpty(errmsg)) {
                             ToastUtil.showToast(errmsg);
                          } else {
                             ToastUtil.showResToast(2131834021);
                          }
                       }
                    }
                 });
      }
   }

   /**
    * Creates the single instance lazily under the class lock, so concurrent first calls get the
    * same object.
    */
   public static AppInteractHelper getInstance() {
      synchronized (AppInteractHelper.class) {
         if (instance == null) {
            instance = new AppInteractHelper();
         }

         return instance;
      }
   }

   /**
    * Adds each non-empty, semicolon-separated entry of the config option sso_schema_white_domain
    * to ssoWhiteDomains. It runs on every isSsoDomainAllowed call and only adds, so domains added
    * to the config appear while removed ones stay. Example: a.example;;b.example adds a.example
    * and b.example.
    */
   private static void loadSsoWhiteDomains() {
      String[] domains;
      String domain = ISetting.get().getConfigOption("sso_schema_white_domain");
      if (TextUtils.isEmpty(domain)) {
         return;
      }
      domains = domain.split(";");
      if (domains != null) {
         for (String eachDomain : domains) {
            if (!TextUtils.isEmpty(eachDomain)) {
               ssoWhiteDomains.add(eachDomain);
            }
         }
      }
   }

   private static WwRichmessage.RichMessage getShareRichMessage() {
      return pendingRichMessage;
   }

   /**
    * Accepts only jump links under the wxwork scheme with a non-empty target, and returns the
    * result of handleJumpTarget. Unlike handleJumpScheme, there is no page parameter and no
    * fallback to the main screen.
    */
   public static boolean checkFuliUrlAndReflex(Context context, String url) {
      if (url == null) {
         return false;
      }
      Uri uri = Uri.parse(url);
      if (uri != null && "wxwork".equalsIgnoreCase(uri.getScheme()) && "jump".equalsIgnoreCase(uri.getHost())) {
         String target = uri.getQueryParameter("target");
         if (StringUtils.isEmpty(target)) {
            return false;
         }
         return handleJumpTarget(context, uri, target);
      }
      return false;
   }

   private static void setShareRichMessage(WwRichmessage.RichMessage pendingRichMessage) {
      AppInteractHelper.pendingRichMessage = pendingRichMessage;
   }

   /**
    * Shows the confirmation only when the logged-in mobile number is known, and puts that number
    * into the message; with no number nothing appears. Button index -1 is
    * DialogInterface.BUTTON_POSITIVE, the only choice that starts the exchange.
    */
   private static void showFlowExchangeConfirm(Context context) {
      if (!TextUtils.isEmpty(MK.service(IAccount.class).getLoginUserMobile())) {
         DialogHelper.showDialog(context, null,
                 ResourceUtils.getString(2131827539,
                         new Object[]{MK.service(IAccount.class).getLoginUserMobile()}),
                 ResourceUtils.getString(2131823994),
                 ResourceUtils.getString(2131823783), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       if (which == -1) {
                          doFlowExchange();
                       }
                    }
                 });
      }
   }

   // reads a raw (still encoded) query parameter value
   public static String getQueryParam(Uri uri, String param) {
      String query = uri.getEncodedQuery();
      // A null or empty param, or a URI without a query, returns null.
      if (TextUtils.isEmpty(param) || TextUtils.isEmpty(query)) {
         return null;
      }

      int length = query.length();
      int offset = 0;
      // Scans the encoded query one &-separated pair at a time. A key ends at the first = inside
      // its pair, or at the end of the pair when there is none. A matching key returns the text
      // after = unchanged, or "" for a bare key. Example: in a=1&mailid=x%2By, mailid gives x%2By;
      // in a&b=2, a gives "".
      do {
         int nextAmpersand = query.indexOf('&', offset);
         int end = nextAmpersand != -1 ? nextAmpersand : length;

         int equals = query.indexOf('=', offset);
         // An = found beyond the next & belongs to a later pair, so this key runs to the end of
         // its own pair.
         if (equals > end || equals == -1) {
            equals = end;
         }

         // The length test together with regionMatches makes the match exact, so the key ab does
         // not match the param a.
         if (equals - offset == param.length() && query.regionMatches(offset, param, 0, param.length())) {
            if (equals == end) {
               return "";
            }
            return query.substring(equals + 1, end);
         }

         // Reaching the last pair without a match returns null.
         if (nextAmpersand == -1) {
            return null;
         }
         offset = nextAmpersand + 1;
      } while (true);
   }

   /**
    * Builds a text summary of forwarded messages, one line per entry: the sender name, a colon,
    * and a short description. Text entries are flattened from their rich message parts, with plain
    * and type-3 parts as text and type-5 parts as mentions. Other types get a fixed resource
    * string, and files get it with their name. Example: an entry named Ann with a text part hello
    * becomes "Ann: hello" plus a newline.
    */
   private String buildShareTextSummary(List<WwRichmessage.ForwardMessage> forwardMessages) {
      if (forwardMessages == null || forwardMessages.size() <= 0) {
         return "";
      }
      StringBuilder builder = new StringBuilder();
      for (WwRichmessage.ForwardMessage forwardMessage : forwardMessages) {
         builder.append(forwardMessage.name);
         builder.append(": ");
         switch (forwardMessage.contenttype) {
         case 0:
            WwRichmessage.RichMessage messages = forwardMessage.getExtension(WwRichmessage.rICHMESSAGE);
            // A text entry without rich message parts falls back to the generic resource string,
            // just as an unknown content type does.
            if (messages != null && messages.messages != null && messages.messages.length > 0) {
               for (int i = 0; i < messages.messages.length; i++) {
                  WwRichmessage.Message message = messages.messages[i];
                  switch (message.contentType) {
                  case 0:
                  case 3:
                     builder.append(IMsg.get().parseAsTextMessageForMessageContent(message));
                     break;
                  case 5:
                     WwRichmessage.AtMessage atMessage = null;
                     try {
                        // A mention that fails to parse passes null on to parseAtMessage.
                        atMessage = WwRichmessage.AtMessage.parseFrom(message.data);
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                     builder.append(IMsg.get().parseAtMessage(atMessage, null));
                     break;
                  default:
                  }
               }
               builder.append("\n");
               break;
            }
            builder.append(ResourceUtils.getString(2131833134));
            builder.append("\n");
            break;
         case 5:
            builder.append(ResourceUtils.getString(2131833138));
            builder.append("\n");
            break;
         case 6:
            builder.append(ResourceUtils.getString(2131833136));
            builder.append("\n");
            break;
         case 7:
            builder.append(ResourceUtils.getString(2131833137));
            builder.append("\n");
            break;
         case 8:
            WwRichmessage.FileMessage fileMessage = forwardMessage.getExtension(WwRichmessage.fILEMESSAGE);
            String fileName = ResourceUtils.getString(2131833133);
            // The file name bytes are used only when present and non-empty; otherwise the default
            // name resource goes into the formatted string.
            if (fileMessage != null && fileMessage.fileName != null && fileMessage.fileName.length > 0) {
               fileName = StringUtils.bytesToString(fileMessage.fileName);
            }
            builder.append(ResourceUtils.getString(2131833132, new Object[]{fileName}));
            builder.append("\n");
            break;
         case 13:
            builder.append(ResourceUtils.getString(2131833135));
            builder.append("\n");
            break;
         case 78:
            builder.append(ResourceUtils.getString(2131820883));
            builder.append("\n");
            break;
         case 80:
            builder.append("[MarkDown]");
            builder.append("\n");
            break;
         default:
            builder.append(ResourceUtils.getString(2131833134));
            builder.append("\n");
            break;
         }
      }
      return builder.toString();
   }

   /**
    * Turns contacts picked for a mail client into two parallel lists of display names and email
    * addresses, keeping only users that have both. The lists go out as a broadcast to one fixed
    * package and action, and also as the activity result. With no usable contact, nothing is sent
    * and the result is left unchanged.
    */
   private void handleMailPickContacts(Activity activity, Intent data) {
      if (data == null) {
         return;
      }
      if (activity == null) {
         return;
      }
      IContactItem[] items = ISelectFactory.get().getSelectedResultFromIntent(data);
      if (items == null) {
         return;
      }
      ArrayList<String> nickNames = new ArrayList<>();
      ArrayList<String> emails = new ArrayList<>();
      for (IContactItem item : items) {
         if (item.getUser() == null) {
            continue;
         }
         AccountCacheHelper user = AccountCacheHelper.fromUser(item.getUser());
         String nick = user.getDisplayName(false);
         String email = user.email;
         if (email != null && nick != null) {
            nickNames.add(nick);
            emails.add(email);
         }
      }
      if (nickNames.size() > 0) {
         Intent intent = new Intent();
         intent.putStringArrayListExtra("nickname", nickNames);
         intent.putStringArrayListExtra("email", emails);
         intent.setPackage("com.tencent.androidqqmail");
         intent.setAction("com.tencent.qqmail.PICK_WEWORK_CONTACT");
         activity.sendBroadcast(intent);
         activity.setResult(Activity.RESULT_OK, intent);
      }
   }

   /**
    * Resolves a shared URI to a local path through SharePathResolver, using the share directory
    * from FileUtil. Any throwable is logged and becomes null, so callers fall back to their other
    * path sources.
    */
   public static String getRealSharePath(Uri uri) {
      try {
         return SharePathResolver.resolve(ResourceUtils.appContext, uri, FileUtil.getShareDir());
      } catch (Throwable t) {
         Logger.debug(TAG, new Object[]{"getRealSharePath", t});
         return null;
      }
   }

   /**
    * Starts the main screen flagged to create a conversation from the selection stored in
    * SharedCache under extra_key_select_result. The selection is put back under the same key
    * before launch. A missing entry, or one of the wrong type (whose cast is caught), leaves the
    * flag off, but the main screen still opens.
    */
   private void handleCreateConversation(Activity activity, Intent data) {
      Intent intent = IntentFactory.createMainIntent(false, false);
      Parcelable[] selection;
      try {
         selection = (Parcelable[]) SharedCache.getInstance().get("extra_key_select_result");
      } catch (Exception e) {
         Logger.warn(TAG, new Object[]{"handleCreateConversation:", e});
         selection = null;
      }

      if (selection != null) {
         intent.putExtra("extra_key_create_conversation", true);
         SharedCache.getInstance().put("extra_key_select_result", selection);
      }
      ResourceUtils.startAppIntent(intent);
   }

   /**
    * For jump links with target conv_addmember, starts addMemberToConversation with the chatid,
    * casting the context to Activity. Any scheme is accepted, and without a chatid the result is
    * false.
    */
   public static boolean handleConvAddMemberScheme(Context context, Uri uri) {
      if (uri.getHost() != null && "jump".equals(uri.getHost())) {
         String target = uri.getQueryParameter("target");
         if (target != null && target.equals("conv_addmember")) {
            String chatId = uri.getQueryParameter("chatid");
            if (addMemberToConversation((Activity) context, chatId)) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Adds the contact behind an addfriend link's vcode and opens its contact detail. Returns false
    * only for a null URI or a different host, compared case-sensitively. Otherwise it returns
    * true, even when signed out, in which case nothing happens. An empty vcode is logged but still
    * sent to the lookup.
    */
   public static boolean handleAddFriend(Uri uri, final Runnable runnable) {
      if (uri == null) {
         return false;
      }
      if (!TextUtils.equals(uri.getHost(), "addfriend")) {
         return false;
      }
      final String vcode = uri.getQueryParameter("vcode");
      if (TextUtils.isEmpty(vcode)) {
         Logger.debug(TAG, new Object[]{"handleAddFriend", "vcode", vcode});
      }
      if (MK.service(IAccount.class).isProfileExist()) {
         ContactService.getService().GetContactByCode(1, vcode, new IGetUserByIdCallback() {
            @Override
            public void onResult(int err, User[] users) {
               if (err == 0) {
                  if (users != null && users[0] != null && users[0].getInfo() != null) {
                     WwUser.User info = users[0].getInfo();
                     // addContactDirectly is set only for the add request and is reset before the
                     // detail screen opens, so the detail sees the user without it. The result of
                     // the add call is only logged.
                     info.addContactDirectly = true;
                     users[0].setInfo(info);
                     ContactService.getService().OperateContact(1, "", users[0], 0, 0, new ICommonStringCallback() {
                        @Override
                        public void onResult(int code, String msg) {
                           Logger.debug(TAG, new Object[]{"OPERATE_TYPE_ADD for weixin card", code, msg});
                        }
                     });
                     info.addContactDirectly = false;
                     users[0].setInfo(info);
                     ContactDetailActivity_Params params = new ContactDetailActivity_Params();
                     Intent intent = IContact.get().obtainIntent_ContactDetailActivity(ResourceUtils.appContext, users[0], params,
                             new UserSceneType(11, 0L), new FriendAddType(103), null, false);
                     ResourceUtils.startIntentWithContext(ResourceUtils.appContext, intent);
                     // runnable runs only on success, after the detail screen has been started.
                     if (runnable != null) {
                        runnable.run();
                     }
                  }
               } else if (err == 159) {
                  // Error 159 gets a message dialog; every other error is only logged.
                  DialogHelper.showMessageDialog(ResourceUtils.appContext, ResourceUtils.getString(2131827272),
                          ResourceUtils.getString(2131827271), ResourceUtils.getString(2131823994), null);
               } else {
                  Logger.error(TAG, new Object[]{"handleAddFriend error ", err, vcode});
               }
            }
         });
      }
      return true;
   }

   /**
    * String form: null gives false; anything else is parsed and passed on.
    */
   public static boolean handleAddFriend(String scheme, Runnable runnable) {
      if (scheme == null) {
         return false;
      }
      return handleAddFriend(Uri.parse(scheme), runnable);
   }

   /**
    * Accepts the wework or wxwork scheme (any case) with host weworkappstore or wxworkappstore
    * (exact case), and passes the whole URI to AppSchemeLaunchActivity.
    */
   public static boolean handleAppstoreScheme(String scheme) {
      if (scheme == null) {
         return false;
      }
      Uri uri = Uri.parse(scheme);
      // Read as (scheme not allowed) or (host not allowed), because && binds tighter than ||.
      if (!"wework".equalsIgnoreCase(uri.getScheme()) && !"wxwork".equalsIgnoreCase(uri.getScheme())
              || !"weworkappstore".equals(uri.getHost()) && !"wxworkappstore".equals(uri.getHost())) {
         return false;
      }
      ResourceUtils.startIntentWithContext(ResourceUtils.appContext, AppSchemeLaunchActivity.obtainLaunchIntent(uri));
      return true;
   }

   /**
    * Opens the group chat named by roomid in an openconversation link when that chat is already
    * known locally. A missing, non-numeric or unknown roomid leads to the main activity instead,
    * and either way the link counts as handled. When signed out, the usual toast appears and false
    * is returned.
    */
   public static boolean handleConvScheme(Uri uri) {
      if (!MK.service(IAccount.class).isProfileExist()) {
         Logger.warn(TAG, new Object[]{"jump ignored: not authed"});
         ToastUtil.showToastById(2131829115, 3);
         return false;
      }
      if (uri == null) {
         return false;
      }
      if (uri.getScheme() == null) {
         return false;
      }
      if (!"wxwork".equalsIgnoreCase(uri.getScheme()) && !"wework".equalsIgnoreCase(uri.getScheme())) {
         return false;
      }
      if (uri.getHost() != null && uri.getHost().equalsIgnoreCase("openconversation")) {
         try {
            long roomId = Long.parseLong(uri.getQueryParameter("roomid"));
            ConversationItem conversationItem = IConversation.get().getConversationItemByRemoteId(roomId);
            if (conversationItem != null) {
               IMsg.get().startActivityByConversation_MessageListActivity(null, conversationItem.getId(), true);
               return true;
            }
         } catch (Throwable ignored) {
         }

         ResourceUtils.startAppIntent(new Intent(ResourceUtils.appContext, WwMainActivity.class));
         return true;
      } else {
         return false;
      }
   }

   public static boolean handleConvScheme(String scheme) {
      if (scheme == null) {
         return false;
      }
      return handleConvScheme(Uri.parse(scheme));
   }

   /**
    * Prepares an in-app image preview for a preview link under the wework scheme. Only image files
    * with a previewable extension qualify, and the intent is stored with
    * backupIntent_ShowImageEngine rather than started here. Other files and other links return
    * false.
    */
   public static boolean handleFilePreviewFirst(Activity activity, String scheme) {
      if (scheme == null) {
         return false;
      }
      Uri uri = Uri.parse(scheme);
      if (uri != null && "wework".equalsIgnoreCase(uri.getScheme()) && "preview".equalsIgnoreCase(uri.getHost())) {
         String fileName = uri.getQueryParameter("fname");
         String fileId = uri.getQueryParameter("fid");
         String fileSize = uri.getQueryParameter("size");
         if (FileUtil.getFileType(fileName) == FileUtil.FileType.image
                 && IFileDownload.get().isImageTypeCanPreview(FileUtil.getFileExtension(fileName))) {
            String path = IFileDownload.get().getDownloadFilePath(fileId, fileName, false);
            // When the plain download path has size 0 and the link gave a size, a second path is
            // built from the file name joined with that size.
            if (0L == FileUtil.getFileSize(path) && !TextUtils.isEmpty(fileSize)) {
               path = IFileDownload.get().getDownloadFilePath(fileId,
                       IFileDownload.get().joinFileSizeAndExtName(fileName, Long.valueOf(fileSize).longValue()), false);
            }
            Intent intent = IMsg.get().obtainWebImageFileIntent_ShowImageController(activity, fileId, path, 4);
            IMsg.get().backupIntent_ShowImageEngine(intent);
            return true;
         }
         return false;
      }
      return false;
   }

   /**
    * Null or empty strings return false before parsing; any other string goes to handleJumpScheme.
    */
   public static boolean handleSchemeJumpTo(Context context, String scheme) {
      if (TextUtils.isEmpty(scheme)) {
         return false;
      }
      return handleJumpScheme(context, Uri.parse(scheme));
   }

   /**
    * Tries each handler in order and returns at the first true; false means no handler claimed the
    * URL. Order matters: handleSchemeJumpTo claims every link whose host is jump, whatever the
    * scheme, and handleWeworkAuthScheme, near the end, accepts any wxwork link that reaches it.
    * The context must be a SuperActivity for the app-store cast.
    */
   public static boolean handleUrlAction(Activity context, String url) {
      return IAppStore.get().handleScheme((SuperActivity) context, url) ||
              handleSchemeJumpTo(context, url) ||
              handleFilePreviewScheme(context, url) ||
              handleScanQrcodeScheme(context, url) ||
              handleFeedbackUrl(context, url) ||
              handleConvScheme(url) ||
              handleWeworkAuthGuide(url) ||
              handleAppstoreScheme(url) ||
              handleSsoScheme(url) ||
              handleAttendanceScheme(url) ||
              handleMessageSchemeByUrl(url) ||
              handleParseAndJump(context, url) ||
              handleAnalysisDetailScheme(context, url) ||
              handleWeworkAuthScheme(url) ||
              handleMailToScheme(context, url) ||
              handleCorpQrCodeScheme(context, url);
   }

   /**
    * Handles any link whose host is exactly jump, regardless of scheme. target is tried first,
    * then page, through handleJumpTarget. When neither is handled, the main screen opens, so every
    * jump link returns true.
    */
   public static boolean handleJumpScheme(Context context, Uri uri) {
      if (uri.getHost() != null && "jump".equals(uri.getHost())) {
         String target = uri.getQueryParameter("target");
         String page = uri.getQueryParameter("page");
         if (target != null && handleJumpTarget(context, uri, target)) {
            return true;
         }
         if (page != null && handleJumpTarget(context, uri, page)) {
            return true;
         }
         ResourceUtils.startAppIntent(IntentFactory.createMainIntent(false, false));
         return true;
      } else {
         return false;
      }
   }

   /**
    * Maps an external chat ID to a room ID through OpenApiService, then opens the main screen with
    * extra_key_conv_addmember set to the room's remote ID. A room that is not cached locally is
    * fetched by key first. The calling activity is finished when the flow completes. Returns false
    * only for an empty chatid; otherwise it returns true before the asynchronous work ends.
    */
   private static boolean addMemberToConversation(final Activity context, String chatid) {
      Logger.debug(TAG, new Object[]{"addMemberToConversation", chatid});
      if (TextUtils.isEmpty(chatid)) {
         return false;
      }
      WwOpenapi.ChatIdToRoomIdReq req = new WwOpenapi.ChatIdToRoomIdReq();
      req.chatid = chatid;
      OpenApiService.getService().TransferChatIdToRoomId(req, new ICommonCallback3() {
         @Override
         public void call(int err, long remoteId, long a3, String a4, byte[][] a5) {
            Logger.debug(TAG, new Object[]{"addMemberToConversation call", err});
            if (err != 0) {
               context.finish();
            }
            final ConversationItem conversationItem = IConversation.get().getConversationItemByRemoteId(remoteId);
            if (conversationItem == null) {
               IConversation.get()
                       .fetchConversationByKey(new ConversationID(1, 0L, remoteId), new ICreateConversationCallback() {
                          @Override
                          public void onResult(int err, Conversation conversation) {
                             Logger.debug(TAG, new Object[]{"addMemberToConversation onResult", err});
                             ConversationItem item = null;
                             try {
                                if (conversation != null) {
                                   item = IConversation.get().getConversationItem(new ConversationID(conversation));
                                }
                                if (item != null) {
                                   Intent intent = IntentFactory.createMainIntent(false, false);
                                   intent.putExtra("extra_key_conv_addmember", item.getRemoteId());
                                   ResourceUtils.startAppIntent(intent);
                                }
                             } catch (Throwable th) {
                             }
                             context.finish();
                          }
                       });
            } else {
               Intent intent = IntentFactory.createMainIntent(false, false);
               intent.putExtra("extra_key_conv_addmember", conversationItem.getRemoteId());
               ResourceUtils.startAppIntent(intent);
               context.finish();
            }
         }
      });
      return true;
   }

   /**
    * Matches only the exact scanqrcode link string, ignoring case. It launches the external app
    * through WxShareEngine, or shows a toast when that fails, and returns true in both cases.
    */
   private static boolean handleScanQrcodeScheme(Activity context, String scheme) {
      if ("weixin://scanqrcode".equalsIgnoreCase(scheme)) {
         if (!WxShareEngine.getInstance().launchWeChat()) {
            ToastUtil.showToastText(ResourceUtils.getString(2131829385), 3);
         }
         return true;
      }
      return false;
   }

   /**
    * Opens the member analysis form for openAnalysisDetail links, after reporting a statistics
    * event. A one-character last path component selects a row counted back from 7, so 3 gives
    * index 4 and 0 gives 7. Any other path opens index 0.
    */
   public static boolean handleAnalysisDetailScheme(Activity context, String scheme) {
      if (scheme.startsWith("wework://openAnalysisDetail")) {
         int index = 0;
         String pathComponent = StringUtils.getLastPathComponent(scheme);
         Logger.verbose(TAG, new Object[]{"memberanalysis: " + pathComponent});
         if (pathComponent != null && pathComponent.length() == 1) {
            SS.reportEvent(78502730, "managecorp_contactuse_details_more", 1);
            index = 7 - Integer.parseInt(pathComponent);
         } else {
            SS.reportEvent(78502730, "managecorp_contactuse_details", 1);
         }
         Intent intent = IEnterpriseMgr.get().obtainIntent_EnterpriseMemberAnalysisFormActivity(context, index);
         ResourceUtils.startAppIntent(intent);
         return true;
      }
      return false;
   }

   /**
    * Sends mailto links to the in-app mail composer with their subject and body. The To and Cc
    * values go into one two-element recipient list, and the composer's result is returned. Strings
    * that are not mailto links return false.
    */
   public static boolean handleMailToScheme(Activity context, String scheme) {
      Logger.debug(TAG, new Object[]{"handleWeworkAuthScheme", scheme});
      Uri uri = Uri.parse(scheme);
      if (uri == null) {
         return false;
      }
      if (uri.getScheme() == null) {
         return false;
      }
      if (!MailTo.isMailTo(scheme)) {
         return false;
      }
      MailTo mailTo = MailTo.parse(scheme);
      if (mailTo != null) {
         return IMail.get().sendMail(context, mailTo.getSubject(), mailTo.getBody(), null,
                 Arrays.asList(new String[]{mailTo.getTo(), mailTo.getCc()}), null, null);
      }
      return false;
   }

   /**
    * Opens the corp QR code screen, with both modes 0, for the corpqrcode host under the wework
    * scheme. Scheme and host are compared case-insensitively.
    */
   public static boolean handleCorpQrCodeScheme(Activity context, String scheme) {
      Logger.debug(TAG, new Object[]{"handleCorpQrCodeScheme", scheme});
      Uri uri = Uri.parse(scheme);
      if (uri == null) {
         return false;
      }
      if (uri.getScheme() == null) {
         return false;
      }
      if (!"wework".equalsIgnoreCase(uri.getScheme()) || !"corpqrcode".equalsIgnoreCase(uri.getHost())) {
         return false;
      }
      Intent intent = IEnterpriseMgr.get().obtainIntent_EnterpriseCorpQrcodeActivity(context, 0, 0);
      ResourceUtils.startIntentWithContext(context, intent);
      return true;
   }

   /**
    * Handles the feedback host under the wework scheme. The source query value is parsed to an int
    * by ResourceUtils.parseInt and passed to handleFeedBackScheme, whose result is not used; true
    * is returned.
    */
   private static boolean handleFeedbackUrl(Activity context, String scheme) {
      if (scheme == null) {
         return false;
      }
      Uri uri = Uri.parse(scheme);
      if (uri == null || !"wework".equalsIgnoreCase(uri.getScheme())) {
         return false;
      }
      if ("feedback".equalsIgnoreCase(uri.getHost())) {
         handleFeedBackScheme(ResourceUtils.parseInt(UriUtil.parseQuery(uri).getValue("source")));
         return true;
      } else {
         return false;
      }
   }

   /**
    * Lets IMsg's own link parser claim the URL.
    */
   private static boolean handleParseAndJump(Activity context, String url) {
      return IMsg.get().ParseAndJump(context, url);
   }

   /**
    * Starts a file preview for the preview host under the wework scheme when fid, size and src are
    * all present; fname may be missing. Returns true for every preview link, including links
    * missing parameters or with a non-numeric size, where the exception is only logged.
    */
   private static boolean handleFilePreviewScheme(Activity context, String scheme) {
      if (scheme == null) {
         return false;
      }
      Uri uri = Uri.parse(scheme);
      if (uri == null || !"wework".equalsIgnoreCase(uri.getScheme())) {
         return false;
      }
      if ("preview".equalsIgnoreCase(uri.getHost())) {
         String fileName = uri.getQueryParameter("fname");
         String fileId = uri.getQueryParameter("fid");
         String fileSize = uri.getQueryParameter("size");
         String src = uri.getQueryParameter("src");
         Logger.debug(TAG, new Object[]{"handleFilePreview fileName: ", fileName, " fieldId: ", fileId, " fileSize: ", fileSize, " srcUrl: ", src});
         if (!TextUtils.isEmpty(fileId) && !TextUtils.isEmpty(fileSize) && !TextUtils.isEmpty(src)) {
            try {
               startFilePreview(context, fileName, fileId, Long.valueOf(fileSize), src, null);
            } catch (Exception e) {
               Logger.debug(TAG, new Object[]{"handleFilePreview: ", e});
            }
         }
         return true;
      } else {
         return false;
      }
   }

   /**
    * Returns true and shows a toast when fileSize is over 3221225472 bytes (3 × 1024³); a size
    * equal to the limit passes. Types 3 and 2, the image and video share types, each get their own
    * word in the message, and every other type shares a third.
    */
   public static boolean checkFileSizeExceeded(long fileSize, int type) {
      if (fileSize > 3221225472L) {
         if (type == 3) {
            ToastUtil.showToastText(ResourceUtils.getString(2131827084, new Object[]{ResourceUtils.getString(2131827086)}), 2);
         } else if (type == 2) {
            ToastUtil.showToastText(ResourceUtils.getString(2131827084, new Object[]{ResourceUtils.getString(2131827087)}), 2);
         } else {
            ToastUtil.showToastText(ResourceUtils.getString(2131827084, new Object[]{ResourceUtils.getString(2131827085)}), 2);
         }
         return true;
      }
      return false;
   }

   /**
    * Turns the pending share into a Message, sends it into the conversation with local ID localId,
    * and then sends the staged note if there is one. Returns true only when a send was made and
    * reported success. Returns false for no share, a webp image, a file message that fails to
    * build, an unknown conversation, or isSendToSelfOnly. Several images are sent one by one and
    * also return false.
    */
   public static boolean shareContent2Conversation(Context context, long localId, boolean isSendToSelfOnly) throws Throwable {
      if (shareItem == null) {
         return false;
      }
      String path = shareItem.path;
      String key = "";
      // The image format is read from shareItem.path for every share type, so a webp file is
      // refused with a toast whatever the share type.
      String suffix = BitmapUtil2.getImageFormat(path);
      if (suffix != null && suffix.equals("webp")) {
         ToastUtil.showToastText(String.format(ResourceUtils.getString(2131829954), suffix), 1);
         return false;
      }

      Message message = null;
      boolean sendFileMessage = false;
      if (shareItem.shareType == 1) {
         SendExtraInfo info = new SendExtraInfo();
         WwRichmessage.RichMessage richMessage = IMsg.get().buildTextualMessage(IMsg.get().formatExpressionText(shareItem.text), info);
         WwMessage.Message patch = new WwMessage.Message();
         patch.contentType = 0;
         patch.content = MessageNano.toByteArray(richMessage);
         message = Message.NewMessage();
         message.setInfo(patch);
         if (TextUtils.equals(shareItem.packageName, "com.tencent.mm")) {
            SS.reportEvent(78502564, "wechat_other_share_to_wxwork_success", 1);
         }
      } else if (shareItem.shareType == 3) {
         if (shareItem.filePaths == null || shareItem.filePaths.size() <= 0) {
            return false;
         }

         // fromId 1 gives original = 1. This is ORed into the image message flags below and is
         // also passed to each separate image send.
         int original = shareItem.fromId == 1 ? 1 : 0;
         // With more than one image and a real send, each file goes out as its own image message
         // and false is returned, so doshare shows no close dialog.
         if (!isSendToSelfOnly && shareItem.filePaths.size() > 1) {
            for (String p : shareItem.filePaths) {
               IMsg.get().sendImageMessage(context, localId, p, original, false, null, null);
            }
            return false;
         }
         // A single image, or a send-to-self-only call, uses only the first file.
         path = shareItem.filePaths.get(0);
         Point imageSize = BitmapUtil2.decodeImageSize(path);
         WwRichmessage.FileMessage m = IMsg.get().buildFileMessage(path, imageSize.x, imageSize.y, 0);
         if (m == null) {
            return false;
         }
         m.flags = original | m.flags;
         WwMessage.Message patch = new WwMessage.Message();
         patch.contentType = IMsg.get().transformImageMessageType(m);
         patch.content = MessageNano.toByteArray(m);
         message = Message.NewMessage();
         message.setInfo(patch);
         if (TextUtils.equals(shareItem.packageName, "com.tencent.mm")) {
            SS.reportEvent(78502564, "wechat_pic_share_to_wxwork_success", 1);
         }
         sendFileMessage = true;
      } else if (shareItem.shareType == 2) {
         String thumbPath = "";
         // thumbPath, later used as key, is built by buildVideoKey only when the text after the
         // URI's last slash is numeric, as 42 in a URI ending /media/42; otherwise it stays empty.
         // shareItem.uri must be set for video shares.
         String id = shareItem.uri.toString();
         if (!StringUtils.isEmpty(id)) {
            int index = id.lastIndexOf("/");
            if (index > 0) {
               id = id.substring(index + 1);
               if (StringUtils.isNumeric(id)) {
                  thumbPath = ShareVideoUtil.buildVideoKey(id, path, IAccount.get().getVid());
               }
            }
         }
         WwRichmessage.VideoMessage m = IMsg.get().buildVideoMessage(path, thumbPath);
         WwMessage.Message patch = new WwMessage.Message();
         patch.contentType = 5;
         patch.content = MessageNano.toByteArray(m);
         message = Message.NewMessage();
         message.setInfo(patch);
         if (TextUtils.equals(shareItem.packageName, "com.tencent.mm")) {
            SS.reportEvent(78502564, "wechat_other_share_to_wxwork_success", 1);
         }
         key = thumbPath;
         sendFileMessage = true;
      } else if (shareItem.shareType == 4) {
         WwRichmessage.FileMessage m = IMsg.get().buildFileMessage(path, 0, 0, 0);
         if (m == null) {
            return false;
         }
         WwMessage.Message patch = new WwMessage.Message();
         patch.contentType = 8;
         patch.content = MessageNano.toByteArray(m);
         message = Message.NewMessage();
         message.setInfo(patch);
         if (TextUtils.equals(shareItem.packageName, "com.tencent.mm")) {
            SS.reportEvent(78502564, "wechat_file_share_to_wxwork_success", 1);
         }
         sendFileMessage = true;

      } else if (shareItem.shareType == 5) {
         WwRichmessage.LinkMessage m = IMsg.get().buildLinkMessage(path, shareItem.mTitle, shareItem.mDesc, shareItem.thumbUrl, shareItem.thumbData);
         WwMessage.Message patch = new WwMessage.Message();
         patch.contentType = 13;
         patch.content = MessageNano.toByteArray(m);
         message = Message.NewMessage();
         message.setInfo(patch);
         if (TextUtils.equals(shareItem.packageName, "com.tencent.mm")) {
            SS.reportEvent(78502564, "wechat_H5_share_to_wxwork_success", 1);
         }
      } else if (shareItem.shareType == 6) {
         try {
            // Merged records are built by buildForwardMessage and retagged as content type 36. A
            // failure leaves message null, which skips the send below.
            message = IMsg.get().buildForwardMessage(shareItem.forwardMessages, shareItem.mTitle, false);
            message.getInfo().contentType = 36;
         } catch (Throwable t) {
            Logger.warn(TAG, new Object[]{"sendMessage", "SHARE_TYPE_CONVS", t});
         }
         if (TextUtils.equals(shareItem.packageName, "com.tencent.mm")) {
            SS.reportEvent(78502564, "wechat_record_share_to_wxwork_success", 1);
         }
      } else if (shareItem.shareType == 7) {
         // Location shares use the LocationMessage built in updateShareItemFromIntent as the
         // content bytes.
         WwMessage.Message patch = new WwMessage.Message();
         patch.contentType = 6;
         patch.content = MessageNano.toByteArray(shareItem.locationMessage);
         message = Message.NewMessage();
         message.setInfo(patch);
         if (TextUtils.equals(shareItem.packageName, "com.tencent.mm")) {
            SS.reportEvent(78502564, "wechat_other_share_to_wxwork_success", 1);
         }

      } else if (shareItem.shareType == 8) {
         WwMessage.Message patch = new WwMessage.Message();
         // The mini program fields come from reused share item slots, as updateShareItemFromIntent
         // filled them: text holds the username, path the page path, and mDesc the app name.
         WwRichmessage.WeAppMessage weAppMessage = new WwRichmessage.WeAppMessage();
         weAppMessage.username = shareItem.text;
         weAppMessage.pagepath = shareItem.path;
         weAppMessage.weappIconUrl = shareItem.thumbUrl;
         weAppMessage.title = shareItem.mTitle;
         weAppMessage.appName = shareItem.mDesc;
         weAppMessage.type = shareItem.type;
         weAppMessage.thumbUrl = IFileDownload.get().getTempDownloadFilePath("wxatemp");
         try {
            BitmapFactory.Options options = ImageOptionsUtil.getImageOptions(weAppMessage.thumbUrl);
            weAppMessage.thumbWidth = options.outWidth;
            weAppMessage.thumbHeight = options.outHeight;
         } catch (Throwable t) {
         }

         WwRichmessage.LinkMessage program = new WwRichmessage.LinkMessage();
         program.setExtension(WwRichmessage.wEAPPMESSAGE, weAppMessage);
         patch.contentType = 78;
         patch.content = MessageNano.toByteArray(program);
         message = Message.NewMessage();
         message.setInfo(patch);
         if (TextUtils.equals(shareItem.packageName, "com.tencent.mm")) {
            SS.reportEvent(78502564, "wechat_other_share_to_wxwork_success", 1);
         }

      }
      // The built message is stored as the forward message before the conversation check, so it is
      // set even when the send is skipped.
      IMsg.get().setForwardMessage(IMsg.get().buildTemp(message));
      ConversationItem conversationItem = IConversation.get().getConversationItem(localId);
      if (conversationItem == null) {
         Logger.warn(TAG, new Object[]{"shareContent2Conversation", "conversation is nul"});
         return false;
      }
      boolean shareState = false;
      // Nothing is sent for send-to-self-only calls or when no message was built; shareState then
      // stays false.
      if (!isSendToSelfOnly && message != null) {
         // When the shared media names a source app, it is attached as the sOURCEAPP extension,
         // with extraContent created if needed. setInfo is called again to store the change.
         WwMessage.ExtraSourceApp sourceApp = IWeb.get().getSourceApp(shareItem.mediaMessage);
         if (sourceApp != null) {
            if (message.getInfo().extraContent == null) {
               message.getInfo().extraContent = new WwMessage.ExtraContent();
            }
            message.getInfo().extraContent.setExtension(WwMessage.sOURCEAPP, sourceApp);
            message.setInfo(message.getInfo());
         }
         if (IMsg.get().checkMessageSendValidity(context, localId)) {
            SendExtraInfo info2 = new SendExtraInfo(getShareRichMessage());
            info2.setHasRichMessage(info2.getRichMessage() != null);
            if (sendFileMessage) {
               // File-backed messages go through sendFileMessage with the path and video key,
               // after checkFileSendalbe passes. Other messages go through sendMessage, which
               // counts as success immediately.
               if (IMsg.get().checkFileSendalbe(context, localId)) {
                  shareState = IMsg.get().sendFileMessage(context, localId, message, path, key, info2);
               }
            } else {
               IMsg.get().sendMessage(context, conversationItem.getConversationID(), message, info2, null);
               shareState = true;
            }
            // The staged note goes out as a separate textual message after the content. The stage
            // is then cleared, so the next share starts without a note.
            IMsg.get().sendTextualMessage(null, conversationItem.getLocalId(), info2.getRichMessage(), info2, null);
            setShareRichMessage(null);
         }
      }
      return shareState;
   }

   /**
    * Opens the in-app download preview when fileName is non-empty, is not an .apk, does not end
    * with the default web extension, and src is empty, an absolute path, or starts with http
    * (case-insensitive, so https too). Anything else is opened with ACTION_VIEW on src for another
    * app to handle. Any failure shows a toast.
    */
   public static void startFilePreview(Activity activity, String fileName, String fileId, long fileSize, String fileSrc, String encryptFileId) {
      try {
         Logger.debug(TAG, new Object[]{"startFilePreview fileName: ", fileName});
         if (!TextUtils.isEmpty(fileName) &&
                 !fileName.toLowerCase().endsWith(".apk") &&
                 !fileName.toLowerCase().endsWith(IWeb.get().get_DEFAULT_EXTENSION()) &&
                 (TextUtils.isEmpty(fileSrc) || fileSrc.startsWith("/") || fileSrc.toLowerCase().startsWith("http"))) {
            IFileDownload.get().startFileDownloadPreviewActivity(activity, fileName, fileId,
                    fileSize, fileSize, fileSrc, encryptFileId, null, 11, 0);
         } else {
            Uri uri = Uri.parse(fileSrc);
            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
         }
      } catch (Throwable e) {
         ToastUtil.showResToast(2131822701);
         Logger.debug(TAG, new Object[]{"onDownloadStart: ", e});
      }
   }

   /**
    * Passes links with the wework scheme and the exact host weworkauthguide to
    * AppSchemeLaunchActivity.
    */
   public static boolean handleWeworkAuthGuide(String scheme) {
      if (scheme == null) {
         return false;
      }
      Uri uri = Uri.parse(scheme);
      if (!"wework".equalsIgnoreCase(uri.getScheme()) || !"weworkauthguide".equals(uri.getHost())) {
         return false;
      }
      Intent intent = AppSchemeLaunchActivity.obtainLaunchIntent(uri);
      ResourceUtils.startIntentWithContext(ResourceUtils.appContext, intent);
      return true;
   }

   /**
    * Opens attendance screens by host substring: weworkattendance with a numeric deviceId opens
    * that device's detail, weworkcheckintab opens the main tab, and weworkattruletab opens the
    * settings tab. The result of starting the intent is returned.
    */
   public static boolean handleAttendanceScheme(String scheme) {
      if (scheme == null) {
         return false;
      }
      Uri uri = Uri.parse(scheme);

      if (uri.getHost() != null && uri.getHost().contains("weworkattendance")) {
         String deviceId = "";
         // deviceId is everything after the first deviceId= in the whole URI string. So
         // ?deviceId=123 gives 123, while ?deviceId=123&x=1 is not numeric and the method goes on
         // to the tab checks.
         Matcher matcher = Pattern.compile("deviceId=").matcher(uri.toString());
         if (matcher.find()) {
            deviceId = uri.toString().substring(matcher.end());
         }
         if (deviceId.length() > 0 && StringUtils.isNumeric(deviceId)) {
            AttendanceDeviceParam param = new AttendanceDeviceParam();
            param.deviceId = Long.parseLong(deviceId);
            Intent intent = IAttendance.get().obtainIntent_AttendanceDeviceDetailActivity(ResourceUtils.appContext, param);
            return ResourceUtils.startAppIntent(intent);
         }
      }

      if (uri.getHost() != null && uri.getHost().contains("weworkcheckintab")) {
         AttendanceActivity2_Param param = new AttendanceActivity2_Param();
         param.showTitleBar = true;
         param.tabIndex = IAttendance.get().getAttendanceActivity2_INDEX_MAIN();
         param.showBackButton = true;
         Intent intent = IAttendance.get().obtainIntent_AttendanceActivity2(ResourceUtils.appContext, param);
         return ResourceUtils.startIntentWithContext(ResourceUtils.appContext, intent);
      }

      if (uri.getHost() != null && uri.getHost().contains("weworkattruletab")) {
         AttendanceActivity2_Param param = new AttendanceActivity2_Param();
         param.showTitleBar = true;
         param.tabIndex = IAttendance.get().getAttendanceActivity2_INDEX_SETTING();
         param.showBackButton = true;
         Intent intent = IAttendance.get().obtainIntent_AttendanceActivity2(ResourceUtils.appContext, param);
         return ResourceUtils.startIntentWithContext(ResourceUtils.appContext, intent);
      }
      return false;
   }

   /**
    * Reloads the whitelist, then accepts an exact host or a host ending in a dot followed by an
    * entry. Example: the entry example.com accepts example.com and a.example.com but not
    * badexample.com; an entry written as .example.com accepts only subdomains. A suffix match adds
    * the host to the set, so later checks hit the exact lookup.
    */
   private static boolean isSsoDomainAllowed(String domain) {
      loadSsoWhiteDomains();
      if (TextUtils.isEmpty(domain)) {
         return false;
      }
      if (ssoWhiteDomains.contains(domain)) {
         return true;
      }
      for (String item : ssoWhiteDomains) {
         if (TextUtils.isEmpty(item) || !domain.endsWith(item.startsWith(".") ? item : "." + item)) {
            continue;
         }
         ssoWhiteDomains.add(domain);
         return true;
      }
      return false;
   }

   /**
    * Parses the string and routes it to handleRedirectWechatScheme; handleWxSsoScheme is not
    * reached from here.
    */
   public static boolean handleSsoScheme(String scheme) {
      if (scheme == null) {
         return false;
      }
      return handleRedirectWechatScheme(Uri.parse(scheme));
   }

   /**
    * Passes the URI to AppSchemeLaunchActivity unless the scheme is not wxwork and the host is
    * also not weworkauth. So any wxwork link passes, and so does the weworkauth host under another
    * scheme. Errors while starting return false.
    */
   public static boolean handleWeworkAuthScheme(String scheme) {
      Logger.debug(TAG, new Object[]{"handleWeworkAuthScheme", scheme});
      Uri uri = Uri.parse(scheme);
      if (uri == null) {
         return false;
      }
      if (uri.getScheme() == null) {
         return false;
      }
      if (!"wxwork".equalsIgnoreCase(uri.getScheme()) && !"weworkauth".equalsIgnoreCase(uri.getHost())) {
         return false;
      }
      try {
         Intent intent = AppSchemeLaunchActivity.obtainLaunchIntent(uri);
         ResourceUtils.startIntentWithContext(ResourceUtils.appContext, intent);
         return true;
      } catch (Throwable t) {
         return false;
      }
   }

   /**
    * String form of handleMessageScheme; null gives false.
    */
   public static boolean handleMessageSchemeByUrl(String scheme) {
      if (scheme == null) {
         return false;
      }
      return handleMessageScheme(Uri.parse(scheme));
   }

   // keeps only the last path segment of a shared file name
   private static String tempShareFileName(String fileName) {
      String name = fileName == null ? "" : fileName;
      // Cuts after the last slash or backslash, so a/b\c.png gives c.png. A name with neither is
      // kept whole, since -1 + 1 is 0.
      name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
      // Empty, . and .. fall back to the current time in ms, so the temp file never names the
      // directory itself or its parent.
      if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
         return "" + System.currentTimeMillis();
      }
      return name;
   }

   /**
    * Splits on semicolons, trims each part, and removes duplicates: " 1;2 ;1" gives {1, 2}.
    * String.split drops trailing empty parts, so ;; gives an empty set, but an inner empty part,
    * as in 1;;2, adds an empty string.
    */
   private static HashSet<String> splitToSet(String src) {
      String[] set = src.split(";");
      HashSet<String> uinSet = new HashSet<>();
      for (String str : set) {
         uinSet.add(str.trim());
      }
      return uinSet;
   }

   // maps content-provider style path prefixes onto the storage root
   public static String replaceExternalPath(String path) {
      if (path == null) {
         return "";
      }
      Logger.debug(TAG, new Object[]{"handleSharePath path is", path});
      String result;
      // The longer markers are tested before /external, which is a prefix of both; otherwise
      // /external_files/x would become root + _files/x. Each replace swaps every occurrence.
      // Example: /external_files/Download/a.pdf becomes the storage root followed by
      // /Download/a.pdf.
      if (path.contains("/device_storage")) {
         result = path.replace("/device_storage", FileUtil.getStorageRoot().toString());
      } else if (path.contains("/external_files")) {
         result = path.replace("/external_files", FileUtil.getStorageRoot().toString());
      } else if (path.contains("/external_path")) {
         result = path.replace("/external_path", FileUtil.getStorageRoot().toString());
      } else {
         result = path;
         if (path.contains("/external")) {
            result = path.replace("/external", FileUtil.getStorageRoot().toString());
         }
      }
      return result;
   }

   /**
    * Passes the pending share and the chosen targets to IMsg's third-party share confirm flow.
    */
   public boolean handleShareConfirm(Activity activity, int channelId, IContactItem[] contactItems, ShareConfirmCallback confirmCallback) {
      return IMsg.get().handleThirdShareSelectConfirmNew(activity, shareItem, contactItems, channelId, confirmCallback);
   }

   /**
    * Cloud disk sharing is offered only for images (2), files (6) and videos (7), or for a merged
    * record in which every entry is one of these. An empty record is refused.
    */
   public boolean canShareToCloudDisk(WWMediaMessage message, String alias, String packageName) {
      if (message == null) {
         return false;
      }
      int type = message.getType();
      if (type == 2 || type == 6 || type == 7) {
         return true;
      }
      if (type == 9) {
         WWMediaMergedConvs convs = (WWMediaMergedConvs) message;
         if (convs.messages == null || convs.messages.size() <= 0) {
            return false;
         }
         for (Object conv : convs.messages) {
            int itemType = ((WWMediaConversation) conv).message.getType();
            if (itemType != 2 && itemType != 7 && itemType != 6) {
               return false;
            }
         }
         return true;
      }
      return false;
   }

   public void clearShareItem() {
      Logger.debug(TAG, new Object[]{"clearShareItem"});
      shareItem = null;
   }

   /**
    * Completes a share into one conversation. The stored callback fires first and is dropped, then
    * shareContent2Conversation runs as a real send, with any error logged. The source app, taken
    * from the package name or else from its label, is reported. A share with fromId 1 reports an
    * extra event and stops there. Otherwise, a send-to-self-only call that succeeded shows the
    * close-app dialog.
    */
   public void doshare(Activity activity, long convLocalId, boolean sendToSelfOnly) {
      if (shareItem == null) {
         Logger.warn(TAG, new Object[]{"doshare", "mShareItem is null"});
         return;
      }
      if (callbackRef != null && callbackRef.get() != null) {
         callbackRef.get().commonCallback(0, 0, 0, null, null);
      }
      callbackRef = null;
      boolean shareState = false;
      try {
         shareState = shareContent2Conversation(activity, convLocalId, false);
      } catch (Throwable t) {
         Logger.warn(TAG, new Object[]{"doshare", t});
      }
      String sourceApp = shareItem.packageName;
      if (TextUtils.isEmpty(sourceApp)) {
         sourceApp = shareItem.sourceAppName;
      }

      SS.reportKvs(78502564, "share", sourceApp, "1", MK.service(IAccount.class).getGid());

      if (shareItem.fromId == 1) {
         SS.reportEvent(78502205, "mail_to_im_send", 1);
         return;
      }
      // An empty name replaces null, so the close dialog formats an empty name rather than null.
      if (shareItem.sourceAppName == null) {
         shareItem.sourceAppName = "";
      }
      if (shareState && sendToSelfOnly) {
         showForceCloseAppDialog(activity, ResourceUtils.getString(2131828134), true, null);
      }
   }

   /**
    * Builds the pending share from a SEND or SEND_MULTIPLE intent that has a MIME type. The type
    * prefix picks text (1), image (3), video (2) or file (4); text without EXTRA_TEXT becomes a
    * file share, and SEND_MULTIPLE forces images. Shares with more than 9 files, or with any file
    * over the size limit, are refused. Returns true for non-empty text or when a path was found.
    */
   public boolean prepareShareItem(Intent intent, String fromPackage) {
      if (intent == null || intent.getType() == null || !isShareIntent(intent)) {
         return false;
      }
      String type = intent.getType();
      ThirdShare.ShareItem share = new ThirdShare.ShareItem();
      // The source label is looked up only for other packages. A missing package leaves
      // sourceAppName unset and is only logged.
      if (!TextUtils.equals(fromPackage, ResourceUtils.appContext.getPackageName())) {
         try {
            PackageInfo packageInfo = ResourceUtils.appContext.getPackageManager()
                    .getPackageInfo(fromPackage, PackageManager.GET_META_DATA);
            share.sourceAppName = ResourceUtils.appContext.getPackageManager()
                    .getApplicationLabel(packageInfo.applicationInfo).toString();
         } catch (Throwable t) {
            Logger.warn(TAG, new Object[]{t});
         }
      }
      share.mimeType = intent.getType();
      share.packageName = fromPackage;
      share.fromId = intent.getIntExtra("share_from_id", 0);
      share.shareName = intent.getStringExtra("share_name");
      if (share.shareName == null) {
         share.shareName = "";
      }
      if (type.startsWith("text")) {
         share.shareType = 1;
      } else if (type.startsWith("image")) {
         share.shareType = 3;
      } else if (type.startsWith("video")) {
         share.shareType = 2;
      } else {
         share.shareType = 4;
      }
      String text = intent.getStringExtra("android.intent.extra.TEXT");
      share.text = text;
      if (share.shareType == 1) {
         if (StringUtils.isEmpty(text)) {
            share.shareType = 4;
         }
      }

      fillShareItemFromIntent(share, intent);

      if (isSendMultipleAction(intent)) {
         // Multiple sends are forced to the image type, and every path must exist; otherwise the
         // share is refused with a toast.
         share.shareType = 3;
         for (String p : share.filePaths) {
            if (!ResourceUtils.isExistingFile(p)) {
               ToastUtil.showToastById(2131830433, 2);
               return false;
            }
         }
      }

      // The count limit shows a toast only for images but refuses any type: ten file paths of any
      // kind return false.
      if (share.filePaths.size() > 9) {
         if (share.shareType == 3) {
            ToastUtil.showToastById(2131830432, 2);
         }
         return false;
      }

      // checkFileSizeLimit shows its own toast, so the first oversized file simply ends the
      // preparation.
      for (String p : share.filePaths) {
         if (checkFileSizeLimit(p, share.shareType)) {
            return false;
         }
      }

      // The item is stored before the final test, so a share without a path still replaces the
      // previous one even though false is returned.
      shareItem = share;
      if (share.shareType == 1 && !StringUtils.isEmpty(text)) {
         return true;
      }

      return share.path != null;
   }

   public ThirdShare.ShareItem getSharedItem() {
      return shareItem;
   }

   public void handleAppInteraction(final Activity activity, final int requestCode, Intent intent) {
      switch (requestCode) {
      case 100:
         // The forward op type extra defaults to -1 when absent. handleThirdShareSelect treats -1
         // like 0, so a multi-target selection goes to one combined conversation.
         handleThirdShareSelect(intent, null, activity, new DialogResult(),
                 intent.getIntExtra("select_extra_key_forward_op_type", -1));
         break;
      case 101:
         this.handleMailPickContacts(activity, intent);
         break;
      case 1000:
         this.handleCreateConversation(activity, intent);
         break;
      case 103:
         showForceCloseAppDialog(activity, ResourceUtils.getString(2131833131), true, new ShareCloseCallback() {
            @Override
            public void onResult(boolean closeNow) {
               // Only the close choice moves the task to the back and finishes it; the stay choice
               // only dismisses the dialog.
               if (closeNow) {
                  if (activity != null) {
                     activity.moveTaskToBack(true);
                     activity.finish();
                  }
               }
            }
         });
         break;
      default:
      }
   }

   public void handleThirdShareAddTodoSelect(Activity activity) {
      addTodoFromShare(shareItem, activity);
   }

   /**
    * Reads the chosen targets from the selection result. One target goes to shareToContacts, which
    * opens its chat. Several go to shareToMultiContacts: they share one combined conversation when
    * source is 0 or -1, and each gets its own send otherwise. No data, or no items, does nothing.
    */
   public void handleThirdShareSelect(Intent data, Callbacks.CommonCallback callback, Activity activity, DialogResult dialogResult, int source) {
      if (data == null) {
         return;
      }
      IContactItem[] items = ISelectFactory.get().getSelectedResultFromIntent(data);

      if (items == null) {
         return;
      }

      if (items.length == 1) {
         shareToContacts(items, dialogResult, callback);
      } else if (items.length > 1) {
         shareToMultiContacts(activity, items, dialogResult, callback, source == 0 || source == -1);
      }
   }

   /**
    * For link shares only, opens the colleague post editor with the link, its title (or the
    * description when there is no title) and the thumbnail URL. The result comes back under
    * request code 103.
    */
   public void handleThirdShareToBBSSelect(Activity activity) {
      if (shareItem != null && shareItem.shareType == 5) {
         ColleagueNewPostActivity_Param param = new ColleagueNewPostActivity_Param();
         param.postType = 2;
         param.linkUrl = shareItem.path;
         param.title = !StringUtils.isEmpty(shareItem.mTitle) ? shareItem.mTitle : shareItem.mDesc;
         param.coverUrl = shareItem.thumbUrl;
         activity.startActivityForResult(IColleague.get().obtainIntent_ColleagueNewPostActivity(activity, param), 103);
      }
   }

   /**
    * True when a share is pending and came with a source app label, the name the close dialog
    * displays.
    */
   public boolean isHasFrom() {
      return shareItem != null && !StringUtils.isEmpty(shareItem.sourceAppName);
   }

   /**
    * Shows a dialog for returning to the source app after a share. The first action, labelled with
    * the source app name, calls closeCallback(true), or moves the task to the back when there is
    * no callback. With showClose, a second action labelled with this app's name calls
    * closeCallback(false). Needs a pending share and an activity. Touching outside does not
    * dismiss the dialog, but the back key does.
    */
   public void showForceCloseAppDialog(final Activity activity, String msg, boolean showClose, final ShareCloseCallback closeCallback) {
      if (shareItem == null) {
         Logger.warn(TAG, new Object[]{"doshare", "mShareItem is null"});
         return;
      }
      if (activity == null) {
         return;
      }
      int labelId = activity.getApplicationInfo().labelRes;
      final CustomDialog dialog = new CustomDialog(activity);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(true);
      View view = LayoutInflater.from(activity).inflate(2131493951, null);
      dialog.setContentView(view, new ViewGroup.LayoutParams(ResourceUtils.getDimensionPixelSize(2131165858), ViewGroup.LayoutParams.WRAP_CONTENT));
      TextView moreTip = (TextView) view.findViewById(2131298388);
      if (!StringUtils.isEmpty(msg)) {
         moreTip.setText(msg);
      }
      TextView tv = (TextView) view.findViewById(2131298384);
      tv.setText(ResourceUtils.getString(2131832572, new Object[]{shareItem.sourceAppName}));
      tv.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (closeCallback != null) {
               closeCallback.onResult(true);
            } else {
               activity.moveTaskToBack(true);
            }
            dialog.dismiss();
         }
      });
      if (showClose) {
         TextView tipText = (TextView) view.findViewById(2131298386);
         tipText.setText(ResourceUtils.getString(2131832573, new Object[]{ResourceUtils.getString(labelId)}));
         tipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (closeCallback != null) {
                  closeCallback.onResult(false);
               }
               dialog.dismiss();
            }
         });
      }
      dialog.show();
   }

   /**
    * Shows the third-party share dialog for one conversation. On confirm, and if the target is
    * valid, it sends with sendToSelfOnly true, which lets doshare show the close-app dialog after
    * a successful send.
    */
   public void showShareConfirmTips(final Activity activity, final long convLocalId) {
      ICollectionFile.get().showThirdShareDialog(activity, convLocalId, null, shareItem, new ShareConfirmListener() {
         @Override
         public void onConfirm(boolean confirm, DialogResult result) {
            if (confirm && IMsg.get().checkMessageSendValidity(activity, convLocalId)) {
               doshare(activity, convLocalId, true);
            }
         }
      });
   }

   /**
    * Builds the pending share from an SDK media message. Media text (1) becomes share type 1,
    * image (2) 3, video (7) 2, file (6) 4, link (5) 5, merged record (9) 6, location (10) 7 and
    * mini program (11) 8; media type 8 unwraps its inner message by recursion. File paths resolve
    * as in toForwardMessage, and any path is added to filePaths. Unknown types and empty records
    * return false without storing anything.
    */
   public boolean updateShareItemFromIntent(WWMediaMessage message, String alias, String packageName) {
      if (message == null) {
         return false;
      }
      int type = message.getType();
      ThirdShare.ShareItem share = new ThirdShare.ShareItem();
      share.sourceAppName = alias;
      share.packageName = packageName;
      share.mediaMessage = message;
      if (type == 1) {
         if (TextUtils.equals(packageName, "com.tencent.mm")) {
            SS.reportEvent(78502564, "wechat_other_share_to_wxwork", 1);
         }
         share.shareType = 1;
         WWMediaText mediaText = (WWMediaText) message;
         // Expression codes are converted here, and shareContent2Conversation formats the text
         // again when it sends.
         share.text = IMsg.get().convertToCH_ExpressionManager(mediaText.text);
      } else if (type == 2) {
         if (TextUtils.equals(packageName, "com.tencent.mm")) {
            SS.reportEvent(78502564, "wechat_pic_share_to_wxwork", 1);
         }
         share.shareType = 3;
         WWMediaImage mediaImage = (WWMediaImage) message;
         try {
            share.uri = Uri.parse(mediaImage.filePath);
            share.path = getRealSharePath(share.uri);
         } catch (Throwable t) {
         }
         if (TextUtils.isEmpty(share.path)) {
            share.path = mediaImage.filePath;
         }
         if (TextUtils.isEmpty(share.path) && mediaImage.fileData != null && mediaImage.fileData.length > 0) {
            share.path = IFileDownload.get().getTempDownloadFilePath(tempShareFileName(mediaImage.fileName));
            FileUtil.writeBytes(share.path, mediaImage.fileData);
         }
      } else if (type == 7) {
         if (TextUtils.equals(packageName, "com.tencent.mm")) {
            SS.reportEvent(78502564, "wechat_other_share_to_wxwork", 1);
         }
         share.shareType = 2;
         WWMediaVideo mediaVideo = (WWMediaVideo) message;
         try {
            share.uri = Uri.parse(mediaVideo.filePath);
            share.path = getRealSharePath(share.uri);
         } catch (Throwable t) {
         }
         if (TextUtils.isEmpty(share.path)) {
            share.path = mediaVideo.filePath;
         }
         if (TextUtils.isEmpty(share.path) && mediaVideo.fileData != null && mediaVideo.fileData.length > 0) {
            share.path = IFileDownload.get().getTempDownloadFilePath(tempShareFileName(mediaVideo.fileName));
            FileUtil.writeBytes(share.path, mediaVideo.fileData);
         }
      } else if (type == 6) {
         if (TextUtils.equals(packageName, "com.tencent.mm")) {
            SS.reportEvent(78502564, "wechat_file_share_to_wxwork", 1);
         }
         share.shareType = 4;
         WWMediaFile mediaFile = (WWMediaFile) message;
         try {
            share.mTitle = mediaFile.fileName;
            share.uri = Uri.parse(mediaFile.filePath);
            share.path = getRealSharePath(share.uri);
         } catch (Throwable t) {
         }
         if (TextUtils.isEmpty(share.path)) {
            share.path = mediaFile.filePath;
         }
         if (TextUtils.isEmpty(share.path) && mediaFile.fileData != null && mediaFile.fileData.length > 0) {
            share.path = IFileDownload.get().getTempDownloadFilePath(tempShareFileName(mediaFile.fileName));
            FileUtil.writeBytes(share.path, mediaFile.fileData);
         }
      } else if (type == 5) {
         share.shareType = 5;
         WWMediaLink mediaLink = (WWMediaLink) message;
         share.path = mediaLink.webpageUrl;
         share.mTitle = message.title;
         share.mDesc = message.description;
         share.thumbUrl = mediaLink.thumbUrl;
         share.thumbData = mediaLink.thumbData;
         if (TextUtils.equals(packageName, "com.tencent.mm")) {
            SS.reportEvent(78502564, "wechat_H5_share_to_wxwork", 1);
         }

      } else if (type == 8) {
         WWMediaConversation mediaConversation = (WWMediaConversation) message;
         // A conversation wrapper is replaced by its inner message, keeping the same alias and
         // package.
         return updateShareItemFromIntent(mediaConversation.message, alias, packageName);
      } else if (type == 9) {
         if (TextUtils.equals(packageName, "com.tencent.mm")) {
            SS.reportEvent(78502564, "wechat_record_share_to_wxwork", 1);
         }
         WWMediaMergedConvs mediaMergedConvs = (WWMediaMergedConvs) message;
         if (mediaMergedConvs.messages == null || mediaMergedConvs.messages.size() <= 0) {
            return false;
         }
         share.forwardMessages = new ArrayList<>();
         List<WWMediaConversation> mediaConversation = new ArrayList<>();
         for (WWMediaConversation mediaConv : (List<WWMediaConversation>) (List) mediaMergedConvs.messages) {
            WwRichmessage.ForwardMessage forward = toForwardMessage(mediaConv);
            if (forward == null) {
               continue;
            }
            share.forwardMessages.add(forward);
            mediaConversation.add(mediaConv);
         }
         if (share.forwardMessages.size() < 1) {
            return false;
         }
         // The trailing resource string is cut from the title, which changes the caller's object,
         // as in toForwardMessage.
         if (mediaMergedConvs.title != null && mediaMergedConvs.title.endsWith(ResourceUtils.getString(2131823791))) {
            mediaMergedConvs.title = mediaMergedConvs.title.substring(0,
                    mediaMergedConvs.title.length() - ResourceUtils.getString(2131823791).length());
         }
         share.mTitle = mediaMergedConvs.title;
         share.shareType = 6;
      } else if (type == 10) {
         if (TextUtils.equals(packageName, "com.tencent.mm")) {
            SS.reportEvent(78502564, "wechat_other_share_to_wxwork", 1);
         }
         WWMediaLocation mediaLocation = (WWMediaLocation) message;
         share.locationMessage = new WwRichmessage.LocationMessage();
         if (mediaLocation.title != null) {
            share.locationMessage.title = mediaLocation.title.getBytes();
            share.mTitle = mediaLocation.title;
         }
         if (mediaLocation.address != null) {
            share.locationMessage.address = mediaLocation.address.getBytes();
         }
         share.locationMessage.latitude = mediaLocation.latitude;
         share.locationMessage.longitude = mediaLocation.longitude;
         share.locationMessage.zoom = mediaLocation.zoom;
         share.shareType = 7;
      } else if (type == 11) {
         if (TextUtils.equals(packageName, "com.tencent.mm")) {
            SS.reportEvent(78502564, "wechat_other_share_to_wxwork", 1);
         }
         share.shareType = 5;
         WWMediaMiniProgram mediaProgram = (WWMediaMiniProgram) message;
         share.path = mediaProgram.path;
         share.text = mediaProgram.username;
         // hdImageData longer than one byte is used as the thumbnail. Otherwise a bundled drawable
         // is compressed to JPEG at quality 100, and that drawable must be a BitmapDrawable for
         // the cast.
         if (mediaProgram.hdImageData != null && mediaProgram.hdImageData.length > 1) {
            share.thumbData = mediaProgram.hdImageData;
         } else {
            Drawable drawable = ResourceUtils.appContext.getResources().getDrawable(2131234577);
            share.thumbData = BitmapUtil2.compressBitmap(Bitmap.CompressFormat.JPEG, ((BitmapDrawable) drawable).getBitmap(), 100);
         }

         share.thumbUrl = mediaProgram.iconUrl;
         share.mTitle = mediaProgram.title;
         share.mDesc = mediaProgram.name;
         share.type = mediaProgram.type;
         share.shareType = 8;
      } else {
         return false;
      }
      if (share.path != null) {
         share.filePaths.add(share.path);
      }
      shareItem = share;
      // Text, record, location and mini program shares succeed without a file. Image, video, file
      // and link shares need a path within the size limit; an oversized file has already shown its
      // toast. The item is stored before this test, so it stays stored even when false is
      // returned.
      return share.shareType == 1 ||
              share.shareType == 6 ||
              share.shareType == 7 ||
              share.shareType == 8 ||
              (share.path != null && !checkFileSizeLimit(share.path, share.shareType));
   }

}
