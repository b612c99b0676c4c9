/*
 * Horizontally scrolling adapter view that attaches only the item views that cover the screen and
 * recycles the rest. handleScroll and handleFling change currentScrollX or start the Scroller,
 * then request layout. Each onLayout pass shifts the children by the change since lastScrollX,
 * drops views that left the screen, fills gaps from the adapter at both edges and clamps scrolling
 * to minX and maxX. A pending selection instead rebuilds the children around the selected item at
 * its offset. Scroll state changes and visible ranges go to an OnItemSelectListener when one is
 * set.
 */
package cn.norvobex.mm.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

public class HorizontalListView extends AdapterView {

    public boolean enabled = true;
    /**
     * Adapter position of the next item to add on the left, one before the first child; below 0
     * nothing remains on that side.
     */
    int leftIndex = -1;
    /**
     * Adapter position of the next item to add on the right, one past the last child.
     */
    private int rightIndex = 0;
    /**
     * Scroll offset in pixels wanted for the next layout; drags and flings change it, and onLayout
     * clamps it to minX..maxX.
     */
    protected int currentScrollX;
    /**
     * Offset applied by the previous layout; lastScrollX - currentScrollX is how far the children
     * move in the next pass.
     */
    protected int lastScrollX;
    protected Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Views removed from either edge wait here and are handed back to the adapter as convertView.
     */
    private Queue<View> recycledViews = new LinkedList<View>();
    /**
     * Set by setListAdapter so that the next onLayout resets state before filling.
     */
    boolean adapterChanged = false;
    protected ListAdapter adapter;
    OnItemSelectedListener onItemSelectedListener;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    /**
     * Adapter position shown when a selection is applied; selectedOffset is the x for its left
     * edge, left padding included.
     */
    private int selectedPosition;
    private int selectedOffset;
    private View anchorView;

    /** 是否需要重布局 */
    int flags = 0;
    /**
     * Set by requestLayout and cleared in onLayout; a pending scroll is applied only while it is
     * set.
     */
    private boolean layoutRequested;

    /**
     * Adapter position of the first attached child.
     */
    private int firstPosition = 0;

    private DataSetObserver dataSetObserver = new ListViewDataObserver(this);

    /**
     * Target of a pending scroll; anchorView's left edge gives its offset.
     */
    private int pendingPosition = -1;
    private OnItemSelectListener scrollListener;
    /**
     * 0 is idle, 1 dragging and 2 flinging, as set by handleDown, handleScroll and handleFling.
     */
    private int scrollState;
    /**
     * Scroll bounds; they stay infinite until fillLeft or fillRight attaches the first or last
     * item.
     */
    private int minX = Integer.MIN_VALUE;
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left x at which the first child is laid out before the next dx is applied.
     */
    private int removedLeftWidth = 0;
    private boolean touchUp;

    /**
     * Field initializers run before the constructor body, so gestureListener already exists when
     * resetState builds the GestureDetector.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetState();
    }

    /**
     * 查找可用的position
     * 
     * @param position 起始位置
     * @param forward 是向前循环还是向后循环
     * @return 返回-1说明没找到
     */
    private int findEnabledPosition(int position, boolean forward) {
        // Returns -1 with no adapter or in touch mode, so callers in touch mode must take the
        // position as is, as selectPosition does.
        if (adapter == null || isInTouchMode()) {
            return -1;
        }

        int count = adapter.getCount();
        // Example with count 5 and items 0 and 1 disabled: forward from -3 clamps to 0 and walks
        // to 2; backward from 1 walks to -1 and returns -1.
        if (!adapter.areAllItemsEnabled()) {
            if (forward) {
                position = Math.max(0, position);
                while (position < count && !adapter.isEnabled(position)) {
                    position++;
                }
            } else {
                position = Math.min(position, count - 1);
                while (position >= 0 && !adapter.isEnabled(position)) {
                    position--;
                }
            }
            if (position < 0 || position >= count) {
                return -1;
            }
            return position;
        } else {
            if (position < 0 || position >= count) {
                return -1;
            } else {
                return position;
            }
        }
    }

