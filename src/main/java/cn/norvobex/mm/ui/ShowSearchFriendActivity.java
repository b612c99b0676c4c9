/*
 * Shows the results of a friend search. onCreate sets up the title bar and registers the activity
 * with NotifyManager. It then reads the names and tokens extras and starts a SearchFriendThread
 * with them and the current user id. The activity holds a ShowSearchHandler built with itself, and
 * friend taps go to FriendItemClickListener.
 */
package cn.norvobex.mm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.adapter.FriendUserAdapter;
import cn.norvobex.mm.bean.FriendUser;

import core.chat.utils.ToastUtil;
import core.account.AccountManager;
import core.account.NotifyManager;

import java.util.ArrayList;
import java.util.List;

public class ShowSearchFriendActivity extends Activity{
	
	
	String friendNames;
	String friendTokens;
	String currentUserId;
	
	List<FriendUser> friendUsers;
	ListView listView;
	FriendUserAdapter friendAdapter;
	Handler handler = new ShowSearchHandler(this);
	private TextView leftTitleView;
	private TextView titleView;
	
	public void showAddFriendSuccess() {
		
		ToastUtil.show(this, "添加好友成功!");
	}
	
	void searchFriends(String currentUserId,String friendTokens,String mobiles){
		// The search runs on its own thread, so onCreate returns at once.
		SearchFriendThread thread = new SearchFriendThread(this,currentUserId,friendTokens,mobiles);
		thread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showsearchfriend_activity);
		listView = (ListView) findViewById(R.id.lv_showsarch);
		
		leftTitleView = (TextView) this.findViewById(R.id.chat2_tv_letf);
		titleView = (TextView) this.findViewById(R.id.chat2_tv_title);
		leftTitleView.setVisibility(View.VISIBLE);
		
		// A layout weight of 2 widens the left title in its LinearLayout; it now carries the
		// screen title while the centre title is hidden.
		LinearLayout.LayoutParams param =(android.widget.LinearLayout.LayoutParams) leftTitleView.getLayoutParams();
		param.weight = 2f;
		leftTitleView.setLayoutParams(param);
		leftTitleView.setText("搜索结果");
		titleView.setVisibility(View.GONE);
		leftTitleView.setOnClickListener(new FinishClickListener(this));
		
		// Registered so code outside this activity can reach it through NotifyManager; onDestroy
		// clears the entry.
		NotifyManager.getInstance().searchActivity = this;
		Intent intent = getIntent();
		if(null!=intent){
			Bundle bundle = intent.getExtras();
			friendNames = bundle.getString("names");
			friendTokens = bundle.getString("tokens");
			currentUserId = AccountManager.getInstance(1).getUserId();
			
			friendUsers = new ArrayList<FriendUser>();
			searchFriends(currentUserId,friendNames,friendTokens);
			listView.setOnItemClickListener(new FriendItemClickListener(this));
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back with no key repeat just finishes; other keys, and repeated back events, go to the
		// default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() ==0){
			finish();
			flag=true;
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@Override
	protected void onDestroy() {
		// The entry is cleared only if it still points here, so a newer search screen that has
		// registered since is left in place.
		if(NotifyManager.getInstance().searchActivity == this){
			NotifyManager.getInstance().searchActivity = null;
		}
		super.onDestroy();
	}
}
