/*
 * Passes a tapped row of FunctionListDialog's list to the dialog's listener with the same
 * arguments, then dismisses the dialog, so every pick closes it.
 */
package cn.norvobex.mm.view;

import android.view.View;
import android.widget.AdapterView;

class FunctionItemClickListener implements AdapterView.OnItemClickListener {

	final FunctionListDialog dialog;

	FunctionItemClickListener(FunctionListDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dialog.listener.onFunctionItemClick(parent, view, position, id);
		dialog.dismiss();
	}

}
