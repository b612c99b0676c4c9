/*
 * Stores a rectangle's four edges as mutable doubles; the no-argument constructor leaves all at
 * zero.
 */
package cn.norvobex.mm.near.view;

class RectD {
  double left;
  double top;
  double right;
  double bottom;
  
  public RectD() {
  }

  public RectD(double left, double top, double right, double bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

}
