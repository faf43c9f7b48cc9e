package unnamed;

/**
 * One key-value report held back until the user confirms: the report id, its key and its value.
 */
public class ReportData {
    public final int id;
    public final String key;
    public final int value;

    public ReportData(int id, String key, int value) {
        this.id = id;
        this.key = key;
        this.value = value;
    }
}
