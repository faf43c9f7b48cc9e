package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** A list of enterprise app rows (AppData) in their order. */
public class AppListBase {

    protected final Context context;
    private final List<AppData> items = new ArrayList<>();

    public AppListBase(Context context) {
        this.context = context;
    }

    public void addItem(AppData item) {
        items.add(item);
    }

    /** Replaces the rows with these. */
    public void setItems(List<AppData> items) {
        this.items.clear();
        this.items.addAll(items);
    }
}
