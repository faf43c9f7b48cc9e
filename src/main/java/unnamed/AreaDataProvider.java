/*
 * Supplies a three-level province, city and district list to an address picker and to several
 * lookups. The list is read lazily from a bundled JSON asset. initData fills three parallel lists
 * so that provinces[i], cities[i][j] and districts[i][j][k] line up by index. Every public lookup
 * calls initData first, and the hasInit flag turns later calls into no-ops. getAuthItems splits a
 * free-text address by prefix, the two hint methods match by substring, and
 * showAuthDialogWithParams opens an options picker preselected through findIndexPath and maps the
 * chosen indices back to names; setEnabled toggles flatMode, which drops the district column from
 * later pickers.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.ui.UIUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class AreaDataProvider implements AuthDialogHelper {
    /**
     * Province names in asset order; index i here is also the index into cities and districts.
     */
    private final ArrayList<String> provinces = new ArrayList();
    /**
     * cities.get(i) holds the city names of province i, in asset order.
     */
    private final ArrayList<ArrayList<String>> cities = new ArrayList();
    /**
     * districts.get(i).get(j) holds the district names of city j in province i.
     */
    private final ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList();
    /**
     * Set only after the whole asset has been parsed, so initData does not fill the lists a second
     * time.
     */
    private boolean hasInit = false;
    /**
     * When true, the picker is given no district list; it is set through setEnabled.
     */
    private boolean flatMode = false;

    // Returns the picker position of the given names; stops at the first level that is not found.
    private int[] findIndexPath(String province, String city, String district) {
        if (StringUtil2.isEmpty(province)) {
            return null;
        }
        int pi = this.provinces.indexOf(province);
        if (pi < 0) {
            return null;
        }
        // City and district default to index 0, so a known province at index 3 with an unknown
        // city yields {3, 0, 0}.
        int[] indexPath = new int[]{pi, 0, 0};
        try {
            int ci = ((ArrayList) this.cities.get(indexPath[0])).indexOf(city);
            if (ci < 0) {
                return indexPath;
            }
            indexPath[1] = ci;
            int di = ((ArrayList) ((ArrayList) this.districts.get(indexPath[0])).get(indexPath[1])).indexOf(district);
            if (di < 0) {
                return indexPath;
            }
            indexPath[2] = di;
            return indexPath;
        } catch (Exception e) {
            return indexPath;
        }
    }

    @Override
    public String[] getAuthItems(String address) {
        // There are always three slots: province, city and the unparsed remainder. Any slot that
        // cannot be resolved stays empty.
        String[] items = new String[]{"", "", ""};
        if (TextUtils.isEmpty(address)) {
            return items;
        }
        initData();
        int index = 0;
        // The first province in list order that is a prefix of the address wins, so order matters
        // when one stored name starts with another.
        for (String province : this.provinces) {
            if (address.startsWith(province)) {
                break;
            }
            index++;
        }
        // When no province matched, index equals provinces.size(), which leaves all three slots
        // empty.
        if (index < this.provinces.size()) {
            items[0] = this.provinces.get(index);
            if (index >= this.cities.size()) {
                return items;
            }
            // Example: with a province P and one of its cities C, the address "PCX" gives rest
            // "CX" and the result {"P", "C", "X"}. If no city prefixes rest, only the province is
            // set.
            String rest = address.substring(items[0].length());
            if (TextUtils.isEmpty(rest)) {
                return items;
            }
            for (String city : this.cities.get(index)) {
                if (rest.startsWith(city)) {
                    items[1] = city;
                    items[2] = rest.substring(city.length());
                    break;
                }
            }
        }
        return items;
    }

    @Override
    public void showAuthDialog(Activity activity, final ResultCallback callback) {
        showAuthDialogWithParams(activity, null, null, null, callback);
    }

    @Override
    public void showAuthDialogWithParams(Activity activity, String province, String city, String district, final ResultCallback callback) {
        if (!this.hasInit) {
            initData();
        }
        // A negative height is clamped to 0 before it is used as the picker's top padding.
        int navHeight = UIUtils.getNavigationBarHeight(activity);
        if (navHeight <= 0) {
            navHeight = 0;
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Maps the picked column indices back to names through the same parallel lists
                // that fed the picker.
                callback.onResult(AreaDataProvider.this.provinces.get(options1), (String) ((ArrayList) AreaDataProvider.this.cities.get(options1)).get(options2), (String) ((ArrayList) ((ArrayList) AreaDataProvider.this.districts.get(options1)).get(options2)).get(options3));
            }
        }).setTextSize(18).setPaddingTop(navHeight).build();
        // With flatMode the third column gets null, so only provinces and cities are offered.
        pickerView.setPicker(this.provinces, this.cities, this.flatMode ? null : this.districts);
        int[] index = findIndexPath(province, city, district);
        // Preselection happens only when the province is found; otherwise the picker keeps its
        // default position.
        if (index != null && index.length == 3) {
            pickerView.setCurrentItems(index[0], index[1], index[2]);
        }
        pickerView.show();
    }

    @Override
    public String[] getHintsForUrl(String province, String city) {
        // Starts as the inputs, so levels that find no match are echoed back unchanged.
        String[] hints = new String[]{province, city};
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            return hints;
        }
        initData();
        int index = 0;
        // Matches by substring rather than prefix: the first stored province whose name contains
        // the given text is taken, so a short form can match a longer stored name.
        for (String item : this.provinces) {
            if (item != null && item.contains(province)) {
                break;
            }
            index++;
        }
        if (index < this.provinces.size()) {
            hints[0] = this.provinces.get(index);
            if (index >= this.cities.size()) {
                return hints;
            }
            // The city is searched only within the matched province.
            for (String c : this.cities.get(index)) {
                if (c != null && c.contains(city)) {
                    hints[1] = c;
                    break;
                }
            }
        }
        return hints;
    }

    @Override
    public String[] getHintsForKey(String province, String city) {
        // The result is a single empty string unless both names resolve to a city that has a
        // district list.
        String[] ds = new String[1];
        ds[0] = "";
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            return ds;
        }
        initData();
        int pind = 0;
        for (String p2 : this.provinces) {
            if (p2 != null && p2.contains(province)) {
                break;
            }
            pind++;
        }
        // pind equals provinces.size() when no province contains the given text. That also fails
        // this check, because cities has one entry per province.
        if (pind >= this.cities.size()) {
            return ds;
        }
        int cind = 0;
        for (String c2 : this.cities.get(pind)) {
            if (c2 != null && c2.contains(city)) {
                break;
            }
            cind++;
        }
        // An unmatched city leaves cind at that province's city count, which equals its
        // district-list count. The check then fails and the single empty string is returned.
        if (pind < this.districts.size() && cind < ((ArrayList) this.districts.get(pind)).size()) {
            if (((ArrayList) ((ArrayList) this.districts.get(pind)).get(cind)) != null) {
                ArrayList<String> filterDs = new ArrayList();
                // Copies the district names of the matched city into a new list and returns them
                // as an array.
                filterDs.addAll(this.districts.get(pind).get(cind));
                ds = filterDs.toArray(new String[filterDs.size()]);
            }
            return ds;
        }
        return ds;
    }

    // Loads the province / city / district tree from the bundled areamap.json asset once.
    public void initData() {
        if (!this.hasInit) {
            StringBuilder sb = new StringBuilder();
            try {
                // Lines are joined without separators, which does not change the JSON. Read errors
                // are swallowed, and whatever text was read so far is kept.
                BufferedReader br = new BufferedReader(new InputStreamReader(ResourceUtils.appContext.getAssets().open("areamap.json")));
                while (true) {
                    String str = br.readLine();
                    if (str == null) {
                        break;
                    }
                    sb.append(str);
                }
                br.close();
            } catch (Throwable th) {
            }
            // Expected shape: an object whose province_item array holds entries with a name under
            // n and a city_item array. Each city has an n and a district_item array of objects
            // with n.
            JSONArray prs = JsonUtils.parseObject(sb.toString()).getJSONArray("province_item");
            for (int i = 0; i < prs.size(); i++) {
                ArrayList<String> citysP = new ArrayList();
                ArrayList<ArrayList<String>> districtsP = new ArrayList();
                JSONObject itemp = prs.getJSONObject(i);
                String name = itemp.getString("n");
                JSONArray ctys = itemp.getJSONArray("city_item");
                int j = 0;
                while (j < ctys.size()) {
                    JSONObject itemc = ctys.getJSONObject(j);
                    String city = itemc.getString("n");
                    JSONArray dss = itemc.getJSONArray("district_item");
                    citysP.add(city);
                    ArrayList<String> dis = new ArrayList();
                    for (int k = 0; k < dss.size(); k++) {
                        dis.add(dss.getJSONObject(k).getString("n"));
                    }
                    districtsP.add(dis);
                    j++;
                }
                // The three lists are appended together once per province, so their indices stay
                // aligned.
                this.districts.add(districtsP);
                this.cities.add(citysP);
                this.provinces.add(name);
            }
            this.hasInit = true;
        }
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        // Only affects pickers opened afterwards; the lookup methods ignore this flag.
        this.flatMode = isEnabled;
    }
}
