/*
 * List cell whose inflated view is passed to the VoIP audio controller for binding.
 */
package unnamed

import android.view.ViewGroup
import com.tencent.wework.common.list.DiffMode

class MeetingAddMemberCall : MeetingCell<Any>("MeetingAddMemberCall") {
    companion object

    /**
     * Null when the UI or its audio controller is missing, and binding is then skipped.
     */
    private val voipApi: VoipAddViewModel?

    init {
        // The cast throws if voip2 is null.
        voipApi = (voip2 as AbstractVoipSdk).getUi()?.audioController
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder {
        return inflateLayout(2131495912, parent)
    }

    override fun getDiffMode(): DiffMode {
        return DiffMode.UNIQUE
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder) {
        voipApi?.bindView(viewHolder.itemView)
    }
}
