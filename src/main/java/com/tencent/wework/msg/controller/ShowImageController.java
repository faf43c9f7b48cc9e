package com.tencent.wework.msg.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig2;
import unnamed.BaseMessageItem2;
import unnamed.FileDownloadHelper;
import unnamed.ImageViewPagerAdapter;
import unnamed.MediaInfo;
import unnamed.MessageForwardItem;
import unnamed.ResourceUtils;

/**
 * The image viewer of a conversation: its pictures (picture messages, and files that are
 * pictures), a page each, opened at the message its extras name, with the shown one's name.
 */
public class ShowImageController extends FragmentActivity {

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

    private final List<MediaInfo> pictures = new ArrayList<>();
    private TextView nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long msgId = getIntent().getLongExtra("msgId", 0L);
        int current = 0;
        for (BaseMessageItem2 item : AppConfig2.getInstance().getMessageList(getIntent().getLongExtra("conversationId", 0L))) {
            boolean picture = BaseMessageItem2.isImageMessage(item.getContentType()) || item.isFileMessage()
                    && FileDownloadHelper.isImageTypeCanPreview(com.tencent.wework.common.utils.FileUtil.getFileExtension(String.valueOf(item.getContent())));
            if (item.getId() == msgId) {
                current = pictures.size();
            } else if (!picture) {
                continue;
            }
            // a file is shown from where it is downloaded (load type 4), a picture message from its url
            pictures.add(new MessageForwardItem(item, getIntent().getIntExtra("scene", 0), item.isFileMessage() ? 4 : 0));
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(this);
        nameView.setId(com.tencent.wework.R.id.show_image_name);
        ViewPager pager = new ViewPager(this);
        pager.setId(com.tencent.wework.R.id.show_image_pager);
        ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(this);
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
        content.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);
        pager.setCurrentItem(current);
        adapter.setCurrentIndex(current);
        showName(current);
    }

    /** The shown picture's name, and which of how many it is. */
    private void showName(int position) {
        MediaInfo picture = position < pictures.size() ? pictures.get(position) : null;
        nameView.setText(picture == null ? "" : getString(com.tencent.wework.R.string.show_image_name,
                ((MessageForwardItem) picture).getTitle(), position + 1, pictures.size()));
    }
}
