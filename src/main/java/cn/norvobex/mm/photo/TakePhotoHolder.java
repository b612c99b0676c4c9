/*
 * Tag marking a recycled camera cell; holds no views.
 */
package cn.norvobex.mm.photo;

class TakePhotoHolder {

    final PhotoGridAdapter adapter;

    TakePhotoHolder(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }
}
