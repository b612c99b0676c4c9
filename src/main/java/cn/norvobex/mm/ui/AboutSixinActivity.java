/*
 * Shows an about screen. onCreate lets xUtils inject the layout named by @ContentView and the
 * annotated views, wires the left action-bar area to a close listener, then calls setupViews.
 * setupViews fills in a tinted slogan, the version label and the action-bar look. The click
 * handler serves two rows: one opens the protocol web page, the other asks the account manager for
 * a version check.
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.DeviceInfo;
import cn.norvobex.mm.display.IntentLauncher;
import core.account.AccountManager;
import core.chat.utils.ToastUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 关于私信的xml
 * 
 */
@ContentView(R.layout.activity_about_sixin)
public class AboutSixinActivity extends BaseActivity {
	// 版本号
	@ViewInject(R.id.current_version)
	private TextView versionText;
	@ViewInject(R.id.introduce)
	private TextView introText;
	// actionbar右边的加号
	@ViewInject(R.id.actionbar_add)
	private ImageView actionbarAddIcon;
	// 头部的标题
	@ViewInject(R.id.actionbar_title)
	private TextView actionbarTitle;
	// 返回图标
	@ViewInject(R.id.return_img)
	private ImageView returnIcon;
	// 左边的标题
	@ViewInject(R.id.actionbar_left_title)
	private TextView actionbarLeftTitle;
	// 左边的布局
	private LinearLayout actionbarLeftLayout;

	private void setupViews() {
		SpannableStringBuilder builder = new SpannableStringBuilder(
				"改变从未停止，沟通从心开始");
		// The span runs from index 11 to 13, end exclusive, over the 13-character slogan, so it
		// colours its last two characters; changing the text means recomputing both offsets.
		// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge untinted.
		builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_about)), 11, 13,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		introText.setText(builder);

		String versionName = new DeviceInfo(this).getAppVersionName();
		versionText.setText("v" + versionName);
		returnIcon.setImageResource(R.drawable.ic2_titlebar_return);
		actionbarLeftTitle.setText("关于私信");
		actionbarAddIcon.setVisibility(View.GONE);
		actionbarTitle.setVisibility(View.GONE);
	}

	@OnClick({ R.id.user_resign, R.id.update_version })
	private void click(View view) {
		if (view.getId() == R.id.user_resign) {
			IntentLauncher.startActivity(this, ProtocalWebView.class);
		}
		if (view.getId() == R.id.update_version) {
			// The toast shows only when checkVersionUpdate returns false; a true result shows
			// nothing here.
			if (!AccountManager.getInstance(1).checkVersionUpdate(this)) {
				ToastUtil.show("当前已是最新版本");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection fills the @ViewInject fields that setupViews dereferences, so it has to run
		// before that call.
		ViewUtils.inject(this);
		actionbarLeftLayout = (LinearLayout) findViewById(R.id.actionbar_leftll);
		actionbarLeftLayout
				.setOnClickListener(new AboutSixinCloseListener(this));
		setupViews();
	}

}
