/*
 * Builds the per-session set of view models and controllers for the call screen, then fans voip
 * events out to them. The constructor creates every helper from the activity and the session; the
 * layout view model and the video list share the bridge returned by getCallActivityBridge. It
 * registers most helpers as listeners and adds five more only for session type 5. dispatchEvent
 * delivers an event first to the activity and then to the listeners in registration order, but
 * only while this host's session is the active one. Each delivery is wrapped separately, so one
 * listener that throws does not stop the rest.
 */
package unnamed;

import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.IOnVoipEventLisnter;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.viewmodel.VoipLayoutViewModel;

import java.util.ArrayList;
import java.util.List;

public class VoipCellHost {
    //region 成员变量
    //页面
    private final VoipCallActivity activity;
    //session
    private final AbstractVoipSdk call;
    //listeners
    private List<IOnVoipEventLisnter> listeners = new ArrayList<>();

    /**
     * The two InviterViewModel instances differ only in their boolean flag: false here, true for
     * meetingHelper.
     */
    public InviterViewModel normalHelper;
    public InviterViewModel meetingHelper;
    public VoipAttendeeViewModel callTimeHelper;
    public VideoLdSwitchViewModel qualityController;
    public MinimizeButtonModel cameraPreviewController;
    public VoipAddViewModel audioController;
    public SeeMemberButtonModel waitingController;
    public VoipMeetingInfoView noticeController;
    public ShareDocViewModel pageController;
    /**
     * Obtained from the session rather than constructed here; release() calls release on it.
     */
    public ViewAdapterFactory controlHelper;
    public VoipLayoutViewModel layoutViewModel;
    public VideoListController memberListController;
    public TimerController timerController;
    public InviteController inviteController;
    public MicButtonViewModel hostController;
    public VoipMicButtonPresenter muteController;
    public VoipCameraToggleViewModel speakerController;
    public VoipCameraChangeViewModel cameraController;
    public VideoChangeTypeViewModel shareController;
    public PhoneAccessViewModel toastController;
    public SpeakerButtonViewModel recordController;
    public CallStatusTextController networkController;
    public MeetingStatusTextBinder callTimeController;
    public VoipAnswerCallViewModel bottomBarController;
    public EndCallViewModel dialogController;
    public HoldCallViewModel pushController;
    public MeetingEndViewModel headerController;
    public VoipBackgroundViewModel statusController;
    //endregion

    public VoipCellHost(VoipCallActivity activity, AbstractVoipSdk AbstractVoipSdk) {
        this.activity = activity;
        this.call = AbstractVoipSdk;

        // 创建各个子Controller
        this.normalHelper = new InviterViewModel(AbstractVoipSdk, false);//是否会议模式
        this.meetingHelper = new InviterViewModel(AbstractVoipSdk, true);//是否会议模式
        this.callTimeHelper = new VoipAttendeeViewModel(AbstractVoipSdk);
        this.qualityController = new VideoLdSwitchViewModel(AbstractVoipSdk);
        this.cameraPreviewController = new MinimizeButtonModel(activity, AbstractVoipSdk);
        this.audioController = new VoipAddViewModel(activity, AbstractVoipSdk);
        this.waitingController = new SeeMemberButtonModel(AbstractVoipSdk);
        this.noticeController = new VoipMeetingInfoView(AbstractVoipSdk);
        this.pageController = new ShareDocViewModel(activity, AbstractVoipSdk);
        // Must be created before layoutViewModel and memberListController, which receive it as a
        // constructor argument.
        this.controlHelper = AbstractVoipSdk.getCallActivityBridge(activity);
        this.layoutViewModel = new VoipLayoutViewModel(AbstractVoipSdk, controlHelper);
        this.memberListController = new VideoListController(AbstractVoipSdk, controlHelper);
        // The only helper built without the session.
        this.timerController = new TimerController();
        this.inviteController = new InviteController(activity, AbstractVoipSdk);
        this.hostController = new MicButtonViewModel(activity, AbstractVoipSdk);
        this.muteController = new VoipMicButtonPresenter(activity, AbstractVoipSdk);
        this.speakerController = new VoipCameraToggleViewModel(activity, AbstractVoipSdk);
        this.cameraController = new VoipCameraChangeViewModel(AbstractVoipSdk);
        this.shareController = new VideoChangeTypeViewModel(activity, AbstractVoipSdk);
        this.toastController = new PhoneAccessViewModel(activity, AbstractVoipSdk);
        this.recordController = new SpeakerButtonViewModel(activity, AbstractVoipSdk);
        this.networkController = new CallStatusTextController(AbstractVoipSdk);
        this.callTimeController = new MeetingStatusTextBinder(AbstractVoipSdk);
        this.bottomBarController = new VoipAnswerCallViewModel(AbstractVoipSdk);
        this.dialogController = new EndCallViewModel(activity, AbstractVoipSdk);
        this.pushController = new HoldCallViewModel(activity, AbstractVoipSdk);
        this.headerController = new MeetingEndViewModel(activity, AbstractVoipSdk);
        this.statusController = new VoipBackgroundViewModel(AbstractVoipSdk);

        // The session type is read once here to choose which helpers become listeners.
        registerListeners(AbstractVoipSdk.getType());
    }

