package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.tencent.map.qywxgeolocation.TencentLocation;
import com.tencent.map.qywxgeolocation.TencentLocationListener;

/** One location fix for a listener: the device's last known position, or a failure when there is none. */
public final class LocationProvider {

    /** The error of a request that found no position. */
    public static final int ERROR_NO_FIX = 404;

    private LocationProvider() {
    }

    /** A fix of the device's position. */
    static final class DeviceLocation implements TencentLocation {
        final Location location;

        DeviceLocation(Location location) {
            this.location = location;
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }

        /** The device knows the position only, not the place. */
        @Override
        public String getName() {
            return "";
        }

        @Override
        public String getAddress() {
            return "";
        }
    }

    /** Asks for the position once; the listener hears it on the main thread. */
    public static void requestLocationUpdate(final TencentLocationListener listener) {
        Location last = null;
        try {
            LocationManager manager = (LocationManager) ResourceUtils.getAppContext().getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (last == null || location.getTime() > last.getTime())) {
                        last = location;
                    }
                }
            }
        } catch (SecurityException e) {
            Logger2.d("LocationProvider", "requestLocationUpdate no permission", e);
        }
        final Location fix = last;
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fix != null) {
                    listener.onLocationChanged(new DeviceLocation(fix), 0, "");
                } else {
                    listener.onLocationChanged(null, ERROR_NO_FIX, "no position");
                }
            }
        });
    }
}
