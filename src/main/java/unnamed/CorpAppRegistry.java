/*
 * Routes workbench app lookups and launches to the handler registered for a business id. The
 * constructor registers a fixed set of handlers into an insertion-ordered map keyed by each
 * handler's getAppId, and INSTANCE offers one shared registry. Every public method looks the id up
 * and forwards to a single handler method. An unknown id yields false, null, an empty string or 0,
 * except in the two icon getters, which fall back to IOpenApi defaults. Only the constructor adds
 * to the map.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IOpenApi;

import java.util.LinkedHashMap;

public final class CorpAppRegistry {
    public static final CorpAppRegistry INSTANCE = new CorpAppRegistry();
    /**
     * Insertion order follows the register calls. A second handler with the same id would replace
     * the first while keeping the first one's position.
     */
    private final LinkedHashMap<Long, CorpAppHandler> handlersById = new LinkedHashMap<>();

    public CorpAppRegistry() {
        register(new MedicalWorkAppHandler());
        register(new EnterpriseDiskWorkAppHandler());
        register(new MomentsWorkAppHandler());
        register(new DocListWorkAppHandler());
        register(new WeDocEntryWorkAppHandler());
        register(new HomeSchoolNotifyHandler());
        register(new ColleagueEntry());
        register(new HomeSchoolAddressBookHandler());
        register(new CustomerGroupWorkAppHandler());
        register(new TodoWorkAppHandler());
    }

    private void register(CorpAppHandler handler) {
        handlersById.put(handler.getAppId(), handler);
    }

    public boolean dispatchOpen(Activity activity, WwOpenapi.WSNewCorpAppDetail detail, int flag) {
        // Matched on the detail's id, so detail must be non-null here, unlike in transform, which
        // checks for null.
        CorpAppHandler handler = handlersById.get(detail.id);
        if (handler == null) return false;
        return handler.openDetail(activity, detail, flag);
    }

    public boolean dispatchWithConversationItem(ConversationItem conversationItem, WwOpenapi.WSNewCorpAppDetail detail) {
        // Any Throwable from the lookup or from the handler becomes false, so a failing handler
        // reads the same as no match.
        try {
            CorpAppHandler handler = handlersById.get(detail.id);
            if (handler == null) return false;
            return handler.matchesDetail(conversationItem, detail);
        } catch (Throwable ignore) {
            return false;
        }
    }

    public AppItem2 convertDefaultApplication(Corpinfo.DefaultApplication app) {
        if (app == null) return null;
        CorpAppHandler handler = handlersById.get(app.businessId);
        if (handler == null) return null;
        // Only appState 1 counts as enabled; any other value builds a disabled entry.
        boolean enabled = app.appState == 1;
        String name = StringUtils.nullToEmpty(app.appName);
        // The id is narrowed to int for AppItem2, and an empty server name falls back to the
        // handler's default name.
        return new AppItem2((int) handler.getAppId(), handler.getIconRes(), TextUtils.isEmpty(name) ? handler.getDefaultName() : name, enabled);
    }

    public boolean openAppInfo(Activity activity, AppItem2 app, int flag) {
        CorpAppHandler handler = handlersById.get((long) app.businessId);
        if (handler == null) return false;
        // The report id is recorded against the activity's task before the handler runs, even if
        // onClick then returns false.
        IMsg.get().recordDrawerActivityReportId(handler.getAppId(), activity.getTaskId());
        return handler.onClick(activity, app, flag);
    }

    public boolean launchSecondaryById(Activity activity, long businessId, int flag) {
        CorpAppHandler handler = handlersById.get(businessId);
        if (handler == null) return false;
        return handler.openFromMenu(activity, flag);
    }

    public boolean launchPrimaryById(Activity activity, long businessId, int flag) {
        CorpAppHandler handler = handlersById.get(businessId);
        if (handler == null) return false;
        return handler.openDirect(activity, flag);
    }

    public boolean containsBusinessId(long businessId) {
        try {
            return handlersById.containsKey(businessId);
        } catch (Throwable ignore) {
            return false;
        }
    }

    public int getIconResById(long businessId) {
        CorpAppHandler handler = handlersById.get(businessId);
        if (handler == null) {
            // Unknown ids are narrowed to int and resolved by IOpenApi instead of returning 0.
            return IOpenApi.get().getWorkbenchAppIconResFromBusinessIdImpl((int) businessId);
        }
        return handler.getIconRes();
    }

    public int getBigIconResById(long businessId) {
        CorpAppHandler handler = handlersById.get(businessId);
        if (handler == null) {
            return IOpenApi.get().getDefaultAppBigIconResFromBusinessId((int) businessId);
        }
        return handler.getDefaultIconRes();
    }

    public String getNameById(long businessId) {
        CorpAppHandler handler = handlersById.get(businessId);
        if (handler == null) return "";
        return handler.getDefaultName();
    }

    /**
     * The getters from here down each return one handler method unchanged. Sort order comes from
     * getTagIconRes, enabled from isRecommended, description from getSubtitle, icon URL from
     * getDescription, flag C from isShownInList, flag D from isClickable and flag B from
     * showsRedDot.
     */
    public int getSortOrderById(long businessId) {
        CorpAppHandler handler = handlersById.get(businessId);
        if (handler == null) return 0;
        return handler.getTagIconRes();
    }

    public boolean isEnabledById(long businessId) {
        CorpAppHandler handler = handlersById.get(businessId);
        if (handler == null) return false;
        return handler.isRecommended();
    }

    public String getDescriptionById(long businessId) {
        CorpAppHandler handler = handlersById.get(businessId);
        if (handler == null) return "";
        return handler.getSubtitle();
    }

    public String getIconUrlById(long businessId) {
        CorpAppHandler handler = handlersById.get(businessId);
        if (handler == null) return "";
        return handler.getDescription();
    }

    public boolean isFlagCById(long businessId) {
        CorpAppHandler handler = handlersById.get(businessId);
        if (handler == null) return false;
        return handler.isShownInList();
    }

    public boolean isFlagDById(long businessId) {
        CorpAppHandler handler = handlersById.get(businessId);
        if (handler == null) return false;
        return handler.isClickable();
    }

    public boolean isFlagBById(long businessId) {
        CorpAppHandler handler = handlersById.get(businessId);
        if (handler == null) return false;
        return handler.showsRedDot();
    }

    public AppItem2 transform(WwOpenapi.WSNewCorpAppDetail detail) {
        // A null detail and an unregistered id both give null.
        if (detail == null) return null;
        CorpAppHandler handler = handlersById.get(detail.id);
        if (handler == null) return null;
        return handler.transform(detail);
    }
}
