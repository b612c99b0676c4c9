/*
 * Returns true for every touch event, so the view it is attached to consumes all touches and
 * nothing is handed on.
 */
package cn.norvobex.mm.near.ui;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
  
  /** 周边详细列表的touch监听 */
  final NearThingActivity activity;
  
  ConsumeTouchListener(NearThingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return true;
  }
}
