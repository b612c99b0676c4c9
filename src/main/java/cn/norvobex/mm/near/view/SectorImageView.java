/*
 * Draws a filled pie sector and measures itself as a square. The start angle, sweep and colour
 * come from styled attributes, read once by the constructor. onMeasure picks the square size, and
 * onDraw fits the sector to the view's width.
 */
package cn.norvobex.mm.near.view;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.norvobex.mm.AttrIds;

public class SectorImageView extends View{
    
    private int startAngle;
    private int sweepAngle;
    private int color;
    private Paint paint;

    public SectorImageView(Context context) {
        this(context, null);
    }

    public SectorImageView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public SectorImageView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        
        Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(set, AttrIds.paddingAttrs, defStyle, 0);
        int n = typedArray.getIndexCount();
        // Only attributes that have a value are visited, so an attribute left unset keeps the
        // field's zero default rather than the fallback passed to the getter below.
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            // getIndex yields the position within the requested attribute array, so cases 0, 1 and
            // 2 are the first three entries of AttrIds.paddingAttrs.
            switch (attr) {
            case 0:
                startAngle = typedArray.getInt(attr, 0);
                break;

            case 1:
                sweepAngle = typedArray.getInt(attr, 270);
                break;
                
            case 2:
                color = typedArray.getColor(attr, Color.GREEN );
                break;
            }
        }
        paint = new Paint();
  
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // The oval is a square of side width minus 2, anchored at the top-left; this relies on
        // onMeasure having made the height equal the width.
        RectF rect = new RectF(0,0,getWidth() - 2,getWidth() - 2);
        Log.i("hl", "startAngle="+startAngle +"   sweepAngle="+sweepAngle);
        canvas.drawArc(rect, startAngle, sweepAngle, true, paint);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        
        // A side given EXACTLY is kept; otherwise it falls back to a third of the smaller
        // available size. E.g. width EXACTLY 400 and height AT_MOST 1200 give 400 and 133, which
        // then become 400 by 400.
        int width = widthMode == MeasureSpec.EXACTLY ?  widthSize : Math.min(widthSize,heightSize)/3;
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : Math.min(widthSize,heightSize)/3;
        
        // keep the view square using the larger side
        width = Math.max(width, height);
        height = Math.max(width, height);
        Log.i("hl", "width="+width +"  height="+height);
        setMeasuredDimension(width,height);

    }

}
