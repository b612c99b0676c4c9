/*
 * Once a location fix arrives, copies its latitude and longitude into the nearby-people list and
 * starts the nearby query with the argument 0.
 */
package cn.norvobex.mm.ui;

import cn.norvobex.mm.location.LocationCallback;

import com.amap.api.services.core.LatLonPoint;

class NearLocationCallback implements LocationCallback {
    final NearPersonList activity;

    NearLocationCallback(NearPersonList activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(LatLonPoint latLonPoint) {
        // Coordinates are read back from the activity's locator rather than from the passed point.
        this.activity.latitude = this.activity.locator.getLatLonPoint().getLatitude();
        this.activity.longitude = this.activity.locator.getLatLonPoint().getLongitude();
        this.activity.queryNearPersons("0");
    }
}
