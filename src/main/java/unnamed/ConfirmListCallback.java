/*
 * Handles one page answer of the confirm-list query for MomentsEnterpriseDetailRepo. It writes the
 * totals and has-more flags into the repo's shared static state, then passes the members on for
 * user lookup and delivery. The type, sid and limit captured when the request was sent decide
 * which side, unconfirmed or confirmed, the page updates and how has-more is judged.
 */
package unnamed;

import com.tencent.wework.foundation.callback.IGetMyDispatchSnsTaskConfirmListCallback;
import com.tencent.wework.foundation.model.pb.Wxtimeline;

import java.util.List;
import kotlin.Metadata;

@Metadata
final class ConfirmListCallback implements IGetMyDispatchSnsTaskConfirmListCallback {
    /**
     * Kind, task sid and page limit exactly as sent with the request; the limit is compared with
     * the page size below.
     */
    final int type;
    final long sid;
    final int limit;

    ConfirmListCallback(int type, long sid, int limit) {
        this.type = type;
        this.sid = sid;
        this.limit = limit;
    }

    @Override
    public final void onResult(int error, List<Wxtimeline.MemberData> list, int confirmMemberTotal, int confirmTotal, int unconfirmMemberTotal, int unconfirmTotal) {
        // On failure the screen still gets a response built from what the repo already holds, with
        // hasMore false. getCallback throws if no detail request has stored a callback yet.
        if (error != 0 || list == null) {
            MomentsEnterpriseDetailRepo.INSTANCE.getCallback().invoke(new MomentsEnterpriseDetailRsp(MomentsEnterpriseDetailRepo.INSTANCE.getUnconfirmMemberTotal(), MomentsEnterpriseDetailRepo.INSTANCE.getUnconfirmTotal(), MomentsEnterpriseDetailRepo.INSTANCE.getConfirmMemberTotal(), MomentsEnterpriseDetailRepo.INSTANCE.getConfirmTotal(), MomentsEnterpriseDetailRepo.INSTANCE.getUnconfirmList(), MomentsEnterpriseDetailRepo.INSTANCE.getConfirmList(), false));
            ToastUtil.showToast("error " + error, 0);
            return;
        }
        Logger.log("MomentsEnterpriseDetailRepo", new Object[]{"GetMsgIdConfirmList", Integer.valueOf(type), Integer.valueOf(error), Long.valueOf(sid), Integer.valueOf(limit), Integer.valueOf(confirmMemberTotal), Integer.valueOf(confirmTotal), Integer.valueOf(unconfirmMemberTotal), Integer.valueOf(unconfirmTotal), ResourceUtils.describe(list)});
        if (MomentsEnterpriseDetailRepo.INSTANCE.getTypeUnconfirm() == type) {
            MomentsEnterpriseDetailRepo.INSTANCE.setUnconfirmTotal(unconfirmTotal);
            MomentsEnterpriseDetailRepo.INSTANCE.setUnconfirmMemberTotal(unconfirmMemberTotal);
            // A full page means more may follow: with limit 1000, a page of 1000 members keeps the
            // flag true and a page of 350 turns it false.
            MomentsEnterpriseDetailRepo.INSTANCE.setUnconfirmHasMore(list.size() == limit);
            MomentsEnterpriseDetailRepo.access$fetchUsersThenDeliver(MomentsEnterpriseDetailRepo.INSTANCE, list, false);
            // Once the unconfirmed side comes back short, the confirmed side is fetched at once
            // with its own next limit, so one detail request can lead to two deliveries.
            if (list.size() != limit) {
                MomentsEnterpriseDetailRepo.access$requestPage(MomentsEnterpriseDetailRepo.INSTANCE, MomentsEnterpriseDetailRepo.INSTANCE.getTypeConfirm(), sid);
                return;
            }
            return;
        }
        // Any type other than the unconfirmed one is handled as the confirmed side.
        MomentsEnterpriseDetailRepo.INSTANCE.setConfirmTotal(confirmTotal);
        MomentsEnterpriseDetailRepo.INSTANCE.setConfirmMemberTotal(confirmMemberTotal);
        MomentsEnterpriseDetailRepo.INSTANCE.setConfirmHasMore(list.size() == limit);
        MomentsEnterpriseDetailRepo.access$fetchUsersThenDeliver(MomentsEnterpriseDetailRepo.INSTANCE, list, true);
    }
}
