package cn.norvobex.mm.near.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 箭头的三维旋转动画：绕 X、Y、Z 轴分别从 from 转到 to（角度），以 view 中心为轴心。
 */
public class ArrowRotateAnimation extends Animation {
  private final float fromX, toX, fromY, toY, fromZ, toZ;
  private float centerX, centerY;
  private Camera camera = new Camera();
  
  public ArrowRotateAnimation(float fromX, float toX, float fromY, float toY, float fromZ, float toZ) {
    this.fromX = fromX;
    this.toX = toX;
    this.fromY = fromY;
    this.toY = toY;
    this.fromZ = fromZ;
    this.toZ = toZ;
  }
  
  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    centerX = width / 2.0f;
    centerY = height / 2.0f;
  }
  
  @Override
  protected void applyTransformation(float t, Transformation transformation) {
    Matrix matrix = transformation.getMatrix();
    camera.save();
    camera.rotateX(fromX + (toX - fromX) * t);
    camera.rotateY(fromY + (toY - fromY) * t);
    camera.rotateZ(fromZ + (toZ - fromZ) * t);
    camera.getMatrix(matrix);
    camera.restore();
    matrix.preTranslate(-centerX, -centerY);
    matrix.postTranslate(centerX, centerY);
  }
}
