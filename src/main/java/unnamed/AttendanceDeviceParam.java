package unnamed;

import java.io.Serializable;

/** What the attendance device's detail page is opened with: the device's id. */
public class AttendanceDeviceParam implements Serializable {
    public long deviceId;
}
