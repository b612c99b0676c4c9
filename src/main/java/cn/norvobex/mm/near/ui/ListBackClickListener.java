/*
 * Finishes ListViewActivity on click, returning the user to the screen that started it.
 */
package cn.norvobex.mm.near.ui;

import android.view.View;

class ListBackClickListener implements View.OnClickListener {
  
  /** 回到主界面 */
  final ListViewActivity activity;
  
  ListBackClickListener(ListViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    activity.finish();
  }
  
}
