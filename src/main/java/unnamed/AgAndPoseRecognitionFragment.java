/*
 * Runs a face liveness check inside a fragment. For each session a server reply picks one of two
 * checks: a light-reflection check or a head-action check. A Handler on the main looper handles
 * every delayed step and drives a panel state machine, held in currentStatus and changed only by
 * switchUiStatus. Camera preview frames are routed by livenessType: 0 queries the check type, 1
 * feeds the reflection SDK, and 2 feeds face tracking and pose detection. Both checks post their
 * captured data through LiveVerifyManager.liveDetectVerify and turn the reply into a success
 * message, which finishes the activity after a delay, or into a failure panel. setFragmentView
 * loads the native libraries, license and models through initSystemRecorder, and onDestroy
 * releases the pose model and the face tracker.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.BitmapUtil;
import com.tencent.wework.camera.CaptureView;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.callback.IIDVerifyCommonCallback;
import com.tencent.wework.foundation.model.pb.WwIdVerify.ActionData;
import com.tencent.wework.foundation.model.pb.WwIdVerify.AndroidSelectData;
import com.tencent.wework.foundation.model.pb.WwIdVerify.DetectData;
import com.tencent.wework.foundation.model.pb.WwIdVerify.GetLiveDetectTypeRsp;
import com.tencent.wework.foundation.model.pb.WwIdVerify.LiveDetectVerifyRsp;
import com.tencent.wework.foundation.model.pb.WwIdVerify.LiveSelectData;
import com.tencent.wework.foundation.model.pb.WwIdVerify.ReflectData;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.setting.controller.UserRealNameUploadIdActivity;
import com.tencent.wework.setting.views.LivenessCompareingAnimationView;
import com.tencent.wework.statistics.SS;
import com.tencent.youtu.youtudemo.SensorShower;
import com.tencent.youtu.youtudemo.common.FileUtils;
import com.tencent.youtu.youtudemo.common.component.TitleBar.TitleBarClick;
import com.tencent.youtu.youtudemo.common.fragment.BaseFragment;
import com.tencent.youtu.youtudemo.common.sufaceHolder.DemoSurfaceHolder;
import com.tencent.youtu.ytagreflectlivecheck.YTAGReflectLiveCheckInterface;
import com.tencent.youtu.ytagreflectlivecheck.YTAGReflectSettings;
import com.tencent.youtu.ytagreflectlivecheck.jni.model.ReflectLiveReq;
import com.tencent.youtu.ytagreflectlivecheck.requester.LightDiffResponse;
import com.tencent.youtu.ytagreflectlivecheck.requester.LiveStyleRequester.YTLiveStyleReq;
import com.tencent.youtu.ytagreflectlivecheck.requester.LiveStyleResponse;
import com.tencent.youtu.ytagreflectlivecheck.requester.RGBConfigRequester;
import com.tencent.youtu.ytagreflectlivecheck.requester.RGBConfigRequester.RGBConfigRequestCallBack;
import com.tencent.youtu.ytagreflectlivecheck.requester.RGBConfigRequester.RGBConfigRequestCallBackType;
import com.tencent.youtu.ytagreflectlivecheck.requester.UploadVideoRequesterV2;
import com.tencent.youtu.ytagreflectlivecheck.requester.UploadVideoRequesterV2.UploadVideoResponse;
import com.tencent.youtu.ytagreflectlivecheck.ui.YTReflectLayout;
import com.tencent.youtu.ytcommon.YTCommonExInterface;
import com.tencent.youtu.ytcommon.tools.YTCameraSetting;
import com.tencent.youtu.ytcommon.tools.YTFaceUtils;
import com.tencent.youtu.ytcommon.tools.YTFileUtils;
import com.tencent.youtu.ytcommon.tools.YTUtils;
import com.tencent.youtu.ytcommon.tools.wejson.WeJson;
import com.tencent.youtu.ytfacetrack.YTFaceTrack;
import com.tencent.youtu.ytfacetrack.YTFaceTrack.FaceStatus;
import com.tencent.youtu.ytfacetrack.param.YTFaceAlignParam;
import com.tencent.youtu.ytfacetrack.param.YTFaceDetectParam;
import com.tencent.youtu.ytfacetrack.param.YTFaceTrackParam;
import com.tencent.youtu.ytposedetect.YTPoseDetectInterface;
import com.tencent.youtu.ytposedetect.YTPoseDetectInterface.PoseDetectGetBestImage;
import com.tencent.youtu.ytposedetect.YTPoseDetectInterface.PoseDetectOnFrame;
import com.tencent.youtu.ytposedetect.YTPoseDetectInterface.PoseDetectResult;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Implements Handler.Callback so that every step posted through mHandler, which setFragmentView
 * binds to the main looper, is handled by handleMessage on the UI thread. SDK and network
 * callbacks can therefore hand UI changes to the main thread by message code.
 */
public class AgAndPoseRecognitionFragment extends BaseFragment implements Handler.Callback {
    String TAG = "IdentityRecognitionAGAndPoseFragment";
    private View mStartButton;
    private View mRootView;
    private TextView tipText;
    private LinearLayout animationLayout;
    private ImageView bannerImage;
    private TextView statusTitle;
    private LivenessCompareingAnimationView compareAnimationView;
    private TextView actionButton;
    private View resultPanel;
    private ProgressBar mProgressBar;
    private RelativeLayout animationContainer;
    /**
     * Starts at -1 and becomes 0 on the first MSG_RESET, which starts the check-type query. It
     * becomes 1 for the reflection check and 2 for the action check. The preview callback in
     * startPreview dispatches on this value, and the retry button sets it back to -1.
     */
    private int livenessType = -1;
    private Handler mHandler;
    private CaptureView previewView;
    private ImageView statusIcon;
    private int previewHeight;
    private int previewWidth;
    /**
     * Set by initSystemRecorder whether the library setup worked or not, so any later call returns
     * at once.
     */
    private boolean mIsRecording;
    private YTReflectLayout mYTReflectLayout;
    private DemoSurfaceHolder mDemoSurfaceHolder;
    /**
     * Filled by onCameraSetFinished from the preview size. The two ratios scale face rectangles in
     * getFacePreviewAdvise into the coordinate space of checkedRect.
     */
    int mask_height;
    int mask_width;
    float mask_height_ratio;
    float mask_width_ratio;
    /**
     * Starts at 1 and grows on each retry tap and on each verify error accepted by
     * isRetryErrorCode. The failure messages show the retry panel only while it is still 1, and
     * show the ID-upload panel after that.
     */
    private int failCount = 1;
    public static final int ANIMATION_INTERVAL = 4500;
    public static final int INTERFACE_DELAY_TIME = 1000;  //接口增加的间隔时间
    public static final int BK_RESULT_PANEL_EXCEPTION = Color.parseColor("#121212");
    /**
     * Message codes for handleMessage. Senders go through sendMessageWithDelay or
     * sendDelayedMessage, which first remove any pending message with the same code, so only the
     * latest request of each kind is queued.
     */
    public static final int MSG_ENTER_ACTION = 103;
    public static final int MSG_RESET = 105;
    public static final int MSG_EXIT = 116;
    public static final int MSG_POSE_GET_BESTIMAGE_TO_SHOW = 111;
    public static final int MSG_POSE_DETECTING_SHOW = 113;
    public static final int MSG_POSE_RESULT_SHOW = 114;
    public static final int MSG_POSE_RESULT_FAIL_SHOW = 115;
    public static final int MSG_POSE_RESULT_FAIL_AG_SHOW = 110;
    public static final int MSG_POSE_START_POSEDETECT = 112;
    public static final int MSG_AG_COLORCHARNGED_SHOW = 106;
    public static final int MSG_AG_DETECTING_SHOW = 107;
    public static final int MSG_AG_RESULT_SHOW = 109;
    public static final int MSG_AG_SHOW_CHECK_PANEL = 108;
    public static final int MSG_AG_SELFIEIMG_SHOW = 104;
    public static final int MSG_INIT_FROM_THIRD = 102;
    /**
     * Panel states held in currentStatus. switchUiStatus accepts each one only from specific
     * earlier states, so a late or repeated message for a state that does not fit the current one
     * is ignored rather than redrawing the panel.
     */
    private static final int PANEL_STATUS_INIT = 1;
    private static final int PANEL_STATUS_READY = 2;
    private static final int PANEL_STATUS_PASS = 3;
    private static final int PANEL_STATUS_AG_WAIT_CHECK = 4;
    private static final int PANEL_STATUS_AG_CHECKING = 5;
    private static final int PANEL_STATUS_AG_PROMPT = 6;
    private static final int PANEL_STATUS_RECOGNIZING = 8;
    private static final int PANEL_STATUS_AG_DETECTING = 9;
    private static final int PANEL_STATUS_RESULT_SUC = 10;
    private static final int PANEL_STATUS_RESULT_FAILED = 11;
    private static final int PANEL_STATUS_AG_RESULT_FAILED_DOUBLE_UNSAFE = 12;
    private int pendingStatus = 0;
    private int currentStatus = PANEL_STATUS_INIT;
    /**
     * Set to 1 by setStatus when the action check starts. onPreviewFrameForPose runs face tracking
     * only in mode 1, and forwards frames to the reflection SDK in mode 2.
     */
    private int recognitionMode;
    private String rgbConfig;
    /**
     * actionSequence is the raw action string from the server. actionList holds its split tokens,
     * and actionIndex is the position chosen by changeToNextAction.
     */
    private String actionSequence;
    private int actionIndex;
    private String[] actionList;
    /**
     * Guards the action upload. It is set when a finished recording is handed off, so
     * onPreviewFrameForPose stops feeding frames and a second onRecordingDone is ignored. It is
     * cleared when verify answers, when pose detection fails, or on retry.
     */
    boolean isPoseRecording = false;
    /**
     * Numeric action code taken from actionList. getActionName and getActionPrompt map 1 to blink
     * and 2 to mouth.
     */
    int currentActionType = 0;
    Camera mOpenedCamera;
    int mOpenedCameraId = 0;
    /**
     * Rotation passed to face detection. It is set only when a front camera is picked among
     * several cameras; otherwise it stays 0.
     */
    int mRotate = 0;
    PoseDetectOnFrame mPoseDetectOnFrame;
    /**
     * True once a query answer has started a check. It stops later answers from starting another
     * check, and it lets the good-frame counter run.
     */
    boolean isAuthStart = false;

