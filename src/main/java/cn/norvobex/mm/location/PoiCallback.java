/*
 * Receives the full list of POIs that LocationSearcher gathers over all result pages.
 */
package cn.norvobex.mm.location;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public interface PoiCallback {

	public void onPoiResult(List<PoiItem> poiItem);
}
