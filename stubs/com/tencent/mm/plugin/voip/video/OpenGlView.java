// Stands in for com.tencent.mm.plugin.voip.video.OpenGlView, the GL view that shows a call's
// video (its renderer is not rebuilt here): a GLTextureView that holds its renderer and render
// mode and redraws when asked.
package com.tencent.mm.plugin.voip.video;

import android.content.Context;
import android.util.AttributeSet;

import opengl.GLTextureView;

public class OpenGlView extends GLTextureView {
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    private OpenGlRender renderer;
    private int renderMode = RENDERMODE_WHEN_DIRTY;

    public OpenGlView(Context context) {
        super(context);
    }

    public OpenGlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(OpenGlRender renderer) {
        this.renderer = renderer;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    /** Draws the renderer's last frame again. */
    public void requestRender() {
        invalidate();
    }
}
