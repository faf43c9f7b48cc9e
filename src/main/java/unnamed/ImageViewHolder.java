/*
 * Base holder for AttachmentAdapter rows: the constructor sends taps to clickListener with the
 * holder's current adapter position, bindImage shows pictures loaded asynchronously by
 * ImageLoader, and setPressResources swaps the add button's images on touch. Subclasses implement
 * bindItem and hand over their image view through setImageView. url records the most recently
 * requested url so that late load callbacks for a reused holder are dropped, and bitmapCache keeps
 * weak references to loaded drawables as a fallback for when the loader has nothing ready.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.wework.common.views.MaskedImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * AttachmentAdapter的条目ViewHolder，负责显示图片以及添加按钮的按下状态。
 */
abstract class ImageViewHolder extends RecyclerView.ViewHolder {
	public ImageView imageView;
	protected String url = null;// 当前显示的图片url。
	public AttachmentAdapter.ItemClickListener2 clickListener;
	protected int normalRes;
	protected int pressedRes;
	/**
	 * Weak references let the system reclaim the drawables; a cleared entry simply falls through
	 * to the empty image.
	 */
	protected Map<String, WeakReference<BitmapDrawable>> bitmapCache = new HashMap<>();
	protected ImageLoadCallback imageLoadCallback = new ImageLoadCallback() {
		@Override
		public void onCallBack(Object iimageUrl, int result, BitmapDrawable bitmap) {
			if (iimageUrl == null)
				return;
			if (bitmap == null) {
				return;
			}
			// Ignores a result for an url this holder no longer shows, because the holder was
			// reused for another item.
			if (!iimageUrl.equals(url))
				return;
			bitmapCache.put(url, new WeakReference<>(bitmap));
			imageView.setImageDrawable(bitmap);
			onImageLoaded(url, bitmap);
		}
	};
	protected AttachmentAdapter adapter;

	public ImageViewHolder(final View itemView) {
		super(itemView);
		itemView.setOnClickListener(new View.OnClickListener() {// 监听条目点击
			@Override
			public void onClick(final View v) {
				if (clickListener != null) {
					clickListener.onItemClick(adapter, getAdapterPosition());
				}
			}

		});

	}

	public void clearTouchListener() {
		itemView.setOnTouchListener(null);
	}

	/**
	 * 显示url对应的图片；url为空，或既未加载到也没有缓存时，显示emptyRes。
	 */
	public void bindImage(final String url, final int emptyRes) {
		// The finally block records url on every path, including the early returns, so the
		// callback can match this request; with a cached drawable whose bitmap is recycled, the
		// current image is left as it is.
		try {
			if (!StringUtil2.isEmpty(url)) {
				final BitmapDrawable bitmap = ImageLoader.getInstance().loadImage(url,
						3, null, imageLoadCallback);
				if (bitmap != null) {
					imageView.setImageDrawable(bitmap);
					imageView.setContentDescription(url);
					return;
				}
				final WeakReference<BitmapDrawable> res = bitmapCache.get(url);
				if (res != null && res.get() != null) {
					// 使用缓存的图片
					final BitmapDrawable bd = res.get();
					final Bitmap map = bd.getBitmap();
					if (map != null && !map.isRecycled()) {
						imageView.setImageDrawable(bd);
						imageView.setContentDescription(url);
					}
					return;
				}
			}
			imageView.setContentDescription(String.valueOf(emptyRes));
			imageView.setImageResource(emptyRes);
		} finally {
			this.url = url;
		}
	}

	protected void onImageLoaded(final String url, final BitmapDrawable bitmap) {

	}

	protected abstract void bindItem(AttachItem attachItem);

	/**
	 * The touch listener is created once per holder and reused; returning false lets the view's
	 * click listener still receive the tap.
	 */
	public void setPressResources(final int normalRes, final int pressedRes) {
		this.normalRes = normalRes;
		this.pressedRes = pressedRes;
		imageView.setImageResource(this.normalRes);
		if (touchListener == null) {
			touchListener = new View.OnTouchListener() {
				@Override
				public boolean onTouch(final View v, final MotionEvent event) {
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						imageView.setImageResource(ImageViewHolder.this.pressedRes);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						imageView.setImageResource(ImageViewHolder.this.normalRes);
						break;
					}
					return false;
				}
			};
		}
		itemView.setOnTouchListener(touchListener);
	}

	View.OnTouchListener touchListener = null;

	protected void setImageView(final ImageView imageView) {
		// Applies the mask type first when the view supports one, and always sets center cropping
		// so thumbnails fill their square.
		if (imageView instanceof MaskedImageView) {
			((MaskedImageView) imageView).setMaskType(3);
		}
		this.imageView = imageView;
		this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}
}
