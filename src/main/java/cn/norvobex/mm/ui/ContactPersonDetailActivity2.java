package cn.norvobex.mm.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.adapter.PersonalDetailAdapter;
import cn.norvobex.mm.display.ImageOptions;
import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.fragment.MeFragment2;
import cn.norvobex.mm.fragment.pulltozoom.PullToZoomListViewEx;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.account.NotifyManager;
import core.chat.analytics.ClickCountStore;
import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.utils.SixinLog;
import core.chat.utils.ToastUtil;

import java.io.File;

@SuppressLint("NewApi") public class ContactPersonDetailActivity2 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static boolean addFriends = false;
	public static boolean sayHello = false;
	int position;
	PersonalDetailAdapter adapter;
	Intent detailIntent;
	@ViewInject(R.id.me_iv_picture) private ImageView pictureView;
	@ViewInject(R.id.me_iv_gender) private ImageView genderView;
	@ViewInject(R.id.me_tv_name2) private TextView nameView;
	@ViewInject(R.id.me_tv_name) private TextView titleNameView;
	@ViewInject(R.id.imageView) private ImageView backgroundView;
	@ViewInject(R.id.me_iv_return) private LinearLayout returnLayout;
	@ViewInject(R.id.me_iv_more_detail) private LinearLayout moreDetailLayout;
	@ViewInject(R.id.me_ll_bottom) private LinearLayout bottomLayout;
	@ViewInject(R.id.me_tv_bottom_name) private TextView bottomNameView;
	@ViewInject(R.id.me_tv_bottom_sixin_name) private TextView sixinNameView;
	@ViewInject(R.id.me_tv_bottom_sixin_name2) private TextView sixinNameView2;

	private ImageLoader imageLoader;
	private SixinContact contact;
	@ViewInject(R.id.listview)private PullToZoomListViewEx listView;
	private String logTag = MeFragment2.class.getSimpleName();
	private String sysId;
	
	private void readIntentExtras() {
		returnLayout.setVisibility(View.VISIBLE);
		moreDetailLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		returnLayout.setOnClickListener(this);
		moreDetailLayout.setOnClickListener(this);
		Intent intent = getIntent();
		sysId = intent.getStringExtra("sysid");
		position=intent.getIntExtra("position", -1);
		addFriends = intent.getBooleanExtra("addFriends", false);
		sayHello = intent.getBooleanExtra("sayHello", false);
		NotifyManager.getInstance().contactDetailActivity = ContactPersonDetailActivity2.this;
		imageLoader = ImageLoader.getInstance();
		loadContact();
	}
	
	public void addFriendSuccess(){
		ToastUtil.show(ContactPersonDetailActivity2.this, "添加成功");
		finish();
		IntentLauncher.startContactPersonDetailWithPosition(ContactPersonDetailActivity2.this, contact.getUserid(), true, false,position);
	}
	
	public void loadContact() {
		if (position<0) {
			moreDetailLayout.setVisibility(View.GONE);
		}else {
			moreDetailLayout.setVisibility(View.VISIBLE);
		}
		contact = null;
		contact = ContactManager.getInstance(1).getContact(sysId);
		if (contact!=null) {
			adapter =new PersonalDetailAdapter(ContactPersonDetailActivity2.this, contact);
			adapter.setChatUserId(sysId);
			listView.setAdapter(adapter);
			if (!TextUtils.isEmpty(contact.getTouxiangUrl())) {
				imageLoader.displayImage(contact.getTouxiangUrl(), pictureView,ImageOptions.getAvatarOptions());
			}
			
			File file = TextUtils.isEmpty(contact.getTouxiangUrl()) ? null : imageLoader.getDiscCache().get(contact.getTouxiangUrl());
			Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getPath());
			if (bitmap!=null) {
				backgroundView.setImageBitmap(bitmap);
			}
			
			if (!TextUtils.isEmpty(contact.getSex())) {
				if (contact.getSex().equals("男"))
				{
					genderView.setImageResource(R.drawable.ic2_me_icon_boy);
					SixinLog.logError(logTag, "男");
				}
				else
				{
					genderView.setImageResource(R.drawable.ic2_me_icon_girl);
					SixinLog.logError(logTag, "女");
				}
			}
			if (!TextUtils.isEmpty(contact.getUsername())) {
				nameView.setText(contact.getUsername());
				if (!TextUtils.isEmpty(contact.getNoteName())) {
					sixinNameView2.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.VISIBLE);
					bottomNameView.setText("昵称:"+contact.getNoteName());
					sixinNameView.setText("私信号:"+sysId);
				}else {
					sixinNameView2.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.GONE);
					sixinNameView2.setText("私信号:"+sysId);
				}
			}
			detailIntent = new Intent(this, ActivitySetPersonDetail.class);
	        detailIntent.putExtra("name", contact.getNoteName());
	        detailIntent.putExtra("id", contact.getUserid());
	        detailIntent.putExtra("position", position);
		}
        listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
	  	switch (v.getId()) {
			case R.id.me_iv_return: 
				finish();
				break;
			case R.id.me_iv_more_detail: 
				ClickCountStore.getInstance().recordChatClick("个人详细界面");
				startActivity(detailIntent);
				finish();
				break;
			 default: break;
	  	}
	 }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_me);
		ViewUtils.inject(this);
		nameView.setVisibility(View.VISIBLE);
		titleNameView.setVisibility(View.INVISIBLE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		int width = dm.widthPixels;
		SixinLog.logInfoTag("www", width+"===" + height);
		AbsListView.LayoutParams headerParams = null;
		if (height==1800) {
			headerParams = new AbsListView.LayoutParams(width, (height*4)/7);
		}else {
			headerParams = new AbsListView.LayoutParams(width, (height*3)/5);
		}
		listView.setHeaderLayoutParams(headerParams);
		readIntentExtras();
		loadContact();
	}

	@Override
	protected void onDestroy() {
		if (NotifyManager.getInstance().contactDetailActivity == this) {
			NotifyManager.getInstance().contactDetailActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		switch (position) {
		case 3:
			Intent dialIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + contact.getMobile()));
			dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(dialIntent);
			break;

		default:
			break;
		}

	}
}
