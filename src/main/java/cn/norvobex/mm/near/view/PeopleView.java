/*
 * Draws one person marker: the name sits above the distance followed by 米, both centred
 * horizontally in a box as tall as the bg_markview bitmap. A name longer than maxNameLength is cut
 * and ends with "...". onMeasure sizes the width to the widest of name, distance and a fixed
 * sample string, plus padding on each side, and stores the text bounds that onDraw centres with.
 * bind must be called before the first measure, and onDraw relies on bounds set by onMeasure.
 */
package cn.norvobex.mm.near.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.DimensionUtils;
import cn.norvobex.mm.near.bean.People;

public class PeopleView extends View {
  private People people;
  private Context context;
  private float nameTextSize;
  private float distanceTextSize;
  private float padding;
  private int distanceColor;
  private int nameColor;
  private int position;
  private int maxNameLength;
  
  /**
   * Decoded once per view and used only for its height.
   */
  private Bitmap markBitmap;
  
  private Paint paint;
  /**
   * Filled by onMeasure at the matching text sizes and read by onDraw to centre each line.
   */
  Rect bounds_distance;
  Rect bounds_name;
  
  /** 单个用户view */
  
  public PeopleView(Context context) {
    this(context, null);
  }
  
  public PeopleView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public PeopleView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    paint = new Paint();
    markBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_markview);
  }
  
  public People getPeople() {
    return people;
  }
  
  public void setPaddingDp(float padding) {
    // The dp value is cut to an int before conversion, so 4.7 dp is treated as 4 dp.
    this.padding = DimensionUtils.dpToPx(getResources(), (int) padding);
  }
  
  public void setNameColor(int color) {
    nameColor = color;
  }
  
  public void bind(People people, int position) {
    this.people = people;
    this.position = position;
  }
  
  public int getPosition() {
    return position;
  }
  
  public void setNameTextSize(float textSize) {
    this.nameTextSize = textSize;
  }
  
  public void setDistanceColor(int color) {
    this.distanceColor = color;
  }
  
  public void setDistanceTextSize(float textSize) {
    this.distanceTextSize = textSize;
  }
  
  public void setMaxNameLength(int length) {
    maxNameLength = length;
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    paint.setTextSize(nameTextSize);
    paint.setColor(nameColor); 
    // Worked cut: with maxNameLength 6, an 8-character name keeps its first 3 characters plus
    // "...", giving 6 characters.
    String nameText = people.name.length() > maxNameLength ? people.name
        .substring(0, maxNameLength - 3) + "..." : people.name;
    
    //名字的x,y坐标
    canvas.drawText(nameText, getMeasuredWidth() / 2 - bounds_name.width() / 2, markBitmap
        .getHeight()
        * 1 / 4 + bounds_name.height() / 2, paint);
    // Baselines sit at a quarter and three quarters of the bitmap height plus half the text
    // height; an 80 px bitmap with 20 px name text puts the name at 30.
    paint.setColor(distanceColor);
    paint.setTextSize(distanceTextSize);
    //距离的坐标
    canvas.drawText(people.distance + "米", getMeasuredWidth() / 2 - bounds_distance.width() / 2,
        markBitmap.getHeight() * 3 / 4 + bounds_distance.height() / 2, paint);
    
    super.onDraw(canvas);
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    paint.setTextSize(nameTextSize);
    Rect bounds_minName = new Rect();
    String minName = "最少占用宽度";
    // Measured at the name size, so short names and distances still give a marker at least as wide
    // as this sample text.
    paint.getTextBounds(minName, 0, minName.length(), bounds_minName);
    bounds_name = new Rect();
    String nameText = people.name.length() > maxNameLength ? people.name
        .substring(0, maxNameLength - 3) + "..." : people.name;
    paint.getTextBounds(nameText, 0, nameText.length(), bounds_name);
    bounds_distance = new Rect();
    // Distance bounds are taken at the distance size, which onDraw also uses for that line.
    paint.setTextSize(distanceTextSize);
    paint.getTextBounds(people.getDistance() + "米", 0, (people.getDistance() + "米").length(),
        bounds_distance);
    int maxWidth = Math.max(bounds_name.width(), bounds_distance.width());
    maxWidth = Math.max(maxWidth, bounds_minName.width());
    // Example: name 90, distance 60, sample 120 and padding 8 give width 136; height is always the
    // bitmap's.
    setMeasuredDimension((int) (maxWidth + padding * 2), markBitmap.getHeight());
  }
}
