package com.tencent.wework.setting.api;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import com.tencent.wecomponent.IApi;
import com.tencent.wecomponent.MK;

/** The user's work status: its icons and the likes of the status card. */
public interface IWorkStatus extends IApi {

    static IWorkStatus get() {
        return MK.service(IWorkStatus.class);
    }

    /** The name followed by the status icon and text, in a text of the given height and colour. */
    CharSequence buildSpan(Resources resources, CharSequence name, Drawable status, CharSequence statusText, int textHeightDp, int color);

    /** The url of the icon of the status at the index. */
    String getIconUrl(int index);

    /** How many new likes the status card has. */
    int getNewLikeCardCount();

    /** The list icon of the work condition. */
    int workConditionToListIcon(int condition);
}
