/*
 * Builds and caches the data for a customer-service conversation's side tool panel: a sorted list
 * of tabs parsed from a serialized banner list, a list of profile rows for one external user, and
 * a bitmap snapshot of a message list view. A single shared instance keeps the tabs, users, tags
 * and rows in member collections. getCustomerInfoList returns its member list and getTabList
 * returns its own result list. Both methods build from data already at hand first, then request
 * fresh data, and may later clear and refill that same list before notifying a listener. clear
 * resets the users, tags, rows, selection, snapshot and the one-time tab-request flag, so the next
 * getTabList fetches again. Most listener calls are posted with a 5 ms delay through ThreadUtil.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View
import com.tencent.wework.common.model.UserSceneType
import com.tencent.wework.contact.api.IContact
import com.tencent.wework.customerservice.api.CustomerTagItem
import com.tencent.wework.customerservice.api.ICustomerService
import com.tencent.wework.enterprisecustomerservice.IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine
import com.tencent.wework.enterprisecustomerservice.IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine.CdnInfoCallback
import com.tencent.wework.enterprisecustomerservice.IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine.CustomerInfo
import com.tencent.wework.enterprisecustomerservice.IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine.CustomerInfoCallback
import com.tencent.wework.enterprisecustomerservice.IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine.MiniAppInfoCallback
import com.tencent.wework.enterprisecustomerservice.IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine.TabListCallback
import com.tencent.wework.enterprisecustomerservice.IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine.XcxInfoCallback
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr
import com.tencent.wework.foundation.callback.GetCorpAppGroupsCallback
import com.tencent.wework.foundation.callback.ICommonCallback3
import com.tencent.wework.foundation.callback.ICommonResultDataCallback
import com.tencent.wework.foundation.logic.ContactService
import com.tencent.wework.foundation.logic.ConversationService
import com.tencent.wework.foundation.logic.CustomerServiceToolService
import com.tencent.wework.foundation.logic.OpenApiService
import com.tencent.wework.foundation.model.Conversation
import com.tencent.wework.foundation.model.User
import com.tencent.wework.foundation.model.pb.LocalJNI
import com.tencent.wework.foundation.model.pb.WwConversation
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.foundation.model.pb.WwOpenapi
import com.tencent.wework.login.api.IAccount
import com.tencent.wework.msg.api.IOpenApi

/**
 * The constructor is private, so the only instance is the one reached through the companion's
 * instance property.
 */
class CustomerServiceToolPanelHelper private constructor() : IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine {
    /**
     * Holds the tabs from the latest buildTabList call, in ascending order plus any appended tab;
     * findTabForConversation searches this list.
     */
    private val tabList = ArrayList<TabItem>()

    /**
     * The tab chosen by the user. When set, findTabForConversation returns it instead of the
     * conversation's stored tab id, and saveSelectItem persists its id. clear resets it to null.
     */
    private var selectedTab: TabItem? = null
    /**
     * Users keyed by remote id: the user passed to getCustomerInfoList and its refreshed copy. The
     * map is also looked up by opvid when the customer source is formatted.
     */
    private val userMap = LinkedHashMap<Long?, User?>()
    /**
     * Tag items per user id. The tag lookup in getCustomerInfoList fills it, and
     * buildCustomerInfoList reads it to add a tag row. The entry for a user is emptied each time
     * that user's refresh returns.
     */
    private val tagMap = LinkedHashMap<Long, MutableList<CustomerTagItem>>()
    /**
     * The rows returned by getCustomerInfoList and handed to its listener; this same list object
     * is cleared and refilled on every rebuild.
     */
    private val customerInfoList = ArrayList<CustomerInfo?>()

