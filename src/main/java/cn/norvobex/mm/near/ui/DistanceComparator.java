/*
 * Orders People objects by ascending distance. For example, distances 120 and 80 compare as 1, so
 * 80 sorts first. If the left argument is not a People, the pair counts as equal.
 */
package cn.norvobex.mm.near.ui;

import cn.norvobex.mm.near.bean.People;

import java.util.Comparator;

class DistanceComparator implements Comparator<Object> {
  
  final ListViewActivity activity;
  
  DistanceComparator(ListViewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public int compare(Object lhs, Object rhs) {
    int ret = 0;
    if (lhs instanceof People) {
      People a = (People) lhs;
      People b = (People) rhs;
      // 升序排列
      if (a.distance < b.distance) {
        ret = -1;
      } else if (a.distance == b.distance) {
        ret = 0;
      } else {
        ret = 1;
      }
    }
    return ret;
  }
}
