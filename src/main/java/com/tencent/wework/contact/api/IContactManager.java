package com.tencent.wework.contact.api;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.callback.ICommonResultDataCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback2;
import com.tencent.wework.foundation.model.User;

import java.util.List;

/** The user's contacts: searching them, WeChat contacts and their order. */
public interface IContactManager {

    /** The label after the name of a WeChat user. */
    String WECHAT_LABEL = "@WeChat";


    static IContactManager get() {
        return MK.service(IContactManager.class);
    }

    /** Searches the directory by name; radical mode also matches within words of the name. */
    void SearchContact(String key, boolean isRadicalMode, int enterType, IGetUserByIdCallback2 callback);

    /** A WeChat user who is not among the user's contacts. */
    boolean isWechatStranger(User user);

    /** Whether the id is a corp's id rather than a user's. */
    boolean isCorpId(long id);

    /** Sorts the items from A to Z by their index letter, '#' last, then by their sort key. */
    void sortByAZComparator(List<? extends IContactItem> items);

    String get_WECHAT_CONTACT_SUFFIX();

    /** The signed-in user's WeChat gid; 0 until requestGidInfo has loaded it. */
    int GetGid();

    void requestGidInfo(ICommonResultDataCallback callback);

    /** Forgets what was loaded for the signed-in user. */
    void clear();

    /** Whether the corp lets its members have WeChat contacts. */
    boolean isWechatContactEnabled();

    boolean isMergeWechatFriendToCorpSupported();

    /** Reports to the statistics whether the corp lets its members have WeChat contacts. */
    void reportWechatContactEnabled();

    /** The user a scanned WeChat contact card stands for. */
    void buildUser(com.tencent.wework.foundation.model.pb.Contact.WeixinInfoByQrcode weixin, Object extra,
                   com.tencent.wework.foundation.callback.IGetUserCallback callback);
}