    /**
     * Target box for the face in the scaled coordinate space of getFacePreviewAdvise. It is 560
     * wide and 1000 tall, area 560000, so the size limits there allow face areas between 56000 and
     * 128800.
     */
    Rect checkedRect = new Rect(80, 90, 640, 1090);
    boolean isEncodeReflectData = false;
    /**
     * Counts consecutive frames with a well-placed face. The reflection check starts once the
     * count passes detectAvailableStartNum, that is on the 21st such frame in a row; any frame
     * with other advice resets it to 0.
     */
    int detectAvailableCount = 0;
    int detectAvailableStartNum = 20;
    boolean mIsReflected = false;

    /**
     * Supplies the tip text for the PASS panel state. Every path returns the generic recognizing
     * string. A value that is not a number, such as the advice text handleAgFrame passes in, makes
     * Integer.valueOf throw and is logged first; a number falls through the switch to the same
     * result.
     */
    private String getAgTipInfo(String errorCode) {
        String tips = ResourceUtils.getString(R.string.wwwpld_liveness_real_person_recognizing);
        int nCode;
        try {
            nCode = Integer.valueOf(errorCode);
        } catch (Throwable e) {
            Logger2.t(TAG, "getAGTipInfo", e.getMessage());
            return tips;
        }

        switch (nCode) {
            default:
                break;
        }
        return tips;
    }

    /**
     * Starts pose detection on the opened camera; with no camera nothing starts. The callbacks
     * here only log. Frames are pushed in by onPreviewFrameForPose, and the recording and its
     * failures come back through mPoseDetectOnFrame.
     */
    private void startPoseCheck(String actionSequence) {
        if (mOpenedCamera != null) {
            YTPoseDetectInterface.start(getActivity().getApplicationContext(), mOpenedCamera, mOpenedCameraId, new PoseDetectResult() {
                @Override
                public void onSuccess() {
                    Logger2.t(TAG, "doPoseCheck" + " success");
                }

                @Override
                public void onFailed(int i, String s, String s1) {
                    Logger2.t(TAG, "doPoseCheck", s, s1);
                }
            });
        }
    }

