/*
 * Error callbacks for a NetSceneBase, split into load errors and server errors; each returns a
 * boolean result.
 */
package unnamed;

import com.tencent.mm.modelbase.NetSceneBase;

public interface NetSceneErrorListener {
    boolean onLoadError(int errCode, String errMsg, NetSceneBase scene);

    boolean onServerError(int errCode, String errMsg, NetSceneBase scene);
}
