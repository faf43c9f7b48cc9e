package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import unnamed.FileDownloadHelper;
import unnamed.FileMessageInfo;
import unnamed.ImageViewPagerAdapter;
import unnamed.MediaInfo;
import unnamed.MessageForwardItem;
import unnamed.QyDiskFile;
import unnamed.ResourceUtils;
import unnamed.WatermarkUtils;

/**
 * The image viewer, a page each (ImageViewPagerAdapter), with the shown one's name. Opened on a
 * message: its conversation's pictures (picture messages, and files that are pictures) and the
 * files its approval cards share (ApproveFileItem), at the message its extras name, under the
 * user's watermark where the conversation shows one. Opened on the disk's pictures, or on media
 * handed over (obtainIntent): those. Opened on anything else, it shows what its extras name.
 */
public class ShowImageController extends FragmentActivity {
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

    private final List<MediaInfo> pictures = new ArrayList<>();
    private TextView nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        long conversationId = intent.getLongExtra("conversationId", 0L);
        int current = intent.getIntExtra("index", 0);
        if (conversationId != 0) {
            current = conversationPictures(conversationId, intent.getLongExtra("msgId", intent.getLongExtra("messageId", 0L)),
                    intent.getIntExtra("scene", 0));
        } else if (intent.hasExtra("storageType")) {
            current = diskPictures(intent);
        } else {
            // Made again (the device turned), the viewer keeps the media it was handed.
            Object kept = getLastCustomNonConfigurationInstance();
            pictures.addAll(kept != null ? (List<MediaInfo>) kept : handedMedia);
            handedMedia = new ArrayList<>();
        }
        if (pictures.isEmpty()) {
            TextView view = new TextView(this);
            view.setText(FileDownloadPreviewActivity.describeExtras(intent));
            setContentView(view);
            return;
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(this);
        nameView.setId(com.tencent.wework.R.id.image_viewer_name);
        ViewPager pager = new ViewPager(this);
        pager.setId(com.tencent.wework.R.id.image_viewer_pager);
        ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(this);
        adapter.setMode(intent.getIntExtra(EXTRA_MODE, 1));
        adapter.bindData(pictures);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.setCurrentIndex(position);
                showName(position);
            }
        });
        content.addView(nameView);
        FrameLayout pages = new FrameLayout(this);
        // The pictures show on the dark of a viewer, where the watermark's white shows too.
        pages.setBackgroundColor(0xFF000000);
        pages.addView(pager);
        // A conversation that shows its watermark shows it over its pictures too.
        if (conversationId != 0 && ConversationManager.getInstance().isChatWatermarkShown(conversationId)) {
            TextView watermark = new TextView(this);
            watermark.setId(com.tencent.wework.R.id.image_viewer_watermark);
            watermark.setText(WatermarkUtils.getTextWatermark());
            watermark.setTextColor(0x80FFFFFF);
            pages.addView(watermark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        content.addView(pages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);
        pager.setCurrentItem(current);
        adapter.setCurrentIndex(current);
        showName(current);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return pictures;
    }

    /**
     * The conversation's pictures (a file is shown from where it is downloaded, load type 4, a
     * picture message from its url) and its approval cards' files; returns the index of the
     * message opened on.
     */
    private int conversationPictures(long conversationId, long msgId, int scene) {
        if (AppConfig2.getInstance().getMessageList(conversationId).isEmpty()) {
            AppConfig2.getInstance().requestMessageList(conversationId, 0L, 0L, 20, true, null, null);
        }
        int current = 0;
        for (BaseMessageItem2 item : AppConfig2.getInstance().getMessageList(conversationId)) {
            if (item instanceof DocShareApproveMessageItem) {
                DocShareApproveMessageItem card = (DocShareApproveMessageItem) item;
                if (card.getShareApproveCard() == null || card.getShareApproveCard().fileForwardInfo == null
                        || card.getShareApproveCard().fileForwardInfo.length == 0) {
                    continue;
                }
                if (item.getId() == msgId) {
                    current = pictures.size();
                }
                pictures.add(new ApproveFileItem(item, scene, 0));
                continue;
            }
            boolean picture = BaseMessageItem2.isImageMessage(item.getContentType()) || item.isFileMessage()
                    && FileDownloadHelper.isImageTypeCanPreview(FileUtil.getFileExtension(String.valueOf(item.getContent())));
            if (item.getId() == msgId) {
                current = pictures.size();
            } else if (!picture) {
                continue;
            }
            pictures.add(new MessageForwardItem(item, scene, item.isFileMessage() ? 4 : 0));
        }
        return current;
    }

    /**
     * The disk's pictures chosen to be shown (CloudDiskForwardManager's, their store ids as their
     * local paths), each downloaded where the disk keeps it; returns the index of the one opened on.
     */
    private int diskPictures(Intent intent) {
        int current = 0;
        for (QyDiskFile file : CloudDiskForwardManager.getInstance().getSelectCloudDiskFileList()) {
            String path = IFileDownload.get().getDownloadFilePath(file.getFileId(), file.getName(), file.getFileSize());
            if (!FileUtil.isFileExist(path)) {
                ConversationService.getService().FtnDownloadFileToPath(file.getLocalPath(), file.getName(), "", true, 0, path,
                        null, null, null, "", null, null);
            }
            if (file.getFileId().equals(intent.getStringExtra("fileId")) || file.getFileId().equals(intent.getStringExtra("localPath"))) {
                current = pictures.size();
            }
            pictures.add(new FileMessageInfo(path, 0, file.getFileSize(), 0, 0, 0));
        }
        return current;
    }

    /** The shown picture's name, and which of how many it is. */
    private void showName(int position) {
        MediaInfo picture = position < pictures.size() ? pictures.get(position) : null;
        String title = picture == null ? null : picture.getTitle();
        // A disk's picture has no title of its own: it is named by its file, where the disk keeps it.
        if (title == null && picture instanceof FileMessageInfo && picture.getPath() != null) {
            title = new java.io.File(picture.getPath()).getName();
        }
        nameView.setText(picture == null ? "" : getString(com.tencent.wework.R.string.image_viewer_name,
                title == null ? "" : title, position + 1, pictures.size()));
    }
}
