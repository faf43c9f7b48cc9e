package unnamed;

/**
 * The detail report of one hot-loaded native library: the name that loaded or failed to load.
 */
public class SoLoadReport {
    private String successSoName = "";
    private String failedSoName = "";

    public void setSuccessSoName(String name) {
        this.successSoName = name;
    }

    public void setFailedSoName(String name) {
        this.failedSoName = name;
    }

    /** Writes the report to the log. */
    public void report() {
        Logger2.v("SoLoadReport", "success", successSoName, "failed", failedSoName);
    }
}
