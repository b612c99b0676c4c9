package cn.norvobex.mm.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import cn.norvobex.mm.R;
import cn.norvobex.mm.ui.BaseActivity;
import cn.norvobex.mm.ui.RegisterActivityName;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 裁剪头像：取选框内的正方形存为文件，以paths交给注册页面
 */
public class ClipPictureActivity extends BaseActivity implements View.OnClickListener {

	static String photoDir = Environment.getExternalStorageDirectory().getPath() + "/testPhotoImage";

	ClipImageView imageView;
	ClipView clipView;

	Class<?> nextScreen() {
		return RegisterActivityName.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_picture);
		imageView = (ClipImageView) findViewById(R.id.src_pic);
		clipView = (ClipView) findViewById(R.id.clip_view);
		findViewById(R.id.sure).setOnClickListener(this);
		findViewById(R.id.select).setOnClickListener(this);
		ArrayList<String> paths = getIntent().getStringArrayListExtra("pic_paths");
		if (paths != null && !paths.isEmpty()) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 2;
			imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(paths.size() - 1), opts));
		}
	}

	/**
	 * 选框与ClipView所画的一致：边长为高的一半，居中
	 */
	private Bitmap clip() {
		Bitmap screen = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
		imageView.draw(new Canvas(screen));
		int width = clipView.getWidth();
		int height = clipView.getHeight();
		return Bitmap.createBitmap(screen, (width - height / 2) / 2, height / 4, height / 2, height / 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			File file = new File(photoDir, System.currentTimeMillis() + ".jpg");
			file.getParentFile().mkdirs();
			try {
				FileOutputStream out = new FileOutputStream(file);
				clip().compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
				Toast.makeText(this, "头像保存失败", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(this, nextScreen());
			intent.putExtra("paths", file.getAbsolutePath());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.select:
			finish();
			break;
		}
	}
}
