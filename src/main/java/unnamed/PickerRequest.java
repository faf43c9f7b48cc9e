package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The sources a pick may come from: one is opened at once, several are offered in a chooser. */
public class PickerRequest {

    private final List<Integer> sources = new ArrayList<>();
    private final List<ParamsCallback<?>> callbacks = new ArrayList<>();

    public <P> void add(int source, ParamsCallback<P> callback) {
        sources.add(source);
        callbacks.add(callback);
    }

    public int getCount() {
        return sources.size();
    }

    /** Opens the first source; none with no source. */
    public void launchDirect() {
        if (!sources.isEmpty()) {
            launch(0);
        }
    }

    /** Lets the user choose the source in a dialog. */
    public void show(Activity activity) {
        String[] names = new String[sources.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = PickerFactory.getName(sources.get(i));
        }
        new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> launch(which)).show();
    }

    @SuppressWarnings("unchecked")
    private void launch(int index) {
        ((ParamsCallback<Object>) callbacks.get(index)).configure(PickerFactory.newParams(sources.get(index)));
    }
}
