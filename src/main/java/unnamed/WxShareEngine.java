/*
 * Wraps the open SDK's IWXAPI in a lazily created singleton that builds share, auth, card, scan
 * and webview requests for the WX app. Most public share methods fill a WXMediaMessage, compress a
 * thumbnail through buildThumbData and end in sendRequest. sendRequest stamps a transaction key,
 * stores the caller's callback in callbackCache, checks installation and registers the app before
 * each send. Responses arrive in onResp, which rebuilds the key from the response type and passes
 * the error code and a type-specific string to the stored callback via dispatchResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.modelbiz.HandleScanResult;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXEnterpriseCardObject;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWeWorkObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.statistics.SS.EmCountReportItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class WxShareEngine
{
  /**
   * Double-checked singleton. It is volatile so that a thread seeing a non-null instance also sees
   * the writes made by the constructor.
   */
  private static volatile WxShareEngine instance = null;
  /**
   * Created once in the constructor; every send, installation query and API-level query goes
   * through it.
   */
  public IWXAPI api = null;
  /**
   * Callbacks keyed by transaction string. Because the references are soft, the collector may drop
   * a callback nobody else holds, and its response is then ignored in dispatchResult.
   */
  private HashMap<String, SoftReference<WxRespCallback>> callbackCache = new HashMap();
  /**
   * When set, it overrides the API's installation check in isWxAppInstalled; null means the API is
   * asked on every call.
   */
  public static Boolean wxAppInstalled = null;
  /**
   * Strong reference kept only for type 5 requests, so that callback stays reachable until its
   * response clears the field.
   */
  private WxRespCallback pendingCallback = null;
  
  private WxShareEngine()
  {
    this.api = WXAPIFactory.createWXAPI(ResourceUtils.appContext, "YOUR_WX_APP_ID", false);
  }
  
  /**
   * Returns its input unchanged. Both sendRequest and onResp build keys through it, so any change
   * must keep the two sides producing the same string.
   */
  private String normalizeTransaction(String transaction)
  {
    return transaction;
  }
  
  /**
   * Replaces any earlier callback under the same transaction. Two requests of one type that have
   * no transaction of their own share one slot, and only the later callback is reached.
   */
  private void registerCallback(int type, String transaction, WxRespCallback callback)
  {
    this.callbackCache.put(transaction, new SoftReference(callback));
    if (type == 5) {
      this.pendingCallback = callback;
    }
  }
  
  /**
   * Works only from an Activity context. Size comes from the file when a path is given, otherwise
   * from re-encoding the bitmap as JPEG at quality 85. The alert shows only above 10485760 bytes
   * (10 × 1024 × 1024), matching the 10 passed into the message. A failed compression leaves the
   * size at 0, so no alert appears.
   */
  private void showFileSizeWarning(Context context, String filePath, Bitmap bitmap)
  {
    if (!(context instanceof Activity)) {
      return;
    }
    int fileSize = 0;
    if (!TextUtils.isEmpty(filePath)) {
      fileSize = getFileSize(filePath);
    } else if (bitmap != null) {
      ByteArrayOutputStream os;
      try {
        os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
        fileSize = os.size();
      } catch (Exception e) {
        StringBuilder builder = new StringBuilder();
        builder.append("WXImageObject <init>, exception:");
        builder.append(e.getMessage());
        Log.e("MicroMsg.SDK.WXImageObject", builder.toString());
      }
    }
    if (fileSize <= 10485760L) {
      return;
    }
    DialogHelper.showAlert(context, ResourceUtils.getString(2131827054, new Object[] { Long.valueOf(10L) }), null, ResourceUtils.getString(2131823994), null);
  }
  
  /**
   * When the app is missing, error -100 with an empty result is posted to the main looper. The
   * callback therefore runs later on the main thread, not inside this call, and the method returns
   * false.
   */
  private boolean checkWxInstalled(WxRespCallback callback)
  {
    if (!isWxAppInstalled())
    {
      Logger2.d("WXSDKEngine", new Object[] { "checkWxInstall, WX not installed" });
      new Handler(Looper.getMainLooper()).post(new Runnable()
      {
        public void run()
        {
          if (callback != null) {
            callback.onWxSdkRespCallback(-100, "");
          }
        }
      });
      return false;
    }
    return true;
  }
  
  /**
   * Scales the bitmap with BitmapUtil2.scaleBitmap at 300 and encodes JPEG at quality 90, stepping
   * down to 20 and then 10 while the bytes exceed 20480. Example: 35000 bytes at 90 leads to a
   * re-encode at 20; if that gives 24000, the quality-10 result is returned. A null bitmap gives
   * null.
   */
  private byte[] buildThumbData(Bitmap photo)
  {
    byte[] thumbData = null;
    if (photo != null)
    {
      photo = BitmapUtil2.scaleBitmap(photo, 300.0F);
      thumbData = BitmapUtil2.compressToBytes(Bitmap.CompressFormat.JPEG, photo, 90);
      if ((thumbData != null) && (thumbData.length > 20480))
      {
        thumbData = BitmapUtil2.compressToBytes(Bitmap.CompressFormat.JPEG, photo, 20);
        if ((thumbData != null) && (thumbData.length > 20480)) {
          thumbData = BitmapUtil2.compressToBytes(Bitmap.CompressFormat.JPEG, photo, 10);
        }
      }
    }
    int thumbLength = 0;
    if (thumbData != null) {
      thumbLength = thumbData.length;
    }
    Logger2.log("WXSDKEngine", new Object[] { "msg.thumbData jpg : ", Integer.valueOf(thumbLength) });
    return thumbData;
  }
  
  /**
   * Full JPEG bytes for WXImageObject.imageData, with no quality step-down; a null bitmap gives
   * null.
   */
  private byte[] buildJpegBytes(Bitmap absImg)
  {
    byte[] data = null;
    if (absImg != null) {
      data = BitmapUtil2.toBytes(Bitmap.CompressFormat.JPEG, absImg);
    }
    int dataLength = 0;
    if (data != null) {
      dataLength = data.length;
    }
    Logger2.log("WXSDKEngine", new Object[] { "msg.thumbData jpg : ", Integer.valueOf(dataLength) });
    return data;
  }
  
  /**
   * Calls the callback only if both the map entry and its referent still exist; the entry stays in
   * the map. Type 5 clears pendingCallback even when no callback was found.
   */
  private void dispatchResult(int type, String transaction, int err_code, String openId)
  {
    if (transaction != null)
    {
      SoftReference ref = (SoftReference)this.callbackCache.get(transaction);
      if ((ref != null) && (ref.get() != null)) {
        ((WxRespCallback)ref.get()).onWxSdkRespCallback(err_code, openId);
      }
    }
    if (type == 5) {
      this.pendingCallback = null;
    }
  }
  
  /**
   * Thumbnail used when a caller's image is missing, recycled or fails to decode. The cast
   * requires the drawable resource to be a bitmap.
   */
  private Bitmap getDefaultThumbBitmap()
  {
    BitmapDrawable thumb = (BitmapDrawable)ResourceUtils.appContext.getResources().getDrawable(2131234402);
    return thumb.getBitmap();
  }
  
  public static WxShareEngine getInstance()
  {
    if (instance == null) {
      synchronized (WxShareEngine.class)
      {
        if (instance == null) {
          instance = new WxShareEngine();
        }
      }
    }
    return instance;
  }
  
  public static Bitmap getDefaultIconBitmap()
  {
    BitmapDrawable thumb = (BitmapDrawable)ResourceUtils.appContext.getResources().getDrawable(2131234185);
    return thumb.getBitmap();
  }
  
  @Deprecated
  private Bitmap getFallbackThumbBitmap()
  {
    BitmapDrawable thumb = (BitmapDrawable)ResourceUtils.appContext.getResources().getDrawable(2131234402);
    return thumb.getBitmap();
  }
  
  /**
   * Returns 0 for a null, empty or missing path, so showFileSizeWarning then stays quiet.
   */
  private int getFileSize(String filePath)
  {
    if ((filePath == null) || (filePath.length() == 0)) {
      return 0;
    }
    File file = new File(filePath);
    if (!file.exists()) {
      return 0;
    }
    return (int)file.length();
  }
  
  /**
   * A supported level equal to the requested one counts as supported.
   */
  public boolean isApiSupported(int level)
  {
    return this.api.getWXAppSupportAPI() >= level;
  }
  
  public void showMessage(Context activity, CharSequence message)
  {
    DialogHelper.showAlert(activity, null, message, ResourceUtils.getString(2131823994), null);
  }
  
  /**
   * When checkArgs rejects the bitmap, the method shows the size alert and returns false.
   * Otherwise imageData is replaced with a full JPEG encoding, and the same bitmap, or the default
   * drawable if it is null, becomes the thumbnail. True maps to scene 1 and false to scene 0.
   */
  public boolean shareImage(Context activity, Bitmap photo, String title, String description, boolean shareToFriendsCircle, WxRespCallback wxSdkCallback)
  {
    WXImageObject imgObj = new WXImageObject(photo);
    if (!imgObj.checkArgs())
    {
      showFileSizeWarning(activity, null, photo);
      return false;
    }
    imgObj.imageData = buildJpegBytes(photo);
    WXMediaMessage msg = new WXMediaMessage(imgObj);
    msg.title = (title == null ? "" : title);
    msg.description = (description == null ? "" : description);
    if (photo == null) {
      photo = getDefaultThumbBitmap();
    }
    msg.thumbData = buildThumbData(photo);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.message = msg;
    if (shareToFriendsCircle) {
      req.scene = 1;
    } else {
      req.scene = 0;
    }
    return sendRequest(req, wxSdkCallback);
  }
  
  /**
   * A missing file is logged and returns false without any alert. The thumbnail is decoded from a
   * resource id and falls back to the default drawable when decoding yields null.
   */
  public boolean shareFileFromPath(Context activity, String fileFullPath, String title, String description, int resourceIdForThumbBitmap, boolean shareToFriendsCircle, WxRespCallback wxSdkCallback)
  {
    if (!new File(fileFullPath).exists())
    {
      Logger2.e("WXSDKEngine", new Object[] { "sendFileToWX", "file do not exist!" });
      return false;
    }
    WXFileObject fileObj = new WXFileObject(fileFullPath);
    if (!fileObj.checkArgs())
    {
      showFileSizeWarning(activity, fileFullPath, null);
      return false;
    }
    WXMediaMessage msg = new WXMediaMessage(fileObj);
    msg.title = (title == null ? "" : title);
    msg.description = (description == null ? "" : description);
    Bitmap bitmap = BitmapFactory.decodeResource(ResourceUtils.getAppResources(), resourceIdForThumbBitmap);
    if (bitmap == null) {
      bitmap = getDefaultThumbBitmap();
    }
    msg.thumbData = buildThumbData(bitmap);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.message = msg;
    if (shareToFriendsCircle) {
      req.scene = 1;
    } else {
      req.scene = 0;
    }
    return sendRequest(req, wxSdkCallback);
  }
  
  // The image file itself also serves as the thumbnail source.
  public boolean shareFileWithTitle(Context activity, String photoPath, String title, String description, boolean shareToFriendsCircle, WxRespCallback wxSdkCallback) {
    return shareImageFromPath(activity, photoPath, photoPath, title, description, shareToFriendsCircle ? 1 : 0, wxSdkCallback);
  }
  
  /**
   * Takes the scene number directly. The thumbnail stays the default drawable unless thumbPath is
   * non-empty and decodes. The return value reflects checkArgs and the send, not the later
   * response.
   */
  public boolean shareImageFromPath(Context activity, String photoPath, String thumbPath, String title, String description, int scene, WxRespCallback wxSdkCallback)
  {
    WXImageObject imgObj = new WXImageObject();
    imgObj.setImagePath(photoPath);
    if (!imgObj.checkArgs())
    {
      showFileSizeWarning(activity, photoPath, null);
      return false;
    }
    WXMediaMessage msg = new WXMediaMessage(imgObj);
    msg.title = (title == null ? "" : title);
    msg.description = (description == null ? "" : description);
    
    Bitmap bitmap = getDefaultThumbBitmap();
    if (!StringUtils.isEmpty(thumbPath))
    {
      Bitmap tmpBitmap = BitmapUtil2.decodeFile(thumbPath, 300.0F, null);
      if (tmpBitmap != null) {
        bitmap = tmpBitmap;
      }
    }
    msg.thumbData = buildThumbData(bitmap);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.message = msg;
    req.scene = scene;
    return sendRequest(req, wxSdkCallback);
  }
  
  /**
   * A failed checkArgs returns false with no alert, unlike the image methods. The thumbnail is
   * always the default drawable, and favorite true maps to scene 1.
   */
  public boolean shareEmojiFromPath(Context activity, String imagePath, String title, String description, boolean favorite, WxRespCallback wxSdkCallback)
  {
    WXEmojiObject emojiObj = new WXEmojiObject(imagePath);
    if (!emojiObj.checkArgs()) {
      return false;
    }
    WXMediaMessage msg = new WXMediaMessage(emojiObj);
    msg.title = (title == null ? "" : title);
    msg.description = (description == null ? "" : description);
    msg.thumbData = buildThumbData(getDefaultThumbBitmap());
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.message = msg;
    if (favorite) {
      req.scene = 1;
    } else {
      req.scene = 0;
    }
    return sendRequest(req, wxSdkCallback);
  }
  
  /**
   * Sends caller bytes as a WXWeWorkObject with subType 1 to scene 0, with empty title and
   * description, no thumbnail and no argument check.
   */
  public boolean shareWeWorkMessage(Context activity, byte[] protoMessage, WxRespCallback wxSdkCallback)
  {
    WXWeWorkObject obj = new WXWeWorkObject();
    obj.data = protoMessage;
    obj.subType = 1;
    WXMediaMessage msg = new WXMediaMessage(obj);
    msg.title = "";
    msg.description = "";
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.message = msg;
    req.scene = 0;
    boolean ret = sendRequest(req, wxSdkCallback);
    Logger2.d("WXSDKEngine", new Object[] { "convertToWXOpenSDKForwardMsg sendNativeMsgToWX ret: ", Boolean.valueOf(ret) });
    return ret;
  }
  
  /**
   * The thumbnail is decoded from the same bytes and stays the default drawable when the bytes are
   * empty or fail to decode.
   */
  public boolean shareEmojiData(Context activity, byte[] imageData, String title, String description, boolean favorite, WxRespCallback wxSdkCallback)
  {
    WXEmojiObject emojiObj = new WXEmojiObject(imageData);
    if (!emojiObj.checkArgs()) {
      return false;
    }
    emojiObj.emojiData = imageData;
    WXMediaMessage msg = new WXMediaMessage(emojiObj);
    msg.title = (title == null ? "" : title);
    msg.description = (description == null ? "" : description);
    Bitmap bitmap = getDefaultThumbBitmap();
    if (!ResourceUtils.isEmpty(imageData))
    {
      Bitmap tmpBitmap = BitmapUtil2.decodeBytes(imageData, 300.0F, null);
      if (tmpBitmap != null) {
        bitmap = tmpBitmap;
      }
    }
    msg.thumbData = buildThumbData(bitmap);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.message = msg;
    if (favorite) {
      req.scene = 1;
    } else {
      req.scene = 0;
    }
    return sendRequest(req, wxSdkCallback);
  }
  
  /**
   * The steps run in a fixed order: fix the transaction key, register the callback, check
   * installation, call registerApp, then send. A request with no transaction gets its type number
   * as text, so type 1 becomes "1", the same key onResp rebuilds.
   */
  public boolean sendRequest(BaseReq req, WxRespCallback wxSdkCallback)
  {
    if (req == null) {
      return false;
    }
    String key = null;
    if (StringUtil2.isEmpty(req.transaction)) {
      key = normalizeTransaction(req.getType() + "");
    } else {
      key = req.transaction;
    }
    req.transaction = key;
    registerCallback(req.getType(), req.transaction, wxSdkCallback);
    if (!checkWxInstalled(wxSdkCallback)) {
      return false;
    }
    registerApp();
    boolean ok = this.api.sendReq(req);
    Logger2.d("WXSDKEngine", new Object[] { "sendWxReq fail :", req, "ret:", Boolean.valueOf(ok) });
    
    // Runs after every attempted send, whether it succeeds or not, but not when the request is
    // null or the app is missing.
    StatReporter.report(3);
    
    return ok;
  }
  
  /**
   * The response has no branch of its own in onResp, so the callback gets an empty result.
   */
  public boolean sendScanResult(String code, WxRespCallback wxSdkCallback)
  {
    HandleScanResult.Req req = new HandleScanResult.Req();
    req.scanResult = code;
    return sendRequest(req, wxSdkCallback);
  }
  
  /**
   * A null photo leaves thumbData null, because no default drawable is substituted here.
   */
  public boolean shareWebpage(String url, String title, String description, Bitmap photo, boolean shareToFriendsCircle, WxRespCallback wxSdkCallback)
  {
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = url;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = (title == null ? "" : title);
    msg.description = (description == null ? "" : description);
    msg.thumbData = buildThumbData(photo);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.message = msg;
    if (shareToFriendsCircle) {
      req.scene = 1;
    } else {
      req.scene = 0;
    }
    return sendRequest(req, wxSdkCallback);
  }
  
  /**
   * Fixed to invoice cards with multi-select enabled; the chosen items come back as cardItemList
   * in onResp.
   */
  public boolean chooseInvoiceCard(String appId, String signType, String timestamp, String nonceStr, String cardSign, WxRespCallback wxSdkCallback)
  {
    ChooseCardFromWXCardPackage.Req req = new ChooseCardFromWXCardPackage.Req();
    req.appId = appId;
    req.signType = signType;
    req.timeStamp = timestamp;
    req.nonceStr = nonceStr;
    req.cardSign = cardSign;
    req.cardType = "INVOICE";
    req.canMultiSelect = "1";
    return sendRequest(req, wxSdkCallback);
  }
  
  /**
   * A usable thumbnail goes to setThumbImage directly, skipping the size step-down. A null or
   * recycled one falls back to getFallbackThumbBitmap. Always sent to scene 0.
   */
  public boolean shareMiniProgram(String webpageUrl, String userName, String path, String title, String description, Bitmap thumbImage, WxRespCallback wxSdkCallback)
  {
    WXMiniProgramObject miniObj = new WXMiniProgramObject();
    miniObj.webpageUrl = webpageUrl;
    miniObj.userName = userName;
    miniObj.path = path;
    WXMediaMessage msg = new WXMediaMessage(miniObj);
    msg.title = (title == null ? "" : title);
    msg.description = (description == null ? "" : description);
    if ((thumbImage != null) && (!thumbImage.isRecycled())) {
      msg.setThumbImage(thumbImage);
    } else {
      msg.thumbData = buildThumbData(getFallbackThumbBitmap());
    }
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.message = msg;
    req.scene = 0;
    return sendRequest(req, wxSdkCallback);
  }
  
  /**
   * Carries only the card payload and type, with no title, description or thumbnail.
   */
  public boolean shareCard(int cardType, String cardExt, WxRespCallback wxSdkCallback)
  {
    WXEnterpriseCardObject cardObj = new WXEnterpriseCardObject();
    cardObj.cardInfo = cardExt;
    cardObj.msgType = cardType;
    WXMediaMessage msg = new WXMediaMessage(cardObj);
    
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.message = msg;
    req.scene = 0;
    return sendRequest(req, wxSdkCallback);
  }
  
  /**
   * Bypasses sendRequest, so no callback is stored, no installation check runs and registerApp is
   * not called. onResp publishes the result through the event center instead.
   */
  public boolean openBusinessWebview(int type, HashMap<String, String> params)
  {
    WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
    req.businessType = type;
    req.queryInfo = params;
    return this.api.sendReq(req);
  }
  
  /**
   * The callback receives the response's code string as its result.
   */
  public boolean authorize(WxRespCallback wxSdkCallback)
  {
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo,snsapi_contact,snsapi_message,snsapi_getruntimecode";
    req.state = "none";
    return sendRequest(req, wxSdkCallback);
  }
  
  public boolean openWebview(String url, WxRespCallback wxSdkCallback)
  {
    OpenWebview.Req req = new OpenWebview.Req();
    req.url = url;
    return sendRequest(req, wxSdkCallback);
  }
  
  /**
   * The invite-success counter is incremented on entry, before anything is sent. A description
   * longer than 100 characters is cut to its first 100 plus ItemFormatter.ELLIPSIS, so 150
   * characters become 100 plus the ellipsis. A null or recycled photo is replaced by the default
   * drawable.
   */
  public boolean shareLink(String url, String title, String description, Bitmap photo, boolean shareToFriendsCircle, WxRespCallback wxSdkCallback)
  {
    SS.count(EmCountReportItem.ITIL_RED_ENVELOPE_BASE_WXINVITE_SUCC, 1);
    String desc = description;
    if ((description != null) && (description.length() > 100))
    {
      StringBuilder builder = new StringBuilder();
      builder.append(description.substring(0, 100));
      builder.append(ItemFormatter.ELLIPSIS);
      desc = builder.toString();
    }
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = url;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = (title == null ? "" : title);
    msg.description = (desc == null ? "" : desc);
    if (photo != null)
    {
      if (photo.isRecycled()) {
        photo = getDefaultThumbBitmap();
      }
    }
    else {
      photo = getDefaultThumbBitmap();
    }
    msg.thumbData = buildThumbData(photo);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.message = msg;
    if (shareToFriendsCircle) {
      req.scene = 1;
    } else {
      req.scene = 0;
    }
    return sendRequest(req, wxSdkCallback);
  }
  
  /**
   * Returns false when the app is not installed. Otherwise it builds an explicit MAIN/LAUNCHER
   * intent for the app's launcher activity and returns what safeStartActivity reports.
   */
  public boolean launchWeChat()
  {
    if (!isWxAppInstalled()) {
      return false;
    }
    Intent goToMarket = new Intent();
    goToMarket.setAction("android.intent.action.MAIN");
    goToMarket.addCategory("android.intent.category.LAUNCHER");
    
    goToMarket.setClassName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
    return ResourceUtils.safeStartActivity(goToMarket);
  }
  
  public void showHtmlDialog(Context activity)
  {
    DialogHelper.showAlert(activity, null, Html.fromHtml(ResourceUtils.getString(2131834007)), ResourceUtils.getString(2131823994), null);
  }
  
  /**
   * A failed registration is only logged, and sending continues anyway.
   */
  public void registerApp()
  {
    if (!this.api.registerApp("YOUR_WX_APP_ID")) {
      Logger2.log("WXSDKEngine", new Object[] { "api.registerApp fail" });
    }
  }
  
  public boolean isWxAppInstalled()
  {
    return wxAppInstalled == null ? this.api.isWXAppInstalled() : wxAppInstalled.booleanValue();
  }
  
  /**
   * True only when the supported API level is at least 620954624; the result is logged on each
   * call.
   */
  public boolean isNativeMessageSupported()
  {
    boolean ret = true;
    if (!isApiSupported(620954624)) {
      ret = false;
    }
    Logger2.d("WXSDKEngine", new Object[] { "convertToWXOpenSDKForwardMsg isSupportNativeMessage ret: ", Boolean.valueOf(ret) });
    return ret;
  }
  
  /**
   * The lookup key is rebuilt from the response type, which matches the key sendRequest assigns
   * when a request has no transaction. Non-zero error codes are logged. Each branch picks the
   * string passed on: prepayId, cardItemList, the auth code, or an empty string.
   */
  public void onResp(BaseResp resp)
  {
    String key = normalizeTransaction(resp.getType() + "");
    if (resp.errCode != 0) {
      Logger2.log("WXSDKEngine", new Object[] { "onResp ", resp.transaction, Integer.valueOf(resp.errCode), resp.errStr });
    }
    if ((resp instanceof PayResp))
    {
      String prepayId = ((PayResp)resp).prepayId;
      dispatchResult(resp.getType(), key, resp.errCode, prepayId);
    }
    else if ((resp instanceof ChooseCardFromWXCardPackage.Resp))
    {
      String cardItemList = ((ChooseCardFromWXCardPackage.Resp)resp).cardItemList;
      dispatchResult(resp.getType(), key, resp.errCode, cardItemList);
    }
    else if ((resp instanceof SendAuth.Resp))
    {
      String code = ((SendAuth.Resp)resp).code;
      dispatchResult(resp.getType(), key, resp.errCode, code);
    }
    else if ((resp instanceof WXOpenBusinessWebview.Resp))
    {
      // Business webview results go to the event center under TOPIC_STATIC_EVENT with their
      // business type, never to a stored callback.
      String resultInfo = ((WXOpenBusinessWebview.Resp)resp).resultInfo;
      int type = ((WXOpenBusinessWebview.Resp)resp).businessType;
      ResourceUtils.getEventCenter().dispatch("TOPIC_STATIC_EVENT", 2, type, 0, resultInfo);
    }
    else
    {
      dispatchResult(resp.getType(), key, resp.errCode, "");
    }
  }
  
  /**
   * errCode is the SDK response code, or -100 when the app is not installed. result carries the
   * string chosen in onResp.
   */
  public static abstract interface WxRespCallback
  {
    public abstract void onWxSdkRespCallback(int errCode, String result);
  }
}
