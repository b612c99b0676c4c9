/*
 * SideBar calls this with the index entry under the user's finger.
 */
package cn.norvobex.mm.contract;

public interface OnLetterChangedListener {
	public void onLetterChanged(String s);
}
