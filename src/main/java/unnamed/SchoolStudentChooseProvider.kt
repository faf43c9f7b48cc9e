/*
 * Feeds a paged contact picker with school-tree items: it fetches child nodes from the home-school
 * service, wraps each party node in a SchoolChooseItem, and passes the list to the picker's
 * listener. Icons, actions, selectability and lock state depend on params.mode and the party type.
 * loadDataList goes through loadChildNodes, which may skip down through a lone party node at the
 * root and store that node's party type in rootPartyType. Search filtering and empty-state tips
 * later compare against that stored value. In modes 1 to 3 the selection handlers return false or
 * defer to the base picker; in other modes they report the chosen items plus the disabled items
 * that sit under them.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View

import com.tencent.wework.foundation.callback.IGetSchoolNodeListCallback
import com.tencent.wework.foundation.logic.NewHomeSchoolService
import com.tencent.wework.foundation.model.SchoolNode
import com.tencent.wework.foundation.model.User

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses supply the rest of the ContactChooseCallback contract; hostActivity is read only to
 * resolve the highlight color.
 */
abstract class SchoolStudentChooseProvider(
    private val hostActivity: Activity,
    val params: SchoolChooseParams
) : ContactChooseCallback<SchoolChooseItem>() {

    private val TAG = "HomeSchoolStudentChooseProvider"

    /**
     * Makes sure params.initialItems reach the listener once, on the first successful load, and
     * never again.
     */
    private var initialItemsTaken = false
    /**
     * Party type of the node most recently auto-descended into by loadChildNodes; it stays 0 until
     * such a descent happens.
     */
    private var rootPartyType = 0

    override fun loadDataList(
        parent: SchoolChooseItem?,
        selectedItems: List<SchoolChooseItem>?,
        disabledItems: List<SchoolChooseItem>?,
        pageId: Int,
        callback: ContactSelectListener<SchoolChooseItem>?
    ) {
        val newItems = mutableListOf<SchoolChooseItem>()
        // True when there is no parent or the parent's party parentid is missing or not positive.
        // For example, parentid 7 gives false and a null parent gives true.
        val rootNode = !(parent?.getSchoolNode()?.party?.parentid ?: 0L).let { it > 0 }
        
        // Receives the final level from loadChildNodes; only nodes of type 0 are turned into rows.
        val subCallback = object : IGetSchoolNodeListCallback {
            override fun onResult(status: Int, message: String?, array: Array<SchoolNode>?) {
                if (status == 0) {
                    array?.forEach { childNode ->
                        if (childNode.type == 0) {
                            val item = buildItemData(childNode, parent, disabledItems, false)
                            newItems.add(item)
                        }
                    }
                    
                    // The add-new row is inserted at index 0 so it heads the list, and only when
                    // the opened parent is a type-5 party.
                    if (params.addNewEnabled&&  (parent?.getSchoolNode()?.party?.type ?: 0) == 5) {
                        newItems.add(0, createAddNewItem(parent))
                    }
                    
                    // takeInitialItems runs on every success but yields the initial items only the
                    // first time; the filter flag comes from the parent being opened.
                    callback?.onResult(status, parent, newItems, takeInitialItems(), false, matchesFilterMode(parent), mutableListOf())
                } else {
                    // On failure the listener is never called, so the page receives no list; the
                    // user only sees a toast with the server message or a fixed fallback string.
                    if (!message.isNullOrEmpty()) {
                        ToastUtil.show(message)
                    } else {
                        ToastUtil.show(WwUtil.getString(2131823869))
                    }
                }
            }
        }
        
        loadChildNodes(parent?.getSchoolNode(), 1, rootNode, subCallback)
    }

    /**
     * Rules run in a fixed order and later ones override earlier ones. For example, a data-type-2
     * node is first made selectable, but in modes 2 and 3 a type-5 party is then made unselectable
     * again.
     */
    protected fun buildItemData(
        node: SchoolNode,
        parent: SchoolChooseItem?,
        disabledItems: List<SchoolChooseItem>?,
        isSharedChain: Boolean
    ): SchoolChooseItem {
        val item = SchoolChooseItem(node)
        item.setPartyId(node.party?.partyid ?: 0L)
        
        // Data type 2 gets party icons and the counts line, and type 1 gets the member-name line;
        // any other data type gets neither.
        when (item.getDataType()) {
            2 -> {
                item.setMainIcon(2131236057)
                item.setSubIcon(2131231920)
                item.setSubIconVisibility(View.VISIBLE)
                item.setSubContent(buildPartyInfo(node))
                item.setSelectable(true)
            }
            1 -> {
                item.setSubIconVisibility(View.GONE)
                item.setSubContent(buildMemberNames(node))
            }
        }

        if (!params.options.showAction) {
            item.setActionVisibility(View.GONE)
        }

        // In modes 2 and 3 a type-5 party keeps its action but loses selection and its main icon;
        // every other party type loses the action.
        if (params.mode == 2 || params.mode == 3) {
            val partyType = item.getSchoolNode()?.party?.type ?: 0
            if (partyType == 5) {
                item.setSelectable(false)
                item.setMainIcon(0)
            } else {
                item.setActionVisibility(View.GONE)
            }
        }

        // In mode 1 only type-6 parties keep their action control.
        if (params.mode == 1) {
            val partyType = item.getSchoolNode()?.party?.type ?: 0
            if (partyType != 6) {
                item.setActionVisibility(View.GONE)
            }
        }

        // These disabled rows still react to clicks: onInterruptItemClick shows a dialog for them
        // instead of selecting.
        if (params.mode == 3 && (node.party?.roomid ?: 0L) > 0L) {
            item.setItemDisable(true)
        }

        // Pre-selection spreads downward: a child is locked when its own id is listed, when its
        // parent is in the disabled list, or when its parent was itself pre-selected.
        val preSelected = ArrayHelper.contains(params.preSelectedIds, item.getItemId()) ||
                (disabledItems?.contains(parent) == true) ||
                (parent?.isPreSelected() == true)

        if (preSelected) {
            item.setDefaultSelected(true)
            item.setLocked(true)
        }
        
        item.setParent(parent)
        return item
    }

    /**
     * Builds the add-new row. It has no school node, and party id -1 tells it apart from real
     * parties; it can't be selected and shows only colored text.
     */
    protected fun createAddNewItem(parent: SchoolChooseItem?): SchoolChooseItem {
        val addItem = SchoolChooseItem(null)
        addItem.setPartyId(-1L)
        val buttonText = WwUtil.getString(2131828235)
        addItem.setMainContent(buildHighlightedText(buttonText))
        addItem.setSelectable(false)
        addItem.setMainIcon(0)
        addItem.setActionVisibility(View.GONE)
        addItem.setParent(parent)
        return addItem
    }

    /**
     * Returns no icon at the root without a search, one icon at the root during a search, and
     * another icon on any deeper page.
     */
    override fun getEmptyIconResId(item: SchoolChooseItem?, isRootContext: Boolean, searchKey: String?): Int {
        return if (isRootContext && StringUtils.isEmpty(searchKey)) {
            0
        } else if (isRootContext) 2131235181 else 2131231906
    }

    /**
     * Below the root, the tip depends on the opened party's type compared with rootPartyType. With
     * rootPartyType 3, an item of type 5 gets the first string, and an item without a party (type
     * 0) gets the else string.
     */
    override fun getEmptyTips(rootItem: SchoolChooseItem?, isRootContext: Boolean, searchKey: String?): String {
        return when {
            isRootContext && StringUtils.isEmpty(searchKey) -> ""
            isRootContext -> WwUtil.getString(2131824056)
            (rootItem?.getSchoolNode()?.party?.type ?: 0) > rootPartyType -> WwUtil.getString(2131828234)
            else -> WwUtil.getString(2131828233)
        }
    }

    /**
     * Falls back to the base title when there is no item or its title is blank.
     */
    override fun getCurrentPageTitle(item: SchoolChooseItem?, pageId: Int): String? {
        return if (item != null && !StringUtils.isEmptyText(item.getTitle())) {
            item.getTitle().toString()
        } else {
            super.getCurrentPageTitle(item, pageId)
        }
    }

    /**
     * The base class handles the key first; a server search then runs only for a non-empty key.
     */
    override fun onSearchKeyChanged(
        parent: SchoolChooseItem?,
        searchKey: String?,
        selectedItems: List<SchoolChooseItem>?,
        callback: ContactSelectListener<SchoolChooseItem>?
    ) {
        super.onSearchKeyChanged(parent, searchKey, selectedItems, callback)
        
        if (StringUtils.isEmpty(searchKey)) {
            return
        }

        val searchCallback = object : IGetSchoolNodeListCallback {
            override fun onResult(status: Int, message: String?, nodes: Array<SchoolNode>?) {
                Logger2.log(TAG, "onSearchKeyChanged()->SearchParty()->onResult:", status, searchKey, ResourceUtils.size(nodes))
                
                // A non-zero status delivers nothing and shows no toast.
                if (status == 0) {
                    val items = mutableListOf<SchoolChooseItem>()
                    val normalItems = mutableListOf<SchoolChooseItem>()
                    
                    // The first matching rule wins through return@forEach. Mode 1 keeps only type
                    // 6 and mode 2 keeps only type 5. Mode 3 sends type 5 to the normal list and
                    // passes other types to the general rule. The general rule keeps types above
                    // rootPartyType: type 6 goes to items, and anything else goes to the normal
                    // list. Example in mode 0 with rootPartyType 3: type 6 goes to items, type 4
                    // to normal, and type 2 is dropped.
                    nodes?.forEach { node ->
                        if (params.mode == 1) {
                            val type = node.party?.type ?: 0
                            if (type == 6) {
                                // Built with no parent and no disabled list, so in search results
                                // only params.preSelectedIds can lock a row.
                                val item = buildItemData(node, null, null, true)
                                items.add(item)
                                return@forEach
                            }
                        }
                        
                        if (params.mode == 2) {
                            val partyType = node.party?.type ?: 0
                            if (partyType == 5) {
                                val item = buildItemData(node, null, null, true)
                                normalItems.add(item)
                                return@forEach
                            }
                        }
                        
                        if (params.mode == 3) {
                            val partyType = node.party?.type ?: 0
                            if (partyType == 5) {
                                val item = buildItemData(node, null, null, true)
                                normalItems.add(item)
                                return@forEach
                            }
                        }
                        
                        if (params.mode != 1 && params.mode != 2) {
                            val partyType = node.party?.type ?: 0
                            if (partyType > rootPartyType) {
                                val item = buildItemData(node, null, null, true)
                                val partyType2 = node.party?.type ?: 0
                                if (partyType2 == 6) {
                                    items.add(item)
                                } else {
                                    normalItems.add(item)
                                }
                            }
                        }
                    }
                    
                    // Type-6 matches always come before the normal matches in the delivered list.
                    val allItems = ArrayList(items)
                    
                    // In modes 1 to 3, or when there are no normal matches, the result goes out
                    // straight away on the service callback's thread. Otherwise the merge runs in
                    // a GlobalScope coroutine, the listener is called on Dispatchers.Main, and the
                    // launched Job is handed to JobTracker.track.
                    if (params.mode == 1 || params.mode == 2 || params.mode == 3 || normalItems.size <= 0) {
                        normalItems.forEach { allItems.add(it) }
                        callback?.onResult(0, null, allItems, null, false, false, null)
                    } else {
                        JobTracker.track(GlobalScope.launch {
                            allItems.addAll(normalItems)
                            withContext(Dispatchers.Main) {
                                callback?.onResult(0, null, allItems, null, false, false, null)
                            }
                        })
                    }
                }
            }
        }
        
        NewHomeSchoolService.getService().SearchPartyAdvanced(searchKey, searchCallback)
    }

    /**
     * The first call returns params.initialItems, which may itself be null; every later call
     * returns null.
     */
    private fun takeInitialItems(): List<SchoolChooseItem>? {
        if (initialItemsTaken) {
            return null
        }
        initialItemsTaken = true
        return params.initialItems
    }

    /**
     * Handles only non-member items (data type other than 1) in modes other than 1 to 3. It
     * reports the item as selected, together with each disabled item whose parent chain holds an
     * entry with the same id, and returns true to mark the tap as handled. All other cases return
     * false so the picker handles them.
     */
    override fun handleItemSelected(activity: Activity, item: SchoolChooseItem?, disabledItems: List<SchoolChooseItem>?, callback: ContactSelectListener<SchoolChooseItem>?): Boolean {
        if (item != null && item.getDataType() != 1) {
            if (params.mode == 3 || params.mode == 2 || params.mode == 1) {
                return false
            }
            
            val selectedList = mutableListOf<SchoolChooseItem>().apply { add(item) }
            val disabledList = mutableListOf<SchoolChooseItem>()
            
            disabledItems?.forEach { disabledItem ->
                val parentList = disabledItem.getParentChainList()
                if (ResourceUtils.size(parentList) > 0) {
                    parentList.forEach { parent ->
                        if (parent != null && parent.getItemId() == item.getItemId()) {
                            disabledList.add(disabledItem)
                        }
                    }
                }
            }
            
            Logger2.log(TAG, "handleItemSelected()", ResourceUtils.size(selectedList), ResourceUtils.size(disabledList))
            callback?.onResult(0, null, selectedList, disabledList, false, false, null)
            return true
        }
        return false
    }

    /**
     * Select-all version of the same rule: every item on the page is reported as selected, and for
     * each one the disabled items under it in their parent chains are collected. Modes 1 to 3
     * defer to the base implementation.
     */
    override fun handleAllItemSelected(activity: Activity, item: SchoolChooseItem?, items: List<SchoolChooseItem>?, disabledItems: List<SchoolChooseItem>?, callback: ContactSelectListener<SchoolChooseItem>?): Boolean {
        if (params.mode != 3 && params.mode != 2 && params.mode != 1) {
            val allSelected = mutableListOf<SchoolChooseItem>()
            val allDisabled = mutableListOf<SchoolChooseItem>()
            
            items?.forEach { subItem ->
                allSelected.add(subItem)
                if (ResourceUtils.size(disabledItems) > 0) {
                    disabledItems!!.forEach { disabledItem ->
                        val parentList = disabledItem.getParentChainList()
                        if (ResourceUtils.size(parentList) > 0) {
                            parentList.forEach { parent ->
                                if (parent != null && parent.getItemId() == subItem.getItemId()) {
                                    allDisabled.add(disabledItem)
                                }
                            }
                        }
                    }
                }
            }
            
            Logger2.log(TAG, "handleAllItemSelected()", ResourceUtils.size(allSelected), ResourceUtils.size(allDisabled))
            callback?.onResult(0, null, allSelected, allDisabled, false, false, null)
            return true
        }
        return super.handleAllItemSelected(activity, item, items, disabledItems, callback)
    }

    /**
     * In mode 3, tapping a party that has a room shows an informational dialog naming the item.
     * The tap is consumed by returning true; these are the rows disabled in buildItemData.
     */
    override fun onInterruptItemClick(activity: Activity, item: SchoolChooseItem?): Boolean {
        if (item != null && params.mode == 3) {
            val roomId = item.getSchoolNode()?.party?.roomid ?: 0L
            if (roomId > 0L) {
                DialogHelper.showDialog(
                    activity, null,
                    WwUtil.getString(2131828246, item.getTitle()),
                    WwUtil.getString(2131823745),
                    "", DialogInterface.OnClickListener { _, _ -> }
                )
                return true
            }
        }
        return super.onInterruptItemClick(activity, item)
    }

    /**
     * Always false, so no extra handling runs before an item is selected.
     */
    override fun onPreItemSelected(activity: Activity, item: SchoolChooseItem?, needUpdateChain: Boolean, disabledItems: List<SchoolChooseItem>?): Boolean = false

    /**
     * Wraps the caller's callback. When the root level holds a single party node, it descends into
     * it again with isRoot still true, so a chain of lone nodes is skipped. Only the level where
     * the descent stops is passed on to the caller.
     */
    private fun loadChildNodes(parent: SchoolNode?, level: Int, isRoot: Boolean, callback: IGetSchoolNodeListCallback) {
        val service = NewHomeSchoolService.getService()
        val wrapper = object : IGetSchoolNodeListCallback {
            override fun onResult(status: Int, msg: String?, nodes: Array<SchoolNode>?) {
                val count = ResourceUtils.size(nodes)
                val partyId = parent?.party ?: ""
                Logger2.log(TAG, "requestChildNodeList()->onResult:", status, msg, count, partyId)
                
                if (status == 0) {
                    // Descend automatically when the root holds exactly one party node
                    if (isRoot && HomeSchoolUtils.countNodesOfType(nodes, 0) == 1) {
                        // A null parent counts as type 0. Example: the root returns one party of
                        // type 2, so the code descends into it. Its children hold one party of
                        // type 4, and the code descends again because the parent type 2 is below
                        // 4. Now the parent type is 4, so these children are delivered.
                        val rootType = parent?.party?.type ?: 0
                        if (rootType < 4) {
                            val classNodes = nodes?.filter { 
                                it.type == 0 
                            }
                            classNodes?.let {
                                val singleClass = it.firstOrNull()
                                if (singleClass != null) {
                                    rootPartyType = singleClass.party?.type ?: 0
                                    loadChildNodes(singleClass, level, isRoot, callback)
                                    return
                                }
                            }
                        }
                    }
                }
                callback.onResult(status, msg, nodes)
            }
        }
        service.GetChildNodeListByNode(parent, 1, true, wrapper)
    }

    /**
     * Returns the student and parent counts. In mode 3, a type-5 party also gets a prefix joined
     * by " | ": a fixed room string when roomid is positive, otherwise the master-teacher hint.
     */
    private fun buildPartyInfo(node: SchoolNode): CharSequence {
        val party = node.party
        val studentCount = party?.studentCount ?: 0
        val parentCount = party?.parentCount ?: 0
        val info = StringBuilder(WwUtil.getString(2131828333, studentCount, parentCount))
        
        if (params.mode != 3 || (node.party?.type ?: 0) != 5) {
            return info
        }
        
        val roomId = node.party?.roomid ?: 0L
        return if (roomId > 0) {
            "${WwUtil.getString(2131828243)} | $info"
        } else {
            val masterTeacherInfo = buildSelectionHint(node, node.subNodeList)
            "$masterTeacherInfo | $info"
        }
    }

    /**
     * Returns an empty string when the node has no party. For each member sub-node (type 1) after
     * the first, a separator is appended first, even if that member adds no text. Each schoolAttr
     * whose partyid matches this party adds "partyName-relation". Example: two members with one
     * matching attr each give "P-a", then the separator, then "P-b".
     */
    private fun buildMemberNames(node: SchoolNode): CharSequence {
        val sb = StringBuilder()
        
        if (node.party == null) {
            return sb.toString()
        }
        
        val subNodes = node.subNodeList
        subNodes?.forEach { subNode ->
            if (subNode.type == 1) {
                if (sb.length > 0) {
                    sb.append(WwUtil.getString(2131823799))
                }
                
                val user = subNode.userInfo
                val schoolAttrs = user?.info?.extras?.schoolAttr
                
                schoolAttrs?.forEach { attr ->
                    if (node.party!!.partyid == attr.partyid) {
                        sb.append(BytesUtil.asString(node.party!!.partyName))
                        sb.append("-")
                        sb.append(BytesUtil.asString(attr.schoolStaffRelation))
                    }
                }
            }
        }
        
        return sb.toString()
    }

    /**
     * Counts type-1 sub-nodes that pass the master-teacher check and keeps the first one's user.
     * With no match, the hint uses a fallback string. With one match, it shows that user's name.
     * With more, it shows the name plus a count suffix; for example, 3 matches add the count
     * string formatted with 3.
     */
    private fun buildSelectionHint(parent: SchoolNode?, subNodes: Array<SchoolNode>?): String {
        var firstUser: User? = null
        var count = 0
        
        subNodes?.forEach { subNode ->
            if (subNode.type == 1 && 
                HomeSchoolUtils.isValidMasterTeacherForNodeType2(parent?.party, subNode)) {
                if (firstUser == null) {
                    firstUser = subNode.userInfo
                }
                count++
            }
        }
        
        var hint = WwUtil.getString(2131828252, WwUtil.getString(2131824108))
        
        firstUser?.let {
            hint = if (count > 1) {
                WwUtil.getString(2131828252, (it.displayName ?: "") + WwUtil.getString(2131828728, count))
            } else {
                WwUtil.getString(2131828252, it.displayName ?: "")
            }
        }
        
        return hint
    }

    /**
     * In mode 1 the flag needs a type-5 party and in mode 2 a type-4 party. A missing party counts
     * as type 0, so it then yields false. Other modes use options.selectable alone.
     */
    private fun matchesFilterMode(item: SchoolChooseItem?): Boolean {
        return when {
            params.mode == 1 -> (item?.getSchoolNode()?.party?.type ?: 0) == 5 && params.options.selectable
            params.mode == 2 -> (item?.getSchoolNode()?.party?.type ?: 0) == 4 && params.options.selectable
            else -> params.options.selectable
        }
    }

    /**
     * Colors the whole text. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on the
     * color.
     */
    private fun buildHighlightedText(text: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        builder.append(text)
        val color = ContextCompat.getColor(hostActivity, 2131100422)
        builder.setSpan(ForegroundColorSpan(color), 0, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }
}
