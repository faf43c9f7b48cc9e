/*
 * Supplies ViewPager pages that each show one RoiBitmap as a zoomable photo, with an optional
 * delete button, an intro icon animation and a loading spinner. instantiateItem builds the page
 * views and calls bindItem. bindItem either finds the filtered bitmap already cached, or builds
 * the upright and filtered bitmaps on a background thread and caches them, and then signals a
 * main-thread Handler that fills in the views. The animatingIds list is shared state holding the
 * bitmap ids whose intro animation was already shown or skipped, so a rebind skips it, and
 * removeAnimItem lets it play again. Page views are tagged by position so updateItem and
 * resetScale can find them later.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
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
import android.view.View.OnAttachStateChangeListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import moai.ocr.activity.imageedit.BitmapEditActivity.BitmapFilter;
import moai.ocr.model.RoiBitmap;
import moai.ocr.view.common.Loading;
import moai.ocr.view.edit.IconImageView;
import moai.view.moaiphoto.PhotoScaleController;
import moai.view.moaiphoto.PhotoView;

public class PhotoAdapter extends PagerAdapter {

    private final Logger3 logger = LoggerFactory.getLogger("ocr");

    /**
     * Callbacks to the host screen; load start and end are reported only for binds started through
     * updateItem, since createItemView binds with a null listener.
     */
    public interface PhotoAdapterListener {
        void onItemLoadStart();
        void onItemLoadEnd();
        void onDeleteClick();
        void onControlsVisibilityChanged(boolean visible);
    }

    private ViewPager pager;
    private BitmapCache bitmapCache;
    /**
     * The list reference is kept as given, so getCount and bindItem read the owner's list, and
     * changes to it show up after notifyDataSetChanged.
     */
    private ArrayList<RoiBitmap> roiBitmaps;
    /**
     * Drawable shown in each delete button; its intrinsic width and height are also used to offset
     * the button so its centre lands on the displayed photo's top edge.
     */
    private Drawable placeholder;
    private boolean showDelete;
    private int paddingHorizontal = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    /**
     * Bitmap ids whose intro animation has been shown or skipped; bindItem reads and appends to
     * it, removeAnimItem takes entries out, and the same id may be appended more than once.
     */
    private ArrayList<String> animatingIds = new ArrayList<String>();
    /**
     * Cleared through setIconVisible to suppress the intro animation for every later bind.
     */
    private boolean animationEnabled = true;
    /**
     * Last visibility reported to the listener, so setControlsVisible notifies only on a change.
     */
    private boolean controlsVisible = true;
    private PhotoAdapterListener listener;

    public PhotoAdapter(final ViewPager pager, BitmapCache bitmapCache, ArrayList<RoiBitmap> roiBitmaps,
                        boolean showDelete) {
        this.pager = pager;
        this.bitmapCache = bitmapCache;
        this.roiBitmaps = roiBitmaps;
        this.showDelete = showDelete;
        final Context context = pager.getContext();
        placeholder = ContextCompat.getDrawable(context, 2131234189);
        paddingHorizontal = DensityUtil.dip2px(context, 30);
        final int dHeight = DensityUtil.dip2px(context, 38);
        final Resources r = context.getResources();
        final int padding = DensityUtil.dip2px(context, 20);
        final int actionbarShadow = r.getDimensionPixelSize(2131167030);
        // The top margin of each photo is the 38 dp header height plus the shadow dimension plus
        // 20 dp; the bottom margin uses the same 38 dp plus a second dimension resource.
        paddingTop = dHeight + actionbarShadow + padding;
        paddingBottom = dHeight + r.getDimensionPixelSize(2131165743);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }

    @Override
    public int getCount() {
        return roiBitmaps.size();
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged the pager destroys each page
     * and calls instantiateItem again, which reruns bindItem.
     */
    @Override
    public int getItemPosition(Object object) {
        // recreate the item on every data set change
        return -2;
    }

    /**
     * The returned wrapper is both the page key and its root view, which is why isViewFromObject
     * compares by identity and destroyItem casts it back to a View.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItemView(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    /**
     * Loads the page's bitmap and updates its views; listener is the one told about load start and
     * end and may be null. Missing bitmaps are built on a background thread, while every view
     * update happens in the handler.
     */
    private void bindItem(final PhotoView photoView, final IconImageView iconView, final ImageView deleteView,
                          final Loading loadingView, final int position, final PhotoAdapterListener listener) {
        final RoiBitmap roiBitmap = roiBitmaps.get(position);

        // A Handler built without a Looper uses the calling thread's looper, so messages sent from
        // the background runnable are handled on the thread that built the views; the message code
        // is never read.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                // The current bitmap is what the photo view shows; the upright bitmap is only
                // passed on to the icon animation.
                final Bitmap bitmap = bitmapCache.getBitmap(roiBitmap.getCurrentBitmapId());
                final Bitmap oribmp = bitmapCache.getBitmap(roiBitmap.getUprightBitmapId());
                logger.i("PhotoAdapter", "setBitmap handleMessage " + bitmap);

                if (listener != null) {
                    listener.onItemLoadEnd();
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                    loadingView.stopAnim();
                }
                
                // Trace: when the filtered bitmap was already cached, bindItem added the id before
                // this message could run, so needAnim is false and the button appears at once;
                // when it had to be generated, the id is absent and the animation plays.
                boolean needAnim = true;
                for (String id : animatingIds) {
                    if (id.equals(roiBitmap.getBitmapId())) {
                        needAnim = false;
                        break;
                    }
                }

                // A failure to set the bitmap is swallowed so the delete button and animation
                // steps still run.
                try {
                    photoView.setImageBitmap(bitmap);
                } catch (final Throwable e) {}

                if (deleteView != null) {
                    try {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) deleteView.getLayoutParams();
                        RectF rect = photoView.getDisplayRect();
                        // Worked example: paddingTop 116, rect.top 40 and a 48 px tall drawable
                        // give a top margin of 116 + 40 - 24 = 132, so the button's centre sits at
                        // 156, the image's top edge inside the wrapper.
                        if (rect != null) {
                            lp.topMargin = (int) (paddingTop + rect.top - placeholder.getIntrinsicHeight() / 2);
                            lp.rightMargin =  (int) (paddingHorizontal + rect.left - placeholder.getIntrinsicWidth() / 2);
                        }
                    } catch (final Exception e) {
                        // position the delete button again once the photo view is attached
                        photoView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                            @Override
                            public void onViewDetachedFromWindow(View v) {}
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                try {
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) deleteView.getLayoutParams();
                                    RectF rect = photoView.getDisplayRect();
                                    lp.topMargin = (int) (paddingTop + rect.top - placeholder.getIntrinsicHeight() / 2);
                                    lp.rightMargin =  (int) (paddingHorizontal + rect.left - placeholder.getIntrinsicWidth() / 2);
                                } catch (final Throwable t) {}
                            }
                        });
                    }
                }
                
                // The animation path hides the delete button until the icon animation reports
                // success, then scales it in and records the id so later binds skip the animation.
                if (needAnim && animationEnabled) {
                    iconView.setVisibility(View.VISIBLE);
                    if (deleteView != null) {
                        deleteView.setVisibility(View.GONE);
                    }
                    try {
                        iconView.setBitmapWithIcon(oribmp, bitmap, 0, true, new IconImageView.IconAnimationCallback() {
                            @Override
                            public void onAnimationFinished(final boolean suc) {
                                try {
                                    iconView.setVisibility(View.GONE);
                                    // The getCount check keeps the button hidden if the list has
                                    // become empty by the time the animation ends.
                                    if (suc && deleteView != null && getCount() > 0) {
                                        deleteView.setVisibility(View.VISIBLE);
                                        animateView(deleteView, true, null);
                                        animatingIds.add(roiBitmap.getBitmapId());
                                    }
                                } catch (final Throwable t) {}
                            }
                        });
                    } catch (final Throwable e) {
                        // ignore
                    }
                } else {
                    // Without the animation the button is shown and scaled in straight away.
                    if (deleteView != null && getCount() > 0) {
                        deleteView.setVisibility(View.VISIBLE);
                        animateView(deleteView, true, null);
                    }
                    iconView.setVisibility(View.GONE);
                }
            }
        };

        if (listener != null) {
            listener.onItemLoadStart();
        }
        // Fast path: if the bitmap for the current filter is already cached, nothing is generated
        // and the handler is signalled at once.
        final String id = roiBitmap.getFilterBitmapId(roiBitmap.getFilter());
        final Bitmap filterBmp = bitmapCache.getBitmap(id);
        if (filterBmp != null) {
            handler.sendEmptyMessage(1);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
                loadingView.stopAnim();
            }
            // Added after sendEmptyMessage yet before the message can be handled on this same
            // thread's looper, which is what makes the cached case skip the intro animation.
            animatingIds.add(roiBitmap.getBitmapId());
        } else {
            // The background task reads the cache again, since another bind may have filled it
            // meanwhile, then builds the upright bitmap before the filtered one because the filter
            // is applied to the upright bitmap.
            ThreadUtil.runInBackground(new Runnable() {
                @Override
                public void run() {
                    final BitmapFilter filter = roiBitmap.getFilter();
                    final String id = roiBitmap.getFilterBitmapId(filter);
                    Bitmap bmp = bitmapCache.getBitmap(id);
                    logger.i("PhotoAdapter", "Begin generate img filter = " + filter + " position = " + position
                        + " id " + id + " bmp = " + bmp);

                    if (bmp != null) {
                        handler.sendEmptyMessage(1);
                    } else {
                        Bitmap uprightBmp = bitmapCache.getBitmap(roiBitmap.getUprightBitmapId());
                        logger.i("PhotoAdapter", " uprightBmp = " + uprightBmp
                                + " bmpid = " + roiBitmap.getBitmapId());

                        // The upright bitmap is cut from the source bitmap using the ROI points,
                        // then saved, flushed and put into the cache so later reads find it.
                        if (uprightBmp == null) {
                            logger.i("PhotoAdapter", "Generate upright bmp");
                            try {
                                final int[] coord = GeometryUtil.toIntArray(roiBitmap.getRoiPoints());
                                uprightBmp = BitmapUtils.getUprightBitmap(bitmapCache.getBitmap(roiBitmap.getBitmapId()), coord, false);
                                bitmapCache.saveBitmap(roiBitmap.getUprightBitmapId(), uprightBmp);
                                bitmapCache.flush();
                                bitmapCache.putBitmap(roiBitmap.getUprightBitmapId(), uprightBmp);
                            } catch (final Throwable e) {
                                logger.w("PhotoAdapter", "Generate upright bmp ", e);
                            }
                        }

                        // ORIGIN needs no filtered copy, so the handler is signalled directly.
                        if (filter != BitmapFilter.ORIGIN) {
                            Bitmap filterBmp = bitmapCache.getBitmap(roiBitmap.getFilterBitmapId(filter));
                            if (filterBmp == null) {
                                logger.i("PhotoAdapter", "Generate filter bmp");
                                try {
                                    // Two mutable copies are made: one is the filter's input and
                                    // the other receives the result, so the upright bitmap itself
                                    // is not passed to the filter.
                                    Bitmap result = uprightBmp.copy(uprightBmp.getConfig(), true);
                                    BitmapUtils.applyFilter(uprightBmp.copy(uprightBmp.getConfig(), true), result, filter);
                                    bitmapCache.saveBitmap(roiBitmap.getFilterBitmapId(filter), result);
                                    bitmapCache.flush();
                                    bitmapCache.putBitmap(roiBitmap.getFilterBitmapId(filter), result);
                                } catch (final Throwable e) {
                                    logger.w("PhotoAdapter", "Generate filter bmp ", e);
                                }
                                // Sent even when generation threw, so the spinner is still hidden
                                // and the page shows whatever the cache holds.
                                handler.sendEmptyMessage(1);
                            } else {
                                logger.i("PhotoAdapter", "Filter bmp has existed");
                            }
                        } else {
                            logger.i("PhotoAdapter", "Return origin bmp");
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            },"BitmapEdit.filter");
        }
    }

    private void setControlsVisible(final boolean visible) {
        if (controlsVisible == visible) { return; }
        controlsVisible = visible;
        if (listener != null) {
            listener.onControlsVisibilityChanged(visible);
        }
    }

    public void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    public void setPaddingHorizontal(final int padding) {
        paddingHorizontal = padding;
    }

    public void setPaddingTop(final int padding) {
        paddingTop = padding;
    }

    public void setPaddingBottom(final int padding) {
        paddingBottom = padding;
    }

    /**
     * Rebinds an existing page by finding its child views through the tags set in createItemView:
     * the photo view carries the Integer position, the others strings such as "3anim". Unlike
     * createItemView it passes the adapter listener, so load start and end are reported.
     */
    public void updateItem(final int position) {
        PhotoView photoView = (PhotoView) pager.findViewWithTag(position);
        IconImageView iconView = (IconImageView) pager.findViewWithTag(position + "anim");
        ImageView deleteView = (ImageView) pager.findViewWithTag(position + "delete");
        Loading loadingView = (Loading) pager.findViewWithTag(position + "progress");
        bindItem(photoView, iconView, deleteView, loadingView, position, listener);
    }

    /**
     * Returns a zoomed page to scale 1 with animation after a 100 ms delay; exceptions from
     * setScale are ignored, and nothing happens when no view has that position tag.
     */
    public void resetScale(final int position) {
        final PhotoView photoView = (PhotoView) pager.findViewWithTag(position);
        if (photoView != null) {
            photoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        photoView.setScale(1.0f, true);
                    } catch (final Exception e) {
                    }
                }
            }, 100);
        }
    }

    /**
     * Scales the view from 0 to 1 when show is true, or from 1 to 0 otherwise, around its centre
     * over 200 ms; visibility is not changed here, so callers set it themselves.
     */
    public void animateView(final View view, final boolean show, final AnimationListener listener) {
        final float fromVal = show ? 0 : 1;
        final float toVal = show ? 1 : 0;
        final ScaleAnimation anim = new ScaleAnimation(fromVal, toVal, fromVal, toVal, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        if (listener != null) {
            anim.setAnimationListener(listener);
        }
        view.startAnimation(anim);
    }

    public void setListener(final PhotoAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Only the first matching entry is removed, so if the id had been added twice it stays in the
     * list and the animation is still skipped.
     */
    public void removeAnimItem(final RoiBitmap roiBitmap) {
        // remove id from animatingIds
        int index = -1;
        for (final String s : animatingIds) {
            Log.i("PhotoAdapter", "removeAnimItem " + s);
            if (s.equals(roiBitmap.getBitmapId())) {
                Log.i("PhotoAdapter", "removeAnimItem HIT");
                index = animatingIds.indexOf(s);
                break;
            }
        }
        if (index != -1) {
            animatingIds.remove(index);
        }
    }

    /**
     * Turning this off makes every later bind skip the intro animation and show the delete button
     * directly.
     */
    public void setIconVisible(final boolean visible) {
        animationEnabled = visible;
    }

    /**
     * Builds a page as a non-clipping RelativeLayout holding, from bottom to top, the photo view,
     * the icon view, the optional delete button and a centred loading spinner. Binding starts
     * before the wrapper is added to the container.
     */
    public View createItemView(final ViewGroup container, final int position) {
        final RelativeLayout wrapper = new RelativeLayout(container.getContext());
        wrapper.setClipChildren(false);
        wrapper.setClipToPadding(false);
        final RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE.
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        final Loading loadingView = new Loading(container.getContext(), 1);
        loadingView.setTag(position + "progress");
        final IconImageView iconView = new IconImageView(container.getContext(), showDelete);
        iconView.setId(R.id.photo_adapter_icon_image_id);
        iconView.setTag(position + "anim");
        final PhotoView photoView = new PhotoView(container.getContext());
        photoView.setMinimumScale(1.0f);
        photoView.setTag(position);

        final ImageView deleteButton;
        if (showDelete) {
            deleteButton = new ImageView(container.getContext());
            deleteButton.setImageDrawable(placeholder);
            deleteButton.setAdjustViewBounds(true);
            deleteButton.setTag(position + "delete");
            deleteButton.setVisibility(View.GONE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (listener != null) {
                        listener.onDeleteClick();
                    }
                }
            });
        } else {
            deleteButton = null;
        }

        final RelativeLayout.LayoutParams photoViewParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoViewParam.topMargin = paddingTop;
        photoViewParam.bottomMargin = paddingBottom;
        // The same params object is given to the icon view below, so both fill the same inset area
        // and a later change to it affects both.
        photoViewParam.rightMargin = photoViewParam.leftMargin = paddingHorizontal;
        wrapper.addView(photoView, photoViewParam);
        wrapper.addView(iconView, photoViewParam);

        if (deleteButton != null) {
            final RelativeLayout.LayoutParams deleteButtonParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The button is aligned to the parent's right edge; bindItem later sets its top and
            // right margins from the photo's display rect.
            deleteButtonParam.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] = -1;
            wrapper.addView(deleteButton, deleteButtonParam);

            photoView.setOnScaleChangeListener(new PhotoScaleController.ScaleChangeListener() {
                @Override
                public void onScaleChanged(float scaleFactor, final float focusX, final float focusY) {
                    // This turns the step factor into the absolute scale: a photo at 1.5 pinched
                    // by 0.667 gives about 1.0005, which falls inside the 0.998 to 1.002 band
                    // treated as unzoomed.
                    scaleFactor *= photoView.getScale();
                    Log.d("PhotoAdapter", "scale change to: " + scaleFactor);
                    if (scaleFactor >= 0.998f && scaleFactor <= 1.002f) { // magic number here
                        if (getCount() > 0) {
                            deleteButton.setVisibility(View.VISIBLE);
                            animateView(deleteButton, true, null);
                        }
                        // Controls are shown only at the unzoomed scale and hidden while zoomed,
                        // and setControlsVisible reports each change only once.
                        setControlsVisible(true);
                    } else {
                        if (getCount() > 0) {
                            deleteButton.setVisibility(View.GONE);
                        }
                        setControlsVisible(false);
                    }
                }
            });
        }
        wrapper.addView(loadingView, loadingParams);

        // The listener is null here, so pages created by the pager never report load start or end.
        bindItem(photoView, iconView, deleteButton, loadingView, position, null);
        container.addView(wrapper, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return wrapper;
    }
}
