package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.standin.EnterpriseServer;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VoipUploadManagerTest {

    @Test
    public void customerCallRecordingIsUploadedAndReported() throws Exception {
        File recording = new File(RuntimeEnvironment.getApplication().getCacheDir(), "call.mp3");
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(new byte[]{1, 2, 3});
        }
        VoipUploadManager manager = new VoipUploadManager();
        VoipUploadTask task = new VoipUploadTask(manager, null);
        task.filePath = recording.getPath();
        task.ext.putLong("callerVid", 1688850000000001L);
        task.ext.putLong("calleeVid", 7881300000000001L);
        task.ext.putInt("beginTimeStamp", 1765450000);

        manager.onMixAudioComplete(task);
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();

        JSONArray records = EnterpriseServer.get().list("kfVoipRecords");
        assertEquals(1, records.length());
        JSONObject record = records.getJSONObject(0);
        assertEquals(1688850000000001L, record.getLong("callerVid"));
        assertEquals(7881300000000001L, record.getLong("calleeVid"));
        assertEquals(1765450000, record.getInt("beginTime"));
    }
}
