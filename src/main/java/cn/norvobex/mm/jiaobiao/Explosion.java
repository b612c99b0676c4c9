/*
 * Runs one burst of particles that all start at the same point. update moves each live particle
 * inside a bounds rectangle and switches state from 0 (running) to 1 (finished) once no particle
 * is alive. draw paints the live particles and reports whether it painted any. isActive and
 * getState expose the state.
 */
package cn.norvobex.mm.jiaobiao;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

/**
 * 爆炸类
 */
public class Explosion{

	/**
	 * 标志
	 */
	private static final String TAG = Explosion.class.getSimpleName();

	private int particleCount;

	private Particle[] particles;

	/**
	 * 1为完成
	 * 
	 * 0为运行
	 */
	private int state;
	
	/**
	 * 构造函数
	 */
	public Explosion(int count, int x0, int y0) {
		Log.d(TAG, "Explosion created at " + x0 + "," + y0);
		state = 0;
		particles = new Particle[count];
		for (int i = 0; i < particles.length; i++) {
			particles[i] = new Particle(x0, y0);
		}
		particleCount = count;
	}

	/**
	 * 得到当前状态
	 */
	public int getState() {
		return state;
	}

	/**
	 * 更新
	 */
	public void update(Rect bounds) {
		if (state != 1) {
			boolean allDead = true;
			for (int i = 0; i < particles.length; i++) {
				if (particles[i].isAlive()) {
					particles[i].bounce(bounds);
					allDead = false;
				}
			}
			// Set only after a pass that found no live particle, so finishing comes one update
			// after the last particle dies during its own move.
			if (allDead)
				state = 1;
		}
	}

	/**
	 * 画
	 */
	public boolean draw(Canvas canvas) {
		boolean drawn = false;
		for (int i = 0; i < particles.length; i++) {
			if (particles[i].isAlive()) {
				particles[i].draw(canvas);
				drawn = true;
			}
		}
		return drawn;
	}

	/**
	 * 是否存活
	 */
	public boolean isActive() {
		return (state == 0);
	}

}
