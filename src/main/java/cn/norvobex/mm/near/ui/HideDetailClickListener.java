/*
 * Click handler that hides WalkByNearActivity's detail view as GONE, so it takes no layout space
 * until made visible again.
 */
package cn.norvobex.mm.near.ui;

import android.view.View;

class HideDetailClickListener implements View.OnClickListener {
  
  /** 隐藏周边的人物的详细信息 */
  final WalkByNearActivity activity;
  
  HideDetailClickListener(WalkByNearActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    activity.detailView.setVisibility(View.GONE);
  }
  
}
