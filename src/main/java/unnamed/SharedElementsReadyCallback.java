/*
 * Single-method callback signalling that shared elements are ready.
 */
package unnamed;

public interface SharedElementsReadyCallback {
    void onSharedElementsReady();
}
