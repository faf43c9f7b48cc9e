package unnamed;

import java.io.Serializable;

/**
 * What the attendance Wi-Fi screen opens with: the scene it is opened from.
 */
public class AttendanceWifiParams implements Serializable {
    public int scene;
}
