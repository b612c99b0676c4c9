/*
 * Single callback that ErrorDialog2 calls when a confirm-type button is clicked.
 */
package cn.norvobex.mm.view;

public interface ErrorListener {
	public abstract void onConfirm();
}
