/*
 * Returns true for every touch, so whichever view it is set on consumes all touch events and none
 * is handed on.
 */
package cn.norvobex.mm.near.ui;

import android.view.MotionEvent;
import android.view.View;

class WalkByTouchListener implements View.OnTouchListener {
  
  final WalkByNearActivity activity;
  
  WalkByTouchListener(WalkByNearActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return true;
  }
  
}
