/*
 * Callback fired when the find-password button in SecondLoginFailDialog is tapped.
 */
package cn.norvobex.mm.view;

public interface FindPasswordListener {
	public abstract void onFindPassword();
}
