package com.tencent.wework.homeschool.controller;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.customerservice.api.CustomerTagItem;

import java.util.List;

/** The page that edits a parent's remark and labels. */
public class HomeSchoolParentInfoEditActivity extends SuperActivity {

    /** Receives the labels of the parent of that xid, as tag items. */
    public interface LabelsCallback {
        void onLabelsLoaded(long xid, List<CustomerTagItem> labels);
    }
}
