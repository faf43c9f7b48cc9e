/*
 * Single-method interface through which a caller asks for a yes-or-no state with check().
 */
package unnamed;

public interface StateChecker {
    boolean check();
}
