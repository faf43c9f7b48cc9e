/*
 * Handles the database result of GetOneTimelineFromDB for one moment and decides whether to answer
 * or to go to the network. Code 0 with parsable bytes answers with the parsed SnsInfoL, and code
 * 100001 answers with an empty SnsInfoL. Any other code or a parse failure falls back to
 * GetOneTimeline, unless the request is isOnlyDb, in which case callback is never invoked. The
 * network reply answers with the parsed SnsInfoL, or with null info and the network code and
 * message.
 */
package unnamed;

import com.tencent.wework.foundation.callback.ICommonPbDataCallback;
import com.tencent.wework.foundation.logic.WxTimelineService;
import com.tencent.wework.foundation.model.pb.WxtimelineModel;

@KeepAnnotation
public final class TimelineCallback implements ICommonPbDataCallback {
    final MomentsDetailReq param;
    final ResultCallback5 callback;

    TimelineCallback(MomentsDetailReq param, ResultCallback5 callback ) {
        this.param = param;
        this.callback = callback;
    }

    public void onResult(int code, String msg, byte[] result) {
        Logger2.log(MomentsRepository.INSTANCE.getTAG(), new Object[]{"GetOneTimelineFromDB()", code, msg});
        WxtimelineModel.SnsInfoL info = null;
        if (code == 0) {
            try {
                info = WxtimelineModel.SnsInfoL.parseFrom(result);
                // If parsing succeeds, this callback runs and the network fetch below is skipped.
                callback.invoke(new MomentsDetailResponse(info, code, msg));
                return;
            } catch (Exception e) {
                // A parse failure is only logged and falls through to the network fallback below.
                Logger2.log(MomentsRepository.INSTANCE.getTAG(), new Object[]{"GetOneTimelineFromDB() Exception. ", e});
            }
        } else if (code == 100001) {
            info = new WxtimelineModel.SnsInfoL();
            callback.invoke(new MomentsDetailResponse(info, code, msg));
            return;
        }

        // For a db-only request, reaching here means no answer is sent.
        if (!param.isOnlyDb()) {
            WxTimelineService.getWxTimelineService().GetOneTimeline(
                    param.getOpKey(),
                    new ICommonPbDataCallback() {
                        public void onResult(int code, String errMsg, byte[] result2) {
                            Logger2.log(MomentsRepository.INSTANCE.getTAG(), new Object[]{"GetOneTimeline()", code, errMsg});
                            // A non-zero network code or a parse failure is logged and answered
                            // without a SnsInfoL.
                            if (code == 0) {
                                try {
                                    WxtimelineModel.SnsInfoL info = WxtimelineModel.SnsInfoL.parseFrom(result2);

                                    callback.invoke(new MomentsDetailResponse(info, code, errMsg));
                                    return;
                                } catch (Exception e) {
                                    Logger2.log(MomentsRepository.INSTANCE.getTAG(),
                                            new Object[]{"GetOneTimeline() Exception. ", e});
                                }
                            }
                            // Also reached after a parse failure of a code 0 reply, so a response
                            // can carry code 0 with null info.
                            callback.invoke(new MomentsDetailResponse(null, code, errMsg));
                        }
                    }
            );
        }
    }
}
