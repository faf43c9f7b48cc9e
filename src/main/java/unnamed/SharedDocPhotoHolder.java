/*
 * Shows one shared-document page image in an ImageView driven by a PhotoAttacher, switching
 * between loading, error and image states and keeping a shape overlay aligned with the displayed
 * picture. attachPhotoView must run before bindPhoto, because showImage calls into the attacher,
 * and the caller must assign the public overlay and loading views before any load. bindPhoto
 * stores the position and URL, and load asks the image loader for the picture. The result, whether
 * it comes at once or later through imageCallback, goes to showImage or showError. The attacher
 * reports matrix changes and touches back here, which resize the overlay or are forwarded to the
 * action listener.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.tencent.wework.multitalk.view.ShareDocOverlayView;

import java.util.Collection;

public class SharedDocPhotoHolder implements PhotoAttacher.MatrixListener, PhotoAttacher.TouchListener {
    private PhotoAttacher photoView;
    private PhotoActionListener listener;
    private ImageView imageView;
    public ShareDocOverlayView shapeOverlay;
    public View loadingView;
    public View errorView;
    private String mUrl;
    public int position;
    private int imageWidth;
    private int imageHeight;

    private void showError() {
        imageView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void updateOverlay(RectF rect) {
        if (rect != null) {
            // The ratio is displayed width over bitmap width: a 540-pixel-wide bitmap shown 1080
            // pixels wide gives 2.0, which the overlay receives along with the displayed size and
            // offset.
            float ratio = rect.width() / imageWidth;
            shapeOverlay.setPhotoParams(rect.width(), rect.height(), rect.left, rect.top, ratio);
        }
    }

    private void showImage(BitmapDrawable drawable) {
        // A null or recycled bitmap counts as still loading, not as an error, so the loading view
        // stays up until the callback delivers a result.
        if (drawable == null || drawable.getBitmap() == null || drawable.getBitmap().isRecycled()) {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        } else {
            // The bitmap size is stored before the overlay update, because updateOverlay divides
            // by imageWidth and touch events report both sizes.
            imageWidth = drawable.getBitmap().getWidth();
            imageHeight = drawable.getBitmap().getHeight();

            imageView.setImageDrawable(drawable);
            // The attacher is refreshed after the new drawable is set so that getDisplayRect
            // describes the new bitmap.
            photoView.update();

            updateOverlay(photoView.getDisplayRect());

            imageView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        }
    }

    private void load(String url) {
        Logger2.info("ViewHolder", "load: ", position, url);
        // loadCached returns the drawable at once when it is cached. Otherwise it returns null,
        // the loading state is shown, and imageCallback delivers the result later.
        BitmapDrawable drawable = ImageLoader.getInstance().loadCached(url, null, imageCallback);
        if (drawable != null) {
            showImage(drawable);
        } else {
            showImage(null);
        }
    }

    ImageLoadCallback imageCallback = new ImageLoadCallback() {
        @Override
        public void onCallBack(Object o, int type, BitmapDrawable drawable) {
            Logger2.info("ViewHolder", "onCallBack key:", o, " null?", drawable == null);
            // Results are matched against the current URL so that a late result for an earlier
            // binding is dropped. A null drawable for the current URL means the load failed.
            if (o != null && o.toString().equals(mUrl)) {
                if (drawable != null) {
                    showImage(drawable);
                } else {
                    showError();
                }
            }
        }
    };

    public PhotoAttacher attachPhotoView(ImageView imageView, PhotoAttacher.ScaleListener scaleListener, PhotoActionListener listener) {
        this.imageView = imageView;
        photoView = new PhotoAttacher(this.imageView, true);
        photoView.setZoomable(false);
        photoView.setMinimumScale(0.75f);
        photoView.setScaleListener(scaleListener);
        photoView.setTouchListener(this);
        photoView.setMatrixListener(this);
        this.listener = listener;
        return photoView;
    }

    public void bindPhoto(int position, String url) {
        if (url == null) {
            return;
        }
        // Rebinding the same position and URL does nothing, which avoids a reload and a flash of
        // the loading view.
        if (this.position == position && url.equals(mUrl)) {
            return;
        }
        this.position = position;
        mUrl = url;
        load(mUrl);
    }

    public void setErrorView(View view) {
        if (view == null) {
            return;
        }
        errorView = view;
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(retryClickListener);
    }

    @Override
    public void onMatrixChanged(RectF rect) {
        updateOverlay(rect);
    }

    @Override
    public void onPhotoTouchEvent(RectF rect, MotionEvent event) {
        if (listener != null) {
            // The scale type is refreshed from the listener before each touch is forwarded.
            photoView.setScaleType(listener.getScaleType());
            listener.onPhotoTouched(position, mUrl, imageWidth, imageHeight, rect, event);
        }
    }

    public void setShapeList(Collection<BaseShape> list) {
        shapeOverlay.setShapeList(list);
    }

    OnClickListener retryClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry goes back to the loading state and reloads the stored URL.
            imageView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            load(mUrl);
        }
    };
}
