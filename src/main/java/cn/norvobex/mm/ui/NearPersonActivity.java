/*
 * Screen for people who greeted the user. It requests the greeting details through the app API and
 * lets the user open either the greeting list or the nearby-people list. The reply goes to a
 * NearPersonHandler built with this activity. Each click also records a count in ClickCountStore
 * under a label for that action.
 */
package cn.norvobex.mm.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.bean.ClosePerson;
import cn.norvobex.mm.display.IntentLauncher;
import core.chat.analytics.ClickCountStore;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 打招呼的人
 */
public class NearPersonActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.actionbar_leftll)
	private LinearLayout backLayout;// 回退

	@ViewInject(R.id.actionbar_left_title)
	private TextView leftTitle;// 左侧标题

	@ViewInject(R.id.actionbar_title)
	private TextView titleView;// 主标题

	@ViewInject(R.id.tv_actionbar_add)
	private TextView addText;

	@ViewInject(R.id.actionbar_add)
	private ImageView addIcon;

	@ViewInject(R.id.activity_near_person_iv_head)
	ImageView headImage;

	@ViewInject(R.id.activity_near_person_tv_person_number)
	TextView personNumberText;

	@ViewInject(R.id.activity_near_person_btn_near_person)
	private Button nearPersonButton;

	@ViewInject(R.id.activity_near_person_ll)
	LinearLayout personLayout;

	@ViewInject(R.id.activity_near_person_tv_no_friend)
	TextView noFriendText;

	List<ClosePerson> closePersons;

	private void initView() {
		leftTitle.setText("附近的人");
		titleView.setVisibility(View.GONE);
		addText.setVisibility(View.GONE);
		addIcon.setVisibility(View.GONE);
		backLayout.setOnClickListener(this);
		personLayout.setOnClickListener(this);
		nearPersonButton.setOnClickListener(this);
	}

	/**
	 * 加载附近的人
	 */
	private void loadNearPersons() {
		// The request is given a NearPersonHandler bound to this activity, which handles the
		// reply.
		BaseApplication.getSixinApi().getHelloDetailList(new NearPersonHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_person);
		ViewUtils.inject(this);
		initView();
	}

	/**
	 * Loading here rather than in onCreate repeats the request each time the screen becomes
	 * visible again, for example after returning from SayHelloList.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		loadNearPersons();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_leftll:
			// The click is recorded after finish(). finish only schedules the close, so the
			// recording line still runs.
			finish();
			ClickCountStore.getInstance().recordFindClick("关闭打招呼的人界面");
			break;
		case R.id.activity_near_person_ll:
			IntentLauncher.startActivity(this, SayHelloList.class);
			ClickCountStore.getInstance().recordFindClick("查看打招呼的人列表");
			break;
		case R.id.activity_near_person_btn_near_person:
			IntentLauncher.startActivity(this, NearPersonList.class);
			ClickCountStore.getInstance().recordFindClick("打招呼的人中查看附近的人");
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on the first back press, then still hands the event to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
