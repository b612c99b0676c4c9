/*
 * Search-end callback registered by CategoryItemClickListener. It reaches the activity through
 * that listener and hides the progress view the listener showed before searching.
 */
package cn.norvobex.mm.near.ui;

import android.view.View;

import cn.norvobex.mm.location.SearchEndCallback;

class LocationDoneCallback implements SearchEndCallback {
  
  /** 隐藏周边slot资源图标 */
  final CategoryItemClickListener outer;
  
  LocationDoneCallback(CategoryItemClickListener outer) {
    this.outer = outer;
  }
  
  @Override
  public void onSearchEnd() {
    outer.activity.progressView.setVisibility(View.GONE);
  }
  
}
