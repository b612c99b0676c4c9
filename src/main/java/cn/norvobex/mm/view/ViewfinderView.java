package cn.norvobex.mm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫码取景框；density 是屏幕密度，CameraManager 用它算取景框的位置
 */
public final class ViewfinderView extends View {

	public static float density;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
	}
}
