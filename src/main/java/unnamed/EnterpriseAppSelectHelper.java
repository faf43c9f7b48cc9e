package unnamed;

import android.text.TextUtils;

import com.tencent.wework.common.model.OpenApiEngineKey;
import com.tencent.wework.common.model.OpenApiEngineKey.AppListCallbackKey;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.msg.api.IOpenApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业应用选择助手
 */

public class EnterpriseAppSelectHelper implements OpenApiEngineKey.AppListCallbackKey, TPFEventListener {

    private List<AppItem2> appList;
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile EnterpriseAppSelectHelper instance;
    private String[] TOPICS = new String[]{"event_topic_setting_update"};
    private Map<String, String> filePathMap;

    /**
     * Creating the singleton registers for events and immediately starts a remote fetch, so the
     * first getInstance call triggers a request.
     */
    private EnterpriseAppSelectHelper() {
        appList = new ArrayList<>();
        filePathMap = new HashMap<>();
        ResourceUtils.getEventCenter().register(this, TOPICS);
        updateData();
    }

    public static EnterpriseAppSelectHelper getInstance() {
        if (instance == null) {
            synchronized (EnterpriseAppSelectHelper.class) {
                if (instance == null) {
                    instance = new EnterpriseAppSelectHelper();
                }
            }
        }
        return instance;
    }

    private void updateAppDetails(List<WwOpenapi.WSNewCorpAppDetail> list) {
        Logger2.d("EnterpriseAppSelectHelper", "updateNewOpenApiData", ResourceUtils.sizeOf(list));
        // A null or empty result leaves the previous list untouched.
        if (ResourceUtils.isEmpty(list)) return;
        if (appList == null) {
            appList = new ArrayList<>();
        } else {
            appList.clear();
        }

        for (WwOpenapi.WSNewCorpAppDetail appDetail : list) {
            AppItem2 item = AppTransformer.transform(appDetail);

            // Only open items are kept. Removing before adding keeps a single copy of equal items,
            // positioned by their last occurrence.
            if (item != null && item.isOpen) {
                appList.remove(item);
                appList.add(item);
            }
        }

    }

    /**
     * Returns the live internal list, not a copy. Later fetches clear and refill it in place.
     */
    public List<AppItem2> getAppList() {
        return appList;
    }

    public void requestRemoteData() {
        boolean isVerified = IEnterpriseMgr.get().isCurrentCorpAuthLicence();
        Logger2.d("EnterpriseAppSelectHelper", "updateRemoteData", "isCurrentCorpVerified", isVerified);
        IOpenApi.get().getCorpAppGroupList(this);
    }

    @Override
    public void onResult(final int errCode, final List<WwOpenapi.WSNewCorpAppDetail> list) {
        updateAppDetails(list);
        // Publishes event 105 even when the result is null or empty. onTPFEvent ignores 105, so
        // this does not loop back into a new fetch.
        ResourceUtils.getEventCenter().publish("event_topic_setting_update", 105, 0, 0, (Object) null);
    }

    public void onTPFEvent(String topic, int event, int arg1, int arg2, Object data) {
        if (TextUtils.equals(topic, "event_topic_setting_update") && event == 103) {
            updateData();
        }
    }

    public String toFilePath(String fileUri) {
        if (StringUtils.isEmpty(fileUri)) {
            return "";
        }
        try {
            if (!fileUri.startsWith("file://")) {
                return fileUri;
            }
            String newRefUri = fileUri.substring(7);
            return this.filePathMap.get(newRefUri);
        } catch (Exception e) {
            Logger2.t("EnterpriseAppSelectHelper", new Object[]{"toFilePath Exception. ", e});
            return "";
        }
    }

    public String toLocalId(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return "";
        }
        String hash = HashUtil.hash(filePath);
        // Adding the current time makes each registration of the same path produce a distinct id.
        // Entries are never removed from filePathMap.
        String oldRefUri = hash + System.currentTimeMillis();

        if (StringUtils.isEmpty(oldRefUri)) {
            return "";
        }
        Logger2.d("EnterpriseAppSelectHelper", "toLocalId()", oldRefUri, filePath);
        this.filePathMap.put(oldRefUri, filePath);
        return "file://" + oldRefUri;
    }

    public void updateData() {
        requestRemoteData();
    }
}
