package com.tencent.wework.msg.controller;

import android.os.Bundle;
import android.widget.ListView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.logic.WxFileBackupService;
import com.tencent.wework.msg.model.WeChatFileListManageItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.WeChatFileListNoMoreAdapter;

/**
 * The chat files' backup: the files kept on the server, a row each with name, size and sync time
 * (WeChatFileListNoMoreAdapter: rows without their more button), in the list's sort.
 */
public class WeChatFileListActivity extends SuperActivity {

    private WeChatFileListNoMoreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new WeChatFileListNoMoreAdapter(this, null);
        ListView list = new ListView(this);
        list.setId(R.id.wechat_file_list);
        list.setAdapter(adapter);
        setContentView(list);
        WxFileBackupService.getService().GetFileList((errorCode, binaryData, simpleDatas, names, md5s, storeIds, records) -> {
            List<WeChatFileListManageItem> items = new ArrayList<>();
            for (int i = 0; errorCode == 0 && records != null && i < records.length; i++) {
                // The row's numbers are the record id, its sync time and its size.
                WeChatFileListManageItem item = new WeChatFileListManageItem(new WeChatFileListManageItem.Key(simpleDatas[i][0]));
                item.lAj = simpleDatas[i][1];
                item.getKey().lAs = storeIds[i];
                item.fillFromRecordData(records[i]);
                items.add(item);
            }
            adapter.updateData(items);
        });
    }
}
