/*
 * Reads a cloud feed message by its type code: types 12 and 13 take content, time and creator from
 * the comment record, type 15 from the object record, and other types give 0 or a type label.
 * Missing records give null, 0 or an empty string.
 */
package unnamed;

import com.tencent.wework.clouddisk.api.ICloudDisk;

public class FeedMessage {

	private CloudDiskInfo.CloudMsgInfo msgInfo;

	public FeedMessage(CloudDiskInfo.CloudMsgInfo msgInfo) {
		this.msgInfo = msgInfo;
	}

	/**
	 * Label used as a content prefix; unknown codes appear as "msgType:" followed by the number.
	 */
	public static String describeMsgType(int msgType) {
		switch (msgType) {
		case 15:
			return "create feed";
		case 12:
			return "add comment:";
		case 13:
			return "add reply:";
		default:
			return "msgType:" + msgType;
		}
	}

	public CloudFolder getFolder() {
		if (msgInfo == null) {
			return null;
		}

		if (msgInfo.objectInfo == null) {
			return null;
		}

		return CloudFolder.create(msgInfo.objectInfo);
	}

	public String getContent() {
		if (msgInfo == null) {
			return "";
		}

		switch (msgInfo.msgtype) {
		case 12:
		case 13: {
			if (msgInfo.commentInfo == null) {
				return "";
			}

			// For type 12 the result is "add comment:" followed directly by the comment text.
			CharSequence commentContent = ICloudDisk.get()
					.getCommentContent(msgInfo.commentInfo);

			return describeMsgType(msgInfo.msgtype) + commentContent;
		}
		case 15:
			return describeMsgType(msgInfo.msgtype);
		default:
			return describeMsgType(msgInfo.msgtype);
		}
	}

	public long getCreateTime() {
		if (msgInfo == null) {
			return 0;
		}

		switch (msgInfo.msgtype) {
		case 12:
		case 13:
			if (msgInfo.commentInfo == null) {
				return 0;
			}

			// Scaled by 1000 to milliseconds, as the object's createTime is below.
			return msgInfo.commentInfo.commenttime * 1000L;
		case 15:
			if (msgInfo.objectInfo == null) {
				return 0;
			}

			return msgInfo.objectInfo.createTime * 1000L;
		default:
			return 0;
		}
	}

	public long getCreatorVid() {
		if (msgInfo == null) {
			return 0;
		}

		switch (msgInfo.msgtype) {
		case 12:
		case 13:
			if (msgInfo.commentInfo == null) {
				return 0;
			}

			return msgInfo.commentInfo.vid;
		case 15:
			if (msgInfo.objectInfo == null) {
				return 0;
			}

			return msgInfo.objectInfo.createvid;
		default:
			return 0;
		}
	}

}
