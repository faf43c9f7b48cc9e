// Stands in for com.tencent.map.qywxgeolocation.TencentLocationListener (the map SDK's listener of
// location fixes), which no registry serves: told each fix (error 0) or failure, and status changes.
package com.tencent.map.qywxgeolocation;

public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
