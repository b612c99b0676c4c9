/*
 * Tag object for MediaGridAdapter's take-photo cell; it holds no views.
 */
package cn.norvobex.mm.photo.copy;

class TakePhotoViewHolder{
	final MediaGridAdapter adapter;
	
	TakePhotoViewHolder(MediaGridAdapter adapter){
		this.adapter = adapter;
	}
}
