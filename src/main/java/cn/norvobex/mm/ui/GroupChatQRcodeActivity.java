package cn.norvobex.mm.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.DimensionUtils;
import cn.norvobex.mm.display.QrCodeUtils;
import cn.norvobex.mm.view.SavePicDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.utils.ImageFileUtil;
import core.chat.utils.image.SmartImageView;

public class GroupChatQRcodeActivity extends BaseActivity implements View.OnClickListener
{
	
	@ViewInject(R.id.actionbar_left_title) TextView leftTitleView;
	@ViewInject(R.id.actionbar_add) ImageView addView;
	@ViewInject(R.id.actionbar_leftll) LinearLayout leftLayout;
	@ViewInject(R.id.actionbar_title) TextView titleView;
	
	@ViewInject(R.id.group_chat_head_image) SmartImageView headImageView;
	@ViewInject(R.id.iv_groud_chat_qrcode) ImageView qrCodeView;
	@ViewInject(R.id.tv_group_chat_name) TextView groupNameView;
	
	ImageFileUtil cardHelper;
	Bitmap qrCodeBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_card);
		ViewUtils.inject(this);
		loadGroupCard();
	}
	
	private void loadGroupCard()
	{
		addView.setImageDrawable(getResources().getDrawable(R.drawable.ic2_person_detail));
		addView.setVisibility(View.VISIBLE);
		leftTitleView.setText("群二维码名片");
		titleView.setVisibility(View.GONE);
		String groupId = getIntent().getStringExtra("groupId");
		QrCodeUtils qrUtil = new QrCodeUtils();
		SixinContact contact = ContactManager.getInstance(1).getContact(groupId);
		if (!TextUtils.isEmpty(contact.getTouxiangUrl())) {
			headImageView.setImageUrl(10, 10, contact.getTouxiangUrl());
		}
		if (!TextUtils.isEmpty(contact.getUsername())) {
			groupNameView.setText(contact.getUsername());			
		}
		
		String code = String.format("http://www.messenger.example/download/?sixing=%s", groupId);
		int width = DimensionUtils.dpToPx(getResources(), 237);
		qrCodeBitmap = qrUtil.createQrCodeBitmap(code, width, width, qrCodeView);
		
		addView.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
	}
	
	private void showCardDialog()
	{
		SavePicDialog sd = new SavePicDialog(GroupChatQRcodeActivity.this, new GroupQrCodeCallback(GroupChatQRcodeActivity.this));
		Window window = sd.getWindow();
		WindowManager wm = this.getWindowManager();
	    Display display = wm.getDefaultDisplay();
		WindowManager.LayoutParams lp = sd.getWindow().getAttributes();
	    lp.width =display.getWidth();
	    window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		sd.show();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.actionbar_leftll:
				finish();
				break;
			case R.id.actionbar_add:
				showCardDialog();
				break;
			default:
				break;
		}
	}
}
