/*
 * Receives the positive or negative choice, each with the dialog that raised it.
 */
package cn.norvobex.mm.view;

import android.app.Dialog;

public interface ConfirmListener {

	public abstract void onPositive(Dialog dialog);

	public abstract void onNegative(Dialog dialog);

}
