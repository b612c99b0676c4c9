/*
 * Callback that FunctionListDialog invokes with the chosen row before it dismisses itself.
 */
package cn.norvobex.mm.view;

import android.view.View;
import android.widget.AdapterView;

public interface OnFunctionItemClickListener {
	public void onFunctionItemClick(AdapterView<?> parent, View view, int position,
			long id);
}
