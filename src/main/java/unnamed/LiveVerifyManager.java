/*
 * Drives a real-name identity check as a process-wide singleton. The steps are identity card OCR,
 * confirmation of the entered name and card number, and a face liveness check that fetches a
 * sequence and a pin and then uploads a recorded image and three captures. Each step calls the
 * current profile's IDVerifyService asynchronously, and its callback stores what comes back
 * (sequence, OCR name and number, pin, auth code) and moves a bit-flag state through changeState.
 * changeState replaces only the bits of the new state's group, passes the result code to the
 * StateListener and raises RecognitionListener events for the few states mapped to them.
 * stopRecognition clears a session, and startRecognition calls it before starting a new one.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.callback.IIDVerifyCommonCallback;
import com.tencent.wework.foundation.callback.ISuccessCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.IDVerifyService;
import com.tencent.wework.foundation.model.pb.WwIdVerify;
import com.tencent.wework.login.api.IAccount;

import java.io.File;

public class LiveVerifyManager
{
  public static boolean sDebug = false;
  // weights and check codes of the identity card number checksum
  private static int[] ID_CARD_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
  private static String[] ID_CARD_CHECK_CODES = { "1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2" };
  /**
   * Name read by OCR from a card image the service reports as the front; getName prefers mUrlName
   * over it.
   */
  private String mName;
  /**
   * State held before the latest transition, passed to notifyStateChanged for its log line.
   */
  private int mPrevState = 0;
  /**
   * Start state 17, the same value that stopRecognition and reset restore.
   */
  private int mState = 17;
  /**
   * Auth code from the last parsed live video verify response; stopRecognition sets it back to
   * empty.
   */
  private String mCode = "";
  /**
   * Only the bits passed to the latest changeState, not the merged mState; postLastResult replays
   * events from this value.
   */
  private int mLastState = 0;
  /**
   * Result code of the latest transition; zero is the value notifyRecognitionResult treats as
   * success.
   */
  private int mResultCode = 0;
  private RecognitionListener mRecognitionListener;
  private StateListener mStateListener;
  /**
   * Server sequence passed to the OCR, verify, pin, detect and live video calls. Empty means none
   * is held, and refreshCardRecognitionSequence and startLiveDetect then request one.
   */
  private String mSequence = "";
  /**
   * Card number read by OCR, sent next to the entered number in startCardRecognitionConfirm.
   */
  private String mIdentityCardNumber;
  /**
   * Name taken from the start url, set only when the url's corpid and vid match the signed-in
   * account.
   */
  private String mUrlName;
  private String mInputName;
  private String mInputIdentityCardNumber;
  /**
   * Pin from GetLiveDetectPin, sent with the live video; stopRecognition does not clear it.
   */
  private String mPin;
  /**
   * Request parameters whose sourceType, referUrl and appid go to the service. The constructor,
   * stopRecognition and setIdentityRecognitionBundle each leave it non-null.
   */
  private WebAppParams mBundle;
  private boolean mCustomMode;
  
  /**
   * Private, so the only instance is the one Holder creates; every string field starts as an empty
   * string rather than null.
   */
  private LiveVerifyManager()
  {
    this.mName = "";
    this.mIdentityCardNumber = "";
    this.mUrlName = "";
    this.mInputName = "";
    this.mInputIdentityCardNumber = "";
    this.mPin = "";
    this.mBundle = new WebAppParams();
    this.mCustomMode = false;
  }
  
  // returns the name from the url only when it belongs to the current account
  private static String parseNameFromUrl(String url)
  {
    String result = "";
    if (!TextUtils.isEmpty(url))
    {
      UrlParams params = UrlParams.parse(url);
      String corpId = params.getValue("corpid");
      String vid = params.getValue("vid");
      // Both corpid and vid must equal the account's values compared as strings; if either differs
      // the name is ignored and the result stays empty.
      if ((TextUtils.equals(corpId, String.valueOf(MK.service(IAccount.class).getCorpId()))) && (TextUtils.equals(vid, String.valueOf(MK.service(IAccount.class).getVid())))) {
        result = params.getValue("name");
      }
      Logger2.d("IdentityRecognitionManager", new Object[] { "doCheckUrl", "corpId", corpId, "vid", vid, "ret", result });
    }
    // A url without a name parameter also yields an empty string, so callers never receive null.
    return StringUtils.nullToEmpty(result);
  }
  
  /**
   * Maps a server or local error code to a message string, with 191320004 and 191320005 sharing
   * one message. Codes not listed fall back on the tri-state isFront: null picks one general
   * message, and true and false each pick their own message.
   */
  public static String getErrorMessage(int errorCode, Boolean isFront)
  {
    int resId;
    switch (errorCode)
    {
    case -100: 
      resId = 2131828921;
      break;
    case -97: 
      resId = 2131828904;
      break;
    case 191320004: 
    case 191320005: 
      resId = 2131828895;
      break;
    case 191328003: 
      resId = 2131828911;
      break;
    case 191328004: 
      resId = 2131828901;
      break;
    case 191328005: 
      resId = 2131828899;
      break;
    case 191328006: 
      resId = 2131828902;
      break;
    case 191328007: 
      resId = 2131828922;
      break;
    case 191328008: 
      resId = 2131828927;
      break;
    case 191328009: 
      resId = 2131828924;
      break;
    case 191328011: 
      resId = 2131828923;
      break;
    case 191328012: 
      resId = 2131828925;
      break;
    case 191328013: 
      resId = 2131828903;
      break;
    case 191328014: 
      resId = 2131828920;
      break;
    case 191328015: 
      resId = 2131828912;
      break;
    case 191328016: 
      resId = 2131828898;
      break;
    case 191328017: 
      resId = 2131828919;
      break;
    case 191328019: 
      resId = 2131828897;
      break;
    case 191328020: 
      resId = 2131828918;
      break;
    case 191328021: 
      resId = 2131828914;
      break;
    case 191328022: 
      resId = 2131828917;
      break;
    case 191328023: 
      resId = 2131828915;
      break;
    case 191328024: 
      resId = 2131828913;
      break;
    case 191328025: 
      resId = 2131828910;
      break;
    case 191328026: 
      resId = 2131828900;
      break;
    case 191328027: 
      resId = 2131828908;
      break;
    case 191328029: 
      resId = 2131828916;
      break;
    case 191328030: 
      resId = 2131828926;
      break;
    case 191328031: 
      resId = 2131828907;
      break;
    default: 
      if (isFront == null) {
        resId = 2131823900;
      } else if (isFront.booleanValue()) {
        resId = 2131828909;
      } else {
        resId = 2131828905;
      }
      break;
    }
    return ResourceUtils.getString(resId);
  }
  
  /**
   * Logs both states in hex but passes the listener only the result code, so a listener reads the
   * state itself through getState.
   */
  private void notifyStateChanged(int oldState, int newState, int resultCode)
  {
    Logger2.d("IdentityRecognitionManager", new Object[] { "callback", "oldState 0x", Integer.toHexString(oldState), "newState 0x", Integer.toHexString(newState) });
    // The field is read once, so the null check and the call use the same listener.
    StateListener listener = this.mStateListener;
    if (listener != null) {
      listener.onStateChanged(resultCode);
    }
  }
  
  /**
   * Turns a transition into a listener event. Any nonzero result code gives onFail whatever the
   * state. With zero, only the listed states raise an event and every other state is silent.
   * oldState is not read here.
   */
  private void notifyRecognitionResult(int oldState, int newState, int resultCode)
  {
    RecognitionListener listener = this.mRecognitionListener;
    if (listener == null) {
      return;
    }
    if (resultCode != 0)
    {
      listener.onFail();
      return;
    }
    // newState is the bit value passed to changeState, not the merged mState; for example
    // changeState(8192, 0) calls onSequenceReady with the stored sequence.
    switch (newState)
    {
    case 8192: 
      listener.onSequenceReady(this.mSequence);
      break;
    case 16384: 
      listener.onPinReady(this.mPin);
      break;
    case 1048576: 
      listener.onDone();
      break;
    case 12288: 
    case 20480: 
    case 2097152: 
      listener.onFail();
      break;
    }
  }
  
  public static void showErrorDialog(Context context, String message, DialogInterface.OnClickListener listener)
  {
    // One-button dialog with no title; the button text comes from a resource string and clicking
    // it calls the given listener.
    DialogUtil.showDialog(context, null, message, ResourceUtils.getString(2131823994), null, listener);
  }
  
  public static boolean checkUrl(Context context, String url, DialogInterface.OnClickListener listener)
  {
    return false;
  }
  
  /**
   * Three tip strings from resources, always in this order.
   */
  public static String[] getTips()
  {
    return new String[] { ResourceUtils.getString(2131828886), ResourceUtils.getString(2131828939), ResourceUtils.getString(2131828940) };
  }
  
  private IDVerifyService getIDVerifyService()
  {
    // Resolves the service through the profile current at each call, so a later profile switch
    // affects later requests.
    return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().getIDVerifyService();
  }
  
  /**
   * Image path in the same "filecache_best" cache folder as the video from getVideoPath.
   */
  public static String getYoutuTempImagePath()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(FileUtil.getCachePath("filecache_best"));
    builder.append(File.separator);
    builder.append("yuvtomp4temp.jpg");
    return builder.toString();
  }
  
  /**
   * Reads the config on every call; only the exact values "true" or "1" enable it, and any other
   * value gives false.
   */
  public static boolean useYoutuSdkLive()
  {
    String value = ConfigManager.getConfig("IdVerifyUseYoutuSDKLive");
    return (StringUtils.isEqual(value, "true")) || (StringUtils.isEqual(value, "1"));
  }
  
  public static final LiveVerifyManager getInstance()
  {
    // Holder-class idiom: the instance is built when Holder is first initialized, on the first
    // call, and JVM class initialization runs that once.
    return Holder.INSTANCE;
  }
  
  /** The folder of the live verification's recordings and captures. */
  public static String getCacheDir()
  {
    // Same path as getIdentityDir.
    return getIdentityDir();
  }

  public static String getIdentityDir()
  {
    // System camera folder plus "IdentityVideo" and a trailing separator, so callers append a file
    // name directly.
    StringBuffer buffer = new StringBuffer();
    buffer.append(TakePhotoUtil.getSysCameraDirPath());
    buffer.append("IdentityVideo");
    buffer.append(File.separator);
    return buffer.toString();
  }
  
  /**
   * Image that startLiveVerify requires to be non-empty and uploads; compareByMediaId also sends
   * this path.
   */
  public static String getLiveImagePath()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append(getIdentityDir());
    buffer.append("IdentityVideo1.png");
    return buffer.toString();
  }
  
  /**
   * Three fixed file names in the identity folder, returned in order; startLiveVerify passes them
   * as the three capture arguments.
   */
  public static String[] getCapturePaths()
  {
    StringBuilder first = new StringBuilder();
    first.append(getIdentityDir());
    first.append("capture1.jpg");
    String firstPath = first.toString();
    StringBuilder second = new StringBuilder();
    second.append(getIdentityDir());
    second.append("capture2.jpg");
    String secondPath = second.toString();
    StringBuilder third = new StringBuilder();
    third.append(getIdentityDir());
    third.append("capture3.jpg");
    return new String[] { firstPath, secondPath, third.toString() };
  }
  
  /**
   * Overwrites the whole state word rather than one group and notifies only the StateListener; no
   * RecognitionListener event fires and mLastState is unchanged.
   */
  private void setStateDirectly(int state, int resultCode)
  {
    this.mPrevState = this.mState;
    this.mState = state;
    this.mResultCode = resultCode;
    notifyStateChanged(this.mPrevState, this.mState, this.mResultCode);
  }
  
  /**
   * Test copy of the video, kept in the "filecache_test" cache folder instead of "filecache_best".
   */
  public static String getYoutuPoseVideoTestPath()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(FileUtil.getCachePath("filecache_test"));
    builder.append(File.separator);
    builder.append("yuvtomp4.mp4");
    return builder.toString();
  }

  /** The video that the action check records (yuv frames made into an mp4), beside its best image. */
  public static String getVideoPath()
  {
    StringBuilder builder = new StringBuilder();
    builder.append(FileUtil.getCachePath("filecache_best"));
    builder.append(File.separator);
    builder.append("yuvtomp4.mp4");
    return builder.toString();
  }
  
  /**
   * Instance accessor for the static getVideoPath.
   */
  public String getPoseVideoPath()
  {
    return getVideoPath();
  }
  
  /** The name and identity card number entered for the check. */
  public RealNameInfo getRealNameInfo()
  {
    // Built from the entered name and number at call time, not from the OCR values.
    return new RealNameInfo(getInputName(), getInputIdentityCardNumber());
  }
  
  
  /**
   * Only the name is checked: fewer than two characters returns the resource message, otherwise an
   * empty string that means no error. The card number argument is not read here.
   */
  public static String checkInput(CharSequence name, CharSequence identityCardNumber)
  {
    String error = "";
    if (StringUtils.getLength(name) < 2) {
      error = ResourceUtils.getString(2131828906);
    }
    return error;
  }
  
  /**
   * True gives "IdentityCardFont.jpg" and false gives "IdentityCardBack.jpg" in the identity
   * folder.
   */
  public static String getIdentityCardPath(boolean isFront)
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append(getIdentityDir());
    buffer.append("IdentityCard");
    buffer.append(isFront ? "Font" : "Back");
    buffer.append(".jpg");
    return buffer.toString();
  }
  
  /**
   * stopRecognition first clears the previous session, sequence included.
   * refreshCardRecognitionSequence therefore sees an empty sequence and requests one, with a null
   * side so its success lands on state 17. AppConfig.SKIP_SEQUENCE_REFRESH skips that request.
   */
  public void startRecognition(String url)
  {
    stopRecognition();
    Logger2.d("IdentityRecognitionManager", new Object[] { "startRecognition url", url });
    this.mUrlName = parseNameFromUrl(url);
    if (!AppConfig.SKIP_SEQUENCE_REFRESH) {
      refreshCardRecognitionSequence(null);
    }
  }
  
  /**
   * Two chained calls: fetch a sequence for sourceType, then check the name and number under it.
   * Callback codes are 1 when the fetch fails or cannot be parsed, 2 when the check fails or
   * cannot be parsed, 3 for status 1, 4 for status 0 and 5 for any other status. No state change
   * happens here.
   */
  public void CheckCredName(int sourceType, final String name, final String identityCardNumber, final ISuccessCallback callback)
  {
    getIDVerifyService().GetLiveDetectSeq(sourceType, new IIDVerifyCommonCallback()
    {
      public void onResult(int errorCode, byte[] data)
      {
        if (errorCode != 0)
        {
          callback.onResult(1);
          return;
        }
        WwIdVerify.GetLiveDetectSeqResp seqResp = null;
        try
        {
          seqResp = WwIdVerify.GetLiveDetectSeqResp.parseFrom(data);
        }
        catch (Exception e)
        {
          Logger2.t("IdentityRecognitionManager", new Object[] { "CheckCredName", "GetLiveDetectSeq", e });
        }
        // A parse exception leaves seqResp null, so it is reported like a failed fetch.
        if (seqResp == null)
        {
          callback.onResult(1);
          return;
        }
        LiveVerifyManager.this.getIDVerifyService().CheckCredNameReq(seqResp.seqNo, name, identityCardNumber, new IIDVerifyCommonCallback()
        {
          public void onResult(int checkErrorCode, byte[] checkData)
          {
            if (checkErrorCode != 0)
            {
              callback.onResult(2);
              return;
            }
            WwIdVerify.CheckCredNameResp checkResp = null;
            try
            {
              checkResp = WwIdVerify.CheckCredNameResp.parseFrom(checkData);
            }
            catch (Exception e)
            {
              Logger2.t("IdentityRecognitionManager", new Object[] { "CheckCredName", "CheckCredNameReq", e });
            }
            if (checkResp == null)
            {
              callback.onResult(2);
              return;
            }
            switch (checkResp.status)
            {
            case 0: 
              callback.onResult(4);
              break;
            case 1: 
              // Only this outcome stores a sequence, and it is the check response's seqNo rather
              // than the one fetched first.
              LiveVerifyManager.this.mSequence = checkResp.seqNo;
              callback.onResult(3);
              break;
            default: 
              callback.onResult(5);
              break;
            }
          }
        });
      }
    });
  }
  
  /**
   * A null or empty sequence leaves the current one in place; the name and number are stored as
   * given, null included.
   */
  public void setInput(String inputName, String inputIdentityCardNumber, String sequence)
  {
    this.mInputName = inputName;
    this.mInputIdentityCardNumber = inputIdentityCardNumber;
    if (!StringUtils.isEmpty(sequence)) {
      this.mSequence = sequence;
    }
  }
  
  public void GetVoicePrintInfo(String id, final VoicePrintInfoCallback callback)
  {
    // The response is parsed whatever errorCode is; the callback gets errorCode with the parsed
    // response, or null when parsing threw.
    getIDVerifyService().GetVoicePrintInfo(id, new IIDVerifyCommonCallback()
    {
      public void onResult(int errorCode, byte[] data)
      {
        Logger2.t("IdentityRecognitionManager", new Object[] { "GetVoicePrintInfo", Integer.valueOf(errorCode) });
        WwIdVerify.IsVoicePrintSetRsp rsp;
        try
        {
          rsp = WwIdVerify.IsVoicePrintSetRsp.parseFrom(data);
        }
        catch (Exception e)
        {
          Logger2.t("IdentityRecognitionManager", new Object[] { "GetVoicePrintInfo", "onResult", e });
          rsp = null;
        }
        callback.onResult(errorCode, rsp);
      }
    });
  }
  
  // returns the group of state bits that the given state belongs to
  public int getStateGroup(int state)
  {
    // Masks are tried from the highest group down, with 15 checked before 240, and the first hit
    // wins. A state matching no mask gives 0, so changeState then clears nothing and only ORs the
    // new bits in.
    long value = state;
    if (ResourceUtils.hasFlag(value, 15728640L)) {
      return 15728640;
    }
    if (ResourceUtils.hasFlag(value, 1044480L)) {
      return 1044480;
    }
    if (ResourceUtils.hasFlag(value, 3840L)) {
      return 3840;
    }
    if (ResourceUtils.hasFlag(value, 15L)) {
      return 15;
    }
    if (ResourceUtils.hasFlag(value, 240L)) {
      return 240;
    }
    return 0;
  }
  
  /**
   * True only when ResourceUtils.maskBits of mState by the state's group equals the state exactly.
   */
  public boolean isInState(int state)
  {
    return ResourceUtils.maskBits(this.mState, getStateGroup(state)) == state;
  }
  
  /**
   * Clears the given bits, keeps the others and resets the result code to 0. Unlike changeState,
   * it leaves mLastState alone and raises no RecognitionListener event.
   */
  public void clearState(int state)
  {
    int current = this.mState;
    this.mPrevState = current;
    this.mState = (~state & current);
    this.mResultCode = 0;
    notifyStateChanged(this.mPrevState, this.mState, this.mResultCode);
  }
  
  /**
   * Sent only with a non-empty sequence or sourceType 2; otherwise nothing is sent and the
   * callback is never called.
   */
  public void liveDetectVerify(WwIdVerify.DetectData detectData, IIDVerifyCommonCallback callback)
  {
    if ((this.mBundle != null) && ((!StringUtils.isEmpty(this.mSequence)) || (2 == this.mBundle.sourceType))) {
      getIDVerifyService().LiveDectVerify(this.mSequence, this.mInputName, this.mInputIdentityCardNumber, this.mBundle.sourceType, "", "", detectData, callback);
    }
  }
  
  /**
   * Same guard as liveDetectVerify: without a sequence, and with a sourceType other than 2, the
   * callback is never called.
   */
  public void getLiveDetectType(WwIdVerify.LiveSelectData selectData, IIDVerifyCommonCallback callback)
  {
    if ((this.mBundle != null) && ((!StringUtils.isEmpty(this.mSequence)) || (2 == this.mBundle.sourceType))) {
      getIDVerifyService().GetLiveDetectType(this.mSequence, this.mBundle.sourceType, selectData, callback);
    }
  }
  
  /**
   * Single listener slot; setting a new listener replaces the old one.
   */
  public void setRecognitionListener(RecognitionListener listener)
  {
    this.mRecognitionListener = listener;
  }
  
  public void setStateListener(StateListener listener)
  {
    this.mStateListener = listener;
  }
  
  public void compareByMediaId(String mediaId, IIDVerifyCommonCallback callback)
  {
    // Compares the stored live image at getLiveImagePath with the given media id and forwards the
    // service result to the callback unchanged.
    getIDVerifyService().TXYLivenessCompareByMediaId(1, getLiveImagePath(), mediaId, callback);
  }
  
  public void verifyVoicePrint(String first, String second, final VoicePrintVerifyCallback callback)
  {
    // Same pattern as GetVoicePrintInfo: parsed whatever the error code, with null passed on a
    // parse exception.
    getIDVerifyService().VerifyVoicePrintInfo(first, second, new IIDVerifyCommonCallback()
    {
      public void onResult(int errorCode, byte[] data)
      {
        Logger2.t("IdentityRecognitionManager", new Object[] { "VerifyVoicePrintInfo", Integer.valueOf(errorCode) });
        WwIdVerify.VoicePrintVerifyRsp rsp;
        try
        {
          rsp = WwIdVerify.VoicePrintVerifyRsp.parseFrom(data);
        }
        catch (Exception e)
        {
          Logger2.t("IdentityRecognitionManager", new Object[] { "VerifyVoicePrintInfo", "onResult", e });
          rsp = null;
        }
        callback.onResult(errorCode, rsp);
      }
    });
  }
  
  /**
   * An empty or missing file sets state 2 (front) or 32 (back) with result 1, which fires onFail,
   * and returns false without a request. Otherwise it sets 3 or 48, sends the OCR request with the
   * current sequence and returns true before the result arrives.
   */
  public boolean startIdentityCardOcr(String path, final boolean isFront)
  {
    Logger2.d("IdentityRecognitionManager", new Object[] { "startIdentityCardOcr", "file size", FileUtil.getFileSizeDesc(FileUtil.getFileSize(path)), "isFront", Boolean.valueOf(isFront), "path", path });
    if (FileUtil.getFileSize(path) > 0L)
    {
      if (isFront) {
        changeState(3, 0);
      } else {
        changeState(48, 0);
      }
      getIDVerifyService().GetIDcardOcr(this.mBundle.sourceType, this.mSequence, path, isFront, new IIDVerifyCommonCallback()
      {
        public void onResult(int errorCode, byte[] data)
        {
          Logger2.t("IdentityRecognitionManager", new Object[] { "startIdentityCardOcr", "GetIDcardOcr", "onResult", "errorCode", Integer.valueOf(errorCode), "data size", Integer.valueOf(ResourceUtils.getLength(data)) });
          WwIdVerify.IDcardOcrResp resp;
          try
          {
            resp = WwIdVerify.IDcardOcrResp.parseFrom(data);
          }
          catch (Exception e)
          {
            Logger2.t("IdentityRecognitionManager", new Object[] { "startIdentityCardOcr", "GetIDcardOcr", "onResult", e });
            resp = null;
          }
          // The reply counts only if the call succeeded, parsed, carries the same seqNo as
          // mSequence and has info; a reply for an older sequence is treated as a failure.
          if ((errorCode == 0) && (resp != null) && (TextUtils.equals(LiveVerifyManager.this.mSequence, resp.seqNo)) && (resp.info != null))
          {
            // The side is taken from the service's reading of resp.type, not from isFront, so an
            // image the service reads as the front stores the name and number and sets 4.
            if (LiveVerifyManager.this.getIDVerifyService().IsFront(resp.type))
            {
              LiveVerifyManager.this.mName = StringUtil.bytesToString(resp.info.name);
              LiveVerifyManager.this.mIdentityCardNumber = StringUtil.bytesToString(resp.info.creidNo);
              Logger2.t("IdentityRecognitionManager", new Object[] { "startIdentityCardOcr", "GetIDcardOcr", "onResult", "type", Integer.valueOf(resp.type), "mName", LiveVerifyManager.this.mName, "mIdentityCardNumber", LiveVerifyManager.this.mIdentityCardNumber });
              LiveVerifyManager.this.changeState(4, errorCode);
            }
            else
            {
              LiveVerifyManager.this.changeState(64, errorCode);
            }
          }
          else if (isFront)
          {
            LiveVerifyManager.this.changeState(2, errorCode);
          }
          else
          {
            LiveVerifyManager.this.changeState(32, errorCode);
          }
        }
      });
      return true;
    }
    if (isFront) {
      changeState(2, 1);
    } else {
      changeState(32, 1);
    }
    return false;
  }
  
  public void removeRecognitionListener(RecognitionListener listener)
  {
    // Clears the slot only if it still holds this listener, so an earlier owner cannot remove a
    // newer listener.
    if (this.mRecognitionListener == listener) {
      this.mRecognitionListener = null;
    }
  }
  
  public void removeStateListener(StateListener listener)
  {
    if (this.mStateListener == listener) {
      this.mStateListener = null;
    }
  }
  
  /**
   * Re-sends the stored transition to the StateListener, for example to a listener set after the
   * change; the RecognitionListener is not told.
   */
  public void notifyCurrentState()
  {
    notifyStateChanged(this.mPrevState, this.mState, this.mResultCode);
  }
  
  /**
   * Stores the entered values, null as empty, before validating them, so getInputName reflects the
   * attempt even when it is rejected. With both present it sends IDcardVerify with the entered
   * values and the OCR number and returns true. Status 1 gives state 768, and anything else gives
   * 512.
   */
  public boolean startCardRecognitionConfirm(String name, String identityCardNumber)
  {
    this.mInputName = StringUtils.nullToEmpty(name);
    this.mInputIdentityCardNumber = StringUtils.nullToEmpty(identityCardNumber);
    Logger2.d("IdentityRecognitionManager", new Object[] { "startCardRecognitionConfirm", "mInputName", this.mInputName, "mInputIdentityCardNumber", this.mInputIdentityCardNumber });
    if ((!TextUtils.isEmpty(name)) && (!TextUtils.isEmpty(identityCardNumber)))
    {
      Logger2.d("IdentityRecognitionManager", new Object[] { "startCardRecognitionConfirm", "mSequence", this.mSequence, "mIdentityCardNumber", this.mIdentityCardNumber });
      getIDVerifyService().IDcardVerify(this.mBundle.sourceType, this.mSequence, identityCardNumber, name, this.mIdentityCardNumber, new IIDVerifyCommonCallback()
      {
        public void onResult(int errorCode, byte[] data)
        {
          Logger2.d("IdentityRecognitionManager", new Object[] { "startCardRecognitionConfirm", "IDcardVerify", "onResult", "errorCode", Integer.valueOf(errorCode) });
          if (errorCode != 0)
          {
            LiveVerifyManager.this.changeState(512, errorCode);
            return;
          }
          WwIdVerify.IDcardVerifyResp resp = null;
          try
          {
            resp = WwIdVerify.IDcardVerifyResp.parseFrom(data);
          }
          catch (Exception e)
          {
            Logger2.t("IdentityRecognitionManager", new Object[] { "startCardRecognitionConfirm", e });
          }
          if (resp != null)
          {
            Logger2.d("IdentityRecognitionManager", new Object[] { "startCardRecognitionConfirm", "IDcardVerify", "onResult", "resp.status", Integer.valueOf(resp.status), "resp.seqNo", resp.seqNo });
            if (resp.status == 1)
            {
              LiveVerifyManager.this.changeState(768, errorCode);
              return;
            }
            // With errorCode 0, state 512 raises no RecognitionListener event because 512 is not a
            // mapped state; only the StateListener hears it.
            LiveVerifyManager.this.changeState(512, errorCode);
            return;
          }
          LiveVerifyManager.this.changeState(512, errorCode);
        }
      });
      return true;
    }
    // Result code 3840 is nonzero, so this synchronous 512 also fires onFail.
    changeState(512, 3840);
    return false;
  }
  
  public String getIdentityCardNumber()
  {
    // A null card number is returned as an empty string.
    return StringUtils.nullToEmpty(this.mIdentityCardNumber);
  }
  
  public boolean isCustomMode()
  {
    return this.mCustomMode;
  }
  
  public String getInputIdentityCardNumber()
  {
    return this.mInputIdentityCardNumber;
  }
  
  public WebAppParams getIdentityRecognitionBundle()
  {
    return this.mBundle;
  }
  
  public String getInputName()
  {
    return this.mInputName;
  }
  
  /**
   * Clears the names, numbers, sequence, bundle and auth code. mPin, the listeners and the custom
   * mode are kept. The state returns to 17 with result 0 through setStateDirectly, so no
   * recognition event fires.
   */
  public void stopRecognition()
  {
    Logger2.d("IdentityRecognitionManager", new Object[] { "stopRecognition" });
    this.mName = "";
    this.mInputName = "";
    this.mUrlName = "";
    this.mIdentityCardNumber = "";
    this.mInputIdentityCardNumber = "";
    this.mSequence = "";
    this.mBundle = new WebAppParams();
    this.mCode = "";
    setStateDirectly(17, 0);
  }
  
  public String getSequence()
  {
    return this.mSequence;
  }
  
  /**
   * Resets only the state; all stored session values remain.
   */
  public void reset()
  {
    setStateDirectly(17, 0);
  }
  
  public void startFaceRecognition()
  {
    Logger2.d("IdentityRecognitionManager", new Object[] { "startFaceRecognition" });
    // Always fetches a fresh sequence, even when one is held. Success sets 8192, which calls
    // onSequenceReady with the new value. A call error or unparsable reply sets 12288, which is
    // mapped to onFail even with result 0.
    getIDVerifyService().GetLiveDetectSeq(this.mBundle.sourceType, new IIDVerifyCommonCallback()
    {
      public void onResult(int errorCode, byte[] data)
      {
        Logger2.d("IdentityRecognitionManager", new Object[] { "startFaceRecognition", "GetLiveDetectSeq", "onResult", "errorCode", Integer.valueOf(errorCode), "data size", Integer.valueOf(ResourceUtils.getLength(data)) });
        if (errorCode != 0)
        {
          LiveVerifyManager.this.changeState(12288, errorCode);
          return;
        }
        WwIdVerify.GetLiveDetectSeqResp resp = null;
        try
        {
          resp = WwIdVerify.GetLiveDetectSeqResp.parseFrom(data);
        }
        catch (Exception e)
        {
          Logger2.t("IdentityRecognitionManager", new Object[] { "startFaceRecognition", "GetLiveDetectSeq", "onResult", e });
        }
        if (resp != null)
        {
          LiveVerifyManager.this.mSequence = resp.seqNo;
          Logger2.d("IdentityRecognitionManager", new Object[] { "startFaceRecognition", "GetLiveDetectSeq", "onResult", "mSequence", LiveVerifyManager.this.mSequence });
          LiveVerifyManager.this.changeState(8192, errorCode);
          return;
        }
        LiveVerifyManager.this.changeState(12288, errorCode);
      }
    });
  }
  
  public void prepareFaceRecognition()
  {
    Logger2.d("IdentityRecognitionManager", new Object[] { "prepareFaceRecognition", "mSequence", this.mSequence, "mInputName", this.mInputName, "mInputIdentityCardNumber", this.mInputIdentityCardNumber });
    // Asks for a pin with the current sequence, the entered values and a fixed 4. Success stores
    // the pin, null as empty, and sets 16384, which calls onPinReady. Any failure sets 20480,
    // which is mapped to onFail.
    getIDVerifyService().GetLiveDetectPin(this.mBundle.sourceType, this.mSequence, this.mInputName, this.mInputIdentityCardNumber, 4, new IIDVerifyCommonCallback()
    {
      public void onResult(int errorCode, byte[] data)
      {
        Logger2.d("IdentityRecognitionManager", new Object[] { "prepareFaceRecognition", "GetLiveDetectPin", "onResult", "errorCode", Integer.valueOf(errorCode), "data size", Integer.valueOf(ResourceUtils.getLength(data)) });
        if (errorCode == 0)
        {
          WwIdVerify.GetLiveDetectPinResp resp = null;
          try
          {
            resp = WwIdVerify.GetLiveDetectPinResp.parseFrom(data);
          }
          catch (Exception e)
          {
            Logger2.t("IdentityRecognitionManager", new Object[] { "prepareFaceRecognition", e });
          }
          if (resp != null)
          {
            Logger2.d("IdentityRecognitionManager", new Object[] { "prepareFaceRecognition", "GetLiveDetectPin", "onResult", "resp.seqNo", resp.seqNo, "resp.pin", resp.pin });
            LiveVerifyManager.this.mPin = StringUtils.nullToEmpty(resp.pin);
            LiveVerifyManager.this.changeState(16384, errorCode);
            return;
          }
          LiveVerifyManager.this.changeState(20480, errorCode);
          return;
        }
        LiveVerifyManager.this.changeState(20480, errorCode);
      }
    });
  }
  
  public void startLiveVerify()
  {
    // The live image must hold at least one byte. Otherwise state 2097152 is set with code
    // 191328005, which fires onFail and has its own getErrorMessage entry.
    if (FileUtil.getFileSize(getLiveImagePath()) < 1L)
    {
      Logger2.d("IdentityRecognitionManager", new Object[] { "startLiveVerify file lost" });
      changeState(2097152, 191328005);
      return;
    }
    String[] captures = getCapturePaths();
    Logger2.d("IdentityRecognitionManager", new Object[] { "startLiveVerify mSequence", this.mSequence, "mInputName", this.mInputName, "mInputIdentityCardNumber", this.mInputIdentityCardNumber, "mPin", this.mPin });
    // The three capture paths are sent as returned, without checking that those files exist.
    getIDVerifyService().LiveVideoVerify(this.mBundle.sourceType, this.mSequence, getLiveImagePath(), this.mInputName, this.mInputIdentityCardNumber, this.mPin, captures[0], captures[1], captures[2], this.mBundle.referUrl, this.mBundle.appid, new IIDVerifyCommonCallback()
    {
      public void onResult(int errorCode, byte[] data)
      {
        Logger2.t("IdentityRecognitionManager", new Object[] { "startLiveVerify", "LiveVideoVerify", "onResult", "errorCode", Integer.valueOf(errorCode), "data size", Integer.valueOf(ResourceUtils.getLength(data)) });
        if (errorCode != 0)
        {
          LiveVerifyManager.this.changeState(2097152, errorCode);
          return;
        }
        WwIdVerify.LiveVideoVerifyResp resp = null;
        try
        {
          resp = WwIdVerify.LiveVideoVerifyResp.parseFrom(data);
        }
        catch (Exception e)
        {
          Logger2.t("IdentityRecognitionManager", new Object[] { "startLiveVerify", "LiveVideoVerify", "onResult", e });
        }
        // resp.status is only logged: any parsed response stores the auth code and reaches
        // 1048576, which calls onDone.
        if (resp != null)
        {
          Logger2.t("IdentityRecognitionManager", new Object[] { "startLiveVerify", "LiveVideoVerify", "onResult", "resp.status", Integer.valueOf(resp.status) });
          LiveVerifyManager.this.mCode = resp.authCode;
          LiveVerifyManager.this.changeState(1048576, errorCode);
          return;
        }
        LiveVerifyManager.this.changeState(2097152, errorCode);
      }
    });
  }
  
  public int getResultCode()
  {
    return this.mResultCode;
  }
  
  public String getPin()
  {
    // An empty pin returns a fixed value when AppConfig.IS_OPEN_LOG is set, otherwise an empty
    // string.
    if (TextUtils.isEmpty(this.mPin))
    {
      if (AppConfig.IS_OPEN_LOG) {
        return "1234";
      }
      return "";
    }
    return this.mPin;
  }
  
  public void postLastResult()
  {
    // Replays the last event from mLastState and mResultCode; after changeState(16384, 0), for
    // example, it calls onPinReady again with mPin.
    notifyRecognitionResult(this.mPrevState, this.mLastState, this.mResultCode);
  }
  
  public int getStage()
  {
    // Stage 2 for bits in the 15728640 group, 1 for the 1044480 group, otherwise 0, checked in
    // that order.
    if (ResourceUtils.hasFlag(getState(), 15728640L)) {
      return 2;
    }
    if (ResourceUtils.hasFlag(getState(), 1044480L)) {
      return 1;
    }
    ResourceUtils.hasFlag(getState(), 4095L);
    return 0;
  }
  
  public String getName()
  {
    String name;
    // The url name wins whenever it is non-empty; the OCR name is used only without one.
    if (TextUtils.isEmpty(this.mUrlName)) {
      name = this.mName;
    } else {
      name = this.mUrlName;
    }
    return StringUtils.nullToEmpty(name);
  }
  
  // replaces the bits of the state's group with the new state and notifies the listeners
  public void changeState(int state, int resultCode)
  {
    int current = this.mState;
    this.mPrevState = current;
    // Clears only the new state's group and then ORs the new bits in. Starting from 17,
    // changeState(4, 0) with group 15 gives 17 & ~15 = 16, then 16 | 4 = 20, so bit 16 survives.
    this.mState = (current & ~getStateGroup(state));
    this.mState |= state;
    this.mLastState = state;
    this.mResultCode = resultCode;
    notifyStateChanged(this.mPrevState, this.mState, this.mResultCode);
    // The recognition listener gets the passed bits, not the merged mState.
    notifyRecognitionResult(this.mPrevState, state, this.mResultCode);
  }
  
  public void postResult(int state, int resultCode)
  {
    // Raises a listener event for any state without changing the stored state; the -1 old state is
    // not read.
    notifyRecognitionResult(-1, state, resultCode);
  }
  
  public String getCode()
  {
    return this.mCode;
  }
  
  public int getState()
  {
    return this.mState;
  }
  
  public void setIdentityRecognitionBundle(WebAppParams bundle)
  {
    // A null bundle is replaced with defaults so later reads of mBundle.sourceType have an object.
    if (bundle == null) {
      this.mBundle = new WebAppParams();
    } else {
      this.mBundle = bundle;
    }
  }
  
  public void startRecording()
  {
    Logger2.d("IdentityRecognitionManager", new Object[] { "startRecording" });
    // No service call; only moves to 28672 with result 0.
    changeState(28672, 0);
  }
  
  public void startLiveDetect(boolean resetSequence)
  {
    Logger2.d("IdentityRecognitionManager", new Object[] { "startLiveDetect resetSequence", Boolean.valueOf(resetSequence) });
    // A sequence is fetched only when none is held or resetSequence is true.
    if ((TextUtils.isEmpty(this.mSequence)) || (resetSequence)) {
      getIDVerifyService().GetLiveDetectSeq(this.mBundle.sourceType, new IIDVerifyCommonCallback()
      {
        public void onResult(int errorCode, byte[] data)
        {
          Logger2.d("IdentityRecognitionManager", new Object[] { "startLiveDetect", "GetLiveDetectSeq", "onResult", "errorCode", Integer.valueOf(errorCode), "data size", Integer.valueOf(ResourceUtils.getLength(data)) });
          if (errorCode != 0)
          {
            // A call error sets 17 with a nonzero code, which fires onFail.
            LiveVerifyManager.this.changeState(17, errorCode);
            return;
          }
          WwIdVerify.GetLiveDetectSeqResp resp;
          try
          {
            resp = WwIdVerify.GetLiveDetectSeqResp.parseFrom(data);
          }
          catch (Exception e)
          {
            Logger2.t("IdentityRecognitionManager", new Object[] { "startLiveDetect", "GetLiveDetectSeq", e });
            // A parse exception returns with no state change and the old sequence kept.
            return;
          }
          if (resp != null)
          {
            LiveVerifyManager.this.mSequence = resp.seqNo;
            Logger2.d("IdentityRecognitionManager", new Object[] { "startLiveDetect", "GetLiveDetectSeq", "onResult", "mSequence", LiveVerifyManager.this.mSequence });
          }
        }
      });
    }
    // Set right away, before any sequence request above has answered.
    changeState(24576, 0);
  }
  
  public void setCustomMode(boolean customMode)
  {
    this.mCustomMode = customMode;
  }
  
  public boolean refreshCardRecognitionSequence(final Boolean isFront)
  {
    Logger2.d("IdentityRecognitionManager", new Object[] { "refreshCardRecognitionSequence", "isFront", isFront });
    // Returns true only when a request was sent, which needs an empty sequence; with a sequence
    // held it returns false and changes nothing.
    if (TextUtils.isEmpty(this.mSequence))
    {
      getIDVerifyService().GetLiveDetectSeq(this.mBundle.sourceType, new IIDVerifyCommonCallback()
      {
        public void onResult(int errorCode, byte[] data)
        {
          Logger2.d("IdentityRecognitionManager", new Object[] { "refreshCardRecognitionSequence", "GetLiveDetectSeq", "onResult", "errorCode", Integer.valueOf(errorCode), "data size", Integer.valueOf(ResourceUtils.getLength(data)) });
          if (errorCode != 0)
          {
            LiveVerifyManager.this.changeState(17, errorCode);
            return;
          }
          WwIdVerify.GetLiveDetectSeqResp resp = null;
          try
          {
            resp = WwIdVerify.GetLiveDetectSeqResp.parseFrom(data);
          }
          catch (Exception e)
          {
            Logger2.t("IdentityRecognitionManager", new Object[] { "refreshCardRecognitionSequence", "GetLiveDetectSeq", e });
          }
          if (resp != null)
          {
            LiveVerifyManager.this.mSequence = resp.seqNo;
            Logger2.d("IdentityRecognitionManager", new Object[] { "refreshCardRecognitionSequence", "GetLiveDetectSeq", "onResult", "mSequence", LiveVerifyManager.this.mSequence });
            // Outcomes: an empty seqNo gives 512, a null side gives 17, true gives 5 and false
            // gives 80.
            if (TextUtils.isEmpty(LiveVerifyManager.this.mSequence))
            {
              LiveVerifyManager.this.changeState(512, errorCode);
              return;
            }
            if (isFront == null)
            {
              LiveVerifyManager.this.changeState(17, errorCode);
              return;
            }
            if (isFront.booleanValue())
            {
              LiveVerifyManager.this.changeState(5, errorCode);
              return;
            }
            LiveVerifyManager.this.changeState(80, errorCode);
            return;
          }
          // An unparsable reply gives 17 when no side was given, otherwise 512.
          if (isFront == null)
          {
            LiveVerifyManager.this.changeState(17, errorCode);
            return;
          }
          LiveVerifyManager.this.changeState(512, errorCode);
        }
      });
      return true;
    }
    return false;
  }
  
  /**
   * Events raised by notifyRecognitionResult; onFail covers every nonzero result code as well as
   * the failure states.
   */
  public interface RecognitionListener
  {
    void onSequenceReady(String sequence);
    
    void onPinReady(String pin);
    
    void onDone();
    
    void onFail();
  }
  
  /** The name and identity card number a real-name check is for. */
  public static class RealNameInfo implements java.io.Serializable
  {
    public final String name;
    public final String identityCardNumber;
    
    public RealNameInfo(String name, String identityCardNumber)
    {
      this.name = name;
      this.identityCardNumber = identityCardNumber;
    }
  }
  
  public interface StateListener
  {
    /**
     * Receives only the result code; the state is read through getState.
     */
    void onStateChanged(int resultCode);
  }
  
  public interface VoicePrintVerifyCallback
  {
    void onResult(int errorCode, WwIdVerify.VoicePrintVerifyRsp rsp);
  }
  
  /**
   * Static initialization of this nested class creates the single instance on first access.
   */
  static class Holder
  {
    private static final LiveVerifyManager INSTANCE = new LiveVerifyManager();
  }
}
