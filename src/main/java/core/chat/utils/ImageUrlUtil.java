package core.chat.utils;

public class ImageUrlUtil {
	private static String TAG = "TextCheck";
	/**
	 * 重组网络地址为优化型地址
	 * 重组：
	 * 1、本来是sibusixin的将其改变为sixin
	 * 2、并加上自定义参数便于七牛图片优化
	 */
	public static String optimizeUrl(String old){
		SixinLog.logError(TAG, "优化前网址："+old);
		StringBuffer sb = new StringBuffer();
		// Only URLs of the file host (qiniudn, or the host AccountManager.buildFileUrl names) are
		// rewritten; any other URL yields an empty string.
		if(old.contains("qiniudn") || old.startsWith("http://cdn.messenger.example/")){
			if(old.contains("sibusixin")){
				String tmp = new String(old);
				sb.append(tmp.replaceAll("sibusixin", "sixin"));
			}else{
				sb.append(old);
			}
			// Adds the 100x100 size parameters only if none are present, so an existing imageView2
			// query is kept.
			if(!old.contains("?imageView2")){
				sb.append("?imageView2/1/w/100/h/100");
			}
		}
		SixinLog.logError(TAG, "优化后网址："+sb.toString().trim());
		return sb.toString().trim();
	}
	/**
	 * 去除网络图片优化参数 
	 */
	public static String removeOptimization(String url){
		SixinLog.logError(TAG, "去除优化前网址："+url);
		StringBuffer rs = new StringBuffer();
		// Cuts everything from the first "?imageView2", e.g. "a.jpg?imageView2/1/w/100/h/100"
		// becomes "a.jpg".
		int index = url.indexOf("?imageView2");
		if(index != -1){
			rs.append(url.substring(0, index));
		}else{
			rs.append(url);
		}
		SixinLog.logError(TAG, "去除优化后网址："+rs.toString().trim());
		return rs.toString().trim();
	}
	
	public static String stripSquares(String text){
		return text.replaceAll("□", "").replaceAll("■", "");
	}
}
