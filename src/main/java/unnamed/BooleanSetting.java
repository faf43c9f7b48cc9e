/*
 * A Boolean-valued setting whose behaviour all comes from BaseSetting.
 */
package unnamed;

public class BooleanSetting extends BaseSetting<Boolean> {

    /**
     * Passes id, default value and in-process cache flag unchanged to BaseSetting.
     */
    public BooleanSetting(String id, Boolean defaultValue, boolean inProcessCache) {
        super(id, defaultValue, inProcessCache);
    }
}
