package com.tencent.wework.foundation.callback;

/** The enterprise's control switches, or whether they could be read. */
public interface IWorkflowServiceUtilityGetControlConfigCallBack {
    void onResult(boolean success, int[] configs);
}
