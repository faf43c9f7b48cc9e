package unnamed;

/**
 * Base of the static helper classes; they are not instantiated.
 */
public class BaseUtil {
    protected BaseUtil() {
    }
}
