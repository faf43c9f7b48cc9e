package com.tencent.wework.homeschool.controller;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.SchoolNode;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import unnamed.HomeSchoolContactsListRsp;
import unnamed.HomeSchoolContactsRequest;
import unnamed.HomeSchoolStudentListRepo;
import unnamed.HomeSchoolStudentListReq;
import unnamed.SchoolChooseItem;
import unnamed.SchoolChooseParams;
import unnamed.SchoolStudentChooseProvider;

/**
 * The home-school directory: the school's parties as the student chooser (SchoolStudentChooseProvider)
 * loads them, a row each, from the grades' classes down; a party opens its parties, and one with
 * none its members (HomeSchoolStudentListRepo), a student the list of its parents
 * (HomeSchoolStudentParentsListFragment); back goes up again.
 */
public class HomeSchoolAddressBookMainActivity extends SuperActivity {

    private final List<SchoolChooseItem> path = new ArrayList<>();
    private final List<SchoolChooseItem> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private SchoolStudentChooseProvider provider;
    private ListView list;
    private FrameLayout parentsFrame;
    private int loadGeneration;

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
        list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (position < items.size() && !provider.onInterruptItemClick(this, items.get(position))) {
                path.add(items.get(position));
                load();
            }
        });
        parentsFrame = new FrameLayout(this);
        parentsFrame.setId(R.id.home_school_parents_list);
        parentsFrame.setVisibility(View.GONE);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        page.addView(parentsFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        load();
    }

    private void load() {
        loadGeneration++;
        showParents(null);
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
     * A party with no parties under it: its members (a student's: the list of its parents), or the
     * chooser's tip when it has none.
     */
    private void showMembers(SchoolChooseItem parent) {
        SchoolNode node = parent.getSchoolNode();
        if (node != null && node.getParty() != null && node.getParty().type == 6) {
            showParents(HomeSchoolStudentParentsListFragment.newInstance(
                    new HomeSchoolStudentParentsListFragment.RequestParam(node), provider.getEmptyTips(parent, false, null)));
            return;
        }
        List<SchoolNode> chain = new ArrayList<>();
        for (SchoolChooseItem item : path) {
            chain.add(item.getSchoolNode());
        }
        HomeSchoolContactsRequest request = new HomeSchoolContactsRequest(node, path.size(), false, false, chain);
        final int generation = loadGeneration;
        HomeSchoolStudentListRepo.INSTANCE.requestData(new HomeSchoolStudentListReq(request.getParent(), request.getLevel(),
                false, request.isAutoSkip(), request.getParentChainList()), (kotlin.jvm.functions.Function1<HomeSchoolContactsListRsp, Unit>) rsp -> {
            if (generation != loadGeneration) {
                return Unit.INSTANCE;
            }
            List<SchoolNode> members = rsp.getChildrenUserNodeList();
            for (SchoolNode member : members == null ? new ArrayList<SchoolNode>() : members) {
                if (member.getUserInfo() != null) {
                    adapter.add(member.getUserInfo().getDisplayName());
                }
            }
            showEmptyTips(parent);
            return Unit.INSTANCE;
        }, (kotlin.jvm.functions.Function2<Integer, Object, Unit>) (code, detail) -> Unit.INSTANCE);
    }

    /** Shows the parents' list in place of the rows; null takes it away and shows the rows again. */
    private void showParents(Fragment parents) {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.home_school_parents_list);
        if (shown == null && parents == null) {
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shown != null) {
            transaction.remove(shown);
        }
        if (parents != null) {
            transaction.add(R.id.home_school_parents_list, parents);
        }
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();
        list.setVisibility(parents == null ? View.VISIBLE : View.GONE);
        parentsFrame.setVisibility(parents == null ? View.GONE : View.VISIBLE);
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
