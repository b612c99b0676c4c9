/*
 * Singleton that drives the nearby-place search. It gets the device position from the AMap
 * location proxy and runs a keyword POI search within 1500 m of it. Each hit becomes a People
 * record carrying distance and bearing, and the results open WalkByNearActivity. startLocation
 * must run, and a fix must arrive, before searchNearby, because the search bound and the bearing
 * maths read myLocation. Fixes go to NearbyLocationCallback; SearchEndCallback is told when a
 * search stops for a missing gyroscope, an empty or null result, or after the final page.
 */
package cn.norvobex.mm.location;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.near.bean.People;
import cn.norvobex.mm.near.dialog.ChooseDialog;
import cn.norvobex.mm.near.ui.WalkByNearActivity;
import cn.norvobex.mm.near.util.AngleUtils;
import cn.norvobex.mm.display.NetworkUtils;
import cn.norvobex.mm.near.util.SensorUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;

import core.chat.utils.SixinLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MapManager implements AMapLocationListener, OnPoiSearchListener {

	public static MapManager instance;

	/**
	 * 附近搜索结果
	 */
	public List<People> people;

	/**
	 * 定位
	 */
	public LocationManagerProxy locationManager;// 定位
	/**
	 * Receives each successful fix; it must be set before fixes arrive, because onLocationChanged
	 * calls it without a null check.
	 */
	private NearbyLocationCallback locationCallback;

	private PoiSearch poiSearch;
	/**
	 * Collects People across the result pages of one search; searchNearby recreates it before each
	 * new query.
	 */
	private List<People> nearbyPeople;
	private People tempPerson;
	/**
	 * Last known position; centre of the search bound and origin of each bearing computed in
	 * onPoiSearched.
	 */
	private LatLonPoint myLocation;
	/**
	 * Static map from category keyword to drawable resource, built by initIcons on the first
	 * getInstance call, so getIconMap returns null before then.
	 */
	private static Map<String, Integer> iconMap;

	/**
	 * Keyword of the current search, reused in the not-found toast and passed as the "thing" extra
	 * to WalkByNearActivity.
	 */
	private String keyword = "美食";
	private SearchEndCallback searchEndCallback;
	private static String TAG = "MapManager";

	/**
	 * True when either the network or the GPS provider is enabled, so one of the two is enough.
	 */
	public static final boolean isLocationEnabled(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		boolean networkProvider = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		boolean gpsProvider = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return networkProvider || gpsProvider;
	}

	public static Map<String, Integer> getIconMap() {
		return iconMap;
	}

	/**
	 * 转到定位服务设置界面，让用户开启定位服务
	 */
	public static final void openLocationSettings(final Context context) {
		// Tries the location source settings screen first; FLAG_ACTIVITY_NEW_TASK lets this start
		// from a context that is not an activity.
		Intent gpsIntent = new Intent();
		gpsIntent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
		gpsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(gpsIntent);
		} catch (ActivityNotFoundException ex) {
			// 找不到定位设置界面时打开系统设置
			gpsIntent.setAction("android.settings.SETTINGS");
			// Falls back to the general settings screen; any failure there is swallowed and
			// nothing is opened.
			try {
				context.startActivity(gpsIntent);
			} catch (Exception e) {

			}
		}
	}

	public static MapManager getInstance() {

		// The first call creates the instance and builds iconMap; later calls return the same
		// object.
		if (instance == null) {
			instance = new MapManager();
			initIcons();
		}

		return instance;
	}

	private static void initIcons() {
		iconMap = new HashMap<String, Integer>();
		iconMap.put("美食", R.drawable.selector_life_mark_icon_food);
		iconMap.put("KTV", R.drawable.selector_life_mark_icon_ktv);
		iconMap.put("景点", R.drawable.selector_life_mark_icon_landscape);
		iconMap.put("酒店", R.drawable.selector_life_mark_icon_rummery);
		iconMap.put("超市", R.drawable.selector_life_mark_icon_supermarket);
		iconMap.put("公交站", R.drawable.selector_life_mark_icon_bus);
		iconMap.put("ATM", R.drawable.selector_life_mark_icon_atm);
		iconMap.put("电影院", R.drawable.selector_life_mark_icon_movie);
		iconMap.put("药店", R.drawable.selector_life_mark_icon_pharmacy);
		iconMap.put("地铁", R.drawable.selector_life_mark_icon_subway);
		iconMap.put("快餐", R.drawable.selector_life_mark_icon_snack);
		iconMap.put("更多", R.drawable.selector_life_mark_icon_add);
		iconMap.put("自定义", R.drawable.icon_default);
	}

	public List<People> getPeople() {
		return people;
	}

	/**
	 * Picks sum distinct entries at random. A null source, or one with at most sum items, is
	 * returned itself rather than copied: 40 items with sum 60 give back the same list, while 100
	 * items give a new list of 60.
	 */
	public List<People> randomSubList(List<People> source, int sum) {

		if (source == null || source.size() <= sum) {
			return source;
		}

		List<People> list = new ArrayList<People>();

		boolean[] chosen = new boolean[source.size()];

		Arrays.fill(chosen, false);

		while (list.size() < sum) {

			Random random = new Random();

			int index = random.nextInt(source.size());

			// Redraws until it reaches an unchosen index, so each source entry appears at most
			// once.
			while (chosen[index]) {
				index = random.nextInt(source.size());
			}

			list.add(source.get(index));

			chosen[index] = true;
		}

		return list;
	}

	/**
	 * Registers this object for updates with fixed request values and turns GPS on; fixes arrive
	 * in onLocationChanged(AMapLocation).
	 */
	public void startLocation(Context mContext) {
		locationManager = LocationManagerProxy.getInstance(mContext);
		locationManager.requestLocationData(
				"lbs", -1, 1, this);
		// 开启GPS
		locationManager.setGpsEnable(true);
	}

	public void setLocationCallback(NearbyLocationCallback locationCallback) {

		this.locationCallback = locationCallback;
	}

	public void setSearchEndCallback(SearchEndCallback searchEndCallback) {
		this.searchEndCallback = searchEndCallback;
	}

	public void setMyLocation(LatLonPoint latLonPoint) {
		SixinLog.logError("MapManager--小林", "进入setMyLatLng");
		myLocation = latLonPoint;
	}

	public void searchNearby(String str, LatLonPoint latLonPoint,
			final Context context) {
		keyword = str;
		// Without a gyroscope the search ends at once with a toast and onSearchEnd, and no query
		// is sent.
		if (!SensorUtils.isGyroscopeSupported(context)) {

			Toast.makeText(AppManager.getInstance().getTopActivity(),
					"很遗憾，您的手机不支持陀螺仪传感器，无法使用！", Toast.LENGTH_LONG).show();

			searchEndCallback.onSearchEnd();
		} else {
			// With no network, a dialog offers the wireless settings; this path does not call
			// onSearchEnd.
			if (!NetworkUtils.isNetworkAvailable(context)) {// 没有网络

				ChooseDialog dialog = new ChooseDialog(context, "网络有问题，去设置？",
						"没有网络，您不能很好的享受本软件", "点击确定，设置网络");
				dialog.setOkListener(new SettingsOpenListener(this, context));
				dialog.setOnListener(new CancelListener(this));
				dialog.show();
			} else {
				if (latLonPoint != null) {
					// A fresh list for each search keeps an earlier keyword's results out.
					nearbyPeople = new ArrayList<People>();
					PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");

					query.setPageSize(30);// 设置每页最多返回多少条poiitem
					query.setPageNum(0);// 设置查第一页
					poiSearch = new PoiSearch(context, query);

					poiSearch.setBound(new PoiSearch.SearchBound(
							new LatLonPoint(myLocation.getLatitude(),
									myLocation.getLongitude()), 1500));
					// 设置搜索区域为以当前位置为圆心，其周围1500米范围

					poiSearch.setOnPoiSearchListener(this);
					poiSearch.searchPOIAsyn();// 异步搜索

				} else {
					Toast.makeText(context, "亲，定位还未成功，请再试下！",
							Toast.LENGTH_SHORT).show();
				}

			}
		}
	}

	public void setPeople(List<People> people) {
		this.people = people;
	}

	public LatLonPoint getMyLocation() {
		SixinLog.logError("MapManager--小林", "进入getMyLatLng");
		return myLocation;

	}

	/**
	 * Unregisters and destroys the proxy if there is one, then clears the field so startLocation
	 * can create a new one.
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
		// Error code 0 is the success case; failed fixes are ignored and no callback fires.
		if (locations != null
				&& locations.getAMapException().getErrorCode() == 0) {
			Log.e("IndexActivity", "定位成功,类型为：" + locations.getProvider());
			myLocation = new LatLonPoint(locations.getLatitude(),
					locations.getLongitude());
			setMyLocation(myLocation);
			locationCallback.onLocation(myLocation);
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
	public void onPoiItemDetailSearched(PoiItemDetail item, int index) {

	}

	@Override
	public void onPoiSearched(PoiResult poiResult, int index) {
		// The second argument is the search result code; only 0 is handled, and any other code
		// ends without a callback.
		if (index == 0) {
			if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果

				LatLonPoint mylatlng = null;
				// Without a stored position no bearing can be computed, so the page is dropped
				// without calling onSearchEnd.
				if (myLocation != null) {
					mylatlng = myLocation;
				} else
					return;

				for (PoiItem item : poiResult.getPois()) {
					LatLonPoint peoplePoint = item.getLatLonPoint();
					double angle = AngleUtils.getAngle(mylatlng.getLatitude(),
							mylatlng.getLongitude(), peoplePoint.getLatitude(),
							peoplePoint.getLongitude());
					// Only hits within 1500 m, the same radius as the search bound, become People;
					// the bearing is computed for every hit before this filter.
					if (item.getDistance() <= 1500) {
						tempPerson = new People();
						tempPerson.setLocation(item.getLatLonPoint());
						tempPerson.setName(item.getTitle());
						tempPerson.setDistance((item.getDistance()));
						tempPerson.setAngle(angle);
						tempPerson.setAddress(item.getSnippet());
						tempPerson.setCity(item.getCityName());
						tempPerson.setPhoneNum(item.getTel());
						nearbyPeople.add(tempPerson);
					}

				}
				// This runs after every page, so an empty first page ends the search with a toast
				// even when more pages exist.
				if (nearbyPeople == null || nearbyPeople.size() == 0) {
					searchEndCallback.onSearchEnd();
					Toast.makeText(
							AppManager.getInstance().getTopActivity(),
							"附近1500内未找到" + keyword,
							Toast.LENGTH_LONG).show();

					return;
				}

				// The current page equalling the page count marks the end: with a count of 3, page
				// 3 finishes, while page 1 requests page 2.
				if (poiResult.getPageCount() == poiResult.getQuery()
						.getPageNum())// 搜索完毕
				{

					// Limits the collected list to 60 random entries before publishing it through
					// people and opening the walk-by screen.
					nearbyPeople = randomSubList(nearbyPeople, 60);
					setPeople(nearbyPeople);
					searchEndCallback.onSearchEnd();
					Intent intent = new Intent(AppManager.getInstance()
							.getTopActivity(),
							WalkByNearActivity.class);
					intent.putExtra("thing", keyword);
					AppManager
							.getInstance()
							.getTopActivity()
							.startActivity(
									intent);
				} else {
					// Re-runs the same PoiSearch on the next page; its result returns to this
					// method and is added to nearbyPeople.
					poiSearch.getQuery().setPageNum(
							poiResult.getQuery().getPageNum() + 1);
					poiSearch.searchPOIAsyn();
				}
			} else {
				// A null result or query ends the search with the same not-found toast.
				searchEndCallback.onSearchEnd();
				Toast.makeText(
						AppManager.getInstance().getTopActivity(),
						"附近1500内未找到" + keyword,
						Toast.LENGTH_LONG).show();

				return;
			}

		}

	}

}
