package cn.norvobex.mm.photo.copy;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.norvobex.mm.bean.MediaFile;

import core.chat.utils.SixinLog;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

class PhotoPagerAdapter2 extends PagerAdapter {
	final PersonalPhotoViewPagerActivity activity;
	ArrayList<MediaFile> photoList;

	public PhotoPagerAdapter2(PersonalPhotoViewPagerActivity activity,
			ArrayList list) {
		this.activity = activity;
		this.photoList = list;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public int getCount() {
		return this.photoList.size();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(this.activity
				.getApplicationContext());
		ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
		// -1 is MATCH_PARENT, so the page fills the pager in both directions.
		layoutParams.height = -1;
		layoutParams.width = -1;
		photoView.setLayoutParams(layoutParams);
		if (((MediaFile) this.photoList.get(position)).getImagePath()
				.startsWith("http://") || ((MediaFile) this.photoList.get(position)).getImagePath()
				.startsWith("https://")) {
			SixinLog.logInfoTag("TAG", "eeeee:"
					+ String.valueOf(this.photoList.get(position)));
			this.activity.imageLoader.displayImage(this.photoList.get(position)
					.getImagePath(), photoView, this.activity.displayOptions,
					new HttpImageLoadListener(this));
		} else {
			this.activity.imageLoader.displayImage(
					"file://" + this.photoList.get(position).getImagePath(),
					photoView, this.activity.displayOptions, new LocalImageLoadListener(this));
		}
		// The page's position is fixed here, so a later save looks up this page's path in
		// photoList.
		photoView.setOnLongClickListener(new PhotoLongClickListener(this,
				position));
		((ViewPager) container).addView(photoView);
		return photoView;
	}

	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity check is enough.
		return view == object;
	}
}
