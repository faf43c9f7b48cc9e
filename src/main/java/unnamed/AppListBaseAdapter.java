/*
 * Base RecyclerView adapter for lists of AppItem2 entries. Subclasses create and bind the holders.
 * This class keeps the item list and turns view clicks and long clicks into OnItemActionListener
 * calls. It also toggles an app's hidden state and builds the keys used to query red-point badges
 * from SettingEngine. Row views carry their CommonViewHolder as a tag so the click handlers can
 * look up the adapter position, while the hide toggle uses an Integer index tag instead. Opening
 * an app goes through the open* methods: items with the special flag launch as mini programs, and
 * all others fall through to openAppOrWeb.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mm.api.IdKey_78503230.FromScene;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.model.pb.WwOpenapi.GetUserCorpAppCustomInfoRsp;
import com.tencent.wework.foundation.model.pb.WwOpenapi.UserCorpAppCustomInfo;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IOpenApi;
import com.tencent.wework.setting.views.EnterpriseAppManagerBaseItemView;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.statistics.SS.EmCountReportItem;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class AppListBaseAdapter extends RecyclerView.Adapter<CommonViewHolder> implements View.OnClickListener, View.OnLongClickListener, EnterpriseAppManagerBaseItemView.ItemViewListener {
    /**
     * Replaced wholesale by bindData. Every position-based lookup indexes it directly, so it must
     * match the positions the RecyclerView reports.
     */
    public List<AppItem2> mArray = null;
    protected Context mContext;
    protected final LayoutInflater mLayoutInflater;
    protected OnItemActionListener itemActionListener = null;
    /**
     * Expects the clicked view's tag to be an Integer index into mArray and ignores any other tag.
     * It writes the negation of the current hidden state, then reads the state again so the
     * listener receives the value actually stored.
     */
    protected View.OnClickListener hideToggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag instanceof Integer) {
                int index = ((Integer) tag).intValue();
                AppItem2 appItem = AppListBaseAdapter.this.mArray.get(index);
                IOpenApi.get().setHiddenApp(appItem.getUniqueId(), appItem.getSubId(), !IOpenApi.get().isHiddenApp(appItem));
                // The listener is held weakly, so notification is skipped when it was never set or
                // has already been collected.
                if (!(AppListBaseAdapter.this.hiddenChangeListener == null || AppListBaseAdapter.this.hiddenChangeListener.get() == null)) {
                    AppListBaseAdapter.this.hiddenChangeListener.get().onHiddenChanged(index, IOpenApi.get().isHiddenApp(appItem));
                }
            }
        }
    };
    /**
     * Weak so the adapter does not keep the listener alive. setHiddenChangeListener(null) clears
     * it.
     */
    protected WeakReference<OnHiddenChangeListener> hiddenChangeListener;
    /**
     * Uptime in milliseconds before which reportEntranceShow stays silent. Starting at 0 lets the
     * first call report.
     */
    private long lastShowReportTime = 0;
    /**
     * appDetailId values awaiting removal. removePendingId takes them out one match at a time.
     */
    public List<Long> removedAppIds;

    public interface OnHiddenChangeListener {
        void onHiddenChanged(int index, boolean hidden);
    }

    public interface OnItemActionListener {
        void onItemClick(int itemType, int position, View view, View targetView, AppItem2 appItem);

        boolean onItemLongClick(int itemType, int position, View view, View targetView, AppItem2 appItem);
    }

    @Override
    public abstract void onBindViewHolder(CommonViewHolder holder, int position);

    @Override
    public abstract CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * The key prefix depends on businessId. 20000 uses openapi plus appId, 10000 uses third plus
     * appId, and 10001 to 29999 uses normal plus businessId, ignoring appId. Any other id gives
     * "". For example, (20000, 42) gives "rp.application.openapi.42" and (15000, 42) gives
     * "rp.application.normal.15000".
     */
    protected static String buildReportKey(int businessId, long appId) {
        StringBuilder keyString = new StringBuilder();
        if (businessId == 20000) {
            keyString.append("rp.application.openapi");
            keyString.append(".");
            keyString.append(appId);
        } else if (businessId == 10000) {
            keyString.append("rp.application.third");
            keyString.append(".");
            keyString.append(appId);
        } else if (businessId < 30000 && businessId > 10000) {
            keyString.append("rp.application.normal");
            keyString.append(".");
            keyString.append(businessId);
        }
        return keyString.toString();
    }

    public AppListBaseAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    public void setItemActionListener(OnItemActionListener listener) {
        this.itemActionListener = listener;
    }

    public void setHiddenChangeListener(OnHiddenChangeListener listener) {
        if (listener == null) {
            this.hiddenChangeListener = null;
        } else {
            this.hiddenChangeListener = new WeakReference(listener);
        }
    }

    /**
     * For a businessId outside the three key ranges, the empty key is passed to SettingEngine
     * unchanged.
     */
    protected boolean hasRedPoint(int businessId, long appId) {
        return SettingEngine.ShouldDisplayRedPoint(buildReportKey(businessId, appId));
    }

    /**
     * Special-flag items open as mini programs with scene as the last argument, and marked ones
     * also count LINKCORP_MINIPROGRAM_OPEN. Other items go to openAppOrWeb, which treats scene as
     * the URL.
     */
    protected void openWorkspaceApp(AppItem2 appItem, String scene) {
        if (appItem.hasSpecialFlag()) {
            if (appItem.isMarked()) {
                SS.count(EmCountReportItem.LINKCORP_MINIPROGRAM_OPEN, 1);
            }
            AppListManager.launchWxaApp(this.mContext, FromScene.WORKSPACE, appItem.getWxaInfo(), scene);
            return;
        }
        openAppOrWeb(appItem, scene);
    }

    /**
     * gridIndex is not read, so this behaves exactly like openWorkspaceApp.
     */
    protected void openWorkspaceAppWithIndex(AppItem2 appItem, String scene, int gridIndex) {
        if (appItem.hasSpecialFlag()) {
            if (appItem.isMarked()) {
                SS.count(EmCountReportItem.LINKCORP_MINIPROGRAM_OPEN, 1);
            }
            AppListManager.launchWxaApp(this.mContext, FromScene.WORKSPACE, appItem.getWxaInfo(), scene);
            return;
        }
        openAppOrWeb(appItem, scene);
    }

    /**
     * The same flow as openWorkspaceApp, with url passed to both the mini-program launch and
     * openAppOrWeb.
     */
    protected void openWorkspaceAppWithUrl(AppItem2 appItem, String scene, String url) {
        if (appItem.hasSpecialFlag()) {
            if (appItem.isMarked()) {
                SS.count(EmCountReportItem.LINKCORP_MINIPROGRAM_OPEN, 1);
            }
            AppListManager.launchWxaApp(this.mContext, FromScene.WORKSPACE, appItem.getWxaInfo(), url);
            return;
        }
        openAppOrWeb(appItem, url);
    }

    protected void openAppFromPage(AppItem2 appItem, String scene) {
        if (appItem.hasSpecialFlag()) {
            if (appItem.isMarked()) {
                SS.count(EmCountReportItem.LINKCORP_MINIPROGRAM_OPEN, 1);
            }
            AppListManager.launchWxaApp(this.mContext, FromScene.WORKSPACE, appItem.getWxaInfo(), scene);
            return;
        }
        openAppOrWeb(appItem, scene);
    }

    /**
     * Steps run in this order. First, marked items are counted. Second, an app event is reported
     * for normal business ids 10001 to 29999. Third, an empty url with an openId-type item jumps
     * to the app page. jumpToAppPage casts mContext to Activity, so the adapter needs an Activity
     * context on that path. Otherwise, an empty url falls back to contentUri before the web page
     * opens.
     */
    private void openAppOrWeb(AppItem2 appItem, String url) {
        if (appItem.isMarked()) {
            SS.count(EmCountReportItem.LINKCORP_APP_OPEN, 1);
        }
        if (appItem.businessId > 10000 && appItem.businessId < 30000) {
            IOpenApi.get().reportAppEvent(0, appItem.businessId, "", 3, null, null);
        }
        // This check must come before the contentUri fallback below; once url is filled in, openId
        // items would open as web pages instead.
        if (StringUtils.isEmpty(url) && appItem.isOpenIdType()) {
            AppListManager.jumpToAppPage((Activity) this.mContext, appItem, 0);
            return;
        }
        if (StringUtils.isEmpty(url)) {
            url = appItem.contentUri;
        }
        JsWebLauncher.open(this.mContext, "", url);
    }

    /**
     * Keeps the caller's list object itself and redraws every row.
     */
    public void bindData(List<AppItem2> listData) {
        this.mArray = listData;
        notifyDataSetChanged();
    }

    /**
     * One grid column per item unless a subclass overrides this.
     */
    public int getSpanSize() {
        return 1;
    }

    public int getItemCount() {
        if (this.mArray == null) {
            return 0;
        }
        return this.mArray.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null list gives type 0. Otherwise each item's itemType becomes the viewType that
        // subclasses receive in onCreateViewHolder.
        if (this.mArray == null) {
            return 0;
        }
        return this.mArray.get(position).itemType;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof CommonViewHolder) {
            dispatchItemClick(v, (RecyclerView.ViewHolder) tag);
        }
    }

    /**
     * Always returns true and so consumes the long press, even when no listener is set or the
     * position is -1. Because the long press is consumed, no ordinary click follows it.
     */
    @Override
    public boolean onLongClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof CommonViewHolder) {
            int pos = ((RecyclerView.ViewHolder) tag).getAdapterPosition();
            if (!(this.itemActionListener == null || pos < 0)) {
                // The same view is passed as both view and targetView.
                this.itemActionListener.onItemLongClick(this.mArray.get(pos).itemType, pos, v, v, this.mArray.get(pos));
            }
        }
        return true;
    }

    /**
     * getAdapterPosition gives -1 while the holder has no current position, for example during
     * layout changes, and such clicks are dropped.
     */
    protected void dispatchItemClick(View v, RecyclerView.ViewHolder holder) {
        if (holder != null) {
            int pos = holder.getAdapterPosition();
            if (this.itemActionListener != null && pos >= 0) {
                this.itemActionListener.onItemClick(this.mArray.get(pos).itemType, pos, v, v, this.mArray.get(pos));
            }
        }
    }

    /**
     * For each item, rebuilds the key the same way buildReportKey does and queries
     * SettingEngine.isShowItemRed with it. Unlike getReportKey, it applies no itemType filter, and
     * ids outside the key ranges produce an empty key.
     */
    public void refreshAllRedPoints() {
        if (this.mArray != null) {
            for (AppItem2 item : this.mArray) {
                // -1 survives only for non-20000/10000 ids; for normal ids the key uses businessId
                // instead, and other ids get no key text at all.
                long appId = -1;
                int businessId = item.businessId;
                if (item.businessId == 20000 || item.businessId == 10000) {
                    if (item.businessId == 20000) {
                        appId = item.openId;
                    } else {
                        appId = item.thirdappid;
                    }
                }
                StringBuilder keyString = new StringBuilder();
                if (businessId == 20000) {
                    keyString.append("rp.application.openapi");
                    keyString.append(".");
                    keyString.append(appId);
                } else if (businessId == 10000) {
                    keyString.append("rp.application.third");
                    keyString.append(".");
                    keyString.append(appId);
                } else if (businessId < 30000 && businessId > 10000) {
                    keyString.append("rp.application.normal");
                    keyString.append(".");
                    keyString.append(businessId);
                }
                SettingEngine.getInstance().isShowItemRed(keyString.toString());
            }
        }
    }

    /**
     * Throttled to at most one report per 2000 ms of uptime. For example, a call at 10000 sets the
     * window end to 12000, a call at 11500 is skipped, and a call at 12000 reports again. Admin
     * status is read from IAccount for the StatisticsReporter event and from IEnterpriseMgr for
     * the admin or member record.
     */
    protected void reportEntranceShow() {
        long now = SystemClock.uptimeMillis();
        if (now >= this.lastShowReportTime) {
            this.lastShowReportTime = now + 2000;
            if (MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {
                StatisticsReporter.report("EntranceShowAdminUser");
            } else {
                StatisticsReporter.report("EntranceShowUser");
            }
            SS.addCommonRecordByVid(78503081, "workspace_addapps_show", "1");
            SS.addCorpRecord(78503081, "workspace_addapps_show_corp", "1", IAccount.get().getCorpId());
            if (IEnterpriseMgr.get().isCurrentEnterpriseAdmin()) {
                SS.addCommonRecordByVid(78503081, "workspace_addapps_show_admin", "1");
            } else {
                SS.addCommonRecordByVid(78503081, "workspace_addapps_show_member", "1");
            }
        }
    }

    /**
     * Only regular items (itemType 0) get a key; null or other types give "". appId stays 0 for
     * normal ids, where buildReportKey ignores it anyway.
     */
    public static String getReportKey(AppItem2 appItem) {
        long appId = 0;
        if (appItem == null || appItem.itemType != 0) {
            return "";
        }
        int businessId = appItem.businessId;
        if (appItem.businessId == 20000 || appItem.businessId == 10000) {
            if (appItem.businessId == 20000) {
                appId = appItem.openId;
            } else {
                appId = appItem.thirdappid;
            }
        }
        return buildReportKey(businessId, appId);
    }

    /**
     * Returns the promotion description stored under the normal-app key, not the key itself. Ids
     * outside 10001 to 29999 query with an empty key.
     */
    protected String getRedPointKey(int businessId) {
        StringBuilder keyString = new StringBuilder();
        if (businessId < 30000 && businessId > 10000) {
            keyString.append("rp.application.normal");
            keyString.append(".");
            keyString.append(businessId);
        }
        return SettingEngine.getInstance().getPromotionDesc(keyString.toString());
    }

    /**
     * An empty key returns false before SettingEngine is queried, so items whose ids fall outside
     * the key ranges never show a badge.
     */
    public static boolean shouldShowRedPoint(AppItem2 appItem) {
        if (appItem == null || appItem.itemType != 0) {
            return false;
        }
        String key = getReportKey(appItem);
        if (StringUtils.isEmpty(key)) {
            return false;
        }
        return SettingEngine.ShouldDisplayRedPoint(key);
    }

    /**
     * Returns the first entry of the response's custom-info array. It returns null when the array
     * is null or empty, or when parsing throws; in the throwing case the error message is logged
     * at debug level.
     */
    protected UserCorpAppCustomInfo parseUserCorpAppInfo(byte[] src) {
        UserCorpAppCustomInfo result = null;
        try {
            GetUserCorpAppCustomInfoRsp rsp = GetUserCorpAppCustomInfoRsp.parseFrom(src);
            if (!(rsp.userCorpappCustomInfos == null || rsp.userCorpappCustomInfos.length <= 0)) {
                result = rsp.userCorpappCustomInfos[0];
            }
        } catch (Exception e) {
            Logger2.d("EnterpriseAppBaseAdapter", "obtainUserCorpAppCustomInfo error", e.getMessage());
        }
        return result;
    }

    /**
     * Returns "" when either the info or its userWebView is null. Otherwise the webviewH5 value
     * goes through toSafeString.
     */
    protected String getWebViewUrl(UserCorpAppCustomInfo corpAppCustomInfo) {
        String url = "";
        if (corpAppCustomInfo == null || corpAppCustomInfo.userWebView == null) {
            return url;
        }
        return StringUtils.toSafeString(corpAppCustomInfo.userWebView.webviewH5);
    }

    /**
     * Converts the bytes to a string and parses it as a color. Any failure is logged and returns
     * 0, which equals a successfully parsed fully transparent black, so callers cannot tell the
     * two apart.
     */
    public static int parseColorBytes(byte[] src) {
        try {
            return Color.parseColor(StringUtils.fromBytes(src));
        } catch (Throwable e) {
            Logger2.error("EnterpriseAppBaseAdapter", e.getMessage());
            return 0;
        }
    }

    /**
     * Returns true only when the item's appDetailId was found and removed. Boxing with
     * Long.valueOf selects List.remove(Object), which removes by value; an int argument would
     * select remove by index.
     */
    protected final boolean removePendingId(AppItem2 item) {
        if (item == null || this.removedAppIds == null || !this.removedAppIds.remove(Long.valueOf(item.appDetailId))) {
            return false;
        }
        return true;
    }

    /**
     * Sends a synthetic item of type 9 at position 0 with null views, so the listener must accept
     * null views for this type.
     */
    public void onAddEntryClicked() {
        if (this.itemActionListener != null) {
            AppItem2 appItem = new AppItem2(9);
            appItem.isOpen = true;
            this.itemActionListener.onItemClick(9, 0, null, null, appItem);
        }
    }

    /**
     * Same as onAddEntryClicked, but with item type 10.
     */
    public void onEditEntryClicked() {
        if (this.itemActionListener != null) {
            AppItem2 appItem = new AppItem2(10);
            appItem.isOpen = true;
            this.itemActionListener.onItemClick(10, 0, null, null, appItem);
        }
    }

    /**
     * Same as onAddEntryClicked, but with item type 14.
     */
    public void onSortEntryClicked() {
        if (this.itemActionListener != null) {
            AppItem2 appItem = new AppItem2(14);
            appItem.isOpen = true;
            this.itemActionListener.onItemClick(14, 0, null, null, appItem);
        }
    }
}
