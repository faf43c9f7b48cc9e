package unnamed;

import com.tencent.wework.foundation.model.pb.WwPvmerge;

/**
 * One member of a call as the call engine reports it: its ids in the room (memberId, uuid and
 * clientId, the vid as a decimal string), its state in the call (status 1 invited, 10 in the
 * call, 20 left, with the reason), its media and hold states, and its profile.
 */
public class GroupMember {
    public int memberId;
    public int uuid;
    public String clientId = "";
    public int status;
    public int reason;
    public int memberType;
    public boolean videoEnabled;
    public boolean outgoing;
    public boolean needsAudioSwitch;
    public boolean isProtected;
    /** 1 while the member holds the call (the engine of calls to outside users calls it holdOn). */
    public int holdState;
    public int holdOn;
    public int talkFlag;
    public int talkState;
    public int micState;
    public int camState;
    public int groupCode;
    public int netLevel;
    public long uin;
    public int timeSec;

    private WwPvmerge.PVMergeMember pvMember;

    /**
     * Sets the member's profile, kept as the member entry that the call server knows.
     */
    public void setProfile(MemberProfile profile) {
        if (profile == null) {
            pvMember = null;
            return;
        }
        WwPvmerge.PVMergeMember member = new WwPvmerge.PVMergeMember();
        member.vid = profile.vid;
        member.username = profile.username == null ? "" : profile.username;
        member.headurl = profile.headUrl == null ? "" : profile.headUrl;
        member.clientId = clientId == null ? "" : clientId;
        pvMember = member;
    }

    /** Sets the member's profile from the call's own profile (VoipProto's), with its phone, company and conversation. */
    public void setProfile(VoipProto.MemberProfile profile) {
        MemberProfile basic = new MemberProfile();
        basic.vid = profile.vid;
        basic.username = profile.username;
        basic.headUrl = profile.headurl;
        setProfile(basic);
        pvMember.phonenum = profile.phonenum;
        pvMember.areacode = profile.areacode;
        pvMember.pvtype = profile.pvtype;
        pvMember.corpname = profile.corpname;
        pvMember.convid = profile.convid;
        pvMember.convtype = profile.convtype;
    }

    /** The member's profile as the call server's member entry; null before setProfile. */
    public WwPvmerge.PVMergeMember getMemberInfo() {
        return pvMember;
    }

    public WwPvmerge.PVMergeMember getPvMember() {
        return pvMember;
    }

    public WwPvmerge.PVMergeMember getPvMergeMember() {
        return pvMember;
    }
}
