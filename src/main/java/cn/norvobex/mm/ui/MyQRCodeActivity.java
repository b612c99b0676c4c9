/*
 * Shows the current user's QR card. The nickname, avatar, sex icon and area come from the
 * service's contact for the signed-in user id, and the QR image encodes a download URL ending in
 * that id. The action bar icon opens a SavePicDialog at the bottom of the screen, with a
 * QrSaveCallback bound to this activity. The generated bitmap is kept in qrBitmap.
 */
package cn.norvobex.mm.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.ImageOptions;
import cn.norvobex.mm.display.QrCodeUtils;
import cn.norvobex.mm.view.SavePicDialog;
import core.account.AccountManager;
import core.chat.message.SixinContact;
import core.chat.socket.SixinServiceUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyQRCodeActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.my_qr_pictrue)
	private ImageView qrImage;
	@ViewInject(R.id.me_qr_icon)
	private ImageView avatarImage;
	@ViewInject(R.id.my_name_qr)
	private TextView nameText;
	@ViewInject(R.id.sex)
	private ImageView sexIcon;
	@ViewInject(R.id.my_location)
	private TextView locationText;
	@ViewInject(R.id.actionbar_add)
	private ImageView addIcon;
	@ViewInject(R.id.actionbar_leftll)
	private LinearLayout backLayout;

	@ViewInject(R.id.actionbar_title)
	private TextView titleView;
	@ViewInject(R.id.actionbar_left_title)
	private TextView leftTitle;

	 
	/**
	 * Holds the generated code image. It is set once, in initView.
	 */
	Bitmap qrBitmap;

	@SuppressLint("NewApi")
	private void initView() {
		addIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic2_person_detail));
		addIcon.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		leftTitle.setText("");
		titleView.setText("我的二维码");
		backLayout.setOnClickListener(this);

		// 加载昵称
		SixinContact contact = SixinServiceUtil.getInstance(1)
				.getContact(AccountManager.getInstance(1).getUserId());
		// Every field below is read from this contact, so a contact must exist for the current
		// user id.
		String name = contact.getUsername();
		// 加载本人头像
		String headUrl = contact.getTouxiangUrl();
		Log.i("headUrl", headUrl);
		// 加载性别
		if ("男".equals(contact.getSex())) {
			sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic2_me_icon_boy));
		} else {
			sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic2_me_icon_girl));
		}
		locationText.setText(contact.getArea());
		nameText.setText(name);
		// QR image的大小
		int width = 154;
		int height = 154;
		// 加载二维码
		String text = "http://www.chatapp.example/download/?sixin=" + AccountManager.getInstance(1).getUserId();
		// The helper receives the target ImageView along with the text and size, and its result is
		// kept in qrBitmap.
		qrBitmap = new QrCodeUtils().createQrCodeBitmap(text, width, height, qrImage);
		ImageLoader.getInstance().displayImage(headUrl, avatarImage, ImageOptions.avatarOptions());
		addIcon.setOnClickListener(this);

	}

	private void showPopup() {
		SavePicDialog dialog = new SavePicDialog(this, new QrSaveCallback(this));
		Window window = dialog.getWindow();
		Display d = this.getWindowManager().getDefaultDisplay();
		// 以下这两句是为了保证按钮可以水平满屏
		WindowManager.LayoutParams l = dialog.getWindow().getAttributes();
		// The dialog width is set to the full display width, and BOTTOM gravity pins it to the
		// lower edge of the screen.
		l.width = d.getWidth();
		 
		window.setAttributes(l);
		// 设置显示位置
		window.setGravity(Gravity.BOTTOM);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_leftll:
			finish();
			break;
		case R.id.actionbar_add:
			showPopup();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on the first back press, then still passes the event to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_qr_dimetion);
		ViewUtils.inject(this);
		initView();
	}
}
