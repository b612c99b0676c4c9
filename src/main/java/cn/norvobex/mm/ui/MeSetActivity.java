/*
 * Profile screen for the signed-in user. It loads contact "0", shows its avatar in a list header
 * that opens MyPhotoOpenListener on tap, and fills the list with MeFragmentAdapter on every
 * resume. When started with a non-empty "paths" extra, it also requests an upload token and
 * uploads that file under the current user id, with AvatarUploadCallback receiving the result.
 */
package cn.norvobex.mm.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.adapter.MeFragmentAdapter;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.display.ImageOptions;
import cn.norvobex.mm.qiniu.model.UploadToken;
import cn.norvobex.mm.view.GenderDialog;
import cn.norvobex.mm.view.ProgressDialog2;
import core.account.AccountManager;
import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;
import core.chat.utils.ToastUtil;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

@ContentView(R.layout.me_set_layout)
public class MeSetActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.me_listView)
	ListView listView;
	@ViewInject(R.id.chat2_tv_letf)
	private TextView backText;
	@ViewInject(R.id.chat2_tv_title)
	private TextView titleText;

	MeFragmentAdapter listAdapter;
	ImageView headImage;
	SharedPreferences prefs;
	/**
	 * Static, so every instance shares it and other classes can read it without an activity
	 * reference.
	 */
	public static String storeName = "sibusixin";
	public static UploadToken uploader = new UploadToken();
	SixinContact contact;
	ProgressDialog2 progressDialog = null;
	GenderDialog settingsView;

	private void addHeadView(ListView listView) {
		View header = LayoutInflater.from(this).inflate(R.layout.me_adapter_headview, null);
		listView.addHeaderView(header);
		// These views are looked up on the inflated header rather than the activity, because they
		// live in the header layout.
		headImage = (ImageView) header.findViewById(R.id.me_photo_set);
		TextView title = (TextView)header.findViewById(R.id.me_fragment_text_right_set);
		title.setText("修改头像");
		ImageLoader.getInstance().displayImage(contact.getTouxiangUrl(), headImage, ImageOptions.avatarOptions());
		headImage.setOnClickListener(new MyPhotoOpenListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.chat2_tv_letf) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		// Must run before addHeadView, which reads the avatar URL from this contact.
		contact = ContactManager.getInstance(1).getContact("0");
		prefs = getSharedPreferences("imageUrl", MODE_PRIVATE);
		// The header is added here and the adapter only in onResume, so the header is in place
		// before any adapter is set.
		addHeadView(listView);
		BaseApplication.getInstance().getSysid();
		Intent intent = getIntent();
		if (intent!=null){
			String paths = intent.getStringExtra("paths");
		
			// The upload starts only for a non-null, non-empty path. If the token request or the
			// upload call throws, the dialog is dismissed and a retry toast is shown.
			if(paths!=null && paths!=null&&paths.length()>0){
				progressDialog = ProgressDialog2.create(this);
				progressDialog.setMessage("正在上传头像，请稍候...");
				progressDialog.setCanceledOnTouchOutside(false);
				try {
					// The token is requested before the upload call, on the same AccountManager
					// instance.
					AccountManager.getInstance(1).getQiniuToken();
					AccountManager.getInstance(1).uploadToQiniu(
							AccountManager.getInstance(1).getUserId(),
							paths,
							new AvatarUploadCallback(this));

				} catch (Exception e) {
					progressDialog.dismiss();
					ToastUtil.show(this, "上传失败，请重试！");
				}
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		backText.setText("我");
		titleText.setText("个人资料");

		backText.setOnClickListener(this);

		// A new adapter is built on each resume so the list reflects current data. Without a
		// contact, the list gets no adapter.
		if (contact != null) {
			listAdapter = new MeFragmentAdapter(this);
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(new MeSetItemClickListener(this));
		}
	}

}
