/*
 * Static entry point that hands a list of bitmaps and an identifier to a new ImageCombiner and
 * returns the single combined bitmap it produces.
 */
package cn.norvobex.mm.display;

import android.graphics.Bitmap;

import core.chat.utils.image.ImageCombiner;

import java.util.List;

/**
 * 将多张图片合成为一张
 */
public class BitmapMerger {

	public static Bitmap  merge(List<Bitmap> bitmap,int identifier){
		ImageCombiner cutter=new ImageCombiner();
		return cutter.combine(bitmap, identifier);

	}

}
