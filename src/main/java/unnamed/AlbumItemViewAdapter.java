/*
 * Fills an album grid with cells built from the album engine's content, in one of two ways chosen
 * by setData. updateData builds the combined view, with optional camera and add cells placed ahead
 * of photos and videos, while loadBucket shows one given bucket. Both load steps replace
 * mAlbumItems and mCount together, start a background pass that fills video thumbnail paths, and
 * notify the grid; the pass notifies it again once the thumbnails are ready. bindView then draws
 * each cell by its view type and routes clicks either to a caller's listener or to this adapter's
 * own toast handlers.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.common.model.AlbumBucket;
import com.tencent.wework.common.model.AlbumContentItem;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.views.CustomAlbumGridItemView;
import com.tencent.wework.msg.views.CustomAlbumGridItemView.OnAlbumItemViewClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlbumItemViewAdapter extends BaseGridAdapter implements OnAlbumItemViewClickListener {
   /**
    * The cells in grid order; getItemViewType and bindView index it by position, so it must stay
    * in step with mCount.
    */
   private List<AlbumItemViewAdapter.AlbumItem> mAlbumItems = new ArrayList(4);
   /**
    * The count reported to the grid, set from the item list's size in each load step.
    */
   private int mCount = 0;
   private OnAlbumItemViewClickListener mItemListener = null;
   private boolean mShowAddItem;
   private boolean mShowCameraItem;
   private boolean mShowCheckbox;
   private boolean mShowHeaderItem;

   /**
    * By default the checkbox, camera cell and add cell are shown and the header flag is off;
    * setOptions changes the camera and add flags for the next updateData.
    */
   public AlbumItemViewAdapter(Context context) {
      super(context);
      this.mShowCheckbox = true;
      this.mShowCameraItem = true;
      this.mShowAddItem = true;
      this.mShowHeaderItem = false;
   }

   private void loadBucket(AlbumBucket bucket) {
      // A null bucket returns without changing the current items.
      if(bucket != null) {
         byte viewType;
         // Only bucket type 2 (videos, cell type 2) and type 3 (photos, cell type 0) load; any
         // other type returns and leaves the grid as it was.
         switch(bucket.type) {
         case 2:
            viewType = 2;
            break;
         case 3:
            viewType = 0;
            break;
         default:
            return;
         }

         ArrayList items = new ArrayList(4);

         for(int index = 0; index < bucket.mContentList.size(); ++index) {
            AlbumContentItem contentItem = bucket.mContentList.get(index);
            // Each cell copies the id, image path, video path and duration, so photo and video
            // cells carry the same fields here, unlike in updateData.
            AlbumItemViewAdapter.AlbumItem item = new AlbumItemViewAdapter.AlbumItem(viewType);
            item.mImageId = contentItem.getImageId();
            item.mImagePath = contentItem.getImagePath();
            item.mVideoPath = contentItem.getVideoPath();
            item.mDuration = contentItem.getDuration();
            items.add(item);
         }

         this.mCount = items.size();
         this.mAlbumItems = items;
         this.loadThumbnails();
         this.notifyDataSetChanged();
      }

   }

   // Resolves video thumbnails off the main thread, then refreshes the grid on the main thread.
   private void loadThumbnails() {
      if(this.mAlbumItems != null) {
         ThreadUtil.runInBackground(new Runnable() {
            public void run() {
               // The runnable reads mAlbumItems when it runs, so it walks whatever list is current
               // then, not necessarily the one present at the call.
               Iterator iterator = AlbumItemViewAdapter.this.mAlbumItems.iterator();

               while(iterator.hasNext()) {
                  AlbumItemViewAdapter.AlbumItem item = (AlbumItemViewAdapter.AlbumItem)iterator.next();
                  // Only video cells (type 2) get a thumbnail path; until this finishes, bindView
                  // sees a null mThumbPath for them.
                  if(item.mViewType == 2) {
                     item.mThumbPath = AlbumDataManager.getVideoThumbPath(item.mImageId, item.mVideoPath, IAccount.get().getVid());
                  }
               }

               // The grid must be refreshed on the UI thread, so the second notify is posted there
               // after all paths are set.
               ThreadUtil.runOnUiThread(new Runnable() {
                  public void run() {
                     AlbumItemViewAdapter.this.notifyDataSetChanged();
                  }
               });
            }
         });
      }
   }

   /**
    * Mode 2 makes the camera cell type 4; any other mode makes it type 1.
    */
   public void updateData(int mode) {
      long startTime = System.currentTimeMillis();
      byte videoCameraType = 4;
      ArrayList items = new ArrayList(4);
      int index;
      // Fixed cells come first: the camera cell at position 0 if shown, then the add cell (type
      // 3). Example: with both shown, a bucket with two photos and one video gives five cells, a
      // count of 5, with the content at positions 2 to 4.
      if(this.mShowCameraItem) {
         byte cameraItemType;
         if(mode == 2) {
            cameraItemType = videoCameraType;
         } else {
            cameraItemType = 1;
         }

         items.add(new AlbumItemViewAdapter.AlbumItem(cameraItemType));
      }

      if(this.mShowAddItem) {
         items.add(new AlbumItemViewAdapter.AlbumItem(3));
      }

      // Always reads the all-content bucket and makes it the engine's current bucket before
      // checking it.
      AlbumBucket bucket = CustomAlbumEngine.getInstance().getAllBucket();
      CustomAlbumEngine.getInstance().setCurrentBucket(bucket);
      // On a null bucket or a null content list, only an error is logged; the adapter keeps its
      // previous items and count and is not notified.
      if(bucket == null) {
         Logger.e("AlbumItemViewAdapter", new Object[]{"CustomAlbum REFACTOR error", "updateData bucket == null"});
      } else if(bucket.mContentList == null) {
         Logger.e("AlbumItemViewAdapter", new Object[]{"CustomAlbum REFACTOR error", "updateData bucket.mContentList == null"});
      } else {
         for(index = 0; index < bucket.mContentList.size(); ++index) {
            AlbumContentItem contentItem = bucket.mContentList.get(index);
            // Null entries and content types other than 2 and 3 are skipped, so the cell count can
            // be less than the list size.
            if(contentItem != null) {
               AlbumItemViewAdapter.AlbumItem item;
               switch(contentItem.getBucketType()) {
               case 2:
                  item = new AlbumItemViewAdapter.AlbumItem(2);
                  item.mImageId = contentItem.getImageId();
                  item.mVideoPath = contentItem.getVideoPath();
                  item.mDuration = contentItem.getDuration();
                  items.add(item);
                  break;
               case 3:
                  item = new AlbumItemViewAdapter.AlbumItem(0);
                  item.mImageId = contentItem.getImageId();
                  item.mImagePath = contentItem.getImagePath();
                  // Photos take their selected flag from the content item; video cells start
                  // unselected.
                  item.isSelect = contentItem.isSelected();
                  items.add(item);
               }
            }
         }

         this.mCount = items.size();
         this.mAlbumItems = items;
         this.loadThumbnails();
         this.notifyDataSetChanged();
         Logger.d("AlbumItemViewAdapter", new Object[]{"update cost ", Long.valueOf(System.currentTimeMillis() - startTime)});
      }

   }

   public int getCount() {
      return this.mCount;
   }

   public Object getItem(int position) {
      return null;
   }

   public long getItemId(int position) {
      return 0L;
   }

   /**
    * Types at or above VIEW_TYPE_COUNT (6) are reported as 0, so the grid never sees a type
    * outside its range.
    */
   public int getItemViewType(int position) {
      AlbumItemViewAdapter.AlbumItem item = this.mAlbumItems.get(position);
      int viewType;
      if(item.mViewType < AlbumItemViewAdapter.AlbumItem.VIEW_TYPE_COUNT) {
         viewType = item.mViewType;
      } else {
         viewType = 0;
      }

      return viewType;
   }

   public List<AlbumItemViewAdapter.AlbumItem> getItems() {
      return this.mAlbumItems;
   }

   public int getViewTypeCount() {
      return AlbumItemViewAdapter.AlbumItem.VIEW_TYPE_COUNT;
   }

   protected View newView(int position, ViewGroup parent, int viewType) {
      return new CustomAlbumGridItemView(this.mContext);
   }

   @Override
   public void onItemClick(View view, int position, String imagePath, int x, int y) {
      // The passed imagePath is replaced by the engine's lookup of the image id of the cell at
      // this position.
      imagePath = CustomAlbumEngine.getInstance().getImagePathById(this.mContext, this.mAlbumItems.get(position).mImageId);
      StringBuilder builder = new StringBuilder();
      builder.append("Photo ");
      builder.append(position);
      builder.append(" ");
      builder.append(imagePath);
      ToastUtil.showToast(builder.toString(), 1);
   }

   @Override
   public void onSelectChanged(View view, int position, boolean isSelect, View checkView, int x, int y) {
      StringBuilder builder = new StringBuilder();
      builder.append("Select ");
      builder.append(isSelect);
      builder.append(" ");
      builder.append(position);
      ToastUtil.showToast(builder.toString(), 1);
      // Stores the new selection on the cell so the next bind of this position shows it.
      this.mAlbumItems.get(position).isSelect = isSelect;
   }

   /**
    * cameraType goes to updateData as its mode, so mode 1 with cameraType 2 gives a type 4 camera
    * cell; any other mode shows the given bucket instead.
    */
   public void setData(int mode, AlbumBucket bucket, boolean showCheckbox, int cameraType) {
      this.mShowCheckbox = showCheckbox;
      if(mode == 1) {
         this.updateData(cameraType);
      } else {
         this.loadBucket(bucket);
      }

      // Runs after either load step; each call's returned list becomes mAlbumItems.
      this.mAlbumItems = CustomAlbumEngine.getInstance().applySelectState(this.mAlbumItems);
      this.mAlbumItems = CustomAlbumEngine.getInstance().applyOriginalState(this.mAlbumItems);
   }

   public void setItemListener(OnAlbumItemViewClickListener listener) {
      this.mItemListener = listener;
   }

   public void setOptions(boolean showCameraItem, boolean showAddItem, boolean showHeaderItem) {
      this.mShowCameraItem = showCameraItem;
      this.mShowAddItem = showAddItem;
      this.mShowHeaderItem = showHeaderItem;
   }

   protected void bindView(View view, int position, int itemViewType) {
      if(view instanceof CustomAlbumGridItemView) {
         AlbumItemViewAdapter.AlbumItem item = this.mAlbumItems.get(position);
         CustomAlbumGridItemView itemView = (CustomAlbumGridItemView)view;
         switch(item.mViewType) {
         // Photo cells show their image, and show a checkbox only when mShowCheckbox is set.
         case 0:
            itemView.setPhotoImage(item.mImagePath);
            itemView.setCheckBoxVisible(this.mShowCheckbox);
            break;
         // Camera, add and the other fixed cells clear the image and never show a checkbox.
         case 1:
         case 3:
         case 4:
         case 5:
            itemView.setPhotoImage((String)null);
            itemView.setCheckBoxVisible(false);
            break;
         case 2:
            itemView.setPhotoImage(item.mThumbPath);
            itemView.setCheckBoxVisible(false);
            // mDuration is divided by 1000 with integer division before formatting, so 65000 and
            // 65999 both give 65.
            String duration = CustomAlbumEngine.formatDuration(item.mDuration / 1000L);
            itemView.setVideoTime(duration);
         }

         // Selection and its order from the engine are applied to every cell type after the
         // type-specific part.
         itemView.setSelect(item.isSelect, CustomAlbumEngine.getInstance().getSelectOrder(item.mImageId));
         itemView.setPosition(position);
         itemView.setType(item.mViewType);
         itemView.setId(item.mImageId);
         // Without a caller's listener, the adapter itself handles clicks, showing toasts and
         // recording selection.
         OnAlbumItemViewClickListener listener = this.mItemListener;
         OnAlbumItemViewClickListener clickListener = listener;
         if(listener == null) {
            clickListener = this;
         }

         itemView.setOnAlbumItemViewClickListener(clickListener);
      }

   }

   /**
    * One grid cell; its view type decides which fields bindView reads: photos use mImagePath, and
    * videos use mThumbPath and mDuration.
    */
   public static class AlbumItem {
      /**
       * Cell types run from 0 to 5, so six view types are declared to the grid.
       */
      public static int VIEW_TYPE_COUNT = 6;
      public long mDuration;
      public String mImagePath = null;
      public int mImageId = 0;
      public boolean mLocked;
      public String mThumbPath;
      public String mVideoPath;
      public int mViewType;
      public boolean isSelect;

      public AlbumItem(int viewType) {
         this.isSelect = false;
         this.mLocked = false;
         this.mVideoPath = null;
         this.mThumbPath = null;
         this.mDuration = 0L;
         this.mViewType = 0;
         this.mViewType = viewType;
      }
   }
}
