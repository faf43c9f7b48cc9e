package unnamed;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.controller.ShowImageFileViewPagerItemView;
import com.tencent.wework.msg.controller.ShowImageViewPagerItemView;
import com.tencent.wework.msg.views.ShowVideoViewPagerItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The image viewer's pages: the mode picks the page of a media item that is not a video. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewPagerAdapterTest {

    @Test
    public void theModePicksTheImageTheImageFileOrTheVideoPage() {
        MediaInfo file = new MessageForwardItem(BaseMessageItem2.createFromNano(7, new WwRichmessage.FileMessage()), 0, 0);
        ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(RuntimeEnvironment.getApplication());
        adapter.bindData(Collections.singletonList(file));
        FrameLayout pager = new FrameLayout(RuntimeEnvironment.getApplication());

        assertEquals(ShowImageViewPagerItemView.class, adapter.instantiateItem(pager, 0).getClass());
        adapter.setMode(3);
        assertEquals(ShowImageFileViewPagerItemView.class, adapter.instantiateItem(pager, 0).getClass());
        adapter.setMode(5);
        Object video = adapter.instantiateItem(pager, 0);
        assertEquals(ShowVideoViewPagerItemView.class, video.getClass());
        adapter.destroyItem(pager, 0, video);
        assertEquals(2, pager.getChildCount());
    }
}
