/*
 * Single callback with no arguments or result; the caller decides when it fires.
 */
package cn.norvobex.mm.view;

public interface ActionListener {
	public abstract void onAction();
}
