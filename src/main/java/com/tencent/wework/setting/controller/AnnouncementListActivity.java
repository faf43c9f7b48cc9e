package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.model.Announcement;
import com.tencent.wework.setting.api.IAnnounceItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnnounceDataManager;
import unnamed.AnnounceEntry;
import unnamed.AnnouncementAdapter;

/** The list of the enterprise's announcements: a row each; a row opens the announcement. */
public class AnnouncementListActivity extends Activity {

    public static Intent getAnoucementIntent() {
        return new Intent(unnamed.ResourceUtils.appContext, AnnouncementListActivity.class);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AnnouncementListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(com.tencent.wework.R.string.announcement_title);
        content.addView(title);
        AnnouncementAdapter adapter = new AnnouncementAdapter(this);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                AnnounceDataManager.openAnnounceDetail(this, (IAnnounceItem) adapter.getItem(position)));
        content.addView(list);
        setContentView(content);
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetAnnouncementService()
                .GetAnnouncementList((errorCode, announcements) -> {
                    List<IAnnounceItem> items = new ArrayList<>();
                    if (announcements != null) {
                        for (Announcement announcement : announcements) {
                            items.add(new AnnounceEntry(announcement));
                        }
                    }
                    runOnUiThread(() -> adapter.setAnnouncements(items));
                });
    }
}