    /**
     * Parses the serialized banner list into tabs, drops entries that cannot be shown, filters by
     * conversation key, sorts by order and stores the result in tabList, which it also returns. A
     * parse failure is logged and treated as an empty banner list, so the result is then empty.
     */
    private fun buildTabList(key: LocalJNI.ConversationKey?, data: ByteArray?):
            MutableList<TabItem> {
        val retList = ArrayList<TabItem>()

        var bannerList: WwCustomer.RightBannerListData
        try {
            bannerList = WwCustomer.RightBannerListData.parseFrom(data)
        } catch (e: java.lang.Exception) {
            Logger.info(
                "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                "buildTabList", e
            )
            bannerList = WwCustomer.RightBannerListData()
        }
        val version = bannerList.version
        val size = bannerList.list?.infoList?.size
        Logger.info(
            "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
            "buildTabList version", version, "size", size
        )

        // A missing inner list is replaced by an empty one, so the loop below runs zero times
        // instead of failing.
        val list =
            if (bannerList.list == null) WwCustomer.RightBannerList() else bannerList.list

        val bannerInfoList = list.infoList
        val len = bannerInfoList.size

        // bShowToolTab becomes true only in debug builds. bShowWWXTab turns false as soon as any
        // type 4 item is seen, whether or not its app detail is found. wwwTab remembers the last
        // item of type 5. Together they decide whether an extra tab is appended after the loop.
        var bShowToolTab = false
        var bShowWWXTab = true
        var wwwTab: TabItem? = null

        for (pos in 0 until len) {
            val info = bannerInfoList[pos]
            val item = TabItem()
            var tabId = info?.itemId ?: 0L
            // Example: a zero-id entry at position 0 gets -10 and one at position 2 gets -12, so
            // these ids never collide with each other or with the -3 id of the appended tab.
            if (tabId == 0L) {
                // tabs without a server id get a negative id from their position
                tabId = -pos.toLong() - 10
            }
            item.id = tabId
            item.title = info?.itemName ?: ""
            item.description = StringUtil.bytesToString(info?.itemInfo)
            // The type stored on the tab defaults to 1 when info is null, but the type used for
            // the checks below is read again with a default of 0.
            item.setItemType(info?.itemType ?: 1)
            item.order = info.order
            Logger2.verbose(
                "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                "buildTabList id", item.id, "order", item.order
            )

            val corpApp = info?.corpApp
            val appId = corpApp?.appId ?: 0L
            // A null detail here causes type 4 entries, and web entries tied to a nonzero app id,
            // to be dropped below.
            val info2 = IOpenApi.get().getCachedOneCorpAppDetail(appId)
            item.setAppId(appId)
            val type = info?.itemType ?: 0

            // Entries of type 6 are always skipped. For other types except 4, a non-empty
            // description is normalized as a URL, and an empty one drops only type 1 entries.
            if (type != 4) {
                if (type == 6) {
                    continue
                }
                val desc = item.description
                if (desc.length > 0) {
                    val descString = item.description?.toString() ?: ""

                    val uri = UrlFormatter.newFormatter(descString)
                    val host = uri.host
                    var url = descString
                    // When the formatter finds no host, the description is passed through
                    // complementWebUrl and the result replaces it; otherwise the text is kept as
                    // it is.
                    if (host.isEmpty()) {
                        url = UrlFormatter.complementWebUrl(descString)
                    }

                    item.description = url
                    // An entry with a positive app id that is neither type 2 nor type 3 is dropped
                    // when no app detail was found, even though its URL was already normalized.
                    if (appId > 0 && (info == null || info.itemType != 2) &&
                        (info == null || info.itemType != 3) && info2 == null
                    ) {
                        Logger.info(
                            "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                            "buildTabList invisible appId", appId, item
                        )
                        continue
                    }
                } else if (info != null && info.itemType == 1) {
                    Logger.warn(
                        "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                        "buildTabList E_WEB_TYPE empty url, item", item
                    )
                    continue
                }
            } else {
                // Type 4 requires the app detail; without it the entry is dropped. Otherwise a
                // blank title is replaced by the app name, and a non-empty home info replaces the
                // description; an empty one leaves the banner's own description in place.
                if (info2 == null) {
                    Logger.warn(
                        "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                        "buildTabList E_CORP_APP no app", appId
                    )
                    bShowWWXTab = false
                    continue
                }
                item.title = if (item.title == null || !(item.title?.isBlank() ?: false)) item.title else StringUtil.bytesToString(info2.name)
                if (ResourceUtils.isEmpty(info2.homeInfo)) {
                    Logger.warn(
                        "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                        "buildTabList E_CORP_APP empty homeInfo, appId", info2.id
                    )
                } else {
                    item.description = StringUtil.bytesToString(info2.homeInfo)
                }
                bShowWWXTab = false
            }

            // This membership check only controls debug logging; it does not keep duplicates out
            // of the result.
            if (!tabList.contains(item)) {
                Logger2.debug(
                    "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                    "buildTabList", item
                )
            }

            // wwwTab is recorded before the key filter below, so a type 5 item counts even if the
            // filter leaves it out.
            if (item.getItemType() == 5) {
                wwwTab = item
            }

            // With no key, or key type 0, every surviving item is kept. Key type 1 keeps all items
            // except type 3, and any other key type keeps none.
            if (key != null && key.type != 0) {
                if (key.type == 1 && item.getItemType() != 3) {
                    retList.add(item)
                }
            } else {
                retList.add(item)
            }
        }

        Logger.info(
            "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
            "buildTabList ret size", retList.size
        )
        // sortWith on a list is stable, so items with equal order keep their banner order. The
        // sorted items replace the previous contents of tabList.
        tabList.clear()
        if (retList.size > 1) {
            retList.sortWith(Comparator { o1, o2 -> compareValues(o1.order, o2.order) })
        }
        tabList.addAll(retList)

        // No extra tab is appended when nothing survived or when a type 5 item was seen.
        if (retList.isEmpty() || wwwTab != null) {
            return tabList
        }

        if (AppConfig.isDebug) {
            bShowToolTab = true
        }

        // Outside debug builds, the extra tab is appended only when no type 4 item appeared and
        // the banner version is at most 1. For example, version 2 with no type 4 item returns
        // without the extra tab.
        if (!bShowToolTab && (!bShowWWXTab || bannerList.version > 1)) {
            return tabList
        }

        // The appended tab has the fixed id -3, type 5 and a title from a string resource. It goes
        // last because it is added after the sort.
        val fallbackTab = TabItem()
        fallbackTab.id = -3L
        fallbackTab.title = ResourceUtils.getString(2131826114)
        fallbackTab.setItemType(5)
        tabList.add(fallbackTab)
        return tabList
    }

