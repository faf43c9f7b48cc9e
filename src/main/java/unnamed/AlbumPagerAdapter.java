/*
 * Supplies ViewPager pages for a list of media, one AlbumViewPagerItemView per position.
 * instantiateItem builds each page from the zoom helper type, zoom callback, loading flag and
 * listeners held at that moment, so the setters affect only pages created after them. Each page is
 * registered with the event center for the play-button topic when created, and is unregistered and
 * recycled when destroyed.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.msg.views.AlbumViewPagerItemView;
import com.tencent.wework.msg.views.AlbumViewPagerItemView.CreateZoomHelperCallback;
import com.tencent.wework.msg.views.AlbumViewPagerItemView.OnPagerItemClickListener;
import com.tencent.wework.msg.views.AlbumViewPagerItemView.ZoomHelperType;

import java.util.ArrayList;
import java.util.List;

public class AlbumPagerAdapter extends PagerAdapter {
   /**
    * The only topic pages listen to; the same array is used for register and unregister, so the
    * two calls match.
    */
   private static final String[] EVENT_TOPICS = new String[]{"topic_show_play_btn"};
   private Context mContext;
   private ImageZoomHelper.GestureListener mGestureListener = null;
   private boolean mLoadingEnabled;
   private List<MediaData> mMediaList;
   private OnPagerItemClickListener mOnItemClickListener = null;
   private CreateZoomHelperCallback mOnScrolledLayoutInterface;
   private ZoomHelperType mZoomHelperType;

   /**
    * A null list becomes an empty list, so the pager starts with zero pages; the zoom type
    * defaults to SHOW_IMAGE_HELPER.
    */
   public AlbumPagerAdapter(Context context, List<MediaData> mediaList) {
      this.mZoomHelperType = ZoomHelperType.SHOW_IMAGE_HELPER;
      this.mContext = context;
      List list = mediaList;
      if(mediaList == null) {
         list = new ArrayList();
      }

      this.mMediaList = list;
   }

   public void destroyItem(ViewGroup container, int position, Object object) {
      AlbumViewPagerItemView itemView = (AlbumViewPagerItemView)object;
      container.removeView(itemView);
      ResourceUtils.getEventCenter().unregister(EVENT_TOPICS, itemView);
      // The page leaves the container and the event center before it is recycled.
      itemView.recycle();
   }

   public int getCount() {
      int count;
      if(this.mMediaList == null) {
         count = 0;
      } else {
         count = this.mMediaList.size();
      }

      return count;
   }

   public MediaData getMedia(int position) {
      List mediaList = this.mMediaList;
      MediaData media = null;
      if(mediaList != null) {
         // Positions at or beyond the size, including any position in an empty list, give null
         // instead of an exception.
         if(this.mMediaList.size() > 0 && this.mMediaList.size() > position) {
            media = this.mMediaList.get(position);
         } else {
            media = null;
         }
      }

      return media;
   }

   public Object instantiateItem(ViewGroup container, int position) {
      AlbumViewPagerItemView itemView = new AlbumViewPagerItemView(this.mContext, this.mZoomHelperType, this.mOnScrolledLayoutInterface);
      itemView.setLoadingEnabled(this.mLoadingEnabled);
      MediaData media;
      // A position past the end of the list gives the page null media rather than failing.
      if(this.mMediaList.size() > position) {
         media = this.mMediaList.get(position);
      } else {
         media = null;
      }

      itemView.setMediaData(media);
      itemView.setOnPagerItemClickListener(this.mOnItemClickListener);
      itemView.setOnImageHeplerGestureListener(this.mGestureListener);
      ResourceUtils.getEventCenter().register(itemView, EVENT_TOPICS);
      container.addView(itemView);
      return itemView;
   }

   public boolean isViewFromObject(View view, Object object) {
      boolean isSame;
      // Each page object returned by instantiateItem is the view itself, so an identity comparison
      // is enough.
      if(view == object) {
         isSame = true;
      } else {
         isSame = false;
      }

      return isSame;
   }

   public void notifyDataSetChanged() {
      // An emptied list is told too, as any other change.
      super.notifyDataSetChanged();
   }

   public void setLoadingEnabled(boolean loadingEnabled) {
      this.mLoadingEnabled = loadingEnabled;
   }

   public void setOnCreateImageViewZoomHelperCallback(CreateZoomHelperCallback callback) {
      this.mOnScrolledLayoutInterface = callback;
   }

   public void setOnImageHeplerGestureListener(ImageZoomHelper.GestureListener listener) {
      // A null listener is ignored, keeping the one set before.
      if(listener != null) {
         this.mGestureListener = listener;
      }
   }

   public void setOnPagerItemClickListener(OnPagerItemClickListener listener) {
      this.mOnItemClickListener = listener;
   }

   public void setZoomHelperType(ZoomHelperType zoomHelperType) {
      this.mZoomHelperType = zoomHelperType;
   }
}
