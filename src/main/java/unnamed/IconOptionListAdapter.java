/*
 * Adapts a list of IconOptionItem into RecyclerView rows of two layouts, chosen by each item's
 * mViewType. Plain rows show an optional remote icon, a title and a selection image. Secondary
 * rows show a title, an optional description and a selection image. Each created row view stores
 * its holder as its tag and routes clicks to this adapter. The adapter reports the item to the
 * listener, then spins the row's arrow image and rebinds the whole list when the spin ends.
 * setArrayData keeps the given list reference as the adapter's data.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

import java.util.ArrayList;
import java.util.List;

public class IconOptionListAdapter extends RecyclerView.Adapter<CommonViewHolder> implements View.OnClickListener {

    /**
     * View type values. An item's mViewType must be one of these two, because onCreateViewHolder
     * inflates nothing for any other value and returns a null holder.
     */
    private static final int DEFAULT = 0;
    private static final int DEFAULT_SECONDARY = 1;

    /**
     * Mutable row model that the adapter reads on every bind, so edits appear after the next
     * notify.
     */
    public static class IconOptionItem {
        public String text;
        public int mViewType = DEFAULT;
        public int mId;
        public boolean isSelected = false;
        public String iconUrl;
        public String mDesc;
    }

    public interface IconOptionClickListener {
        /**
         * v and view both receive the clicked row view.
         */
        void onItemClick(int type, int posotion, View v, View view, IconOptionItem item);
    }

    protected IconOptionClickListener clickListener = null;
    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<IconOptionItem> mArray = new ArrayList<>();
    /**
     * Gates click handling in onClick and picks the title color of secondary rows.
     */
    private boolean clickable = true;

    public IconOptionListAdapter(Context ctx) {
        this.mContext = ctx;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Turns the arrow half a turn about its centre over 500 ms. fillAfter holds it at 180 degrees
     * instead of snapping back when the animation finishes.
     */
    private void rotateArrow(ImageView arrow) {
        if (arrow == null) {
            return;
        }
        RotateAnimation animation = new RotateAnimation(
                0.0f, 180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Rebinding at the end redraws every row from item state, which resets the arrow's
                // image to the one matching isSelected.
                notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        arrow.startAnimation(animation);
    }

    public void setOnItemClickListener(final IconOptionClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the position-based methods are not reached for it.
        return mArray == null ? 0 : mArray.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mArray == null ? 0 : mArray.get(position).mViewType;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        IconOptionItem item = mArray.get(position);
        switch (item.mViewType) {
            case DEFAULT_SECONDARY: {
                ImageView image = (ImageView) holder.findView(2131303454);
                TextView title = (TextView) holder.findView(2131303496);
                TextView desc = (TextView) holder.findView(2131304080);
                desc.setText(item.mDesc);
                // The description view collapses when the text is empty, so the row has no blank
                // line.
                if (!StringUtil.isEmpty((item.mDesc))) {
                    desc.setVisibility(View.VISIBLE);
                } else {
                    desc.setVisibility(View.GONE);
                }

                // The title color follows the adapter's clickable flag, not the item's selection.
                int colorResId = clickable? 2131100761: 2131100527;
                title.setTextColor(ResourceUtils.getColor(colorResId));
                image.setImageResource(item.isSelected ? 2131231385 : 2131236469);
                title.setText(item.text);
            }
            break;
            case DEFAULT: {
                PhotoImageView avatarImage = (PhotoImageView) holder.findView(2131303498);
                avatarImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // The image is requested even for an empty URL, but the view is then hidden by the
                // next step.
                avatarImage.setImage(item.iconUrl, 2131231753, null);
                int avatarVisibility = StringUtil.isEmpty(item.iconUrl) ? View.GONE : View.VISIBLE;
                avatarImage.setVisibility(avatarVisibility);
                ImageView image = (ImageView) holder.findView(2131303450);
                TextView title = (TextView) holder.findView(2131303496);
                image.setImageResource(item.isSelected ? 2131234507 : 2131234457);
                title.setText(item.text);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        Object old = v.getTag();
        if (old instanceof CommonViewHolder && clickable == true) {
            CommonViewHolder holder = (CommonViewHolder) old;
            // getAdapterPosition is negative while the row has no current position, and the
            // listener is then skipped.
            int positon = holder.getAdapterPosition();
            if (clickListener != null && positon >= 0) {
                clickListener.onItemClick(mArray.get(positon).mViewType, positon, v, v, mArray.get(positon));
            }
            // The arrow is looked up and rotated even when the position check fails; a null lookup
            // makes rotateArrow return without animating.
            ImageView arrow = (ImageView) holder.findView(2131303450);
            rotateArrow(arrow);
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case DEFAULT: {
                // Inflating without a parent leaves the layout params to ViewUtil.attachToParent,
                // which receives full width and wrapped height.
                view = LayoutInflater.from(mContext).inflate(2131495780, null);
                ViewUtil.attachToParent(parent, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            break;
            case DEFAULT_SECONDARY: {
                view = LayoutInflater.from(mContext).inflate(2131495781, null);
                ViewUtil.attachToParent(parent, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            break;
        }
        CommonViewHolder holder = null;
        if (view != null) {
            holder = new CommonViewHolder(view);
            // The tag lets onClick recover the holder, and this single adapter instance is every
            // row's click listener.
            view.setTag(holder);
            view.setOnClickListener(this);
        }
        return holder;
    }

    public void setArrayData(List<IconOptionItem> items, boolean notify) {
        // The caller's list becomes the adapter's data. With notify false, the caller must notify
        // before the changed list is drawn.
        mArray = items;
        if (notify) {
            notifyDataSetChanged();
        }
    }
}
