/*
 * Receives each successful location fix from LocationSearcher as a LatLonPoint.
 */
package cn.norvobex.mm.location;

import com.amap.api.services.core.LatLonPoint;

public interface LocationCallback {
	public void onLocation(LatLonPoint latLonPoint);
}
