package com.tencent.wework.moments.controller;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.map.qywxgeolocation.TencentPoi;
import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.enterprise.attendance.api.IAttendance;
import com.tencent.wework.msg.api.LocationDataItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemHolder;
import unnamed.ListAdapter2;
import unnamed.ListItem3;
import unnamed.LocationSearchAdapter;
import unnamed.MomentsSelectLocationAdapter;
import unnamed.ProfileHelper;
import unnamed.TencentMapApi;
import unnamed.TencentPoiImpl;

/**
 * Where a moment is posted from: the place to pick, or no place at all. The places near the
 * device come from the map service (TencentMapApi's geocoder); typing a keyword lists those whose
 * name or address holds it (LocationSearchAdapter); choosing one reports the click to the map
 * service and hands the place back as the result.
 */
public class MomentsSelectLocationActivity extends SuperActivity {

    public static final String EXTRA_LOCATION_NAME = "extra_location_name";
    public static final String EXTRA_LOCATION_ADDRESS = "extra_location_address";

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

    private final List<TencentPoi> mNearby = new ArrayList<>();
    private final List<TencentPoi> mFound = new ArrayList<>();
    private final List<ListItem3<?>> mRows = new ArrayList<>();
    private MomentsSelectLocationAdapter mAdapter;
    private LocationSearchAdapter mSearchAdapter;
    private RecyclerView mList;
    private ListView mSearchList;
    private String mKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setId(R.id.moments_location_search);
        search.setHint(R.string.moments_location_search);
        search.setSingleLine(true);
        root.addView(search);
        mList = new RecyclerView(this);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MomentsSelectLocationAdapter(this);
        MomentsSelectLocationAdapter.NoAddressItem none = new MomentsSelectLocationAdapter.NoAddressItem();
        none.setSelected(true);
        mRows.add(none);
        mRows.add(new MomentsSelectLocationAdapter.LoadingItem(true));
        mAdapter.setList(mRows);
        mAdapter.setListener2(new ListAdapter2.ItemListener() {
            @Override
            public void onItemClick(int position, int type, View view, View itemView, ItemHolder holder) {
                if (type == MomentsSelectLocationAdapter.TYPE_LOCATION_POI) {
                    choose(mNearby.get(position - (mRows.size() - mNearby.size())), position);
                }
            }

            @Override
            public void onItemLongClick(int position, int type, View view, View itemView, ItemHolder holder) {
            }
        });
        mList.setAdapter(mAdapter);
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mSearchAdapter = new LocationSearchAdapter(this);
        mSearchList = new ListView(this);
        mSearchList.setAdapter(mSearchAdapter);
        mSearchList.setOnItemClickListener((parent, view, position, id) -> choose(mFound.get(position), position));
        mSearchList.setVisibility(View.GONE);
        root.addView(mSearchList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        Location fix = lastFix();
        if (fix == null) {
            onNearby(null);
        } else {
            TencentMapApi.geocode(fix.getLatitude(), fix.getLongitude(), this::onNearby);
        }
    }

    /** The device's last known position, from GPS or the network; null when there is none. */
    private Location lastFix() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            Location gps = manager == null ? null : manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null || manager == null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The geocoder's answer (null on failure): the city, then the places near, nearest first. */
    private void onNearby(JSONObject answer) {
        mRows.subList(1, mRows.size()).clear();
        mNearby.clear();
        JSONObject result = answer == null ? null : answer.optJSONObject("result");
        if (result != null) {
            TencentMapApi.setRecentRequestId(answer.optString("request_id"));
            JSONObject component = result.optJSONObject("address_component");
            PoiInfo city = new PoiInfo();
            city.city = component == null ? "" : component.optString("city");
            mRows.add(new MomentsSelectLocationAdapter.CityItem(new LocationData(city, "")));
            JSONArray pois = result.optJSONArray("pois");
            for (int i = 0; pois != null && i < pois.length(); i++) {
                TencentPoi poi = new TencentPoiImpl(pois.optJSONObject(i));
                PoiInfo info = new PoiInfo();
                info.name = poi.getName();
                info.address = poi.getAddress();
                info.city = city.city;
                mNearby.add(poi);
                mRows.add(new MomentsSelectLocationAdapter.AddressItem(new LocationData(info, "")));
            }
        }
        mAdapter.setList(mRows);
        search(mKey);
    }

    /** An empty key shows the places near; another lists those whose name or address holds it. */
    private void search(String key) {
        mKey = key;
        boolean searching = !key.isEmpty();
        mList.setVisibility(searching ? View.GONE : View.VISIBLE);
        mSearchList.setVisibility(searching ? View.VISIBLE : View.GONE);
        ArrayList<LocationDataItem> results = IAttendance.get().getSearchResultList();
        results.clear();
        mFound.clear();
        for (TencentPoi poi : searching ? mNearby : new ArrayList<TencentPoi>()) {
            if (poi.getName().contains(key) || poi.getAddress().contains(key)) {
                mFound.add(poi);
                results.add(new LocationDataItem(poi.getName(), poi.getAddress(), poi.getLatitude(), poi.getLongitude(), 0));
            }
        }
        mSearchAdapter.setKey(key);
        mSearchAdapter.notifyDataSetChanged();
    }

    private void choose(TencentPoi poi, int index) {
        TencentMapApi.PoiClickInfo click = new TencentMapApi.PoiClickInfo();
        click.requestId = TencentMapApi.getRecentRequestId();
        click.poiIndex = index;
        click.dataId = poi.getUid();
        click.userId = String.valueOf(ProfileHelper.getVid());
        click.lat = poi.getLatitude();
        click.lng = poi.getLongitude();
        TencentMapApi.reportPoiClick(click);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_LOCATION_NAME, poi.getName()).putExtra(EXTRA_LOCATION_ADDRESS, poi.getAddress()));
        finish();
    }
}
