package cn.norvobex.mm.near.util;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 角度滚动器：像 Scroller 一样在 duration 毫秒内把 (x,y) 从起点滚到终点，x、y 是角度。
 * duration 不大于 0 时直接跳到终点。
 */
public class AngleScroller {
  private double startX, startY, deltaX, deltaY, currentX, currentY;
  private long startTime, duration;
  private boolean finished = true;
  private Interpolator interpolator = new DecelerateInterpolator();
  
  public AngleScroller(Context context) {
  }
  
  public void startScroll(double startX, double startY, double dx, double dy, long duration) {
    this.startX = startX;
    this.startY = startY;
    this.deltaX = dx;
    this.deltaY = dy;
    this.duration = duration;
    startTime = AnimationUtils.currentAnimationTimeMillis();
    finished = false;
  }
  
  /**
   * 计算当前位置，滚动结束后返回 false
   */
  public boolean computeScrollOffset() {
    if (finished) {
      return false;
    }
    long passed = AnimationUtils.currentAnimationTimeMillis() - startTime;
    if (passed < duration) {
      float t = interpolator.getInterpolation((float) passed / duration);
      currentX = startX + deltaX * t;
      currentY = startY + deltaY * t;
    } else {
      currentX = startX + deltaX;
      currentY = startY + deltaY;
      finished = true;
    }
    return true;
  }
  
  public double getCurrentX() {
    return currentX;
  }
  
  public double getCurrentY() {
    return currentY;
  }
}
