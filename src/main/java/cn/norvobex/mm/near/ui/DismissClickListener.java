/*
 * Dialog button handler that only dismisses the dialog; it starts no location request and does not
 * use the held activity.
 */
package cn.norvobex.mm.near.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
  
  /** 取消位置服务 */
  final NearThingActivity activity;
  
  DismissClickListener(NearThingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
  
}
