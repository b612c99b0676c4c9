/*
 * Declares a single no-argument update method for implementers.
 */
package cn.norvobex.mm.jiaobiao;

public interface Updatable {
	void update();
}
