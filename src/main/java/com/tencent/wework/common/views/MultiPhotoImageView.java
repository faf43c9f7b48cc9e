package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

/**
 * The avatar of several people (a group's members): their photos side by side, up to four in a
 * two-by-two grid; the default avatar when there is no photo.
 */
public class MultiPhotoImageView extends PhotoImageView {

    private static final int MAX_PHOTOS = 4;
    private static final int PLACEHOLDER_COLOR = 0xFFD8DCE0;

    private int mDefaultRes = DEFAULT_AVATAR;
    private List<String> mPhotos = new ArrayList<>();

    public MultiPhotoImageView(Context context) {
        super(context);
    }

    public MultiPhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiPhotoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The picture shown while there is no photo. */
    public void setDefaultAvataRes(int resId) {
        mDefaultRes = resId;
    }

    /** Shows the icons (photo urls) side by side, as setMultiPhotos. */
    public void setIconRes(List<String> icons) {
        setPhotoList(icons, true);
    }

    /** Shows the first photo alone. */
    public void setSinglePhoto(List<String> photos) {
        mPhotos = new ArrayList<>();
        setContact(photos == null || photos.isEmpty() ? null : photos.get(0), mDefaultRes);
    }

    /** Shows the photos side by side. */
    public void setMultiPhotos(List<String> photos) {
        setPhotoList(photos, true);
    }

    /**
     * Shows the photos (the first four) side by side, or the first photo alone when not grid;
     * the default avatar when there is none.
     */
    public void setPhotoList(List<String> photos, boolean grid) {
        if (photos == null || photos.isEmpty()) {
            mPhotos = new ArrayList<>();
            setContact(null, mDefaultRes);
            return;
        }
        if (!grid || photos.size() == 1) {
            setSinglePhoto(photos);
            return;
        }
        final List<String> shown = new ArrayList<>(photos.subList(0, Math.min(MAX_PHOTOS, photos.size())));
        mPhotos = shown;
        setContact(null, mDefaultRes);
        final GridDrawable drawable = new GridDrawable(shown.size());
        for (int i = 0; i < shown.size(); i++) {
            final int cell = i;
            BitmapDrawable cached = ImageLoader.getInstance().load(shown.get(i), 0, this, (tag, result, loaded) -> {
                // A later photo list replaces this one; its late photos are dropped.
                if (loaded != null && mPhotos == shown) {
                    drawable.set(cell, loaded);
                    invalidate();
                }
            });
            if (cached != null) {
                drawable.set(cell, cached);
            }
        }
        setImageDrawable(drawable);
    }

    /** Draws its cells in a grid of two columns within its bounds. */
    private static final class GridDrawable extends Drawable {
        private final Drawable[] cells;

        GridDrawable(int count) {
            cells = new Drawable[count];
            for (int i = 0; i < count; i++) {
                cells[i] = new ColorDrawable(PLACEHOLDER_COLOR);
            }
        }

        void set(int cell, Drawable drawable) {
            cells[cell] = drawable;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            int rows = (cells.length + 1) / 2;
            int width = bounds.width() / 2;
            int height = bounds.height() / rows;
            for (int i = 0; i < cells.length; i++) {
                int row = i / 2;
                // The last photo of an odd count fills its row.
                boolean alone = i == cells.length - 1 && cells.length % 2 == 1;
                int left = bounds.left + (alone ? 0 : (i % 2) * width);
                int top = bounds.top + row * height;
                cells[i].setBounds(left, top, left + (alone ? bounds.width() : width), top + height);
                cells[i].draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            for (Drawable cell : cells) {
                cell.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            for (Drawable cell : cells) {
                cell.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