    fun setSelectedTab(selectedTab: TabItem?) {
        this.selectedTab = selectedTab
    }

    /**
     * Returns the user's selected tab if there is one. Otherwise it returns the tab whose id
     * equals the id stored in the conversation's extras, or null when none matches.
     */
    fun findTabForConversation(conversation: Conversation?): TabItem? {
        val tab = this.selectedTab
        if (tab != null) {
            return tab
        }
        for (item in tabList) {
            val tabId = item.id
            if (tabId == conversation?.info?.extras?.rightBannerSelectTabId) {
                return item
            }
        }
        return null
    }

    /**
     * Writes the selected tab's id to the conversation through ConversationService and does
     * nothing when no tab is selected. If the service is null, the safe call skips the write.
     */
    fun saveSelectItem(conversation: Conversation?) {
        Logger.info(
            "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
            "saveSelectItem id", selectedTab?.id
        )
        val tab = this.selectedTab
        if (tab != null) {
            ConversationService.getService()?.SetConversationToolPanelTabId(conversation, tab.id)
        }
    }

    /**
     * Builds the profile rows for a user already stored in userMap and returns an empty list when
     * the id is absent. Rows come in a fixed order: header, added-contact, company remark, phones,
     * remark, tags, real name, company, job, mobile, email, address, external info, add time,
     * source and source detail. The header and source rows are always added; every other row
     * appears only when its data is present.
     */
    private fun buildCustomerInfoList(userId: Long): List<CustomerInfo?> {
        val retList = ArrayList<CustomerInfo?>()
        val item = CustomerInfo()
        val user = userMap[userId] ?: return retList.toList()

        // Most fields are read from the refreshed user, which can be null, while the header row
        // still takes its user object from userMap.
        val freshUser =
            ContactService.getService()?.RefreshExtraUserInfo(user)

        item.viewType = CustomerInfo.ViewType.HEADER.ordinal
        item.user = userMap[userId]
        item.title = IContact.get().getExternalContactDisplayName(AccountCacheHelper.fromUser(freshUser))
        item.description =
            IContact.get().getExternalContactDisplaySubName(AccountCacheHelper.fromUser(freshUser))
        retList.add(item)

        // For an added contact, the row text depends on the refreshed user's gender value: 2 picks
        // one resource string, and any other value, including null, picks the other.
        if (ContactService.getService().IsContactAdded(userId)) {
            val addItem = CustomerInfo()
            addItem.title = nullToEmpty(ResourceUtils.getString(2131832321))
            val gender = freshUser?.info?.gender
            if (gender != null && gender == 2) {
                addItem.description = ResourceUtils.getString(2131827029)
            } else {
                addItem.description = ResourceUtils.getString(2131829755)
            }
            retList.add(addItem)
        }

        // The company remark row here and the corp name row below use opposite tests on
        // isWeixinXidUser, so at most one of them appears, and neither appears for a null user.
        if (freshUser != null && freshUser.isWeixinXidUser) {
            val companyRemark = freshUser.info?.extras?.companyRemark
            if (companyRemark != null && companyRemark.isNotEmpty()) {
                val remarkCompanyItem = CustomerInfo()
                remarkCompanyItem.title = nullToEmpty(ResourceUtils.getString(2131824179))
                remarkCompanyItem.description = StringUtil.bytesToString(companyRemark)
                retList.add(remarkCompanyItem)
            }
        }

        val remarkPhone = freshUser?.info?.extras?.remarkPhone
        if (remarkPhone != null) {
            // Only the first phone row carries a title. For example, three numbers give one titled
            // row followed by two rows with empty titles.
            for ((index, phoneInfo) in remarkPhone.withIndex()) {
                val phoneItem = CustomerInfo()
                if (index > 0) {
                    phoneItem.title = nullToEmpty("")
                } else {
                    phoneItem.title = nullToEmpty(ResourceUtils.getString(2131830867))
                }
                phoneItem.description = StringUtil.bytesToString(phoneInfo?.phone)
                retList.add(phoneItem)
            }
        }

        // The remark text is combined with the remark picture URL, and a row is added only when
        // the result is not blank. The row gets the plain content type only when the stored image
        // is blank; otherwise, including a null image, it gets the image type.
        val remarkDesc = IContact.get().getRemarkWithDefaultPicRemark(
            freshUser?.info?.extras?.remarks ?: "",
            StringUtil.bytesToString(freshUser?.info?.extras?.remarkUrl)
        ) ?: ""
        if (!remarkDesc.isBlank()) {
            val remarkItem = CustomerInfo()
            remarkItem.title = nullToEmpty(ResourceUtils.getString(2131824836))
            remarkItem.description = remarkDesc
            remarkItem.setImage(StringUtil.bytesToString(freshUser?.info?.extras?.remarkUrl), 0)
            remarkItem.viewType =
                if (remarkItem.image?.isBlank() == true) (CustomerInfo.ViewType.CONTENT.ordinal) else (CustomerInfo.ViewType.IMAGE_REMARK_CONTENT.ordinal)
            retList.add(remarkItem)
        }

        // Tags exist here only after an earlier tag lookup for this id has stored them in tagMap.
        val tagList = tagMap[userId]
        if (tagList != null && tagList.isNotEmpty()) {
            val tagItem = CustomerInfo()
            tagItem.setTagList(tagList)
            tagItem.viewType = CustomerInfo.ViewType.LABLE_CONTENT.ordinal
            retList.add(tagItem)
        }

        // The first argument is true when there is no refreshed user or when that user's corp
        // differs from the current account's corp.
        val displayName = IContact.get().getDisplayRealName(
            (freshUser == null || IAccount.get().corpId != freshUser.corpId),
            AccountCacheHelper.getCachedInstance(freshUser), 0, false
        ) ?: ""
        if (IContact.get().canShowRealName(freshUser) && !displayName.isBlank()) {
            val realNameItem = CustomerInfo()
            realNameItem.title = nullToEmpty(ResourceUtils.getString(2131824192))
            realNameItem.description = displayName
            realNameItem.setIconResId(2131234331)
            retList.add(realNameItem)
        }

        if (freshUser != null && !freshUser.isWeixinXidUser) {
            val corpName = IEnterpriseMgr.get().getCorpName(freshUser.corpId)
            if (corpName != null && !corpName.isBlank()) {
                val companyItem = CustomerInfo()
                companyItem.title = nullToEmpty(ResourceUtils.getString(2131824179))
                companyItem.description = corpName
                var companyIcon = 0
                // The verified icon is set only for a verified corp; otherwise the icon id passed
                // is 0.
                if (IEnterpriseMgr.get().isOutUserCorpInfoVerifyed(freshUser.corpId)) {
                    companyIcon = 2131233369
                }
                companyItem.setIconResId(companyIcon)
                retList.add(companyItem)
            }
        }

        val job = AccountCacheHelper.getCachedInstance(freshUser)?.getJob(-1L, false)
        if (IContact.get().canShowJob(freshUser) && job != null && !job.isBlank()) {
            val jobItem = CustomerInfo()
            jobItem.title = nullToEmpty(ResourceUtils.getString(2131832372))
            jobItem.description = job
            retList.add(jobItem)
        }

        val mobile = AccountCacheHelper.getCachedInstance(freshUser).mobile
        if (IContact.get().canShowMobile(freshUser) && mobile != null && !mobile.isBlank()) {
            val mobileItem = CustomerInfo()
            mobileItem.title = nullToEmpty(ResourceUtils.getString(2131824185))
            mobileItem.description = mobile
            retList.add(mobileItem)
        }

        val email = AccountCacheHelper.getCachedInstance(freshUser)?.email
        if (IContact.get().canShowEmail(freshUser) && email != null && !email.isBlank()) {
            val emailItem = CustomerInfo()
            emailItem.title = nullToEmpty(ResourceUtils.getString(2131824178))
            emailItem.description = email
            var emailIcon = 0
            if (IContact.get().isVerifiedEmail(freshUser, email)) {
                emailIcon = 2131234304
            }
            emailItem.setIconResId(emailIcon)
            retList.add(emailItem)
        }

        val address = AccountCacheHelper.getCachedInstance(freshUser).getUserCorpAddress()
        if (IContact.get().canShowAddress(freshUser) && address != null && !address.isBlank()) {
            val addressItem = CustomerInfo()
            addressItem.viewType = CustomerInfo.ViewType.ADDRESS_CONTENT.ordinal
            addressItem.title = nullToEmpty(ResourceUtils.getString(2131824172))
            addressItem.description = address
            retList.add(addressItem)
        }

        // Each external info entry becomes a row unless both its title and description are blank.
        // Types 113 and 114 select the URL and app view types, and all other types use plain
        // content.
        val externalInfos = IContact.get().getUserExternalInfo(freshUser)
        if (externalInfos != null) {
            for (info in externalInfos) {
                val itemInfo = CustomerInfo()
                itemInfo.title = info?.mTitle ?: ""
                itemInfo.description = info?.content ?: ""
                itemInfo.setExternalInfo(info)
                if (!itemInfo.title!!.isBlank() || !itemInfo.description!!.isBlank()) {
                    itemInfo.viewType = when (info?.type) {
                        113 -> CustomerInfo.ViewType.URL_CONTENT.ordinal
                        114 -> CustomerInfo.ViewType.APP_CONTENT.ordinal
                        else -> CustomerInfo.ViewType.CONTENT.ordinal
                    }
                    retList.add(itemInfo)
                }
            }
        }

        // The add time is multiplied by 1000 before formatting, so 1700000000 becomes
        // 1700000000000. A value of 0 or a missing value adds no row.
        val addTime = freshUser?.info?.extras?.customerAddTime ?: 0
        if (addTime > 0) {
            val addTimeItem = CustomerInfo()
            addTimeItem.title = nullToEmpty(ResourceUtils.getString(2131824837))
            addTimeItem.description = DateFormatter.formatTime(addTime * 1000L)
            retList.add(addTimeItem)
        }

        // The source row is always added. Its text depends on whether the refreshed user is a
        // Weixin-xid user, and a null user takes the second string.
        val sourceItem = CustomerInfo()
        sourceItem.title = nullToEmpty(ResourceUtils.getString(2131826228))
        if (freshUser != null && freshUser.isWeixinXidUser) {
            sourceItem.description = ResourceUtils.getString(2131824122)
        } else {
            sourceItem.description = ResourceUtils.getString(2131826229)
        }
        retList.add(sourceItem)

        // The opvid is used as a key into userMap, so this only finds a user already stored there;
        // otherwise null is passed.
        val sourceText = IContact.get().formatCustomerSource(
            freshUser?.opvid?.let { opvid ->
                userMap[opvid]
            },
            AccountCacheHelper.fromUser(freshUser)
        )
        if (sourceText != null && sourceText.isNotEmpty()) {
            val sourceExtraItem = CustomerInfo()
            sourceExtraItem.title = nullToEmpty(ResourceUtils.getString(2131824842))
            sourceExtraItem.description = sourceText
            retList.add(sourceExtraItem)
        }
        return retList.toList()
    }

