/*
 * Single-method callback interface that receives an int position and a float offset.
 */
package cn.norvobex.mm.view;

public interface OnOffsetChangedListener {

	public void onOffsetChanged(int position, float offset);
}
