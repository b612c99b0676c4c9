/*
 * Closes WalkByNearActivity's card and clears the selection in both the people layer and the radar
 * view, passing -1, which means nothing selected or highlighted.
 */
package cn.norvobex.mm.near.ui;

import android.view.View;

class HideCardClickListener implements View.OnClickListener {
  
  /** 当前显示的view消失 */
  final WalkByNearActivity activity;
  
  HideCardClickListener(WalkByNearActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    activity.cardView.setVisibility(View.GONE);
    activity.dynamicGroup.setSelectedIndex(-1);
    activity.radarView.setHighlightIndex(-1);
  }
  
}
