/*
 * Callbacks for shared-document events. ShareDocService reports the outcome of a share request
 * through onStateChanged. ShareDocSession's dispatch methods send sync replies to onOpsEnd, state
 * changes to onOpsResult or onOpsProgress depending on their type, and other members' operations
 * to onOpsSync.
 */
package unnamed;

import unnamed.TalkRoomProto.ShareDocEndInfo;
import unnamed.TalkRoomProto.ShareDocOption;
import unnamed.TalkRoomProto.ShareDocPics;
import unnamed.TalkRoomProto.ShareDocStateInfo;

public abstract interface ShareDocListener {
    public abstract void onOpsEnd(ShareDocEndInfo endInfo, ShareDocStateInfo stateInfo, ShareDocPics pics, int opIndex);

    public abstract void onOpsProgress(int uuid, int type, int memberId);

    public abstract void onOpsResult(int uuid, int memberId, int type, String topic, ShareDocPics pics, ShareDocOption[] options);

    public abstract void onOpsSync(int uuid, int memberId, ShareDocOption[] options);

    public abstract void onStateChanged(int errorCode, ShareDocEndInfo endInfo, ShareDocStateInfo stateInfo);
}
