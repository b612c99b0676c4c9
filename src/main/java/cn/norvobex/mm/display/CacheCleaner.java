/*
 * Trims the app cache directory once it grows past 50 MB. getCacheSize walks the cache directory
 * through dirSize and returns its size in megabytes; the same walk fills the shared sorted set
 * cacheFiles. While the size is above 50, clearCache deletes the first file in that set, clears
 * the set and measures again. deleteFile removes a file, or a directory's contents and then the
 * directory itself once it is empty. cacheFiles must be created before dirSize runs, and
 * clearCache does this first.
 */
package cn.norvobex.mm.display;

import android.content.Context;
import android.text.TextUtils;

import core.chat.utils.SixinLog;

import java.io.File;
import java.util.TreeSet;

/**
 * 当缓存大小大于50MB的时候，根据文件最后修改时间删除文件
 */
public class CacheCleaner {
	/**
	 * Files ordered by last-modified time, oldest first, through FileModifiedComparator. Because a
	 * TreeSet treats files whose comparison returns 0 as duplicates, only one file per
	 * modification time is kept.
	 */
	private static TreeSet<File> cacheFiles;
	// 统计目录大小，并收集目录下的所有文件
	private static long dirSize(File dir) {  
		// Sums file lengths in bytes, recursing into subdirectories. If listFiles returns null,
		// the exception is caught and the sum gathered so far is returned.
		long result = 0; int i = 0;
		try {
			File[] fileList = dir.listFiles();
			while (i < fileList.length) {  
				if (fileList[i].isDirectory()) {  
				    result += dirSize(fileList[i]);  
				} else {  
				    result += fileList[i].length(); 
				    cacheFiles.add( fileList[i]);
	                SixinLog.logInfoFor(CacheCleaner.class,"小明--"+"文件："+fileList[i]+"  文件最后修改的时间："+ fileList[i].lastModified());
				}  
				i++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result; 
	} 
    public static void clearCache(Context context) {
        cacheFiles=new TreeSet<File>(new FileModifiedComparator());
        try {
            // Example: a measured 62.5 MB enters the loop, which deletes the oldest tracked file
            // and measures again until the size is at most 50 MB.
            double cachesize=getCacheSize(context);
             while (cachesize>50){
             deleteFile(((File) cacheFiles.iterator().next()).getAbsolutePath(), true);
              cacheFiles.remove(0);
              // The set is emptied because the next getCacheSize call walks the directory again
              // and refills it.
              cacheFiles.clear();
              cachesize=getCacheSize(context);
              SixinLog.logInfoFor(CacheCleaner.class,"小明--"+"cachesize="+cachesize);
              }
        } catch (Exception e) {
                e.printStackTrace();
        }
    }
	/**
	 * Does nothing for a null or empty path. Children are deleted first, each with delself=true,
	 * so a directory's own emptiness check runs after its contents are gone.
	 */
	public static  void deleteFile(String path,final boolean delself){
		if(TextUtils.isEmpty(path)){
			return;
		}
		try {
			File file = new File(path);
			if(file.isDirectory()){
				File delfiles[] = file.listFiles();
				for(int i = 0;i<delfiles.length;i++){
					deleteFile(delfiles[i].getAbsolutePath(),true);
				}
			}
			if(delself){
				//根据delself判断是否删除自身
				if(file.isDirectory()){
					//如果是文件夹且文件夹内没有文件，则将文件夹删除，如果文件夹内有文件取消往下执行
					if( file.listFiles().length == 0){	
					 file.delete();	
					}
				}else{
					//如果要删除的是文件，则执行删除
					 file.delete();
				}
			}
		} catch (Exception e) { 
			e.printStackTrace(); 
		}
	}
	private static  double getCacheSize(Context context) {
		 double cache = 0;
		try {
			cache = dirSize(context.getCacheDir());
			//byte转换为MB
		     cache = cache / 1024.0 / 1024.0;
		     SixinLog.logInfoFor(CacheCleaner.class,"小明--"+"getFileSize---" + "cache=" + cache);            
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cache;
	}
}
