/*
 * Builds the entries of the message-list tool panel and stores which of them are hidden and how
 * they are ordered. The list holds a to-do entry, a favorite entry and the apps from the
 * enterprise app helper. getTransformedData rebuilds allData after initSavedData has loaded the
 * saved state from ConfigStore. checkHidden decides visibility from hiddenData together with the
 * keys in savedData. getVisibleSorted orders the visible entries and saveData writes both hidden
 * sets and the trimmed saved map back under keys tied to the current vid. The companion holds the
 * singleton, the tray and customer-service flags, and the feedback-guide dialog, which leads to a
 * new conversation in MessageListActivity.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr
import com.tencent.wework.foundation.model.pb.Common
import com.tencent.wework.foundation.model.pb.Common.GlobalBool
import com.tencent.wework.msg.model.MessageListToolPanelHelperDefine
import com.tencent.wework.msg.model.MessageListToolPanelHelperDefine.MessageListToolPanelData
import com.tencent.wework.msg.model.MessageListToolPanelHelperDefine.MessageListToolPanelData.Companion.Key
import com.tencent.wework.msg.model.MessageListToolPanelHelperDefine.MessageListToolPanelData.Companion.SavedData
import com.tencent.wework.msg.model.MessageListToolPanelHelperDefine.MessageListToolPanelData.Type
import com.tencent.wework.setting.api.ISetting
import com.tencent.wework.statistics.SS
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.foundation.callback.ICreateConversationCallback
import com.tencent.wework.foundation.model.Conversation
import com.tencent.wework.msg.controller.MessageListActivity
import kotlin.LazyThreadSafetyMode
import kotlin.Pair
import kotlin.math.min
import java.util.ArrayList
import java.util.Comparator
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * Has only a private constructor, so callers reach the shared instance through instant. All list
 * and saved state below belongs to that single object.
 */
