package cn.norvobex.mm.jiaobiao;

import android.app.Activity;
import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * 角标水滴的管理：progress 是水滴剩余的张力（满为 maxProgress），拖出 maxProgress 像素时断开；
 * 断开后在 activity 上盖一层 SurfaceView，由 RenderThread 播放粒子爆炸。
 */
public class WaterDropManager implements Renderable, SurfaceHolder.Callback, Runnable {

	private static WaterDropManager instance;

	private Activity activity;
	private int maxProgress;
	private int progress;
	private Explosion explosion;
	private SurfaceView surface;
	private RenderThread renderThread;
	private Rect bounds = new Rect();

	public static synchronized WaterDropManager getInstance() {
		if (instance == null) {
			instance = new WaterDropManager();
		}
		return instance;
	}

	public void addListener(final Activity activity) {
		this.activity = activity;
		activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity a, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity a) {
			}

			@Override
			public void onActivityResumed(Activity a) {
			}

			@Override
			public void onActivityPaused(Activity a) {
			}

			@Override
			public void onActivityStopped(Activity a) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity a, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity a) {
				if (a != activity) {
					return;
				}
				a.getApplication().unregisterActivityLifecycleCallbacks(this);
				if (WaterDropManager.this.activity == a) {
					WaterDropManager.this.activity = null;
				}
			}
		});
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * 水滴被拖离原处 distance 像素，返回是否已断开
	 */
	boolean drag(float distance) {
		setProgress(maxProgress - (int) distance);
		return progress <= 0;
	}

	/**
	 * 在窗口坐标 (x,y) 处爆炸
	 */
	void explode(int x, int y) {
		if (activity == null || surface != null) {
			return;
		}
		explosion = new Explosion(60, x, y);
		surface = new SurfaceView(activity);
		surface.setZOrderOnTop(true);
		surface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		surface.getHolder().addCallback(this);
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		bounds.set(0, 0, decor.getWidth(), decor.getHeight());
		decor.addView(surface,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public boolean draw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		return explosion.draw(canvas) && explosion.isActive();
	}

	@Override
	public void update() {
		explosion.update(bounds);
	}

	@Override
	public void finish() {
		surface.post(this);
	}

	/**
	 * 爆炸结束，在主线程移除盖层
	 */
	@Override
	public void run() {
		if (surface.getParent() != null) {
			((ViewGroup) surface.getParent()).removeView(surface);
		}
		surface = null;
		setProgress(maxProgress);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		renderThread = new RenderThread(holder, this);
		renderThread.setRunning(true);
		renderThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		bounds.set(0, 0, width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		renderThread.setRunning(false);
	}
}
