/*
 * Appends the next page of timeline items for MomentsListRepo.loadMoreTimelineList and moves the
 * shared cursor. It uses the same parsing and cursor rule as the network step of
 * TimelineDbCallback.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wework.foundation.callback.IGetAllTimelineListCallback;
import com.tencent.wework.foundation.model.pb.WxtimelineModel;
import com.tencent.wework.moments.controller.MomentsListFragment;

import java.util.ArrayList;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
final class TimelineListCallback implements IGetAllTimelineListCallback {

    final Function1 callback;

    final ArrayList resultList;

    TimelineListCallback(ArrayList resultList, Function1 callback) {
        this.resultList = resultList;
        this.callback = callback;
    }

    @Override
    public final void onResult(int errorCode, String errMsg, byte[] data, boolean hasMore) {
        // Unlike TimelineDbCallback, the callback runs only on success. A failure shows errMsg
        // when it is non-empty, and the caller gets nothing.
        if (errorCode == 0 && data != null) {
            // A malformed payload throws from parse and ends onResult before the log line.
            WxtimelineModel.SnsInfoLList infoList = TimelineDbCallback.parse(data);
            WxtimelineModel.SnsInfoL[] infos = infoList.infos;
            Intrinsics.checkExpressionValueIsNotNull(infos, "infoList.infos");
            for (WxtimelineModel.SnsInfoL info : infos) {
                Intrinsics.checkExpressionValueIsNotNull(info, "it");
                // Each item carries this reply's hasMore flag.
                this.resultList.add(new MomentsListFragment.TimelineItem(info, hasMore));
            }
            // Without hasMore, or with an empty page, lastSeq keeps its old value.
            if (hasMore && !CollectionUtil.isEmpty(infoList.infos)) {
                MomentsListRepo momentsListRepo = MomentsListRepo.INSTANCE;
                WxtimelineModel.SnsInfoL[] lastInfos = infoList.infos;
                Intrinsics.checkExpressionValueIsNotNull(lastInfos, "infoList.infos");
                MomentsListRepo.setLastSeq(momentsListRepo, ArraysKt.last(lastInfos).sns.seq);
            }
            this.callback.invoke(this.resultList);
        } else if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.showToast(errMsg, 0);
        }
        Logger2.debug("MomentsListRepo", "GetAllTimelineList loadMoreData", "errorCode ", Integer.valueOf(errorCode), "errMsg ", errMsg, "dataSize ", Integer.valueOf(this.resultList.size()), "hasMore ", Boolean.valueOf(hasMore));
    }
}
