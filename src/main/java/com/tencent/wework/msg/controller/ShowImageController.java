package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.logic.ConversationService;
import com.tencent.wework.msg.api.IFileDownload;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig2;
import unnamed.ApproveFileItem;
import unnamed.BaseMessageItem2;
import unnamed.CloudDiskForwardManager;
import unnamed.ConversationManager;
import unnamed.DocShareApproveMessageItem;
import unnamed.FileMessageInfo;
import unnamed.ImageViewPagerAdapter;
import unnamed.MediaInfo;
import unnamed.MessageForwardItem;
import unnamed.QyDiskFile;
import unnamed.ResourceUtils;
import unnamed.WatermarkUtils;

/**
 * The image viewer: a page a picture, full size (ImageViewPagerAdapter). Opened on a message, it
 * pages through its conversation's pictures, videos and approval cards' files (ApproveFileItem),
 * from that message on, under the user's watermark where the conversation shows one; opened with
 * media handed over (obtainIntent), through those; opened on the disk's pictures, through those.
 * Opened on
 * anything else, it shows the image its extras name.
 */
public class ShowImageController extends Activity {
    private static final String EXTRA_MODE = "mode";

    /** The media handed over by obtainIntent, that the viewer opened next pages through. */
    private static List<MediaInfo> handedMedia = new ArrayList<>();

    /** The viewer of the image of a message (conversation, message and sub id). */
    public static Intent obtainIntentByImageMsgId(long conversationId, long msgId, int index, int subId, int scene) {
        Intent intent = new Intent(ResourceUtils.appContext, ShowImageController.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("msgId", msgId);
        intent.putExtra("index", index);
        intent.putExtra("subId", subId);
        intent.putExtra("scene", scene);
        return intent;
    }

    /** The viewer of the media given, from the one at index; mode as ImageViewPagerAdapter takes it. */
    public static Intent obtainIntent(Context context, List<? extends MediaInfo> media, int index, int mode) {
        handedMedia = new ArrayList<>(media);
        Intent intent = new Intent(context, ShowImageController.class);
        intent.putExtra("index", index);
        intent.putExtra(EXTRA_MODE, mode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        long conversationId = intent.getLongExtra("conversationId", 0);
        List<MediaInfo> media;
        int index = intent.getIntExtra("index", 0);
        if (conversationId != 0) {
            long messageId = intent.getLongExtra("messageId", intent.getLongExtra("msgId", 0));
            media = new ArrayList<>();
            index = conversationMedia(conversationId, messageId, intent.getIntExtra("scene", 0), media);
        } else if (intent.hasExtra("storageType")) {
            media = new ArrayList<>();
            index = diskImages(intent, media);
        } else {
            media = handedMedia;
            handedMedia = new ArrayList<>();
        }
        if (media.isEmpty()) {
            TextView view = new TextView(this);
            view.setText(FileDownloadPreviewActivity.describeExtras(intent));
            setContentView(view);
            return;
        }
        ViewPager pager = new ViewPager(this);
        pager.setId(com.tencent.wework.R.id.image_viewer_pager);
        ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(this);
        adapter.setMode(intent.getIntExtra(EXTRA_MODE, 1));
        adapter.bindData(media);
        adapter.setCurrentIndex(index);
        pager.setAdapter(adapter);
        pager.setCurrentItem(index);
        if (conversationId == 0 || !ConversationManager.getInstance().isChatWatermarkShown(conversationId)) {
            setContentView(pager);
            return;
        }
        // A conversation that shows its watermark shows it over its pictures too.
        FrameLayout content = new FrameLayout(this);
        content.addView(pager);
        TextView watermark = new TextView(this);
        watermark.setId(com.tencent.wework.R.id.image_viewer_watermark);
        watermark.setText(WatermarkUtils.getTextWatermark());
        watermark.setTextColor(0x80FFFFFF);
        content.addView(watermark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(content);
    }

    /**
     * The disk's pictures chosen to be shown (CloudDiskForwardManager's, their store ids as their
     * local paths), each downloaded where the disk keeps it; returns the index of the one opened on.
     */
    private static int diskImages(Intent intent, List<MediaInfo> media) {
        int index = 0;
        for (QyDiskFile file : CloudDiskForwardManager.getInstance().getSelectCloudDiskFileList()) {
            String path = IFileDownload.get().getDownloadFilePath(file.getFileId(), file.getName(), file.getFileSize());
            if (!FileUtil.isFileExist(path)) {
                ConversationService.getService().FtnDownloadFileToPath(file.getLocalPath(), file.getName(), "", true, 0, path,
                        null, null, null, "", null, null);
            }
            if (file.getFileId().equals(intent.getStringExtra("fileId")) || file.getFileId().equals(intent.getStringExtra("localPath"))) {
                index = media.size();
            }
            media.add(new FileMessageInfo(path, 0, file.getFileSize(), 0, 0, 0));
        }
        return index;
    }

    /**
     * The conversation's pictures, videos and approval cards that carry a file, as the viewer's
     * media (the message's own show-image data); returns the index of the message opened on.
     */
    private static int conversationMedia(long conversationId, long messageId, int fromType, List<MediaInfo> media) {
        AppConfig2.getInstance().requestMessageList(conversationId, 0L, 0L, 20, true, null, null);
        List<BaseMessageItem2> messages = AppConfig2.getInstance().getMessageList(conversationId);
        int index = 0;
        for (BaseMessageItem2 message : messages == null ? new ArrayList<BaseMessageItem2>() : messages) {
            int type = message.getContentType();
            if (message instanceof DocShareApproveMessageItem) {
                DocShareApproveMessageItem card = (DocShareApproveMessageItem) message;
                if (card.getShareApproveCard() == null || card.getShareApproveCard().fileForwardInfo == null
                        || card.getShareApproveCard().fileForwardInfo.length == 0) {
                    continue;
                }
                media.add(new ApproveFileItem(message, fromType, 0));
            } else if (BaseMessageItem2.isImageMessage(type) || BaseMessageItem2.isVideoMessage(type)) {
                media.add(new MessageForwardItem(message, fromType, 0));
            } else {
                continue;
            }
            if (message.getId() == messageId) {
                index = media.size() - 1;
            }
        }
        return index;
    }
}
