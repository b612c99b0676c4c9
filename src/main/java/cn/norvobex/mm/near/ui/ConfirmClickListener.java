/*
 * Dialog button handler that closes its dialog, then opens the system location settings through
 * MapManager.openLocationSettings, using the activity as context.
 */
package cn.norvobex.mm.near.ui;

import android.content.DialogInterface;

import cn.norvobex.mm.location.MapManager;

class ConfirmClickListener implements DialogInterface.OnClickListener {
  
  /** 是否开启位置服务 */
  final NearThingActivity activity;
  
  ConfirmClickListener(NearThingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    MapManager.openLocationSettings(activity);
  }
  
}
