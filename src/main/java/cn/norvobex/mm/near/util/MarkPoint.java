package cn.norvobex.mm.near.util;

/**
 * 雷达图上的一个点（像素坐标）
 */
public class MarkPoint {
  public double x;
  public double y;
  
  public MarkPoint(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
