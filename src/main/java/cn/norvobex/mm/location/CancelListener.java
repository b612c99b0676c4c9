/*
 * Closes the ChooseDialog passed to onChoose and does nothing else; MapManager uses it as the
 * cancel handler of its no-network dialog.
 */
package cn.norvobex.mm.location;

import cn.norvobex.mm.near.dialog.ChooseDialog;
import cn.norvobex.mm.near.dialog.OnChooseListener;

class CancelListener implements OnChooseListener {

	final MapManager mapManager;

	CancelListener(MapManager mapManager) {
		this.mapManager = mapManager;
	}

	@Override
	public void onChoose(ChooseDialog dialog) {
		dialog.dismiss();
	}

}
