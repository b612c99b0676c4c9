/*
 * Models one small square particle that drifts at a fixed velocity, reverses a velocity component
 * on touching a bounds edge, and fades by lowering the alpha of its color on each move. bounce
 * checks the edges and then calls move, which advances the position and fades and ages the
 * particle. draw paints the square with the current paint. A particle dies when its alpha would
 * drop to zero or below, or when its age reaches maxAge, which is shared by all particles and
 * changed through setMaxAge.
 */
package cn.norvobex.mm.jiaobiao;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 基于数学算法的微粒效果的动画实现类
 * 
 */
public class Particle {

	/**
	 * 粒子当前位置
	 */
	private float x, y;

	/**
	 * 粒子水平和垂直速度
	 */
	private double velocityX, velocityY;

	/**
	 * 粒子的宽和高
	 */
	private float width, height;

	/**
	 * 画笔
	 */
	private Paint paint;

	/**
	 * 粒子的颜色
	 */
	private int color;

	/**
	 * 最大生存时间
	 */
	private static int maxAge = 100;

	/**
	 * 当前存活的时间
	 */
	private int age;

	/**
	 * 标记，存活为0,死亡为1
	 */
	private int state;

	/**
	 * 构建函数
	 * 
	 * @param x0
	 *            开始的横坐标
	 * @param y0
	 *            开始的纵坐标
	 */
	public Particle(int x0, int y0) {

		x = x0;
		y = y0;
		state = 0;

		width = (float) randomInt(1, 5);
		height = width;

		age = 0;

		// Each component falls in [-10, 20), so bursts lean toward positive x and y.
		velocityX = randomDouble(0, 30) - 10;
		velocityY = randomDouble(0, 30) - 10;

		// Speeds above 10 are cut to a fifth; e.g. (15, 12) has squared speed 369 and becomes (3,
		// 2.4).
		if (velocityX * velocityX + velocityY * velocityY > 100.0) {
			// 速度因子
			double SpeedFactor = 0.2;
			velocityX *= SpeedFactor;
			velocityY *= SpeedFactor;
		}

		color = 0x45ff0000;

		paint = new Paint();
		paint.setColor(color);

	}

	/**
	 * 返回一个范围内的随机数
	 */
	static double randomDouble(double min, double max) {
		return min + Math.random() * (max - min);
	}

	/**
	 * 返回一个范围内的整型随机数
	 */
	static int randomInt(int min, int max) {
		// Adding one to the span makes max reachable: randomInt(1, 5) yields 1 to 5 after the cast
		// truncates.
		return (int) (min + Math.random() * (max - min + 1));
	}

	/**
	 * 设置最大生存时间
	 */
	public static void setMaxAge(int age) {
		Particle.maxAge = age;
	}

	/**
	 * 画
	 */
	public void draw(Canvas c) {
		paint.setColor(color);
		c.drawRect(x, y, x + width, y + height, paint);
	}

	/**
	 * 碰壁的时候反向，然后移动
	 */
	public void bounce(Rect bounds) {
		if (isAlive()) {
			// A component flips when the square is at or past the left or top edge, or its far
			// side reaches the right or bottom edge. The flip comes before the move, so it takes
			// effect this frame.
			if ((x <= bounds.left) || (x >= (bounds.right - width))) {
				velocityX *= -1;
			}
			if ((y <= bounds.top) || (y >= (bounds.bottom - height))) {
				velocityY *= -1;
			}
		}
		// Called even for a dead particle; move then does nothing.
		move();
	}

	/**
	 * 检测是否存活
	 */
	public boolean isAlive() {
		return (state == 0);
	}

	/**
	 * 移动
	 */
	public void move() {
		if (state != 1) {

			x += velocityX;
			y += velocityY;

			// Alpha starts at 0x45 (69), so with a step of 4 it falls 69, 65, ... 1, and the
			// eighteenth move kills the particle, well before the default maxAge of 100.
			int alpha = color >>> 24;
			int subAlpha = 4;
			if ((alpha - subAlpha) <= 0) {
				state = 1;
			} else {
				alpha -= subAlpha;
				// Replaces only the top byte, keeping the red, green and blue parts.
				color = (color & 0x00FFFFFF) + (alpha << 24);
				paint.setAlpha(alpha);
				age++;
			}
			if (age >= maxAge) {
				state = 1;
			}
		}
	}
}
