package com.tencent.wework.moments.controller;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.wework.common.controller.SuperActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListItem3;
import unnamed.MomentsSelectLocationAdapter;

/** Where a moment is posted from: the place to pick, or no place at all. */
public class MomentsSelectLocationActivity extends SuperActivity {

    /** A place that can be picked: the place, and the search text it was found by. */
    public static class LocationData {
        public PoiInfo mPoiInfo;
        private final String key;

        public LocationData(PoiInfo poiInfo, String key) {
            this.mPoiInfo = poiInfo;
            this.key = key == null ? "" : key;
        }

        public String getKey() {
            return key;
        }
    }

    /** A place: its name, its address and its city. */
    public static class PoiInfo {
        public String name = "";
        public String address = "";
        public String city = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        MomentsSelectLocationAdapter adapter = new MomentsSelectLocationAdapter(this);
        List<ListItem3<?>> rows = new ArrayList<>();
        MomentsSelectLocationAdapter.NoAddressItem none = new MomentsSelectLocationAdapter.NoAddressItem();
        none.setSelected(true);
        rows.add(none);
        adapter.setList(rows);
        list.setAdapter(adapter);
        setContentView(list);
    }
}
