/*
 * Drives a grid of wallpaper choices, each a BuildInBgGridItemView showing either a built-in image
 * or a downloaded thumbnail, with an overlay for its download status. Views are reused through a
 * holder stored in the view tag, so each call resets the image and overlay from the item at that
 * position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.msg.views.BuildInBgGridItemView;

import java.util.List;

public class WallpaperGridAdapter extends BaseAdapter {
   private Context mContext;
   /**
    * Must not be null, since getCount calls size on it; the list is kept, not copied.
    */
   private List<WallpaperPicState> mData;

   public WallpaperGridAdapter(Context context, List<WallpaperPicState> data) {
      this.mContext = context;
      this.mData = data;
   }

   public int getCount() {
      return this.mData.size();
   }

   public Object getItem(int position) {
      return this.mData.get(position);
   }

   public long getItemId(int position) {
      return 0L;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      WallpaperGridAdapter.WallpaperViewHolder holder;
      // A new view looks up its photo, icon, mask and progress bar once and keeps them in the
      // holder; a reused view gets them back from its tag.
      if(convertView == null) {
         holder = new WallpaperGridAdapter.WallpaperViewHolder();
         convertView = new BuildInBgGridItemView(this.mContext);
         holder.mPhotoView = (PhotoImageView)convertView.findViewById(2131297340);
         holder.mPhotoView.setRoundedCornerMode(false, 0.0F);
         holder.mIconView = (ImageView)convertView.findViewById(2131304015);
         holder.mMaskView = convertView.findViewById(2131304012);
         holder.mProgressBar = (ProgressBar)convertView.findViewById(2131302355);
         convertView.setTag(holder);
      } else {
         holder = (WallpaperGridAdapter.WallpaperViewHolder)convertView.getTag();
      }

      // The default entry uses a fixed resource; every other entry loads its thumbnail URL after
      // formatting.
      if(this.mData.get(position).isDefault) {
         holder.mPhotoView.setImageResource(2131101250);
      } else {
         holder.mPhotoView.setImage(StringUtils.formatUrl(this.mData.get(position).wallpaperPic.wallpaperThumbUrl), null);
      }

      // Each status sets the overlay views: status 3 hides the mask, progress bar and icon, and
      // unknown values change nothing.
      switch(this.mData.get(position).status) {
      case 1:
         // Statuses 1 and 4 show the mask and an icon with no progress bar, differing only in mask
         // color and icon.
         holder.mMaskView.setVisibility(0);
         holder.mMaskView.setBackgroundColor(this.mContext.getResources().getColor(2131100908));
         holder.mProgressBar.setVisibility(8);
         holder.mIconView.setVisibility(0);
         holder.mIconView.setImageResource(2131231948);
         break;
      case 2:
         // Status 2 shows progress over the mask and hides the icon.
         holder.mProgressBar.setVisibility(0);
         holder.mMaskView.setVisibility(0);
         // progress is scaled by 100 and truncated, so 0.429 shows as 42.
         holder.mProgressBar.setProgress((int)(this.mData.get(position).progress * 100.0F));
         holder.mIconView.setVisibility(8);
         holder.mMaskView.setBackgroundColor(this.mContext.getResources().getColor(2131100909));
         break;
      case 3:
         holder.mMaskView.setVisibility(8);
         holder.mProgressBar.setVisibility(8);
         holder.mIconView.setVisibility(8);
         break;
      case 4:
         holder.mProgressBar.setVisibility(8);
         holder.mMaskView.setVisibility(0);
         holder.mMaskView.setBackgroundColor(this.mContext.getResources().getColor(2131100907));
         holder.mIconView.setVisibility(0);
         holder.mIconView.setImageResource(2131231950);
      }

      return convertView;
   }

   static final class WallpaperViewHolder {
      ImageView mIconView;
      PhotoImageView mPhotoView;
      View mMaskView;
      ProgressBar mProgressBar;

      private WallpaperViewHolder() {}
   }
}
