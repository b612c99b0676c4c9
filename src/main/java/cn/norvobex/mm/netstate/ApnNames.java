package cn.norvobex.mm.netstate;

/**
 * 移动网络接入点(APN)名称，小写，与NetworkUtils中小写化后的APN比较。
 */
public class ApnNames {
	public static final String CMNET = "cmnet";
	public static final String CMWAP = "cmwap";
	public static final String GNET_3 = "3gnet";
	public static final String GWAP_3 = "3gwap";
	public static final String UNIWAP = "uniwap";
	public static final String UNINET = "uninet";
	public static final String CTNET = "ctnet";
	public static final String CTNET_ALT = "#777";
}
