package cn.norvobex.mm.jiaobiao;

import android.graphics.Canvas;

/**
 * RenderThread 每帧调用：draw 返回 false 时动画结束，之后调用一次 finish
 */
public interface Renderable {
	boolean draw(Canvas canvas);

	void update();

	void finish();
}