class MessageListToolPanelHelper private constructor() : MessageListToolPanelHelperDefine,
    ToggleCallback {
    var listener: RefreshListener? = null
        private set
    /**
     * The helper is created once per instance and is given this object; its appList feeds the app
     * entries in getTransformedData.
     */
    private val enterpriseAppMainHelper = ISetting.get().initEnterpriseAppMainHelper(this)

    /**
     * Holds every entry, hidden or visible, and is cleared and refilled on each rebuild. loadData
     * returns this same list object.
     */
    private var allData = ArrayList<MessageListToolPanelData>()
    /**
     * Survives rebuilds, since getTransformedData clears only allData, so hide and show actions
     * keep their effect until clear().
     */
    private var hiddenData = LinkedHashSet<MessageListToolPanelData>()
    /**
     * first holds hidden non-app types and second holds hidden app ids. Each value is removed once
     * it has been matched into hiddenData, so a pending value waits for an entry that is not yet
     * present.
     */
    private var savedHideData: Pair<MutableSet<Type>, MutableSet<Long>>? = null
    /**
     * Maps each entry key to its addTime and manualOrder. It stays null until initSavedData runs,
     * and while it is null showItem records nothing.
     */
    private var savedData: MutableMap<Key, SavedData?>? = null
    /**
     * Set as a side effect of getVisibleSorted to the size of the last visible list.
     */
    var displayCount: Int = 0
        private set
    private var recentIds = mutableListOf<Long>()
    /**
     * One hour: 60 * 60 * 1000 = 3,600,000 ms.
     */
    private val refreshIntervalMs = 60 * 60 * 1000L
    private var lastRefreshTime: Long = 0

    /**
     * Rebuilds the list 5 ms after being posted and then notifies whichever listener is set when
     * the task runs.
     */
    override fun onToggle(isShow: Boolean) {
        ThreadUtil.postDelayed({
            getTransformedData()
            listener?.onDataUpdated()
        }, 5L)

    }

    /**
     * Stores the listener, which may be null. Only when it is non-null is the helper put into mode
     * 1 and loading after the rebuild.
     */
    fun loadData(listener: RefreshListener?): MutableList<MessageListToolPanelData> {
        this.listener = listener
        val list = if (this.listener != null) {
            getTransformedData().also {
                enterpriseAppMainHelper.setMode(1)
                enterpriseAppMainHelper.setLoading(true)
            }
        } else {
            getTransformedData()
        }
        return list
    }

    /**
     * Drops all in-memory state, so the next getTransformedData reloads both saved structures from
     * ConfigStore and showFeedbackGuide creates a new preference object.
     */
    fun clear() {
        Logger.i(
            TAG,
            "clear mAllData",
            allData.size,
            " mHideData",
            hiddenData.size
        )
        allData.clear()
        hiddenData.clear()
        recentIds.clear()
        savedHideData = null
        savedData = null
        displayCount = 0
        feedbackGuideFlag = null
    }

    /**
     * The flag is set to true before clear(), because clear() nulls feedbackGuideFlag and the call
     * would otherwise be skipped.
     */
    fun resetData() {
        ConfigStore.put(getHiddenKeyName(), null)
        ConfigStore.put(getAddKeyName(), null)
        ConfigStore.put(getSavedKeyName(), null)
        feedbackGuideFlag?.setValue(true)
        clear()
    }

    private fun getTransformedData(): MutableList<MessageListToolPanelData> {
        allData.clear()
        // Must run before the hidden-type step below, which reads savedHideData.
        initSavedData()

        val todoItem = MessageListToolPanelData().apply {
            type = Type.TO_DO
            title = ResourceUtils.getString(R.string.erh)
            setImage("", 2131236402)
        }
        allData.add(todoItem)

        val favItem = MessageListToolPanelData().apply {
            type = Type.FAVORITE
            title = ResourceUtils.getString(R.string.eb6)
            setImage("", R.drawable.biz_second_back)
        }
        allData.add(favItem)

        val toolData = savedHideData

        // Example: with saved types {CREATE_MAIL, FAVORITE}, the favorite entry joins hiddenData
        // and FAVORITE leaves the set. CREATE_MAIL stays pending because no entry of that type is
        // built here.
        if (allData.isNotEmpty() && toolData?.first?.isNotEmpty() == true) {
            val toolDataFiltered = allData.filter { it.type != Type.OPEN_APP && toolData?.first?.contains(it.type) == true }
            hiddenData.addAll(toolDataFiltered)
            toolData?.first?.removeAll { type -> hiddenData.any { it.type == type } }
        }

        // Keeps only apps with itemType 0 and subId 0. Default order is the position after
        // filtering plus 10000, so the third kept app gets 10002.
        val appData = enterpriseAppMainHelper.appList
            .filter { isSupported() || it.openId in excludedAppIds }
            .filter { it.itemType == 0 && it.subId == 0 }
            .mapIndexed { index, item ->
                MessageListToolPanelData().apply {
                    this.id = item.openId
                    this.type = Type.OPEN_APP
                    // Built-in apps use a bundled icon; others fall back to the app's own icon.
                    var imageUrl = ""
                    val imageRes = when (this.id) {
                        10001L -> R.drawable.biz_msg_tool_panel_icon_mail
                        10004L -> R.drawable.biz_msg_tool_panel_icon_create_mail
                        10007L -> R.drawable.biz_msg_tool_panel_icon_attendance
                        10011L -> R.drawable.biz_msg_tool_panel_icon_survey
                        10031L -> R.drawable.biz_msg_tool_panel_icon_doc
                        10034L -> R.drawable.biz_msg_tool_panel_icon_approval
                        10040L -> R.drawable.biz_msg_tool_panel_icon_meeting
                        10041L -> R.drawable.biz_msg_tool_panel_icon_micro_class
                        10067L -> R.drawable.biz_msg_tool_panel_icon_wedrive
                        10072L -> R.drawable.biz_msg_tool_panel_icon_top_message
                        10079L -> R.drawable.biz_msg_tool_panel_icon_my_appointments
                        10081L -> R.drawable.biz_msg_tool_panel_icon_favorites
                        10085L -> R.drawable.biz_msg_tool_panel_icon_my_meeting
                        10086L -> R.drawable.biz_msg_tool_panel_icon_check
                        10087L -> R.drawable.biz_msg_tool_panel_icon_reserve_office_space
                        10088L -> R.drawable.biz_msg_tool_panel_icon_wedocs
                        else -> {
                            imageUrl = item.iconUrl ?: ""
                            item.iconResId
                        }
                    }
                    setImage(imageUrl, imageRes)
                    this.title = item.appName
                    this.data = item
                    setDefaultOrder(index + 10000)
                }
            }

        val toolAppData = savedHideData
        // Same pattern as for types. Example: with saved ids {10007, 10085, 10004} and only app
        // 10007 listed, that app is hidden and only 10007 leaves the set.
        val hideAppData = appData.takeIf {
            it.isNotEmpty() && toolAppData?.second?.isNotEmpty() == true
        }?.filter { ele ->
            ele.type == Type.OPEN_APP && toolAppData?.second?.contains(ele.id) == true
        }

        if (hideAppData != null) {
            hiddenData.addAll(hideAppData)
            toolAppData?.second?.removeAll { id ->
                hiddenData.any { it.id == id }
            }
        }

        // Apps are appended after the two fixed entries, whether they are hidden or not.
        allData.addAll(appData)

        return allData
    }

    /**
     * Each structure is loaded only while it is null. The cast checks only that the stored object
     * is a Pair or a map, and any other value falls back to the defaults.
     */
    private fun initSavedData() {
        if (savedHideData == null) {
            savedHideData = ConfigStore.getObject(getHiddenKeyName()) as? Pair<MutableSet<Type>, MutableSet<Long>>
                ?: Pair(
                    defaultHiddenTypes.toMutableSet(),
                    defaultHiddenIds.toMutableSet(),
                )
            Logger.d(TAG, "initSavedData hide", savedHideData)
        }

        if (savedData == null) {
            // With nothing under the saved key, the map under the add key is converted: each Long
            // becomes a SavedData holding that addTime. The result is stored in ConfigStore only
            // when saveData runs.
            savedData = ConfigStore.getObject(getSavedKeyName()) as? MutableMap<Key, SavedData?> ?: run {
                val data = LinkedHashMap<Key, SavedData?>()
                val savedData = ConfigStore.getObject(getAddKeyName()) as? MutableMap<Key, Long>
                savedData?.entries?.forEach {
                    Logger.d(TAG, "initSavedData addTime key", it.key, "value", it.value)
                    data[it.key] = SavedData().apply { this.addTime = it.value }
                }
                Logger.d(TAG, "initSavedData savedData", data)
                data
            }
        }
    }

    /**
     * Entries with a manualOrder come first, in that order. The rest follow, ordered by addTime,
     * where a missing time counts as 0, and then by default order. Example: A has manualOrder 2, B
     * has 0 and C has none, which gives B, A, C.
     */
    fun getVisibleSorted(): List<MessageListToolPanelData> {
        return allData
            .filterNot { checkHidden(it) }
            .sortedWith { d1, d2 ->
                val time1 = savedData?.get(d1.getKey())?.addTime ?: 0L
                val time2 = savedData?.get(d2.getKey())?.addTime ?: 0L
                val index1 = savedData?.get(d1.getKey())?.manualOrder ?: -1
                val index2 = savedData?.get(d2.getKey())?.manualOrder ?: -1
                when {
                    index1 > -1 && index2 > -1 -> index1.compareTo(index2)
                    (index1 > -1) != (index2 > -1) -> if (index1 > -1) -1 else 1
                    time1 != time2 -> time1.compareTo(time2)
                    else -> d1.getDefaultOrder().compareTo(d2.getDefaultOrder())
                }
            }.apply {
                displayCount = this.size
            }
    }

    /**
     * Sorted by each entry's getSortKey instead of the saved ordering.
     */
    fun getHiddenSorted(): List<MessageListToolPanelData> {
        return allData
            .filter { checkHidden(it) }
            .sortedWith(SortKeyComparator())
    }

    fun getRecentData(): List<MessageListToolPanelData> {
        // The recent list is switched off: emptyList() is never null, so the block below does not run.
        return emptyList<MessageListToolPanelData>() ?: run {
            val ids = DrawerManager.manager.getRecentIds()
            if (ids != recentIds)
                Logger.i(TAG, "getRecentList recents", ids)
            recentIds.clear()
            recentIds.addAll(ids.subList(0, min(ids.size, 3)))

            val list = mutableListOf<MessageListToolPanelData>()

            for (id in recentIds) {
                allData.firstOrNull {
                    it.reportId == id && isHidden(it)
                }?.let {
                    if (list.size < 3) {
                        list.add(it)
                    }
                }
            }
            list
        }
    }

    /**
     * Returns true the first time, since lastRefreshTime starts at 0, and then at most once per
     * hour. A true result also resets the timer.
     */
    fun shouldRefresh(): Boolean {
        val now = System.currentTimeMillis()
        return if (now - lastRefreshTime > refreshIntervalMs) {
            lastRefreshTime = now
            true
        } else false
    }

    /**
     * Replaces savedData with only the listed entries and keeps their addTime while setting
     * manualOrder to the list index. An app left out of the list then counts as hidden in
     * checkHidden unless its reportId is fixed. Nothing is written until saveData.
     */
    fun updateManualOrder(displayList: List<MessageListToolPanelData>) {
        Logger.d(TAG, "updateSavedData displayList", displayList)
        val data = LinkedHashMap<Key, SavedData?>()
        displayList.forEachIndexed { index, it ->
            val key = it.getKey()
            data[key] = (savedData?.get(it.getKey()) ?: SavedData()).apply {
                manualOrder = index
            }
        }
        Logger.d(TAG, "updateSavedData", data)
        savedData = data
    }

    /**
     * hiddenData is split into non-app types and app ids and saved as one Pair.
     */
    fun saveData() {
        val hideTypeKey = getHiddenKeyName()
        val hideTypes = hiddenData.filter { it.type != Type.OPEN_APP }.mapTo(LinkedHashSet()) { it.type }
        val hideAppId = hiddenData.filter { it.type == Type.OPEN_APP }.mapTo(LinkedHashSet()) { it.id }
        val hideData = Pair(hideTypes, hideAppId)
        Logger.d(TAG, "saveData hide", hideData)
        ConfigStore.put(hideTypeKey, hideData)

        // The visible list is computed before savedData is replaced, so visibility still reflects
        // the old map.
        val displayList = getVisibleSorted()
        val addData = mutableMapOf<Key, SavedData?>()
        displayList.forEach {
            if (savedData?.containsKey(it.getKey()) == true)
                addData[it.getKey()] = savedData?.get(it.getKey())
        }
        // Only keys that belong to visible entries and already had saved data are kept. If
        // savedData is null, nothing is written under the saved key.
        savedData?.clear()
        savedData = addData
        Logger.d(TAG, "saveData display", savedData)
        savedData?.let { ConfigStore.put(getSavedKeyName(), it) }

    }

    /**
     * Stamping the current time sorts the entry after older unordered ones. For an app, adding its
     * key to savedData also makes checkHidden treat it as visible.
     */
    fun showItem(data: MessageListToolPanelData) {
        val saved = savedData?.get(data.getKey()) ?: SavedData()
        saved.addTime = System.currentTimeMillis()
        savedData?.put(data.getKey(), saved)

        Logger.i(TAG, "showItem", saved)
        hiddenData.remove(data)

    }

    /**
     * Leaves the entry's savedData record in place, so only membership in hiddenData hides it.
     */
    fun hideItem(data: MessageListToolPanelData) {
        hiddenData.add(data)
    }

    fun isHidden(data: MessageListToolPanelData): Boolean {
        return checkHidden(data)
    }

    /**
     * An app is hidden when its reportId is not fixed and savedData is null, empty or lacks its
     * key. Example: with empty savedData, reportId 10031 stays visible and an unlisted id is
     * hidden. The fixed check uses reportId, while savedHideData matches id.
     */
    private fun checkHidden(data: MessageListToolPanelData): Boolean {
        return data in hiddenData || (data.type == Type.OPEN_APP &&
                (savedData?.takeIf { it.isNotEmpty() }?.let {
                    !it.containsKey(data.getKey()) && data.reportId !in fixedAppIds
                } ?: (data.reportId !in fixedAppIds)))
    }

    companion object {
        private const val TAG = "MessageListToolPanelHelper"
        /**
         * Created on first access under a lock, so every thread gets the same instance.
         */
        val instant: MessageListToolPanelHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MessageListToolPanelHelper() }

        /**
         * Written only by saveTrayEnabled.
         */
        private var isTrayEnabled = false

        private var isCustomerServiceEnabled = false

        // Apps that stay visible unless they were hidden explicitly.
        private val fixedAppIds = longArrayOf(
            10081,
            10031,
            10072,
            10079,
            10040,
            10041,
            10084
        )
        private val defaultHiddenIds = listOf(
            10007L,
            10085L,
            10004L,
        )
        /**
         * Used only when no hidden data is stored for the current vid.
         */
        private val defaultHiddenTypes = listOf(Type.CREATE_MAIL, Type.FAVORITE)

        // Apps that may be listed when isSupported() returns false.
        private val excludedAppIds = fixedAppIds + defaultHiddenIds

        /**
         * Created on demand by showFeedbackGuide, with a per-vid key that defaults to true.
         */
        private var feedbackGuideFlag: BooleanPref<Boolean>? = null

        /**
         * Each of the three keys carries the current vid, so every profile keeps separate data.
         */
        private fun getHiddenKeyName(): String = "tool_panel_hidden_data_${ProfileHelper.getCurrentVid()}"
        private fun getAddKeyName(): String = "tool_panel_add_data_${ProfileHelper.getCurrentVid()}"
        private fun getSavedKeyName(): String = "tool_panel_saved_data_${ProfileHelper.getCurrentVid()}"

        fun isSupported(): Boolean {
            return true
        }

        /**
         * Enabled only when the tray is available, the corp setting is on and the setting flag is
         * on. The result is cached in isCustomerServiceEnabled.
         */
        fun refreshCustomerServiceEnabled(): Boolean {
            isCustomerServiceEnabled = isTrayAvailable()
                    && IEnterpriseMgr.get().isCorpAllowOutFriend
                    && ISetting.get().isShortcutDockCustomerServiceSupport

            return isCustomerServiceEnabled
        }

        /**
         * If the profile setting is null or the value is unset, this counts as enabled, provided
         * the dock is supported.
         */
        fun isTrayAvailable(): Boolean {
            return ISetting.get().isShortcutDockSupport
                    && (ISetting.get().profileSetting?.getValueBool(
                Common.cMDBOOLAPPTRAYENABLE,
                true
            ) ?: true)
        }

        /**
         * While the flag is true, the dialog is shown and the conversation is created only from
         * its button. Otherwise the conversation is created straight away.
         */
        fun showFeedbackGuide(context: Context) {
            if (feedbackGuideFlag == null) {
                feedbackGuideFlag = BooleanPref(
                    "key_tool_panel_feedback_guide_${ProfileHelper.getCurrentVid()}",
                    true,
                    false
                )
            }
            val createConvRun = CreateConversationRunnable(context)

            if (feedbackGuideFlag?.value() == true) {
                SS.report(SS.EmCountReportItem.CS_CLICK, 1)
                DialogUtil.showDialog(
                    context, null, ResourceUtils.getString(R.string.etd),
                    ResourceUtils.getString(R.string.ebm),
                    ResourceUtils.getString(R.string.act),
                    FeedbackClickListener(createConvRun),
                    null
                )
            } else {
                createConvRun.run()
            }
        }

        /**
         * Writes the same key that isTrayAvailable reads. If profileSetting is null, only the
         * in-memory flag changes.
         */
        fun saveTrayEnabled(isEnabled: Boolean) {
            isTrayEnabled = isEnabled
            val globalBool = GlobalBool().apply {
                value = isTrayEnabled
            }
            ISetting.get().profileSetting?.setValueNoThrow(
                Common.cMDBOOLAPPTRAYENABLE,
                globalBool
            )
        }

        private class FeedbackClickListener(val runnable: Runnable) :
            DialogInterface.OnClickListener {
            override fun onClick(p0: DialogInterface?, p1: Int) {
                // -1 is DialogInterface.BUTTON_POSITIVE. Only that button clears the flag, so the
                // dialog is skipped on later calls.
                if (p1 == -1) {
                    feedbackGuideFlag?.setValue(false)
                    SS.report(SS.EmCountReportItem.CS_FEEDBACK, 1)
                    runnable.run()
                }
            }
        }

        /**
         * Shows progress until the create callback arrives. A non-zero result shows a toast, and
         * zero opens the new conversation, using id 0 when the conversation or its info is
         * missing.
         */
        private class CreateConversationRunnable(val context: Context): Runnable {
            override fun run() {
                SuperActivity.showProgress(context, "")
                ConversationManagerUtil.CreateToolPanelConversation(object :
                    ICreateConversationCallback {
                    override fun onResult(p0: Int, p1: Conversation?) {
                        SuperActivity.dismissProgress(context)
                        if (p0 != 0) {
                            ToastUtil.show(ResourceUtils.getString(R.string.d5y))
                        } else {
                            val csId = p1?.info?.id ?: 0L
                            MessageListActivity.start(
                                context,
                                csId,
                                0L,
                                null,
                                true,
                                false,
                                true,
                                false,
                                1,
                                null
                            )
                        }
                    }
                })
            }
        }
    }

    interface RefreshListener {
        fun onDataUpdated()
    }

    /**
     * Casts both arguments, so it works only on MessageListToolPanelData elements; any other type
     * fails the cast.
     */
    class SortKeyComparator<T: Any> : Comparator<T> {
        override fun compare(d1: T, d2: T): Int {
            return compareValues((d1 as MessageListToolPanelData).getSortKey(), (d2 as MessageListToolPanelData).getSortKey())
        }
    }
}
