package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.ICommonCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.callback.IFetchFollowParentsCallback;
import com.tencent.wework.foundation.model.pb.HomeschoolCgi;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwHomeschool;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwUserLabel;
import com.tencent.wework.foundation.model.pb.WwUserLabelid;
import com.tencent.wework.standin.ContactServer;
import com.tencent.wework.standin.HomeSchoolServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The home-school service: the parents that members follow, the school notice settings and the
 * parents who unsubscribed, asked of the server. Results come back with error code 0.
 */
public class HomeSchoolService {

    private static final HomeSchoolService INSTANCE = new HomeSchoolService();

    public static HomeSchoolService getService() {
        return INSTANCE;
    }

    static WwHomeschool.SchoolParentData toParentData(JSONObject record) {
        WwHomeschool.SchoolParentData parent = new WwHomeschool.SchoolParentData();
        parent.xid = record.optLong("xid");
        parent.remark = record.optString("remark").getBytes(StandardCharsets.UTF_8);
        long[] labelIds = HomeSchoolServer.ids(record.optJSONArray("labelIds"));
        parent.labelId = new WwUserLabelid.ContactCustomerLabelId[labelIds.length];
        for (int i = 0; i < labelIds.length; i++) {
            parent.labelId[i] = new WwUserLabelid.ContactCustomerLabelId();
            parent.labelId[i].labelId = labelIds[i];
        }
        return parent;
    }

    static byte[] toParentList(List<JSONObject> records) {
        WwHomeschool.SchoolParentDataList list = new WwHomeschool.SchoolParentDataList();
        list.datas = new WwHomeschool.SchoolParentData[records.size()];
        for (int i = 0; i < records.size(); i++) {
            list.datas[i] = toParentData(records.get(i));
        }
        return MessageNano.toByteArray(list);
    }

    static WwHomeschool.SendMsgAuthRule toAuthRule(JSONObject record) {
        WwHomeschool.SendMsgAuthRule rule = new WwHomeschool.SendMsgAuthRule();
        rule.senderRange = new WwHomeschool.SendMsgAuthRule.SenderRange();
        rule.senderRange.vids = HomeSchoolServer.ids(record.optJSONArray("vids"));
        rule.senderRange.partyids = HomeSchoolServer.ids(record.optJSONArray("partyids"));
        long[] xids = HomeSchoolServer.ids(record.optJSONArray("parentXids"));
        rule.parentList = new WwHomeschool.SendMsgAuthRule.ParentList();
        rule.parentList.list = new WwOpenapi.SingleParentItem[xids.length];
        for (int i = 0; i < xids.length; i++) {
            rule.parentList.list[i] = new WwOpenapi.SingleParentItem();
            rule.parentList.list[i].parentId = xids[i];
        }
        long[] labelIds = HomeSchoolServer.ids(record.optJSONArray("labelIds"));
        rule.labelIds = new WwUserLabelid.ContactCustomerLabelId[labelIds.length];
        for (int i = 0; i < labelIds.length; i++) {
            rule.labelIds[i] = new WwUserLabelid.ContactCustomerLabelId();
            rule.labelIds[i].labelId = labelIds[i];
        }
        return rule;
    }

