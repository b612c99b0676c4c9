// Stand-in for the AMap location SDK's LocationManagerProxy. Location is a device service, so this
// reports a fixed position: by default 39.9087,116.3975 (Beijing), overridable with the system
// properties "amap.latitude"/"amap.longitude" or setFixedLocation. Fixes reach the listener on the
// main looper: once when minTime <= 0, else every minTime ms until removeUpdates/destroy.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
	private static double latitude = Double.parseDouble(System.getProperty("amap.latitude", "39.9087"));
	private static double longitude = Double.parseDouble(System.getProperty("amap.longitude", "116.3975"));
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	private LocationManagerProxy() {
	}

	public static void setFixedLocation(double lat, double lon) {
		latitude = lat;
		longitude = lon;
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void requestLocationData(final String provider, final long minTime, float minDistance,
			final AMapLocationListener listener) {
		listeners.add(listener);
		handler.post(new Runnable() {
			public void run() {
				if (!listeners.contains(listener)) {
					return;
				}
				AMapLocation location = new AMapLocation(provider, new AMapLocException(0));
				location.setLatitude(latitude);
				location.setLongitude(longitude);
				location.setTime(System.currentTimeMillis());
				listener.onLocationChanged(location);
				if (minTime > 0) {
					handler.postDelayed(this, minTime);
				}
			}
		});
	}

	public void setGpsEnable(boolean enable) {
	}

	public void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	public void destroy() {
		listeners.clear();
	}
}
