// Stand-in for the AMap search SDK's PoiItem (an online service's type): one place found by PoiSearch.
package com.amap.api.services.core;

public class PoiItem {
	private final String title;
	private final String snippet;
	private final LatLonPoint point;
	private final String cityName;
	private final String tel;
	private final int distance;

	public PoiItem(String title, String snippet, LatLonPoint point, String cityName, String tel, int distance) {
		this.title = title;
		this.snippet = snippet;
		this.point = point;
		this.cityName = cityName;
		this.tel = tel;
		this.distance = distance;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	/** Metres from the search bound's centre. */
	public int getDistance() {
		return distance;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public String getCityName() {
		return cityName;
	}

	public String getTel() {
		return tel;
	}
}
