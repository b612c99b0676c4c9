/*
 * Public-field holder of a bucket's MediaFile list; count is set independently of imageList.
 */
package cn.norvobex.mm.bean;

import java.util.List;

public class ImageBucket {
	
	public int count = 0;
	//相册名字
	public String bucketName;
	//图片列表
	public List<MediaFile> imageList;
	
}
