/*
 * Turns gestures detected on a HorizontalListView into list behaviour. Down, fling and scroll
 * events go straight to the list's own handlers. Long presses and confirmed single taps are
 * hit-tested against the visible children in screen coordinates. The first child containing the
 * touch is reported to the list's item listeners, with an adapter position derived from the list's
 * leftIndex.
 */
package cn.norvobex.mm.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

   HorizontalGestureListener(HorizontalListView horizontallListView)
    {
        listView = horizontallListView;
    }
	
    private boolean isTouchInView(MotionEvent e,View v) {
    	// Compares the raw screen coordinates of the touch with the child's on-screen bounds, so
    	// the result does not depend on where the list itself sits.
    	boolean ifTouchIn = false;
		Rect rect = new Rect();
		int[] winXY = new int[2];
		v.getLocationOnScreen(winXY);
		int vx = (int)e.getRawX();
		int vy = (int)e.getRawY();
		rect.set(winXY[0], winXY[1], 
				winXY[0]+v.getWidth(), winXY[1]+v.getHeight());
		ifTouchIn = rect.contains(vx,vy);
		return ifTouchIn;
	}
    @Override
    public boolean onDown(MotionEvent e)
    {
    	return listView.handleDown(e);
    }
    @Override
    public boolean onFling(MotionEvent e1,MotionEvent e2,float velocityX,
    	float velocityY)
    {
    	return listView.handleFling(e1,e2,velocityX,velocityY);
    }
    @Override
    public void onLongPress(MotionEvent e)
    { 
    	int childCount = listView.getChildCount();
		for(int i = 0 ; i < childCount ; i++){
			View childView = listView.getChildAt(i);
			if (isTouchInView(e,childView)) {
				if (listView.onItemLongClickListener != null) {
					// Child i maps to adapter position leftIndex + 1 + i; for example, with
					// leftIndex -1 the first visible child is position 0.
					listView.onItemLongClickListener.onItemLongClick(listView, childView, 
							listView.leftIndex + 1 + i,
							listView.adapter.getItemId(listView.leftIndex + 1 + i));
				}				
				// Stops at the first child hit, so at most one item gets the long press.
				break;
			}
		}
    }
    @Override
    public boolean onScroll(MotionEvent e1,MotionEvent e2,float distanceX,
    	float distanceY)
    {
    	return listView.handleScroll(e1,e2,distanceX,distanceY);
    }
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
    	int childCount = listView.getChildCount();
		for(int i = 0 ; i < childCount ; i++){
			View childView = listView.getChildAt(i);
			if (isTouchInView(e,childView)) {
				if (listView.onItemClickListener != null) {
					listView.onItemClickListener.onItemClick(listView, childView, 
						listView.leftIndex + 1 + i, listView.adapter.getItemId(listView.leftIndex + 1 + i));					
				}
				if (listView.onItemSelectedListener != null) {
					listView.onItemSelectedListener.onItemSelected(listView, childView, 
						listView.leftIndex + 1 + i, listView.adapter.getItemId(listView.leftIndex + 1 + i));				
				}
				break;
			}			
		}
		// Returns true even when no child was hit or no listener is set.
		return true;
    }
}
