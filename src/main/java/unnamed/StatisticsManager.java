package unnamed;

/**
 * The two stores of counted user actions waiting to be reported: the common counts and the
 * system-group strings.
 */
public class StatisticsManager {
    private static StatisticsManager instance;

    private final AppPreferences commonData;
    private final AppPreferences systemData;

    private StatisticsManager() {
        commonData = new AppPreferences(ResourceUtils.context, "statistics_common");
        systemData = new AppPreferences(ResourceUtils.context, "statistics_system");
    }

    public static synchronized StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    public AppPreferences getCommonData() {
        return commonData;
    }

    public AppPreferences getSystemData() {
        return systemData;
    }
}
