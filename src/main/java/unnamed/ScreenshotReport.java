package unnamed;

import com.tencent.wework.statistics.SS;

/**
 * A screenshot taken in the app, reported for the enterprise's records: who took it (enterprise,
 * device, English name), when (seconds), and on which screen (scene type and id, title).
 */
public class ScreenshotReport {

    private long corpId;
    private String timestamp = "";
    private String deviceId = "";
    private String sceneType = "";
    private String sceneId = "";
    private String title = "";
    private String englishName = "";

    public void setCorpId(long corpId) {
        this.corpId = corpId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void report() {
        SS.addCorpRecord(0, "screenshot", toString(), corpId);
    }

    @Override
    public String toString() {
        return "timestamp=" + timestamp + "&deviceid=" + deviceId + "&scenetype=" + sceneType + "&sceneid=" + sceneId
                + "&title=" + title + "&englishname=" + englishName;
    }
}
