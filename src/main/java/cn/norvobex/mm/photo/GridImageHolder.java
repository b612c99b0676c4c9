/*
 * Caches a photo cell's ImageView in the view tag for PhotoGridAdapter reuse.
 */
package cn.norvobex.mm.photo;

import android.widget.ImageView;

class GridImageHolder {

    final PhotoGridAdapter adapter;
    ImageView imageView;

    GridImageHolder(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }
}