    //注册事件监听器，类型5额外注册部分监听器
    private void registerListeners(int type) {
        // This order is the delivery order in dispatchEvent, after the activity.
        listeners.add(this.normalHelper);
        listeners.add(this.meetingHelper);
        listeners.add(this.callTimeHelper);
        listeners.add(this.qualityController);
        listeners.add(this.cameraPreviewController);
        listeners.add(this.audioController);
        listeners.add(this.pageController);
        ((List) listeners).add((Object) this.layoutViewModel);
        listeners.add(this.memberListController);
        listeners.add(this.timerController);
        listeners.add(this.hostController);
        listeners.add(this.muteController);
        listeners.add(this.speakerController);
        listeners.add(this.cameraController);
        listeners.add(this.shareController);
        listeners.add(this.toastController);
        listeners.add(this.recordController);
        listeners.add(this.networkController);
        listeners.add(this.bottomBarController);
        listeners.add(this.dialogController);
        listeners.add(this.headerController);
        listeners.add(this.statusController);

        // For other types, the waiting, notice, invite, call time and push controllers are still
        // built but never receive events.
        if (type == 5) {
            listeners.add(this.waitingController);
            listeners.add(this.noticeController);

            listeners.add(this.inviteController);
            listeners.add(this.callTimeController);
            listeners.add(this.pushController);
        }
    }

    //region 成员函数

    //region static
    //安全分发事件，防止一处异常导致全部终止
    private static void dispatchEventSafely(IOnVoipEventLisnter lisnter, VoipEvent event) {
        // Catches any Throwable and logs the listener, the event and the cause under the VoipUI
        // tag.
        try {
            lisnter.onVoipEvent(event);
        } catch (Throwable e) {
            Logger2.t("VoipUI", "dispatchUIEventSafely err: ", lisnter, event, e);
        }
    }
    //endregion

    //region public
    public void addListener(IOnVoipEventLisnter lisnter) {
        listeners.add(lisnter);
    }

    //分发事件，仅当本会话为当前会话时分发
    public void dispatchEvent(VoipEvent event) {
        // Reference comparison: events for a session that is not the active one are dropped
        // entirely, including for the activity.
        if (DeviceCapability.getActiveSession() != call) {
            return;
        }

        // The activity always gets the event first and is not in listeners, so removeListener
        // cannot detach it.
        dispatchEventSafely(activity, event);
        // Iterates the live ArrayList, so adding or removing a listener from inside a callback
        // would throw ConcurrentModificationException, which dispatchEventSafely would catch.
        for (final IOnVoipEventLisnter lisnter : listeners) {
            dispatchEventSafely(lisnter, event);
        }
    }

    //移除UI事件监听器
    public void removeListener(IOnVoipEventLisnter lisnter) {
        // Removes only the first equal entry, so a listener added twice is still called once.
        listeners.remove(lisnter);
    }

    /**
     * Releases the bridge that the layout view model and the video list share.
     */
    public void release() {
        if (this.networkController != null) {
            this.controlHelper.release();
        }
    }
    //endregion
    //endregion
}
