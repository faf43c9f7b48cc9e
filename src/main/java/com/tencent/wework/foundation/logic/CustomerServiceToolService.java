package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.CgiError;
import com.tencent.wework.foundation.model.pb.CustomerCgi;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.standin.EnterpriseServer;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The user's part in the enterprise's customer service, as the server keeps it for the user
 * ("customerServiceStat": 2 when the user is a member of the customer service).
 */
public class CustomerServiceToolService {

    /** The answer to an operation on a service group: the code, its message and the group as it now is. */
    public interface IServiceGroupDataCallback {
        void onResult(int errorCode, String errorMsg, WwCustomer.ServiceGroupData data);
    }


    /** The user serves the enterprise's customers. */
    public static final int STAT_MEMBER = 2;

    private static final CustomerServiceToolService INSTANCE = new CustomerServiceToolService();

    public static CustomerServiceToolService getService() {
        return INSTANCE;
    }

    public int GetMyCustomerStat() {
        return Profile.getInstance().user().optInt("customerServiceStat", 0);
    }

    /** Whether the enterprise has opened its customer service. */
    public boolean IsCustomerServiceEnabled() {
        return Profile.getInstance().getCorpInfo().bOpenCustomerService;
    }

    public boolean isCustomerServiceStaff() {
        return GetMyCustomerStat() == STAT_MEMBER;
    }

    private WwCustomer.KFMemInfo statisticsRange;

    /** The members whose customer-service statistics the pages show (an empty info: all). */
    public void SetStatisticsRangeInfo(WwCustomer.KFMemInfo info) {
        this.statisticsRange = info;
    }

    /**
     * Whether the customer service entry of this type shows, with its button's names: the
     * enterprise's "serviceEntries" (type, nameZh, nameHk, nameEn) hold the entries it has set up,
     * shown while its customer service is open.
     */
    public Promise<WwCustomer.CorpServiceEntryInfo, CgiError, Void> NeedShowVipWelcomeEntryConfig(int entryType) {
        DeferredObject<WwCustomer.CorpServiceEntryInfo, CgiError, Void> deferred = new DeferredObject<>();
        WwCustomer.CorpServiceEntryInfo info = new WwCustomer.CorpServiceEntryInfo();
        info.button = new WwCustomer.CorpServiceEntryInfo.Button();
        org.json.JSONArray entries = EnterpriseServer.get().list("serviceEntries");
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null && entry.optInt("type") == entryType) {
                info.show = IsCustomerServiceEnabled();
                info.button.nameZh = entry.optString("nameZh");
                info.button.nameHk = entry.optString("nameHk");
                info.button.nameEn = entry.optString("nameEn");
            }
        }
        deferred.resolve(info);
        return deferred.promise();
    }

    /**
     * Reports the recording of a call with a customer to the server, which keeps it in its
     * "kfVoipRecords" section (who called whom, when, and the uploaded file's id). A report
     * without its file fails with code 1.
     */
    public Promise<CustomerCgi.ReportKFVoipRecordRsp, CgiError, Void> ReportVipVoiceRecord(CustomerCgi.ReportKFVoipRecordReq req) {
        DeferredObject<CustomerCgi.ReportKFVoipRecordRsp, CgiError, Void> deferred = new DeferredObject<>();
        if (req == null || req.wwfileId == null || req.wwfileId.length == 0) {
            deferred.reject(CgiError.makeReturn(1, "no recording file"));
            return deferred.promise();
        }
        try {
            JSONObject record = new JSONObject();
            record.put("callerVid", req.callerVid);
            record.put("callerCorpId", req.callerCorpId);
            record.put("calleeVid", req.calleeVid);
            record.put("calleeCorpId", req.calleeCorpId);
            record.put("beginTime", req.beginTimeStamp);
            record.put("endTime", req.endTimeStamp);
            record.put("fileId", new String(req.wwfileId, StandardCharsets.UTF_8));
            EnterpriseServer.get().list("kfVoipRecords").put(record);
        } catch (JSONException e) {
            deferred.reject(CgiError.makeExcept(-1, e.getMessage()));
            return deferred.promise();
        }
        deferred.resolve(new CustomerCgi.ReportKFVoipRecordRsp());
        return deferred.promise();
    }

    /** Reports a command of a customer-service web page to the server, which keeps it in its "kfCommands" section. */
    public void ReportCustomerCommand(String command) {
        EnterpriseServer.get().list("kfCommands").put(command);
    }

    /** The answer to the request of the tool panel's tabs: the code, its message and the serialized banner list. */
    public interface IBannerListCallback {
        void onResult(int errorCode, String errorMsg, byte[] data);
    }

    /**
     * The tool panel's tabs as a serialized RightBannerListData, from the server's "toolPanelBanners"
     * section (version, items: itemId, itemName, itemType, order, url, appId).
     */
    public byte[] GetForeignerWorkBannerList() {
        JSONObject section = EnterpriseServer.get().section("toolPanelBanners");
        WwCustomer.RightBannerListData data = new WwCustomer.RightBannerListData();
        data.version = section.optInt("version");
        data.list = new WwCustomer.RightBannerList();
        java.util.List<JSONObject> items = EnterpriseServer.objects(section.optJSONArray("items"));
        data.list.infoList = new WwCustomer.RightBannerList.InfoList[items.size()];
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.get(i);
            WwCustomer.RightBannerList.InfoList info = new WwCustomer.RightBannerList.InfoList();
            info.itemId = item.optLong("itemId");
            info.itemName = item.optString("itemName");
            info.itemType = item.optInt("itemType");
            info.order = item.optInt("order");
            info.itemInfo = item.optString("url").getBytes(StandardCharsets.UTF_8);
            if (item.optLong("appId") != 0) {
                info.corpApp = new WwCustomer.RightBannerList.CorpApp();
                info.corpApp.appId = item.optLong("appId");
            }
            data.list.infoList[i] = info;
        }
        return com.google.protobuf.nano.MessageNano.toByteArray(data);
    }

    /** Fetches the tool panel's tabs from the server. */
    public void RequestForeignerWorkBannerList(IBannerListCallback callback) {
        callback.onResult(0, "", GetForeignerWorkBannerList());
    }
}
