package com.tencent.wework.homeschool.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.R;
import com.tencent.wework.foundation.model.pb.WwNewHomeSchool;

import com.tencent.wework.common.controller.SuperActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.TeacherConfigGuide;

/**
 * The guide page where a teacher picks the classes they teach: the parties under the guide's root
 * party, a check each; Done adds the teacher to the checked classes, back cancels the guide.
 */
public class HomeSchoolTeacherConfigGuideActivity extends SuperActivity {

    public static final Companion companion = new Companion();

    public static final class Companion {
        public void start(Context context) {
            Intent intent = new Intent(context, HomeSchoolTeacherConfigGuideActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.teacher_guide_title);
        TeacherConfigGuide guide = TeacherConfigGuide.instance;
        List<WwNewHomeSchool.SchoolParty> parties = guide.getChildParties(guide.getCurrentRootPartyId());
        final List<WwNewHomeSchool.SchoolParty> shown = parties == null ? new ArrayList<>() : parties;
        List<String> names = new ArrayList<>();
        for (WwNewHomeSchool.SchoolParty party : shown) {
            names.add(new String(party.partyName, StandardCharsets.UTF_8));
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < shown.size(); i++) {
            list.setItemChecked(i, guide.isPartySelected(shown.get(i).partyid));
        }
        list.setOnItemClickListener((parent, view, position, id) -> guide.togglePartySelection(shown.get(position).partyid));
        Button done = new Button(this);
        done.setId(R.id.teacher_guide_done);
        done.setText(R.string.teacher_guide_done);
        done.setOnClickListener(v -> guide.addTeacherToClassAndCreateClassRoom(result -> {
            guide.notifyGuideCancelled();
            finish();
        }));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(done);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        TeacherConfigGuide.instance.notifyGuideCancelled();
        super.onBackPressed();
    }
}
