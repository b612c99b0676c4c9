/*
 * Keeps the Context given at construction in a private field that nothing here reads.
 */
package cn.norvobex.mm.display;

import android.content.Context;

public class ContextHolder {
	private Context context;

	public ContextHolder(Context context) {
		this.context = context;
	}
}
