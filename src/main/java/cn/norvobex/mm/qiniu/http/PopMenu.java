package cn.norvobex.mm.qiniu.http;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.norvobex.mm.R;

/**
 * 标题栏"+"弹出的菜单：每行一个图标和标题
 */
public class PopMenu extends PopupWindow implements PopupWindow.OnDismissListener {
	String[] titles;
	int[] icons;
	Context context;
	private ListView listView;
	private View arrowView;

	public PopMenu(Context context, String[] titles, int[] icons) {
		super(LayoutInflater.from(context).inflate(R.layout.popmenu, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.context = context;
		this.titles = titles;
		this.icons = icons;
		listView = (ListView) getContentView().findViewById(R.id.popmenu_listview);
		listView.setAdapter(new PopMenuAdapter(this));
		// 点击外部关闭
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setOnDismissListener(this);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	/**
	 * 菜单打开时被转动的按钮；菜单关闭时转回
	 */
	public void setArrowView(View arrowView) {
		this.arrowView = arrowView;
	}

	public void dismissMenu() {
		dismiss();
	}

	@Override
	public void onDismiss() {
		if (arrowView != null) {
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_from);
			animation.setFillAfter(true);
			arrowView.startAnimation(animation);
			arrowView = null;
		}
	}
}