    /**
     * Whether the current member may send school notices: a rule's sender range names the member
     * or a department of theirs.
     */
    public boolean CanSendSchoolMsg() {
        long self = ContactServer.get().selfVid();
        JSONObject user = ContactServer.get().user(self);
        long[] departments = HomeSchoolServer.ids(user == null ? null : user.optJSONArray("departmentIds"));
        JSONArray rules = HomeSchoolServer.msgConfig().optJSONArray("authRules");
        for (int i = 0; rules != null && i < rules.length(); i++) {
            JSONObject rule = rules.optJSONObject(i);
            if (rule == null) {
                continue;
            }
            for (long vid : HomeSchoolServer.ids(rule.optJSONArray("vids"))) {
                if (vid == self) {
                    return true;
                }
            }
            for (long party : HomeSchoolServer.ids(rule.optJSONArray("partyids"))) {
                for (long department : departments) {
                    if (party == department) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Who may send school notices (one rule per sender range) and the service's switches. */
    public void GetSchoolMsgConfig(ICommonResultDataCallback callback) {
        JSONObject config = HomeSchoolServer.msgConfig();
        WwHomeschool.GetSchoolMsgConfigDataWrap wrap = new WwHomeschool.GetSchoolMsgConfigDataWrap();
        JSONArray rules = config.optJSONArray("authRules");
        wrap.authRules = new WwHomeschool.SendMsgAuthRule[rules == null ? 0 : rules.length()];
        for (int i = 0; i < wrap.authRules.length; i++) {
            wrap.authRules[i] = toAuthRule(rules.optJSONObject(i));
        }
        wrap.msgServiceConfig = new WwHomeschool.MsgServiceConfig();
        wrap.msgServiceConfig.followType = config.optInt("followType");
        wrap.msgServiceConfig.addTeacerVerifyType = config.optInt("addTeacerVerifyType");
        wrap.msgServiceConfig.viewContactType = config.optInt("viewContactType");
        wrap.msgServiceConfig.showInitBar = config.optBoolean("showInitBar");
        callback.onResult(0, MessageNano.toByteArray(wrap));
    }

    /** The school notice settings as last read; the stand-in's are always at hand. */
    public void GetCacheSchoolMsgConfig(ICommonResultDataCallback callback) {
        GetSchoolMsgConfig(callback);
    }

    /** The customer labels that a notice rule names, of the corp; unknown labels are left out. */
    public WwUserLabel.WWContactCustomerLabel[] ConvertCGIUserLabelToPb(long corpId, WwHomeschool.SendMsgAuthRule rule) {
        long[] labelIds = new long[rule.labelIds == null ? 0 : rule.labelIds.length];
        for (int i = 0; i < labelIds.length; i++) {
            labelIds[i] = rule.labelIds[i].labelId;
        }
        List<JSONObject> records = HomeSchoolServer.labels(labelIds);
        WwUserLabel.WWContactCustomerLabel[] labels = new WwUserLabel.WWContactCustomerLabel[records.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = new WwUserLabel.WWContactCustomerLabel();
            labels[i].labelId = records.get(i).optLong("id");
            labels[i].labelName = records.get(i).optString("name");
            labels[i].dataType = records.get(i).optInt("dataType");
        }
        return labels;
    }

    /** The relations (customer, follower) of the parents who unsubscribed in that way. */
    public void GetUnSubscribeQYHList(int unSubscribeType, ICommonCallback callback) {
        List<JSONObject> records = HomeSchoolServer.unsubscribed(unSubscribeType);
        WwCustomer.CustomerRelationInfoList list = new WwCustomer.CustomerRelationInfoList();
        list.infos = new WwCustomer.CustomerRelationInfo[records.size()];
        for (int i = 0; i < records.size(); i++) {
            list.infos[i] = new WwCustomer.CustomerRelationInfo();
            list.infos[i].customerId = records.get(i).optLong("customerId");
            list.infos[i].followVid = records.get(i).optLong("followVid");
            list.infos[i].createTime = records.get(i).optLong("createTime");
        }
        callback.call(0, 0, 0, MessageNano.toByteArray(list));
    }

    /**
     * The parents that the current member follows whose remark holds the request's keywords, in
     * one page (offset 0) that holds them all; only the count when the request asks for it.
     */
    public void FetchFollowParents(HomeschoolCgi.QueryFollowParentReq req, IFetchFollowParentsCallback callback) {
        List<JSONObject> records = HomeSchoolServer.followedParents(ContactServer.get().selfVid(), req.keywords);
        int total = records.size();
        if (req.bOnlyGetCount) {
            records.clear();
        }
        callback.call(0, 0, records.size(), total, toParentList(records));
    }

    /** The parents of these xids as a SchoolParentDataList; unknown xids are left out. */
    public void FetchFollowParentInfoByXid(long[] xids, ICommonCallback callback) {
        callback.call(0, 0, 0, toParentList(HomeSchoolServer.parents(xids)));
    }

    /** Told one side of a school notice's parents: a page of them, whether more follow, and both totals. */
    public interface GetMsgIdConfirmListCallback {
        void onResult(int errorCode, WwHomeschool.SchoolNoticeItemList result, boolean hasMore, int confirmCount, int unconfirmCount);
    }

    /**
     * A page of the parents whom the notice reached: those who confirmed it (type 2) or those who
     * have not (any other type), from offset, count at most.
     */
    public void GetMsgIdConfirmList(int type, long msgId, String sendMsgFid, long offset, int count, int needConfirm, GetMsgIdConfirmListCallback callback) {
        long[] confirmed = HomeSchoolServer.noticeParents(msgId, true);
        long[] unconfirmed = HomeSchoolServer.noticeParents(msgId, false);
        long[] side = type == 2 ? confirmed : unconfirmed;
        long[] page = HomeSchoolServer.page(side, offset, count);
        WwHomeschool.SchoolNoticeItemList list = new WwHomeschool.SchoolNoticeItemList();
        list.itemList = new WwHomeschool.SchoolNoticeItem[page.length];
        for (int i = 0; i < page.length; i++) {
            list.itemList[i] = new WwHomeschool.SchoolNoticeItem();
            list.itemList[i].parentId = page[i];
        }
        callback.onResult(0, list, offset + page.length < side.length, confirmed.length, unconfirmed.length);
    }
}
