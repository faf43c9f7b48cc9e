/*
 * Lets a context expose a HostHelper that HostHelper.fromContext can find.
 */
package unnamed;

public interface HostProvider {
    HostHelper getHost();
}
