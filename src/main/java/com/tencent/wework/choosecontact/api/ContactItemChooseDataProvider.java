package com.tencent.wework.choosecontact.api;

import java.util.List;

import unnamed.ContactChooseCallback;
import unnamed.ContactItemData;

/**
 * What a contact chooser lists (the items, the ids checked at first) and whom it tells the choice
 * (the callback).
 */
public abstract class ContactItemChooseDataProvider {

    public final ContactItemChooseDataProvider_Params params;
    public final ContactChooseCallback<ContactItemData> callback;

    protected ContactItemChooseDataProvider(ContactItemChooseDataProvider_Params params, ContactChooseCallback<ContactItemData> callback) {
        this.params = params;
        this.callback = callback;
    }

    /** The items the chooser lists. */
    public abstract List<ContactItemData> loadItems();
}
