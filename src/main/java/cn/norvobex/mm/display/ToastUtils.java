/*
 * Shows toasts with a custom layout through a lazily created shared instance. Each show inflates
 * the layout and puts the title in one text view. The content goes in a second text view, shown
 * only when content is non-null. Each call then builds a new centered, long-duration Toast.
 */
package cn.norvobex.mm.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvobex.mm.R;

/**
 * 自定义Toast工具类
 */
public class ToastUtils {
	// 定义toast
	private Toast toast;

	private static ToastUtils instance;

	public static ToastUtils getInstance(){
		if(instance == null){
			instance = new ToastUtils();
		}
		return instance;
	}

	@SuppressLint("ResourceAsColor")
	public void show(Context context, ViewGroup group, String title, String content) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// 这里获取自定义的toast view
		View layout = inflater.inflate(R.layout.activity_toast_custom, group, false);
		TextView toast_text = (TextView) layout.findViewById(R.id.toast_text);
		TextView toast_big_text = (TextView) layout.findViewById(R.id.toast_big_text);
		// 如果是小文字toast，则toast_big_text显示的是gone；
		toast_text.setText(title);
		// Hidden by default, so a null content leaves a one-line toast.
		toast_big_text.setVisibility(View.GONE);
		// 大文字toast显示两行，toast_big_text显示的是VISIBLE
		if (content != null){
			toast_big_text.setVisibility(View.VISIBLE);
			toast_big_text.setText(content);
		}
		toast_text.setTextColor(context.getResources().getColor(R.color.white));
		// A new Toast is created on every call; the field keeps only the latest one.
		toast = new Toast(context);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

}
