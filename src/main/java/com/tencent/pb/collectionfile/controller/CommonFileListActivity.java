package com.tencent.pb.collectionfile.controller;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCollection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MessageFileItem;
import unnamed.ResourceUtils;

/**
 * A conversation's files to pick one from (ICollectionFile's intent): its title (extra_title) over
 * the files of the types the intent names (extra_file_types, "doc/pdf/…"), a row each; the file
 * picked goes out on the intent's topic (extra_topic) and the screen closes. Back picks none.
 */
public class CommonFileListActivity extends SuperActivity {

    private final List<MessageFileItem> files = new ArrayList<>();
    private ArrayAdapter<String> names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("extra_title"));
        screen.addView(title);
        ListView list = new ListView(this);
        names = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(names);
        list.setOnItemClickListener((parent, view, position, id) -> {
            ResourceUtils.getEventCenter().sendMessage(getIntent().getStringExtra("extra_topic"), 1, 0, 0, files.get(position));
            finish();
        });
        screen.addView(list);
        setContentView(screen);
        loadFiles();
    }

    /** The files the user kept from the conversation of the intent. */
    protected void loadFiles() {
        LocalJNI.ConversationKey key = new LocalJNI.ConversationKey();
        key.remoteId = getIntent().getLongExtra("extra_conversation_remote_id", 0L);
        ICollectionFile.get().GetMyFileDataNextList2(key, 0, 0L, 100,
                (errorCode, size, nextKey, data) -> showFiles(errorCode, data), getIntent().getIntExtra("extra_scene", 0));
    }

    /** Shows the files of a WWCollectionItemList (from the server's answer) of the intent's types. */
    protected void showFiles(int errorCode, byte[] data) {
        if (errorCode != 0) {
            return;
        }
        WwCollection.WWCollectionItemList list;
        try {
            list = WwCollection.WWCollectionItemList.parseFrom(data);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        List<String> types = Arrays.asList(String.valueOf(getIntent().getStringExtra("extra_file_types")).split("/"));
        for (WwCollection.WWCollectionItem item : list.collectionItemList) {
            MessageFileItem file = ICollectionFile.get().initCollectionEntity(item, true, true).getMessageItem();
            if (file != null && types.contains(FileUtil.getExtension(file.getName()).toLowerCase())) {
                files.add(file);
                names.add(file.getName());
            }
        }
    }
}
