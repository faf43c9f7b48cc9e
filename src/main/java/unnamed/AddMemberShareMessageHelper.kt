/*
 * Keeps a list of up to 30 shareable messages from one conversation, and a lazily created INSTANCE
 * is shared by callers. loadConversation reads the conversation's message list, keeps the
 * shareable items and remembers the conversation id; refreshConversation calls it only while
 * isChanged is false. getSelectType compares a selection against that same source list. Every
 * addItem or setList reposts fillAppInfoRunnable 500 ms out, so a burst of additions leads to one
 * refresh of the stored messages with app info. takeSortedMessages returns a filtered, sorted copy
 * and empties the list, while getSortedMessages leaves the list intact.
 */
package unnamed

import com.google.protobuf.nano.MessageNano
import com.tencent.wework.foundation.callback.IGetHistoryMessageCallback
import com.tencent.wework.foundation.model.Message
import com.tencent.wework.msg.api.AddMemberShareMessageHelperDefine
import com.tencent.wework.msg.api.ConversationID
import com.tencent.wework.msg.api.MessageID
import kotlin.LazyThreadSafetyMode
import unnamed.ChatMessageItem.MessageComparator

class AddMemberShareMessageHelper {
    companion object {
        private const val TAG = "AddMemberShareMessageHelper"

        val INSTANCE: AddMemberShareMessageHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AddMemberShareMessageHelper() }

        private val comparator: MessageComparator = MessageComparator(false)

