/*
 * Shows the account and security settings as an expandable list with two groups, keyed "0" and
 * "1". init reads the current SibuUser, masks its mobile number and builds the group-to-children
 * map. It hands that map and the displayed values to SettingsExpandableAdapter. Group clicks go to
 * NumPasSafeGroupClickBlocker and child clicks to NumPasChildClickListener. onCreate registers the
 * activity with AppManager before init runs, and the return button opens MeSettingDetailActivity
 * and then closes this page.
 */
package cn.norvobex.mm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.adapter.SettingsExpandableAdapter;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.bean.SibuUser;
import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.display.IntentLauncher;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 账号与安全界面
 * 
 */
public class NumPasSafeActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.actionbar_title)
	private TextView title;
	@ViewInject(R.id.actionbar_leftll)
	private LinearLayout ll_return;
	@ViewInject(R.id.return_img)
	private ImageView return_img;
	@ViewInject(R.id.actionbar_left_title)
	private TextView returnTitle;
	@ViewInject(R.id.me_setting_detail_exdlistView)
	private ExpandableListView epdListView; // 可折叠listview表
	private SibuUser user;
	private String[] childTitles; // 列表项1
	@ViewInject(R.id.Bottom_layout)
	private LinearLayout emptyLayout;

	private String mPhone;
	private String encryptPhone;
	/**
	 * Values shown beside the rows: the Sixin id, then the masked phone number.
	 */
	private String[] copys;
	/**
	 * Group keys into the child map; also passed to the adapter.
	 */
	private String[] titles = { "0", "1" };


	private void init() {
		// Expects a SibuUser under "user" in BaseApplication's SibuUser map.
		user = BaseApplication.getInstance().getSibuUsers().get("user");
		mPhone = user.getMobile();

		// Replaces characters 2 to 8 with seven stars, so 13812345678 becomes 13*******78. The
		// number needs at least 9 characters, or subSequence throws. replace swaps every
		// occurrence of that substring, not only the one at index 2.
		encryptPhone = mPhone.replace(mPhone.subSequence(2, 9), "*******");
		copys = new String[] { user.getSixin(), encryptPhone };
		childTitles = new String[] { "私信号", "手机号", "密码安全", "密保问题" };
		HashMap<String, ArrayList<String>> datas = new HashMap<String, ArrayList<String>>();
		emptyLayout.setVisibility(View.GONE);
		title.setText("帐号与安全");
		returnTitle.setText("设置");
		return_img.setImageResource(R.drawable.return_arrow);
		// Group 0 gets the first child title, and group 1 gets the other three.
		for (int i = 0; i < titles.length; i++) {

			ArrayList<String> list = new ArrayList<String>();
			if (i == 0) {
				list.add(childTitles[0]);
				datas.put(titles[i], list);
			}
			if (i == 1) {
				list.add(childTitles[1]);
				list.add(childTitles[2]);
				list.add(childTitles[3]);
				datas.put(titles[i], list);
			}
		}
		epdListView.setGroupIndicator(null); // 去掉自带的三角箭头
		epdListView.setOnGroupClickListener( new NumPasSafeGroupClickBlocker(this));
		SettingsExpandableAdapter adapter = new SettingsExpandableAdapter(this,
				titles, datas, epdListView,copys);
		epdListView.setAdapter(adapter);
		// 二级列表项点击监听
		epdListView.setOnChildClickListener(new NumPasChildClickListener(this));
		ll_return.setOnClickListener(this);
		
	}

	/**
	 * No intent flags are added, so callers should pass an activity context.
	 */
	public static void launch(Context context) {
		context.startActivity(new Intent(context, NumPasSafeActivity.class));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_leftll:
			// Opens the settings page explicitly before finishing, rather than returning through
			// the back stack.
			IntentLauncher.startActivity(this, MeSettingDetailActivity.class);

			finish();
			break;

		default:
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_setting_detail_layout);
		ViewUtils.inject(this);
		AppManager.getInstance().pushActivity(this);
		
		
		init();
	}

}
