package com.tencent.wework.namecard.api;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

public interface INameCard {

    static INameCard get() {
        return MK.service(INameCard.class);
    }

    /** How many business cards on the card wall the user has not seen yet. */
    int getWallNameCardUnreadCount();

    /** Whether the link is a shared business card (a link to one card). */
    boolean isNameCardLinkMessage(WwRichmessage.LinkMessage linkMessage);

    /** Whether the link is a shared stack of business cards. */
    boolean isNameCardStackLinkMessage(WwRichmessage.LinkMessage linkMessage);

    /** The list of the user's name cards. */
    android.content.Intent getNameCardListIntent();
}
