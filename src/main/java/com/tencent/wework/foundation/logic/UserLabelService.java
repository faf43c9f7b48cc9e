package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.ICommonCallback;
import com.tencent.wework.foundation.model.pb.WwUserLabel;
import com.tencent.wework.standin.HomeSchoolServer;

import org.json.JSONObject;

import java.util.List;

/** The customer labels of the corp, asked of the server by id. */
public class UserLabelService {

    private static final UserLabelService INSTANCE = new UserLabelService();

    public static UserLabelService getService() {
        return INSTANCE;
    }

    /**
     * The labels of these ids as a WWContactCustomerLabelFullInfoList, in the order asked; unknown
     * ids are left out, and none found answers error code 1 with no data.
     */
    public void GetCacheLabelFullInfoById(long[] labelIds, ICommonCallback callback) {
        List<JSONObject> records = HomeSchoolServer.labels(labelIds);
        if (records.isEmpty()) {
            callback.call(1, 0, 0, null);
            return;
        }
        WwUserLabel.WWContactCustomerLabelFullInfoList list = new WwUserLabel.WWContactCustomerLabelFullInfoList();
        list.fullinfoList = new WwUserLabel.WWContactCustomerLabelFullInfo[records.size()];
        for (int i = 0; i < records.size(); i++) {
            list.fullinfoList[i] = new WwUserLabel.WWContactCustomerLabelFullInfo();
            list.fullinfoList[i].labelId = records.get(i).optLong("id");
            list.fullinfoList[i].labelName = records.get(i).optString("name");
        }
        callback.call(0, 0, 0, MessageNano.toByteArray(list));
    }
}