    /**
     * Wires the reflection SDK to this fragment and starts it. The RGB config requester hands back
     * the server config already fetched. The upload requester forwards the SDK's request to the
     * verify service and returns the answer to the SDK. An empty config returns before anything is
     * registered or started.
     */
    private void startAgCheck(final String config) {
        Logger2.t(TAG, "doAGCheck start 1", config);
        if (StringUtils.isEmpty(config)) {
            return;
        }

        YTAGReflectLiveCheckInterface.setRGBConfigRequest(new RGBConfigRequester() {
            @Override
            public void request(RGBConfigRequestCallBack rgbConfigRequestCallBack) {
                // Answers synchronously with the stored config, so the SDK gets it without any
                // further request.
                rgbConfigRequestCallBack.onSuccess(config, RGBConfigRequestCallBackType.RGB_OnlyRgbConfig);
            }
        });

        YTAGReflectLiveCheckInterface.setUploadVideoRequesterV2(new UploadVideoRequesterV2() {
            @Override
            public void request(ReflectLiveReq reflectLiveReq, final UploadVideoResponse uploadVideoResponseV2) {

                // Moves the panel to AG_DETECTING, which is accepted from AG_CHECKING, as soon as
                // the SDK has data to upload.
                sendMessageWithDelay(MSG_AG_SHOW_CHECK_PANEL, 0);
                // The whole request is serialized to JSON and sent as the reflect data. Its length
                // and the image count are kept only for the result log lines.
                String uploadjson = new WeJson().toJson(reflectLiveReq);
                reflectUploadSize = uploadjson.length();
                Logger2.t(TAG, "doAGCheck setUploadVideoRequesterV2", reflectLiveReq.live_image.length());
                Logger2.t(TAG, "doAGCheck setUploadVideoRequesterV2 upload string", uploadjson.length());
                if (reflectLiveReq.reflect_data != null) {
                    reflectImgSize = reflectLiveReq.reflect_data.getImages_data().size();
                }

                final DetectData detectData = new DetectData();
                detectData.reflectData = new ReflectData();
                detectData.reflectData.data = uploadjson;

                // liveDetectVerify is called from the main looper. Its reply goes back to the SDK,
                // which then calls onSuccess or onFailed of the LightLiveCheckResult below.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LiveVerifyManager.getInstance().liveDetectVerify(detectData, new IIDVerifyCommonCallback() {
                            @Override
                            public void onResult(int error, byte[] bytes) {
                                Logger2.t(TAG, "setUploadVideoRequesterV2 LiveDectVerify", error);
                                LiveDetectVerifyRsp livegDectVerifyRsp = null;
                                try {
                                    livegDectVerifyRsp = LiveDetectVerifyRsp.parseFrom(bytes);
                                } catch (Throwable e) {
                                    Logger2.t(TAG, "LiveDectVerify", e.getMessage());
                                }

                                if (livegDectVerifyRsp != null) {
                                    Logger2.t(TAG, "setUploadVideoRequesterV2 LiveDectVerify resp", error, livegDectVerifyRsp.status);
                                    // Only error 0 with status 1 counts as a pass. A rejected
                                    // reply also passes through recordFailure before failing. A
                                    // reply that cannot be parsed fails without touching
                                    // failCount.
                                    if (error == 0 && livegDectVerifyRsp.status == 1) {
                                        uploadVideoResponseV2.onSuccess(livegDectVerifyRsp.youtudata);
                                    } else {
                                        recordFailure(error);
                                        uploadVideoResponseV2.onFailed(error, "");
                                    }
                                } else {
                                    uploadVideoResponseV2.onFailed(error, "");
                                }
                            }
                        });
                    }
                });

            }
        });

        Logger2.t(TAG, "doAGCheck start 2");
        // Safety level 0 and the encode flag are written into the SDK's current settings before
        // start, so they apply to this run.
        YTAGReflectSettings settings = YTAGReflectLiveCheckInterface.getAGSettings();
        settings.safetylevel = 0;
        settings.isEncodeReflectData = isEncodeReflectData;
        YTAGReflectLiveCheckInterface.setAGSettings(settings);
        Logger2.t(TAG, "doAGCheck start 3");
        // Without an opened camera the requesters stay registered, but no check starts and this
        // method sends no result message.
        if (mOpenedCamera != null) {
            Logger2.t(TAG, "doAGCheck start do");
            YTAGReflectLiveCheckInterface.start(ResourceUtils.appContext, mOpenedCamera, mOpenedCameraId, mYTReflectLayout, new YTAGReflectLiveCheckInterface.LightLiveCheckResult() {
                // isRealMan chooses between the success path (RESULT_SUC, then exit) and the
                // failure path. Both messages carry a 10 ms delay.
                public void onSuccess(boolean isRealMan, final LightDiffResponse lightDiffResponse, String message) {
                    Logger2.t(TAG, "YTAGReflectLiveCheckInterface resp do", isRealMan);
                    if (isRealMan) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("real man(");
                        builder.append(reflectImgSize);
                        builder.append("-");
                        builder.append(reflectUploadSize);
                        builder.append(")");
                        Logger2.t(TAG, "YTAGReflectLiveCheckInterface resp suc", isRealMan, builder.toString());
                        sendMessageWithDelay(MSG_AG_RESULT_SHOW, 10);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        builder.append("no real man(");
                        builder.append(reflectImgSize);
                        builder.append("-");
                        builder.append(reflectUploadSize);
                        builder.append(")");
                        Logger2.t(TAG, "YTAGReflectLiveCheckInterface resp fail", isRealMan, builder.toString());
                        sendMessageWithDelay(MSG_POSE_RESULT_FAIL_AG_SHOW, 10);
                    }
                }

                // SDK errors take the same failure path as a not-real-person answer.
                public void onFailed(int i, String s, String s1) {
                    Logger2.t(TAG, "YTAGReflectLiveCheckInterface lightLiveCheckResult ", i, s, s1);
                    sendMessageWithDelay(MSG_POSE_RESULT_FAIL_AG_SHOW, 10);
                }
            });
        }
    }

    /**
     * App id placed in the check-type request, the reflection model init and the action JSON.
     */
    public static final String YOUTU_APPLICATION_ID_PRO = "YOUR_YOUTU_APP_ID";
    /**
     * Filled by the upload requester and read only to build log text.
     */
    int reflectImgSize = 0;
    int reflectUploadSize = 0;

    /**
     * Only the error codes accepted by isRetryErrorCode raise failCount. Any other error leaves
     * the next failure on the retry panel.
     */
    private void recordFailure(int error) {
        if (isRetryErrorCode(error)) {
            failCount++;
        }
    }

    /**
     * Turns the camera's video rotation into the rotation passed to VideoRecorder.init. 90 and 270
     * swap, 180 stays, and any other value, 0 included, gives 0. Example: a rotation of 90 yields
     * 270.
     */
    private int getYuv2Mp4RotateDegree(int rotateRgb2Yuv) {
        int rotateDegree = 0;
        if (rotateRgb2Yuv == 90) {
            rotateDegree = 270;
        } else if (rotateRgb2Yuv == 270) {
            rotateDegree = 90;
        } else if (rotateRgb2Yuv == 180) {
            rotateDegree = 180;
        }
        Logger2.d(TAG, "getYUV2MP4RotateDegree", rotateRgb2Yuv, rotateDegree);
        return rotateDegree;
    }

    /**
     * Action name written as action_str in buildActionJson. Types other than 1 and 2 give an empty
     * string.
     */
    private String getActionName(int type) {
        if (type == 1) {
            return "blink";
        } else if (type == 2) {
            return "mouth";
        } else {
            return "";
        }
    }

    /**
     * Prompt text for an action type. Types 0 and 3 have prompts even though getActionName has no
     * name for them; any other type gives an empty string.
     */
    private String getActionPrompt(int type) {
        if (type == 1) {
            return ResourceUtils.getString(R.string.wwwpld_liveness_blink);
        } else if (type == 2) {
            return ResourceUtils.getString(R.string.wwwpld_liveness_mouth);
        } else if (type == 0) {
            return ResourceUtils.getString(R.string.wwwpld_liveness_light);
        } else if (type == 3) {
            return ResourceUtils.getString(R.string.wwwpld_liveness_pose_blink);
        } else {
            return "";
        }
    }

    /**
     * Called for each tracked frame with the advice from getFacePreviewAdvise. It redraws the
     * current state with the matching tip, then counts good frames. A count built up during PASS
     * carries over, and the first good frame in AG_WAIT_CHECK with a count above 20 calls
     * startAgCheckWithConfig. Example: 21 good frames in a row start the check, while a frame with
     * advice 2 in between resets the count to 0.
     */
    private void sendAgCheckMsg(int status) {
        Logger2.t(TAG, "doSendAGCheckMsg", status, isAuthStart, detectAvailableCount, detectAvailableStartNum, currentStatus);
        if (status == 0) {
            switchUiStatus(currentStatus, getFaceAdviseTip(status, true));
            if (isAuthStart) {
                detectAvailableCount++;
                if (detectAvailableCount > detectAvailableStartNum) {
                    if (currentStatus == PANEL_STATUS_AG_WAIT_CHECK) {
                        startAgCheckWithConfig();
                    }
                }
            }
        } else { //位置建议
            switchUiStatus(currentStatus, getFaceAdviseTip(status, true));
            if (isAuthStart) {
                detectAvailableCount = 0;
            }
        }
    }

    //查询检测类型
    private void queryCheckType(final RGBConfigRequester.RGBConfigRequestCallBack callback) {
        Logger2.t(TAG, "doQueryCheckType start");
        YTAGReflectLiveCheckInterface.getLiveCheckType(ResourceUtils.appContext, new YTAGReflectLiveCheckInterface.GetLiveStyleResult() {
            @Override
            public void onSuccess(YTLiveStyleReq ytLiveStyleReq, LiveStyleResponse liveStyleResponse) {
                WeJson weJson = new WeJson();
                ytLiveStyleReq.app_id = YOUTU_APPLICATION_ID_PRO;
                Logger2.t(TAG, "doQueryCheckType onSuc", weJson.toJson(ytLiveStyleReq));
                final LiveSelectData data = new LiveSelectData();
                data.androidData = new AndroidSelectData();
                data.androidData.buildBrand = ytLiveStyleReq.select_data.android_data.build_brand;
                data.androidData.buildDevice = ytLiveStyleReq.select_data.android_data.build_device;
                data.androidData.buildDisplay = ytLiveStyleReq.select_data.android_data.build_display;
                data.androidData.buildHardware = ytLiveStyleReq.select_data.android_data.build_hardware;
                data.androidData.buildModel = ytLiveStyleReq.select_data.android_data.build_model;
                data.androidData.buildProduct = ytLiveStyleReq.select_data.android_data.build_product;
                // With AppConfig.useFakeLux set, the measured light level is replaced by 999.0.
                if (!AppConfig.useFakeLux) {
                    data.androidData.lux = ytLiveStyleReq.select_data.android_data.lux;
                } else {
                    data.androidData.lux = 999.0F;
                }
                LiveVerifyManager.getInstance().getLiveDetectType(data, new IIDVerifyCommonCallback() {
                    @Override
                    public void onResult(int intError, byte[] bytes) {
                        if (intError == 0) {
                            try {
                                GetLiveDetectTypeRsp liveDetectTypeRsp = GetLiveDetectTypeRsp.parseFrom(bytes);
                                if (liveDetectTypeRsp.type == 1) {
                                    Logger2.v(TAG, "doQueryCheckType live style: should call reflect interface. rgbConfig: ", liveDetectTypeRsp.data, liveDetectTypeRsp.colorData);
                                    livenessType = 1; //打光类型
                                    callback.onSuccess(liveDetectTypeRsp.data, RGBConfigRequestCallBackType.RGB_OnlyRgbConfig);
                                } else if (liveDetectTypeRsp.type == 2) {
                                    Logger2.v(TAG, "doQueryCheckType live style: should call posedetect interface. sequence: ", liveDetectTypeRsp.data, liveDetectTypeRsp.actionData);
                                    livenessType = 2; //posedetect类型
                                    callback.onSuccess(liveDetectTypeRsp.data, RGBConfigRequestCallBackType.RGB_OnlyRgbConfig);
                                } else {
                                    Logger2.t(TAG, "doQueryCheckType unregister type: " + liveDetectTypeRsp.type);
                                    callback.onFailed(-1);
                                }
                            } catch (Throwable e) {
                                Logger2.t(TAG, "GetLiveDetectType err", e.getMessage());
                                callback.onFailed(-1);
                            }
                        } else {
                            Logger2.t(TAG, "doQueryCheckType parse callback error");
                            callback.onFailed(-1);
                        }
                    }
                });

            }

            @Override
            public void onFailed(int i, String s, String s1) {
                Logger2.t(TAG, "doQueryCheckType onFail", i, s, s1);
                callback.onFailed(i);
            }
        });
    }

    /**
     * Per-frame handler for livenessType 2. In mode 1 it tracks faces and resets pose detection
     * when there is no face or more than one. It skips frames while detection is not running or a
     * recording is being uploaded, and rejects occluded faces. It then posts a placement tip and
     * feeds the frame to poseDetect only for a single well-placed face.
     */
    private void onPreviewFrameForPose(byte[] data, Camera camera) {
        Logger2.t(TAG, "previewPoseRecognizing", data != null ? data.length : null, recognitionMode);
        if (recognitionMode == 1) {
            FaceStatus[] faces = YTFaceTrack.getInstance().DoDetectionProcessYUV(data, previewWidth, previewHeight, mRotate, null);
            if (faces == null || faces.length > 1) {
                YTPoseDetectInterface.reset();
            }
            if (!YTPoseDetectInterface.isDetecting() || isPoseRecording) {//不需要动作
                return;
            }
            if (!sheltJudge(faces)) {
                return;
            }

            AtomicInteger suggestInfo = new AtomicInteger(-1);
            boolean canDetect = judgeFacePose(faces, suggestInfo);

            // Any advice replaces the pending tip message, including 0, which shows the action
            // prompt. The handler for that message also runs preparePoseDetect again.
            if (suggestInfo.get() != -1) {
                String tip = getFaceAdviseTip(suggestInfo.get(), false);
                mHandler.removeMessages(MSG_POSE_GET_BESTIMAGE_TO_SHOW);
                sendDelayedMessage(MSG_POSE_GET_BESTIMAGE_TO_SHOW, 10, tip);
            }

            if (canDetect) {
                // The frame is sent with the landmarks, landmark visibility and three angles of
                // the one tracked face. Results come back through mPoseDetectOnFrame.
                YTPoseDetectInterface.poseDetect(faces[0].xys, faces[0].pointsVis, currentActionType, data, camera, faces[0].pitch, faces[0].yaw, faces[0].roll, mPoseDetectOnFrame);
            }
        } else if (recognitionMode == 2) { //打光帧回调
            YTAGReflectLiveCheckInterface.onPreviewFrame(data, camera);
        }
    }

    /**
     * 判断人脸位置，符合条件后修改准备标志位
     */
    private boolean judgeFacePose(FaceStatus[] faceStatusList, AtomicInteger suggestInfo) {
        // Returns true only for advice 0, which also raises detectAvailableCount while a check is
        // running. Every other advice value, and a null face list, resets that count. More than
        // one face cancels the reflection check and returns without writing suggestInfo, so no tip
        // is posted.
        if (faceStatusList != null) {
            if (faceStatusList.length > 1) {  //多人脸的时候取消打光检测
                YTAGReflectLiveCheckInterface.cancel();
                return false;
            }
            FaceStatus face = faceStatusList[0];

            //人脸在屏幕上的区域
            Rect bdscreen = YTFaceUtils.getFaceScreen(face);

            int status = getFacePreviewAdvise(checkedRect, bdscreen, face);
            if (suggestInfo != null) {
                suggestInfo.set(status);
            }
            Logger2.t(TAG, "previewPoseRecognizing posejude", status);
            if (status == 0) {
                if (isAuthStart) {
                    detectAvailableCount++;
                }
                return true;
            } else if (status == 2) {
                if (isAuthStart) {
                    detectAvailableCount = 0;
                }
            } else if (status == 3) {
                if (isAuthStart) {
                    detectAvailableCount = 0;
                }
            } else if (status == 4) {
                if (isAuthStart) {
                    detectAvailableCount = 0;
                }
            } else if (status == 5) {
                if (isAuthStart) {
                    detectAvailableCount = 0;
                }
            } else if (status == 1) {
                if (isAuthStart) {
                    detectAvailableCount = 0;
                }
            }

        } else {
            if (isAuthStart) {
                detectAvailableCount = 0;
            }
        }

        return false;
    }

    /**
     * Maps placement advice to a tip. For advice 0, isForce picks the recognizing text used by the
     * reflection path; otherwise the current action prompt is shown. Advice 4 and 5 share one
     * text, and unknown values give an empty string.
     */
    private String getFaceAdviseTip(int status, boolean isForce) {
        String tip = "";
        switch (status) {
            case 0:
                if (isForce) {
                    tip = ResourceUtils.getString(R.string.wwwpld_liveness_real_person_recognizing);
                } else {
                    tip = getActionPrompt(currentActionType);
                }
                break;
            case 1:
                tip = ResourceUtils.getString(R.string.wwwpld_liveness_recognize_failed_for_face_detection_failed);
                break;
            case 2:
                tip = ResourceUtils.getString(R.string.wwwpld_liveness_detection_failed_for_face_too_small);
                break;
            case 3:
                tip = ResourceUtils.getString(R.string.wwwpld_liveness_detection_failed_for_face_too_big);
                break;
            case 4:
                tip = ResourceUtils.getString(R.string.wwwpld_liveness_recognize_failed_for_too_large_face_angle);
                break;
            case 5:
                tip = ResourceUtils.getString(R.string.wwwpld_liveness_recognize_failed_for_too_large_face_angle);
                break;
        }
        return tip;
    }

    /**
     * The only place that changes currentStatus. Each case checks the current state and returns
     * silently on a mismatch, so callers may repeat a request, or pass currentStatus with a new
     * tip to redraw it. The main flow is INIT, READY, then PASS, AG_WAIT_CHECK and AG_CHECKING for
     * reflection or AG_PROMPT for actions, then AG_DETECTING, then a result state.
     */
    private void switchUiStatus(int nextStatus, String value) {
        switch (nextStatus) {
            // INIT is accepted from any state and resets the result panel background.
            case PANEL_STATUS_INIT:
                currentStatus = nextStatus;
                VideoSurfaceUtils.show(animationContainer);
                VideoSurfaceUtils.hide(resultPanel);
                resultPanel.setBackground(ResourceUtils.getDrawable(R.drawable.normal_result_bg));

                break;

            case PANEL_STATUS_READY:
                // READY is reachable from INIT and from RESULT_FAILED; the second route is how the
                // retry button restarts the flow.
                if (currentStatus == PANEL_STATUS_INIT ||
                        currentStatus == PANEL_STATUS_RESULT_FAILED) {
                    currentStatus = nextStatus;
                    VideoSurfaceUtils.show(resultPanel);
                    VideoSurfaceUtils.hide(animationContainer);
                    attachAnimation(animationLayout);
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setTextColor(ResourceUtils.getColor(R.color.c2));
                    tipText.setText(ResourceUtils.getString(R.string.wwwpld_liveness_silence_look_into_camera));
                }
                break;
            // PASS is accepted only from READY or PASS. Once AG_WAIT_CHECK is reached, the
            // per-frame PASS calls from handleAgFrame no longer redraw anything.
            case PANEL_STATUS_PASS:
                if (currentStatus != PANEL_STATUS_READY &&
                        currentStatus != PANEL_STATUS_PASS) {
                    break;
                }
                currentStatus = nextStatus;

                VideoSurfaceUtils.show(resultPanel);
                if (StringUtils.isEmpty(value)) {
                    tipText.setTextColor(ResourceUtils.getColor(R.color.c2));
                    tipText.setText(ResourceUtils.getString(R.string.wwwpld_liveness_real_person_recognizing));
                } else {
                    tipText.setText(getAgTipInfo(value));
                }

                break;
            // AG_WAIT_CHECK follows PASS. A non-empty value is shown as the tip as it is, which is
            // how sendAgCheckMsg shows placement advice while waiting.
            case PANEL_STATUS_AG_WAIT_CHECK:
                if (currentStatus != PANEL_STATUS_PASS &&
                        currentStatus != PANEL_STATUS_AG_WAIT_CHECK) {
                    break;
                }
                currentStatus = nextStatus;

                VideoSurfaceUtils.show(resultPanel);
                if (StringUtils.isEmpty(value)) {
                    tipText.setTextColor(ResourceUtils.getColor(R.color.c2));
                    tipText.setText(ResourceUtils.getString(R.string.wwwpld_liveness_real_person_recognizing));
                } else {
                    tipText.setText(value);
                }
                break;
            // Entered only from AG_WAIT_CHECK, through startAgCheckWithConfig.
            case PANEL_STATUS_AG_CHECKING:
                if (currentStatus == PANEL_STATUS_AG_WAIT_CHECK) {
                    currentStatus = nextStatus;
                    playCompareAnimation();
                }
                break;
            // Action-prompt state, entered from READY and redrawn with each tip. An empty value
            // falls back to the prompt for currentActionType.
            case PANEL_STATUS_AG_PROMPT:
                if (currentStatus == PANEL_STATUS_READY ||
                        currentStatus == PANEL_STATUS_AG_PROMPT) {
                    currentStatus = nextStatus;
                    VideoSurfaceUtils.show(resultPanel);
                    if (StringUtils.isEmpty(value)) {
                        tipText.setText(getActionPrompt(currentActionType));
                    } else {
                        tipText.setText(value);
                    }
                }
                break;
            // RECOGNIZING is accepted from any state.
            case PANEL_STATUS_RECOGNIZING:
                currentStatus = nextStatus;
                tipText.setTextColor(ResourceUtils.getColor(R.color.c2));
                tipText.setText(ResourceUtils.getString(R.string.wwwpld_liveness_recognition_in_progress));
                playCompareAnimation();
                break;
            // AG_DETECTING, the wait for the verify result, is reached from AG_CHECKING for
            // reflection and from AG_PROMPT for actions.
            case PANEL_STATUS_AG_DETECTING:
                if (currentStatus == PANEL_STATUS_RECOGNIZING ||
                        currentStatus == PANEL_STATUS_AG_CHECKING ||
                        currentStatus == PANEL_STATUS_AG_PROMPT) {
                    currentStatus = nextStatus;
                    startLivenessAnimation();
                }
                break;
            case PANEL_STATUS_RESULT_SUC:
                // Success is accepted from READY as well as from AG_DETECTING. The title and icon
                // set here are the passed check's.
                if (currentStatus == PANEL_STATUS_AG_DETECTING || currentStatus == PANEL_STATUS_READY) {
                    currentStatus = nextStatus;
                    VideoSurfaceUtils.show(animationContainer);
                    VideoSurfaceUtils.hide(resultPanel);
                    statusTitle.setText(ResourceUtils.getString(R.string.wwwpld_liveness_detection_success));
                    statusIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.icon_fingerprint_success));
                }
                break;

            case PANEL_STATUS_RESULT_FAILED:

                // The retry panel is shown only while an upload is being checked; a failure
                // message in any other state changes nothing.
                if (currentStatus == PANEL_STATUS_AG_CHECKING || currentStatus == PANEL_STATUS_AG_DETECTING) {
                    currentStatus = nextStatus;
                    VideoSurfaceUtils.show(resultPanel);
                    VideoSurfaceUtils.hide(animationContainer);


                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                        animationContainer.removeView(mProgressBar);
                    }
                    if (compareAnimationView != null) {
                        compareAnimationView.playAnimation(4, 0);
                    }

                    String suggest = value;
                    if (StringUtils.isEmpty(value)) {
                        suggest = ResourceUtils.getString(R.string.wwwpld_liveness_detection_failed);
                    }
                    tipText.setText(suggest);
                    tipText.setTextColor(ResourceUtils.getColor(R.color.c3));
                    actionButton.setVisibility(View.VISIBLE);
                    // On retry, failCount rises so the next failure shows the double-failure
                    // panel. The flags are cleared so a new query answer can start a check.
                    // livenessType -1 stops frame handling until MSG_RESET sets it to 0 a second
                    // later.
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            failCount++;
                            isAuthStart = false;
                            isPoseRecording = false;
                            livenessType = -1;
                            //pose detect的录制销毁等留给onPreviewFrame去处理
                            switchUiStatus(PANEL_STATUS_READY, "");
                            sendMessageWithDelay(MSG_RESET, INTERFACE_DELAY_TIME);
                            actionButton.setVisibility(View.GONE);
                        }
                    });

                }
                break;
            case PANEL_STATUS_AG_RESULT_FAILED_DOUBLE_UNSAFE:


                // Shown once failCount is above 1. Instead of retrying, the button opens the ID
                // upload screen, whose result arrives in onActivityResult under
                // COMMIT_INFO_REQCODE.
                if (currentStatus == PANEL_STATUS_AG_DETECTING || currentStatus == PANEL_STATUS_AG_CHECKING) {
                    currentStatus = nextStatus;
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(ResourceUtils.getString(R.string.wwwpld_liveness_common_unsafe_commit));

                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(UserRealNameUploadIdActivity.makeIntent(getActivity(), LiveVerifyManager.getInstance().getRealNameInfo(), true), COMMIT_INFO_REQCODE);
                        }
                    });

                    VideoSurfaceUtils.show(resultPanel);
                    VideoSurfaceUtils.hide(animationContainer);

                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                        animationContainer.removeView(mProgressBar);
                    }
                    if (compareAnimationView != null) {
                        compareAnimationView.playAnimation(4, 0);
                    }

                    // The title depends on livenessType at this moment: the light-check failure
                    // text for 1, the action-check failure text otherwise.
                    String suggest = getCompareTitle();
                    tipText.setText(suggest);
                    tipText.setTextColor(ResourceUtils.getColor(R.color.c3));

                }
                break;
        }
    }


    /**
     * Like sendMessageWithDelay, but carries obj; a null obj leaves msg.obj unset. Pending
     * messages of the same code are removed first, so only the newest tip or request stays queued.
     */
    private void sendDelayedMessage(int msgType, int delayMs, Object obj) {
        mHandler.removeMessages(msgType);
        Message msg = new Message();
        msg.what = msgType;
        if (obj != null) {
            msg.obj = obj;
        }
        if (delayMs > 0) {
            mHandler.sendMessageDelayed(msg, delayMs);
        } else {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * A null layout skips both the attach and the start of animation 1.
     */
    private void attachAnimation(LinearLayout layout) {
        if (layout == null) {
            return;
        }
        //addView之前需要检测是否add过，需要remove，否则会Crash:The specified child already has a parent. You must call removeView() on the child's parent first.
        layout.removeView(compareAnimationView);
        layout.addView(compareAnimationView);

        compareAnimationView.playAnimation(1, ANIMATION_INTERVAL);

    }

    //打光帧回调
    private void handleAgFrame(byte[] data, Camera camera) {
        if (YTAGReflectLiveCheckInterface.getProcessState() == 2) {
            YTAGReflectLiveCheckInterface.onPreviewFrame(data, camera);
        } else if (YTAGReflectLiveCheckInterface.getProcessState() == 0) {
            YTFaceTrack tracker = YTFaceTrack.getInstance();
            if (tracker == null) {
                Logger2.t(TAG, "GlobalInit return failed, or GlobalRelease have been execute.");
                return;
            }
            FaceStatus[] faces;

            faces = tracker.DoDetectionProcessYUV(data, previewWidth, previewHeight, mRotate, null);
            if (faces != null && faces.length > 0) {
                int numFaces = faces.length;
                FaceStatus face = faces[0];

                //人脸在屏幕上的区域
                Rect bdscreen = YTFaceUtils.getFaceScreen(face);

                int result = getFacePreviewAdvise(checkedRect, bdscreen, face);
                switchUiStatus(PANEL_STATUS_PASS, getFaceAdviseTip(result, true));

                sendAgCheckMsg(result);
            } else {
                // With no face, the current state is redrawn with the face-not-found tip.
                switchUiStatus(currentStatus, getFaceAdviseTip(1, true));
            }

        }
    }

    /**
     * Builds the action payload: app id, action name, and the video and best image, both Base64.
     * An empty video or image, or a JSON error, gives an empty string, which the caller still
     * stores as the file id.
     */
    private String buildActionJson(String videoBase64, String bestimgBase64) {
        if (StringUtils.isEmpty(videoBase64) || StringUtils.isEmpty(bestimgBase64)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app_id", YOUTU_APPLICATION_ID_PRO);
            jsonObject.put("action_str", getActionName(currentActionType));
            jsonObject.put("action_video", videoBase64);
            jsonObject.put("best_image", bestimgBase64);

            return jsonObject.toString();

        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Selects the action at index ac and stores it in actionIndex and currentActionType. It
     * returns false for an empty list or an index past the end, leaving currentActionType
     * unchanged, though actionIndex is still set to ac. An entry that is not an integer makes
     * parseInt throw. Example: {"1","2"} with ac 1 sets type 2 and returns true; ac 2 returns
     * false.
     */
    private boolean changeToNextAction(String[] actionList, int ac) {
        if (actionList.length == 0) {
            return false;
        }
        actionIndex = ac;
        if (actionIndex >= actionList.length) {
            return false;
        }

        currentActionType = Integer.parseInt(actionList[actionIndex]);
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("action check rounds: ").append(actionIndex).append("start check pose: ").append(currentActionType);
        Logger2.v(TAG, logBuilder.toString(), getActionPrompt(currentActionType));
        return true;
    }

    /**
     * Back in the title bar finishes the activity directly; the right button does nothing.
     */
    private void initTitleBarClick() {
        setClickListener(new TitleBarClick() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    private String getCompareTitle() {
        String suggest;
        if (livenessType == 1) {
            suggest = ResourceUtils.getString(R.string.wwwpld_liveness_light_detection_failed);
        } else {
            suggest = ResourceUtils.getString(R.string.wwwpld_liveness_action_detection_failed);
        }

        return suggest;

    }

    /**
     * Runs its setup once per fragment, because mIsRecording is set right after the library setup
     * whether that worked or not. A pending MSG_INIT_FROM_THIRD is dropped and any old video file
     * is deleted before loading. A setup failure finishes the activity with RESULT_CANCELED;
     * success fires event_init_youtu_suc.
     */
    private void initSystemRecorder() {

        if (isRecording()) {
            return;
        }
        removeTimeoutMessage();
        deleteOldVideoFile();

        boolean isInitSuc = initLibraries();
        mIsRecording = true;
        if (!isInitSuc) {
            Logger2.t(TAG, "doInitSystemRecoder fail");
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
            return;
        }
        ResourceUtils.getEventCenter().sendEvent("event_init_youtu_suc", 0, 0, 0, null);
    }

    private void removeTimeoutMessage() {
        mHandler.removeMessages(MSG_INIT_FROM_THIRD);
    }

    private void deleteOldVideoFile() {
        String oldVideoPath = LiveVerifyManager.getVideoPath();
        if (FileUtil.isFileExist(oldVideoPath)) {
            FileUtil.deleteFile(oldVideoPath);
        }
    }

    /**
     * Plays animation 3 and overlays a 36 dp progress bar centered on the animation's circle. The
     * bar is created once and reused, and removing it first lets addView run on every call.
     * Example: a center of (540, 800) px with a bar of 108 px gives margins of 486 and 746. Any
     * error is logged and the tip text stays set.
     */
    private void startLivenessAnimation() {
        tipText.setText(ResourceUtils.getString(R.string.wwwpld_liveness_recognition_in_progress));
        try {
            if (compareAnimationView != null) {  //播放动画。

                compareAnimationView.playAnimation(3, ANIMATION_INTERVAL);

                if (mProgressBar == null) {
                    mProgressBar = new ProgressBar(getActivity());
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                animationContainer.removeView(mProgressBar);

                //根据动画的center坐标显示progressBar
                PointF center = compareAnimationView.getCircleCenter();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((ViewGroup.LayoutParams.WRAP_CONTENT),
                        (ViewGroup.LayoutParams.WRAP_CONTENT)
                );
                layoutParams.width = ResourceUtils.dpToPx(36.0F);
                layoutParams.height = ResourceUtils.dpToPx(36.0F);
                layoutParams.leftMargin = (int) (center.x - layoutParams.width / 2);
                layoutParams.topMargin = (int) (center.y - layoutParams.height / 2);
                animationContainer.addView(mProgressBar, layoutParams);

            }
        } catch (Throwable e) {
            Logger2.t(TAG, "doStartLivenessCompareAnimation err", e.getMessage());
        }
    }



    /**
     * Creates the comparison animation view once, placing it from fixed dp values and the screen
     * size minus 48 dp. Later calls keep the existing view.
     */
    private void initAnimationView() {
        int dpCenterY = 568;

        PointF centerPos = new PointF(ResourceUtils.dpToPx(360.0F) * 1.0F, ResourceUtils.dpToPx(dpCenterY) * 1.0F);  //图的中心点坐标

        PointF screentCenterPos = new PointF(ResourceUtils.getScreenWidth() * 1.0F, ResourceUtils.getScreenHeight() * 1.0F - ResourceUtils.dpToPx(48.0F) * 1.0F);  //屏幕尺寸
        PointF targetImageSize = new PointF(ResourceUtils.dpToPx(180.0F) * 1.0F, ResourceUtils.dpToPx(202.5F) * 1.0F);
        if (compareAnimationView == null) {
            compareAnimationView = new LivenessCompareingAnimationView(getActivity());
            compareAnimationView.setDrawParam(centerPos, targetImageSize, screentCenterPos, ResourceUtils.dpToPx(117.5F) * 1.0F);
            compareAnimationView.setFailedDrawable(ResourceUtils.getDrawable(R.drawable.icon_white_close));
        }
    }




    /**
     * Makes the preview 275 dp wide, takes its height from the preview aspect ratio (long side
     * over short side), caps that at the screen height minus 48 dp, and centers it horizontally.
     * Example: a 640x480 preview gives a ratio of 1.333 and a height of about 366.7 dp. Any error
     * is swallowed, so camera setup goes on.
     */
    private void adjustPreviewLayout() {
        try {
            if (previewView != null) {
                PointF targetImageSize = new PointF(ResourceUtils.dpToPx(180.0F) * 1.0F, ResourceUtils.dpToPx(202.5F) * 1.0F);

                int previewW = ResourceUtils.dpToPx(275.0F);
                float previewRate = Math.max(previewHeight, previewWidth) * 1.0f / Math.min(previewHeight, previewWidth);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewView.getLayoutParams();
                layoutParams.width = previewW;
                layoutParams.height = (int) (1.0f * previewW * previewRate);
                if (layoutParams.height > ResourceUtils.getScreenHeight() - ResourceUtils.dpToPx(48.0F)) {
                    layoutParams.height = ResourceUtils.getScreenHeight() - ResourceUtils.dpToPx(48.0F);
                }

                layoutParams.topMargin = 0;
                layoutParams.leftMargin = (ResourceUtils.getScreenWidth() - previewW) / 2;
                previewView.setLayoutParams(layoutParams);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Setting 0 makes the next preview frame start a check-type query.
     */
    private void resetLivenessType() {
        livenessType = 0;
    }

    /**
     * Creates the pose frame listener on first use, then posts MSG_POSE_START_POSEDETECT; with no
     * opened camera it does neither. It runs again on every tip message, but the listener is built
     * only once.
     */
    private void preparePoseDetect() {
        if (mOpenedCamera != null) {
            if (mPoseDetectOnFrame == null) {
                mPoseDetectOnFrame = new PoseDetectOnFrame() {
                    @Override
                    public void onSuccess(int i) {
                        Logger2.t(TAG, "preparePose onsuccess", i);
                        if (i == 1) {
                            Logger2.t(TAG, "preparePose", i);
                        }
                    }

                    @Override
                    public void onFailed(int i, String s, String s1) {
                        // A pose failure clears the recording flag and shows the failure panel.
                        isPoseRecording = false;
                        sendMessageWithDelay(MSG_POSE_RESULT_FAIL_SHOW, 10);
                    }

                    @Override
                    public void onCanReflect() {
                    }

                    @Override
                    public void onRecordingDone(final byte[][] byteVideoArray, final int videoWidth, final int videoHeight) {

                        Logger2.t(TAG, "mPoseDetectOnFrame onRecordingDone", byteVideoArray != null, videoWidth, videoHeight);

                        // Only the first finished recording is processed. The flag stays set until
                        // verify answers, pose detection fails or the user retries, and in that
                        // time onPreviewFrameForPose skips frames.
                        if (isPoseRecording) { //已经在做了
                            return;
                        }
                        isPoseRecording = true;

                        // Detection is reset and stopped before the upload, and the panel moves to
                        // AG_DETECTING while the worker encodes.
                        YTPoseDetectInterface.reset();
                        YTPoseDetectInterface.stop();
                        sendMessageWithDelay(MSG_POSE_DETECTING_SHOW, 0);
                        // Encoding runs on the VideoRecorder worker. The recorder is set up with
                        // the pose video path, the rotation and the preview size, and the listener
                        // is attached before recordAllPostDetectFrames, so its callbacks are in
                        // place when the frames are written.
                        VideoRecorder.instance.postToWorker(new Runnable() {
                            /**
                             * 当Pose算法录制完视频以后，对视频进行mp4合成并调后端接口得到结果
                             */
                            @Override
                            public void run() {
                                JSONObject extParams = new JSONObject();
                                final DetectData data = new DetectData();
                                data.actionData = new ActionData();

                                int videoRotateDegree;

                                videoRotateDegree = getYuv2Mp4RotateDegree(YTCameraSetting.getVideoRotate(ResourceUtils.appContext, mOpenedCameraId));

                                //初始化VideoRecorder
                                VideoRecorder.instance.init(LiveVerifyManager.getInstance().getPoseVideoPath(), 0.0F, videoRotateDegree, previewWidth, previewHeight);

                                VideoRecorder.instance.setListener(new VideoRecorder.RecordListener() {

                                    @Override
                                    public void onError() {
                                        Logger2.t(TAG, "onRecordingDone onError");
                                    }

                                    /**
                                     * 录制的视频上传完成后回调，这里会返回视频的路径
                                     *
                                     * 返回视频后，首先要获取最佳帧，然后调用接口后端接口
                                     */
                                    @Override
                                    public void onUploadFinish(final String fileName, final String errorMsg, final String debugMsg) {
                                        // An empty file name goes straight to the failure panel.
                                        if (StringUtils.isEmpty(fileName)) {
                                            Logger2.t(TAG, "setUploadVideoRequesterV2 err fileName empty");
                                            sendMessageWithDelay(MSG_POSE_RESULT_FAIL_SHOW, 10);
                                            return;
                                        }

                                        // The file is read on a background thread; an empty or
                                        // unreadable file fails the same way.
                                        ThreadUtil.runInBackground(new Runnable() {
                                            @Override
                                            public void run() {
                                                final byte[] videoData = FileUtil.readFile(fileName);

                                                if (videoData != null && videoData.length > 0) { //视频录制成功
                                                    //拷贝一份文件
                                                    if (AppConfig.savePoseTestVideo) {
                                                        String videoSaveFolder = LiveVerifyManager.getYoutuPoseVideoTestPath();
                                                        FileUtil.copyFile(fileName, videoSaveFolder);
                                                    }
                                                    // The best frame comes back as YUV. yuvToBitmap
                                                    // converts it and saves a JPEG at savePath, and
                                                    // those bytes are read back for Base64.
                                                    YTPoseDetectInterface.getBestImage(new PoseDetectGetBestImage() {
                                                        @Override
                                                        public void onGetBestImage(byte[] bytes, int videoWidth, int videoHeight) {
                                                            String savePath = LiveVerifyManager.getYoutuTempImagePath();
                                                            Bitmap bestImage = yuvToBitmap(bytes, videoWidth, videoHeight, savePath);
                                                            if (bestImage == null) {
                                                                Logger2.t(TAG, "onRecordingDone nobestImg");
                                                                sendMessageWithDelay(MSG_POSE_RESULT_FAIL_SHOW, 10);
                                                            } else {
                                                                //base64 编码，NO_WRAP 防止换行
                                                                final String base64Str = Base64.encodeToString(videoData, Base64.NO_WRAP);
                                                                final String bestImgBase64 = Base64.encodeToString(FileUtil.readFile(savePath), Base64.NO_WRAP);

                                                                data.actionData.actionVideoFileid = buildActionJson(base64Str, bestImgBase64);
                                                                Logger2.t(TAG, "setUploadVideoRequesterV2 ", data.actionData.actionVideoFileid.length(), getActionName(currentActionType), videoData.length, StringUtils.isEmpty(base64Str) ? "videonull" : base64Str.length(), StringUtils.isEmpty(bestImgBase64) ? "bestimgnull" : bestImgBase64.length());

                                                                // Verify is called on the main looper, as in the
                                                                // reflection path.
                                                                mHandler.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        LiveVerifyManager.getInstance().liveDetectVerify(data, new IIDVerifyCommonCallback() {
                                                                            @Override
                                                                            public void onResult(final int error, byte[] bytes) {
                                                                                Logger2.t(TAG, "setUploadVideoRequesterV2 LiveDectVerify", error);

                                                                                isPoseRecording = false;
                                                                                if (error == 0) {
                                                                                    try {
                                                                                        LiveDetectVerifyRsp livegDectVerifyRsp = LiveDetectVerifyRsp.parseFrom(bytes);
                                                                                        Logger2.t(TAG, "LiveDectVerify", livegDectVerifyRsp.fileid, livegDectVerifyRsp.seqNo, livegDectVerifyRsp.youtudata, livegDectVerifyRsp.status);

                                                                                        // Status 1 shows success and any other status shows
                                                                                        // the failure panel. A non-zero error first passes
                                                                                        // through recordFailure, and a reply that cannot be
                                                                                        // parsed is only logged.
                                                                                        if (livegDectVerifyRsp.status == 1) {
                                                                                            sendMessageWithDelay(MSG_POSE_RESULT_SHOW, 0);
                                                                                        } else {
                                                                                            sendMessageWithDelay(MSG_POSE_RESULT_FAIL_SHOW, 10);
                                                                                        }
                                                                                    } catch (Throwable e) {
                                                                                        Logger2.t(TAG, "LiveDectVerify", e.getMessage());
                                                                                    }
                                                                                } else {
                                                                                    recordFailure(error);
                                                                                    sendMessageWithDelay(MSG_POSE_RESULT_FAIL_SHOW, 10);
                                                                                }

                                                                            }
                                                                        });

                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }, true);
                                                } else {
                                                    Logger2.t(TAG, "setUploadVideoRequesterV2 err fileName empty", fileName);
                                                    sendMessageWithDelay(MSG_POSE_RESULT_FAIL_SHOW, 10);
                                                }
                                            }
                                        });

                                    }
                                });

                                VideoRecorder.instance.recordAllPostDetectFrames(byteVideoArray, videoWidth, videoHeight);
                            }
                        });

                    }

                };

                YTCameraSetting.setCameraFacing(1);
            }
            sendMessageWithDelay(MSG_POSE_START_POSEDETECT, 0);
        }
    }

    /**
     * Moves to AG_CHECKING before starting, so the upload requester's later switch to AG_DETECTING
     * is accepted.
     */
    private void startAgCheckWithConfig() {
        switchUiStatus(PANEL_STATUS_AG_CHECKING, "");
        startAgCheck(rgbConfig);
    }

    /**
     * Empty-message form. Pending messages with the same code are removed first, so repeated calls
     * keep one pending message with the newest delay; a delay of 0 or less sends at once.
     */
    private void sendMessageWithDelay(int msgType, int delayMs) {
        mHandler.removeMessages(msgType);
        if (delayMs > 0) {
            mHandler.sendEmptyMessageDelayed(msgType, delayMs);
        } else {
            mHandler.sendEmptyMessage(msgType);
        }
    }

    /**
     * The camera is released on every pause; errors are logged so the lifecycle call still
     * completes.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            closeCamera();
        } catch (Throwable e) {
            Logger2.t(TAG, "onPause", e.getMessage());
        }
    }

    /**
     * 活体检测入口
     */
    private void queryAndStartCheck() {
        // Called from the preview callback on every frame while livenessType is 0. The first
        // answer that succeeds sets isAuthStart and starts the chosen check; later answers return
        // at the guard. For type 2, recognition mode 1 is set, the action list is parsed and the
        // first prompt is posted.
        queryCheckType(new RGBConfigRequester.RGBConfigRequestCallBack() {
            @Override
            public void onSuccess(String aRgbConfig, int type) {
                Logger2.t(TAG, "doQueryCheckType end success", aRgbConfig);
                if (isAuthStart) {
                    return;
                }
                switch (livenessType) {
                    case 1: {//打光
                        SS.report(79503251, "realname_huoti_light", 1);
                        // isAuthStart goes true before the model loads, so an answer arriving
                        // meanwhile returns at the guard.
                        isAuthStart = true;
                        rgbConfig = aRgbConfig;
                        // A failed model load finishes the activity; initDetectModel has already
                        // called finish in that case as well.
                        int ret = initDetectModel();
                        if (ret != 0) {
                            Logger2.t(TAG, "YTAGReflectLiveCheckInterface initModel fail", ret);
                            getActivity().finish();
                        } else {
                            Logger2.t(TAG, "YTAGReflectLiveCheckInterface initModel suc");
                            // The first message moves READY to PASS at once, and the second moves
                            // PASS to AG_WAIT_CHECK a second later.
                            sendDelayedMessage(MSG_AG_COLORCHARNGED_SHOW, 0, "");
                            sendMessageWithDelay(MSG_AG_DETECTING_SHOW, INTERFACE_DELAY_TIME);
                        }
                    }
                    break;

                    case 2: {//posedetect
                        SS.report(79503251, "realname_huoti_action", 1);
                        isAuthStart = true;
                        setStatus(1);
                        actionSequence = aRgbConfig;
                        initDetectModel();
                        // The sequence is split on commas when a comma appears after the first
                        // character, otherwise on spaces. Example: "1,2" and "1 2" both give
                        // {"1","2"}, while ",1" has its comma at index 0 and stays one token.
                        boolean comma = actionSequence.indexOf(",") > 0;
                        String[] actions = actionSequence.split(comma ? "," : " ");
                        actionList = actions;
                        changeToNextAction(actionList, 0);

                        // Shows the first prompt through AG_PROMPT; the handler for this message
                        // also calls preparePoseDetect, which starts pose detection.
                        sendDelayedMessage(MSG_POSE_GET_BESTIMAGE_TO_SHOW, 10, getActionPrompt(currentActionType));

                    }
                    break;
                }
            }

            @Override
            public void onFailed(int i) {
                Logger2.t(TAG, "doQueryCheckType end failed", i);

                // A failure is shown only if livenessType already names a check. When the query
                // itself failed it is still 0, nothing is shown and the next frame queries again.
                switch (livenessType) {
                    case 1: {//打光
                        sendDelayedMessage(MSG_POSE_RESULT_FAIL_AG_SHOW, 0, "");
                    }
                    break;
                    case 2: {//posedetect
                        sendDelayedMessage(MSG_POSE_RESULT_FAIL_SHOW, 0, "");
                    }
                    break;

                }
            }
        });
    }

    /**
     * Loads the native libraries, turns SDK logging off, checks the license file, then copies and
     * loads the models and starts the light sensor reader. A failing step or any exception returns
     * false.
     */
    private boolean initLibraries() {
        try {
            YTUtils.loadLibrary("YTCommon");
            YTUtils.loadLibrary("YTNextCV");
            YTUtils.loadLibrary("YTFaceTrackPro");
            YTUtils.loadLibrary("YTAGReflectLiveCheck");
            YTUtils.loadLibrary("YTPoseDetect");

            YTCommonExInterface.setIsEnabledLog(false);
            YTCommonExInterface.setIsEnabledNativeLog(false);

            int nAuthRet;

            nAuthRet = LicenseChecker.check(ResourceUtils.appContext, "youtu20200102.lic", 0);

            if (nAuthRet == 0) {
                Logger2.t(TAG, "initAgAndPoseAuth end success");
                if (!initYoutuModels()) return false;

                // Sensor values are only logged here.
                SensorShower.getInstance().start(ResourceUtils.appContext, new SensorShower.OnGetValue() {
                    @Override
                    public void onGetValue(float nowValue) {
                        Logger2.t(TAG, "SensorShower start", nowValue);
                    }
                });
                return true;
            } else {
                Logger2.t(TAG, "initAgAndPoseAuth  failed");
                return false;
            }
        } catch (Throwable e) {
            Logger2.t(TAG, "initAgAndPoseAuth error", e.getMessage());
            return false;
        }
    }

    /**
     * Copies the detector, alignment and pose model assets into the app files directory and
     * initializes the face tracker from there; the path given to GlobalInit ends in a slash. On
     * success it also raises the window brightness to 255 on the main looper and creates the
     * DemoSurfaceHolder that onStart attaches.
     */
    private boolean initYoutuModels() {
        String authPackageName = getActivity().getFilesDir().getAbsolutePath();

        String[] modelfiles = new String[]{
                "net1_18.rpnmodel",
                "net1_18_bin.rpnproto",

                "net2_36.rpnmodel",
                "net2_36_bin.rpnproto"};
        for (String model : modelfiles) {
            String filestr = authPackageName + "/" + model;
            YTFileUtils.copyAsset(getActivity().getAssets(), "ytModels/detector/" + model, filestr);
        }

        String[] modelfiles2 = new String[]{
                "align.rpdm",
                "align.stb",
                "align_bin.rpdc",

                "eye.rpdm",
                "eye_bin.rpdc"};
        for (String model : modelfiles2) {
            String filestr = authPackageName + "/" + model;
            YTFileUtils.copyAsset(getActivity().getAssets(), "ytModels/ufa/" + model, filestr);
        }

        String[] modelfiles3 = new String[]{
                "rotBasis.bin"};
        for (String model : modelfiles3) {
            String filestr = authPackageName + "/" + model;
            FileUtils.copyAsset(getActivity().getAssets(), "ytModels/poseest/" + model, filestr);
        }

        int nRet = YTFaceTrack.GlobalInit(authPackageName + "/");
        if (nRet != 0) {
            Logger2.t(TAG, "initYoutuInstance end GlobalInit result", nRet);
            return false;
        }

        //屏幕亮度调到最大
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                YTCommonExInterface.setAppBrightness(getActivity(), 255);
            }
        });

        mDemoSurfaceHolder = new DemoSurfaceHolder(this);

        Logger2.t(TAG, "initYoutuInstance end success");
        return true;
    }

    /**
     * Loads the model for the current livenessType. 1 loads the reflection model with the app id;
     * any other value loads the video library and the pose model and sets pose safety level 1. A
     * non-zero result finishes the activity and returns -1, otherwise 0 is returned.
     */
    private int initDetectModel() {
        int nRet;
        if (livenessType == 1) { //打光检测
            nRet = YTAGReflectLiveCheckInterface.initModel(YOUTU_APPLICATION_ID_PRO);
        } else { //pose detect
            IMsg.get().initWXVideoSoLib();
            nRet = YTPoseDetectInterface.initModel();
            YTPoseDetectInterface.setSafetyLevel(1);
        }


        Logger2.t(TAG, "initYoutuInstance end result", nRet);
        if (nRet != 0) {
            getActivity().finish();
            return -1;
        }
        return nRet;
    }

    private void playCompareAnimation() {
        if (compareAnimationView != null) {
            compareAnimationView.playAnimation(2, ANIMATION_INTERVAL);
        }
    }

    private void initTopBar() {
        ((SuperActivity) getActivity()).adjustSystemStatusBar(false, BK_RESULT_PANEL_EXCEPTION);
        ResourceUtils.setWindowBarColor(getActivity().getWindow(), Color.BLACK);
    }


    private void getFocus() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
    }


    @Override
    public void onResume() {
        super.onResume();
        getFocus();
    }

    private boolean isRecording() {
        return mIsRecording;
    }

    /**
     * Binds the preview surface only once initYoutuModels has created the holder, and keeps the
     * screen on while the surface is shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mDemoSurfaceHolder != null) {
            SurfaceHolder surfaceHolder = previewView.getHolder();
            surfaceHolder.setKeepScreenOn(true);
            mDemoSurfaceHolder.setSurfaceHolder(surfaceHolder);
        }
    }

    /**
     * Reports state change 1048576 with 0 to LiveVerifyManager, then finishes the activity; errors
     * are logged.
     */
    private void finishRecognition(Message message) {
        try {
            LiveVerifyManager
                    .getInstance()
                    .changeState(1048576, 0);

            getActivity().finish();
        } catch (Throwable e) {
            Logger2.t(TAG, "doAgAndPoseRecognizeFinish", e.getMessage());
        }
    }

    public static final int COMMIT_INFO_REQCODE = 100;

    /**
     * Only the ID upload screen's result is handled. RESULT_OK goes through finishRecognition,
     * which also updates LiveVerifyManager; any other result just finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.t(TAG, "onActivityResult", requestCode, resultCode);
        if (requestCode == COMMIT_INFO_REQCODE) {
            if (resultCode == Activity.RESULT_OK) {
                finishRecognition(null);
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * Stores the preview size, derives the mask ratios and tunes the face tracker. Align
     * refinement is off, bigger-face mode on, the minimum face is a fifth of the short preview
     * side but at least 40, and pose estimation is on with detect_interval -1. Example: 640x480
     * gives a y ratio of 0.75, an x ratio of about 1.333 and a minimum face of 96.
     */
    private void onCameraSetFinished(Camera mOpenedCamera) {
        Parameters parameters = mOpenedCamera.getParameters();
        previewHeight = parameters.getPreviewSize().height;
        previewWidth = parameters.getPreviewSize().width;
        mask_height = previewHeight;
        mask_width = previewWidth;
        mask_height_ratio = (float) mask_height / previewWidth;
        mask_width_ratio = (float) mask_width / previewHeight;

        YTFaceAlignParam align = YTFaceTrack.getInstance().GetFaceAlignParam();
        align.net_fix_config = YTFaceAlignParam.NETFIXCONFIG.FIX_NONE;
        align.refine_config = YTFaceAlignParam.REFINE.REFINE_CONFIG_OFF;
        YTFaceTrack.getInstance().SetFaceAlignParam(align);

        YTFaceDetectParam detect = YTFaceTrack.getInstance().GetFaceDetectParam();
        detect.bigger_face_mode = true;
        detect.min_face_size = Math.max(Math.min(previewWidth, previewHeight) / 5, 40);

        YTFaceTrack.getInstance().SetFaceDetectParam(detect);

        YTFaceTrackParam track = YTFaceTrack.getInstance().GetFaceTrackParam();
        track.need_pose_estimate = true;
        track.detect_interval = -1;
        YTFaceTrack.getInstance().SetFaceTrackParam(track);
    }

    /**
     * recognitionMode is read by onPreviewFrameForPose.
     */
    private void setStatus(int status) {
        recognitionMode = status;
        StringBuilder builder = new StringBuilder();
        builder.append("set status: ").append(recognitionMode);
        Logger2.v(TAG, builder.toString());
    }

    /**
     * Occlusion check for the action path. It returns true only for a single face whose
     * shelterJudge result is outside 1 to 7. A null list posts the face-not-found tip and several
     * faces reset pose detection; both return false.
     */
    private boolean sheltJudge(FaceStatus[] faceStatusList) {
        if (faceStatusList == null) {
            String tip = getFaceAdviseTip(1, false);
            mHandler.removeMessages(MSG_POSE_GET_BESTIMAGE_TO_SHOW);
            sendDelayedMessage(MSG_POSE_GET_BESTIMAGE_TO_SHOW, 10, tip);
        } else {
            if (faceStatusList.length > 1) {  //多人脸的时候调用reset
                YTPoseDetectInterface.reset();
                return false;
            }
            int shelterResult = YTFaceUtils.shelterJudge(faceStatusList[0].pointsVis);
            Logger2.t(TAG, "previewPoseRecognizing sheltJudge ", shelterResult);
            if (shelterResult != 1 &&
                    shelterResult != 2 &&
                    shelterResult != 3 &&
                    shelterResult != 4 &&
                    shelterResult != 5 &&
                    shelterResult != 6 &&
                    shelterResult != 7) {
                return true;
            }

        }
        return false;
    }

    /**
     * Only these two verify error codes count toward failCount in recordFailure.
     */
    public boolean isRetryErrorCode(int error) {
        return error == 191328006 || error == 191328019;
    }

    /**
     * Looks views up in mRootView, so setView must run first, as it does in setFragmentView.
     */
    public void bindView() {
        this.mStartButton = this.mRootView.findViewById(R.id.id_camera_start);
        this.resultPanel = mRootView.findViewById(R.id.eh_);
        this.statusIcon = mRootView.findViewById(R.id.eh5);
        this.statusTitle = mRootView.findViewById(R.id.eh6);
        this.tipText = mRootView.findViewById(R.id.etj);
        this.actionButton = mRootView.findViewById(R.id.etk);
        this.bannerImage = mRootView.findViewById(R.id.etg);
        this.animationContainer = mRootView.findViewById(R.id.eth);
        this.animationLayout = mRootView.findViewById(R.id.c_d);
        this.previewView = mRootView.findViewById(R.id.dgh);
        this.mYTReflectLayout = mRootView.findViewById(R.id.gqd);

    }

    /**
     * 把一帧YUV图像转化为Bitmap图像
     *
     * @param width  转换的图像的宽度
     * @param height 转换的图像的高度
     */
    public Bitmap yuvToBitmap(byte[] data, int width, int height, String savePath) {
        // Expects width*height luma bytes followed by interleaved chroma pairs, one pair per 2x2
        // block, reading the first byte as U and the second as V. Pixels are converted with BT.601
        // studio-range factors, clamped to 0..255, and packed with b in bits 16-23, g in bits 8-15
        // and r in bits 0-7 under full alpha. The bitmap is also saved as a JPEG at quality 60;
        // any exception returns null.
        final int frameSize = width * height;

        try {
            final int[] rgba = new int[frameSize];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int yy = data[y * width + x] & 0xff;
                    // Example: with width 640 and height 480, pixel (3, 5) reads luma at 5*640+3 =
                    // 3203 and its chroma pair at 307200 + 2*640 + 2 = 308482. x & ~1 keeps the
                    // pair on an even byte.
                    int uy = frameSize + (y >> 1) * width + (x & ~1);

                    int u = data[uy + 0] & 0xff;
                    int v = data[uy + 1] & 0xff;

                    // YCbCr to RGB conversion
                    yy = yy < 16 ? 16 : yy;
                    int r = Math.round(1.164f * (yy - 16) + 1.596f * (v - 128));
                    int g = Math.round(1.164f * (yy - 16) - 0.813f * (v - 128) - 0.391f * (u - 128));
                    int b = Math.round(1.164f * (yy - 16) + 2.018f * (u - 128));
                    r = r < 0 ? 0 : (r > 255 ? 255 : r);
                    g = g < 0 ? 0 : (g > 255 ? 255 : g);
                    b = b < 0 ? 0 : (b > 255 ? 255 : b);
                    rgba[y * width + x] = 0xff000000 + (b << 16) + (g << 8) + r;
                }
            }
            Bitmap mImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mImage.setPixels(rgba, 0, width, 0, 0, width, height);

            BitmapUtil.saveBitmapToImage(mImage, 60, Bitmap.CompressFormat.JPEG,
                    savePath, true);

            return mImage;
        } catch (Throwable e) {
            Logger2.t(TAG, "rawByteArray2RGBABitmap2", e.getMessage());
        }

        return null;
    }



    /**
     * Stops the preview and removes the frame callback before release, so no frame handler runs
     * against a released camera. The two steps sit in separate try blocks so a failing stop still
     * releases. The finally clears mOpenedCamera so later null checks skip camera work.
     */
    public void closeCamera() {
        Logger2.t(TAG, "closeCamera start");

        if (mOpenedCamera != null) {


            try {
                // stop preview and clean callbacks
                mOpenedCamera.stopPreview();
                mOpenedCamera.setPreviewCallback(null);
                Logger2.t(TAG, "stop preview, not previewing");
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.v(TAG, "Error setting camera preview: " + e.toString());
            }

            try {
                mOpenedCamera.release();
                mOpenedCamera = null;
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.t(TAG, "Error setting camera preview: " + e.toString());
            } finally {
                mOpenedCamera = null;
            }

        }

    }

    /**
     * Scales the face's screen rectangle by the mask ratios, then checks in order. An area share
     * of cameraRect below 0.10 gives 2, above 0.23 gives 3, and not inside cameraRect gives 4.
     * Pitch, yaw or roll over 15 degrees gives 5; otherwise the result is 0, and a null face gives
     * 1. Example: a scaled 300x300 face over checkedRect has 90000/560000 ≈ 0.16, so it passes on
     * size.
     */
    public int getFacePreviewAdvise(Rect cameraRect,
                                    Rect userRect, FaceStatus faceStatus) {

        int Advise;
        if (faceStatus == null) {
            Advise = 1;
        } else {
            Rect mapUserRect = new Rect(0, 0, 0, 0);

            mapUserRect.left = (int) (userRect.left * mask_width_ratio);
            mapUserRect.right = (int) (userRect.right * mask_width_ratio);
            mapUserRect.top = (int) (userRect.top * mask_height_ratio);
            mapUserRect.bottom = (int) (userRect.bottom * mask_height_ratio);

            // 判断人脸位置
            boolean containsResult = cameraRect.contains(mapUserRect);

            float rate = (float) ((mapUserRect.right - mapUserRect.left) * (mapUserRect.bottom - mapUserRect.top))
                    / ((cameraRect.right - cameraRect.left) * (cameraRect.bottom - cameraRect.top));


            if (rate < 0.10) { //太小
                Advise = 2;
            } else if (rate > 0.23) { //太大
                Advise = 3;
            } else if (!containsResult) {
                Advise = 4;
            } else if (Math.abs(faceStatus.pitch) > 15.0F) {
                Advise = 5;
            } else if (Math.abs(faceStatus.yaw) > 15.0F) {
                Advise = 5;
            } else if (Math.abs(faceStatus.roll) > 15.0F) {
                Advise = 5;
            } else {
                Advise = 0;
            }
            Logger2.t(TAG, "getFacePreviewAdvise", Advise, rate, cameraRect, mapUserRect);
        }

        return Advise;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean bHandle = true;
        switch (msg.what) {

            case MSG_ENTER_ACTION: {
                switchUiStatus(PANEL_STATUS_READY, "");
                sendMessageWithDelay(MSG_RESET, INTERFACE_DELAY_TIME);
            }
            break;

            // Accepted and consumed with no action.
            case MSG_INIT_FROM_THIRD:
            case MSG_AG_SELFIEIMG_SHOW:
                break;

            case MSG_AG_COLORCHARNGED_SHOW: {
                switchUiStatus(PANEL_STATUS_PASS, "");
            }
            break;

            case MSG_AG_DETECTING_SHOW: {
                switchUiStatus(PANEL_STATUS_AG_WAIT_CHECK, "");
            }
            break;

            case MSG_POSE_DETECTING_SHOW: {
                switchUiStatus(PANEL_STATUS_AG_DETECTING, "");
            }
            break;
            case MSG_POSE_START_POSEDETECT: {
                startPoseCheck(actionSequence);
            }
            break;

            case MSG_AG_SHOW_CHECK_PANEL: {
                switchUiStatus(PANEL_STATUS_AG_DETECTING, "");
            }
            break;
            case MSG_AG_RESULT_SHOW: {
                switchUiStatus(PANEL_STATUS_RESULT_SUC, "");
                sendMessageWithDelay(MSG_EXIT, INTERFACE_DELAY_TIME);
            }
            break;

            case MSG_POSE_RESULT_SHOW: {
                switchUiStatus(PANEL_STATUS_RESULT_SUC, "");
                sendMessageWithDelay(MSG_EXIT, INTERFACE_DELAY_TIME);
            }
            break;

            case MSG_POSE_RESULT_FAIL_SHOW: {
                if (failCount == 1) {
                    switchUiStatus(PANEL_STATUS_RESULT_FAILED, "");
                } else {
                    switchUiStatus(PANEL_STATUS_AG_RESULT_FAILED_DOUBLE_UNSAFE, "");
                }
            }
            break;

            case MSG_POSE_RESULT_FAIL_AG_SHOW: {
                if (failCount == 1) {
                    switchUiStatus(PANEL_STATUS_RESULT_FAILED, "");
                } else {
                    switchUiStatus(PANEL_STATUS_AG_RESULT_FAILED_DOUBLE_UNSAFE, "");
                }
            }
            break;

            // Tip messages carry their text in obj; anything else gives an empty tip, which
            // AG_PROMPT replaces with the current action prompt.
            case MSG_POSE_GET_BESTIMAGE_TO_SHOW: {
                String tipString = "";
                if (msg.obj != null && msg.obj instanceof String) {
                    tipString = (String) msg.obj;
                }
                switchUiStatus(PANEL_STATUS_AG_PROMPT, tipString);
                preparePoseDetect();
            }
            break;

            case MSG_EXIT: {
                finishRecognition(null);
            }
            break;
            case MSG_RESET: {
                resetLivenessType();
            }
            break;
            default:
                bHandle = false;
                break;
        }
        return bHandle;
    }

    @Override
    public void initView() {
        VideoSurfaceUtils.hide(mRootView.findViewById(R.id.etg));
        initTopBar();
        initAnimationView();
        switchUiStatus(PANEL_STATUS_INIT, "");
        sendMessageWithDelay(MSG_ENTER_ACTION, INTERFACE_DELAY_TIME);
        initTitleBarClick();
        SS.report(79503251, "realname_huoti", 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (YTAGReflectLiveCheckInterface.getProcessState() == 2) {
            YTAGReflectLiveCheckInterface.cancel();
        }

        if (YTPoseDetectInterface.isDetecting()) {
            YTPoseDetectInterface.stop();
        }
        YTPoseDetectInterface.releaseModel();

        YTFaceTrack.GlobalRelease();
    }

    @Override
    public void setFragmentView() {
        mRootView = this.setView(R.layout.yt_reflect_face_fragment);
        mHandler = new Handler(Looper.getMainLooper(), this);
        bindView();
        initView();
        initSystemRecorder();
    }

    /**
     * With one camera it opens id 0 and keeps mRotate at 0; with several it opens the first
     * front-facing one and takes its rotation from YTCameraSetting. No camera or no front camera
     * finishes the activity, as does a failed camera setup. The tracker is then tuned in
     * onCameraSetFinished, and exceptions are only logged.
     */
    public void openCamera() {
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            if (numberOfCameras < 1) {
                Logger2.e(TAG, "no camera device found");
            } else if (1 == numberOfCameras) {
                Logger2.v(TAG, "只有一个可旋转摄像头" + "There is only one revolving camera.");
                mOpenedCamera = Camera.open(0);
                mOpenedCameraId = 0;
            } else {
                CameraInfo cameraInfo = new CameraInfo();
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        mOpenedCamera = Camera.open(i);
                        mOpenedCameraId = i;
                        mRotate = YTCameraSetting.getRotate(getActivity().getApplicationContext(), mOpenedCameraId, 1);
                        break;
                    }
                }
            }

            if (mOpenedCamera == null) {
                Logger2.t(TAG, "opencamera fail");
                getActivity().finish();
            } else {
                int nRet = YTCameraSetting.initCamera(getActivity().getApplicationContext(), mOpenedCamera, mOpenedCameraId);
                Parameters parameters = mOpenedCamera.getParameters();
                previewHeight = parameters.getPreviewSize().height;
                previewWidth = parameters.getPreviewSize().width;
                adjustPreviewLayout();

                if (nRet != 0) { //设置失败
                    Logger2.t(TAG, "openCamera err", nRet);
                    getActivity().finish();
                } else {
                    YTCameraSetting.setCameraFacing(1);
                }
                onCameraSetFinished(mOpenedCamera);
            }
        } catch (Exception e) {
            Logger2.t(TAG, "openCamera err", e.getMessage());
        }
    }

    @Override
    public void startPreview(SurfaceHolder surfaceHolder) {
        try {
            if (mOpenedCamera == null) {
                return;
            }
            Logger2.t(TAG, "startPreview previewing");

            mOpenedCamera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    if (livenessType == 0) {
                        queryAndStartCheck();
                    } else if (livenessType == 1) {
                        handleAgFrame(data, camera);
                    } else if (livenessType == 2) {
                        onPreviewFrameForPose(data, camera);
                    }
                }
            });
            mOpenedCamera.setPreviewDisplay(surfaceHolder);
            mOpenedCamera.startPreview();
        } catch (Throwable e) {

            Logger2.t(TAG, "startPreview", e.getMessage());
        }
    }
}
