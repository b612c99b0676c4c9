/*
 * Keeps the pager activity's controls in step with the page. The raw-size controls appear only for
 * photos, the counter shows page number over total, and the checkbox mirrors the page's selected
 * flag.
 */
package cn.norvobex.mm.photo.copy;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.norvobex.mm.bean.MediaFile;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	final ChatPhotoViewPagerActivity activity ;
	PhotoPageChangeListener(ChatPhotoViewPagerActivity activity ){
		this.activity= activity;
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		 
	}

	/**
	 * 滚动事件
	 */
	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
		// position is the page at the left edge of the scroll, indexed into selectedMedia, which
		// is the list the pager shows.
		if(((MediaFile) activity.selectedMedia.get(position)).isPhoto()){
			activity.imageRadio.setVisibility(View.VISIBLE);
			activity.rawSizeText.setVisibility(View.VISIBLE);
		}else{
			activity.imageRadio.setVisibility(View.GONE);
			activity.rawSizeText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageSelected(int selectedIndex) {
        //当前页-总数
        activity.positionText.setText((selectedIndex + 1) + "/" + activity.selectedMedia.size());
        if (activity.currentMedia().isSelected()) { //如果当前图片被选中
            activity.selectCheckBox.setChecked(true);
        } else {
            activity.selectCheckBox.setChecked(false);
            activity.currentMedia().setSelected(false);
        }
	}

}
