/*
 * Confirm handler for the no-network dialog shown by MapManager.searchNearby: it dismisses the
 * dialog, then opens the system wireless settings screen through the stored context.
 */
package cn.norvobex.mm.location;

import android.content.Context;
import android.content.Intent;

import cn.norvobex.mm.near.dialog.ChooseDialog;
import cn.norvobex.mm.near.dialog.OnConfirmListener;

class SettingsOpenListener implements OnConfirmListener {

	final MapManager mapManager;
	final Context context;

	SettingsOpenListener(MapManager mapManager, Context context) {
		this.mapManager = mapManager;
		this.context = context;
	}

	@Override
	public void onConfirm(ChooseDialog dialog) {
		dialog.dismiss();
		context.startActivity(new Intent(
				android.provider.Settings.ACTION_WIRELESS_SETTINGS));
	}

}
