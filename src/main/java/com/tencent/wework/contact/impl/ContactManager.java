package com.tencent.wework.contact.impl;

import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback2;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.standin.ContactServer;
import com.tencent.wework.statistics.SS;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The contact manager over the contact service. */
public class ContactManager implements IContactManager {

    private volatile int gid;

    @Override
    public void SearchContact(String key, boolean isRadicalMode, int enterType, final IGetUserByIdCallback2 callback) {
        ContactService.getService().SearchLocalContact(1, key, new IGetUserByIdCallback() {
            @Override
            public void onResult(int errorCode, User[] users) {
                callback.onResult(errorCode, errorCode == 0 ? "" : "no match", users);
            }
        });
    }

    @Override
    public boolean isWechatStranger(User user) {
        if (user == null || !user.isWeixinXidUser()) {
            return false;
        }
        JSONObject record = ContactServer.get().user(user.getRemoteId());
        return record == null || !record.optBoolean("contact", false);
    }

    @Override
    public boolean isCorpId(long id) {
        return id != 0L && id == ContactServer.get().corp().optLong("corpId");
    }

    @Override
    public void sortByAZComparator(List<? extends IContactItem> items) {
        if (items == null) {
            return;
        }
        Collections.sort(items, new Comparator<IContactItem>() {
            @Override
            public int compare(IContactItem a, IContactItem b) {
                char x = IContact.get().getContactItemIndexChar(a);
                char y = IContact.get().getContactItemIndexChar(b);
                if (x != y) {
                    return x == '#' ? 1 : y == '#' ? -1 : Character.compare(x, y);
                }
                return String.CASE_INSENSITIVE_ORDER.compare(a.getSortKey(), b.getSortKey());
            }
        });
    }

    @Override
    public String get_WECHAT_CONTACT_SUFFIX() {
        return "@WeChat";
    }

    @Override
    public int GetGid() {
        return gid;
    }

    @Override
    public void requestGidInfo(ICommonResultDataCallback callback) {
        // A gid is a 32-bit WeChat id; an account without one has none to load.
        long accountGid = IAccount.get().getGid();
        gid = accountGid > 0 && accountGid <= Integer.MAX_VALUE ? (int) accountGid : 0;
        if (callback != null) {
            callback.onResult(gid > 0 ? 0 : 1, null);
        }
    }

    @Override
    public void clear() {
        gid = 0;
    }

    @Override
    public boolean isWechatContactEnabled() {
        return ContactServer.get().corp().optBoolean("wechatContactEnabled", true);
    }

    @Override
    public boolean isMergeWechatFriendToCorpSupported() {
        return ContactServer.get().corp().optBoolean("mergeWechatFriendToCorp", false);
    }

    @Override
    public void reportWechatContactEnabled() {
        SS.LightReport.count(isWechatContactEnabled() ? "wechat_contact_enabled" : "wechat_contact_disabled");
    }

    /** The directory's user of the card's vid, else a user made of the card's name. */
    @Override
    public void buildUser(com.tencent.wework.foundation.model.pb.Contact.WeixinInfoByQrcode weixin, Object extra,
                          com.tencent.wework.foundation.callback.IGetUserCallback callback) {
        JSONObject record = ContactServer.get().user(weixin.vid);
        if (record == null) {
            record = new JSONObject();
            try {
                record.put("vid", weixin.vid).put("name", new String(weixin.nickname, java.nio.charset.StandardCharsets.UTF_8));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        callback.onResult(0, new User(record, 0L, ""));
    }
}
