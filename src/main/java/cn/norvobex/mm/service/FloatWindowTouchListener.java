/*
 * Lets the user drag the float window and keeps the drop point for the next showing. Moves shift
 * the service's layoutParams and update the view, and lifting the finger saves the position to
 * prefs. A drag longer than the touch slop turns the up event into a cancel, so the click listener
 * does not fire.
 */
package cn.norvobex.mm.service;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

class FloatWindowTouchListener implements View.OnTouchListener {

	private int downX;

	private int downY;

	private int startX;

	private int startY;

	private final FloatWindowService service;

	FloatWindowTouchListener(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) event.getRawX();
				downY = (int) event.getRawY();
				// The start point is kept apart from down, because down moves with each event
				// while the slop test needs the total distance.
				startX = downX;
				startY = downY;
				break;
			case MotionEvent.ACTION_MOVE:
				int currentX = (int) event.getRawX();
				int currentY = (int) event.getRawY();
				// The offsets are measured from the previous event, not from the start; for
				// example, going from x 200 to 230 adds 30 to layoutParams.x.
				int deltaX = currentX - downX;
				int deltaY = currentY - downY;
				service.layoutParams.x += deltaX;
				service.layoutParams.y += deltaY;
				service.windowManager.updateViewLayout(service.floatView, service.layoutParams);
				downX = (int) event.getRawX();
				downY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				int lastX = service.layoutParams.x;
				int lastY = service.layoutParams.y;
				SharedPreferences.Editor editor = service.prefs.edit();
				editor.putInt("lastX", lastX);
				editor.putInt("lastY", lastY);
				editor.commit();
				int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
				if (Math.abs((int) event.getRawX() - startX) > slop || Math.abs((int) event.getRawY() - startY) > slop) {
					// Turning the event into a cancel keeps the view from treating a drag as a
					// click once the finger has travelled more than the slop from its start point.
					event.setAction(MotionEvent.ACTION_CANCEL);
				}
				break;
		}
		// Returning false lets the view run its own handling, which is how a tap still reaches the
		// click listener.
		return false;
	}
}