    private fun nullToEmpty(str: String?): String {
        return if (str == null) "" else str
    }

    /**
     * Returns rows built right away from the given user, then refreshes the user. When the refresh
     * returns a user, it rebuilds into the same list and calls loadListener with code 0 after 5
     * ms. A null user yields an empty list and no callback, and a refresh that returns no user
     * also leaves the listener uncalled.
     */
    fun getCustomerInfoList(
        user: User?,
        loadListener: CustomerInfoCallback?
    ): List<CustomerInfo?> {
        Logger.info(
            "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
            "getCustomerInfoList userId", user?.remoteId
        )
        // The user is stored under its remote id, or 0 when there is none, so that
        // buildCustomerInfoList can find it.
        val finalUserId = user?.remoteId ?: 0L
        this.customerInfoList.clear()
        if (user != null) {
            this.userMap[finalUserId] = user
            this.customerInfoList.addAll(buildCustomerInfoList(finalUserId))

            AccountCacheHelper.refreshUser(
                user, object : AccountCacheHelper.UserDepartmentCallback {
                override fun onResult(user: User?, helper: AccountCacheHelper?) {
                    Logger.info(
                        "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                        "getCustomerInfoList getUserByIdWithScene onResult retUser id", user?.remoteId
                    )
                    // Old tags for this id are emptied before the rebuild, so a user whose labels
                    // are now empty gets no tag row.
                    tagMap[finalUserId]?.clear()
                    val finalizeCallback = Runnable {
                        if (loadListener != null) {
                            ThreadUtil.postDelayed(Runnable {
                                loadListener.onResult(0, customerInfoList)
                            }, 5L)
                        }
                    }

                    if (user != null) {
                        val fUser = user
                        // The refreshed user is stored under its own remote id, while the label
                        // lookup and rebuild read userMap[finalUserId], so they see the refreshed
                        // copy only when the two ids match.
                        userMap[fUser.remoteId] = fUser

                        val labelIds = userMap[finalUserId]?.info?.extras?.labelIds
                        if (labelIds != null && labelIds.isNotEmpty()) {
                            // Tags are fetched for the label ids with scene 1. The callback stores
                            // them, or an empty list when null, before rebuilding, so the rebuild
                            // includes the tag row.
                            ICustomerService.get().getUserTagFullInfoByIdsAndScene(
                                1,
                                userMap[finalUserId]?.info?.extras?.labelIds?.let { ArrayList(java.util.Arrays.asList(*it)) },
                                object : CustomerTagListCallback {
                                    override fun onResult(tagList: ArrayList<CustomerTagItem>?) {
                                        tagMap[finalUserId] = (tagList ?: ArrayList())
                                        customerInfoList.clear()
                                        customerInfoList.addAll(buildCustomerInfoList(finalUserId))
                                        finalizeCallback.run()
                                    }
                                }
                            )
                        } else {
                            customerInfoList.clear()
                            customerInfoList.addAll(buildCustomerInfoList(finalUserId))
                            finalizeCallback.run()
                        }
                    }
                }
            }, UserSceneType(11, 0L)
            )
        }
        // The caller receives the member list itself, so its contents change when the asynchronous
        // rebuild runs.
        return this.customerInfoList
    }

