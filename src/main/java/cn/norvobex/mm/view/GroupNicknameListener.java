/*
 * Validates the submitted nickname; true lets the dialog dismiss, false keeps it open.
 */
package cn.norvobex.mm.view;

public interface GroupNicknameListener {
	public abstract boolean onSubmit(String name);
}
