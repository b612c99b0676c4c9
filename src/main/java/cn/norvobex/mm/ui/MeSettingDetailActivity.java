/*
 * Settings screen with an expandable list of three groups built from five titles, plus an exit
 * button and a back button that reopens MainActivity. onCreate registers the activity with
 * AppManager and hides the action bar's right-hand text before building the list. The exit button
 * hands this activity to AppManager.exitApp.
 */
package cn.norvobex.mm.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.adapter.SettingsExpandableAdapter;
import cn.norvobex.mm.display.AppManager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;

public class MeSettingDetailActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.actionbar_title)
	private TextView titleView;
	@ViewInject(R.id.actionbar_leftll)
	private LinearLayout backLayout;
	@ViewInject(R.id.return_img)
	private ImageView backImage;
	@ViewInject(R.id.actionbar_left_title)
	private TextView leftTitle;
	@ViewInject(R.id.me_setting_detail_exdlistView)
	private ExpandableListView expandableList;
	@ViewInject(R.id.me_setting_detail_exit_btn)
	private Button exitButton;
	@ViewInject(R.id.tv_actionbar_add)
	private TextView addText;
	/**
	 * The five titles are spread over three groups. groupIds supplies both the map keys and the
	 * number of groups.
	 */
	private String[] groupTitles = { "帐号安全", "新消息通知", "隐私", "通用", "关于私信" };
	private String[] groupIds = { "0", "1", "2" };

	private void initView() {
		HashMap<String, ArrayList<String>> childMap = new HashMap<String, ArrayList<String>>();
		titleView.setText("设置");
		leftTitle.setText("我");
		backImage.setImageResource(R.drawable.return_arrow);

		// Builds the child lists: group "0" gets title 0, group "1" gets titles 1 to 3, and group
		// "2" gets title 4. For example, childMap.get("1") is [新消息通知, 隐私, 通用].
		for (int i = 0; i < groupIds.length; i++) {
			ArrayList<String> itemList = new ArrayList<String>();
			if (i == 0) {
				itemList.add(groupTitles[i]);
				childMap.put(groupIds[i], itemList);
			}
			if (i == 1) {
				itemList.add(groupTitles[1]);
				itemList.add(groupTitles[2]);
				itemList.add(groupTitles[3]);
				childMap.put(groupIds[1], itemList);
			}
			if (i == 2) {
				itemList.add(groupTitles[4]);
				childMap.put(groupIds[2], itemList);
			}

		}
		// A null indicator removes the default expand arrow.
		expandableList.setGroupIndicator(null);
		expandableList.setOnGroupClickListener(new SettingGroupClickBlocker(this));
		// The adapter receives the group ids, the child map and the list itself. Group clicks go
		// to SettingGroupClickBlocker and child clicks to SettingChildClickListener, each built
		// with this activity.
		SettingsExpandableAdapter adapter = new SettingsExpandableAdapter(this, groupIds, childMap, expandableList,
				null);
		expandableList.setAdapter(adapter);
		expandableList.setOnChildClickListener(new SettingChildClickListener(this));
		exitButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.me_setting_detail_exit_btn) {
			// 帐号退出
			AppManager.getInstance().exitApp((Context) this);
		}
		if (v.getId() == R.id.actionbar_leftll) {
			// Back starts MainActivity and then finishes this screen, instead of only finishing.
			MainActivity.start(this);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_setting_detail_layout);
		ViewUtils.inject(this);
		AppManager.getInstance().pushActivity(this);
		// Hidden before initView runs, so the right-hand action bar text does not appear on this
		// screen.
		addText.setVisibility(View.GONE);
		initView();
	}

}
