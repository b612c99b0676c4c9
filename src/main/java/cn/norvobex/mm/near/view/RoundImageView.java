/*
 * Draws a filled disc with an outer ring and two inner rings, then a 3 px dot at each MarkPoint's
 * x and y in this view's pixels. Dots are white except the one at highlightIndex, which is drawn
 * red on top. Colours come from the theme attributes listed in AttrIds.colorAttrs. setPoints and
 * setHighlightIndex store their value and invalidate, so the next draw uses it, and onMeasure
 * always yields a square.
 */
package cn.norvobex.mm.near.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.norvobex.mm.AttrIds;
import cn.norvobex.mm.near.util.MarkPoint;

import java.util.List;

public class RoundImageView extends View {
  Paint paint;
  private int fillColor;
  private int strokeColor;
  private int pointColor;
  List<MarkPoint> points;
  private int highlightIndex = -1;

  /** 图片布局 */
  
  public RoundImageView(Context context) {
    this(context, null);
  }
  
  public RoundImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AttrIds.colorAttrs, defStyle, 0);
    int N = a.getIndexCount();
    for (int i = 0; i < N; i++) {
      int attr = a.getIndex(i);
      switch (attr) {
      // getIndex returns the position within AttrIds.colorAttrs, so cases 0 to 2 are its first
      // three entries, each with its own fallback colour.
      case 0:
        fillColor = a.getColor(attr, 0xff00ffff);
        break;
      case 1:
        strokeColor = a.getColor(attr, 0xff0000ff);
        break;
      case 2:
        pointColor = a.getColor(attr, 0xff00ff00);
        break;
      default:
        break;
      }
      paint = new Paint();
    }
    a.recycle();
  }
  
  public void setHighlightIndex(int index) {
    this.highlightIndex = index;
    this.invalidate();
  }
  
  public void setPoints(List<MarkPoint> points) {
    this.points = points;
    this.invalidate();
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(strokeColor);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(fillColor);
    paint.setStyle(Paint.Style.FILL);
    // Radii shrink by 2 px to keep the 2 px stroke inside the view; a 300 px width gives rings of
    // radius 148, 98 and 48.
    canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 2, paint);
    paint.setStrokeWidth(2.0f);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(strokeColor);
    canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - 2, paint);
    canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 3 - 2, paint);
    canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 6 - 2, paint);
    paint.setColor(Color.WHITE);
    paint.setStyle(Paint.Style.FILL);
    // With a null or empty list only the disc and rings are drawn.
    if (points != null && points.size() > 0) {
      for (int k = 0; k < points.size(); k++) {
        // The highlighted point is skipped here and drawn afterwards in red so it sits above the
        // others.
        if (k != highlightIndex)
          canvas.drawCircle((float) points.get(k).x, (float) points.get(k).y, 3.0f, paint);
      }
      // The default -1, also set by HideCardClickListener, draws no red point; white is restored
      // afterwards.
      if (highlightIndex >= 0) {
        paint.setColor(Color.RED);
        canvas.drawCircle((float) points.get(highlightIndex).x, (float) points.get(highlightIndex).y, 3.0f, paint);
        paint.setColor(Color.WHITE);
      }
      
    }
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // EXACTLY specs keep their size; otherwise a side is a third of the smaller spec size. Both
    // then take the larger side, so width EXACTLY 600 with height AT_MOST 900 gives 600 by 600.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
    int width = 0, height = 0;
    if (widthSpecMode == MeasureSpec.EXACTLY) {
      width = widthSpecSize;
    } else {
      width = Math.min(widthSpecSize, heightSpecSize);
      width = width / 3;
    }
    
    if (heightSpecMode == MeasureSpec.EXACTLY) {
      height = heightSpecSize;
    } else {
      height = Math.min(widthSpecSize, heightSpecSize);
      height = height / 3;
    }
    
    int strechWidth = Math.max(width, height);
    int strechHeight = Math.max(width, height);
    setMeasuredDimension(strechWidth, strechHeight);
  }
}
