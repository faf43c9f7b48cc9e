package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageDoubleTapListenerTest {
    private final List<String> taps = new ArrayList<>();

    private PhotoView photo() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 200, 200);
        return new PhotoView(view, new PhotoView.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView v, float x, float y) {
                taps.add("photo " + x + " " + y);
            }

            @Override
            public void onOutsidePhotoTap() {
                taps.add("outside");
            }
        }, (View v, float x, float y) -> taps.add("view"));
    }

    private static void doubleTap(ImageDoubleTapListener listener) {
        listener.onDoubleTap(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void doubleTapsStepTheZoomUpAndBackToOne() {
        PhotoView photo = photo();
        ImageDoubleTapListener listener = new ImageDoubleTapListener(photo);

        doubleTap(listener);
        assertEquals(1.75f, photo.getScale(), 0.01f);
        doubleTap(listener);
        assertEquals(3.0f, photo.getScale(), 0.01f);
        doubleTap(listener);
        assertEquals(1.0f, photo.getScale(), 0.01f);
    }

    @Test
    public void singleTapGivesThePlaceInThePictureOrFallsThroughOutsideIt() {
        ImageDoubleTapListener listener = new ImageDoubleTapListener(photo());

        listener.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 100, 0));
        listener.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 10, 0));

        assertEquals(List.of("photo 0.25 0.5", "outside", "view"), taps);
    }
}
