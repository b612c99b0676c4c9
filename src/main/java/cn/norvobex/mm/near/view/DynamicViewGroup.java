/*
 * Lays out PeopleView markers across a 60-degree window of a 360-degree bearing range centred on
 * scrollX, moving markers upward when they would overlap. It also shows an arrow child for the
 * selected marker. startScroll hands a target to AngleScroller; computeScroll copies the
 * scroller's current values into scrollX and scrollY and requests layout, and each onLayout
 * recomputes every position from them. setPeopleViews must run before measuring, since it adds the
 * arrow as the last child and measure and layout both treat that child separately.
 */
package cn.norvobex.mm.near.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.near.util.AngleScroller;
import cn.norvobex.mm.near.util.ArrowRotateAnimation;

import java.util.ArrayList;
import java.util.List;

public class DynamicViewGroup extends ViewGroup {
  /**
   * Child index of the selected marker, or -1 when none; child indices match peopleViews order
   * because those views are added first.
   */
  private int selectedIndex = -1;
  private int viewWidth, halfHeight;
  /**
   * One entry per marker, in child order, rebuilt on every layout.
   */
  private List<DynamicViewGroupRef> positions;
  
  private List<PeopleView> peopleViews;
  private AngleScroller scroller;
  private double scrollX = 0.0;
  private float scrollY = 0.0f;
  private ImageView arrowView;
  private double scale;
  /**
   * Null until the first layout with a selection; afterwards these hold where the previous arrow
   * animation ended.
   */
  private Float lastRotation = null;
  private Float lastAngle = null;
  private Context context;
  /**
   * Pixel gap left between markers stacked by findFreeY.
   */
  private int spacing = 2;
  
  /** PeopleView布局 */
  
  public DynamicViewGroup(Context context) {
    this(context, null);
  }
  
