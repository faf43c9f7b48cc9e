/*
 * Singleton repository that builds a space's member list with user profiles attached. requestData
 * reads the space's members, collects the ids of entries that are members, and asks the user
 * manager to resolve them; MemberUserCallback then fills in the entries and delivers the response.
 * When there is nothing to resolve it answers at once through the same callback.
 */
package unnamed;

import com.tencent.wework.contact.api.IUserManager;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@KeepAnnotation
public final class QyDiskMemberListRepo extends BaseRepository<MemberListRequest, MemberListResponse> {

    public static final QyDiskMemberListRepo INSTANCE = new QyDiskMemberListRepo();

    private final static String TAG = "QyDiskMemberListRepo";

    private QyDiskMemberListRepo() {
        super();
    }

    @Override
    public void requestData(MemberListRequest param,
                            hrc<? super MemberListResponse, Unit> callback,
                            Function2<? super Integer, Object, Unit> errorCallback) {

        Preconditions.checkParamNotNull(param, "param");
        Preconditions.checkParamNotNull(callback, "callback");
        Preconditions.checkParamNotNull(errorCallback, "errorCallback");

        // A null space yields a null list, which falls through to the empty response at the end.
        List<CloudDiskPermEntry> memberList = param.getSpace() != null ? param.getSpace().getMemberList(true) : null;
        Logger2.d(TAG, "requestData() member size: ", memberList == null ? null : memberList.size(), param.getSpace());

        if (memberList != null) {
            List<Long> memberIds = new ArrayList<>();
            for (CloudDiskPermEntry member : memberList) {
                Preconditions.checkValueNotNull(member, "it");
                if(member.isMember()){
                    memberIds.add(member.getNodeData().id);
                }
            }
            // With no member ids the lookup is skipped and the list is returned unchanged, for
            // example a list holding only non-member entries.
            if (memberIds.size() > 0) {
                // The response is delivered from MemberUserCallback, which receives the original
                // list so it can fill it in.
                IUserManager.get().getUserByIdWithScene(CollectionsUtil.toLongArray(memberIds), 4, 0L, new MemberUserCallback(memberList, callback));

            }
            else {
                callback.invoke(new MemberListResponse(memberList));
            }
        } else {
            callback.invoke(new MemberListResponse(new ArrayList<>()));
        }
    }

    @Override
    public void loadMoreData(MemberListRequest param,
                             Object extra,
                             hrc<? super MemberListResponse, Unit> callback,
                             Function2<? super Integer, Object, Unit> errorCallback) {

        Preconditions.checkParamNotNull(callback, "callback");
        Preconditions.checkParamNotNull(errorCallback, "errorCallback");
    }

}
