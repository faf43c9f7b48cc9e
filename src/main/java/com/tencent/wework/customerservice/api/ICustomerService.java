package com.tencent.wework.customerservice.api;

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

    /** Opens the group-send page that makes a web page, for its result under that request code. */
    void startCustomerServiceGroupSendCreateWebActivity(android.content.Context context, int requestCode, String extraParam);

    /** Brings what the customer service keeps up to date with the server. */
    void sync();

    /** The label as a tag item of the lists, named as the label. */
    CustomerTagItem convertToTagItem(WwUserLabel.WWContactCustomerLabel label);

    /** The label as a tag item of the lists, named as the label. */
    CustomerTagItem convertToTagItem(WwUserLabel.WWContactCustomerLabelFullInfo fullInfo);

    android.content.Intent obtainIntent_CustomerServiceIntroActivity(android.app.Activity activity);

    /** Opens the customer service's main page for its members, else its welcome page. */
    void startMainPageOrWelcomePage(android.content.Context activity, com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail appDetail);

    /** Whether customer groups must first be applied for on the web page (the Tencent enterprise). */
    boolean isGroupManagementNeedShowTencentApplyH5();

    /** Whether the user has pressed the button of the group management's welcome page. */
    boolean isButtonClicked_GroupManagementWelcomeActivity();

    /** Keeps that the user has pressed the button of the group management's welcome page. */
    void setButtonClicked_GroupManagementWelcomeActivity();

    android.content.Intent obtainIntent_GroupManagementWelcomeActivity(android.app.Activity activity);

    android.content.Intent obtainIntent_GroupManagementMainActivity(android.app.Activity activity);
    /** Tells the user that the customers they may add are at the limit (the server's message); the listener gets the button. */
    void showCustomerAtTheLimitToAddDialog(android.content.Context context, String message, android.content.DialogInterface.OnClickListener listener);

    /** Whether conversations offer the customer-service tools in a panel of their own (not among the attachments). */
    boolean isEnterpriseToolsPanelSupport();

    /** The section head of a tag-filtered customer list: a text view the list fills with the row's text. */
    android.view.View getTagFilterSectionView(android.content.Context context);

    /** The names of these customer label ids as the local label cache holds them, in order, while their total length stays within maxLength; unknown ids are left out. */
    java.util.ArrayList<String> getCustomerTagNameFromLocalCache(java.util.List<String> labelIds, int maxLength);

    /** The tags of these label ids, as the server keeps them in its "customerLabels" section (id, name); unknown ids are left out. */
    void getUserTagFullInfoByIdsAndScene(int scene, java.util.ArrayList<String> labelIds, unnamed.CustomerTagListCallback callback);
}
