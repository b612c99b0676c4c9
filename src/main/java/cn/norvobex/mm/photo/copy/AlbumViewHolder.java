/*
 * Caches the thumbnail, name and count views of one album row so AlbumListAdapter need not look
 * them up again.
 */
package cn.norvobex.mm.photo.copy;

import android.widget.ImageView;
import android.widget.TextView;

 class AlbumViewHolder{
	final ChatPhotoGridViewActivity activity;
	AlbumViewHolder(ChatPhotoGridViewActivity activity){
		this.activity = activity;
	}
	   ImageView thumbnailView;
       TextView nameView;
       TextView countView;
}
