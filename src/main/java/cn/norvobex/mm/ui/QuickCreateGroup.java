/*
 * Quick group creation page: four placeholder images hide one by one as characters are typed into
 * its input. initView collects the placeholders in display order and focuses the input with its
 * cursor hidden. It also schedules ShowInputDelayTask on a Timer and registers the activity as the
 * input's TextWatcher. onDestroy cancels the timer so a pending task does not run after the page
 * is gone. Back or the action bar return closes the page.
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 快速创建群组
 * 
 */
public class QuickCreateGroup extends BaseActivity implements TextWatcher, View.OnClickListener {

	@ViewInject(R.id.actionbar_leftll)
	private LinearLayout layout_left;
	@ViewInject(R.id.actionbar_add)
	private ImageView img_right1;
	@ViewInject(R.id.tv_actionbar_add)
	private TextView tv_right2;
	@ViewInject(R.id.actionbar_title)
	private TextView tv_midtitle;
	@ViewInject(R.id.actionbar_left_title)
	private TextView tv_lefttitle;

	@ViewInject(R.id.activity_quick_create_group_iv_1)
	private ImageView iv1;
	@ViewInject(R.id.activity_quick_create_group_iv_2)
	private ImageView iv2;
	@ViewInject(R.id.activity_quick_create_group_iv_3)
	private ImageView iv3;
	@ViewInject(R.id.activity_quick_create_group_iv_4)
	private ImageView iv4;
	/**
	 * Placeholders in display order; index i stands for the (i+1)-th typed character.
	 */
	private List<ImageView> imageViews = new ArrayList<>();

	@ViewInject(R.id.activity_quick_create_group_et_1)
	EditText et;

	/** 删除键是否被按下 **/
	private boolean downDeleteKey = false;

	private Timer timer;

	/**
	 * 控件初始化
	 */
	private void initView() {

		// 隐藏actionbar右侧两个按钮和标题
		img_right1.setVisibility(View.GONE);
		tv_right2.setVisibility(View.GONE);
		tv_midtitle.setVisibility(View.GONE);
		tv_lefttitle.setText("快速建群");

		layout_left.setOnClickListener(this);

		imageViews.add(iv1);
		imageViews.add(iv2);
		imageViews.add(iv3);
		imageViews.add(iv4);

		et.requestFocus();
		// 隐藏光标
		et.setCursorVisible(false);
		timer = new Timer();
		// Runs once after 998 ms on the timer's background thread; the timer is kept in a field so
		// onDestroy can cancel it.
		timer.schedule(new ShowInputDelayTask(this), 998);

		et.addTextChangedListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_quick_create_group);

		ViewUtils.inject(this);

		initView();

	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 按返回建
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press finishes the page but is still passed on to super; repeats from a
		// held key are not handled here.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
		}
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			downDeleteKey = true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 文本框改变后
	 * @param arg0
	 */
	@Override
	public void afterTextChanged(Editable arg0) {

	}

	/**
	 * 文本框改变前
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
	}

	/**
	 * 文本框改变
	 * @param s
	 * @param start
	 * @param before
	 * @param count
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Placeholder i is hidden once the text has more than i characters. With "12" the first
		// two are hidden and the last two shown. With five or more characters all four are hidden,
		// and an empty text shows all four.
		for (int i = 0; i < imageViews.size(); i++) {
			if (i <= s.length() - 1) {
				imageViews.get(i).setVisibility(View.INVISIBLE);
			} else {
				imageViews.get(i).setVisibility(View.VISIBLE);
			}
		}
		
	}

	/**
	 * 响应点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回上级目录
		case R.id.actionbar_leftll:
			finish();
			break;
		}
	}

}
