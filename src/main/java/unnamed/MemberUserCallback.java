/*
 * Receives the users looked up for a space's member entries and copies each user's profile onto
 * the matching entry, then hands the whole list on. Users are first indexed by remote id in a map,
 * then each entry that is a member is matched by its node id; entries with no match keep their
 * existing fields. The list passed in is filled in place and wrapped in a MemberListResponse for
 * the callback.
 */
package unnamed;

import com.tencent.tccsync.PinYinMatch;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.User;

import java.util.HashMap;
import java.util.List;

@KeepAnnotation
final class MemberUserCallback implements IGetUserByIdCallback {

    final ResultCallback5 callback;
    final List<CloudDiskPermEntry> members;

    MemberUserCallback(List<CloudDiskPermEntry> members,
                       ResultCallback5 callback) {
        this.members = members;
        this.callback = callback;
    }

    @Override public final void onResult(int errorCode, User[] users) {

        if (errorCode != 0 || users == null || users.length < 1) {
            return;
        }

        HashMap<Long, User> userMap = new HashMap();

        for (User it : users) {
            Preconditions.checkValueNotNull(it, "it");
            User user = it;
            userMap.put(user.getRemoteId(), user);
        }

        for (CloudDiskPermEntry member : members) {
            Preconditions.checkValueNotNull(member, "it");
            if(member.isMember()){
                // The key is the entry's node id, the same id QyDiskMemberListRepo sent in the
                // lookup, so a returned user lines up with the entry that requested it.
                if (userMap.containsKey(member.getNodeData().id)) {
                    User u = userMap.get(member.getNodeData().id);
                    if (u != null) {
                        member.mUser = u;
                        Preconditions.checkValueNotNull(u, "u");
                        member.photoUrl = u.getHeadUrl();
                        member.displayName = u.getDisplayName();
                        member.pinyin = PinYinMatch.getPinyin(u.getDisplayName());
                        member.job = u.getInfo().job;
                        member.attr = u.getInfo().attr;
                        member.activated = u.isUserActivated();
                    }
                }
            }
        }

        callback.invoke(new MemberListResponse(members));
    }
}