    /**
     * Returns the tabs built from the cached banner list right away. On the first request it
     * fetches the banner list again, then the corp app groups so app details are cached, and then,
     * if the fetch succeeded, rebuilds the same list before calling back.
     */
    fun getTabList(
        key: LocalJNI.ConversationKey?,
        listener: TabListCallback?
    ): MutableList<TabItem> {
        // Without a profile or the tool service, nothing is built, the listener is never called
        // and the empty list is returned.
        val retList = ArrayList<TabItem>()
        if (ProfileHelper.isProfileExist() && CustomerServiceToolService.getService() != null) {
            Logger.info(
                "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                "getTabList GetForeignerWorkBannerList sHasRequestTab", sHasRequestTab
            )
            // Tabs are built first from the banner data the service already holds, so the caller
            // gets a list before any request finishes.
            retList.addAll(
                buildTabList(
                    key,
                    CustomerServiceToolService.getService().GetForeignerWorkBannerList()
                )
            )
            // Once a request has succeeded, later calls skip the request and only post this build
            // to the listener.
            if (sHasRequestTab) {
                if (listener != null) {
                    ThreadUtil.postDelayed(Runnable {
                        Logger.info(
                            "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                            "getTabList onResult OK"
                        )
                        listener.onResult(0, retList)
                    }, 5L)
                }
            } else {
                // sHasRequestTab is set only on errorCode 0, so a failed request is repeated on
                // the next call. The flag lives in the companion and only clear resets it.
                CustomerServiceToolService.getService().RequestForeignerWorkBannerList { errorCode,
                                                                                         errorMsg,
                                                                                         data ->
                    val implicitData = data
                    var dataSize = 0
                    if (errorCode == 0) {
                        sHasRequestTab = true
                    }
                    if (implicitData != null) {
                        dataSize = implicitData.size
                    }
                    Logger.info(
                        "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                        "getTabList GetForeignerWorkBannerList errorCode", errorCode, "errorMsg",
                        errorMsg, "data size", dataSize
                    )

                    OpenApiService.getService().GetCorpAppsGroups(object :
                        GetCorpAppGroupsCallback {
                        override fun onResult(groupsErrorCode: Int, appDetailArray: Array<Array<ByteArray>>?) {
                            Logger.info(
                                "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                                "getTabList GetForeignerWorkBannerList GetCorpAppsGroups errorCode",
                                groupsErrorCode,
                                "appDetailArray size", if (appDetailArray == null) 0 else appDetailArray.size
                            )
                            // The rebuild uses the fetched data only when the banner request
                            // succeeded; otherwise the list keeps the earlier build. The listener
                            // always receives the corp-app-groups error code, not the banner one,
                            // together with the same list object that was returned to the caller.
                            if (errorCode == 0) {
                                retList.clear()
                                retList.addAll(buildTabList(key, implicitData))
                            }

                            if (listener != null) {
                                ThreadUtil.postDelayed(Runnable {
                                    listener.onResult(groupsErrorCode, retList)
                                }, 5L)
                            }
                        }
                    })
                }
            }
        }
        return retList
    }

