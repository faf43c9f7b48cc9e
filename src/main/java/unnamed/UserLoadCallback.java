/*
 * Carries out the second and third steps of a detail delivery. It caches the customer users that
 * fetchUsersThenDeliver requested, then looks up the member users of the same page. Only after
 * that does it fill the repo's confirmed or unconfirmed list and invoke the stored callback. The
 * memberList and isConfirm given at creation carry the page and its side through both lookups, and
 * all results land in the repo's shared user cache.
 */
package unnamed;

import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.Wxtimeline;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.collections.CollectionsKt;

@Metadata
final class UserLoadCallback implements IGetUserByIdCallback {
    final List memberList;
    final boolean isConfirm;

    UserLoadCallback(List memberList, boolean isConfirm) {
        this.memberList = memberList;
        this.isConfirm = isConfirm;
    }

    @Override
    public final void onResult(int i, User[] userArr) {
        // The users array and each entry in it must be non-null, or these checks throw before
        // anything is cached.
        Intrinsics.checkExpressionValueIsNotNull(userArr, "users");
        for (User it : userArr) {
            Map<Long, User> userCache = MomentsEnterpriseDetailRepo.INSTANCE.getUserCache();
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            // Users are keyed by remote id, the same ids that the page's customerXids and memVid
            // refer to.
            userCache.put(it.getRemoteId(), it);
        }
        // Presized to the member count, since one id is taken from each member.
        List<Long> memberIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.memberList, 10));
        for (Object memberData : this.memberList) {
            memberIds.add(((Wxtimeline.MemberData) memberData).memVid);
        }
        List<Long> userIds = new ArrayList<>();
        for (Long memberId : memberIds) {
            // Members already cached are not asked for again, so a page whose members are all
            // known sends an empty id array.
            if (!MomentsEnterpriseDetailRepo.INSTANCE.getUserCache().containsKey(memberId)) {
                userIds.add(memberId);
            }
        }
        IUserManager.get().getUserByIdWithScene(CollectionsKt.toLongArray(userIds), 4, 0L, new IGetUserByIdCallback() {
            @Override
            public final void onResult(int i, User[] userArr) {
                Intrinsics.checkExpressionValueIsNotNull(userArr, "users");
                for (User it : userArr) {
                    Map<Long, User> userCache = MomentsEnterpriseDetailRepo.INSTANCE.getUserCache();
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    userCache.put(it.getRemoteId(), it);
                }
                // Filling only one list leaves the other side as it was after its last delivery.
                if (UserLoadCallback.this.isConfirm) {
                    MomentsEnterpriseDetailRepo.access$fillMemberList(MomentsEnterpriseDetailRepo.INSTANCE, UserLoadCallback.this.memberList, MomentsEnterpriseDetailRepo.INSTANCE.getConfirmList());
                } else {
                    MomentsEnterpriseDetailRepo.access$fillMemberList(MomentsEnterpriseDetailRepo.INSTANCE, UserLoadCallback.this.memberList, MomentsEnterpriseDetailRepo.INSTANCE.getUnconfirmList());
                }
                // hasMore follows the side just filled; the totals were stored by
                // ConfirmListCallback before the user lookups began.
                MomentsEnterpriseDetailRepo.INSTANCE.getCallback().invoke(new MomentsEnterpriseDetailRsp(MomentsEnterpriseDetailRepo.INSTANCE.getUnconfirmMemberTotal(), MomentsEnterpriseDetailRepo.INSTANCE.getUnconfirmTotal(), MomentsEnterpriseDetailRepo.INSTANCE.getConfirmMemberTotal(), MomentsEnterpriseDetailRepo.INSTANCE.getConfirmTotal(), MomentsEnterpriseDetailRepo.INSTANCE.getUnconfirmList(), MomentsEnterpriseDetailRepo.INSTANCE.getConfirmList(), UserLoadCallback.this.isConfirm ? MomentsEnterpriseDetailRepo.INSTANCE.isConfirmHasMore() : MomentsEnterpriseDetailRepo.INSTANCE.isUnconfirmHasMore()));
            }
        });
    }
}
