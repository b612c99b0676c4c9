/*
 * Caches the thumbnail, video icon and selection checkbox of one photo cell in MediaGridAdapter.
 */
package cn.norvobex.mm.photo.copy;

import android.widget.CheckBox;
import android.widget.ImageView;

class MediaViewHolder{
	final MediaGridAdapter adapter;
	MediaViewHolder(MediaGridAdapter adapter){
		this.adapter = adapter;
	}
	   ImageView thumbnailView;
   ImageView videoIcon;
   CheckBox selectBox;
}
