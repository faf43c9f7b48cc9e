/*
 * Drives one in-call toggle button in one of two modes: a microphone mode, or, when
 * canSwitchCamera returns true, a mode that reports the meeting_video events. bindView finds the
 * child views and hooks the click, which sends the flipped state to the SDK through setMute. The
 * button's look changes only when updateView runs again on the switch, phone-call or member
 * events. While the mic shows as open, a volume listener feeds amplitude, and each change animates
 * the level view.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wework.foundation.callback.ICommonCallback2
import com.tencent.wework.multitalk.controller.VoipCallActivity
import com.tencent.wework.multitalk.data.VoipEvent
import kotlin.properties.Delegates

class VoipMicButtonPresenter(
    context: Context,
    buttonContext: MeetingButtonContext,
) : VoipViewBinder<View> {
    companion object {

        private val topics = arrayOf("TOPIC_LOCAL_TALKING_VOLUME")
    }
    /**
     * Both casts run at construction and throw ClassCastException if the context is not a
     * VoipCallActivity or the button context is not an AbstractVoipSdk.
     */
    private val _weakCtx = context as VoipCallActivity

    private val _voipSdk = buttonContext as AbstractVoipSdk

    private var _videoButton = _voipSdk.canSwitchCamera()

    private var _view: View? = null

    private var _buttonBg: View? = null

    private var _buttonTxt: TextView? = null

    private var _buttonIcon: ImageView? = null

    private var _buttonValue: View? = null

    private var _buttonAmp: View? = null

    private val _defInterp = AccelerateDecelerateInterpolator()

    // 按说话音量平移电平视图
    private val _defUpdate: Runnable = Runnable {
        // Cancels any running slide first, then moves the level view down by the unheard share of
        // its height. For example, amplitude 30 on a 200px view gives h 70 and translationY 140,
        // while amplitude above 100 gives 0, fully up.
        _buttonAmp?.apply {
            val self = this
            self.animate().run {
                cancel()
                self.apply {
                    val h = if (amplitude > 100) 0 else 100 - amplitude
                    animate().translationY(h / 100.0F * height).setInterpolator(_defInterp)
                        .setDuration(150L).start()
                }
            }
        }
    }

    /**
     * Only a real change posts _defUpdate; setting the same value posts nothing.
     */
    private var amplitude by Delegates.observable(0) {
            _, old, new -> if (old != new) ThreadUtil.post(_defUpdate)
    }

    private val _voipEventObserver = object : TPFEventListener {
        override fun onTPFEvent(msgName: String?, comm: Int, pid: Int, newVal: Int, obj: Any?) {
            if ("TOPIC_LOCAL_TALKING_VOLUME" == msgName) {
                amplitude = pid
            }
        }
    }

    /**
     * Runs on every assignment, even the same value, so each updateView registers again (true) or
     * removes again (false).
     */
    private var stateAnim by Delegates.observable(false) { _, _, n ->
        if (n) {
            ResourceUtils.getEventCenter().register(_voipEventObserver, topics)
        } else {
            ResourceUtils.getEventCenter().removeListener(_voipEventObserver, topics)
        }
    }

    private val mode
        get() = _videoButton

    private inline fun ImageView.isOpen(): Boolean {
        return isSelected
    }

    private inline fun View.isOpen(): Boolean {
        return visibility == View.VISIBLE
    }

    /**
     * Reads the state off the views: in the second mode the icon's selected flag, otherwise
     * whether the level view is visible; unbound views read as closed.
     */
    private fun isOpen(): Boolean {
        return if (mode) {
            _buttonIcon?.isOpen() ?: false
        } else _buttonValue?.isOpen() ?: false
    }

    /**
     * Any of bit 32 in the call type hides the button but keeps its space.
     */
    private fun getVisibility(): Int {
        return if (BitUtils.intersects(_voipSdk.getCallType(), 32)) View.INVISIBLE else View.VISIBLE
    }

    private fun isEnabled(): Boolean {
        // 48 is bit 32 plus bit 16, so a hidden button is also disabled, and bit 16 alone disables
        // a shown one.
        return !BitUtils.intersects(_voipSdk.getCallType(), 48)
    }

    /**
     * In the second mode the icon stays visible and its selected flag carries the state. In mic
     * mode, active swaps the icon for the level view; inactive leaves the icon image as last set.
     */
    private fun setStateEnabled(active: Boolean) {
        if (mode) {
            _buttonBg?.setBackgroundDrawable(null)
            _buttonIcon?.setImageResource(R.drawable.vf)
            _buttonIcon?.visibility = View.VISIBLE
            _buttonValue?.visibility = View.INVISIBLE
            if (active) {
                _buttonIcon?.isSelected = true
                _buttonTxt?.text = WwUtil.getString(R.string.mg)
            } else {
                _buttonIcon?.isSelected = false
                _buttonTxt?.text = WwUtil.getString(R.string.mf)
            }
        } else {
            if (active) {
                _buttonBg?.setBackgroundResource(R.drawable.iv)
                _buttonIcon?.run {
                    setImageResource(R.drawable.vk)
                    visibility = View.INVISIBLE
                }
                _buttonValue?.visibility = View.VISIBLE
                _buttonTxt?.text = WwUtil.getString(R.string.mi)
            } else {
                _buttonBg?.setBackgroundDrawable(null)
                _buttonIcon?.visibility = View.VISIBLE
                _buttonValue?.visibility = View.INVISIBLE
                _buttonTxt?.text = WwUtil.getString(R.string.mh)
            }
        }
    }

    private fun isOpen(n: Boolean) {
        stateAnim = n
    }

    /**
     * Reports the event first, but only SDK type 5 sends a request: opening uses onCommonCallback
     * with code 3 or 1, and closing uses onCommonResult with 4 or 2. Returns whether a request
     * went out.
     */
    private fun setMute(value: Boolean): Boolean {
        var status = false
        if (mode) {
            if (value) {
                MeetingUtil.reportEvent("meeting_video_open")
            } else {
                MeetingUtil.reportEvent("meeting_video_close")
            }
        } else {
            if (value) {
                MeetingUtil.kvReport("meeting_unmute_oneself")
            } else {
                MeetingUtil.kvReport("meeting_mute_oneself")
            }
        }
        if (_voipSdk.getType() == 5) {
            if (value) {
                val code = if (mode) 3 else 1
                val callback = object : ICommonCallback2 {
                    override fun onResult(i: Int, j: Int) {
                        // A dialog shows only on a 0,0 result. The host gets ago, a blocked member
                        // gets agn with the presenter name (empty if absent), and everyone else
                        // gets agm.
                        if (i == 0 && j == 0) {
                            _weakCtx.apply {
                                val message = if (_voipSdk.isHostman())
                                    VoipWordingUtil.autoString(R.string.ago)
                                else
                                    if (_voipSdk.isMemberBlocked(_voipSdk.getSessionId())) {
                                        WwUtil.getString(
                                            VoipWordingUtil.autoStringRes(R.string.agn),
                                            _voipSdk.getPresenterInfo()?.getDisplayName() ?: ""
                                        )
                                    } else VoipWordingUtil.autoString(R.string.agm)
                                DialogHelper.showDialog(_weakCtx, null, message, VoipWordingUtil.autoString(R.string.uf), null)
                            }
                        }
                    }
                }
                _voipSdk.onCommonCallback(code, callback)
            } else {
                val code = if (mode) 4 else 2
                _voipSdk.onCommonResult(code, null)
            }
            status = true
        }
        return status
    }

    override fun bindView(comm: View?) {
        if (comm != null) {
            _videoButton = _voipSdk.canSwitchCamera()
            _view = comm
            _buttonBg = comm.findViewById(R.id.cza)
            _buttonTxt = comm.findViewById(R.id.cze)
            _buttonIcon = comm.findViewById(R.id.czd)
            _buttonValue = comm.findViewById(R.id.czc)
            _buttonAmp = comm.findViewById(R.id.czf) // 用于显示本地说话音量
            // Sends the opposite of what the views show now; the click itself changes no view.
            comm.setOnClickListener {
                setMute(!isOpen())
            }
            updateView()
        }
    }

    override fun onVoipEvent(event: VoipEvent) {
        when (event) {
            // Forces the closed look, drops the volume listener and disables the children; a later
            // updateView re-enables them according to isEnabled.
            VoipEvent.STATE_EXIT_ROOM -> {
                setStateEnabled(false)
                isOpen(false)
                _buttonIcon?.isEnabled = false
                _buttonValue?.isEnabled = false
                _buttonTxt?.isEnabled = false
            }

            VoipEvent.ACTION_LOCAL_VIDEO_SWITCH,
            VoipEvent.ACTION_MIC_SWITCH,
            VoipEvent.STATE_PHONE_CALL_CHANGE,
            VoipEvent.STATE_MEMBER_CHANGE -> {
                updateView()
            }

            else -> {
            }
        }
    }

    /**
     * Visibility and enabled flags are set first, then the look. In the second mode the look
     * follows isBackgroundAllowed and the listener stays off; in mic mode the listener is on
     * exactly while not muted.
     */
    fun updateView() {
        _view?.visibility = getVisibility()
        val enable = isEnabled()
        _buttonIcon?.isEnabled = enable
        _buttonValue?.isEnabled = enable
        _buttonTxt?.isEnabled = enable
        if (mode) {
            setStateEnabled(_voipSdk.isBackgroundAllowed())
            isOpen(false)
        } else {
            if (_voipSdk.isMute()) {
                setStateEnabled(false)
                isOpen(false)
            } else {
                setStateEnabled(true)
                isOpen(true)
            }
        }
    }
}
