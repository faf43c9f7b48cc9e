/*
 * Turns the service's school node reply into the parent list handed to the success callback. Only
 * nodes of type 1 are kept; each one's user info is refreshed through the contact service and
 * paired with the party of the requested node, with an empty string as the third field. The
 * callback is invoked once per reply.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IGetSchoolNodeListCallback;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.model.SchoolNode;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwNewHomeSchool.SchoolParty;
import com.tencent.wework.homeschool.controller.HomeSchoolStudentParentsListFragment.ParentItem;
import com.tencent.wework.homeschool.controller.HomeSchoolStudentParentsListFragment.RequestParam;

import java.util.ArrayList;

@KeepAnnotation
public final class PartyUsersCallback implements IGetSchoolNodeListCallback {
    final ResultCallback5 callback;
    final RequestParam param;

    PartyUsersCallback(RequestParam param, ResultCallback5 callback) {
        this.param = param;
        this.callback = callback;
    }

    @Override
    public void onResult(int errorCode, String errorMsg, SchoolNode[] nodes) {
        Logger2.d("GetPartyUsers", new Object[]{errorCode, errorMsg, nodes});
        ArrayList<ParentItem> list = new ArrayList<>();
        // An error code or an empty reply produces an empty list rather than a separate error
        // signal.
        if(errorCode != 0 || (ResourceUtils.isEmpty(nodes)) || nodes == null) {
            this.callback.invoke(list);
            return;
        }

        int count = nodes.length;
        for(int index = 0; index < count; ++index) {
            SchoolNode node = nodes[index];
            if(node.getType() != 1) {
                continue;
            }

            ContactService service = ContactService.getService();
            if(service == null) {
                Preconditions.throwNpe();
            }

            User user = service.RefreshExtraUserInfo(node.getUserInfo());
            // The party comes from the request's node, not from the returned node, so every entry
            // shares it; it is null when the request had no node.
            SchoolNode partyNode = this.param.getSchoolNode();
            SchoolParty party = partyNode == null ? null : partyNode.getParty();
            Preconditions.checkExpressionValueIsNotNull(user, "user");
            list.add(new ParentItem(party, user, ""));
        }

        this.callback.invoke(list);
    }
}
