package com.tencent.wework.customerservice.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.foundation.logic.CustomerServiceToolService;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.pb.WwUserLabel;
import com.tencent.wework.login.api.IAccount;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ActivationStore;
import unnamed.ResourceUtils;
import unnamed.SettingEngine;

/** The customer service, with the departments fetched so far kept by id. */
public class CustomerServiceImpl implements ICustomerService {

    static final String RESULT_EXTRA_TITLE = "result_extra_title";
    static final String RESULT_EXTRA_DESC = "result_extra_desc";
    static final String RESULT_EXTRA_IMAGE = "result_extra_image";
    static final String RESULT_EXTRA_URL = "result_extra_url";
    static final String GROUP_MANAGEMENT_WELCOME_ACTIVITY = "com.tencent.wework.customerservice.controller.GroupManagementWelcomeActivity";
    static final String GROUP_MANAGEMENT_MAIN_ACTIVITY = "com.tencent.wework.customerservice.controller.GroupManagementMainActivity";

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
    public boolean isGroupManagementNeedShowTencentApplyH5() {
        return !IAccount.get().isCurrentUserEnterpriseAdmin() && !CustomerServiceToolService.getService().isCustomerServiceStaff()
                && !TextUtils.isEmpty(SettingEngine.getSystemConfigValue("tencent_apply_for_customer_room_h5"));
    }

    /** Kept per signed-in account; the welcome screen sets it when its button is clicked. */
    @Override
    public boolean isButtonClicked_GroupManagementWelcomeActivity() {
        return ActivationStore.getInstance().getPrefs().getBoolean("GroupManagementWelcomeActivity_" + IAccount.get().getVid(), false);
    }

    @Override
    public Intent obtainIntent_GroupManagementWelcomeActivity(Activity activity) {
        return new Intent().setClassName(activity != null ? activity : ResourceUtils.appContext, GROUP_MANAGEMENT_WELCOME_ACTIVITY);
    }

    @Override
    public Intent obtainIntent_GroupManagementMainActivity(Activity activity) {
        return new Intent().setClassName(activity != null ? activity : ResourceUtils.appContext, GROUP_MANAGEMENT_MAIN_ACTIVITY);
    }
}