    /**
     * Adds the child at index (-1 appends, 0 prepends) without starting a new layout pass, then
     * measures it. Its height is bounded by this view's height minus top and bottom padding, and
     * its width follows its layout params.
     */
    private void attachView(View view, int index) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Missing params default to wrap-content width and match-parent height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(view, index, params, true);

        int hpadding = getPaddingTop() + getPaddingBottom();
        int childHeight = getMeasuredHeight();
        childHeight = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        int childHeightSpec = getChildMeasureSpec(childHeight, hpadding, params.height);
        int childWidthSpec = 0;
        // Match-parent width makes the child as wide as this whole view, wrap-content lets it
        // measure without a bound, and a fixed width is used exactly.
        if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        } else if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else {
            childWidthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
        }

        view.measure(childWidthSpec, childHeightSpec);
    }

    public static boolean isNull(Object object) {
        if (object == null) {
            return true;
        }
        return false;
    }

    /**
     * Calculate if the flag is set
     */
    public static boolean hasFlag(int flags, int flag) {
        // True only when every bit of flag is also set in flags.
        if ((flags & flag) == flag) {
            return true;
        }
        return false;
    }

    /**
     * 填充
     * 
     * @param dx
     */
    private void fillFromEdges(int dx) {
        // Fills rightward from the last child's right edge first, then leftward from the first
        // child's left edge; with no children both start at 0.
        View view = getChildAt(getChildCount() - 1);
        int right = (view != null ? view.getRight() : 0);
        fillRight(right, dx);

        view = getChildAt(0);
        int left = (view != null ? view.getLeft() : 0);
        fillLeft(left, dx);
    }

    /**
     * Records position as the selection to apply on the next layout and returns it. It returns -1
     * when there is no adapter, the position is out of range, or no enabled item is found from it
     * onward.
     */
    private int selectPosition(int position, int offset) {
        if (adapter == null) {
            return -1;
        }

        int pos = -1;
        if (position >= 0 && position < adapter.getCount()) {
            if (!isInTouchMode()) {
                pos = findEnabledPosition(position, true);
            } else {
                pos = position;
            }

            if (pos >= 0) {
                // 标记选中位置待同步
                flags |= 4;
                selectedPosition = pos;
                // onLayout later places the selected child's left edge at this x.
                selectedOffset = getPaddingLeft() + offset;
            }
        }
        return pos;
    }

    /**
     * reset flags and internal variables to the defaults.
     */
    private synchronized void resetState() {
        // Clears the attached range, scroll offsets and bounds, and builds a fresh Scroller, which
        // drops any running fling; callers remove the children themselves.
        leftIndex = -1;
        rightIndex = 0;
        removedLeftWidth = 0;
        lastScrollX = 0;
        currentScrollX = 0;

        firstPosition = 0;
        selectedPosition = 0;
        selectedOffset = 0;
        maxX = Integer.MAX_VALUE;
        minX = Integer.MIN_VALUE;

        scroller = new Scroller(getContext());
        if (!isInEditMode()) {
            gestureDetector = new GestureDetector(getContext(), gestureListener);
        }
    }

    /**
     * removeOffscreenViews
     * 
     * @param dx
     */
    private void removeOffscreenViews(int dx) {
        // Drops children whose right edge would be at or left of 0 after shifting by dx, adding
        // each width to removedLeftWidth so the remaining children keep their place.
        View view = getChildAt(0);
        while (view != null) {
            if ((view.getRight() + dx) > 0) {
                break;
            }

            removedLeftWidth += view.getMeasuredWidth();
            recycledViews.offer(view);
            removeViewInLayout(view);
            leftIndex++;
            view = getChildAt(0);

        }
        // Then drops children whose left edge would be at or past the view width, moving
        // rightIndex back for each.
        view = getChildAt(getChildCount() - 1);
        while (view != null) {
            if (((view.getLeft() + dx) < getWidth())) {
                break;
            }

            recycledViews.offer(view);
            removeViewInLayout(view);

            rightIndex--;
            view = getChildAt(getChildCount() - 1);
        }
    }

    /**
     * Prepares an empty range around selectedPosition. fillSelectedChild adds that item itself, so
     * the next neighbours are selectedPosition - 1 and + 1. Unlike resetState, this keeps the
     * current Scroller, so a fling can go on.
     */
    private synchronized void resetForSelection() {
        leftIndex = selectedPosition - 1;
        rightIndex = selectedPosition + 1;
        firstPosition = selectedPosition;
        removedLeftWidth = 0;
        lastScrollX = 0;
        currentScrollX = 0;

        maxX = Integer.MAX_VALUE;
        minX = Integer.MIN_VALUE;

        if (!isInEditMode()) {
            gestureDetector = new GestureDetector(getContext(), gestureListener);
        }
    }

    /**
     * Moves the origin by dx and lays the children side by side from removedLeftWidth at their
     * measured sizes. Example: removedLeftWidth -30, dx -10 and two 100-pixel children give spans
     * -40..60 and 60..160.
     */
    private void offsetChildren(int dx) {
        if (getChildCount() > 0) {
            removedLeftWidth += dx;
            int left = removedLeftWidth;

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth;
            }
        }
    }

    /**
     * 选择子项
     * 
     * @param position
     * @param offset
     */
    private void fillSelectedChild(int position, int offset) {
        // Attaches the selected item first, then fills rightward from its right edge and leftward
        // from its left edge. The offset is adjusted so the content reaches the right edge, and
        // the left edge when items run out.
        View child = adapter.getView(position, recycledViews.poll(), this);
        if (child != null) {
            attachView(child, -1);

            if (child != null) {
                int left = offset + child.getMeasuredWidth();

                // A selected child that would end left of 0 or past the right edge is moved to
                // offset 0.
                if ((offset + child.getMeasuredWidth()) < 0 || left > getMeasuredWidth()) {
                    offset = 0;
                    selectedOffset = 0;

                    left = offset + child.getMeasuredWidth();
                }
                fillRight(left, 0);

                // Example with width 300, five 100-pixel items and position 4 at offset 0: nothing
                // fits on its right, so the free space is 200 and the offset becomes 200; fillLeft
                // then adds items 3 and 2, ending flush at 0.
                int onScreenWidth = getMeasuredWidth()
                        - measureChildrenWidth(0, getChildCount());
                int spaceToDistribute = onScreenWidth - offset;
                int prevCount = getChildCount();

                if (spaceToDistribute > 0) {
                    offset += spaceToDistribute;
                    selectedOffset += spaceToDistribute;
                }
                fillLeft(offset, 0);

                // Children added by fillLeft sit at the front. If they are narrower than offset,
                // the first item cannot cover the left edge, so selectedOffset is pulled left by
                // the gap.
                spaceToDistribute = offset
                        - measureChildrenWidth(0, getChildCount() - prevCount);
                if (spaceToDistribute > 0) {
                    selectedOffset -= spaceToDistribute;
                }
            }
        }
    }

    /**
     * Clears state, removes every child and schedules a layout, so onLayout refills from item 0.
     */
    final synchronized void resetAndRelayout() {
        resetState();
        removeAllViewsInLayout();
        requestLayout();
    }

    /**
     * fillRight
     * 
     * @param left
     * @param dx
     */
    private void fillRight(int left, int dx) {
        // With the last item already attached, maxX is the scroll value at which the content's
        // right edge meets the view's right edge.
        if (rightIndex >= adapter.getCount()) {
            maxX = lastScrollX + left - getWidth();
        }

        // Adds items while the right edge, shifted by dx, is left of the view width. Example: with
        // two 100-pixel items in a 300-pixel view at lastScrollX 0, item 1 ends at 200, so maxX is
        // -100 and is clamped to 0 below, and content narrower than the view does not scroll.
        while ((left + dx) < getWidth() && rightIndex < adapter.getCount()) {
            final View child = adapter.getView(rightIndex,
                    recycledViews.poll(), this);
            attachView(child, -1);
            left += child.getMeasuredWidth();

            if (rightIndex == adapter.getCount() - 1) { // stays
                // at width
                maxX = lastScrollX + left - getWidth();

            }

            rightIndex++;
        }

        if (maxX < 0) {
            maxX = 0;
        }
    }

    /**
     * fillLeft
     * 
     * @param right
     * @param dx
     */
    private void fillLeft(int right, int dx) {

        // With item 0 already attached, minX is the scroll value at which the content's left edge
        // meets the view's left edge; it is clamped to at most 0 below.
        if (leftIndex < 0) {
            minX = lastScrollX + right;
        }

        // Prepends items while the left edge, shifted by dx, is right of 0; each width comes off
        // removedLeftWidth so the new first child is laid out just before the old one.
        while ((right + dx) > 0 && leftIndex >= 0) {
            View child = adapter.getView(leftIndex, recycledViews.poll(), this);
            attachView(child, 0);
            right -= child.getMeasuredWidth();

            if (leftIndex == 0) { // stays at starting width
                minX = lastScrollX + right;
            }

            leftIndex--;

            removedLeftWidth -= child.getMeasuredWidth();
        }

        if (minX > 0) {
            minX = 0;
        }

        firstPosition = leftIndex + 1;
    }

    public ListAdapter getListAdapter() {
        return adapter;
    }

    /** 通知滚动 */
    void notifyOnScroll(int oldFirstVisibleItem) {
        // Reports the first visible position, visible count and adapter count. It returns early
        // when the argument equals scrollState; onLayout passes 0, so a report goes out only while
        // the state is not idle, just before it is set back to 0.
        if (isNull(scrollListener)) {
            return;
        }

        if (oldFirstVisibleItem == scrollState) {
            return;
        }

        int firstVisibleItem = getFirstVisiblePosition();
        int visibleItemCount = getLastVisiblePosition() - firstVisibleItem + 1;
        int totalItemCount = adapter.getCount();
        scrollListener.onItemSelectedWithOffset(this, firstVisibleItem, visibleItemCount,
                totalItemCount);
    }

    public void setSelectionFromOffset(int position, int offset) {
        // A layout is requested only when the position was accepted.
        if (selectPosition(position, offset) >= 0) {
            requestLayout();
        }
    }

    /**
     * Call this to set your own adapter to the HorizontalListView
     * 
     * @param adapter : Any implementation of ListAdapter
     */
    public void setListAdapter(ListAdapter adapter) {
        // Moves the data-set observer from the old adapter to the new one; adapterChanged makes
        // the next onLayout reset state.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }

        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataSetObserver);

        adapterChanged = true;
        requestLayout();
    }

    protected boolean handleDown(MotionEvent e) {
        // A touch down stops any fling and marks the list idle.
        scroller.forceFinished(true);
        setScrollState(0);
        return true;
    }

    protected boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // Starts a fling from currentScrollX bounded by minX and maxX. Velocity is negated because
        // a rightward swipe lowers the scroll value. The first computeScrollOffset updates the
        // current x at once, and onLayout reads it from then on.
        synchronized (this) {
            setScrollState(2);
            scroller.fling(currentScrollX, 0, (int) -velocityX, 0, minX, maxX, 0, 0);
            scroller.computeScrollOffset();
        }
        requestLayout();
        return true;
    }

    void setScrollState(int newState) {
        // Notifies the listener only on a real change of state, and not at all when no listener is
        // set.
        if (isNull(scrollListener)) {
            return;
        }

        if (newState == scrollState) {
            return;
        }

        scrollState = newState;
        scrollListener.onItemSelected(this, newState);
    }

    public boolean isSelectionPending() {
        // Bit 4 of flags is set by selectPosition and cleared once onLayout has rebuilt around the
        // selection.
        return hasFlag(flags, 4);
    }

    protected boolean handleScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        // GestureDetector's distanceX is the previous x minus the current one, so adding it makes
        // the content follow the finger; onLayout applies the change.
        synchronized (HorizontalListView.this) {
            setScrollState(1);
            currentScrollX += (int) distanceX;
        }
        requestLayout();
        return true;
    }

    /**
     * Sums the measured widths of the children in [start, end).
     */
    int measureChildrenWidth(int start, int end) {
        int width = 0;
        for (int index = start; index < end; index++) {
            View child = getChildAt(index);
            width += child.getMeasuredWidth();
        }
        return width;
    }

    public boolean isScrollPending() {
        // Bit 8 of flags marks a scroll to pendingPosition, which onLayout turns into a selection.
        return hasFlag(flags, 8);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children get the event first, then the gesture detector; either one handling it marks it
        // handled. touchUp records whether this event ended the gesture.
        boolean handled = super.dispatchTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        touchUp = event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP;
        return handled;
    }

    @Override
    public Adapter getAdapter() {
        return getListAdapter();
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    @Override
    public int getLastVisiblePosition() {
        // Counts every attached child, including ones only partly on screen.
        return firstPosition + getChildCount() - 1;
    }

    @Override
    public View getSelectedView() {
        // The child index is the adapter position minus firstPosition; a selection outside the
        // attached range gives null.
        return this.getChildAt(this.selectedPosition - getFirstVisiblePosition());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }

        // A pending scroll becomes a selection at pendingPosition, anchored at anchorView's left
        // edge, but only when a layout was requested.
        if (isScrollPending()) {
            flags &= ~8;

            if (layoutRequested) {
                firstPosition = pendingPosition;
                selectPosition(pendingPosition, anchorView == null ? 0 : anchorView.getLeft());
            }
        }

        if (layoutRequested) {
            layoutRequested = false;
        }

        // A changed adapter keeps a pending selection. Otherwise all children are dropped and
        // rebuilt from item 0. Restoring currentScrollX after resetState has zeroed lastScrollX
        // keeps the old scroll distance as this pass's dx.
        if (adapterChanged) {
            if (isSelectionPending()) {
                resetForSelection();
            } else {
                int tempScrollX = lastScrollX;
                resetState();
                removeAllViewsInLayout();
                currentScrollX = tempScrollX;
            }
            adapterChanged = false;
        }

        // While a fling runs, the scroller supplies the new offset.
        if (scroller.computeScrollOffset()) {
            currentScrollX = scroller.getCurrX();
        }

        // Because the bounds stay infinite until the end items are attached, clamping only starts
        // at the real ends; hitting a bound stops a fling.
        if (currentScrollX <= minX) {
            currentScrollX = minX;
            scroller.forceFinished(true);
        }

        if (currentScrollX >= maxX) {
            currentScrollX = maxX;
            scroller.forceFinished(true);
        }

        if (hasFlag(flags, 4)) {
            removeAllViewsInLayout();
            resetForSelection();
            fillSelectedChild(selectedPosition, selectedOffset);
            offsetChildren(selectedOffset);

            // The fills above may have moved the bounds, so a running fling's end point is pulled
            // back inside them.
            if (scroller.computeScrollOffset()) {
                int finalX = scroller.getFinalX();
                finalX = Math.min(finalX, maxX);
                finalX = Math.max(finalX, minX);
                scroller.setFinalX(finalX);
            }

            flags &= ~4;
        } else {
            // A positive dx moves the content right, toward lower adapter positions.
            int dx = lastScrollX - currentScrollX;
            removeOffscreenViews(dx);
            fillFromEdges(dx);
            offsetChildren(dx);

            // Both bounds at 0 mean the whole content fits in the view, so the offset is held and
            // any fling stops.
            if (minX == 0 && maxX == 0) {
                currentScrollX = lastScrollX;
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
            }
        }

        // Remembered so the next pass shifts the children only by the new change.
        lastScrollX = currentScrollX;
        // While the scroller still runs, ListViewLayoutRunnable is posted; once it stops,
        // listeners get a final report before the state returns to idle.
        if (!scroller.isFinished()) {
            post(new ListViewLayoutRunnable(this));
        } else {
            notifyOnScroll(0);
            setScrollState(0);
        }
    }

    @Override
    public void requestLayout() {
        // The flag lets onLayout apply a pending scroll.
        layoutRequested = true;
        super.requestLayout();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Only ListAdapter instances work here; the cast fails for any other adapter.
        setListAdapter((ListAdapter) adapter);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setSelection(int position) {
        // Offset 0 puts the item's left edge at the left padding.
        setSelectionFromOffset(position, 0);
    }

    // 手势处理
    private GestureDetector.OnGestureListener gestureListener = new HorizontalGestureListener(
            this);
}
