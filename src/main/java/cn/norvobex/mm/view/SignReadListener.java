/*
 * One callback per SignReadDialog option; the dialog dismisses after each call.
 */
package cn.norvobex.mm.view;

public interface SignReadListener {
	public abstract void onNotRead();

	public abstract void onTop();

	public abstract void onDelete();
}
