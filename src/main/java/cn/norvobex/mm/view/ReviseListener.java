/*
 * Receives sure or cancel from ReviseDialog, which cancels itself after each call.
 */
package cn.norvobex.mm.view;

import android.app.Dialog;

public interface ReviseListener {

	public abstract void onConfirm(Dialog dialog);

	public abstract void onCancel(Dialog dialog);

}
