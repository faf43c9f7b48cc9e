/*
 * Opens a preview screen for a file attached to a chat message. previewFile picks one of two
 * routes. A group-conversation item whose status is 1 or 3 is previewed by a file name cut from
 * its file content URL: the known-type preview is tried first, with the unknown-type preview as
 * the fallback. Every other item is previewed by its content string. An image extension that can
 * be previewed opens an image viewer, and any other file opens a download-preview activity. The
 * multiMode flag swaps in the multiple-message variant of either screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.msg.controller.FileDownloadPreviewActivity;
import com.tencent.wework.msg.controller.MessageListFileDownloadPreviewActivity;
import com.tencent.wework.msg.controller.MultipleMessageFileDownloadPreviewActivity;
import com.tencent.wework.msg.controller.MultipleMessageShowImageController;
import com.tencent.wework.msg.controller.ShowImageController;

public class MessageFilePreviewHelper {
    /**
     * previewClass names the download-preview activity used for non-image incoming files. It may
     * be null, and it is ignored when multiMode is set.
     */
    public static void previewFile(Activity activity, boolean multiMode, BaseMessageItem2 msgItem, Class<? extends MessageListFileDownloadPreviewActivity> previewClass) {
        // A missing activity or message makes the call do nothing, with no toast and no log.
        if (activity == null || msgItem == null) {
            return;
        }

        Logger2.d("MessageUtils", "previewFile mContentType: ", msgItem.getContentType(), "messageItem", msgItem);
        if (msgItem.isGroupConversation2() && (msgItem.getStatus() == 1 || msgItem.getStatus() == 3)) { // outgoing
            // The name stays empty when the item has no file content, which sends control to the
            // toast below.
            String originalName = "";
            if (msgItem != null && msgItem.getFileContent() != null) {
                originalName = StringUtils.getFileNameFromUrl(msgItem.getFileContent().url);
            }
            Logger2.d("MessageUtils", " previewFile outgoing file preview file :", originalName);
            if (!StringUtils.isEmpty(originalName)) {
                // previewKnownFile returns false when it cannot handle the name. The fallback then
                // also passes the message, sub-message and conversation ids.
                if (!FileDownloadHelper.previewKnownFile(activity, originalName)) {
                    FileDownloadHelper.previewUnknownFile(activity, originalName, msgItem.getId(), msgItem.getSubId(), msgItem.getConversationId());
                }
            } else {
                ToastUtil.show(ResourceUtils.getString(2131827056), Toast.LENGTH_LONG);
            }
        } else { //INCOMING
            // The message content string doubles as the file name. Only its extension decides
            // between the image viewer and the download preview.
            String originalName = msgItem.getContent().toString();
            if (FileDownloadHelper.isImageTypeCanPreview(FileUtil.getFileExtension(originalName))) {
                Intent intent = ShowImageController.obtainIntentByImageMsgId(
                        msgItem.getConversationId(),
                        msgItem.getId(),
                        0,
                        msgItem.getSubId(),
                        1);
                // The intent is built for the single-message image viewer. Only its target class
                // is replaced here, so every extra put below applies to both viewers.
                if (multiMode) {
                    intent.setClass(ResourceUtils.appContext, MultipleMessageShowImageController.class);
                }
                intent.putExtra("popupAnimation", false);
                intent.putExtra("launch_action_type", 4);
                intent.putExtra("extra_nav_to_edit", false);
                intent.putExtra("file_contenttype", msgItem.getContentType());
                intent.putExtra("has_top_bar", true);
                intent.putExtra("original_file_name", originalName);
                ResourceUtils.startActivity(activity, intent);
            } else {
                // multiMode takes precedence over any class the caller passed. For example, with
                // multiMode false and previewClass null, MessageListFileDownloadPreviewActivity is
                // used.
                if (multiMode) {
                    previewClass = MultipleMessageFileDownloadPreviewActivity.class;
                } else if (previewClass == null) {
                    previewClass = MessageListFileDownloadPreviewActivity.class;
                }
                FileDownloadPreviewActivity.start(
                        activity,
                        previewClass,
                        msgItem.getConversationId(),
                        msgItem.getId(),
                        0,
                        msgItem.getSubId(),
                        msgItem.getDownloadState(),
                        originalName,
                        msgItem.getFileSize(),
                        msgItem.getEffectiveFileSize(),
                        msgItem.getFileId(),
                        1,
                        msgItem.getAuthInfo2(),
                        msgItem.getContentType(),
                        msgItem.getFileKey(),
                        msgItem.getRandomKey(),
                        msgItem.getSessionId(),
                        msgItem.getMd5(),
                        null);
            }
        }

    }
}
