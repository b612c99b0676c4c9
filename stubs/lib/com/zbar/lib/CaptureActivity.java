// Stand-in for the ZBar camera QR scanner (com.zbar.lib.CaptureActivity). With no camera it lets the
// user pick a picture through the app's QRCodePhotoGridViewActivity (which answers the String extra
// "pic_paths"), decodes the QR code in it with zxing core and shows the decoded text.
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {
	private static final int PICK_PICTURE = 1;
	private TextView resultView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		resultView = new TextView(this);
		resultView.setGravity(Gravity.CENTER);
		resultView.setTextIsSelectable(true);
		resultView.setPadding(32, 32, 32, 32);
		resultView.setText("请选择包含二维码的图片");
		TextView pick = new TextView(this);
		pick.setText("从相册选取");
		pick.setPadding(32, 32, 32, 32);
		pick.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pickPicture();
			}
		});
		layout.addView(resultView);
		layout.addView(pick);
		setContentView(layout);
		if (savedInstanceState == null) {
			pickPicture();
		}
	}

	private void pickPicture() {
		Intent intent = new Intent();
		intent.setClassName(this, "cn.norvobex.mm.photo.copy.QRCodePhotoGridViewActivity");
		startActivityForResult(intent, PICK_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_PICTURE) {
			return;
		}
		if (resultCode != RESULT_OK || data == null || data.getStringExtra("pic_paths") == null) {
			finish();
			return;
		}
		String text = decode(data.getStringExtra("pic_paths"));
		resultView.setText(text != null ? text : "未识别到二维码");
	}

	/** The text of the QR code in the image file, or null if the file cannot be read or has no QR code. */
	static String decode(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / sample > 1600) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(w, h, pixels))), hints).getText();
		} catch (Exception e) {
			return null;
		}
	}
}
