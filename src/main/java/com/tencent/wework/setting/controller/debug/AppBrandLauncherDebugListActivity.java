package com.tencent.wework.setting.controller.debug;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import unnamed.AppBrandDebugListAdapter;

/**
 * The debug list of mini programs (from the debug items): the mini programs of the list's manifest
 * JSON (asset appbrand_debug_list.json), a row each (AppBrandDebugListAdapter), which a tap
 * launches; the search field narrows the list by name.
 */
public class AppBrandLauncherDebugListActivity extends SuperActivity {

    private static final String MANIFEST = "appbrand_debug_list.json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.appbrand_debug_list_title);
        final AppBrandDebugListAdapter adapter = new AppBrandDebugListAdapter();
        adapter.setItems(readManifest());
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setId(R.id.appbrand_debug_search);
        search.setHint(R.string.appbrand_debug_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.filterData(s.toString());
            }
        });
        page.addView(search);
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.appbrand_debug_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(page);
    }

    private ArrayList<AppBrandLauncherDebugListManifestJson.AppBrandLauncherDebugListItem> readManifest() {
        ArrayList<AppBrandLauncherDebugListManifestJson.AppBrandLauncherDebugListItem> items = new ArrayList<>();
        try (InputStream in = getAssets().open(MANIFEST)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray list = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject json = list.getJSONObject(i);
                AppBrandLauncherDebugListManifestJson.AppBrandLauncherDebugListItem item = new AppBrandLauncherDebugListManifestJson.AppBrandLauncherDebugListItem();
                item.name = json.optString("name");
                item.appid = json.optString("appid");
                item.nickName = json.optString("nickName");
                item.iconUrl = json.optString("iconUrl");
                items.add(item);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + MANIFEST, e);
        }
        return items;
    }
}