    /**
     * Resets users, tags, rows and the selection, plus the companion's request flag and snapshot;
     * tabList is left as it is.
     */
    fun clear() {
        Logger.info("EnterpriseCustomerServiceServerMessageListToolsPanelHelper", "clear")
        sHasRequestTab = false
        this.userMap.clear()
        this.customerInfoList.clear()
        this.tagMap.clear()
        this.selectedTab = null
        clearSnapshot()
    }

    /**
     * Recycles the stored bitmap if it is not yet recycled and then drops the reference. Any
     * throwable raised here is logged and not rethrown.
     */
    fun clearSnapshot() {
        Logger.warn(
            "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
            "clearSnapshot"
        )
        try {
            mSnapshot?.let {
                if (!it.isRecycled) {
                    it.recycle()
                }
                mSnapshot = null
            }
        } catch (th: Throwable) {
            Logger.warn(
                "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                "clearSnapshot Exception", th
            )
        }
    }

    /**
     * Returns the stored bitmap only while it is not recycled. A recycled bitmap reads as null but
     * stays stored until clearSnapshot runs.
     */
    val snapshot: Bitmap?
        get() {
            var retVal: Bitmap? = null
            mSnapshot?.let {
                if (!it.isRecycled) {
                    retVal = mSnapshot
                }
            }

            Logger2.verbose("EnterpriseCustomerServiceServerMessageListToolsPanelHelper", "getSnapshot", retVal)
            return retVal
        }

