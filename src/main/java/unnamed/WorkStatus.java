package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * The user's work status: its icons, its text with the status icon, the count of new likes, and
 * the screen with the heads of whoever liked it.
 */
public interface WorkStatus {
    boolean showMultiHeadOrCheckExpire(Activity activity, String IconUrl0, String IconUrl1);

    CharSequence buildSpan(Resources resources, CharSequence title, Drawable drawable, CharSequence currentTimeStr, int lengthLimitac, int color);

    String getIconUrl(int index);

    int getNewLikeCardCount();

    void showMultiHeadActivity(Context context, String IconUrl0, String IconUrl1);
}
