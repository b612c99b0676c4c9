package cn.norvobex.mm.qiniu.upload;

import java.util.HashMap;

/**
 * 上传参数：params 中以 "x:" 开头的自定义变量随表单一起发送
 */
public class HttpConfig {
	public HashMap<String, String> params;
}
