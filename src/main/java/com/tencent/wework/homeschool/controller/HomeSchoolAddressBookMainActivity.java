package com.tencent.wework.homeschool.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.logic.NewHomeSchoolService;
import com.tencent.wework.foundation.model.SchoolNode;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeSchoolContactsRequest;
import unnamed.PartyUserListLoader;
import unnamed.SchoolChooseItem;
import unnamed.SchoolChooseParams;
import unnamed.SchoolStudentChooseProvider;

/**
 * The home-school directory: the school's parties as the student chooser (SchoolStudentChooseProvider)
 * loads them, a row each, from the grades' classes down; a party opens its parties, and one with
 * none its members (the student's parents); back goes up again.
 */
public class HomeSchoolAddressBookMainActivity extends Activity {

    private final List<SchoolChooseItem> path = new ArrayList<>();
    private final List<SchoolChooseItem> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private SchoolStudentChooseProvider provider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provider = new SchoolStudentChooseProvider(this, new SchoolChooseParams()) {
            @Override
            public boolean onSelectReulst(Activity activity, boolean cancelled, boolean confirmed, List<? extends SchoolChooseItem> chosen) {
                return false;
            }
        };
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (position < items.size() && !provider.onInterruptItemClick(this, items.get(position))) {
                path.add(items.get(position));
                load();
            }
        });
        setContentView(list);
        load();
    }

    private void load() {
        SchoolChooseItem parent = path.isEmpty() ? null : path.get(path.size() - 1);
        String title = provider.getCurrentPageTitle(parent, 0);
        setTitle(title == null ? getString(R.string.home_school_address_book_title) : title);
        provider.loadDataList(parent, null, null, 0, (result, loadedParent, loaded, selected, flag, selectAll, others) -> {
            items.clear();
            adapter.clear();
            for (SchoolChooseItem item : loaded) {
                items.add(item);
                adapter.add(String.valueOf(item.getTitle()));
            }
            if (items.isEmpty() && loadedParent != null) {
                showMembers(loadedParent);
            }
        });
    }

    /**
     * A party with no parties under it: its members (a student's: the parents, as PartyUserListLoader
     * loads them), or the chooser's tip when it has none.
     */
    private void showMembers(SchoolChooseItem parent) {
        SchoolNode node = parent.getSchoolNode();
        if (node != null && node.getParty() != null && node.getParty().type == 6) {
            PartyUserListLoader.instance.fetchData(new HomeSchoolStudentParentsListFragment.RequestParam(node), parents -> {
                for (HomeSchoolStudentParentsListFragment.ParentItem item : parents) {
                    adapter.add(item.user.getDisplayName());
                }
                showEmptyTips(parent);
                return null;
            }, (errorCode, detail) -> null);
            return;
        }
        List<SchoolNode> chain = new ArrayList<>();
        for (SchoolChooseItem item : path) {
            chain.add(item.getSchoolNode());
        }
        HomeSchoolContactsRequest request = new HomeSchoolContactsRequest(node, path.size(), false, false, chain);
        NewHomeSchoolService.getService().GetChildNodeListByNode(request.getParent(), request.getLevel(), false, (errCode, errMsg, nodes) -> {
            for (SchoolNode member : nodes == null ? new SchoolNode[0] : nodes) {
                if (member.getUserInfo() != null) {
                    adapter.add(member.getUserInfo().getDisplayName());
                }
            }
            showEmptyTips(parent);
        });
    }

    private void showEmptyTips(SchoolChooseItem parent) {
        if (adapter.getCount() == 0) {
            adapter.add(provider.getEmptyTips(parent, false, null));
        }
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
