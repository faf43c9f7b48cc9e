package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrinterFeatureTest {

    @Test
    public void onlyPrinter10077HasItsOwnFeature() {
        assertTrue(PrinterFeature.Factory.forId(10077L) instanceof PrinterFeatureImpl);
        assertTrue(PrinterFeature.Factory.forId(10078L) instanceof DefaultFeature);
    }
}
