/*
 * Final registration screen that collects a nickname, a gender and an avatar, then posts them
 * together with the stored phone, password and code. The steps share state through the "imageUrl"
 * preferences: initViews reads "uphone" and "code", a tap on the done text reads "img", and
 * "sxname" holds a typed nickname while the user leaves to pick a photo. When the screen is
 * created with a "paths" extra, that photo is shown, decoded, saved as a JPEG, and its path is
 * passed to loadAccountInfo. The done tap checks the name and image, then calls register, whose
 * reply goes to RegisterSuccessCallback.
 */
package cn.norvobex.mm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.photo.PhotoGridViewActivity;
import cn.norvobex.mm.display.ImageOptions;
import cn.norvobex.mm.view.ErrorDialog2;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import core.account.AccountManager;

import java.io.File;
import java.io.FileOutputStream;

public class RegisterActivityName extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	
	@ViewInject(R.id.actionbar_title)
	private TextView actionbarTitle;

	@ViewInject(R.id.actionbar_left_title)
	private TextView actionbarLeftTitle;

	@ViewInject(R.id.actionbar_add)
	private ImageView actionbarAddIcon;

	@ViewInject(R.id.tv_actionbar_add)
	private TextView actionbarAddText;

	@ViewInject(R.id.radioGroup)
	private RadioGroup radioGroup;

	@ViewInject(R.id.activity_register_name_avater_icon)
	private ImageView avatarIcon;

	@ViewInject(R.id.activity_register_name_et_input_name)
	private EditText nameInput;
	
	/**
	 * Opened in onCreate before initViews runs, because initViews reads "uphone" and "code" from
	 * it. A missing key gives null.
	 */
	SharedPreferences preferences;
	
	private String password;
	private String phone;
	/**
	 * Sent as the "S" field. onCheckedChanged sets "1" for the male button and "2" for the female
	 * one, and onCreate presets "1".
	 */
	private String gender;
	private String code;

	String tempNickname ="";
	String tempPath ="";
	/**
	 * Holds the trimmed name copied here when the avatar is tapped. It is saved under "sxname"
	 * only if it is not empty.
	 */
	String nickname = "";

	private int genderId = R.id.activity_register_name_rb_male;

	private void initViews() {
		actionbarTitle.setVisibility(View.GONE);
		actionbarLeftTitle.setVisibility(View.GONE);
		actionbarAddText.setVisibility(View.VISIBLE);
		actionbarAddText.setText("完成");
		actionbarAddText.setTextColor(Color.GRAY);
		actionbarAddIcon.setVisibility(View.GONE);
		actionbarAddText.setOnClickListener(this);
		
		getIntent();
		password = AccountManager.getInstance(1).getPassword();
		phone = preferences.getString("uphone", null);
		code = preferences.getString("code", null);
		
		avatarIcon.setOnClickListener(this);
		
		radioGroup.setOnCheckedChangeListener(this);
		radioGroup.check(R.id.activity_register_name_rb_male);

	}

	/**
	 * As called from onClick, M is the phone, U the "img" value, N the nickname, P the password, S
	 * the gender and C the code. Only the phone and the password go to RegisterSuccessCallback,
	 * along with this activity.
	 */
	private void register(String m, String u, String n, String p, String s, String c) {

		RequestParams params = new RequestParams("UTF-8");

		params.addBodyParameter("M", m);
		params.addBodyParameter("U", u);
		params.addBodyParameter("N", n);
		params.addBodyParameter("P", p);
		params.addBodyParameter("S", s);
		params.addBodyParameter("C", c);
		
		HttpUtils http = new HttpUtils();
		HttpMethod method = HttpMethod.POST;
		String url = "http://api.chatapp.example/keffa4.m";

		http.send(method, url, params, new RegisterSuccessCallback(this, m, p));
	}

	Handler handler = new RegisterResultHandler(this);

	/**
	 * Writes the bitmap as a JPEG at quality 80 and returns its absolute path, or "" if anything
	 * throws. With external storage mounted, the file is named after the current millisecond in
	 * the storage root, so each call makes a new file. Otherwise it goes to the app's files
	 * directory as "photo.JPEG" and replaces the previous one.
	 */
	String saveBitmapToFile(Bitmap bitmap) {

		String imagePath = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			File SDCardRoot = Environment.getExternalStorageDirectory();
			File file = new File(SDCardRoot, System.currentTimeMillis() + ".JPEG");

			try {
				file.createNewFile();

				FileOutputStream outputStream = new FileOutputStream(file);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
					outputStream.flush();
				} finally {
					outputStream.close();
				}
				imagePath = file.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();

			}
		} else {

			File file = new File(getFilesDir(), "photo.JPEG");

			try {
				file.createNewFile();

				FileOutputStream outputStream = new FileOutputStream(file);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
					outputStream.flush();
				} finally {
					outputStream.close();
				}
				imagePath = file.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();

			}

		}
		return imagePath;
	}

	/**
	 * Sends a plain GET with no parameters. The saved path, which is "" if saving failed, is
	 * handed to AvatarTokenCallback for use with the response.
	 */
	public void loadAccountInfo(String path) {

		HttpUtils http = new HttpUtils();
		HttpMethod method = HttpMethod.GET;

		String url = "http://api.chatapp.example/a89j65.m";

		http.send(method, url, new AvatarTokenCallback(this, path));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_name_2);
		ViewUtils.inject(this);
		preferences = getSharedPreferences("imageUrl",Context.MODE_PRIVATE);
		
		gender = "1";

		// Needs the views injected and the preferences opened above; called any earlier, it would
		// dereference null fields.
		initViews();

		Intent intent = getIntent();

		if (intent != null) {

			Bitmap bitmap = null;
			String img_path = intent.getStringExtra("paths");
			if (img_path != null || img_path != null) {

				String img = "file:///" + img_path;
				ImageLoader.getInstance().displayImage(img, avatarIcon, ImageOptions.defaultOptions());

				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inSampleSize = 1;
				bitmap = BitmapFactory.decodeFile(img_path, option);
				
				// This local variable hides the field of the same name. It restores the nickname
				// saved under "sxname" before the photo picker was opened.
				String nickname = preferences.getString("sxname", null);
				if(nickname!=null)
				{
					nameInput.setText(nickname);
				}
					
			}

			// The bitmap stays null when there is no "paths" extra or decoding fails, and then
			// nothing is saved or requested.
			if (bitmap == null) {
				Log.e("11", "bitmap is NULL !");
			} else {

				String path_save = saveBitmapToFile(bitmap);
				loadAccountInfo(path_save);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {

		case R.id.activity_register_name_rb_male:

			gender = "1";
			break;

		case R.id.activity_register_name_rb_female:

			gender = "2";
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Only the first back event finishes the screen and is consumed. Repeats while the key is
		// held, and all other keys, go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.actionbar_leftll:

			finish();
			break;

		case R.id.tv_actionbar_add:

			String name = nameInput.getText().toString(); 
			String imgpath = preferences.getString("img", "");
			// The "img" value must not be empty, so register is only reached once that key holds a
			// value. The name is not trimmed, so a lone space passes this check and is caught by
			// the next one.
			if ("".equals(imgpath) || "".equals(name)) {
				new ErrorDialog2(this, "资料不完整").show();
			} else {
				// Any space, leading or trailing included, rejects the name: "Tom Li" and "Tom "
				// both show the error dialog.
				if (name.contains(" ")) {
					new ErrorDialog2(this, "昵称不能有空格").show();
				} else {
					register(this.phone, imgpath, name, this.password, this.gender, this.code);
				}
			}
			break;

		case R.id.activity_register_name_avater_icon:

			nickname = nameInput.getText().toString().trim();
			if(!"".equals(nickname))
				preferences.edit().putString("sxname", nickname).commit();
			
			// Started with startActivity rather than for a result, so onActivityResult plays no
			// part. The chosen path is read in onCreate from the "paths" extra.
			Intent intent = new Intent(this, PhotoGridViewActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
