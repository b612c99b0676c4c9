package core.chat.utils.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 带百分比数字的横向进度条：已完成部分、数字、未完成部分依次排开
 */
public class NumberProgressBar extends View {

	private int progress;
	private int progressColor = Color.GREEN;
	private int textColor = Color.GREEN;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float density;

	public NumberProgressBar(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		paint.setTextSize(10 * density);
		paint.setStrokeWidth(2 * density);
	}

	public void setProgressColor(int color) {
		progressColor = color;
		invalidate();
	}

	public void setProgressTextColor(int color) {
		textColor = color;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (paint.getTextSize() * 1.5f));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = progress + "%";
		float textWidth = paint.measureText(text);
		float gap = 3 * density;
		float centerY = getHeight() / 2f;
		float reachedEnd = (getWidth() - textWidth - 2 * gap) * progress / 100f;
		paint.setColor(progressColor);
		canvas.drawLine(0, centerY, reachedEnd, centerY, paint);
		paint.setColor(textColor);
		canvas.drawText(text, reachedEnd + gap, centerY - (paint.descent() + paint.ascent()) / 2, paint);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(reachedEnd + textWidth + 2 * gap, centerY, getWidth(), centerY, paint);
	}
}
