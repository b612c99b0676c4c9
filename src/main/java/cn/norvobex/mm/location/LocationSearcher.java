/*
 * Wraps the AMap location proxy and a paged POI search for one caller. startLocation registers
 * this object for location updates. Each successful fix is stored in latLonPoint and forwarded to
 * the LocationCallback set through setListener, which has to be set before the first fix arrives.
 * onPoiSearched gathers POIs across result pages, requesting the next page until the last one,
 * then hands the whole list to poiListener. stopLocation unregisters and releases the proxy.
 */
package cn.norvobex.mm.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;

import java.util.ArrayList;
import java.util.List;

public class LocationSearcher implements AMapLocationListener,OnPoiSearchListener {

	private LocationManagerProxy locationManager;

	private Context context;
	private LocationCallback listener;
	private LatLonPoint latLonPoint;


	private List<PoiItem> poiItems = new ArrayList<PoiItem>();
	private PoiSearch poiSearch;
	private PoiCallback poiListener;

	public LocationSearcher(Context contxt)
	{
		this.context=contxt;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	/**
	 * minTime and minDistance go straight to requestLocationData with the "lbs" provider, and
	 * setGpsEnable then lets GPS contribute fixes too.
	 */
	public void startLocation(long minTime, float minDistance) {
		locationManager = LocationManagerProxy.getInstance(context);
		locationManager.requestLocationData(
				"lbs", minTime, minDistance, this);
		// 开启GPS
		locationManager.setGpsEnable(true);
	}

	public void setListener(LocationCallback location) {
		listener = location;
	}

	public void setLatLonPoint(LatLonPoint latLonPoint) {
		this.latLonPoint = latLonPoint;
	}

	
	/**
	 * The null check lets this run before startLocation or twice in a row. Clearing the field
	 * makes a later startLocation create a fresh proxy.
	 */
	public void stopLocation() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onLocationChanged(AMapLocation locations) {
		// Error code 0 marks a successful fix; failed fixes are dropped and the listener is not
		// called.
		if (locations != null&& locations.getAMapException().getErrorCode() == 0) {
			Log.e("IndexActivity", "定位成功,类型为：" + locations.getProvider());
			latLonPoint = new LatLonPoint(locations.getLatitude(),
					locations.getLongitude());
			setLatLonPoint(latLonPoint);
			listener.onLocation(latLonPoint);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int resultCode) {
		
	}

	@Override
	public void onPoiSearched(PoiResult result, int resultCode) {
    	if (resultCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
                poiItems.addAll(result.getPois());
              	
            }
    	if (result == null || result.getQuery() == null)
    		return;
    	// A page number equal to the page count means the last page has arrived. Otherwise the
    	// query's page number is raised and the same search runs again; for example, page 1 of 3
    	// leads to a request for page 2, whose result comes back into this method.
    	if(result.getQuery().getPageNum()==result.getPageCount())
    		poiListener.onPoiResult(poiItems);
    	else
    	{
    		poiSearch.getQuery().setPageNum(result.getQuery().getPageNum()+1);
    		poiSearch.searchPOIAsyn();
   	    }
    	}
	}
	
}
