/*
 * Callback that receives a key together with its list of id strings.
 */
package unnamed;

import java.util.ArrayList;

@KeepAnnotation
public interface OnIdsReadyListener {
    void onIdsReady(Long key, ArrayList<String> ids);
}
