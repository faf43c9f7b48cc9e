/*
 * Draws a time overlay inside a RelativeLayout and can stamp it onto a bitmap. attach must run
 * first to set the container. update then picks items from bit flags, creates each item type once,
 * puts its view into the container and refreshes it with the current time; when asked, it
 * schedules refreshTask, which calls update again each second while the container stays attached
 * and visible. onRotate moves and turns each item to a screen corner for the given orientation,
 * and captureRotated draws the container, scaled and rotated, over a copy of a given bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;

import org.apache.commons.lang3.time.FastDateFormat;

public class ConversationTimeOverlay{
    /**
     * Base for one overlay element: a view plus an update from the shared ViewState; onRotate does
     * nothing unless a subclass overrides it.
     */
    abstract static class BaseItem{
        /**
         * Paddings in pixels, converted once from dp when the class loads; WeekTimeItem swaps them
         * when turned sideways.
         */
        protected static final int horizontalPadding = ResourceUtils.dip2px(20.0F);
        protected static final int verticalPadding = ResourceUtils.dip2px(16.0F);
        public final View itemView;

        public BaseItem(final View view){
            itemView = view;
        }

        public void onRotate(final int orientation){
        }

        public abstract void updateWith(ViewState varState);
    }

    /**
     * Shared time input in milliseconds: serverTime is refreshed by each update, customTime is set
     * by setCustomTime, and a nonzero customTime wins.
     */
    public class ViewState{
        long serverTime;
        long customTime;
    }

    /**
     * Shows a date line ending in the week day name and a time line, in 12- or 24-hour form chosen
     * once from the system setting when the item is built.
     */
    static class WeekTimeItem extends BaseItem{
        private static SparseArray<String> weekDayNames;
        private final boolean is24Hour;
        private final TextView timeView;
        private final TextView dateView;
        private final FastDateFormat timeFormat24;
        private final FastDateFormat timeFormat12;
        private Rect padding;
        /**
         * One static Time shared by all instances, reused to read the week day and hour of a
         * timestamp.
         */
        private static final Time time = new Time();

        public WeekTimeItem(final ViewGroup parent){
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_overlay_week_time, parent, false));
            timeFormat24 = FastDateFormat.getInstance(ResourceUtils.getString(R.string.date_time_format_24));
            timeFormat12 = FastDateFormat.getInstance(ResourceUtils.getString(R.string.date_time_format_12));
            padding = new Rect();
            is24Hour = DateFormat.is24HourFormat(parent.getContext());
            dateView = (TextView)itemView.findViewById(R.id.conversation_overlay_date);
            timeView = (TextView)itemView.findViewById(R.id.conversation_overlay_time);
        }

        @Override
        public void onRotate(final int orientation){
            // rotation starts as the orientation itself, so 180 and any unlisted value are applied
            // as given; the starting dy is overwritten in every branch.
            float rotation = orientation, dx = 0f, dy = -90f;
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)itemView.getLayoutParams();

            // All four parent-alignment rules are cleared first so the rules added below are the
            // only ones in effect.
            lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // Sizes come from the last measure pass; before the view has been measured both are 0
            // and no shift is applied.
            final float width = itemView.getMeasuredWidth();
            final float height = itemView.getMeasuredHeight();

            switch(orientation){
                case -90:
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    // Sideways, the two padding values swap so the spacing seen on screen matches
                    // the upright case.
                    padding.right = padding.left = verticalPadding;
                    padding.top = padding.bottom = horizontalPadding;
                    rotation = 90f;
                    // Rotation turns about the view's centre, so the visible box moves; e.g. width
                    // 200 and height 80 give dx -60 and dy 60, which puts the turned box back
                    // against the left and top edges.
                    dx = (height - width) / 2;
                    dy = (width - height) / 2;
                    break;

                case 90:
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    padding.right = padding.left = verticalPadding;
                    padding.top = padding.bottom = horizontalPadding;
                    rotation = -90f;
                    // Mirror of the -90 case: the same 200 by 80 view gets dx 60 and dy -60,
                    // aligning the turned box with the right and bottom edges.
                    dx = (width - height) / 2;
                    dy = (height - width) / 2;
                    break;

                case 180:
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    padding.right = padding.left = horizontalPadding;
                    padding.top = padding.bottom = verticalPadding;
                    dy = 0f;
                    itemView.setRotation(rotation);
                    break;

                case 0:
                default:
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    padding.right = padding.left = horizontalPadding;
                    padding.top = padding.bottom = verticalPadding;
                    dy = 0f;
                    break;
            }

            // Rotation, shift, padding and layout rules are applied together after the switch.
            itemView.setRotation(rotation);
            itemView.setTranslationX(dx);
            itemView.setTranslationY(dy);
            itemView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            itemView.setLayoutParams(lp);
        }

        static{
            // Keys 0 to 6 match Time.weekDay, where 0 is Sunday.
            weekDayNames = new SparseArray<String>(7);
            weekDayNames.put(1, ResourceUtils.getString(R.string.date_week_1));
            weekDayNames.put(2, ResourceUtils.getString(R.string.date_week_2));
            weekDayNames.put(3, ResourceUtils.getString(R.string.date_week_3));
            weekDayNames.put(4, ResourceUtils.getString(R.string.date_week_4));
            weekDayNames.put(5, ResourceUtils.getString(R.string.date_week_5));
            weekDayNames.put(6, ResourceUtils.getString(R.string.date_week_6));
            weekDayNames.put(0, ResourceUtils.getString(R.string.date_week_0));
        }

        @Override
        public void updateWith(final ViewState viewState){
            // A nonzero custom time replaces the estimated server time.
            final long now = viewState.customTime != 0 ? viewState.customTime : viewState.serverTime;
            time.set(now);
            // A day missing from the table gives an empty name.
            String weekDayName = weekDayNames.get(time.weekDay, "");
            String timeText = is24Hour ? timeFormat24.format(now) : timeFormat12.format(now);
            // The formatted text is split at its first space: everything up to and including the
            // space is the date, the rest is the time. With no space, indexOf gives -1, so the
            // split index is 0, the date part is empty and all the text goes to the time line.
            final int spaceIndex = timeText.indexOf(" ") + 1;
            String dateText = timeText.substring(0, spaceIndex);
            timeText = timeText.substring(spaceIndex);
            dateView.setText(dateText + weekDayName);

            if(is24Hour){
                timeView.setText(timeText);
            } else{
                // In 12-hour mode hours 12 to 23 get the afternoon wrapper string and 0 to 11 the
                // morning one.
                if(time.hour >= 12){
                    timeView.setText(ResourceUtils.getString(R.string.date_format_pm, timeText));
                } else{
                    timeView.setText(ResourceUtils.getString(R.string.date_format_am, timeText));
                }
            }
        }
    }

    /**
     * Bit 0 of the flags passed to update requests the week day and time item.
     */
    private static final int ITEM_WEEK_TIME = 1 << 0;

    private RelativeLayout container;
    private final LinkedList<BaseItem> items = new LinkedList<BaseItem>();
    private final ViewState state = new ViewState();

    /**
     * Last flags passed to update; refreshTask reuses them.
     */
    private int flags = 0;
    private final Runnable refreshTask = new Runnable(){
        @Override
        public void run(){
            // The one-second chain continues only while the container is attached and visible;
            // after hide or a detach no new post is made and the chain ends.
            if(container != null && VideoSurfaceUtils.isVisible(container)){
                update(flags, true);
            }
        }
    };

    /**
     * Keeps update from adding a second item of the same class.
     */
    private boolean hasItemOfType(final Class<? extends BaseItem> itemClass){
        for(final BaseItem item : items){
            if(itemClass.isInstance(item)){
                return true;
            }
        }
        return false;
    }

    public void onRotate(final int orientation){
        for(final BaseItem item : items){
            item.onRotate(orientation);
        }

    }

    public ConversationTimeOverlay attach(final RelativeLayout root){
        container = root;
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener(){
            @Override
            public void onViewAttachedToWindow(final View view){
            }

            @Override
            public void onViewDetachedFromWindow(final View view){
                // Dropping the reference on detach makes hide and captureRotated return early, and
                // update with nonzero flags return before touching items, until attach is called
                // again.
                if(container == view){
                    container = null;
                }
            }
        });
        return this;
    }

    public void update(final int flags, final boolean enableTimer){
        this.flags = flags;

        // Zero flags hide the container and are stored, so a pending refreshTask then finds it
        // hidden and stops.
        if(flags == 0){
            VideoSurfaceUtils.setGone(container);
            return;
        } else if(container == null){
            return;
        } else{
            VideoSurfaceUtils.setVisible(container);
        }

        // Scaled by 1000 to milliseconds, the unit Time.set and FastDateFormat.format take.
        state.serverTime = ConversationManager.estimateCurrentServerTime() * 1000L;

        if((flags & ITEM_WEEK_TIME) != 0 && !hasItemOfType(WeekTimeItem.class)){
            items.add(new WeekTimeItem(container));
        }

        for(final BaseItem item : items){
            // Views not yet in this container, for example after attach to a new root, are taken
            // out of any old parent and added here.
            if(item.itemView.getParent() != container){
                VideoSurfaceUtils.removeFromParent(item.itemView);
                container.addView(item.itemView);
            }
        }

        for(final BaseItem item : items){
            item.updateWith(state);
        }

        if(enableTimer){
            // Each call with the timer on posts one more delayed refresh; refreshTask itself calls
            // update with the timer on, which keeps the one-second cycle going.
            ThreadUtil.postDelayed(refreshTask, 1000);
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap with the input drawn first and the overlay on top, or the
     * input itself when there is no container or drawing fails; the input is never recycled here.
     */
    public Bitmap captureRotated(final Bitmap bitmap, final int orientation){
        if(container == null)
            return bitmap;

        Bitmap result = null;
        boolean result2 = false;
        try{
            float degrees = 0f, scaleX = 1f, scaleY = 1f;
            final float w = bitmap.getWidth();
            final float h = bitmap.getHeight();
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            final Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.save();

            // For a landscape bitmap the canvas is turned about its centre and the origin moved so
            // the overlay fills an h by w frame; e.g. 1920x1080 with a 540x960 container gives a
            // scale of 2 on both axes.
            if(w > h){
                canvas.translate(w / 2, h / 2);
                canvas.rotate(orientation);
                canvas.translate(-h / 2, -w / 2);
                scaleX = h / container.getMeasuredWidth();
                scaleY = w / container.getMeasuredHeight();
            } else{
                // Portrait bitmaps are turned about the centre only when the orientation is
                // nonzero, and the container is scaled straight to the bitmap size.
                degrees = orientation;
                if(degrees != 0){
                    canvas.rotate(degrees, w / 2, h / 2);
                }
                scaleX = w / container.getMeasuredWidth();
                scaleY = h / container.getMeasuredHeight();
            }

            canvas.scale(scaleX, scaleY);
            container.draw(canvas);
            canvas.restore();

            result2 = true;
        } catch(final Throwable th){
        }

        // On failure the partly drawn copy is released and the original is returned.
        if(!result2){
            if(result != null && result != bitmap){
                try{
                    result.recycle();
                } catch(final Throwable th){
                }
            }
            result = bitmap;
        }

        return result;
    }

    public void hide(){
        if(container == null)
            return;

        // Made invisible rather than gone; the refresh chain stops at its next run.
        VideoSurfaceUtils.setInvisible(container);
    }

    public void setCustomTime(final long timestamp){
        // Scaled by 1000 like the server time; passing 0 returns the overlay to server time.
        state.customTime = timestamp * 1000;
    }
}
