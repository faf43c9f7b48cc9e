package com.tencent.wework.friends.controller;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.tencent.wework.R;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.model.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ContactInfo;
import unnamed.MobileContactListAdapter;

/**
 * The phone's contacts who are in the directory, a row each (MobileContactListAdapter): the name the
 * phone keeps them by, and Add, or Added once they are the user's contact.
 */
public class MobileContactListActivity extends Activity {

    private MobileContactListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.friend_add_menu_phone);
        adapter = new MobileContactListAdapter(this);
        adapter.setClickListener((position, actionId, item) -> ContactService.getService()
                .OperateContact(1, "", item.getUser(), 0, 0, (errorCode, message) -> load()));
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        setContentView(list);
        load();
    }

    private void load() {
        Map<String, ContactInfo> phoneContacts = readPhoneContacts();
        List<IContactItem> items = new ArrayList<>();
        for (String mobile : phoneContacts.keySet()) {
            ContactService.getService().SearchLocalContact(3, mobile, (errorCode, users) -> {
                for (User user : users == null ? new User[0] : users) {
                    if (mobile.equals(user.getMobilePhone())) {
                        items.add(IContact.get().initContactItem(1, user, false));
                    }
                }
            });
        }
        adapter.setMobileContactMap(phoneContacts);
        adapter.setContactList(items);
    }

    /** The phone's address book: the name of each number, the number in digits alone. */
    private Map<String, ContactInfo> readPhoneContacts() {
        Map<String, ContactInfo> found = new LinkedHashMap<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return found;
        }
        while (cursor.moveToNext()) {
            found.put(cursor.getString(1).replaceAll("[^0-9]", ""), new ContactInfo(cursor.getString(0)));
        }
        cursor.close();
        return found;
    }
}
