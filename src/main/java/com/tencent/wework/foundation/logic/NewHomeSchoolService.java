package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.ICommonBooleanCallback3;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.wework.foundation.callback.IGetMsgIdConfirmListCallback2;
import com.tencent.wework.foundation.callback.IGetSchoolNodeListCallback;
import com.tencent.wework.foundation.model.SchoolNode;
import com.tencent.wework.foundation.model.pb.NewHomeSchoolCgi;
import com.tencent.wework.foundation.model.pb.WwNewHomeSchool;
import com.tencent.wework.standin.ContactServer;
import com.tencent.wework.standin.HomeSchoolServer;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The school's address book (its parties: school, grades, classes, students), asked of the server. */
public class NewHomeSchoolService {

    /** The party type of a student. */
    static final int PARTY_STUDENT = 6;

    /** The node type of a party. */
    static final int NODE_PARTY = 0;

    /** The node type of a member (a teacher, a parent). */
    static final int NODE_MEMBER = 1;

    private static final NewHomeSchoolService INSTANCE = new NewHomeSchoolService();

    public static NewHomeSchoolService getService() {
        return INSTANCE;
    }

    /** The school's parties as the last sync brought them. */
    private List<JSONObject> syncedParties = new ArrayList<>();
    private boolean preSynced;

    /** Syncs the school's address book the first time it is asked for; later calls do nothing. */
    public void PreSyncOnce() {
        synchronized (this) {
            if (preSynced) {
                return;
            }
            preSynced = true;
        }
        Sync(null);
    }

    /** Brings the school's parties from the server; the callback (may be null) hears the result. */
    public void Sync(ICommonResultCallback callback) {
        List<JSONObject> parties = HomeSchoolServer.schoolParties();
        synchronized (this) {
            syncedParties = parties;
        }
        if (callback != null) {
            callback.onResult(0);
        }
    }

    static WwNewHomeSchool.SchoolParty toParty(JSONObject record) {
        WwNewHomeSchool.SchoolParty party = new WwNewHomeSchool.SchoolParty();
        party.partyid = record.optLong("partyid");
        party.parentid = record.optLong("parentid");
        party.partyName = record.optString("name").getBytes(StandardCharsets.UTF_8);
        party.type = record.optInt("type");
        party.dispOrder = record.optInt("dispOrder");
        party.roomid = record.optLong("roomid");
        for (JSONObject child : HomeSchoolServer.schoolParties()) {
            if (child.optLong("parentid") == party.partyid && child.optInt("type") == PARTY_STUDENT) {
                party.studentCount++;
                party.parentCount += HomeSchoolServer.ids(child.optJSONArray("parentVids")).length;
            }
        }
        return party;
    }

    static SchoolNode toPartyNode(JSONObject record) {
        return new SchoolNode(NODE_PARTY, toParty(record), null, new SchoolNode[0]);
    }

