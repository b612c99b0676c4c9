/*
 * A single-method callback interface with no arguments and no return value.
 */
package cn.norvobex.mm.contract;

public interface OnCompletedListener {
	public void onCompleted();
}
