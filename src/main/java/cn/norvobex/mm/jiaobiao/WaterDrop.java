package cn.norvobex.mm.jiaobiao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 未读数角标：可以拖动，拖得足够远松手后角标爆炸消失，否则弹回原处
 */
public class WaterDrop extends TextView {

	private float downX, downY;

	public WaterDrop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		WaterDropManager manager = WaterDropManager.getInstance();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getRawX();
			downY = event.getRawY();
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		}
		setTranslationX(event.getRawX() - downX);
		setTranslationY(event.getRawY() - downY);
		boolean broken = manager.drag((float) Math.hypot(getTranslationX(), getTranslationY()));
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// 松手时水滴已断开：在松手处爆炸，否则弹回原处
			if (broken && event.getAction() == MotionEvent.ACTION_UP) {
				int[] location = new int[2];
				getLocationInWindow(location);
				setVisibility(GONE);
				manager.explode(location[0] + getWidth() / 2 + (int) getTranslationX(),
						location[1] + getHeight() / 2 + (int) getTranslationY());
			}
			setTranslationX(0);
			setTranslationY(0);
			manager.drag(0);
		}
		return true;
	}
}
