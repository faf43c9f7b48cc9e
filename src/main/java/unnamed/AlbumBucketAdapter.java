/*
 * Lists album buckets for a picker and binds each one to an AlbumBucketItemView according to its
 * type. Type 1 shows a cover borrowed from a neighboring bucket and no count. Type 2 shows a video
 * thumbnail with a count and a video icon. Type 3 shows its first image with a count. The list
 * starts empty until setBuckets replaces it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.model.AlbumBucket;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.views.AlbumBucketItemView;

import java.util.ArrayList;
import java.util.List;

public class AlbumBucketAdapter extends BaseViewAdapter {
    private List<AlbumBucket> buckets;
    private boolean showEmpty = false;
    private Context mContext;

    public AlbumBucketAdapter(Context context) {
        super(context);
        mContext = context;

        buckets = new ArrayList<>();
    }

    /**
     * 获取相册目录首页封面路径
     *
     * @return 首页封面路径
     */
    private String getCoverPath() {
        if (buckets == null) return null;


        // With three or more buckets, the cover is the first image of index 1, or of index 2 when
        // index 1 is type 2; e.g. types [1, 2, 3] take index 2's first image.
        if (buckets.size() > 2) {
            if (buckets.get(1).type == 2) {
                return buckets.get(2).getImageList().get(0).getImagePath();
            } else {
                return buckets.get(1).getImageList().get(0).getImagePath();
            }
        } else if (buckets.size() == 2) {
            if (buckets.get(1).type == 2) {
                return AlbumDataManager.getVideoThumbPath(buckets.get(1).getImageList().get(0).getImageId(), buckets.get(1).getImageList().get(0).getVideoPath(), IAccount.get().getVid());
            } else {
                return buckets.get(1).getImageList().get(0).getImagePath();
            }
        }

        // Fewer than two buckets give no cover path.
        return null;
    }

    @Override
    protected View createItemView(int currentIndex, ViewGroup parent, int viewType) {
        return new AlbumBucketItemView(mContext);
    }

    public void setBuckets(List<AlbumBucket> buckets) {
        // The caller's list is kept by reference and must not be null, since getCount reads its
        // size.
        this.buckets = buckets;
    }

    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void bindItemView(View view, int currentIndex, int position) {
        // Views of any other class are left untouched.
        if (!(view instanceof AlbumBucketItemView)) return;

        AlbumBucketItemView itemView = (AlbumBucketItemView) view;
        AlbumBucket bucket = buckets.get(currentIndex);
        switch (bucket.type) {
            case 1: {
                itemView.setBucketIcon(getCoverPath());
                itemView.setBucketTitle(bucket.mBucketName);
                itemView.setContentCountVisible(false);
                itemView.setVideoIconVisible(false);
            }
            break;
            case 2: {
                // The thumbnail path is derived from the first entry's image id and video path and
                // the current account's vid.
                itemView.setBucketIcon(AlbumDataManager.getVideoThumbPath(bucket.mContentList.get(0).getImageId(), bucket.mContentList.get(0).getVideoPath(), IAccount.get().getVid()));
                itemView.setBucketTitle(bucket.mBucketName);
                // The bucket's count fills a format string resource; a type outside 1 to 3 skips
                // every setter, leaving the recycled view's old contents.
                itemView.setContentCount(String.format(
                        ResourceUtils.getString(2131820736), bucket.count));
                itemView.setContentCountVisible(true);
                itemView.setVideoIconVisible(true);
            }
            break;
            case 3: {
                itemView.setBucketIcon(bucket.mContentList.get(0).getImagePath());
                itemView.setBucketTitle(bucket.mBucketName);
                itemView.setContentCount(String.format(
                        ResourceUtils.getString(2131820736), bucket.count));
                itemView.setContentCountVisible(true);
                itemView.setVideoIconVisible(false);
            }
            break;
        }
    }
}
