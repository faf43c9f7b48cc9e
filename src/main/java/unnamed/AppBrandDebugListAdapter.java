/*
 * Backs a RecyclerView with a full list of debug launcher entries plus a separate filtered list,
 * and shows one or the other depending on search mode. setItems replaces the full list. filterData
 * and changeSearchMode fill the search list from the full list and switch modes. Every count, bind
 * and emptiness check goes through getCurrentItems, so they all agree on which list is on screen.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.setting.controller.debug.AppBrandLauncherDebugListManifestJson;

import java.util.ArrayList;
import java.util.Iterator;

public class AppBrandDebugListAdapter extends RecyclerView.Adapter<AppBrandDebugViewHolder> {

    /**
     * The full list; the search list is built from it and never written back into it.
     */
    private ArrayList<AppBrandLauncherDebugListManifestJson.AppBrandLauncherDebugListItem> items = new ArrayList<>();
    private ArrayList<AppBrandLauncherDebugListManifestJson.AppBrandLauncherDebugListItem> searchResults = new ArrayList<>();
    private boolean inSearch = false;

    private ArrayList<AppBrandLauncherDebugListManifestJson.AppBrandLauncherDebugListItem> getCurrentItems() {
        return this.inSearch ? searchResults : items;
    }

    public AppBrandDebugViewHolder createItemHolder(ViewGroup viewGroup, int i) {
        // Inflated without attaching, because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131493419, viewGroup, false);
        return new AppBrandDebugViewHolder(view);
    }

    /**
     * The position indexes whichever list is currently shown. bindItem runs afterwards and may
     * replace the name text with the nickname.
     */
    public void bindItemHolder(AppBrandDebugViewHolder holder, int i) {
        ArrayList<AppBrandLauncherDebugListManifestJson.AppBrandLauncherDebugListItem> items = this.getCurrentItems();
        AppBrandLauncherDebugListManifestJson.AppBrandLauncherDebugListItem item
                = items.get(i);
        holder.nameView.setText(item.name);
        holder.appIdView.setText(item.appid);
        holder.bindItem(item);
    }

    /**
     * Stores the caller's list as given and does not rebuild searchResults, so in search mode the
     * rows shown stay the old results until filterData or changeSearchMode runs again.
     */
    public void setItems(ArrayList<AppBrandLauncherDebugListManifestJson.AppBrandLauncherDebugListItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Only the switch from off to on resets the search list to a copy of every item. Turning
     * search on while it is already on keeps the current filter, and turning it off leaves
     * searchResults in place but unused.
     */
    public void changeSearchMode(boolean y) {
        if (!this.inSearch && y) {
            this.searchResults = new ArrayList<>();
            this.searchResults.addAll(this.items);
        }

        this.inSearch = y;
        this.notifyDataSetChanged();
    }

    /**
     * Always filters from the full list, not from the previous results, and an empty or null key
     * yields every item. Matching is a case-sensitive substring test on name or nickName, so "dem"
     * matches "demo" but not "Demo". Calling it also switches search mode on.
     */
    public void filterData(String key) {
        ArrayList newItems = new ArrayList<>();

        if (TextUtils.isEmpty(key)) {
            newItems.addAll(this.items);
        } else {
            Iterator search = this.items.iterator();

            while (search.hasNext()) {
                AppBrandLauncherDebugListManifestJson.AppBrandLauncherDebugListItem item
                        = (AppBrandLauncherDebugListManifestJson.AppBrandLauncherDebugListItem) search.next();
                if (item.name.contains(key) || item.nickName.contains(key)) {
                    newItems.add(item);
                }
            }
        }

        this.searchResults = newItems;
        this.inSearch = true;
        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        ArrayList items = this.getCurrentItems();
        return items.size();
    }

    public boolean isEmpty() {
        ArrayList items = this.getCurrentItems();
        return items.size() == 0;
    }


    @Override
    public void onBindViewHolder(AppBrandDebugViewHolder holder, int position) {
        this.bindItemHolder(holder, position);
    }

    @Override
    public AppBrandDebugViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
