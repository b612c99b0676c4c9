/*
 * Runs a drawing loop on its own thread. Each pass locks the surface canvas, lets the Renderable
 * draw, posts the canvas and then calls update. The loop ends when setRunning(false) is called or
 * draw returns false, and finish runs once after that.
 */
package cn.norvobex.mm.jiaobiao;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class RenderThread extends Thread {

	private SurfaceHolder holder;

	private Renderable renderer;

	private volatile boolean running = false;

	public RenderThread(SurfaceHolder holder, Renderable renderer) {
		this.holder = holder;
		this.renderer = renderer;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		boolean mAnimate = true;
		while (running && mAnimate) {
			Canvas c = holder.lockCanvas();
			if (c != null) {
				mAnimate = renderer.draw(c);
				holder.unlockCanvasAndPost(c);
				renderer.update();
			}
		}
		renderer.finish();
	}
	
}
