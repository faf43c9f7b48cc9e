package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.pb.emoji.ui.AbsHScrollExpressionPanel;
import com.tencent.wework.launch.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpressionPanelProviderTest {

    @Test
    public void thePanelShowsTheExpressionsAndAPickReachesTheListener() {
        ResourceUtils.context = RuntimeEnvironment.getApplication();
        ResourceUtils.appContext = RuntimeEnvironment.getApplication();
        ServiceRegistry.registerAll(RuntimeEnvironment.getApplication());
        final List<ExpressionManager.ExpressionItem> picked = new ArrayList<>();
        ExpressionPanelFactory factory = new ExpressionPanelProvider();

        AbsHScrollExpressionPanel panel = factory.createExpressionPanel(RuntimeEnvironment.getApplication(),
                true, 600, true, new ExpressionSelectedListener() {
                    @Override
                    public void onExpressionSelected(ExpressionManager.ExpressionItem item) {
                        picked.add(item);
                    }
                });

        List<ImageView> cells = new ArrayList<>();
        collectCells(panel, cells);
        List<ExpressionManager.ExpressionItem> expressions = ExpressionManager.getInstance().getPannelList();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(expressions.size(), cells.size());
        ExpressionManager.ExpressionItem first = expressions.get(0);
        assertEquals(first.displayText, cells.get(0).getContentDescription());

        cells.get(0).performClick();

        assertEquals(1, picked.size());
        assertSame(first, picked.get(0));
        assertNotNull(factory.getExpressionSpan(first.displayText, 40));
    }

    /** The English codes and the ones added after them are all known, each its own picture. */
    @Test
    public void theEnglishCodesAndTheLaterOnesAreAllRendered() {
        ResourceUtils.context = RuntimeEnvironment.getApplication();
        ResourceUtils.appContext = RuntimeEnvironment.getApplication();
        ServiceRegistry.registerAll(RuntimeEnvironment.getApplication());
        ExpressionManager expressions = ExpressionManager.getInstance();
        for (String code : new String[]{"[Heart]", "[Lips]", "[Cake]", "[Bomb]", "[Peace]", "[Hey]", "[Candle]"}) {
            assertNotNull(code, expressions.getExpressionSpan(code, 40));
        }
    }

    private static void collectCells(View view, List<ImageView> cells) {
        if (view instanceof ImageView) {
            cells.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectCells(((ViewGroup) view).getChildAt(i), cells);
            }
        }
    }
}
