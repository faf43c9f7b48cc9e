package com.tencent.wework.foundation.model;

import com.tencent.wework.foundation.model.pb.WwNewHomeSchool;
import com.tencent.wework.foundation.model.pb.WwUser;

/**
 * A node of the school's address book: a party (type 0: school, grade, class, student, ...) with
 * the nodes under it, or a member (type 1: a teacher, a parent) with the user's details.
 */
public class SchoolNode {
    private final int type;
    private final WwNewHomeSchool.SchoolParty party;
    private final User userInfo;
    private SchoolNode[] subNodeList;
    private WwUser.UserExtras.SchoolAttr parentUserInfo;

    public SchoolNode(int type, WwNewHomeSchool.SchoolParty party, User userInfo, SchoolNode[] subNodeList) {
        this.type = type;
        this.party = party;
        this.userInfo = userInfo;
        this.subNodeList = subNodeList;
    }

    public int getType() {
        return type;
    }

    /** The party of a party node, null for a member. */
    public WwNewHomeSchool.SchoolParty getParty() {
        return party;
    }

    /** The user of a member node, null for a party. */
    public User getUserInfo() {
        return userInfo;
    }

    public SchoolNode[] getSubNodeList() {
        return subNodeList;
    }

    public void setSubNodeList(SchoolNode[] subNodeList) {
        this.subNodeList = subNodeList;
    }

    /** A member's place in the party it was listed under (its user type, teacher type), or null. */
    public WwUser.UserExtras.SchoolAttr getParentUserInfo() {
        return parentUserInfo;
    }

    public void setParentUserInfo(WwUser.UserExtras.SchoolAttr parentUserInfo) {
        this.parentUserInfo = parentUserInfo;
    }
}