    /** The students whose name holds the keyword, as party nodes; none for an empty keyword. */
    public void SearchStudent(String keyword, IGetSchoolNodeListCallback callback) {
        List<JSONObject> records = HomeSchoolServer.schoolParties(PARTY_STUDENT, keyword);
        SchoolNode[] nodes = new SchoolNode[records.size()];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = toPartyNode(records.get(i));
        }
        callback.onResult(0, "", nodes);
    }

    /** The parties of any type whose name holds the keyword, as party nodes; none for an empty keyword. */
    public void SearchPartyAdvanced(String keyword, IGetSchoolNodeListCallback callback) {
        List<SchoolNode> nodes = new ArrayList<>();
        if (keyword != null && !keyword.isEmpty()) {
            for (JSONObject record : HomeSchoolServer.schoolParties()) {
                if (record.optString("name").contains(keyword)) {
                    nodes.add(toPartyNode(record));
                }
            }
        }
        callback.onResult(0, "", nodes.toArray(new SchoolNode[0]));
    }

    /** The parents of the student that the node holds, as member nodes; none for another node. */
    public void GetPartyUsers(SchoolNode studentNode, IGetSchoolNodeListCallback callback) {
        long partyId = studentNode == null || studentNode.getParty() == null ? 0 : studentNode.getParty().partyid;
        List<JSONObject> records = ContactServer.get().users(HomeSchoolServer.parentVids(partyId));
        SchoolNode[] nodes = new SchoolNode[records.size()];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = new SchoolNode(NODE_MEMBER, null, DepartmentService.toUser(records.get(i)), new SchoolNode[0]);
        }
        callback.onResult(0, "", nodes);
    }

    /**
     * The nodes right under a party (the school's top parties for null): its parties, then its
     * teachers and the student's parents as member nodes. The stand-in answers every level and
     * either source from its data alike.
     */
    public void GetChildNodeListByNode(SchoolNode parent, int level, boolean fromServer, IGetSchoolNodeListCallback callback) {
        long partyId = parent == null || parent.getParty() == null ? 0 : parent.getParty().partyid;
        List<SchoolNode> nodes = new ArrayList<>();
        long[] memberVids = new long[0];
        for (JSONObject record : HomeSchoolServer.schoolParties()) {
            if (record.optLong("parentid") == partyId) {
                nodes.add(toPartyNode(record));
            }
            if (record.optLong("partyid") == partyId) {
                memberVids = HomeSchoolServer.ids(record.optJSONArray(
                        record.optInt("type") == PARTY_STUDENT ? "parentVids" : "teacherVids"));
            }
        }
        for (JSONObject user : ContactServer.get().users(memberVids)) {
            nodes.add(new SchoolNode(NODE_MEMBER, null, DepartmentService.toUser(user), new SchoolNode[0]));
        }
        callback.onResult(0, "", nodes.toArray(new SchoolNode[0]));
    }

    /**
     * Whether the class set-up card is to be shown to the current member: the call succeeds
     * (result) and the member teaches no class yet (needShow).
     */
    public void CheckShowSetClassCard(ICommonBooleanCallback3 callback) {
        boolean needShow = HomeSchoolServer.classesOf(ContactServer.get().selfVid()).isEmpty();
        callback.onResult(0, "", true, needShow);
    }

    /**
     * All the school's parties as a GetArchAllPartyRsp, with the first class that the current
     * member teaches as its party id (0 when none).
     */
    public void FetchArchAllParty(ICommonResultDataISBsCallback callback) {
        List<JSONObject> records = HomeSchoolServer.schoolParties();
        NewHomeSchoolCgi.GetArchAllPartyRsp rsp = new NewHomeSchoolCgi.GetArchAllPartyRsp();
        rsp.schoolPartyList = new WwNewHomeSchool.SchoolParty[records.size()];
        for (int i = 0; i < records.size(); i++) {
            rsp.schoolPartyList[i] = toParty(records.get(i));
        }
        List<JSONObject> classes = HomeSchoolServer.classesOf(ContactServer.get().selfVid());
        rsp.partyid = classes.isEmpty() ? 0 : classes.get(0).optLong("partyid");
        callback.onResult(0, "", MessageNano.toByteArray(rsp));
    }

    /** Makes the current member a teacher of these classes, creating their class rooms if asked. */
    public void AddTeacherToClassAndCreateClassRoom(long[] partyIds, boolean createClassRoom, ICommonResultDataISBsCallback callback) {
        HomeSchoolServer.addTeacher(ContactServer.get().selfVid(), partyIds, createClassRoom);
        callback.onResult(0, "", null);
    }

    /**
     * A page of the parents whom the notice reached, as confirm items: those who confirmed it
     * (type 2) or those who have not (any other type), from offset, count at most.
     */
    public void GetMsgIdConfirmList(int type, long msgId, String sendMsgFid, long offset, int count, IGetMsgIdConfirmListCallback2 callback) {
        long[] confirmed = HomeSchoolServer.noticeParents(msgId, true);
        long[] unconfirmed = HomeSchoolServer.noticeParents(msgId, false);
        long[] side = type == 2 ? confirmed : unconfirmed;
        long[] page = HomeSchoolServer.page(side, offset, count);
        WwNewHomeSchool.SchoolNoticeItemList2 list = new WwNewHomeSchool.SchoolNoticeItemList2();
        list.itemList = new WwNewHomeSchool.ConfirmItem[page.length];
        for (int i = 0; i < page.length; i++) {
            list.itemList[i] = new WwNewHomeSchool.ConfirmItem();
            list.itemList[i].parentId = page[i];
        }
        callback.onResult(0, list, offset + page.length < side.length, confirmed.length, unconfirmed.length);
    }
}
