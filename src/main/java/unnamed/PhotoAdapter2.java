/*
 * Supplies the pages of a ViewPager, each showing one RoiBitmap in a zoomable PhotoView with a
 * loading spinner, an icon-animation overlay and an optional delete button. createPage builds each
 * page's views and tags them with the position (the Integer position, or position plus "anim",
 * "delete" or "progress") so that resetScale and reload can find them again later. loadPage runs a
 * worker thread that reads the upright and filtered bitmaps from the shared BitmapCache, or
 * generates them and stores them there. It then messages a Handler that sets the image, pins the
 * delete button to the image's top-left corner and plays the icon animation once per origin bitmap
 * id recorded in animatingIds. Scale changes show or hide the delete button and report the fit
 * state through Listener.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import moai.ocr.activity.imageedit.BitmapEditActivity.BitmapFilter;
import moai.ocr.model.RoiBitmap;
import moai.ocr.view.common.Loading;
import moai.ocr.view.edit.IconImageView;
import moai.view.moaiphoto.PhotoView;
import moai.view.moaiphoto.PhotoViewHelper;

public class PhotoAdapter2 extends PagerAdapter {
    private final Logger3 logger = LoggerFactory.getLogger("ocr");
    private ViewPager pager;
    private BitmapCache bitmapStore;
    /**
     * Pixel margins around each PhotoView, computed once in the constructor; the top margin leaves
     * room above the image for the delete icon.
     */
    private int paddingHorizontal = 0;
    private int paddingTop, paddingBottom = 0;
    private boolean showDelete;
    private Drawable deleteIcon;
    /**
     * Held by reference: the page count is its size, and positions index into it directly.
     */
    private ArrayList<RoiBitmap> rois;
    // origin bitmap ids whose icon animation has already been played
    private ArrayList<String> animatingIds = new ArrayList<String>();

    /**
     * Does nothing if the page for this position has not been instantiated. Otherwise it animates
     * back to scale 1 after a 100 ms delay, and any exception from setScale is swallowed.
     */
    public void resetScale(int position) {
        final PhotoView photoView = (PhotoView) pager.findViewWithTag(position);
        if (photoView != null) {
            photoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        photoView.setScale(1.0f, true);
                    } catch (Exception e) {
                    }
                }
            }, 100);
        }

    }

    /**
     * A true inOut grows the view from 0 to full size around its centre; false shrinks it to 0.
     * Both run for 200 ms.
     */
    public void animateScale(View v, boolean inOut, Animation.AnimationListener listener) {
        ScaleAnimation animation;
        if (inOut) {
            animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(200);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        v.startAnimation(animation);
    }

    /**
     * Last fit state reported to the listener. It starts true, so the first callback fires only
     * when the image leaves the fitted scale.
     */
    private boolean fitted = true;

    public interface Listener {
        void onDeleteClick();

        void onFitChanged(boolean fit);

        void onLoadStart();

        void onLoadEnd();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Converts the dp paddings to pixels. For example, at density 2 with a 48 px
     * delete_icon_height: paddingHorizontal = 60, paddingLeft = 76, paddingDelete = 40, so
     * paddingTop = 76 + 48 + 40 = 164.
     */
    public PhotoAdapter2(ViewPager pager, BitmapCache bitmapStore, ArrayList<RoiBitmap> rois, boolean showDelete) {
        this.pager = pager;
        this.bitmapStore = bitmapStore;
        this.rois = rois;
        this.showDelete = showDelete;
        this.deleteIcon = ContextCompat.getDrawable(pager.getContext(), R.drawable.ic_edit_icon_close);
        paddingHorizontal = DensityUtil.dip2px(pager.getContext(), 30);
        int paddingLeft = DensityUtil.dip2px(pager.getContext(), 38);
        int paddingDelete = DensityUtil.dip2px(pager.getContext(), 20);
        int deleteHeight = pager.getContext().getResources().getDimensionPixelSize(R.dimen.delete_icon_height);
        paddingTop = paddingLeft + deleteHeight + paddingDelete;
        paddingBottom = paddingLeft + pager.getContext().getResources().getDimensionPixelSize(R.dimen.common_bottom_bar_height);
    }

    /**
     * Sends onFitChanged only on a real change, so repeated scale events at the same state stay
     * silent.
     */
    private void notifyFitState(boolean fit) {
        if (fitted == fit) {
            return;
        }
        fitted = fit;
        if (listener != null) {
            listener.onFitChanged(fit);
        }
    }

    /**
     * Looks up the page's views by their tags and reloads the bitmap. Unlike createPage, it passes
     * the adapter listener, so onLoadStart and onLoadEnd fire. The loading and delete views may
     * come back null.
     */
    public void reload(int position) {
        PhotoView photoView = (PhotoView) pager.findViewWithTag(position);
        IconImageView iconImageView = (IconImageView) pager.findViewWithTag(position + "anim");
        ImageView deleteView = (ImageView) pager.findViewWithTag(position + "delete");
        Loading loadingView = (Loading) pager.findViewWithTag(position + "progress");
        loadPage(photoView, iconImageView, deleteView, loadingView, position, listener);
    }

    private void loadPage(PhotoView photoView, IconImageView iconImageView,
                          ImageView deleteView, Loading loadingView, int position,
                          Listener pageListener) {
        RoiBitmap roiBitmap = rois.get(position);
        // The Handler is bound to the looper of the thread that calls loadPage, so the worker
        // thread can hand the UI updates back to that thread. The message carries no data.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Shows the bitmap for the roi's current id as it is in the cache at message time,
                // not the one the worker checked.
                final Bitmap bitmap = bitmapStore.getBitmap(roiBitmap.getCurrentBitmapId());
                Bitmap uprightBitmap = bitmapStore.getBitmap(roiBitmap.getUprightBitmapId());
                logger.i("PhotoAdapter", "setBitmap handleMessage " + bitmap);
                if (pageListener != null) {
                    pageListener.onLoadEnd();
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                    loadingView.stopAnim();
                }
                // The icon animation is allowed only if this roi's origin id has not been recorded
                // in animatingIds yet.
                boolean canAnim = true;
                RoiBitmap roi = rois.get(position);
                for (String s : animatingIds) {
                    if (s.equals(roi.getOriginBitmapId())) {
                        canAnim = false;
                        break;
                    }
                }
                photoView.setImageBitmap(bitmap);
                // Puts the centre of the delete icon on the image's top-left corner: with
                // paddingTop 164, rect.top 10 and an icon height of 48, topMargin = 164 + 10 - 24
                // = 150. If reading the display rect throws, the same placement is retried once
                // the PhotoView is attached to a window.
                if (deleteView != null) {
                    try {
                        RelativeLayout.LayoutParams deleteParams = (RelativeLayout.LayoutParams) deleteView.getLayoutParams();
                        RectF rect = photoView.getDisplayRect();
                        deleteParams.topMargin = (int) (paddingTop + rect.top - deleteIcon.getIntrinsicHeight() / 2);
                        deleteParams.leftMargin = (int) (paddingHorizontal + rect.left - deleteIcon.getIntrinsicWidth() / 2);
                    } catch (Exception e) {
                        photoView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                RelativeLayout.LayoutParams deleteParams = (RelativeLayout.LayoutParams) deleteView.getLayoutParams();
                                RectF rect = photoView.getDisplayRect();
                                deleteParams.topMargin = (int) (paddingTop + rect.top - deleteIcon.getIntrinsicHeight() / 2);
                                deleteParams.leftMargin = (int) (paddingHorizontal + rect.left - deleteIcon.getIntrinsicWidth() / 2);
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {

                            }
                        });
                    }
                }

                // The animation has already played, so the overlay is hidden and the delete button
                // scales in directly, but only when there is more than one page to delete from.
                if (!canAnim) {
                    if (deleteView != null && getCount() > 1) {
                        deleteView.setVisibility(View.VISIBLE);
                        animateScale(deleteView, true, null);

                    }
                    iconImageView.setVisibility(View.GONE);

                } else {
                    // The overlay animates from the upright bitmap to the displayed one while the
                    // delete button stays hidden; the finish callback reveals the button and
                    // records the id.
                    iconImageView.setVisibility(View.VISIBLE);
                    if (deleteView != null) {
                        deleteView.setVisibility(View.GONE);
                    }
                    iconImageView.setBitmapWithIcon(uprightBitmap, bitmap, 0, true, new IconImageView.OnIconAnimationListener() {
                        @Override
                        public void onAnimationFinished(boolean showRipple) {
                            iconImageView.setVisibility(View.GONE);
                            if (showRipple && deleteView != null && getCount() > 1) {
                                deleteView.setVisibility(View.VISIBLE);
                                animateScale(deleteView, true, null);
                                animatingIds.add(rois.get(position).getOriginBitmapId());
                            }
                        }
                    });
                }
            }
        };

        // onLoadStart is reported before the worker starts, so it always comes before the matching
        // onLoadEnd from the Handler.
        if (pageListener != null) {
            pageListener.onLoadStart();
        }

        // A cached bitmap under the filter id is enough on its own. Otherwise the origin bitmap is
        // needed: if it is missing, the worker logs and returns without messaging. The upright
        // crop is built from the roi's points when absent, and a non-ORIGIN filter is then applied
        // to a copy of it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapFilter filter = roiBitmap.getFilter();
                String id = roiBitmap.getFilterBitmapId(filter);
                Bitmap picBmp = bitmapStore.getBitmap(id);
                logger.i("PhotoAdapter", "Begin generate img filter = " + filter + " " + "position = " + position + " id " + id + " bmp = " + picBmp);
                if (picBmp != null) {
                    handler.sendEmptyMessage(1);
                } else {
                    int[] cropPath = GeometryUtil.toIntArray(roiBitmap.getPoints());
                    Bitmap originBmp = bitmapStore.getBitmap(roiBitmap.getOriginBitmapId());
                    if (originBmp == null) {
                        logger.e("PhotoAdapter", "Get origin bmp null in PhotoAdapter");
                        return;
                    }
                    Bitmap uprightBmp = bitmapStore.getBitmap(roiBitmap.getUprightBitmapId());
                    logger.i("PhotoAdapter", "originBmp = " + originBmp + " uprightBmp = " + uprightBmp + " bmpid = " + roiBitmap.getOriginBitmapId());
                    if (uprightBmp == null) {
                        logger.i("PhotoAdapter", "Generate upright bmp");
                        // The new upright bitmap is cached under the roi's upright id, so later
                        // loads and the Handler's uprightBitmap lookup find it.
                        uprightBmp = BitmapUtils.getUprightBitmap(originBmp, cropPath, false);
                        bitmapStore.putBitmap(roiBitmap.getUprightBitmapId(), uprightBmp);
                    }
                    if (filter != BitmapFilter.ORIGIN) {
                        Bitmap filterBmp = bitmapStore.getBitmap(roiBitmap.getFilterBitmapId(filter));
                        if (filterBmp == null) {
                            logger.i("PhotoAdapter", "Generate filter bmp");
                            // Filters into a mutable copy, so the cached upright bitmap stays
                            // unchanged for other filters and for the icon animation.
                            filterBmp = uprightBmp.copy(uprightBmp.getConfig(), true);
                            BitmapUtils.applyFilter(uprightBmp, filterBmp, filter);
                            bitmapStore.putBitmap(roiBitmap.getFilterBitmapId(filter), filterBmp);
                            handler.sendEmptyMessage(1);
                        } else {
                            logger.i("PhotoAdapter", "Filter bmp has existed");
                        }
                    } else {
                        // With the ORIGIN filter no extra bitmap is built; the Handler shows
                        // whatever getCurrentBitmapId names.
                        logger.i("PhotoAdapter", "Return origin bmp");
                        handler.sendEmptyMessage(1);
                    }

                }
            }
        }).start();
    }

    /**
     * Removes only the first entry equal to the roi's origin id, so the next load of that roi
     * plays the icon animation again.
     */
    public void removeAnimating(RoiBitmap selectedRoi) {
        int index = -1;
        for (String id : animatingIds) {
            Log.i("PhotoAdapter", "removeAnimItem " + id);
            if (id.equals(selectedRoi.getOriginBitmapId())) {
                Log.i("PhotoAdapter", "removeAnimItem HIT");
                index = animatingIds.indexOf(id);
                break;
            }
        }
        if (index != -1) {
            animatingIds.remove(index);
        }

    }

    @Override
    public int getCount() {
        return rois.size();
    }

    /**
     * Marks every page as changed, so notifyDataSetChanged destroys and recreates all instantiated
     * pages rather than keeping stale ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Children are added in drawing order: photo, icon overlay on the same margins, delete button,
     * and spinner last on top. Clipping is off so the delete icon, centred on the image corner,
     * can draw past its own bounds. Software layers are used on devices DeviceUtils does not rate
     * as high performance.
     */
    public View createPage(ViewGroup container, final int position) {
        RelativeLayout layout = new RelativeLayout(container.getContext());
        layout.setClipChildren(false);
        layout.setClipToPadding(false);
        if (!DeviceUtils.isHighPerformance()) {
            layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which centres the spinner.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        Loading loadingView = new Loading(container.getContext(), 1);
        loadingView.setTag(position + "progress");

        IconImageView iconImageView = new IconImageView(container.getContext(), showDelete);
        iconImageView.setId(R.id.iconview);
        iconImageView.setTag(position + "anim");

        final PhotoView photoView = new PhotoView(container.getContext());
        // A minimum of 1 keeps the image from being zoomed out below its fitted size.
        photoView.setMinimumScale(1.0f);

        photoView.setTag(position);
        final ImageView deleteView;
        if (showDelete) {
            deleteView = new ImageView(container.getContext());
            deleteView.setImageDrawable(deleteIcon);
            deleteView.setAdjustViewBounds(true);
            deleteView.setTag(position + "delete");
            deleteView.setVisibility(View.GONE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick();
                    }
                }
            });
        } else {
            deleteView = null;
        }
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params2.topMargin = paddingTop;
        params2.bottomMargin = paddingBottom;
        params2.rightMargin = paddingHorizontal;
        params2.leftMargin = paddingHorizontal;
        layout.addView(photoView, params2);
        layout.addView(iconImageView, params2);
        if (deleteView != null) {
            final RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.addView(deleteView, deleteParams);
            // Moves the delete button with the image on every pan or zoom, using the same corner
            // formula as the Handler.
            photoView.setOnMatrixChangeListener(new PhotoViewHelper.OnMatrixChangeListener() {
                @Override
                public void onMatrixChanged(RectF rect) {
                    try {
                        deleteParams.topMargin = (int) (paddingTop + rect.top - deleteIcon.getIntrinsicHeight() / 2);
                        deleteParams.leftMargin = (int) (paddingHorizontal + rect.left - deleteIcon.getIntrinsicWidth() / 2);
                    } catch (Exception e) {
                        photoView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                deleteParams.topMargin = (int) (paddingTop + rect.top - deleteIcon.getIntrinsicHeight() / 2);
                                deleteParams.leftMargin = (int) (paddingHorizontal + rect.left - deleteIcon.getIntrinsicWidth() / 2);
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {

                            }
                        });
                    }
                }
            });
            // The effective scale is standard times the current PhotoView scale. Values within
            // 0.002 of 1 count as fitted: 0.999 shows the button and reports fit, while 1.01 hides
            // it and reports not fitted. Below two pages the button's visibility is left
            // untouched.
            photoView.setOnScaleChangeListener(new PhotoViewHelper.OnScaleChangeListener() {

                @Override
                public void onScaleChange(float standard, float x, float y) {
                    float newScale = standard * photoView.getScale();
                    Log.d("PhotoAdapter", "scale change to: " + newScale);
                    if (newScale >= 0.998f && newScale <= 1.002f ) {
                        if (getCount() > 1) {
                            deleteView.setVisibility(View.VISIBLE);
                            animateScale(deleteView, true, null);
                        }
                        notifyFitState(true);
                    } else {
                        if (getCount() > 1) {
                            deleteView.setVisibility(View.GONE);
                        }
                        notifyFitState(false);
                    }
                }

            });
        }
        layout.addView(loadingView, params);
        // Passes a null listener, so instantiating pages while swiping fires no load callbacks;
        // only reload reports them.
        loadPage(photoView, iconImageView, deleteView, loadingView, position, null);
        // Low-performance devices get no zooming, so the scale listener has nothing to react to
        // there.
        if (!DeviceUtils.isHighPerformance()) {
            photoView.setZoomable(false);
        }
        container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return layout;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object v) {
        container.removeView((View) v);
    }

    /**
     * instantiateItem returns the page layout itself, so an identity comparison is all that is
     * needed.
     */
    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }
}
