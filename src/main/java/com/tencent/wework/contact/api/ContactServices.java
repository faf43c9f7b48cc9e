package com.tencent.wework.contact.api;

import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.impl.Contact;
import com.tencent.wework.contact.impl.ContactManager;
import com.tencent.wework.contact.impl.Friends;
import com.tencent.wework.contact.impl.SelectFactory;
import com.tencent.wework.contact.impl.UserManager;
import com.tencent.wework.contact.impl.UserReader;
import com.tencent.wework.friends.api.IFriends;
import com.tencent.wework.homeschool.api.IHomeSchool;
import com.tencent.wework.homeschool.impl.HomeSchool;
import com.tencent.wework.login.api.IUser;

/** Creates the contact components at start and registers them with MK. */
public final class ContactServices {

    private ContactServices() {
    }

    public static void register() {
        MK.register(IUserManager.class, new UserManager());
        MK.register(IContact.class, new Contact());
        MK.register(IContactManager.class, new ContactManager());
        MK.register(IUser.class, new UserReader());
        MK.register(ISelectFactory.class, new SelectFactory());
        MK.register(IFriends.class, new Friends());
        MK.register(IHomeSchool.class, new HomeSchool());
    }
}
