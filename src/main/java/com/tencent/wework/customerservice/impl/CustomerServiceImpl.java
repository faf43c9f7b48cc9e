package com.tencent.wework.customerservice.impl;

import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.pb.WwUserLabel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The customer service, with the departments fetched so far kept by id. */
public class CustomerServiceImpl implements ICustomerService {

    static final String RESULT_EXTRA_TITLE = "result_extra_title";
    static final String RESULT_EXTRA_DESC = "result_extra_desc";
    static final String RESULT_EXTRA_IMAGE = "result_extra_image";
    static final String RESULT_EXTRA_URL = "result_extra_url";
    private static final String WELCOME_CLICKED_KEY = "group_management_welcome_clicked_";

    private final Map<Long, Department> departments = new ConcurrentHashMap<>();

    @Override
    public Department getDepartmentByDepartmentId(long departmentId) {
        return departments.get(departmentId);
    }

    @Override
    public void updateDepartmentCache(Department[] fetched) {
        if (fetched == null) {
            return;
        }
        for (Department department : fetched) {
            if (department != null) {
                departments.put(department.getRemoteId(), department);
            }
        }
    }

    @Override
    public String get_RESULT_EXTRA_TITLE_STR_CustomerServiceGroupSendCreateWebActivity() {
        return RESULT_EXTRA_TITLE;
    }

    @Override
    public String get_RESULT_EXTRA_DESC_STR_CustomerServiceGroupSendCreateWebActivity() {
        return RESULT_EXTRA_DESC;
    }

    @Override
    public String get_RESULT_EXTRA_IMAGE_STR_CustomerServiceGroupSendCreateWebActivity() {
        return RESULT_EXTRA_IMAGE;
    }

    @Override
    public String get_RESULT_EXTRA_URL_STR_CustomerServiceGroupSendCreateWebActivity() {
        return RESULT_EXTRA_URL;
    }

    @Override
    public void startCustomerServiceGroupSendCreateWebActivity(android.content.Context context, int requestCode, String extraParam) {
        ((android.app.Activity) context).startActivityForResult(
                com.tencent.wework.customerservice.controller.CustomerServiceGroupSendCreateWebActivity.obtainIntent(context, extraParam), requestCode);
    }

    /** Fetches the kept departments again from the directory, so that renamed or moved ones are current. */
    @Override
    public void sync() {
        long[] ids = new long[departments.size()];
        int i = 0;
        for (Long id : departments.keySet()) {
            if (i < ids.length) {
                ids[i++] = id;
            }
        }
        if (i == 0) {
            return;
        }
        DepartmentService.getDepartmentService().getDepartmentsByIds(java.util.Arrays.copyOf(ids, i), (errorCode, fetched) -> {
            if (errorCode == 0) {
                updateDepartmentCache(fetched);
            }
        });
    }

    @Override
    public CustomerTagItem convertToTagItem(WwUserLabel.WWContactCustomerLabel label) {
        CustomerTagItem item = new CustomerTagItem();
        item.mTagName = label.labelName;
        return item;
    }

    @Override
    public CustomerTagItem convertToTagItem(WwUserLabel.WWContactCustomerLabelFullInfo fullInfo) {
        CustomerTagItem item = new CustomerTagItem();
        item.mTagName = fullInfo.labelName;
        return item;
    }

    @Override
    public android.content.Intent obtainIntent_CustomerServiceIntroActivity(android.app.Activity activity) {
        return com.tencent.wework.customerservice.controller.CustomerServiceIntroActivity.obtainIntent(activity);
    }

    @Override
    public void startMainPageOrWelcomePage(android.content.Context activity, com.tencent.wework.foundation.model.pb.WwOpenapi.WSNewCorpAppDetail appDetail) {
        if (com.tencent.wework.foundation.logic.CustomerServiceToolService.getService().isCustomerServiceStaff()) {
            activity.startActivity(com.tencent.wework.customerservice.controller.CustomerServiceMainActivity.obtainIntent(activity, appDetail == null ? 0L : appDetail.appId));
        } else {
            activity.startActivity(com.tencent.wework.customerservice.controller.CustomerServiceIntroActivity.obtainIntent(activity));
        }
    }