    /**
     * Replaces any stored snapshot with a capture of the view's drawing cache. The cache is
     * enabled only for the capture and disabled afterwards. With a null view or a null cache,
     * nothing is stored.
     */
    fun setSnapshot(messageListView: View?) {
        clearSnapshot()

        messageListView?.isDrawingCacheEnabled = true
        mSnapshot = messageListView?.drawingCache

        mSnapshot?.let {
            if (!it.isRecycled) {
                // copy the drawing cache, it is released once caching is disabled
                mSnapshot = BitmapUtil2.createBitmap(
                    messageListView?.drawingCache,
                    0,
                    0,
                    mSnapshot?.width ?: 0,
                    mSnapshot?.height ?: 0
                )
            }
        }

        messageListView?.isDrawingCacheEnabled = false

        // Logs the bitmap's byte count, or null when no snapshot was taken.
        val size = if (mSnapshot == null) null else mSnapshot!!.byteCount
        Logger.info(
            "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
            "setSnapshot mSnapshot size", size
        )
    }

    /**
     * Holds the state shared across the whole helper, namely the tab-request flag and the
     * snapshot, plus request helpers that need no instance state.
     */
    companion object {
        private var sHasRequestTab = false

        /**
         * The snapshot lives in the companion and stays until clearSnapshot or setSnapshot
         * replaces it.
         */
        private var mSnapshot: Bitmap? = null

        /**
         * Holder is initialized on first access, so the single helper is created lazily and only
         * once.
         */
        val instance: CustomerServiceToolPanelHelper
            get() = Holder.helper

        /**
         * Fetches mini program attributes for appId and reports the parsed response. Without a
         * profile, the open API service or a non-empty appId, it posts code 1 with no data after 5
         * ms. A nonzero error goes to the listener directly on the callback's thread, and a parse
         * failure is reported as code 1.
         */
        private fun getXcxInfo(appId: String?, listener: XcxInfoCallback?) {
            Logger.info(
                "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                "getXCXInfo appId", appId
            )
            if (ProfileHelper.isProfileExist() && OpenApiService.getService() != null && appId != null && !appId.isEmpty()) {
                OpenApiService.getService().GetXCXInfo(appId, ICommonResultDataCallback { errorCode, data ->
                    Logger.info(
                        "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                        "getXCXInfo onResult errorCode",
                        errorCode
                    )
                    if (errorCode != 0) {
                        listener?.onResult(errorCode, null)
                    } else {
                        try {
                            val rsp = WwOpenapi.GetMiniAppAttrRsp.parseFrom(data)
                            Logger.info(
                                "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                                "getXCXInfo onResult errorCode", errorCode, "data", rsp
                            )
                            listener?.onResult(errorCode, rsp)
                        } catch (e: Exception) {
                            Logger.warn(
                                "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                                "getXCXInfo e", e
                            )
                            listener?.onResult(1, null)
                        }
                    }
                })
                return
            }
            ThreadUtil.postDelayed(Runnable {
                listener?.onResult(1, null)
            }, 5L)
        }

        /**
         * Starts two independent requests and reports once both have returned, passing the app
         * response, the first media entry and the first nonzero error code. For example, codes 0
         * from the app and 1 from the media call give 1, while codes 3 then 1, in arrival order,
         * give 3.
         */
        fun getMiniAppInfo(appId: String?, mediaId: String?, listener: MiniAppInfoCallback?) {
            var errorCode = 0
            var gotAppInfo = false
            var gotMediaInfo = false
            var appInfoRsp: WwOpenapi.GetMiniAppAttrRsp? = null
            // Both callbacks capture and write these locals, and notifyWhenBothReady reads them;
            // only the callback that arrives second can notify the listener.
            var cdnInfo: WwConversation.CDNDataInfoList? = null

            // reports once both the app info and the media info have arrived
            val notifyWhenBothReady = Runnable {
                if (gotAppInfo && gotMediaInfo) {
                    ThreadUtil.postDelayed(Runnable {
                        Logger.info(
                            "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                            "getMiniAppInfo onResult"
                        )
                        listener?.onResult(errorCode, appInfoRsp, cdnInfo)
                    }, 5L)
                }
            }

            Logger.info(
                "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                "getMiniAppInfo"
            )

            getXcxInfo(appId, object : XcxInfoCallback {
                override fun onResult(i: Int, resp: WwOpenapi.GetMiniAppAttrRsp?) {
                    gotAppInfo = true
                    appInfoRsp = resp
                    if (errorCode == 0) {
                        errorCode = i
                    }
                    notifyWhenBothReady.run()
                }
            })
            getCdnInfoByMediaId(ArrayList(listOf(mediaId)), object : CdnInfoCallback {
                override fun onResult(j: Int, list: MutableList<WwConversation.CDNDataInfoList?>?) {
                    gotMediaInfo = true
                    // Only the first media entry is kept; an empty or null list leaves cdnInfo
                    // null.
                    cdnInfo = list?.firstOrNull()
                    if (errorCode == 0) {
                        errorCode = j
                    }
                    notifyWhenBothReady.run()
                }
            })
        }

        /**
         * Requests CDN info for the media ids and reports one parsed entry per returned byte
         * array, in the order received. Without a profile, the conversation service or any ids, it
         * posts code 1 with an empty list. Every result is posted after 5 ms.
         */
        fun getCdnInfoByMediaId(mediaIds: ArrayList<String?>?, listener: CdnInfoCallback?) {
            if (!ProfileHelper.isProfileExist() || ConversationService.getService() == null || mediaIds == null || mediaIds.isEmpty()) {
                if (listener != null) {
                    ThreadUtil.postDelayed(Runnable { listener.onResult(1, ArrayList()) }, 5L)
                }
                return
            }
            Logger.info(
                "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                "getCdnInfoByMediaId mediaIds", mediaIds
            )
            ConversationService.getService().GetCDNInfoByMediaId(
                mediaIds.toTypedArray(), object :
                    ICommonCallback3 {

                    override fun call(
                        errCode: Int,
                        p1: Long,
                        p2: Long,
                        p3: String?,
                        data: Array<ByteArray?>?
                    ) {
                        Logger.info(
                            "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                            "getCdnInfoByMediaId call errorcode",
                            errCode
                        )
                        // A nonzero service code is passed on with an empty list.
                        if (errCode != 0) {
                            ThreadUtil.postDelayed(Runnable {
                                listener?.onResult(errCode, ArrayList())
                            }, 5L)
                            return
                        }
                        // If any array fails to parse, the entries parsed so far are discarded and
                        // code 1 is reported with an empty list. A null data array with code 0
                        // reports 0 and an empty list.
                        try {
                            val resultList = ArrayList<WwConversation.CDNDataInfoList?>()
                            if (data != null) {
                                for (bytes in data) {
                                    val info =
                                        WwConversation.CDNDataInfoList.parseFrom(bytes)
                                    Logger2.verbose(
                                        "EnterpriseCustomerServiceServerMessageListToolsPanelHelper", "getCdnInfoByMediaId call info", info
                                    )
                                    resultList.add(info)
                                }
                            }
                            Logger.info(
                                "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                                "getCdnInfoByMediaId call errorcode", errCode, "ret size", resultList.size
                            )
                            ThreadUtil.postDelayed(Runnable {
                                listener?.onResult(errCode, resultList)
                            }, 5L)
                        } catch (e: Exception) {
                            Logger.warn(
                                "EnterpriseCustomerServiceServerMessageListToolsPanelHelper",
                                "getCdnInfoByMediaId call", e
                            )
                            ThreadUtil.postDelayed(Runnable { listener?.onResult(1, ArrayList()) },
                                5L)
                        }
                    }
                }
            )
        }

        /**
         * Holds the single instance; the JVM creates it when instance first reads Holder.helper.
         */
        private object Holder {
            val helper = CustomerServiceToolPanelHelper()
        }
    }
}
