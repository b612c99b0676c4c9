/*
 * Callback that SavePicDialog calls when save is tapped, just before it dismisses.
 */
package cn.norvobex.mm.view;

public interface SavePicListener {
	public abstract void onSave();
}
