/*
 * Viewer that loads the image URL from the "photo" extra into a zoomable PhotoView. Without the
 * extra, the view stays empty.
 */
package cn.norvobex.mm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.ImageOptions;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;

/**
 * 头像图片查看控件
 */
@ContentView(R.layout.my_photo_layout)
public class MyPhotoActivity extends BaseActivity {

	@ViewInject(R.id.my_photo)
	private PhotoView photoView;

	/**
	 * 加载头像
	 */
	private void loadPhoto() {
		Intent i = getIntent();
		String url = i.getStringExtra("photo");
		if (url != null) {
			ImageLoader.getInstance().displayImage(url, photoView,
					ImageOptions.photoOptions());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		loadPhoto();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// The first back press finishes the screen and returns true to consume the event. Repeats
		// and other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (0 == event.getRepeatCount())) {
			finish();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
