package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LongSparseArray;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.OpenApiEngineKey;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.callback.ICommonCallback;
import com.tencent.wework.foundation.callback.ReportAppEventCallback;
import com.tencent.wework.foundation.callback.UploadMediaCallback;
import com.tencent.wework.foundation.model.AppMessage;
import com.tencent.wework.foundation.model.pb.WwAllconfig.CorpInnerDomainItem;
import com.tencent.wework.foundation.model.pb.WwAllconfig.systemconfig;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwOpenapi.AppVisibleRangeData;
import com.tencent.wework.foundation.model.pb.WwOpenapi.GetUrlActionCodeResp;
import com.tencent.wework.foundation.model.pb.WwOpenapi.JsApiUploadMediaReq;
import com.tencent.wework.foundation.model.pb.WwOpenapi.ReportAppEventReq;
import com.tencent.wework.foundation.model.pb.WwOpenapi.Vid2OpenIdPair;
import com.tencent.wework.foundation.model.pb.WwOpenapi.Vid2UserIdRsp;
import com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail;
import com.tencent.wework.foundation.notification.INotificationObserver;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.setting.api.ISetting;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OpenApiEngine implements Handler.Callback, INotificationObserver {

    public interface AppOperationCallback {
        void onResult3(int result, boolean isGetNew, boolean hasMore, AppMessageItem lastAppMessageItem);
    }

    public static class AppSubId {
        public long appId = 0;
        public int mSubId = 0;

        public AppSubId(long nAppId, int subId) {
            appId = nAppId;
            mSubId = subId;
        }
    }

    private List<AppMessageItem> appMessageList;
    private LongSparseArray<AppMessageItem> appMessageMap;


    /**
     * Returns true if the service recognises the URL, or if its host falls under an inner domain
     * of the current corp. Empty or null URLs only go through the domain check, and that check
     * needs a parsable host.
     */
    public static boolean IsPureOpenAPIRedirectURL(String url) {
        systemconfig system = ISetting.get().getSystemConfig();
        boolean ret = false;

        if (!TextUtils.isEmpty(url) && getOpenApiService() != null) {
            ret = getOpenApiService().IsOpenAPIRedirectURL(url);
        }

        // 再按当前企业的内部域名列表匹配一次
        if (!ret && url != null) {
            // Relative or malformed URLs give a null host and skip the domain check.
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host) && system != null && system.corpinnerdomainlist != null) {
                CorpInnerDomainItem[] tmptmp = system.corpinnerdomainlist;
                for (CorpInnerDomainItem item : tmptmp) {
                    if (item != null && item.domainstr != null) {
                        // Only domain entries whose corpid equals the current corp count. Entries
                        // of other corps are ignored even when the host matches.
                        if (item.corpid == ((IAccount) MK.service(IAccount.class)).getCorpId()) {
                            if (hostMatchesDomain(host, item.domainstr)) {
                                // Returns on the first matching entry; the remaining entries are
                                // not checked.
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Matches the host against a domain either exactly or on a label boundary, ignoring case.
     * Example: "a.example.com" and "example.com" match "Example.com" or ".example.com", but
     * "badexample.com" does not, because the suffix must be preceded by a dot.
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        String h = host.toLowerCase(Locale.ROOT);
        String d = domain.trim().toLowerCase(Locale.ROOT);
        // A leading dot is stripped so ".example.com" and "example.com" behave the same.
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        // An empty domain, or one that was only a dot, never matches. Without this, every host
        // ending in "." would match.
        if (d.isEmpty()) {
            return false;
        }
        return h.equals(d) || h.endsWith("." + d);
    }

    /**
     * 判断应用是第三方应用还是企业微信自身的原生应用
     */
    public static boolean IsUsedThirdApp(long appId) {
        // Defaults to false when no service is available.
        boolean ret = false;

        if (getOpenApiService() != null) {
            ret = getOpenApiService().IsUsedThirdApp(appId);
        }
        return ret;
    }


    /**
     * 判断微应用是否禁用会话聊天面板
     *
     * @param app 应用详情
     */
    public static boolean IsWeappDisableConfigChatPannel(WwOpenapi.WSNewCorpAppDetail app) {
        // A null app gives false without calling the service.
        boolean ret = false;
        if (null != app) {
            ret = getOpenApiService().IsWeappDisableConfigChatPannel(MessageNano.toByteArray(app));
        }
        return ret;
    }

    // 检测是否是企业下单，从缓存中读取
    public static boolean MdCheckCorpOpenPayBillFromCache() {
        if (!((IAccount) MK.service(IAccount.class)).isGrandLogin() || !((IAccount) MK.service(IAccount.class)).isCurrentProfileLogin()) {
            Logger2.d("OpenApiEngine", new Object[]{"MdCheckCorpOpenPayBillFromCache no login"});
            return false;
        }

        if (getOpenApiService() == null) {
            Logger2.d("OpenApiEngine", new Object[]{"MdCheckCorpOpenPayBillFromCache null"});
            return false;
        }

        boolean ret = getOpenApiService().MdCheckCorpOpenPayBillFromCache();
        Logger2.d("OpenApiEngine", new Object[]{"MdCheckCorpOpenPayBillFromCache", Boolean.valueOf(ret)});
        return ret;
    }


    /**
     * Same guards as the pay-bill check: no login or no service gives false.
     */
    public static boolean MdCheckEmployeeFromCache() {
        if (!((IAccount) MK.service(IAccount.class)).isGrandLogin() || !((IAccount) MK.service(IAccount.class)).isCurrentProfileLogin()) {
            Logger2.d("OpenApiEngine", new Object[]{"MdCheckEmployeeFromCache no login"});
            return false;
        }

        if (getOpenApiService() == null) {
            Logger2.d("OpenApiEngine", new Object[]{"MdCheckEmployeeFromCache null"});
            return false;
        }

        boolean ret = getOpenApiService().MdCheckEmployeeFromCache();
        Logger2.d("OpenApiEngine", new Object[]{"MdCheckEmployeeFromCache", Boolean.valueOf(ret)});
        return ret;
    }


    /**
     * Types other than 0, 1 and 2 give "".
     */
    public static String getLabelByType(int type) {
        String sLabel = "";
        switch (type) {
            case 0:
                sLabel = ResourceUtils.getString(R.string.service_private);
                break;
            case 1:
                sLabel = ResourceUtils.getString(R.string.ss_toconfirm);
                break;
            case 2: {
                sLabel = ResourceUtils.getString(R.string.app_sdk_handlescene_type_tag_service);
                break;
            }
        }

        return sLabel;
    }

    /**
     * Does nothing if the conversation is not found.
     */
    public static void setConversationStickied(long cid, boolean isTop) {
        ConversationItem2 conv = ConversationManager.getInstance().findConversation(cid);
        if (conv == null) {
            return;
        }

        ConversationManager.getInstance().setStickied(conv.getId(), isTop, null);
    }

    private static void ReportAppEvent(ReportAppEventReq req, ReportAppEventCallback callback) {

        if (getOpenApiService() != null) {
            getOpenApiService().ReportAppEvent(req, callback);
        }
    }

    /**
     * Returns null when no service exists, nothing is cached or parsing fails.
     */
    public static WwOpenapi.WSNewCorpAppDetail SyncGetCachedAppDetailByOpenAppID(long appID) {
        WwOpenapi.WSNewCorpAppDetail ret = null;

        if (getOpenApiService() != null) {
            byte[] raw = getOpenApiService().SyncGetCachedAppDetailByOpenAppID(appID);
            if (raw == null) {
                return null;
            }

            try {
                ret = WwOpenapi.WSNewCorpAppDetail.parseFrom(raw);
            } catch (Exception e) {
                Logger2.t("OpenApiEngine", new Object[]{"SyncGetCachedAppDetailByOpenAppID", e});
            }
        }
        return ret;
    }

    /**
     * Returns without invoking the callback when the callback is null or all three arrays are
     * empty. Empty arrays are passed to the service as null.
     */
    public static void TransferAppArchNodes2QYHArchNodes(long[] partyIds, long[] tagIds, long[] openIds, AppArchTarget target, ICommonCallback callback) {
        if (callback == null) {
            return;
        }
        if (ResourceUtils.isEmptyLongs(partyIds) && ResourceUtils.isEmptyLongs(tagIds) && ResourceUtils.isEmptyLongs(openIds)) {
            return;
        }

        getOpenApiService().TransferAppArchNodes2QYHArchNodes(ResourceUtils.isEmptyLongs(partyIds) ? null : partyIds, ResourceUtils.isEmptyLongs(tagIds) ? null : tagIds, ResourceUtils.isEmptyLongs(openIds) ? null : openIds, target.appid, target.corpid, callback);
    }

    /**
     * Resolves one vid to an openid. On an error code or a parse failure the callback is never
     * called. If no pair is present, it receives "".
     */
    public static void TransferExternalVidToOpenId(long vid, AppArchTarget target, final TransferExternalCallback<String> callback) {
        long[] ids = new long[]{vid};
        TransferAppArchNodes2QYHArchNodes(null, null, ids, target, new ICommonCallback() {
            @Override
            public void call(int error, long firstValue, long secondValue, byte[] data) {
                Logger2.d("OpenApiEngine", new Object[]{"call", Integer.valueOf(error), Long.valueOf(firstValue), Long.valueOf(secondValue)});
                if (error != 0) {
                    return;
                }

                String openId = "";

                try {
                    HashMap<Long, String> userIdMap = new HashMap<>();
                    Vid2UserIdRsp rsp = Vid2UserIdRsp.parseFrom(data);
                    if (rsp.openidList != null) {
                        Vid2OpenIdPair[] pairs = rsp.openidList;
                        // Only the first non-null pair is used, which is enough since a single vid
                        // was requested.
                        for (Vid2OpenIdPair v : pairs) {
                            if (v != null) {
                                openId = StringUtils.asString(v.openid);
                                break;
                            }
                        }
                    }
                } catch (Throwable e) {
                    Logger2.t("OpenApiEngine", new Object[]{e});
                    return;
                }

                // Exceptions from the caller's callback are caught and logged so they do not reach
                // the service's callback.
                try {
                    if (callback != null) {
                        callback.call(openId);
                    }
                } catch (Throwable e) {
                    Logger2.t("OpenApiEngine", new Object[]{e});
                }
            }
        });
    }

    /**
     * Unlike the id-to-name direction, an all-empty request still answers the callback once, with
     * zeros and null data.
     */
    public static void TransferQYHArchNodes2AppArchNodes(String[] partyNames, String[] tagNames, String[] openIds, AppArchTarget target, ICommonCallback callback) {
        if (callback == null) {
            return;
        }
        if (ResourceUtils.isEmptyArray(partyNames) && ResourceUtils.isEmptyArray(openIds) && ResourceUtils.isEmptyArray(tagNames)) {
            callback.call(0, 0, 0, null);
            return;
        }
        getOpenApiService().TransferQYHArchNodes2AppArchNodes(ResourceUtils.isEmptyArray(partyNames) ? null : partyNames, ResourceUtils.isEmptyArray(tagNames) ? null : tagNames, ResourceUtils.isEmptyArray(openIds) ? null : openIds, target.appid, target.corpid, callback);
    }

    /**
     * When no service is available, the callback is told 1 with an empty string so the caller
     * still gets an answer.
     */
    public static void UploadMedia(JsApiUploadMediaReq req, UploadMediaCallback callback) {
        if (getOpenApiService() != null) {
            getOpenApiService().UploadMedia(req, callback);
        } else {
            if (callback != null) {
                callback.onResult(1, "");
            }
        }
    }

    /**
     * Builds log text only. When the whole range is selected, the individual items are not listed.
     */
    private static String describeVisibleRange(AppVisibleRangeData data) {
        String ret = "";
        if (data != null) {
            if (data.bAllRange) {
                ret += "select all";
            } else {
                int count = ResourceUtils.getLength(data.visibleVidItems);
                for (int i = 0; i < count; i++) {
                    ret = StringUtil.concat(ret, "vid", data.visibleVidItems[i].vid, "name",
                            StringUtil.toLogText(data.visibleVidItems[i].name), "headImageUrl",
                            StringUtil.toLogText(data.visibleVidItems[i].headImageUrl));
                }
                count = ResourceUtils.getLength(data.visiblePartyidItems);
                for (int i = 0; i < count; i++) {
                    ret = StringUtil.concat(ret, "vid", data.visiblePartyidItems[i].partyid, "name", StringUtil.toLogText(data.visiblePartyidItems[i].name));
                }

                count = ResourceUtils.getLength(data.visibleTagidItems);
                for (int i = 0; i < count; i++) {
                    ret = StringUtil.concat(ret, "vid", data.visibleTagidItems[i].tagid, "name", StringUtil.toLogText(data.visibleTagidItems[i].name));
                }
            }
        }
        return ret;
    }

    public static String formatUrlActionCode(GetUrlActionCodeResp urlActionCodeResp) {
        String result = "";
        if (urlActionCodeResp == null) {
            result = "";
        } else {
            result = StringUtils.format(new Object[]{"action", urlActionCodeResp.action, "url", urlActionCodeResp.url});
        }
        return result;
    }

    /**
     * Flattens groups of serialized app details into one list. A parse failure stops the loop, and
     * the details parsed before it are still returned.
     */
    private static List<WSNewCorpAppDetail> transformAppDetails(byte[][][] data) {
        int length = ResourceUtils.getLength(data);
        List<WSNewCorpAppDetail> result = new ArrayList<>(length);
        try {
            Logger2.d("OpenApiEngine", new Object[]{"transformData3", "groupCount", Integer.valueOf(length), "getCurrentCorpId", IEnterpriseMgr.get().getCurrentCorpId()});
            for (int i = 0; i < length; i++) {
                int count = ResourceUtils.getLength(data[i]);
                for (int j = 0; j < count; j++) {
                    result.add(WSNewCorpAppDetail.parseFrom(data[i][j]));
                }
            }
        } catch (Exception e) {
            Logger2.t("OpenApiEngine", new Object[]{"transformData3", "onResult", e});
        }
        return result;
    }

    /**
     * Merges one page of added and deleted messages into appMessageList and appMessageMap, then
     * reports the outcome. The callback runs in finally, so it fires even when processing throws
     * part way through.
     */
    private void onGetAppMessagesResult(int error, boolean getNew, int limit, AppMessage[] addAppMessages, AppMessage[] deleteAppMessages, AppOperationCallback callback) {
        Logger2.d("OpenApiEngine", new Object[]{"doOnGetAppMessagesResult errorCode", Integer.valueOf(error), "getNew", Boolean.valueOf(getNew), "limit", Integer.valueOf(limit), "addMessages size", ResourceUtils.getSize(addAppMessages), "deleteMessages size", ResourceUtils.getSize(deleteAppMessages)});

        try {
            AppMessageItem msgAppItem = null;

            if (!ResourceUtils.isEmptyArray(addAppMessages)) {
                List<AppMessageItem> addAppMessageItems = new ArrayList<>();

                for (AppMessage appMessage : addAppMessages) {
                    if (appMessage != null && appMessage.getInfo() != null) {
                        long msgId = appMessage.getInfo().msgid;

                        Logger2.d("OpenApiEngine", new Object[]{"doOnGetAppMessagesResult msgid", Long.valueOf(msgId), "msgtype", Integer.valueOf(appMessage.getInfo().msgtype), "appid", Long.valueOf(appMessage.getInfo().appid)});

                        msgAppItem = null;
                        // Message types not listed here give no item, so those messages are
                        // skipped without being logged as errors.
                        switch (appMessage.getInfo().msgtype) {
                            case 1: {
                                msgAppItem = new TextAppMessage();
                                break;
                            }
                            case 2: {
                                msgAppItem = new ImageAppMessage();
                                break;
                            }
                            case 3: {
                                msgAppItem = new VoiceAppMessage();
                                break;
                            }
                            case 4: {
                                msgAppItem = new VideoAppMessage();
                                break;
                            }
                            case 5: {
                                msgAppItem = new FileAppMessage();
                                break;
                            }
                            case 22: {
                                msgAppItem = new SystemAppMessage();
                                break;
                            }
                            case 9: {
                                msgAppItem = new LinkAppMessage();
                                break;
                            }
                            case 10: {
                                msgAppItem = new NoticeAppMessage();
                                break;
                            }
                        }

                        if (msgAppItem != null) {
                            msgAppItem.setAppMessage(appMessage);
                            // Removing before adding keeps one entry per message when the same
                            // message arrives again, either within this page or from an earlier
                            // one. This relies on the item's equals.
                            addAppMessageItems.remove(msgAppItem);
                            appMessageList.remove(msgAppItem);
                            addAppMessageItems.add(msgAppItem);
                            appMessageMap.put(msgAppItem.getMessageId(), msgAppItem);
                        }
                    } else {
                        Logger2.t("OpenApiEngine", new Object[]{"doOnGetAppMessagesResult addAppMessage is null"});
                    }
                }

                if (getNew) {
                    // New messages go to the front and older pages go to the back. The sort that
                    // follows sets the final order anyway.
                    appMessageList.addAll(0, addAppMessageItems);
                } else {
                    appMessageList.addAll(addAppMessageItems);
                }
                Collections.sort(appMessageList);
            }

            // Deletions run after additions, so a message that is both added and deleted in one
            // result ends up removed.
            if (!ResourceUtils.isEmptyArray(deleteAppMessages)) {
                for (AppMessage appMessage : deleteAppMessages) {
                    if (appMessage != null && appMessage.getInfo() != null) {
                        long msgId = appMessage.getInfo().msgid;
                        Logger2.d("OpenApiEngine", new Object[]{"deleteAppMessage messageId", Long.valueOf(msgId)});
                        clearAppMessageCache(msgId);
                    } else {
                        Logger2.t("OpenApiEngine", new Object[]{"doOnGetAppMessagesResult deleteAppMessage is null"});
                    }
                }
            }
        } catch (Exception e) {
            Logger2.t("OpenApiEngine", new Object[]{"doOnGetAppMessagesResult e", e});
        } finally {
            if (callback != null) {
                boolean hasMore = true;
                // hasMore is false only when loading older messages and the page is shorter than
                // limit. Example: limit 20 with 12 added gives false. Loading new messages always
                // reports true.
                if (!getNew && ResourceUtils.getLength(addAppMessages) < limit) {
                    hasMore = false;
                }
                // The last item is taken after sorting, so it is the final element in the sorted
                // order. It may be null when the list is empty.
                callback.onResult3(error, getNew, hasMore, ResourceUtils.getLast(appMessageList));
            }
        }
    }

    /**
     * Rewrites the whole location map, creating it if absent. Two writes that interleave could
     * drop one entry.
     */
    private void saveLocationEnabled(long appId, Boolean b) {
        Logger2.d("OpenApiEngine", new Object[]{"doSetLocationEnabled appId", Long.valueOf(appId), "b", b});

        Map<Long, Boolean> config = getLocationConfig();
        if (config == null) {
            config = new HashMap<>();
        }

        config.put(appId, b);

        ConfigStore.put("open_api_location_config", config);
    }

    public static void reportAppEventForApp(long appId, String eveyApi, int eventType, Object eventData, ReportAppEventCallback callback) {
        reportAppEvent(appId, 0, eveyApi, eventType, eventData, callback);
    }

    /**
     * Only conversations whose user is a conversation API user open the app detail. Lookup errors
     * are ignored silently.
     */
    public static void openAppFromConversation(final Activity activity, long conversationId, long msgServerId) {
        ConversationEngineDefine.ConversationUser convUser = ConversationManager.getInstance().findConversationUser(conversationId, msgServerId);

        if (convUser != null && convUser.getUser() != null && convUser.getUser().isConversationApi()) {
            getOneCorpAppDetailByAppId(convUser.getUser().getRemoteId(), new OpenApiEngineKey.AppDetailCallback() {
                @Override
                public void onResult(int errorCode, WSNewCorpAppDetail appDetail) {
                    if (errorCode == 0) {
                        showAppDetail(activity, appDetail, msgServerId);
                    }
                }
            });
        }
    }

}