  public DynamicViewGroup(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DynamicViewGroup(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    scroller = new AngleScroller(context);
  }

  /**
   * 查找最近的y点
   */
  private int findFreeY(int index, int offsetX, int offsetY) {
    // Tests the child's box at offsetX and offsetY against every earlier child's stored box. On
    // the first overlap it retries one child height plus spacing higher, so markers climb until a
    // free slot is found. For example, a 40 px marker at y 600 retries at 558.
    RectD rect;
    rect = new RectD(offsetX, offsetY, offsetX + getChildAt(index).getMeasuredWidth(), offsetY + getChildAt(index).getMeasuredHeight());
    for (int i = 0; i < index; i++) {
      View child = getChildAt(i);
      RectD jrect = new RectD(positions.get(i).offsetX, positions.get(i).offsetY,
          positions.get(i).offsetX + child.getMeasuredWidth(), positions.get(i).offsetY
              + child.getMeasuredHeight());
      if (rectsOverlap(rect, jrect)) {
        return findFreeY(index, offsetX, offsetY - getChildAt(index).getMeasuredHeight() - spacing);
      }
    }
    return offsetY;
  }
  
  /**
   * 更新坐标
   */
  private void computePositions() {
    positions = new ArrayList<DynamicViewGroupRef>();
    // Pixels per degree of the 60-degree window; for example, a 600 px width gives 10.
    scale = viewWidth / 60.0;
    int length = getChildCount();
    // Worked example: halfHeight 700 gives an integer factor 700/70 = 10, and scrollY -80 gives
    // (-90+80)*10 = -100, so markers start at y 600. A halfHeight under 70 makes the factor 0.
    int scrollOffsetY = (int) ((-90 - scrollY) * (halfHeight / 70));
    //30的偏移
    for (int i = 0; i < length - 1; i++) {
      PeopleView child = (PeopleView) getChildAt(i);
      // Puts scrollX at the centre of the 60-degree window. For example, scrollX 100 gives localX
      // 70, so angle 100 yields rad 30, which is half the width. rad is wrapped into [-180, 180),
      // so angles left of the window give negative x.
      double localX = (scrollX - 30 + 360) % 360;
      double rad = ((peopleViews.get(i).getPeople().getAngle() - localX) % 360 + 540) % 360 - 180;
      DynamicViewGroupRef pos = new DynamicViewGroupRef(this);
      pos.offsetX = (int) (rad * scale);
      // Shifting by half the measured width centres the marker on its angle instead of starting it
      // there.
      pos.offsetX -= child.getMeasuredWidth() / 2;
      pos.offsetY = scrollOffsetY + halfHeight;
      // Must run in index order, because findFreeY reads the positions already added for lower
      // indices.
      pos.offsetY = findFreeY(i, pos.offsetX, pos.offsetY);
      positions.add(pos);
    }
  }
  
  /**
   * 检测两个矩形是否重叠
   */
  public static boolean rectsOverlap(RectD a, RectD b) {
    // Two boxes overlap when their centres are closer than half their combined size on both axes.
    // The test is strict, so boxes that only touch, such as x 0 to 10 and 10 to 20, do not count.
    double centerXa = (a.left + a.right) / 2.0;
    double centerYa = (a.top + a.bottom) / 2.0;
    
    double centerXb = (b.left + b.right) / 2.0;
    double centerYb = (b.top + b.bottom) / 2.0;
    
    double halfWidthRect = (a.right + b.right - a.left - b.left) / 2.0;
    double halfHeightRect = (a.bottom + b.bottom - a.top - b.top) / 2.0;
    
    return (Math.abs(centerXa - centerXb) < halfWidthRect
        && Math.abs(centerYa - centerYb) < halfHeightRect);
  }
  
  public void startScroll(double endX, double endY, long duration) {
    int deltaX = (int) (endX - scrollX);
    //跨度过大时传入 -199 作为时长
    if (Math.abs(deltaX) >= 250)
      duration = -199;
    // scrollX and scrollY change only as computeScroll reads this scroller, which requests a new
    // layout for every step.
    scroller.startScroll(scrollX, scrollY, endX - scrollX, endY - scrollY, duration);
    requestLayout();
  }
  
  /**
   * Restores the old marker's plain background before marking the new one, and -1 on either side
   * skips that step; the layout pass shows or hides the arrow to match.
   */
  public void setSelectedIndex(int selectedIndex) {
    if (this.selectedIndex != -1)
      ((PeopleView) getChildAt(this.selectedIndex)).setBackgroundResource(R.drawable.bg_markview);
    if (selectedIndex != -1)
      ((PeopleView) getChildAt(selectedIndex))
          .setBackgroundResource(R.drawable.bg_markview_selected);
    this.selectedIndex = selectedIndex;
    this.requestLayout();
  }
  
  public void setPeopleViews(List<PeopleView> peopleViews) {
    this.peopleViews = peopleViews;
    for (PeopleView peopleView : peopleViews) {
      addView(peopleView);
    }
    arrowView = new ImageView(context);
    arrowView.setBackgroundResource(R.drawable.arrow);
    addView(arrowView);
  }
  
  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      // Both values are cut to whole numbers before being stored.
      scrollX = (int) scroller.getCurrentX();
      scrollY = (int) scroller.getCurrentY();
      requestLayout();
    }
  }
  
  @Override
  protected void onLayout(boolean changed, int l, int t, int rr, int b) {
    // Positions are rebuilt on every layout pass, so a scroll step or selection change needs only
    // requestLayout.
    computePositions();
    final int count = getChildCount() - 1;
    for (int i = 0; i < count; i++) {
      final View child = getChildAt(i);
      final int xpos = positions.get(i).offsetX;
      final int ypos = positions.get(i).offsetY;
      child.layout(xpos, ypos, xpos + child.getMeasuredWidth(), ypos + child.getMeasuredHeight());
    }
    
    if (selectedIndex != -1) {
      arrowView.layout(getMeasuredWidth() / 2 - arrowView.getMeasuredWidth() / 2,
          getMeasuredHeight() * 3 / 4,
          getMeasuredWidth() / 2 + arrowView.getMeasuredWidth() / 2, getMeasuredHeight() * 3 / 4
              + arrowView.getMeasuredHeight());
      // The arrow's turn is the gap between the centre bearing and the selected marker's angle;
      // for example, scrollX 100 and angle 80 give 20.
      float rotate = (float) (scrollX - peopleViews.get(selectedIndex).getPeople().getAngle());
      // The first selected layout has no previous state, so its animation starts from the current
      // scrollY and angle 0.
      if (lastRotation == null) {
        lastRotation = scrollY;
        lastAngle = 0.0f;
      }
      // Clamped before it feeds the animation and lastRotation, so the arrow never animates below
      // -70.
      if (scrollY < -70) {
        scrollY = -70;
      }
      ArrowRotateAnimation anim = new ArrowRotateAnimation(
          lastRotation, scrollY, 0.0f, 0.0f, lastAngle, rotate);
      anim.setDuration(5L);
      //不蹬这个会反弹回去
      anim.setFillAfter(true);
      arrowView.startAnimation(anim);
      // Kept so the next layout animates on from where this one ended.
      lastRotation = (float) scrollY;
      lastAngle = rotate;
    } else {
      // A zero-size box hides the arrow while nothing is selected.
      arrowView.layout(0, 0, 0, 0);
    }
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The last child is the arrow, so it is measured separately after the loop.
    final int count = getChildCount() - 1;
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    // Stored for computePositions; this view's own size is taken straight from the spec sizes,
    // whatever their mode.
    halfHeight = height / 2;
    viewWidth = width;
    setMeasuredDimension(width, height);
    for (int i = 0; i < count; i++) {
      final View child = getChildAt(i);
      child.measure(400, 400);
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
    }
    View arrowView = getChildAt(count);
    arrowView.measure(400, 400);
    measureChild(arrowView, widthMeasureSpec, heightMeasureSpec);
  }
  
}
