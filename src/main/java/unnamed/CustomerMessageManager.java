/*
 * Process-wide singleton that sits between UI code and the current profile's
 * CustomerMessageService for customer-service conversations. It queries and caches customer
 * conversation lists, pages of history messages turned into forward messages, the inner
 * customer-service list and the current user's own inner customer-service identities. getService
 * returns null when no account profile exists, so most entry points check it first; initObserver
 * registers this object as the service observer once, and clearCache unregisters it and empties
 * the cached data. Service callbacks for list and identity changes update local state and then
 * notify weakly held observers, while static helpers report app events and read or write
 * enterprise and profile settings.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.IGetCustomerConversationCallback;
import com.tencent.wework.foundation.callback.IGetCustomerMessageCallback;
import com.tencent.wework.foundation.callback.ReportAppEventCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.CustomerMessageService;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.CustomerModel;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.observer.ICustomerMessageServiceObserver;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.setting.api.ISetting;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomerMessageManager implements ICustomerMessageServiceObserver {

    private static final String TAG = "CustomerMessageManager";

    /**
     * History of the conversation being paged, as forward messages. requestHistoryMessage with
     * isInit resets it and clearCache empties it; each history page and cacheCustomerMessage
     * append to it. Callers get it only through read-only views.
     */
    private List<WwRichmessage.ForwardMessage> forwardMessages = new ArrayList<>();

    /**
     * Paging anchor: the last item of the most recent non-empty history page, passed back to the
     * service for the next page. Null means start from the beginning.
     */
    private Message lastMessage;
    /**
     * Filled only by a successful getCustomerConversationList and read by getCustomerConversation;
     * a failed or empty result leaves the previous entries in place.
     */
    private Map<ConversationID, CustomerConversation> conversationMap = new HashMap<>();
    /**
     * Sorted list handed out as a read-only view; it is emptied at the start of every
     * getCustomerConversationList result.
     */
    private List<CustomerConversation> customerConversations = new ArrayList<>();

    /**
     * Guards initObserver so this object is added to the service once; clearCache resets it so the
     * next use registers again.
     */
    private boolean observerAdded;

    /**
     * Weak references let observers that are never removed be collected. Cleared references are
     * skipped when notifying but stay in the set.
     */
    private Set<WeakReference<InnerCustomerListObserver>> innerCustomerObservers = new HashSet<>();
    private Set<WeakReference<SelfInnerCustomerObserver>> selfInnerCustomerObservers = new HashSet<>();
    /**
     * Null until the first ensureSelfInnerCustomerServiceCache call and empty after a load that
     * found nothing, so null means never loaded. Keys are the remote ids of the user's own inner
     * customer-service identities.
     */
    private Map<Long, ConversationEngineDefine.ConversationUser> selfInnerCustomerCache;
    /**
     * Last result of getSelfInnerCustomerServiceManager; set to null when that lookup fails.
     */
    private SelfCustomerData.SelfCustomerInfo selfCustomerInfo;
    /**
     * Rebuilt from the corp config on every getVidItemMap call, so the same instance is shared and
     * overwritten.
     */
    private VidItemMap<Corpinfo.EventVidItem> vidItemMap = new VidItemMap<>();
    /**
     * Filled lazily by getInnerCustomerCachedList and capped at 40 entries; it is only reloaded
     * once it is empty again, for example after clearCache.
     */
    private List<CustomerListItem> innerCustomerCachedList = new ArrayList<>();

    /**
     * Construction goes through InstanceHolder only, so there is one instance per process.
     */
    private CustomerMessageManager() {
    }

    /**
     * 服务不可用或conversation为空时返回true，
     * 否则返回服务端是否存在该conversation的客户会话列表。
     */
    public static boolean hasCustomerConversation(Conversation conversation) {
        boolean b = true;
        if(getService() == null) {
            return true;
        }
        // Only a non-null conversation with an available service reaches the synchronous service
        // query; its answer is logged and then returned.
        if (conversation != null) {
            final boolean hasCustomerConversationList = getService().HasCustomerConversationList(conversation);
            b = hasCustomerConversationList;
            Logger.info(TAG, "hasCustomerConversationList conversation", ConversationID.describe(conversation), hasCustomerConversationList);
        }
        return b;
    }

    /**
     * 汇报内部客服开始接待事件。
     *
     * @param toVid  客服vid
     * @param toFwId fwid
     */
    public static void reportInnerCustomServiceStaffEnter(final long toVid, final long toFwId) {
        Logger.info(TAG, "reportInnerCustomServiceStaffEnter toVid", toVid, "toFwId", toFwId);
        // The payload carries both ids, and the event goes out under app id 10052 with event type
        // 16. The callback only logs, so a failed report never reaches the caller.
        final WwOpenapi.FWEnter fwEnter = new WwOpenapi.FWEnter();
        fwEnter.toVid = toVid;
        fwEnter.toFwId = toFwId;
        OpenApiEngine.reportAppEvent(0L, 10052L, "", 16, fwEnter, new ReportAppEventCallback() {
            @Override
            public void onResult(int errorCode) {
                Logger.info(TAG, "reportInnerCustomServiceStaffEnter reportAppEvent onResult errorCode", errorCode);

            }
        });
    }

    /**
     * 内部客服开启时，汇报内部客服开始接待事件。
     *
     * @param toVid  客服vid
     * @param toFwId fwid
     */
    public static void reportInnerCustomServiceStaffEnterIfOpen(long toVid, long toFwId) {
        // Checking the open state first means nothing is reported while the inner customer-service
        // app is off.
        final boolean isOpen = isInnerCustomerServiceOpen();

        Logger.info(TAG, "reportInnerCustomServiceStaffEnter isInnerCustomerServiceOpen", isOpen, "toVid", toVid, "toFwId", toFwId);
        if (isOpen) {
            reportInnerCustomServiceStaffEnter(toVid, toFwId);
        }
    }

    /**
     * 设置自己是内部客服的身份和信息。
     *
     * @param flagIdentity 内部客服身份掩码
     * @param u            群聊的群成员user对象或者单聊的user对象，为空时回调错误码1
     * @param iCommonResultCallback 结果回调
     */
    public static void setSelfInnerCustomerIdentityInfo(int flagIdentity, final User u, final ICommonResultCallback iCommonResultCallback) {
        Logger.info(TAG, "setSelfInnerCustomerIdentityInfo mask", Integer.toHexString(flagIdentity), "user id", AccountCacheHelper.getRemoteId(u));
        // A null user is answered with code 1 without touching the service. Otherwise the
        // service's error code is passed through unchanged, and only when a callback was given.
        if (u == null) {
            if (iCommonResultCallback != null) {
                iCommonResultCallback.onResult(1);
            }
        } else {
            getService().SetMyInnerCustomerIdentityInfo(flagIdentity, u, new ICommonResultCallback() {
                @Override
                public void onResult(int errorCode) {
                    Logger.info(TAG, "setSelfInnerCustomerIdentityInfo onResult errorCode", errorCode);
                    if (iCommonResultCallback != null) {
                        iCommonResultCallback.onResult(errorCode);
                    }
                }
            });
        }
    }

    /**
     * 内部客服会话中，更新消息的内部客服管理员标记。
     */
    public static void updateMessageInnerKf(Conversation conversation, Message message) {
        // The message is changed only when the conversation is an inner customer-service
        // conversation with extras, the message has info, and the fwId lookup succeeds. The leader
        // flag is copied into the info, and setInfo writes it back.
        if (ConversationItem2.isInnerCustomerServiceConversation(conversation)) {
            if (conversation != null && conversation.getInfo() != null && conversation.getInfo().extras != null) {
                if (message != null) {
                    final WwMessage.Message messageInfo = message.getInfo();
                    if (messageInfo != null) {
                        final SelfCustomerData.SelfCustomerInfo innerCustomerInfoById = getInstance().getInnerCustomerInfoById(conversation.getInfo().extras.fwId);
                        if (innerCustomerInfoById != null) {
                            messageInfo.isInnerkfMannager = innerCustomerInfoById.isLeader();
                            message.setInfo(messageInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置内部客服头像
     *
     * @param avatarPath 头像路径
     * @param u           群聊的群成员user对象或者单聊的user对象，为空时回调错误码1
     * @param iCommonResultCallback 结果回调
     */
    public static void setMyInnerCustomerIdentityAvatar(String avatarPath, final User u, final ICommonResultCallback iCommonResultCallback) {
        Logger.info(TAG, "setMyInnerCustomerIdentityAvatar path", avatarPath, "user id", AccountCacheHelper.getRemoteId(u));
        if (u == null) {
            if (iCommonResultCallback != null) {
                iCommonResultCallback.onResult(1);
            }
        } else {
            getService().SetMyInnerCustomerIdentityAvatar(avatarPath, u, new ICommonResultCallback() {
                @Override
                public void onResult(int errorCode) {
                    Logger.info(TAG, "setMyInnerCustomerIdentityAvatar onResult errorCode", errorCode);
                    if (iCommonResultCallback != null) {
                        iCommonResultCallback.onResult(errorCode);
                    }
                }
            });
        }
    }

    /**
     * 汇报聊天内链接点击
     */
    public static boolean reportClickEvent(Intent intent, long toVid, long fwId) {
        String href = ColorTextFormatter.getHref(intent);

        Uri uri = Uri.parse(href);

        boolean result = false;
        Logger.info(TAG, "reportClickEvent toVid", toVid, "fwId", fwId, "url", href);
        // Only links with scheme "action" and authority "doreport", together with positive ids,
        // are reported; anything else returns false without reporting.
        if (toVid > 0 && fwId > 0 && uri != null && TextUtils.equals(uri.getScheme(), "action") && TextUtils.equals(uri.getAuthority(), "doreport")) {
            try {
                final String uriStr = uri.toString();

                String actionKey = uriStr.substring(uriStr.indexOf("actionkey=") + "actionkey=".length());
                actionKey = actionKey.replaceAll("\ufff0", " ");//actionKey里面解析出来可能含有空格
                actionKey = actionKey.replaceAll("\ufff1", "\"");//actionKey里面解析出来可能含有双引号
                Logger.debug(TAG, "reportClickEvent actionkey", actionKey);
                doReportClickEvent(toVid, fwId, actionKey);
                // True is returned only when the report was handed off without an exception;
                // failures are logged and the method returns false.
                result = true;
            } catch (Throwable throwable) {
                Logger.error(TAG, "reportClickEvent", throwable);
            }
        }
        return result;
    }

    /**
     * Sends the click as event type 15 under app id 10052, with the key UTF-8 encoded and no
     * result callback.
     */
    public static void doReportClickEvent(long toVid, long fwId, String actionKey) {
        Logger.info(TAG, "doReportClickEvent toVid", toVid, "fwId", fwId, "key", actionKey);
        final WwOpenapi.MsgLinkClick msgLinkClick = new WwOpenapi.MsgLinkClick();
        msgLinkClick.toVid = toVid;
        msgLinkClick.toFwId = fwId;
        msgLinkClick.key = StringUtil.utf8Bytes(actionKey);
        OpenApiEngine.reportAppEvent(0L, 10052L, "", 15, msgLinkClick, null);
    }

    /**
     * The holder class is initialised on first access, so the instance is created lazily and
     * exactly once by the JVM's class initialisation.
     */
    public static CustomerMessageManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * False when no corp info is loaded; otherwise the corp config flag decides.
     */
    public static boolean hasReserveServiceLogo() {
        boolean b = false;
        final Corpinfo.CorpConfig currentCorpInfo = IEnterpriseMgr.get().getCurrentCorpInfo();
        if (currentCorpInfo != null && currentCorpInfo.bShowReserveserviceLogo) {
            b = true;
        }
        return b;
    }

    /**
     * Logs the vid-list size and appends entries until the counter passes 5 after an append, so at
     * most 7 entries are logged: the 7th is appended with i at 6 and then the loop breaks.
     */
    public static void debugInfo() {
        final Corpinfo.CorpConfig currentCorpInfo = IEnterpriseMgr.get().getCurrentCorpInfo();
        StringBuffer stringBuffer = new StringBuffer();
        if (currentCorpInfo != null && currentCorpInfo.urlTransRule != null && currentCorpInfo.urlTransRule.vidlist != null) {
            Logger.info(TAG, "debugInfo urlTransRule.vidlist size", ResourceUtils.lengthOf(currentCorpInfo.urlTransRule.vidlist));
            int i = 0;
            for (Corpinfo.EventVidItem eventVidItem : currentCorpInfo.urlTransRule.vidlist) {
                final String append = StringUtil.formatKeyValues("vid", eventVidItem.vid, "wording", StringUtil.toSafeString(eventVidItem.wording), "newurl", StringUtil.toSafeString(eventVidItem.url));
                stringBuffer.append(append);
                if(i > 5) {
                    break;
                }
                i ++;
            }
        }
        Logger.info(TAG, "debugInfo", "isSelfInnerCustomerService:" + getInstance().isSelfInnerCustomerService() + " " + stringBuffer.toString());
    }

    /**
     * Any exception while reading the profile setting is swallowed, so the result falls back to
     * false.
     */
    public static boolean isInnerCustomerServerRest() {
        boolean v = false;
        try {
            v = ISetting.get().getProfileSetting().getValueBool(Common.cMDBOOLKFRESTSETTING, false);
        } catch (Exception ex) {
        }
        return v;
    }

    /**
     * Write failures are ignored; the second log reads the value back so it shows whether the
     * write took effect.
     */
    public static void setInnerCustomerServerRest(boolean b) {
        Logger.info(TAG, "setInnerCustomerServerRest b", b);
        try {
            ISetting.get().getProfileSetting().setValueBool(Common.cMDBOOLKFRESTSETTING, b);
        } catch (Exception ex) {
        }
        Logger.info(TAG, "setInnerCustomerServerRest b", b, "isInnerCustomerServerRest", isInnerCustomerServerRest());
    }

    /**
     * Returns null without a service. The first call creates and loads the identity cache, and
     * needDownloadFromServer forces a reload; the result is the cached entry for fwId, or null
     * when the user holds no identity with that fwId.
     */
    public ConversationEngineDefine.ConversationUser getSelfInnerCustomerInfo(final long fwId, boolean needDownloadFromServer) {
        if (getService() == null) {
            return null;
        }
        initObserver();
        ensureSelfInnerCustomerServiceCache(needDownloadFromServer);
        return selfInnerCustomerCache.get(fwId);
    }

    // ICustomerMessageServiceObserver
    @Override
    public void OnCustomerConversationListChanged(byte[] r) {
        Logger.info(TAG, "OnCustomerConversationListChanged");
    }

    @Override
    public void OnCustomerConversationMessageChanged(byte[] r) {
        Logger.info(TAG, "OnCustomerConversationMessageChanged");
    }

    @Override
    public void OnExterCustomerInfoChanged(final long customerId) {
        Logger.info(TAG, "OnExterCustomerInfoChanged customerId", customerId);
    }

    /**
     * Posts "customer_service_changed" through the event center so listeners elsewhere can
     * refresh; no local cache is touched here.
     */
    @Override
    public void OnExterCustomerSourceInfoChanged(final long fwId) {
        Logger.info(TAG, "OnExterCustomerSourceInfoChanged fwId", fwId);
        ResourceUtils.eventCenter().post("customer_service_changed", 100, 0, 0, null);
    }

    @Override
    public void OnInnerCustomerServiceListChanged() {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "OnInnerCustomerServiceListChanged");
                if(getService() == null) {
                    return;
                }
                ConversationManager.getInstance().updateUsers(getService().GetInnerCustomerList(false), 0L, false);
                if (!ResourceUtils.isEmpty(innerCustomerObservers)) {
                    for (WeakReference<InnerCustomerListObserver> weakReference : innerCustomerObservers) {
                        if (weakReference != null && weakReference.get() != null) {
                            weakReference.get().onInnerCustomerListChanged();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void OnMyInnerCustomerServiceIdentityChanged() {
        Logger.info(TAG, "OnMyInnerCustomerServiceIdentityChanged");
        doUpdateSelfInnerCustomerServiceCache(false);
        if (!ResourceUtils.isEmpty(selfInnerCustomerObservers)) {
            for (WeakReference<SelfInnerCustomerObserver> weakReference : selfInnerCustomerObservers) {
                if (weakReference != null && weakReference.get() != null) {
                    weakReference.get().onSelfInnerCustomerServiceChanged();
                }
            }
        }
    }

    /**
     * Calls getService() without a null check, so a profile must exist.
     */
    public void getCustomerConversationList(final Conversation conversation, final ConversationListCallback conversationListCallback) {
        Logger.info(TAG, "getCustomerConversationList conversation id", ConversationItem2.getConversationID(conversation));
        getService().GetCustomerConversationList(conversation, new IGetCustomerConversationCallback() {
            @Override
            public void onResult(int errorCode, Conversation[] conversations) {
                Logger.info(TAG, "getCustomerConversationList onResult errorCode", errorCode, "conversation size", ResourceUtils.sizeOf(conversations));
                // Cleared before the result is checked, so a failure or an empty array hands the
                // callback an empty list.
                customerConversations.clear();
                if (errorCode == 0 && !ResourceUtils.isArrayEmpty(conversations)) {
                    conversationMap.clear();
                    for (Conversation item : conversations) {
                        final ConversationID id = new ConversationID(item.getInfo());
                        CustomerConversation customerConversation = new CustomerConversation(item);
                        Logger.info(TAG, "getCustomerConversationList onResult item", customerConversation);
                        // Removing before adding drops an earlier equal conversation, so the last
                        // duplicate in the array wins.
                        customerConversations.remove(customerConversation);
                        customerConversations.add(customerConversation);
                        conversationMap.put(id, customerConversation);
                    }
                    Collections.sort(customerConversations);
                }
                if (conversationListCallback != null) {
                    // The callback gets a read-only view of the live list, so a later result
                    // changes what an earlier caller holds.
                    conversationListCallback.onConversationListResult(errorCode, Collections.unmodifiableList(customerConversations));
                }
            }
        });
    }

    /**
     * Uses getService() without a null check; the callers in this class confirm a profile exists
     * before calling it.
     */
    public void initObserver() {
        if (!observerAdded) {
            getService().AddObserver(this);
            observerAdded = true;
        }
    }

    public void addObservers(final InnerCustomerListObserver innerCustomerListObserver, final SelfInnerCustomerObserver selfInnerCustomerObserver) {
        addObserver(innerCustomerListObserver);
        addSelfInnerCustomerObserver(selfInnerCustomerObserver);
    }

    public void removeObservers(final InnerCustomerListObserver innerCustomerListObserver, final SelfInnerCustomerObserver selfInnerCustomerObserver) {
        removeObserver(innerCustomerListObserver);
        removeSelfInnerCustomerObserver(selfInnerCustomerObserver);
    }

    /**
     * Null observers are ignored. An observer already held by a live reference, compared with
     * equals, is not added twice.
     */
    public void addSelfInnerCustomerObserver(final SelfInnerCustomerObserver selfInnerCustomerObserver) {
        if (selfInnerCustomerObserver != null) {
            boolean b = true;
            for (WeakReference<SelfInnerCustomerObserver> weakReference : selfInnerCustomerObservers) {
                if (weakReference != null && weakReference.get() != null && weakReference.get().equals(selfInnerCustomerObserver)) {
                    b = false;
                    break;
                }
            }
            if (b) {
                Logger.debug(TAG, "addObserver IGetSelfInnerCustomerServiceUserCallback", selfInnerCustomerObserver);
                selfInnerCustomerObservers.add(new WeakReference<>(selfInnerCustomerObserver));
            }
        }
    }

    /**
     * Removes every live entry equal to the given observer; entries whose referent was collected
     * are not touched.
     */
    public void removeSelfInnerCustomerObserver(final SelfInnerCustomerObserver selfInnerCustomerObserver) {
        if (selfInnerCustomerObserver != null) {
            Iterator<WeakReference<SelfInnerCustomerObserver>> iterator = selfInnerCustomerObservers.iterator();
            while (iterator.hasNext()) {
                WeakReference<SelfInnerCustomerObserver> next = iterator.next();
                if (next != null && next.get() != null && next.get().equals(selfInnerCustomerObserver)) {
                    Logger.debug(TAG, "removeObserver IGetSelfInnerCustomerServiceUserCallback", selfInnerCustomerObserver);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Observer sets are kept, so registered UI observers survive a cache reset. The service
     * observer is detached only when it was added, and the flag is reset even when no service is
     * available.
     */
    public void clearCache() {
        if (selfInnerCustomerCache != null) {
            selfInnerCustomerCache.clear();
        }
        if (selfCustomerInfo != null) {
            selfCustomerInfo.clear();
        }
        vidItemMap.clear();
        conversationMap.clear();
        customerConversations.clear();
        lastMessage = null;
        forwardMessages.clear();
        innerCustomerCachedList.clear();
        if (observerAdded) {
            CustomerMessageService customerMessageService = getService();
            if(customerMessageService != null) {
                customerMessageService.RemoveObserver(this);
            }
            observerAdded = false;
        }
    }

    /**
     * Forces the own-identity list to be downloaded from the server instead of read from local
     * data.
     */
    public void refreshSelfInnerCustomerServiceUser() {
        fetchSelfInnerCustomerServiceUser(true);
    }

    public SelfCustomerData.SelfCustomerInfo getSelfInnerCustomerServiceManager() {
        try {
            final CustomerModel.FwIdInfo listItem;
            // Uses only the first entry of the leader identity list. A missing service, an empty
            // array or a parse failure all throw and land in the catch, which leaves the field
            // null.
            final byte[] customerServiceLeaderList = getService().GetMyInnerCustomerServiceLeaderIdentityList(false)[0];
            listItem = CustomerModel.FwIdInfo.parseFrom(customerServiceLeaderList);
            selfCustomerInfo = new SelfCustomerData.SelfCustomerInfo();
            selfCustomerInfo.setFwIdInfo(listItem);
        } catch (Exception ex) {
            selfCustomerInfo = null;
            Logger.error(TAG, "getSelfInnerCustomerServiceManager", ex);
        }
        return selfCustomerInfo;
    }

    /** Whether the enterprise's customer service is open (its customers can be picked). */
    public boolean isCustomerSupported() {
        return isInnerCustomerServiceOpen();
    }

    /**
     * True only when the inner customer-service app is open and the service's local list has at
     * least one entry; without a service the count is 0.
     */
    public boolean refreshInnerCustomerListAvailable() {
        if (CustomerMessageManager.isInnerCustomerServiceOpen() && getInstance().refreshInnerCustomerList(false) >= 1) {
            return true;
        }
        return false;
    }

    public VidItemMap<Corpinfo.EventVidItem> getVidItemMap() {
        // Cleared and refilled from the corp URL rule on every call, skipping null items; entries
        // with the same vid overwrite each other.
        vidItemMap.clear();

        final Corpinfo.CorpConfig currentCorpInfo = IEnterpriseMgr.get().getCurrentCorpInfo();
        if (currentCorpInfo != null && currentCorpInfo.urlTransRule != null && !ResourceUtils.isArrayEmpty(currentCorpInfo.urlTransRule.vidlist)) {
            for (Corpinfo.EventVidItem eventVidItem : currentCorpInfo.urlTransRule.vidlist) {
                if (eventVidItem != null) {
                    vidItemMap.put(eventVidItem.vid, eventVidItem);
                }
            }
        }

        // With logging turned on, one fixed vid is added with an empty item.
        if (AppConfig.IS_OPEN_LOG) {
            vidItemMap.put(1688851418267921L, new Corpinfo.EventVidItem());
        }

        return vidItemMap;
    }

    /**
     * Rebuilds the whole map on each call, then treats any index above -1 as found.
     */
    public static boolean hasVidItem(long vid) {
        boolean b = false;
        final int i = getInstance().getVidItemMap().indexOfKey(vid);
        if (i > -1) {
            b = true;
        }
        return b;
    }

    /**
     * 内部客服不可用时弹框提示，返回是否可用。
     */
    public static boolean checkInnerCustomerServiceAvailable(Context context, long conversationId) {
        // An empty message means available. An unknown conversation, or one that is neither an
        // inner service conversation nor a customer-service user, is therefore reported available.
        ConversationItem2 conversationItem = ConversationManager.getInstance().findConversation(conversationId);
        String message = "";
        if (conversationItem != null) {
            if (conversationItem.isInnerCustomerService()) {
                boolean isServing = false;
                // Loads the own-identity cache from local data so the two checks below see current
                // identities; serving needs any identity and also one matching this conversation's
                // fwId.
                getInstance().fetchSelfInnerCustomerServiceUser(false);
                if (getInstance().isSelfInnerCustomerService()) {
                    if (getInstance().isSelfInnerCustomerService(conversationItem.getFwId())) {
                        isServing = true;
                    }
                }
                // A closed app takes priority over the not-serving message.
                if (!isInnerCustomerServiceOpen()) {
                    message = ResourceUtils.getString(2131828963);
                } else if (!isServing) {
                    message = ResourceUtils.getString(2131828961);
                }
            } else if (conversationItem.isCustomerServiceUser()) {
                if (!isInnerCustomerServiceOpen()) {
                    message = ResourceUtils.getString(2131828963);
                } else if (getInstance().getInnerCustomerInfoById(conversationItem.getRemoteId()) == null) {
                    message = ResourceUtils.getString(2131828961);
                }
            }
        }
        boolean available = TextUtils.isEmpty(message);
        // The alert is shown only when a context is given; the result is returned either way.
        if (!available && context != null) {
            DialogUtil.showAlert(context, null, message, ResourceUtils.getString(2131823994), null);
        }
        return available;
    }

    public List<WwRichmessage.ForwardMessage> getForwardMessages() {
        return Collections.unmodifiableList(forwardMessages);
    }

    /**
     * Used only to load the identity cache; the fwId 0 lookup result is thrown away.
     */
    public void fetchSelfInnerCustomerServiceUser(boolean needDownloadFromServer) {
        getSelfInnerCustomerInfo(0L, needDownloadFromServer);
    }

    public List<CustomerListItem> getInnerCustomerCachedList() {
        if (getService() == null) {
            return null;
        }
        initObserver();
        // Loaded only while the list is empty, so later calls return the same list unchanged until
        // it is cleared.
        if (ResourceUtils.isEmpty(innerCustomerCachedList)) {
            final List<?> users = ResourceUtils.toList(getService().GetInnerCustomerList(false));
            final int size = users.size();
            for (int i = 0; i < size; i++) {
                final ConversationEngineDefine.ConversationUser user = new ConversationEngineDefine.ConversationUser();
                user.setUser((User) users.get(i));
                innerCustomerCachedList.add(new InnerCustomerItem(user));
            }
            Collections.sort(innerCustomerCachedList);
            // After sorting, the elements past index 40 are removed, so a list of 55 users keeps
            // its first 40.
            final int maxLength = 40;
            if (innerCustomerCachedList.size() > maxLength) {
                innerCustomerCachedList.removeAll(ResourceUtils.nullSafe(innerCustomerCachedList.subList(maxLength, innerCustomerCachedList.size())));
            }
        }
        // The live internal list is returned, not a copy.
        return innerCustomerCachedList;
    }

    /**
     * Builds a fresh, unsorted and uncapped list on every call without caching it or registering
     * the observer; null without a service.
     */
    public List<CustomerListItem> getInnerCustomerList() {
        if (getService() == null) {
            return null;
        }
        final List<?> users = ResourceUtils.toList(getService().GetInnerCustomerList(false));
        List<CustomerListItem> tempArrayList = new ArrayList<>();
        CustomerListItem InnerCustomerItem;
        for (Object user : users) {
            ConversationEngineDefine.ConversationUser conversationUser = new ConversationEngineDefine.ConversationUser();
            conversationUser.setUser((User) user);
            InnerCustomerItem = new InnerCustomerItem(conversationUser);
            tempArrayList.add(InnerCustomerItem);
        }
        return tempArrayList;
    }

    public Collection<User> getInnerServiceUser() {
        // Works from the capped cached list, so at most 40 users; items without a user are
        // skipped, and online status is requested for the rest before they are returned.
        final List<CustomerListItem> customerListItems = new ArrayList<>(ResourceUtils.nullSafe(CustomerMessageManager.getInstance().getInnerCustomerCachedList()));
        final Collection<User> users = new ArrayList<>();
        for (CustomerListItem innerCustomerListItem : customerListItems) {
            if (innerCustomerListItem.getConversationUser() != null && innerCustomerListItem.getConversationUser().getUser() != null) {
                users.add(innerCustomerListItem.getConversationUser().getUser());
            }
        }
        IUserManager.get().requestOnlineStatus(users);
        return users;
    }

    public Collection<Long> getSelfInnerCustomerServiceIds() {
        if (selfInnerCustomerCache == null) {
            return new HashSet<>();
        } else {
            // Before the first load an empty new set is returned; afterwards the live key set of
            // the cache.
            return this.selfInnerCustomerCache.keySet();
        }
    }

    public boolean isSelfInnerCustomerService() {
        boolean b = true;
        // Reads whatever the cache holds and never loads it, so it stays false until something has
        // filled the cache.
        if (!MK.service(IAccount.class).isProfileExist() || ResourceUtils.isEmpty(getSelfInnerCustomerServiceIds())) {
            b = false;
        }
        return b;
    }

    //fwId==> 客服的fwId
    public boolean isSelfInnerCustomerService(long fwId) {
        boolean b = true;
        if (getSelfInnerCustomerInfo(fwId, false) == null) {
            b = false;
        }
        return b;
    }

    public SelfCustomerData.SelfCustomerInfo getInnerCustomerInfoById(final long fwId) {
        if (getService() == null) {
            return null;
        }
        Logger.info(TAG, "getInnerCustomerInfoById fwId", fwId);
        // A new info object is built on each call. Null is returned when there is no service, when
        // parsing throws, or when parseFrom gives null.
        SelfCustomerData.SelfCustomerInfo selfCustomerInfo = new SelfCustomerData.SelfCustomerInfo();
        try {
            final byte[] innerCustomerInfoById = getService().GetInnerCustomerInfoById(fwId);
            CustomerModel.FwIdInfo exterCustomerInfo = CustomerModel.FwIdInfo.parseFrom(innerCustomerInfoById);
            if (exterCustomerInfo != null) {
                selfCustomerInfo.setFwIdInfo(exterCustomerInfo);
                return selfCustomerInfo;
            }
        } catch (Exception ex) {
            Logger.error(TAG, "getInnerCustomerInfoById", ex);
        }

        return null;
    }

    /**
     * Returns the size of the service's inner customer list, or 0 without a service; true asks the
     * service to fetch the list from the server.
     */
    public int refreshInnerCustomerList(final boolean needDownloadFromServer) {
        if (getService() == null) {
            return 0;
        }
        initObserver();
        if (needDownloadFromServer) {
            Logger.info(TAG, "refreshInnerCustomerList needUpdate true");
        }
        return ResourceUtils.sizeOf(getService().GetInnerCustomerList(needDownloadFromServer));
    }

    /**
     * Same rules as addSelfInnerCustomerObserver: null is ignored and an equal live observer is
     * not added twice.
     */
    public void addObserver(final InnerCustomerListObserver innerCustomerListObserver) {
        if (innerCustomerListObserver != null) {
            boolean b = true;
            for (WeakReference<InnerCustomerListObserver> weakReference : innerCustomerObservers) {
                if (weakReference != null && weakReference.get() != null && weakReference.get().equals(innerCustomerListObserver)) {
                    b = false;
                    break;
                }
            }
            if (b) {
                Logger.debug(TAG, "addObserver IGetInnerCustomerListCallback", innerCustomerListObserver);
                innerCustomerObservers.add(new WeakReference<>(innerCustomerListObserver));
            }
        }
    }

    /**
     * Removes every live entry equal to the given observer.
     */
    public void removeObserver(final InnerCustomerListObserver innerCustomerListObserver) {
        if (innerCustomerListObserver != null) {
            Iterator<WeakReference<InnerCustomerListObserver>> iterator = innerCustomerObservers.iterator();
            while (iterator.hasNext()) {
                WeakReference<InnerCustomerListObserver> next = iterator.next();
                if (next != null && next.get() != null && next.get().equals(innerCustomerListObserver)) {
                    Logger.debug(TAG, "removeObserver IGetInnerCustomerListCallback", innerCustomerListObserver);
                    iterator.remove();
                }
            }
        }
    }

    public void requestHistoryMessage(final Conversation conversation, boolean isInit, final HistoryMessageCallback historyMessageCallback) {
        Logger.info(TAG, "requestHistoryMessage", ConversationID.describe(conversation), "isInit", isInit);
        // The reset happens before the service check, so with isInit the anchor and history are
        // cleared even when no request can be sent and no callback follows.
        if (isInit) {
            lastMessage = null;
            forwardMessages.clear();
        }
        if(getService() == null) {
            return;
        }
        getService().GetHistoryCustomerMessageOfConversation(conversation, lastMessage, new IGetCustomerMessageCallback() {
            @Override
            public void onResult(int result, Message[] messages) {
                int count = ResourceUtils.sizeOf(messages);
                Logger.info(TAG, "requestHistoryMessage onResult errorCode", result, "count", count);
                // 返回数量不足一页时，以16标记没有更多消息
                if (result == 0 && count < getService().GetMessageLimit()) {
                    result = 16;
                }
                if (!ResourceUtils.isArrayEmpty(messages)) {
                    // An empty page leaves the anchor where it was, so the next request asks from
                    // the same point.
                    lastMessage = ResourceUtils.lastItem(messages);
                }
                forwardMessages.addAll(collectForwardMessages(conversation, messages));
                if (historyMessageCallback != null) {
                    // The callback receives the whole accumulated history as a live list, not only
                    // this page.
                    historyMessageCallback.onHistoryMessage(result, forwardMessages);
                }
            }
        });
    }

    /** A message sent in a customer-service conversation joins the history shown (forwardMessages) at once. */
    public static void cacheCustomerMessage(Conversation conversation, Message message) {
        // Only inner customer-service conversations are cached; the message's forward messages are
        // added at the end of the current history.
        if (message != null && ConversationItem2.isInnerCustomerServiceConversation(conversation)) {
            getInstance().forwardMessages.addAll(collectForwardMessages(conversation, new Message[]{message}));
        }
    }

    /**
     * Filled only by the last successful getCustomerConversationList.
     */
    public CustomerConversation getCustomerConversation(ConversationID conversationID) {
        return conversationMap.get(conversationID);
    }

    /**
     * The service's bytes are decoded as UTF-8; getService() is used without a null check, so a
     * profile must exist.
     */
    public static String getExternalCustomerServiceSource(long fwId) {
        final String uTF8String = StringUtil.toUtf8String(getService().GetExterCustomerServiceSource(fwId));
        return uTF8String;
    }

    /**
     * The service is looked up through the current profile on every call, so a profile switch
     * yields that profile's service; null when no profile exists.
     */
    public static CustomerMessageService getService() {
        CustomerMessageService customerMessageService = null;
        if(MK.service(IAccount.class).isProfileExist()) {
            customerMessageService = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetCustomerMessageService();
        }
        return customerMessageService;
    }

    /**
     * An empty list comes back when the conversation or its info is missing or there are no
     * messages.
     */
    private static List<WwRichmessage.ForwardMessage> collectForwardMessages(final Conversation conversation, final Message[] messages) {
        List<WwRichmessage.ForwardMessage> forwardMessages = new ArrayList<>();
        List<BaseMessageItem2> messageItems = new ArrayList<>();
        if (conversation == null || conversation.getInfo() == null || ResourceUtils.isArrayEmpty(messages)) {
            return forwardMessages;
        } else {
            for (Message message : messages) {
                // One message can expand into several message items, each built against the
                // conversation's info.
                messageItems.addAll(BaseMessageItem2.buildMessageItems(null, conversation.getInfo(), message));
            }
            for (BaseMessageItem2 messageItem : messageItems) {
                List<WwRichmessage.ForwardMessage> collectForwardMessages = AppConfig2.buildForwardMessages(ConversationItem2.wrap(conversation), messageItem);
                // An item can produce zero or more forward messages; null results are skipped.
                if (collectForwardMessages != null) {
                    forwardMessages.addAll(collectForwardMessages);
                }
            }
        }
        return forwardMessages;
    }

    /**
     * The first call creates the map and loads it; later calls reload only when forced.
     */
    private void ensureSelfInnerCustomerServiceCache(boolean forceUpdate) {
        if (selfInnerCustomerCache == null) {
            selfInnerCustomerCache = new HashMap<>();
            doUpdateSelfInnerCustomerServiceCache(forceUpdate);
        } else if (forceUpdate) {
            doUpdateSelfInnerCustomerServiceCache(forceUpdate);
        }
    }

    private void doUpdateSelfInnerCustomerServiceCache(boolean forceUpdate) {
        // Returning while the map is null keeps change notifications from creating the cache
        // before the first explicit load.
        if (selfInnerCustomerCache == null) {
            return;
        } else {
            // Cleared before reloading, so a null identity array from the service leaves the cache
            // empty.
            selfInnerCustomerCache.clear();
        }
        final User[] innerCustomerServiceUsers = getService().GetMyInnerCustomerIdentityList(forceUpdate);
        if (innerCustomerServiceUsers != null) {
            for (final User user : innerCustomerServiceUsers) {
                if (user != null) {
                    SelfCustomerData.SelfCustomerInfo selfCustomerInfo = new SelfCustomerData.SelfCustomerInfo();
                    selfCustomerInfo.setUser(user);
                    // Keyed by remote id, so a duplicate id keeps the last user seen.
                    selfInnerCustomerCache.put(user.getRemoteId(), selfCustomerInfo);
                }
            }
            Logger.info(TAG, "doUpdateSelfInnerCustomerServiceCache", selfInnerCustomerCache.size());
        }
    }

    public static boolean isInnerCustomerServiceId(final long fwId) {
        return User.isInnerCustomerServer(fwId);
    }

    /**
     * Open when the setting for app 10052 is on, or when the config flag forces it.
     */
    public static boolean isInnerCustomerServiceOpen() {
        return ISetting.get().isAppOpen(10052) || AppConfig.FORCE_OPEN_INNER_CUSTOMER_SERVICE;
    }

    /**
     * Asks the service again on every call and overwrites the cached selfCustomerInfo as a side
     * effect.
     */
    public static boolean isSelfInnerCustomerServiceManager() {
        boolean b = false;
        if (getInstance().getSelfInnerCustomerServiceManager() != null) {
            b = true;
        }
        return b;
    }

    static class InstanceHolder {
        private static CustomerMessageManager instance = new CustomerMessageManager();
    }

    /**
     * result carries the service error code, 0 meaning success; the list is a read-only view of
     * the manager's live list.
     */
    public interface ConversationListCallback {
        void onConversationListResult(int result, List<CustomerConversation> customerConversations);
    }

    public interface SelfInnerCustomerObserver {
        void onSelfInnerCustomerServiceChanged();
    }

    /**
     * List item for one inner customer-service user; binding fills its id, title, avatar and
     * description.
     */
    public static class InnerCustomerItem extends CustomerListItem {

        private IConversationUser user;

        public InnerCustomerItem(IConversationUser user) {
            bindUser(user);
        }

        public void bindUser(IConversationUser user) {
            this.user = user;
            if (this.user != null) {
                setId(this.user.getUserId());
                setTitle(this.user.getDisplayName());
                setImage(this.user.getPhotoUrl(), PhotoImageView.DEFAULT_AVATAR);
                // A synchronous service lookup runs for each bound user, so filling the cached
                // list queries the service once per user; the description stays unset when the
                // lookup fails.
                SelfCustomerData.SelfCustomerInfo innerCustomerInfoById = CustomerMessageManager.getInstance().getInnerCustomerInfoById(user.getUserId());
                if (innerCustomerInfoById != null) {
                    setDescription(innerCustomerInfoById.getCustomerDescription());
                }
            }
        }

        @Override
        public IConversationUser getConversationUser() {
            return user;
        }
    }
}
