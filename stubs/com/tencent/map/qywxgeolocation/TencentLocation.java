// Stands in for com.tencent.map.qywxgeolocation.TencentLocation (the map SDK's location fix),
// which no registry serves: the type that location listeners receive; the app's own readers of a
// fix implement it.
package com.tencent.map.qywxgeolocation;

public interface TencentLocation {
    double getLatitude();

    double getLongitude();

    /** The name of the place of the fix ("" when not known). */
    String getName();

    /** The address of the place of the fix ("" when not known). */
    String getAddress();
}
