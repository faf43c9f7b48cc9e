package com.tencent.wework.homeschool.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.foundation.model.SchoolNode;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwNewHomeSchool;

import java.util.ArrayList;

import unnamed.PartyUserListLoader;

/**
 * The list of a student's parents, a row each, as PartyUserListLoader loads them for the student
 * of its RequestParam; the empty tips show when the student has none.
 */
public class HomeSchoolStudentParentsListFragment extends SuperFragment {

    private RequestParam param;
    private CharSequence emptyTips;

    /** The list of the parents of the student that the param holds, with the tips to show for none. */
    public static HomeSchoolStudentParentsListFragment newInstance(RequestParam param, CharSequence emptyTips) {
        HomeSchoolStudentParentsListFragment fragment = new HomeSchoolStudentParentsListFragment();
        fragment.param = param;
        fragment.emptyTips = emptyTips;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1,
                new ArrayList<>());
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(adapter);
        TextView empty = new TextView(inflater.getContext());
        empty.setText(emptyTips);
        page.addView(list);
        page.addView(empty);
        list.setEmptyView(empty);
        if (param != null) {
            PartyUserListLoader.instance.fetchData(param, parents -> {
                for (ParentItem item : parents) {
                    adapter.add(item.user.getDisplayName());
                }
                return null;
            }, (errorCode, detail) -> null);
        }
        return page;
    }

    /** What the list shows: the parents of the student that the node holds. */
    public static final class RequestParam {
        private final SchoolNode schoolNode;

        public RequestParam(SchoolNode schoolNode) {
            this.schoolNode = schoolNode;
        }

        public SchoolNode getSchoolNode() {
            return schoolNode;
        }
    }

    /** One parent of the list: the student's party, the parent and a line of description. */
    public static final class ParentItem {
        public final WwNewHomeSchool.SchoolParty party;
        public final User user;
        public final String desc;

        public ParentItem(WwNewHomeSchool.SchoolParty party, User user, String desc) {
            this.party = party;
            this.user = user;
            this.desc = desc;
        }
    }
}
