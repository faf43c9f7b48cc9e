/*
 * Fills a meeting screen's text views from an AbstractVoipSdk: the theme, a presenter line with
 * the corp name highlighted, and a count of the other members. bindView stores the root view and
 * renders once, and member or room-set events render again after dropping the cached count.
 * updateView does nothing while no view is bound.
 */
package unnamed

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.tencent.wework.multitalk.controller.VoipCallActivity
import com.tencent.wework.multitalk.data.VoipEvent

// 会议信息的视图绑定
class VoipMeetingInfoView(
    private val _voipSdk: AbstractVoipSdk
) : VoipViewBinder<View> {
    private var _view: View? = null

    private var lastText: String? = null

    private fun findTextView(res: Int): TextView? {
        return _view?.findViewById(res)
    }

    companion object {
        private val BLUE_COLOR = Color.parseColor("#3371AE")
        private val GREEN_COLOR = Color.parseColor("#14CB00")
        /**
         * Shared by every instance, so clicks on any theme view add to one running count.
         */
        private var count = 0
    }

    /**
     * A null view, a context that is not a VoipCallActivity, or any throw from the page manager
     * gives false.
     */
    private fun isMultiTalkActive(): Boolean {
        return try {
            _view?.context?.run {
                this@run as VoipCallActivity
                getPageManager().isActive(getCurrentPage().javaClass)
            } ?: false
        } catch (e: Throwable) {
            false
        }
    }

    override fun bindView(comm: View?) {
        _view = comm
        updateView()
    }

    override fun onVoipEvent(event: VoipEvent) {
        when (event) {
            VoipEvent.STATE_MEMBER_CHANGE,
            in VoipEvent.STATE_ROOM_SET -> { lastText = null; updateView() }
            // Other events change nothing shown (Kotlin asks a when on an enum to name them all).
            else -> {}
        }
    }

    fun updateView() {
        if (_view != null) {
            findTextView(R.id.cwc)?.apply {
                text = _voipSdk.getThemeText() // 会议主题
                if (!AppConfig.IS_PUBLISH) {
                    // 连续点击7次后用颜色显示当前会议实现
                    isSoundEffectsEnabled = false
                    setOnClickListener {
                        count ++
                        if (count % 7 != 0) return@setOnClickListener
                        when(_voipSdk.isMeetingTencentCloudImpl()) {
                            true -> setTextColor(BLUE_COLOR)
                            false -> setTextColor(GREEN_COLOR)
                        }
                    }
                }
            }

            // 会议类型
            val meetingType = _voipSdk.getCallType()
            val isMeeting = BitUtils.intersects(meetingType, 61456)
            val isAudio = BitUtils.intersects(meetingType, 4)
            val presenter = _voipSdk.getPresenterInfo()
            val infoView = findTextView(R.id.cv_)
            if (infoView != null && presenter != null) {
                // Room status 0 always uses mj; otherwise mj is used for audio calls or while the
                // multi-talk page is active, and mk for everything else.
                if (_voipSdk.getRoomStatus() == 0)
                    infoView.text = MeetingUtil.highlightLastMatch(WwUtil.getString(R.string.mj, presenter.getFullName()), presenter.getCorpName())
                else {
                    infoView.text = if (isAudio || isMultiTalkActive())
                        MeetingUtil.highlightLastMatch(WwUtil.getString(R.string.mj, presenter.getFullName()), presenter.getCorpName())
                    else
                        MeetingUtil.highlightLastMatch(WwUtil.getString(R.string.mk, presenter.getFullName()), presenter.getCorpName())
                }
            }
            val countView = findTextView(R.id.cva)
            if (countView != null) {
                // For meetings the count text is reused until a member or room change clears it;
                // for other calls it is rebuilt on every update.
                if (lastText == null || !isMeeting) {
                    // 多方通话人数 - 除去自己
                    val number = (if (_voipSdk.getRoomStatus() == 0)
                        _voipSdk.countActiveMembers() else _voipSdk.getMemberCount()) - 1
                    // Clamps at zero: one member gives 1 - 1 = 0, and an empty count gives 0 - 1,
                    // also shown as 0. The string is mm when the presenter line is blank or its
                    // view is absent (null counts as blank), and mn otherwise.
                    val count = if (number < 0) 0 else number

                    // 其他人数
                    lastText = if(infoView?.text.isNullOrBlank()) WwUtil.getString(R.string.mm,
                        count
                    ) else WwUtil.getString(R.string.mn, count)
                }
                countView.text = lastText
            }
        }
    }
}
