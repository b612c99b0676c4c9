/*
 * A view tag for the grid's camera tile; it holds only the adapter that made the tile.
 */
package cn.norvobex.mm.photo.chatbg;

class CameraHolder {
	
	
	final PhotoGridAdapter adapter;
	
	CameraHolder(PhotoGridAdapter adapter){
		this.adapter = adapter;
	}
	
}
