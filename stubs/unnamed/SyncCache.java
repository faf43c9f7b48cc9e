// Stands in for the long link's cache of synced data, which is not rebuilt: the server stand-in
// answers each request from its data, so nothing is cached and there is nothing to clear.
package unnamed;

public class SyncCache {

    public static void clear() {
    }
}
