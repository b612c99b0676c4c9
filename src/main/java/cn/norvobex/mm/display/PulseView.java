package cn.norvobex.mm.display;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 脉冲圆圈：progress 从 1 降到 0，圆随之缩小变淡（由 AnimationRunnable 每 16 毫秒刷新）
 */
public class PulseView extends View {

	long startTime;
	float progress;
	Interpolator interpolator = new EaseOutCubicInterpolator(this);
	Runnable refreshRunnable = new AnimationRunnable(this);
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PulseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void stop() {
		removeCallbacks(refreshRunnable);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (progress > 0) {
			paint.setAlpha((int) (255 * progress));
			canvas.drawCircle(getWidth() / 2, getHeight() / 2,
					Math.min(getWidth(), getHeight()) / 2 * progress, paint);
		}
	}
}
