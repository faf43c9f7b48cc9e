package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.enterprisemgr.api.MoreSettingListAdapter_ItemData;
import com.tencent.wework.enterprisemgr.controller.CurrentEnterpriseInfoActivity;
import com.tencent.wework.enterprisemgr.controller.EnterpriseListActivity;
import com.tencent.wework.enterprisemgr.controller.EnterpriseMemberAnalysisFormActivity;
import com.tencent.wework.login.controller.SettingGestureActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonViewHolder;
import unnamed.MoreSettingListAdapter;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.SettingsItemAdapter;

/**
 * The settings of the me tab: a row for each setting, which opens its screen, and below them the
 * enterprise's (MoreSettingListAdapter): switching enterprise, its info, its members' usage.
 */
public class SettingActivity extends Activity implements SettingsItemAdapter.ItemClickListener {

    private static final int[] TITLES = {R.string.setting_font_size, R.string.setting_language,
            R.string.setting_chat_wallpaper, R.string.setting_gesture_lock, R.string.about_title};
    private static final Class<?>[] SCREENS = {FontSizeSettingActivity.class, LanguageSettingActivity.class,
            WallpaperSettingActivity.class, SettingGestureActivity.class, AboutRTXActivity.class};

    private static final Class<?>[] ENTERPRISE_SCREENS = {EnterpriseListActivity.class, CurrentEnterpriseInfoActivity.class,
            EnterpriseMemberAnalysisFormActivity.class};

    public static Intent obtainIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TopBarView topBar = new TopBarView(this);
        topBar.setTitle(getString(R.string.set));
        page.addView(topBar);
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.setting_list_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        SettingsItemAdapter adapter = new SettingsItemAdapter(this) {
            /** A setting's row is a list row to touch, not the adapter's 8 dp group divider text. */
            @Override
            public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                CommonViewHolder holder = super.onCreateViewHolder(parent, viewType);
                if (holder.itemView instanceof TextView) {
                    ((TextView) holder.itemView).setMinHeight(ResourceUtils.dpToPx(48));
                    ((TextView) holder.itemView).setGravity(Gravity.CENTER_VERTICAL);
                }
                return holder;
            }
        };
        List<SettingsItemAdapter.Item> items = new ArrayList<>();
        for (int title : TITLES) {
            SettingsItemAdapter.TextItem item = new SettingsItemAdapter.TextItem();
            item.title = getString(title);
            items.add(item);
        }
        adapter.bindData(items);
        adapter.setItemClickListener(this);
        list.setAdapter(adapter);
        page.addView(list);
        RecyclerView more = new RecyclerView(this);
        more.setId(R.id.setting_more_list_view);
        more.setLayoutManager(new LinearLayoutManager(this));
        MoreSettingListAdapter moreAdapter = new MoreSettingListAdapter(this) {
            @Override
            public void onBindViewHolder(CommonViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SettingActivity.this, ENTERPRISE_SCREENS[position]));
                    }
                });
            }
        };
        List<MoreSettingListAdapter_ItemData> rows = new ArrayList<>();
        rows.add(new MoreSettingListAdapter_ItemData(R.drawable.enterprise_list_default_icon, getString(R.string.enterprise_list_title),
                IEnterpriseMgr.get().getCurrentCorpShortName()));
        rows.add(new MoreSettingListAdapter_ItemData(R.drawable.enterprise_list_default_icon, getString(R.string.virtual_corp_modify_title),
                IEnterpriseMgr.get().getCurrentCorpDisplayName()));
        rows.add(new MoreSettingListAdapter_ItemData(R.drawable.enterprise_list_default_icon, getString(R.string.member_analysis_title), ""));
        moreAdapter.bindData(rows);
        more.setAdapter(moreAdapter);
        page.addView(more, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(page);
    }

    @Override
    public void onItemClick(int viewType, int position, View itemView, View textView, SettingsItemAdapter.Item item) {
        startActivity(new Intent(this, SCREENS[position]));
    }

    @Override
    public boolean onItemTouch(int viewType, int position, View itemView, View textView, RecyclerView.ViewHolder holder) {
        return false;
    }
}
