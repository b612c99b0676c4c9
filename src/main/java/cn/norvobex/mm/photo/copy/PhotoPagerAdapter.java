/*
 * Supplies ViewPager pages for a list of media files. Photos become zoomable PhotoViews loaded
 * through the activity's imageLoader. Videos inflate photo_viewpager_video_item with a preview
 * image and a play button. Each page view is its own key object, so destroyItem removes exactly
 * the view that instantiateItem added.
 */
package cn.norvobex.mm.photo.copy;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.bean.MediaFile;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

class PhotoPagerAdapter extends PagerAdapter{
	final ChatPhotoViewPagerActivity activity;
	
	public PhotoPagerAdapter(ChatPhotoViewPagerActivity activity, List mediaList){
		this.activity = activity;
		this.mediaList = mediaList;
	}
	   /**
	    * Set on each instantiateItem call to that page's file; VideoPlayClickListener plays this
	    * file when a play button is tapped.
	    */
	   MediaFile currentMedia;
       /**
        * This is the list passed in, not a copy; PhotoListHandler passes selectedMedia here.
        */
       private List<MediaFile> mediaList;

       @Override
       public void destroyItem(ViewGroup container, int position, Object object) {
           container.removeView((View) object);
       }

       @Override
       public int getCount() {
           return mediaList.size();
       }

       @Override
       public Object instantiateItem(ViewGroup container, int position) {
    	   currentMedia = mediaList.get(position);
    	   View itemView;
           if(currentMedia.isPhoto()){
	           PhotoView imageView = new PhotoView(activity.getApplicationContext());
	           
	           itemView = imageView;
	           activity.imageLoader.displayImage("file://" + currentMedia.getImagePath(),imageView,activity.displayOptions);
	           ((ViewPager)container).addView(itemView);
           }else{
        	   itemView = View.inflate(activity.getApplicationContext(), R.layout.photo_viewpager_video_item, null);
        	   ImageView iv_vedio = (ImageView) itemView.findViewById(R.id.iv_vedio);
        	   Button btn_play = (Button) itemView.findViewById(R.id.btn_play);

        	   activity.imageLoader.displayImage("file:///"+currentMedia.getImagePath(), iv_vedio, activity.displayOptions);
        	   btn_play.setOnClickListener(new VideoPlayClickListener(this));
               ((ViewPager) container).addView(itemView);
           }
           return itemView;
       }

       @Override
       public boolean isViewFromObject(View view, Object obj) {
           // This matches because instantiateItem returns the page view itself as the key.
           return view == obj;
       }

       
   }
