/*
 * Receives each successful location fix that MapManager takes from its AMap listener.
 */
package cn.norvobex.mm.location;

import com.amap.api.services.core.LatLonPoint;

public interface NearbyLocationCallback {
  void onLocation(LatLonPoint latLonPoint);
}
