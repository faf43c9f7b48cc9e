package unnamed;

/**
 * A yes/no setting kept in the app's preferences under its key, with its value until first set.
 * The last flag is kept for the callers' sake: the key already names the user it belongs to.
 */
public class BooleanPref<T> {

    private final String key;
    private final boolean defValue;

    public BooleanPref(String key, boolean defValue, boolean global) {
        this.key = key;
        this.defValue = defValue;
    }

    public Boolean value() {
        return ActivationStore.getInstance().getPreferences().getBoolean(key, defValue);
    }

    public void setValue(boolean value) {
        ActivationStore.getInstance().getPreferences().setBoolean(key, value);
    }
}
