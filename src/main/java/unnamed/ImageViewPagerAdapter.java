/*
 * Supplies a ViewPager with one page per MediaInfo, choosing a video, image-file or plain image
 * view by mode and by each item's kind. instantiateItem configures the new view from the stored
 * flags, registers it for EVENT_TOPICS and adds it to the container. destroyItem repeats the same
 * tests so it can cast, release or recycle, unregister and remove that view. Flags changed through
 * the setters reach only pages created afterwards.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.msg.controller.ShowImageFileViewPagerItemView;
import com.tencent.wework.msg.controller.ShowImageViewPagerItemView;
import com.tencent.wework.msg.controller.ShowWechatImageViewPagerItemView;
import com.tencent.wework.msg.views.ShowVideoViewPagerItemView;
import com.tencent.wework.msg.views.ShowWechatVideoViewPagerItemView;

import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {

    /**
     * Topics each page view listens to; instantiateItem registers with this array and destroyItem
     * unregisters with the same one.
     */
    private static final String[] EVENT_TOPICS = new String[]{
            "topic_show_image_video_download",
            "topic_show_image_video_selected",
            "topic_show_image_image_event",
            "event_topic_mock_progress"
    };

    protected Context mContext;
    /**
     * Mode 5 makes every page a video page, and modes 3 and 4 give non-video items image-file
     * pages. Any other value, including the default 1, gives non-video items plain image pages.
     */
    private int mode = 1;
    private PagerItemEventListener onPagerItemEventListener = null;
    private List<MediaInfo> mediaList = null;
    private int mCurrentIndex;
    private boolean imageWhiteBgShow = false;
    private boolean deleteBtnVisible = false;
    private boolean showLongClickMenu = true;
    private List<BaseMessageItem2> imageItems = null;
    private String mImagePath = null;

    public ImageViewPagerAdapter(Context context) {
        this.mContext = context;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns null when no list is bound or the index falls outside it.
     */
    public MediaInfo getMediaItem(int index) {
        if (mediaList != null && index >= 0 && index < mediaList.size())
            return mediaList.get(index);
        return null;
    }

    // content type 103 gets the WeChat video view
    protected ShowVideoViewPagerItemView createVideoView(MediaInfo info) {
        return info != null && info.getContentType() == 103 ? new ShowWechatVideoViewPagerItemView(mContext) : new ShowVideoViewPagerItemView(mContext);
    }

    /**
     * The list is kept by reference. The default PagerAdapter item position leaves pages already
     * built in place, so they keep the MediaInfo they were given.
     */
    public void bindData(List<MediaInfo> newMediaList) {
        this.mediaList = newMediaList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mediaList == null ? 0 : mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger2.t("ShowImageViewPagerAdapter", "destroyItem", position, mCurrentIndex);
        if (mediaList == null) {
            return;
        }

        MediaInfo info = mediaList.get(position);
        // Same branch order as instantiateItem, so the cast matches the view built for this
        // position as long as the mode and the item's kind have not changed since.
        if (mode == 5 || info.isVideo()) {
            ShowVideoViewPagerItemView view = ((ShowVideoViewPagerItemView) object);
            view.release();
            ResourceUtils.getEventCenter().unregister(EVENT_TOPICS, view);
            container.removeView(view);
            return;
        }
        if (mode == 4 || mode == 3) {
            ShowImageFileViewPagerItemView view = ((ShowImageFileViewPagerItemView) object);
            view.recycle();
            ResourceUtils.getEventCenter().unregister(EVENT_TOPICS, view);
            container.removeView(view);
            return;
        }

        ShowImageViewPagerItemView view = ((ShowImageViewPagerItemView) object);
        view.recycle();
        ResourceUtils.getEventCenter().unregister(EVENT_TOPICS, view);
        container.removeView(view);
    }

    protected ShowImageViewPagerItemView createImageView() {
        return new ShowImageViewPagerItemView(mContext);
    }

    protected ShowImageFileViewPagerItemView createImageFileView() {
        return new ShowImageFileViewPagerItemView(mContext);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger2.t("ShowImageViewPagerAdapter", "instantiateItem", position, mCurrentIndex);
        if (mediaList == null) {
            return null;
        }
        View view = null;
        MediaInfo info = mediaList.get(position);
        // Video wins over the mode, so a video item in mode 3 or 4 still gets a video page.
        // deleteBtnVisible is applied only to these pages.
        if (mode == 5 || info.isVideo()) {
            ShowVideoViewPagerItemView videoView = createVideoView(info);
            videoView.setVideoInfo(info);
            videoView.setPosition(position);
            videoView.setDeleteBtnVisiable(deleteBtnVisible);
            videoView.setOnPagerItemEventListener(onPagerItemEventListener);
            ResourceUtils.getEventCenter().register(videoView, EVENT_TOPICS);

            container.addView(videoView);
            return videoView;
        }

        if (mode == 4 || mode == 3) {
            ShowImageFileViewPagerItemView imageFileView = createImageFileView();
            imageFileView.setOnPagerItemEventListener(onPagerItemEventListener);
            imageFileView.setShowLongClickMenu(showLongClickMenu);
            imageFileView.setImageWhiteBgShow(imageWhiteBgShow);
            imageFileView.setImageInfo(info);
            imageFileView.setPosition(position);

            ResourceUtils.getEventCenter().register(imageFileView, EVENT_TOPICS);

            container.addView(imageFileView);
            Logger2.t("ShowImageFileViewPagerItemView",
                    "instantiateItem position: ",
                    position,
                    " ",
                    container.getChildCount(),
                    " ",
                    mediaList.get(position));

            return imageFileView;
        }

        // Items that isWechatImage accepts get ShowWechatImageViewPagerItemView, others the
        // overridable createImageView. Both are then configured through the
        // ShowImageViewPagerItemView type.
        if (BaseMessageItem2.isWechatImage(info.getContentType())) {
            view = new ShowWechatImageViewPagerItemView(mContext);
        } else {
            view = createImageView();
        }

        ((ShowImageViewPagerItemView) view).setShowLongClickMenu(showLongClickMenu);
        ((ShowImageViewPagerItemView) view).setPosition(position);
        ((ShowImageViewPagerItemView) view).setOnPagerItemEventListener(onPagerItemEventListener);
        ((ShowImageViewPagerItemView) view).setImageWhiteBgShow(imageWhiteBgShow);
        ((ShowImageViewPagerItemView) view).setImageInfo(info);

        ResourceUtils.getEventCenter().register((TPFEventListener) view, EVENT_TOPICS);

        container.addView(view);
        Logger2.t("ShowImageViewPagerAdapter",
                "instantiateItem position: ",
                position,
                " ",
                container.getChildCount(),
                " ",
                mediaList.get(position));
        return view;
    }

    public void setImageWhiteBgShow2(boolean imageWhiteBgShow) {
        this.imageWhiteBgShow = imageWhiteBgShow;
    }

    public void setDeleteBtnVisible(boolean deleteBtnVisible) {
        this.deleteBtnVisible = deleteBtnVisible;
    }

    public void setCurrentIndex(int index) {
        this.mCurrentIndex = index;
    }

    public void setOnPagerItemEventListener(PagerItemEventListener listener) {
        onPagerItemEventListener = listener;
    }

    public void setShowLongClickMenu(boolean isShowLongClickMenu) {
        showLongClickMenu = isShowLongClickMenu;
    }
}