        /*
        判断消息是否支持分享：文本类消息或指定内容类型；isGroupConversation2 为真时还要求状态为 2
         */
        fun isShareable(msgItem: BaseMessageItem2<*>?): Boolean {

            // A null item gives 0, which is not in the accepted set, so the type test alone cannot
            // pass for it.
            val showType = msgItem?.contentType ?: 0

            // Elvis binds tighter than ||, so this reads as (isTextLike, or false for a null item)
            // || (showType in the set).
            val shareable = msgItem?.isTextLike
                    ?: false || showType in setOf(70, 516, 9, 16)

            if (!shareable) {
                return false
            }

            if (msgItem == null) {
                return false
            }

            // Items with isGroupConversation2 set pass only when status is exactly 2; all other
            // shareable items pass.
            return !(msgItem.isGroupConversation2 && 2 != msgItem.status)
        }

    }

    /**
     * Set outside this class. While it is true, refreshConversation keeps the current list instead
     * of reloading, and clear resets it to false.
     */
    var isChanged = false
    private var conversationId: ConversationID? = null
    private var isLoadFinished = false
    private var messageList: MutableList<BaseMessageItem2<*>> = ArrayList()

    private fun loadConversation(pid: ConversationID) {
        val messageList = AppConfig2.getInstance().getMessageList(pid.conversationLocalId)

        // When the source list is null nothing is reset, so the previous conversation id and list
        // stay in place.
        if (messageList != null) {
            clear()
            conversationId = pid
            // Walks from the last index down, so items nearest the end are collected first. The
            // size check before each add caps the list at 30, and any further shareable items are
            // skipped.
            for (i in messageList.size - 1 downTo 0) {
                val msgItem = messageList[i] as BaseMessageItem2<*>
                if (isShareable(msgItem) && this.messageList.size < 30) {
                    addItem(msgItem)
                }
            }
        }
    }

    fun refreshConversation(pid: ConversationID) {
        if (!isChanged) {
            loadConversation(pid)
        }
    }

    val count: Int
        get() {
            return messageList.size
        }

    /**
     * Returns DEFAULT when no conversation is loaded or its source list is null. A null selection
     * falls back to the stored list.
     */
    fun getSelectType(selectMessage: Collection<BaseMessageItem2<*>>?): AddMemberShareMessageHelperDefine.SelectType {

        var selectType = AddMemberShareMessageHelperDefine.SelectType.DEFAULT

        val pid = conversationId

        if (pid != null) {
            val messageList = AppConfig2.getInstance().getMessageList(pid.conversationLocalId)

            if (messageList != null) {
                val shareableMessageList = messageList.filter { isShareable(it) }

                val needJudgeMessage = if (selectMessage != null) {
                    selectMessage
                } else {
                    this.messageList
                }

                selectType = if (needJudgeMessage.isEmpty()) {
                    AddMemberShareMessageHelperDefine.SelectType.NONE
                } else {
                    when {
                        // Decided by count only: selecting 12 items against 10 shareable ones
                        // gives SELECT_ALL without checking which items they are.
                        needJudgeMessage.size >= shareableMessageList.size -> {
                            AddMemberShareMessageHelperDefine.SelectType.SELECT_ALL
                        }
                        shareableMessageList.size > needJudgeMessage.size -> {
                            /**
                             * 选中的消息全部位于可分享列表末尾（最新部分）时为选择最近
                             */
                            if (shareableMessageList.subList(shareableMessageList.size - needJudgeMessage.size, shareableMessageList.size).containsAll(needJudgeMessage)) {
                                AddMemberShareMessageHelperDefine.SelectType.SELECT_RECENT
                            } else {
                                AddMemberShareMessageHelperDefine.SelectType.DEFAULT
                            }
                        }
                        else -> {
                            AddMemberShareMessageHelperDefine.SelectType.DEFAULT
                        }
                    }
                }
            }
        }

        return selectType
    }

    /**
     * Afterwards conversationId is null, so setLoadFinished does nothing and getSelectType returns
     * DEFAULT until a conversation is loaded again.
     */
    fun clear() {
        Logger.d(TAG, "clear")
        isChanged = false
        ThreadUtil.removeCallbacks(fillAppInfoRunnable)
        clearList()
        conversationId = null
    }

    /**
     * Applies isShareable again because an item's status may differ from when it was added. It
     * then sorts with the shared comparator and empties the stored list, so the caller owns the
     * result.
     */
    fun takeSortedMessages(): List<BaseMessageItem2<out MessageNano>> {
        val filteredList = messageList.filter { isShareable(it) }.toMutableList()
        filteredList.sortWith(comparator)
        messageList.clear()
        return filteredList
    }

    /**
     * Sorts a copy without filtering, leaving the stored list and its order unchanged.
     */
    fun getSortedMessages(): List<BaseMessageItem2<out MessageNano>> {
        val nl = messageList.toMutableList()
        nl.sortWith(comparator)
        return nl
    }

    fun clearList() {
        Logger.d(TAG, "clearList")
        messageList.clear()
    }

    fun setLoadFinished(isLoadFinished: Boolean) {
        // Ignored until loadConversation has set a conversation id.
        if (conversationId != null) {
            this.isLoadFinished = isLoadFinished
        }
    }

    fun addItem(data: BaseMessageItem2<out MessageNano>) {
        messageList.add(data)
        // Removing before posting restarts the 500 ms delay, so only the last call in a burst runs
        // the fill.
        ThreadUtil.removeCallbacks(fillAppInfoRunnable)
        ThreadUtil.postDelayed(fillAppInfoRunnable, 500)
    }

    /**
     * Replaces the contents but leaves conversationId as it was.
     */
    fun setList(dataList: List<BaseMessageItem2<*>>) {
        clearList()
        messageList.addAll(dataList)

        ThreadUtil.removeCallbacks(fillAppInfoRunnable)
        ThreadUtil.postDelayed(fillAppInfoRunnable, 500)
    }

    private val fillAppInfoRunnable = object : Runnable {
        override fun run() {
            // Maps each message id to its item, and for a duplicate id the later item wins. The
            // map and the request are built from the list as it is when the runnable runs, so
            // items added afterwards are not updated by this pass.
            val listCache = LinkedHashMap<MessageID, BaseMessageItem2<*>>()
            messageList.forEach {
                listCache[it.messageID] = it
            }
            Logger.o(TAG, "fillAppInfoRunnable cache", listCache.size)
            ConversationManager.getMessagesWithAppInfo(messageList.map { it.message }.toList(), object : IGetHistoryMessageCallback {
                override fun onResult(errorCode: Int, messageItemList2: Array<Message>?) {
                    // A nonzero error code or a null array changes nothing. Returned messages
                    // whose id is not in the map are ignored, and the rest replace their item's
                    // message in place.
                    if (errorCode == 0 && messageItemList2 != null) {
                        messageItemList2.forEach {
                            listCache[MessageID.getMessageID(it)]?.message = it
                        }
                    }
                }
            })
        }

    }
}
