// Stands in for opengl.GLTextureView (an outside GL rendering library): a TextureView that tells a
// watcher when its surface becomes available. The renderer itself is not rebuilt here.
package opengl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

public class GLTextureView extends TextureView {

    public interface SurfaceTextureWatcher {
        void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height);
    }

    private SurfaceTextureWatcher watcher;

    public GLTextureView(Context context) {
        super(context);
        init();
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (watcher != null) {
                    watcher.onSurfaceTextureAvailable(surface, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    public void setSurfaceTextureWatcher(SurfaceTextureWatcher watcher) {
        this.watcher = watcher;
    }
}
