package cn.norvobex.mm.fragment.pulltozoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.norvobex.mm.R;

/**
 * ListView whose header (the sibling view R.id.zoom_header of the layout) becomes the list's first
 * row; pulling down at the top stretches it, releasing restores its height.
 */
public class PullToZoomListViewEx extends ListView {
	private View headerView;
	private int headerHeight;
	private float lastY = -1;

	public PullToZoomListViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeaderLayoutParams(AbsListView.LayoutParams params) {
		if (headerView == null) {
			headerView = ((ViewGroup) getParent()).findViewById(R.id.zoom_header);
			((ViewGroup) headerView.getParent()).removeView(headerView);
			addHeaderView(headerView);
		}
		headerHeight = params.height;
		headerView.setLayoutParams(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (headerView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (lastY >= 0 && getFirstVisiblePosition() == 0 && headerView.getTop() >= 0) {
					ViewGroup.LayoutParams params = headerView.getLayoutParams();
					if (params.height > headerHeight || ev.getY() > lastY) {
						int height = (int) (params.height + (ev.getY() - lastY) / 2);
						params.height = Math.max(headerHeight, Math.min(height, headerHeight * 2));
						headerView.setLayoutParams(params);
						lastY = ev.getY();
						return true;
					}
				}
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastY = -1;
				headerView.getLayoutParams().height = headerHeight;
				headerView.requestLayout();
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
