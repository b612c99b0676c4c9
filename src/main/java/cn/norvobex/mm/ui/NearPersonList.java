/*
 * Lists people near the device's position and lets the user filter them by gender from a popup.
 * onCreate sets up the action bar, creates a LocationSearcher and starts it, then calls
 * startLocation. startLocation either queries at once with the last known point or registers
 * NearLocationCallback to wait for one. queryNearPersons copies the coordinates onto the current
 * user's contact and asks the server API for people of the chosen type, passing
 * NearPersonListHandler as the callback. onStop stops location updates, and onRestart starts again
 * only if no point was ever found.
 */
package cn.norvobex.mm.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.display.DimensionUtils;
import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.location.LocationSearcher;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import core.account.AccountManager;
import core.chat.analytics.ClickCountStore;
import core.chat.message.SixinContact;
import core.chat.socket.SixinServiceUtil;

import java.util.List;

public class NearPersonList extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.actionbar_leftll)
	private LinearLayout layout_left;
	@ViewInject(R.id.actionbar_left_title)
	private TextView tv_lefttitle;

	@ViewInject(R.id.actionbar_title)
	private TextView tv_midtitle;
	@ViewInject(R.id.actionbar_add)
	private ImageView img_right1;
	@ViewInject(R.id.actionbar_add)
	private ImageView tv_right2;
	@ViewInject(R.id.activity_near_person_list_lv)
	ListView listView;
	@ViewInject(R.id.activity_near_person_view)
	private View view;
	
	
	private PopupWindow popupWindow;
	/**
	 * Coordinates of the last query; package-visible, like queryNearPersons, so other classes in
	 * this package can reach them.
	 */
	double latitude;
	double longitude;
	NearPersonAdapter listenerHolder;
	LocationSearcher locator;
	List<String> itemIds;
	@ViewInject(R.id.loading_near_rl_gif)
	RelativeLayout rl_gif;

	/**
	 * 初始化View
	 */
	private void formateView() {

		tv_lefttitle.setVisibility(View.GONE);
		tv_midtitle.setText("附近的人");

		tv_right2.setVisibility(View.GONE);

		layout_left.setOnClickListener(this);
		img_right1.setVisibility(View.VISIBLE);
		img_right1.setImageResource(R.drawable.ic2_activity_near_person_select);
		img_right1.setOnClickListener(this);

		// The loading overlay starts visible; startLocation attaches its touch listener.
		rl_gif.setVisibility(View.VISIBLE);

	};

	/**
	 * 查询附近的人
	 * @param type
	 */
	final void queryNearPersons(String type) {
		// type is "0" for everyone, "1" for men and "2" for women, as the popup choices below pass
		// it. The current user's contact receives the same coordinates as the query, so the two
		// stay in step.
		String myid = AccountManager.getInstance(1).getUserId();
		SixinContact me = SixinServiceUtil.getInstance(1).getContact(myid);
		me.setLatitude(latitude);
		me.setLongitude(longitude);
		
		// The API takes longitude before latitude, the reverse of the field order above.
		BaseApplication.getSixinApi().getNearbyPersons(longitude, latitude,
				type, new NearPersonListHandler(this));
	}

	/**
	 * 开始读取经纬度数据
	 */
	private void startLocation() {
		// Set on every call, including the call from onRestart.
		rl_gif.setOnTouchListener(new NearPersonTouchBlocker(this));
		// With no point yet, updates are started and the callback is left to wait for a fix; with
		// a point, everyone is queried at once. The item click listener is attached in both cases.
		if (locator.getLatLonPoint() == null) {
			locator.startLocation(-1L, 1.0F);
			locator.setListener(new NearLocationCallback(this));
		} else {
			latitude = locator.getLatLonPoint().getLatitude();
			longitude = locator.getLatLonPoint().getLongitude();
			queryNearPersons("0");
		}
		listView.setOnItemClickListener(new NearPersonItemClickListener(this));
	}


	/**
	 * 显示 筛选人员 listPopwindow
	 */
	private void showListPopwindowSelect() {
		// The popup is rebuilt on each open. Every option in it, including the blank area and the
		// root layout, reports to this activity's onClick.
		View contentView = View.inflate(getApplicationContext(),
				R.layout.select_popwindow, null);
		TextView tv_all = (TextView) contentView
				.findViewById(R.id.select_popwindow_tv_all);
		TextView tv_girl = (TextView) contentView
				.findViewById(R.id.select_popwindow_tv_female);
		TextView tv_boy = (TextView) contentView
				.findViewById(R.id.select_popwindow_tv_male);
		TextView tv_greet = (TextView) contentView
				.findViewById(R.id.select_popwindow_tv_sayhello);
		TextView tv_refresh = (TextView) contentView.findViewById(R.id.select_popwindow_tv_clear_address);
		View view = (View) contentView.findViewById(R.id.select_popwindow_view);
		View root_ll = contentView
				.findViewById(R.id.near_popwindow_root_ll);
		tv_all.setOnClickListener(this);
		tv_girl.setOnClickListener(this);
		tv_boy.setOnClickListener(this);
		tv_greet.setOnClickListener(this);
		tv_refresh.setOnClickListener(this);
		view.setOnClickListener(this);
		root_ll.setOnClickListener(this);

		// Full-screen, focusable popup with a fully transparent background.
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0,
				0)));
		int[] location = new int[2];
		this.view.getLocationInWindow(location);
		int x = location[0];
		int y = location[1];

		// Opens 46 dp below the anchor's top, measured in window coordinates; for example, an
		// anchor at y = 200 px on a 3x-density screen opens at 200 + 138 = 338 px.
		popupWindow.showAtLocation(this.view, Gravity.TOP, x,
				y + DimensionUtils.dpToPx(getResources(), 46));
		
			
		
		popupWindow.setOutsideTouchable(true);
		//初始化动画
		
		//透明度
    	AlphaAnimation alpha = new AlphaAnimation(0,1);
    	alpha.setDuration(500);
    	//缩放
    	ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,0.0f);
    	scale.setDuration(500);
    	//AnimationSet用来包含补间动画
    	AnimationSet set = new AnimationSet(false);
    	set.addAnimation(alpha);
    	set.addAnimation(scale);
    	contentView.startAnimation(set);
	}

	/**
	 * 按钮监听
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 关闭
		case R.id.actionbar_leftll:
			// The click is still recorded after finish, because finish only schedules the close.
			finish();
			ClickCountStore.getInstance().recordFindClick("关闭附件的人");
		
			break;
		// 筛选
		case R.id.actionbar_add:
			showListPopwindowSelect();
			ClickCountStore.getInstance().recordFindClick("附件的人pop");
			break;
		case R.id.near_popwindow_root_ll:
			if (popupWindow != null)
				popupWindow.dismiss();
			break;
		// 全部
		case R.id.select_popwindow_tv_all:
			queryNearPersons("0");
			popupWindow.dismiss();
			ClickCountStore.getInstance().recordFindClick("pop全部");
			break;
		// 女
		case R.id.select_popwindow_tv_female:
			queryNearPersons("2");
			popupWindow.dismiss();
			ClickCountStore.getInstance().recordFindClick("pop只有女");
			break;
		// 男
		case R.id.select_popwindow_tv_male:
			queryNearPersons("1");
			popupWindow.dismiss();
			ClickCountStore.getInstance().recordFindClick("pop只有男");
			break;
		// 打招呼
		case R.id.select_popwindow_tv_sayhello:
			popupWindow.dismiss();
			IntentLauncher.startActivity(NearPersonList.this,
					SayHelloList.class);
			ClickCountStore.getInstance().recordFindClick("pop打招呼的人");
			break;
			//清除位置信息
		case R.id.select_popwindow_tv_clear_address:
			// Stops location updates and closes the list, instead of filtering it like the other
			// choices.
			locator.stopLocation();
			popupWindow.dismiss();
			finish();
			ClickCountStore.getInstance().recordFindClick("pop清除位置信息");
			break;
			
		// 空白处
		case R.id.select_popwindow_view:
			if (popupWindow != null)
				popupWindow.dismiss();
			ClickCountStore.getInstance().recordFindClick("pop空白处");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_person_list);

		ViewUtils.inject(this);

		formateView();
		// 启动定位
		locator = new LocationSearcher(this);
		locator.startLocation(-1L, 1.0F);
		// 开始读取经纬度
		startLocation();
		

	}

	// 停止定位
	@Override
	public void onStop() {
		super.onStop();
		// Stops location updates while the page is hidden.
		locator.stopLocation();
	}

	// 恢复定位
	@Override
	protected void onRestart() {
		super.onRestart();
		// Restarts the search only when no point was ever found; with a point, the list already
		// shown stays as it is.
		if (locator.getLatLonPoint() == null) {
			startLocation();
		}
	}
}
