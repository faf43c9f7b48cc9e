/*
 * Delivers the moments timeline twice for one MomentsListRepo.loadTimelineList call. The first
 * delivery is the list read from the database; the second is the list from GetAllTimelineList,
 * started from MomentsListRepo's cursor. Both deliveries pass the same ArrayList object, which a
 * successful network reply clears and refills, so a caller keeping the first reference sees it
 * change. The network reply also moves the shared cursor to the last item's seq when more data is
 * reported. TimelineListCallback also uses the parse method here.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wework.foundation.callback.ICommonPbDataCallback;
import com.tencent.wework.foundation.callback.IGetAllTimelineListCallback;
import com.tencent.wework.foundation.logic.WxTimelineService;
import com.tencent.wework.foundation.model.pb.WxtimelineModel;
import com.tencent.wework.moments.controller.MomentsListFragment;

import java.util.ArrayList;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
final class TimelineDbCallback implements ICommonPbDataCallback {

    final Function1 callback;

    final ArrayList resultList;

    TimelineDbCallback(ArrayList resultList, Function1 callback) {
        this.resultList = resultList;
        this.callback = callback;
    }

    // The list parses as Kotlin did: a broken answer is thrown on, unchecked.
    static WxtimelineModel.SnsInfoLList parse(byte[] data) {
        try {
            return WxtimelineModel.SnsInfoLList.parseFrom(data);
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void onResult(int errorCode, String errMsg, byte[] data) {
        // A malformed payload makes parse throw out of onResult, so neither the callback nor the
        // network fetch happens.
        if (errorCode == 0 && data != null) {
            WxtimelineModel.SnsInfoL[] infos = parse(data).infos;
            Intrinsics.checkExpressionValueIsNotNull(infos, "infoList.infos");
            for (WxtimelineModel.SnsInfoL info : infos) {
                Intrinsics.checkExpressionValueIsNotNull(info, "it");
                // Cached items always carry false as the second argument.
                this.resultList.add(new MomentsListFragment.TimelineItem(info, false));
            }
        } else if (!TextUtils.isEmpty(errMsg)) {
            // On failure the callback still gets the list, here empty, and a toast shows errMsg
            // when it is non-empty.
            ToastUtil.showToast(errMsg, 0);
        }
        this.callback.invoke(this.resultList);
        Logger2.debug("MomentsListRepo", "GetAllTimelineListFromDB", "errorCode ", Integer.valueOf(errorCode), "errMsg ", errMsg, "dataSize ", Integer.valueOf(this.resultList.size()));
        // After the cached list is shown, fetch the fresh list and replace the results.
        WxTimelineService.getWxTimelineService().GetAllTimelineList(MomentsListRepo.getLastSeq(MomentsListRepo.INSTANCE), (IGetAllTimelineListCallback) new IGetAllTimelineListCallback() {
            public final void onResult(int errorCode, String errMsg, byte[] data, boolean hasMore) {
                if (errorCode == 0 && data != null) {
                    // Clearing drops the cached items so the fresh reply replaces them rather than
                    // appending. Each new item carries this reply's hasMore.
                    TimelineDbCallback.this.resultList.clear();
                    WxtimelineModel.SnsInfoLList infoList = parse(data);
                    WxtimelineModel.SnsInfoL[] infos = infoList.infos;
                    Intrinsics.checkExpressionValueIsNotNull(infos, "infoList.infos");
                    for (WxtimelineModel.SnsInfoL info : infos) {
                        Intrinsics.checkExpressionValueIsNotNull(info, "it");
                        TimelineDbCallback.this.resultList.add(new MomentsListFragment.TimelineItem(info, hasMore));
                    }
                    // Moves the cursor only when more data exists and the page is non-empty.
                    // Example: items with seq 9, 7, 4 and hasMore true leave lastSeq at 4.
                    if (hasMore && !CollectionUtil.isEmpty(infoList.infos)) {
                        MomentsListRepo momentsListRepo = MomentsListRepo.INSTANCE;
                        WxtimelineModel.SnsInfoL[] lastInfos = infoList.infos;
                        Intrinsics.checkExpressionValueIsNotNull(lastInfos, "infoList.infos");
                        MomentsListRepo.setLastSeq(momentsListRepo, ArraysKt.last(lastInfos).sns.seq);
                    }
                } else if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.showToast(errMsg, 0);
                }
                // Second delivery is always made. After a network error it repeats the cached list.
                TimelineDbCallback.this.callback.invoke(TimelineDbCallback.this.resultList);
                Logger2.debug("MomentsListRepo", "GetAllTimelineList", "errorCode ", Integer.valueOf(errorCode), "errMsg ", errMsg, "dataSize ", Integer.valueOf(TimelineDbCallback.this.resultList.size()), "hasMore ", Boolean.valueOf(hasMore));
            }
        });
    }
}
