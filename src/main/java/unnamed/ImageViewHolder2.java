/*
 * Base RecyclerView holder for attachment images that forwards item clicks with the adapter
 * position. It shows an image for a url from ImageLoader, falls back to its own weak cache and
 * then to a default resource, and can swap between normal and pressed resources on touch.
 * Subclasses must call bindImageView before loadImage or setImageResources, since both write to
 * imageView. The url field records the latest request so asynchronous results for older urls are
 * dropped.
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

abstract class ImageViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * Whatever this holds when the row is tapped is passed to clickListener.
     */
    protected AttachmentAdapter2 item;
    protected String url = null;
    protected int normalResId;
    protected int pressedResId;
    /**
     * Weak references let drawables be garbage collected; entries are added only when the loader
     * callback delivers the current url.
     */
    protected Map<String, WeakReference<BitmapDrawable>> bitmapCache = new HashMap();

    public ImageView imageView;
    public AttachmentAdapter2.OnItemClickListener clickListener;

    public ImageViewHolder2(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the holder is no
                    // longer bound.
                    clickListener.onItemClick(item, getAdapterPosition());
                }
            }
        });
    }

    protected void bindImageView(ImageView imageView) {
        if (imageView instanceof MaskedImageView) {
            ((MaskedImageView) imageView).setRoundedCornerMode(true, ResourceUtils.dip2px(2.0f));
        }
        this.imageView = imageView;
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    protected abstract void bindData(AttachItem data);

    /**
     * Order of sources: the loader's immediate drawable, then this holder's weak cache, then
     * defaultImg. A null from the loader means the image may still arrive through
     * imageLoadCallback.
     */
    public void loadImage(String url, int defaultImg) {
        try {
            boolean suc = false;
            if (!StringUtil2.isEmpty(url)) {
                BitmapDrawable drawable = ImageLoader.getInstance().loadDrawable(url, 3, null, this.imageLoadCallback);
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                    suc = true;
                } else {
                    WeakReference<BitmapDrawable> weakReference = bitmapCache.get(url);
                    if (weakReference != null && weakReference.get() != null) {
                        BitmapDrawable cachedBitmapDrawable = weakReference.get();
                        Bitmap cachedBitmap = cachedBitmapDrawable.getBitmap();
                        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                            imageView.setImageDrawable(cachedBitmapDrawable);
                        }
                        suc = true;
                    }
                }
            }
            if (!suc) {
                imageView.setImageResource(defaultImg);
            }
        } finally {
           // Done in finally so the newest url is recorded even if the loader throws, keeping the
           // callback's url comparison current.
           this.url = url;
        }
    }

    protected ImageLoadCallback imageLoadCallback = new ImageLoadCallback() {
        @Override
        public void onCallBack(Object url, int type, BitmapDrawable drawable) {
            if (url == null || drawable == null) {
                return;
            }

            // ignore results for a url this holder no longer shows
            if (!url.equals(ImageViewHolder2.this.url)) {
                return;
            }

            bitmapCache.put(ImageViewHolder2.this.url, new WeakReference<>(drawable));
            imageView.setImageDrawable(drawable);
            // Hook for subclasses, which does nothing by default.
            onImageLoaded(ImageViewHolder2.this.url, drawable);
        }
    };

    protected void onImageLoaded(final String url, final BitmapDrawable bitmap) {
    }

    /**
     * Only detaches the listener; touchListener is kept so a later setImageResources reattaches
     * the same instance.
     */
    public void clearTouchFeedback() {
        itemView.setOnTouchListener(null);
    }

    /**
     * Created lazily once per holder and reused across binds.
     */
    View.OnTouchListener touchListener = null;

    public void setImageResources(int normalResId, int pressedResId) {
        this.normalResId = normalResId;
        this.pressedResId = pressedResId;
        imageView.setImageResource(normalResId);
        if (touchListener == null) {
            touchListener = new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // ACTION_MASK strips the pointer index bits so multi-touch actions match the
                    // plain constants.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            // Reads the fields rather than the method parameters, so ids set by a
                            // later call take effect through the same listener.
                            imageView.setImageResource(ImageViewHolder2.this.pressedResId);
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            imageView.setImageResource(ImageViewHolder2.this.normalResId);
                            break;
                    }
                    // Returning false leaves the event unconsumed so the item's click listener
                    // still fires.
                    return false;
                }

            };
        }

        itemView.setOnTouchListener(touchListener);
    }

    protected void reset() {

    }
}
