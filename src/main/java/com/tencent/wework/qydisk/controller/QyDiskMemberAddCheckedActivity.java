package com.tencent.wework.qydisk.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.logic.QyDiskService;

import java.util.ArrayList;
import java.util.List;

import unnamed.CloudDiskPermEntry;
import unnamed.CloudDiskProto;
import unnamed.QyDiskFile;
import unnamed.R;

/**
 * The members chosen to join a disk space, listed for a last look; confirming adds them to the
 * space and closes the screen with RESULT_OK.
 */
public class QyDiskMemberAddCheckedActivity extends SuperActivity {
    private static final String EXTRA_SPACE_ID = "extra_space_id";
    private static final String EXTRA_IDS = "extra_member_ids";
    private static final String EXTRA_TYPES = "extra_member_types";
    private static final String EXTRA_NAMES = "extra_member_names";

    public static Intent createIntent(Activity activity, QyDiskFile space, ArrayList<CloudDiskPermEntry> entries) {
        long[] ids = new long[entries.size()];
        int[] types = new int[entries.size()];
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            ids[i] = entries.get(i).getNodeData().id;
            types[i] = entries.get(i).getNodeData().type;
            names.add(entries.get(i).displayName);
        }
        return new Intent(activity, QyDiskMemberAddCheckedActivity.class).putExtra(EXTRA_SPACE_ID, space.getObjectId())
                .putExtra(EXTRA_IDS, ids).putExtra(EXTRA_TYPES, types).putStringArrayListExtra(EXTRA_NAMES, names);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = getIntent().getStringArrayListExtra(EXTRA_NAMES);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        Button confirm = new Button(this);
        confirm.setText(R.string.common_confirm);
        confirm.setOnClickListener(v -> addMembers());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(confirm);
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    private void addMembers() {
        long[] ids = getIntent().getLongArrayExtra(EXTRA_IDS);
        int[] types = getIntent().getIntArrayExtra(EXTRA_TYPES);
        CloudDiskProto.SpaceEntry[] entries = new CloudDiskProto.SpaceEntry[ids.length];
        for (int i = 0; i < ids.length; i++) {
            entries[i] = new CloudDiskProto.SpaceEntry();
            entries[i].id = ids[i];
            entries[i].type = types[i];
        }
        QyDiskService.getService().AddSpaceMembers(getIntent().getStringExtra(EXTRA_SPACE_ID), entries, (errCode, errMsg, infos) -> {
            if (errCode == 0) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
