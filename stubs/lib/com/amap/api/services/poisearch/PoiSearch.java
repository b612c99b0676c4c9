// Stand-in for the AMap POI search SDK (an online service). It searches a small local list of places
// around Tiananmen, Beijing, by keyword (title or category), category, city and distance from the
// bound's centre, sorted by distance, in pages numbered from 0 (a page past the end is empty), and
// answers on the main looper with result code 0.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {
	/** title, categories, address, latitude, longitude, phone */
	private static final Object[][] PLACES = {
			{ "天安门广场", "景点", "东城区东长安街", 39.9055, 116.3976, "" },
			{ "故宫博物院", "景点", "东城区景山前街4号", 39.9163, 116.3972, "" },
			{ "北海公园", "景点", "西城区文津街1号", 39.9250, 116.3830, "" },
			{ "前门烤鸭店", "美食", "东城区前门大街", 39.8990, 116.3980, "010-60000001" },
			{ "王府井小吃街", "美食;快餐", "东城区王府井大街", 39.9110, 116.4110, "" },
			{ "西单快餐店", "快餐;美食", "西城区西单北大街", 39.9070, 116.3740, "010-60000002" },
			{ "东单欢唱KTV", "KTV", "东城区东单北大街", 39.9085, 116.4120, "010-60000003" },
			{ "长安饭店", "酒店", "东城区东长安街33号", 39.9090, 116.4080, "010-60000004" },
			{ "天街超市", "超市", "东城区前门东大街", 39.9000, 116.3950, "" },
			{ "天安门东公交站", "公交站", "东城区东长安街", 39.9075, 116.4010, "" },
			{ "银行ATM(天安门东)", "ATM", "东城区东长安街", 39.9040, 116.4000, "" },
			{ "大观楼电影院", "电影院", "西城区大栅栏街", 39.8960, 116.3930, "010-60000005" },
			{ "前门大药房", "药店", "东城区前门大街", 39.8970, 116.3960, "010-60000006" },
			{ "天安门西地铁站", "地铁", "西城区西长安街", 39.9075, 116.3915, "" } };

	private Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public Query getQuery() {
		return query;
	}

	public void searchPOIAsyn() {
		ArrayList<PoiItem> found = new ArrayList<PoiItem>();
		for (Object[] p : PLACES) {
			String title = (String) p[0], types = (String) p[1];
			if (!matches(query.keyword, title + ";" + types) || !matches(query.type, types)
					|| !matches(query.city, "北京市")) {
				continue;
			}
			LatLonPoint point = new LatLonPoint((Double) p[3], (Double) p[4]);
			int distance = bound == null ? 0 : (int) Math.round(metres(bound.center, point));
			if (bound == null || distance <= bound.radius) {
				found.add(new PoiItem(title, (String) p[2], point, "北京市", (String) p[5], distance));
			}
		}
		Collections.sort(found, new Comparator<PoiItem>() {
			public int compare(PoiItem a, PoiItem b) {
				return a.getDistance() - b.getDistance();
			}
		});
		int size = Math.max(1, query.pageSize);
		int from = Math.min(found.size(), query.pageNum * size);
		final PoiResult result = new PoiResult(query.copy(),
				new ArrayList<PoiItem>(found.subList(from, Math.min(found.size(), from + size))),
				(found.size() + size - 1) / size);
		final OnPoiSearchListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (l != null) {
					l.onPoiSearched(result, 0);
				}
			}
		});
	}

	private static boolean matches(String wanted, String text) {
		return wanted == null || wanted.length() == 0 || text.contains(wanted);
	}

	private static double metres(LatLonPoint a, LatLonPoint b) {
		double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
		double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
				* Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	public static class Query {
		private final String keyword;
		private final String type;
		private final String city;
		private int pageSize = 20;
		private int pageNum;

		public Query(String keyword, String type, String city) {
			this.keyword = keyword;
			this.type = type;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		public int getPageNum() {
			return pageNum;
		}

		Query copy() {
			Query q = new Query(keyword, type, city);
			q.pageSize = pageSize;
			q.pageNum = pageNum;
			return q;
		}
	}

	public static class SearchBound {
		private final LatLonPoint center;
		private final int radius;

		public SearchBound(LatLonPoint center, int radiusInMeters) {
			this.center = center;
			this.radius = radiusInMeters;
		}
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}
}
