/*
 * Shows the profile of one contact chosen by the "sysid" string extra. onCreate inflates the
 * layout, injects the annotated views and sizes the zooming list header from the screen height. It
 * then fetches the image loader, looks the contact up through ContactManager and hands it to
 * bindContactInfo. bindContactInfo fills the list adapter, the small avatar, the large header
 * image, the gender icon and the name and area line. The loader must be set before bindContactInfo
 * runs, since that method uses it. The only click handled is the return button, which records the
 * click and closes the page.
 */
package cn.norvobex.mm.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.adapter.SayHelloInfoAdapter;
import cn.norvobex.mm.display.ImageOptions;
import cn.norvobex.mm.fragment.MeFragment2;
import cn.norvobex.mm.fragment.pulltozoom.PullToZoomListViewEx;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.chat.analytics.ClickCountStore;
import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.utils.SixinLog;

import java.io.File;

/**
 * 朋友详情页面
 * 
 */
public class NearPersonDetail extends BaseActivity implements
View.OnClickListener {

	@ViewInject(R.id.me_ll_bottom)
	private LinearLayout layout_bottom;
	@ViewInject(R.id.imageView)
	private ImageView imageView;
	@ViewInject(R.id.me_tv_bottom_sixin_name2)
	private TextView txt_name2;
	@ViewInject(R.id.me_tv_name)
	private TextView txt_name;
	@ViewInject(R.id.me_tv_name2)
	private TextView txt_name_2;
	@ViewInject(R.id.me_iv_gender)
	private ImageView img_gender;
	@ViewInject(R.id.me_iv_picture)
	private ImageView img_picture;
	@ViewInject(R.id.me_iv_return)
	private LinearLayout ll_return;

	@ViewInject(R.id.listview)
	private PullToZoomListViewEx listView;

	/** 好友信息 **/
	private SixinContact contact;

	/**
	 * Log tag under which the chosen gender is written.
	 */
	private String tag = MeFragment2.class.getSimpleName();
	/**
	 * Id taken from the launching intent; it is used for the contact lookup and also passed to the
	 * adapter.
	 */
	private String sysid;
	private ImageLoader imageLoader;
	
	SayHelloInfoAdapter adapter;

	/**
	 * 初始化绑定好友信息
	 */
	private void bindContactInfo() {
		// The return listener is set before the null check, so the page can still be closed when
		// no contact was found; every other view then keeps its layout defaults.
		ll_return.setOnClickListener(this);
		if (contact != null) {

			adapter = new SayHelloInfoAdapter(this, contact,sysid);
			listView.setAdapter(adapter);

			// Loads the avatar asynchronously into the small picture with the shared avatar
			// options; an empty URL leaves that picture as it is.
			if (!TextUtils.isEmpty(contact.getTouxiangUrl())) {
				imageLoader.displayImage(contact.getTouxiangUrl(), img_picture,
						ImageOptions.getAvatarOptions());
			}
		
			// Reads the avatar file directly from the loader's disc cache so the large header can
			// show it at once; decodeFile returns null when no file is there, and the header then
			// keeps its current image. Without an avatar URL there is no file to read.
			File file = TextUtils.isEmpty(contact.getTouxiangUrl()) ? null : imageLoader.getDiscCache().get(contact.getTouxiangUrl());
			Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getPath());

			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			// 性别
			if (!TextUtils.isEmpty(contact.getSex())) {
				// The nearby list stores the server's "1"/"2", the fetched friend details 男/女 (whichever
				// came last): either form of a man shows the boy icon, any other value the girl icon.
				if (contact.getSex().equals("1") || contact.getSex().equals("男")) {
					img_gender.setImageResource(R.drawable.ic2_me_icon_boy);
					SixinLog.logError(tag, "男");
				} else {
					img_gender.setImageResource(R.drawable.ic2_me_icon_girl);
					SixinLog.logError(tag, "女");
				}
			}
			// 用户名
			if (!TextUtils.isEmpty(contact.getUsername())) {
				// A username shows the distance line and hides the bottom layout; without a
				// username both keep their layout visibility and the area is never shown.
				txt_name_2.setText(contact.getUsername());

				txt_name2.setVisibility(View.VISIBLE);
				layout_bottom.setVisibility(View.GONE);
				// 距离
				if (!TextUtils.isEmpty(contact.getArea())) {
				
					txt_name2.setText(contact.getArea());
				} else {

					txt_name2.setText("2000米以内");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 返回
		case R.id.me_iv_return:
			// Records the click in ClickCountStore before closing the page.
			ClickCountStore.getInstance().recordFindClick("关闭详细信息界面");
			finish();
			break;
	

		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_activity_me);
		ViewUtils.inject(this);

		// Switches the shared layout into detail mode: the return button is shown, the first name
		// view is hidden and the second name view is shown.
		ll_return.setVisibility(View.VISIBLE);
		txt_name.setVisibility(View.GONE);
		txt_name_2.setVisibility(View.VISIBLE);
		DisplayMetrics outMetrics = new DisplayMetrics();   
		this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);              
		int height = outMetrics.heightPixels;
		int width = outMetrics.widthPixels;
		Log.i("www", width+"==="+height);
		// The header height is a fixed share of the screen height. A screen exactly 1800 pixels
		// high gets 5/8, so 1800*5/8 = 1125 px. Any other height gets 2/3, for example 1920*2/3 =
		// 1280 px. Integer division drops any remainder.
		if(height==1800){
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height*5/8);
			listView.setHeaderLayoutParams(params);
		}else{
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height*2/3);
			listView.setHeaderLayoutParams(params);
		}

		imageLoader = ImageLoader.getInstance();

		// The contact is read only after the views are injected and the loader is set, because
		// bindContactInfo needs both; if the lookup yields null, bindContactInfo only wires the
		// return button.
		sysid = getIntent().getStringExtra("sysid");
		contact = ContactManager.getInstance(1).getContact(sysid);
		bindContactInfo();
	}


}
