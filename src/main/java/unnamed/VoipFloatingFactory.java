/*
 * Creates the plain VoIP floating window: the icon shows video or audio according to the flag
 * given at construction, and a click opens VoipCallActivity from the application context with the
 * "floating-view" source. Unlike BaseFloatingFactory it adds no popup menu and no gesture
 * handling.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.view.floating.FloatingStatedIcon;
import com.tencent.wework.multitalk.view.floating.FloatingStatedView;

public class VoipFloatingFactory implements FloatingFactory {

    private final boolean videoMode;

    public VoipFloatingFactory(boolean videoMode )
    {
        this.videoMode = videoMode;
    }

    @Override
    public PanelView createFloatingView(Context context)
    {
        FloatingStatedView v = null;
        if (videoMode)
        {
            v = new FloatingStatedView(context, FloatingStatedIcon.VoipVideo);
        }
        else
        {
            v = new FloatingStatedView(context, FloatingStatedIcon.VoipAudio);
        }
        v.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ResourceUtils.appContext.startActivity(
                        VoipCallActivity.createIntent(null, "floating-view")
                );
            }
        });
        // The view is attached before it is returned, so callers receive a view already attached
        // to the window.
        v.attachToWindow();
        return v;
    }
}
