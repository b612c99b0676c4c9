/*
 * Serializable holder of five Strings (sysid, head, name, remark, openverify); with no declared
 * constructor it gets the default no-arg one and is filled through setters.
 */
package cn.norvobex.mm.bean;

import java.io.Serializable;

public class FriendUser implements Serializable{
	private static final long serialVersionUID = -160248665012500681L;
	private String sysid;
	private String head;
	private String name;
	private String remark;
	/**
	 * Kept as String, so callers compare its text rather than test a boolean or int.
	 */
	private String openverify;
	public String getHead() {
		return head;
	}
	public String getName() {
		return name;
	}
	public String getOpenverify() {
		return openverify;
	}
	public String getRemark() {
		return remark;
	}
	public String getSysid() {
		return sysid;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOpenverify(String openverify) {
		this.openverify = openverify;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setSysid(String sysid) {
		this.sysid = sysid;
	}
	
}
