package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.pb.WxtimelineModel;

import java.util.List;

/**
 * Answer of a page of the moments the user has dispatched as tasks: an error code (0 on success),
 * the page's entries, and the sequence to ask for the next page.
 */
public interface IFetchMyDispatchedSnsTaskListCallback {
    void onResult(int error, List<WxtimelineModel.MyDispatchDataL> list, String seq);
}
