/*
 * Callback that ForwardConfirmDialog calls when forwarding is confirmed, just before it dismisses.
 */
package cn.norvobex.mm.view;

public interface ForwardListener {
	public abstract void onForward();
}
