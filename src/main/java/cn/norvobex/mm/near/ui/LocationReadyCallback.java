/*
 * Deferred nearby search. CategoryItemClickListener registers it when no location is cached, and
 * once a fix arrives it searches for the life mark at the stored index.
 */
package cn.norvobex.mm.near.ui;

import cn.norvobex.mm.location.MapManager;
import cn.norvobex.mm.location.NearbyLocationCallback;
import cn.norvobex.mm.near.bean.LifeMark;

import com.amap.api.services.core.LatLonPoint;

class LocationReadyCallback implements NearbyLocationCallback {
  final int index;
  
  /** 进行周边栏的搜索检测 */
  final CategoryItemClickListener outer;
  
  LocationReadyCallback(CategoryItemClickListener outter, int index) {
    outer = outter;
    this.index = index;
  }
  
  @Override
  public void onLocation(LatLonPoint location) {
    // Uses MapManager's stored location rather than the argument and rereads the mark by index, so
    // a change to lifeMarks between tap and fix would search a different mark.
    MapManager.getInstance().searchNearby(
        ((LifeMark) outer.activity.lifeMarks.get(index)).getName(), MapManager
            .getInstance().getMyLocation(), outer.activity);
  }
  
}
