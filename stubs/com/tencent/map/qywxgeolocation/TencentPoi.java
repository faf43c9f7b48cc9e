// Stands in for com.tencent.map.qywxgeolocation.TencentPoi of the map location SDK (not served):
// one point of interest near a located position.
package com.tencent.map.qywxgeolocation;

public interface TencentPoi {
    String getName();

    String getAddress();

    String getCatalog();

    String getDirection();

    double getDistance();

    double getLatitude();

    double getLongitude();

    String getUid();
}