    @Override
    public boolean isGroupManagementNeedShowTencentApplyH5() {
        return com.tencent.wework.enterprisemgr.api.IEnterpriseMgr.get().isCurrentEnterpriseTencent();
    }

    /** Kept in the preferences, per user. */
    @Override
    public boolean isButtonClicked_GroupManagementWelcomeActivity() {
        return unnamed.ActivationStore.getInstance().getPreferences().getBoolean(WELCOME_CLICKED_KEY + unnamed.ProfileHelper.getVid(), false);
    }

    @Override
    public void setButtonClicked_GroupManagementWelcomeActivity() {
        unnamed.ActivationStore.getInstance().getPreferences().setBoolean(WELCOME_CLICKED_KEY + unnamed.ProfileHelper.getVid(), true);
    }

    @Override
    public android.content.Intent obtainIntent_GroupManagementWelcomeActivity(android.app.Activity activity) {
        return com.tencent.wework.customerservice.controller.GroupManagementWelcomeActivity.obtainIntent(activity);
    }

    @Override
    public android.content.Intent obtainIntent_GroupManagementMainActivity(android.app.Activity activity) {
        return com.tencent.wework.customerservice.controller.GroupManagementMainActivity.obtainIntent(activity);
    }

    public void showCustomerAtTheLimitToAddDialog(android.content.Context context, String message, android.content.DialogInterface.OnClickListener listener) {
        unnamed.DialogHelper.showDialog(context, null, message, unnamed.ResourceUtils.getString(unnamed.R.string.dialog_ok), listener);
    }

    /** No conversation here has a tools panel: the tools stay among the attachments. */
    @Override
    public boolean isEnterpriseToolsPanelSupport() {
        return false;
    }

    @Override
    public android.view.View getTagFilterSectionView(android.content.Context context) {
        return new com.tencent.wework.common.views.ConfigurableTextView(context);
    }

    @Override
    public java.util.ArrayList<String> getCustomerTagNameFromLocalCache(java.util.List<String> labelIds, int maxLength) {
        final java.util.ArrayList<String> names = new java.util.ArrayList<>();
        long[] ids = new long[labelIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = Long.parseLong(labelIds.get(i));
        }
        com.tencent.wework.foundation.logic.UserLabelService.getService().GetCacheLabelFullInfoById(ids, (errorCode, arg1, arg2, data) -> {
            if (errorCode != 0) {
                return;
            }
            try {
                int length = 0;
                for (WwUserLabel.WWContactCustomerLabelFullInfo info : WwUserLabel.WWContactCustomerLabelFullInfoList.parseFrom(data).fullinfoList) {
                    length += info.labelName.length();
                    if (length > maxLength) {
                        break;
                    }
                    names.add(info.labelName);
                }
            } catch (java.io.IOException e) {
                // an unreadable answer gives no names
            }
        });
        return names;
    }

    @Override
    public void getUserTagFullInfoByIdsAndScene(int scene, java.util.ArrayList<String> labelIds, unnamed.CustomerTagListCallback callback) {
        java.util.ArrayList<CustomerTagItem> tags = new java.util.ArrayList<>();
        for (String id : labelIds == null ? new java.util.ArrayList<String>() : labelIds) {
            org.json.JSONObject label = com.tencent.wework.standin.EnterpriseServer.get().find("customerLabels", "id", Long.parseLong(id));
            if (label != null) {
                WwUserLabel.WWContactCustomerLabelFullInfo fullInfo = new WwUserLabel.WWContactCustomerLabelFullInfo();
                fullInfo.labelId = label.optLong("id");
                fullInfo.labelName = label.optString("name");
                tags.add(convertToTagItem(fullInfo));
            }
        }
        callback.onResult(tags);
    }
}
