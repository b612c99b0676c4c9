/*
 * Hosts the app's four main pages in a JazzyViewPager and switches between them from four
 * radio-button tabs. onCreate injects the views, registers the activity with AppManager and
 * WaterDropManager, and then calls initTabs, which wires the tabs, installs a FragmentAdapter and
 * a page listener. After that, AppManager finishes the other activities it tracks. Each tab click
 * records a click count, updates the visited flags and jumps to its page without animation. The
 * back key sends the app to the home screen instead of closing it.
 */
package cn.norvobex.mm.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;

import cn.norvobex.mm.R;
import cn.norvobex.mm.adapter.FragmentAdapter;
import cn.norvobex.mm.contract.OnCompletedListener;
import cn.norvobex.mm.display.AppManager;
import cn.norvobex.mm.jiaobiao.WaterDrop;
import cn.norvobex.mm.jiaobiao.WaterDropManager;
import cn.norvobex.mm.view.JazzyViewPager;
import core.chat.analytics.ClickCountStore;
import core.chat.utils.SixinLog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import core.ui.ChatHistoryFragment;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.drop)
	public WaterDrop waterDrop;
	@ViewInject(R.id.main_tab_msg)
	RadioButton msgTab;
	@ViewInject(R.id.main_tab_contact)
	RadioButton contactTab;
	@ViewInject(R.id.main_tab_discoverage)
	RadioButton discoverTab;
	@ViewInject(R.id.main_tab_me)
	RadioButton meTab;
	@ViewInject(R.id.main_viewpager)
	private JazzyViewPager viewPager;
	/**
	 * Run when the contact tab is tapped again while it is already marked visited, and only if it
	 * is non-null.
	 */
	private OnCompletedListener contactRefresher;// 通信页面的刷新程序
	public static int	launchId	= 100001;
	/**
	 * The contact, discover and me clicks each set their own flag and clear the other two. A
	 * message-tab click leaves all three flags unchanged.
	 */
	public boolean contactVisited = false;
	public boolean discoverVisited = false;
	public boolean meVisited = false;
	FragmentAdapter adapter = null;
	public String serviceClassName = "cn.norvobex.mm.contract.ServiceOne";


	private void initTabs() {
		msgTab.setOnClickListener(this);
		discoverTab.setOnClickListener(this);
		contactTab.setOnClickListener(this);
		meTab.setOnClickListener(this);
		// Built on the support fragment manager. onClick later reads it back to reach page 0's
		// fragment.
		adapter = new FragmentAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		msgTab.setChecked(true);// 默认消息页面
		setupPageListener();
	}

	public static void start(Context ctx) {
		Intent i = new Intent(ctx, MainActivity.class);
		ctx.startActivity(i);
	}

	private void setupPageListener() {
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		AnimationUtils.loadAnimation(MainActivity.this,
				R.anim.mymain);

		// Page indices follow tab order: messages 0, contacts 1, discover 2, me 3. Passing false
		// switches pages without the scroll animation.
		switch (v.getId()) {
		case R.id.main_tab_msg:
			// When the message tab is already checked and the first page's field c equals 1, c is
			// reset to 0 before c() is called. A repeated tap therefore calls c() only once until
			// c is 1 again.
			if (msgTab.isChecked()){
				ChatHistoryFragment fragment = (ChatHistoryFragment) adapter.getItem(0);
				if (fragment.c==1){
					fragment.c = 0;
					fragment.c();
				}
			}
			ClickCountStore.getInstance().recordChatClick("聊天");
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.main_tab_contact:
			ClickCountStore.getInstance().recordContactClick("通讯录");
			// A refresh happens only on a repeat visit. For example, contact then contact triggers
			// it, but contact, discover, contact does not, because the discover click cleared
			// contactVisited.
			if (contactTab.isClickable()) {
				if (contactVisited) {
					if (contactRefresher != null) {// 联系人界面的刷新程序启动
						contactRefresher.onCompleted();
						Log.i("xxxx","==="+contactRefresher);
					}
				}
			}
			contactVisited = true;
			discoverVisited = false;
			meVisited = false;
			viewPager.setCurrentItem(1, false);
			break;
		case R.id.main_tab_discoverage:
			ClickCountStore.getInstance().recordFindClick("发现");
			if (discoverTab.isChecked()) {
				if (discoverVisited) {
				}
			}
			discoverVisited = true;
			contactVisited = false;
			meVisited = false;
			viewPager.setCurrentItem(2, false);
			break;
		case R.id.main_tab_me:
			ClickCountStore.getInstance().recordMeClick("我");
			if (meTab.isChecked()) {
				if (meVisited) {
				}
			}
			meVisited = true;
			contactVisited = false;
			discoverVisited = false;
			viewPager.setCurrentItem(3, false);
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		initJPush();
		setContentView(R.layout.activity_main);
		this.getIntent();
		// Must run after setContentView and before any annotated view is used.
		ViewUtils.inject(this);
		// A limit of 3 keeps the other three pages alive next to the current one, so switching
		// tabs does not rebuild their fragments.
		viewPager.setOffscreenPageLimit(3);
		AppManager.getInstance().pushActivity(this);
		WaterDropManager.getInstance().addListener(this);
		// Max and current progress are both 150, so the manager starts at full progress.
		WaterDropManager.getInstance().setMaxProgress(150);
		WaterDropManager.getInstance().setProgress(150);
		initTabs();
		// Runs last, after this activity has been pushed, so the other screens are closed while
		// this one stays.
		AppManager.getInstance().finishOtherActivities(this);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		boolean bool = false;
		// Key code 4 is the back key. Only the first press (repeat count 0) is handled: it starts
		// the home screen in a new task instead of finishing, and returns true to consume the
		// event.
		if ((paramInt == 4)
				&& (0 == paramKeyEvent.getRepeatCount())) {
			Intent home = new Intent(Intent.ACTION_MAIN); 
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			home.addCategory(Intent.CATEGORY_HOME); 
			startActivity(home);
			bool = true;
		} else {
			bool = super.onKeyDown(paramInt, paramKeyEvent);
		}
		return bool;
	}
	@Override
	protected void onPause() {
		super.onPause();
		SixinLog.logErrorDefault("xq--主界面隐藏-");
	}

}
