/*
 * Receives a changed gender choice; it is not called when the choice is unchanged.
 */
package cn.norvobex.mm.view;

import android.app.Dialog;

public interface GenderListener {

	public abstract void onMale(Dialog dialog);

	public abstract void onFemale(Dialog dialog);

}
