package unnamed;

import android.content.Context;

import com.tencent.wework.standin.MediaEngine;

/** Makes the media engine of a multi-party call for the app key given. */
public class MultiTalkFactory {

    public static VoipMediaController create(Context context, String appKey) {
        return new MediaEngine();
    }
}
