package unnamed;

import static org.junit.Assert.assertArrayEquals;

import com.tencent.wework.common.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WxAppCdnTransportTest {

    @Test
    public void aLocalUrlIsDownloadedByCopyingTheFile() throws Exception {
        File source = new File(FileUtil.getCachePath("cdn-test"), "pkg.wxapkg");
        FileUtil.writeFile(source.getPath(), new byte[] {1, 2, 3});
        File target = new File(FileUtil.getCachePath("cdn-test"), "copy.wxapkg");

        new WxAppCdnTransport().startURLDownload("m-1", "file://" + source.getPath(), target.getPath(), 0, null, null);

        for (int i = 0; i < 100 && target.length() < 3; i++) {
            Thread.sleep(50);
        }
        assertArrayEquals(new byte[] {1, 2, 3}, FileUtil.readFile(target.getPath()));
    }
}
