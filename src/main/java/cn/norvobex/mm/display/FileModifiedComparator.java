/*
 * Orders File objects by ascending lastModified. It returns 0 for equal times, or when the first
 * argument is not a File. CacheCleaner's TreeSet relies on it for oldest-first order.
 */
package cn.norvobex.mm.display;

import java.io.File;
import java.util.Comparator;

/**
 * 根据文件最后修改时间排序
 */
class FileModifiedComparator implements Comparator<Object> {
	@Override
	public int compare(Object obj1, Object obj2) {
		int flag = 0;
		if (obj1 instanceof File) {
			flag = ((File) obj1).lastModified() > ((File) obj2).lastModified() ? 1 : ((((File) obj1).lastModified() < ((File) obj2).lastModified()) ? -1 : 0);
		}
		return flag;
	}

}
