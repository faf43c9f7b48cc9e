package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.IGetSchoolNodeListCallback;
import com.tencent.wework.foundation.model.SchoolNode;
import com.tencent.wework.foundation.model.pb.WwNewHomeSchool;
import com.tencent.wework.standin.HomeSchoolServer;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** The school's address book (its parties: school, grades, classes, students), asked of the server. */
public class NewHomeSchoolService {

    /** The party type of a student. */
    static final int PARTY_STUDENT = 6;

    /** The node type of a party. */
    static final int NODE_PARTY = 2;

    private static final NewHomeSchoolService INSTANCE = new NewHomeSchoolService();

    public static NewHomeSchoolService getService() {
        return INSTANCE;
    }

    static SchoolNode toPartyNode(JSONObject record) {
        WwNewHomeSchool.SchoolParty party = new WwNewHomeSchool.SchoolParty();
        party.partyid = record.optLong("partyid");
        party.parentid = record.optLong("parentid");
        party.partyName = record.optString("name").getBytes(StandardCharsets.UTF_8);
        party.type = record.optInt("type");
        party.dispOrder = record.optInt("dispOrder");
        party.roomid = record.optLong("roomid");
        return new SchoolNode(NODE_PARTY, party, null, new SchoolNode[0]);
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
}
