/*
 * Pairs a fixed DynamicViewGroup with mutable X and Y offsets.
 */
package cn.norvobex.mm.near.view;

class DynamicViewGroupRef {
  final DynamicViewGroup group;
  int offsetX;
  int offsetY;

  DynamicViewGroupRef(DynamicViewGroup group) {
    this.group = group;
  }
}
