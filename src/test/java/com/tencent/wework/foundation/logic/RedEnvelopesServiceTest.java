package com.tencent.wework.foundation.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.wework.foundation.model.pb.WwRedenvelopes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopesServiceTest {

    private static WwRedenvelopes.ItilHBInviteMember member(long vid, int memberType) {
        WwRedenvelopes.ItilHBInviteMember member = new WwRedenvelopes.ItilHBInviteMember();
        member.vid = vid;
        member.memberType = memberType;
        return member;
    }

    @Test
    public void invitedMembersAreKeptByTypeAndReInvitingChangesTheType() {
        RedEnvelopesService service = RedEnvelopesService.getService();
        ArrayList<WwRedenvelopes.ItilHBInviteMember> list = new ArrayList<>();
        list.add(member(11L, 1));
        list.add(member(12L, 2));
        list.add(member(13L, 1));
        service.ItilSetInvitedMemberList(list);
        ArrayList<WwRedenvelopes.ItilHBInviteMember> again = new ArrayList<>();
        again.add(member(13L, 2));
        service.ItilSetInvitedMemberList(again);
        service.ItilDelInvitedMemberList(11L);

        assertArrayEquals(new long[0], service.ItilGetInvitedMemberListForPhone());
        assertArrayEquals(new long[] {12L, 13L}, service.ItilGetInvitedMemberListForUnionId());
    }

    @Test
    public void aRedEnvelopeNobodyPaidForIsNotPaid() {
        final boolean[] answer = {true};
        RedEnvelopesService.getService().checkHongBaoPay("hb-1", "", (success, errcode) -> answer[0] = success);
        assertFalse(answer[0]);
    }

    @Test
    public void theFirstToReceiveACoverWithNoReceiversYetReceivesIt() throws Exception {
        GrandProfileService.getService().AutoLogin();
        org.json.JSONObject cover = com.tencent.wework.standin.EnterpriseServer.get().data()
                .getJSONObject(RedEnvelopesService.SKINS).getJSONArray("covers").getJSONObject(1);
        cover.remove("gotVids");
        final int[] code = {-1};
        RedEnvelopesService.getService().OperateHBSkinList(1, 0, cover.getLong("mid"), (errorCode, mid, unused, text, skins) -> code[0] = errorCode);
        assertEquals(0, code[0]);
        assertEquals(1, cover.getJSONArray("gotVids").length());
    }
}
