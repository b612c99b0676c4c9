/*
 * Handles taps on NearThingActivity's life mark grid. Any item except the last runs a nearby
 * search for that mark's name, first asking MapManager for a location fix when none is cached. The
 * last item opens AddLifeMarkActivity with request code 257.
 */
package cn.norvobex.mm.near.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.norvobex.mm.location.MapManager;
import cn.norvobex.mm.near.bean.LifeMark;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
  
  final NearThingActivity activity;
  
  CategoryItemClickListener(NearThingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, final View view, final int index, final long id) {
    // The last entry of lifeMarks opens the editor instead of searching, so with six marks index 5
    // starts AddLifeMarkActivity.
    if (index != activity.lifeMarks.size() - 1) {
      activity.progressView.setVisibility(View.VISIBLE);
      // Without a cached fix the search is deferred to LocationReadyCallback, which runs it for
      // this same index once a location arrives.
      if (MapManager.getInstance().getMyLocation() == null) {
        MapManager.getInstance().startLocation(activity);
        MapManager.getInstance().setLocationCallback(
            new LocationReadyCallback(CategoryItemClickListener.this, index));
      } else {
        MapManager.getInstance().searchNearby(((LifeMark) activity.lifeMarks.get(index))
            .getName(), MapManager.getInstance().getMyLocation(), activity);
      }
      
      // Registered on both branches, so whichever search runs hides the progress view shown above
      // when it ends.
      MapManager.getInstance().setSearchEndCallback(new LocationDoneCallback(CategoryItemClickListener.this));
    } else {
      activity.startActivityForResult(new Intent(activity,
          AddLifeMarkActivity.class), 257);
    }
  }
}
