package com.tencent.wework.enterprisecustomerservice;

import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwOpenapi;

import java.util.List;

import unnamed.TabItem;

/**
 * The types of the customer-service tool panel beside a conversation: its customer info rows and
 * the callbacks of its tabs, rows and mini app lookups.
 */
public interface IEnterpriseCustomerServiceServerMessageListToolsPanelHelperDefine {

    /** One row of the customer info tab. */
    class CustomerInfo {
        /** How a row is shown. */
        public enum ViewType {
            HEADER, CONTENT, IMAGE_REMARK_CONTENT, LABLE_CONTENT, ADDRESS_CONTENT, URL_CONTENT, APP_CONTENT
        }

        public int viewType = ViewType.CONTENT.ordinal();
        public User user;
        public String title;
        public String description;
        public String image;
        public int imageResId;
        public int iconResId;
        public List<CustomerTagItem> tagList;
        public IContact.ExternalInfo externalInfo;

        public void setImage(String image, int imageResId) {
            this.image = image;
            this.imageResId = imageResId;
        }

        public void setTagList(List<CustomerTagItem> tagList) {
            this.tagList = tagList;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public void setExternalInfo(IContact.ExternalInfo externalInfo) {
            this.externalInfo = externalInfo;
        }
    }

    interface CustomerInfoCallback {
        void onResult(int errorCode, List<CustomerInfo> list);
    }

    interface TabListCallback {
        void onResult(int errorCode, List<TabItem> list);
    }

    interface XcxInfoCallback {
        void onResult(int errorCode, WwOpenapi.GetMiniAppAttrRsp rsp);
    }

    interface CdnInfoCallback {
        void onResult(int errorCode, List<WwConversation.CDNDataInfoList> list);
    }

    interface MiniAppInfoCallback {
        void onResult(int errorCode, WwOpenapi.GetMiniAppAttrRsp rsp, WwConversation.CDNDataInfoList cdnInfo);
    }
}
