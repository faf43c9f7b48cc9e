package com.tencent.wework.namecard.impl;

import android.content.Intent;

import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.namecard.api.INameCard;
import com.tencent.wework.namecard.model.NameCardManager;

import java.nio.charset.StandardCharsets;

import unnamed.ResourceUtils;

/**
 * Business cards: the card wall's unread count, as the server keeps the wall, and the shared card
 * links, told apart by the path of their link (a card, or a stack of cards).
 */
public class NameCardImpl implements INameCard {
    private static final String NAME_CARD_LIST_ACTIVITY = "com.tencent.wework.namecard.controller.NameCardListActivity";
    private static final String CARD_LINK_PATH = "/namecard/card";
    private static final String STACK_LINK_PATH = "/namecard/stack";

    @Override
    public int getWallNameCardUnreadCount() {
        return NameCardManager.getInstance().GetWallUnreadCount();
    }

    @Override
    public boolean isNameCardLinkMessage(WwRichmessage.LinkMessage linkMessage) {
        return linkPathHas(linkMessage, CARD_LINK_PATH);
    }

    @Override
    public boolean isNameCardStackLinkMessage(WwRichmessage.LinkMessage linkMessage) {
        return linkPathHas(linkMessage, STACK_LINK_PATH);
    }

    @Override
    public Intent getNameCardListIntent() {
        return new Intent().setClassName(ResourceUtils.getAppContext(), NAME_CARD_LIST_ACTIVITY);
    }

    private static boolean linkPathHas(WwRichmessage.LinkMessage linkMessage, String path) {
        return linkMessage != null && linkMessage.linkUrl != null
                && new String(linkMessage.linkUrl, StandardCharsets.UTF_8).contains(path);
    }
}
