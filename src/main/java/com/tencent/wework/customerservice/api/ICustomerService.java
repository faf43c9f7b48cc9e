package com.tencent.wework.customerservice.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.pb.WwUserLabel;

/** Customer service: the departments its customers' staff belong to, and its web pages' results. */
public interface ICustomerService extends IApi {

    static ICustomerService get() {
        return MK.service(ICustomerService.class);
    }

    /** The department of that id as last fetched, or null when it was not fetched yet. */
    Department getDepartmentByDepartmentId(long departmentId);

    /** Keeps the fetched departments. */
    void updateDepartmentCache(Department[] departments);

    /** The name of the result extra of the group-send page that holds the title. */
    String get_RESULT_EXTRA_TITLE_STR_CustomerServiceGroupSendCreateWebActivity();

    /** The name of the result extra of the group-send page that holds the description. */
    String get_RESULT_EXTRA_DESC_STR_CustomerServiceGroupSendCreateWebActivity();

    /** The name of the result extra of the group-send page that holds the image url. */
    String get_RESULT_EXTRA_IMAGE_STR_CustomerServiceGroupSendCreateWebActivity();

    /** The name of the result extra of the group-send page that holds the link. */
    String get_RESULT_EXTRA_URL_STR_CustomerServiceGroupSendCreateWebActivity();

    /** Brings what the customer service keeps up to date with the server. */
    void sync();

    /** The label as a tag item of the lists, named as the label. */
    CustomerTagItem convertToTagItem(WwUserLabel.WWContactCustomerLabel label);

    /** The label as a tag item of the lists, named as the label. */
    CustomerTagItem convertToTagItem(WwUserLabel.WWContactCustomerLabelFullInfo fullInfo);

    /**
     * Whether the customer group app opens the page to apply for customer groups: for a member
     * who is neither an admin nor customer service staff, when the system config has that page.
     */
    boolean isGroupManagementNeedShowTencentApplyH5();

    /** Whether the signed-in user went on from the customer group welcome screen already. */
    boolean isButtonClicked_GroupManagementWelcomeActivity();

    /** The customer group welcome screen. */
    Intent obtainIntent_GroupManagementWelcomeActivity(Activity activity);

    /** The customer group screen. */
    Intent obtainIntent_GroupManagementMainActivity(Activity activity);
}
