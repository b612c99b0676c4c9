package cn.norvobex.mm.emoji.util;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;

/**
 * 播放gif表情的Drawable，边长size像素；每帧重画后经listener通知所在控件刷新
 */
public class GifEmojiDrawable extends Drawable implements Runnable {

	public interface UpdateListener {
		void update();
	}

	private static final Handler handler = new Handler(Looper.getMainLooper());
	private final Movie movie;
	private final UpdateListener listener;
	private final long startTime = System.currentTimeMillis();
	private boolean scheduled;

	public GifEmojiDrawable(Resources res, int size, InputStream in, UpdateListener listener) {
		this.movie = Movie.decodeStream(in);
		this.listener = listener;
		setBounds(0, 0, size, size);
	}

	@Override
	public void draw(Canvas canvas) {
		if (movie == null || movie.width() == 0 || movie.height() == 0) {
			return;
		}
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime((int) ((System.currentTimeMillis() - startTime) % duration));
		canvas.save();
		canvas.translate(getBounds().left, getBounds().top);
		canvas.scale(getBounds().width() / (float) movie.width(), getBounds().height() / (float) movie.height());
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (!scheduled && listener != null) {
			scheduled = true;
			handler.postDelayed(this, 100);
		}
	}

	@Override
	public void run() {
		scheduled = false;
		listener.update();
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
