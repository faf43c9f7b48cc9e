package com.tencent.wework.homeschool.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.NewHomeSchoolService;
import com.tencent.wework.foundation.model.SchoolNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The home-school directory: the school's parties, a row each; a party opens what is under it (its
 * parties, then its teachers or the student's parents); back goes up again.
 */
public class HomeSchoolAddressBookMainActivity extends Activity {

    private final List<SchoolNode> path = new ArrayList<>();
    private final List<SchoolNode> nodes = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.home_school_address_book_title);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (nodes.get(position).getParty() != null) {
                path.add(nodes.get(position));
                load();
            }
        });
        setContentView(list);
        load();
    }

    private void load() {
        SchoolNode parent = path.isEmpty() ? null : path.get(path.size() - 1);
        NewHomeSchoolService.getService().GetChildNodeListByNode(parent, path.size(), false, (errCode, errMsg, children) -> {
            nodes.clear();
            adapter.clear();
            for (SchoolNode node : children == null ? new SchoolNode[0] : children) {
                nodes.add(node);
                adapter.add(node.getParty() != null ? new String(node.getParty().partyName, StandardCharsets.UTF_8)
                        : node.getUserInfo().getDisplayName());
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (path.isEmpty()) {
            super.onBackPressed();
        } else {
            path.remove(path.size() - 1);
            load();
        }
    }
}
