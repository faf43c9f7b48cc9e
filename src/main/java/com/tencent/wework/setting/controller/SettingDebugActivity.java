package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.setting.api.ClickDebugItem;
import com.tencent.wework.setting.api.DebugItem;
import com.tencent.wework.setting.api.DebugItemFactory;
import com.tencent.wework.setting.api.DebugKey;
import com.tencent.wework.setting.api.SwitchDebugItem;
import com.tencent.wework.setting.controller.debug.AppBrandLauncherDebugListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConfig;
import unnamed.DebugItemAdapter;
import unnamed.HeaderFooterListAdapter;
import unnamed.R;
import unnamed.ViewTypeProvider;

/**
 * The debug items, opened from the about screen once debug mode is unlocked: switches of the
 * app's debug flags, a folder of the sign-in's; a folder's row shows its items, and the search
 * field finds an item in any folder by its name.
 */
public class SettingDebugActivity extends Activity implements Handler.Callback {

    private final List<DebugItem> mRootItems = new ArrayList<>();
    private DebugItemAdapter mAdapter;

    /** A switch of one of the app's debug flags. */
    private abstract static class FlagItem extends SwitchDebugItem {
        FlagItem(String name, boolean value) {
            super(name, value);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootItems.add(new FlagItem(getString(R.string.debug_open_log), AppConfig.IS_OPEN_LOG) {
            @Override
            public void onSwitchChange(Activity activity, boolean checked) {
                AppConfig.IS_OPEN_LOG = checked;
            }
        });
        mRootItems.add(new DebugItemFactory.FolderDebugItem(getString(R.string.debug_login), Arrays.<DebugItem>asList(
                new FlagItem(getString(R.string.debug_trust_login_disabled), AppConfig.trustLoginDisabled) {
                    @Override
                    public void onSwitchChange(Activity activity, boolean checked) {
                        AppConfig.trustLoginDisabled = checked;
                    }
                },
                new FlagItem(getString(R.string.debug_force_logout), AppConfig.forceLogoutEnabled) {
                    @Override
                    public void onSwitchChange(Activity activity, boolean checked) {
                        AppConfig.forceLogoutEnabled = checked;
                    }
                })));
        mRootItems.add(new ClickDebugItem(getString(R.string.appbrand_debug_list_title)) {
            @Override
            public void onClick(Activity activity) {
                activity.startActivity(new Intent(activity, AppBrandLauncherDebugListActivity.class));
            }
        });
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TopBarView topBar = new TopBarView(this);
        topBar.setTitle(getString(R.string.debug_title));
        page.addView(topBar);
        EditText search = new EditText(this);
        search.setId(R.id.debug_search);
        search.setHint(R.string.debug_search);
        page.addView(search);
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.debug_list_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DebugItemAdapter(this, new ArrayList<DebugItem>(), new RowTypes());
        mAdapter.setHandler(new Handler(Looper.getMainLooper(), this));
        mAdapter.setSourceItems(mRootItems);
        mAdapter.setData(mRootItems);
        list.setAdapter(mAdapter);
        page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mAdapter.getFilter().filter(s.toString());
            }
        });
        setContentView(page);
    }

    /** Message 1: a folder's row was clicked (obj its key): its items are shown. */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            for (DebugItem item : mRootItems) {
                if (item instanceof DebugItemFactory.FolderDebugItem && item.mDebugKey.mName.equals(((DebugKey) msg.obj).mName)) {
                    mAdapter.setData(((DebugItemFactory.FolderDebugItem) item).getItems());
                }
            }
        }
        return true;
    }

    /** Every item is a row of the row layout (0, the title layout, for an item of type 0). */
    private static class RowTypes implements ViewTypeProvider<DebugItem> {
        @Override
        public int getViewType(int position) {
            return 1;
        }

        @Override
        public HeaderFooterListAdapter.ItemBinder getItemBinder(int itemType) {
            return null;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        @Override
        public int getItemType(int position, DebugItem item) {
            return item.mType == 0 ? 0 : 1;
        }

        @Override
        public boolean isLayoutViewType(int viewType) {
            return true;
        }

        @Override
        public int getLayoutId(int viewType) {
            return viewType == 0 ? R.layout.debug_item_title : R.layout.debug_item_row;
        }
    }
}
