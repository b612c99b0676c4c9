/*
 * Serializable contact row holding num, name, sysid and four boolean flags, built either empty or
 * through the six-argument constructor.
 */
package cn.norvobex.mm.bean;

import java.io.Serializable;

public class ContactsInfo implements Serializable {
	private String num;
	private String name;
	private boolean isSixinUser;
	private boolean isfriends;
	public boolean isadd;
	private String sysid;

	public ContactsInfo() {

	}

	/**
	 * Argument order is num, name, isSixinUser, isfriends, sysid, isadd, with isadd after sysid;
	 * openverify is not set here and stays false.
	 */
	public ContactsInfo(String num, String name, boolean isSixinUser,
			boolean isfriends, String sysid, boolean isadd) {
		super();
		this.num = num;
		this.name = name;
		this.isSixinUser = isSixinUser;
		this.isfriends = isfriends;
		this.sysid = sysid;
		this.isadd = isadd;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public String getSysid() {
		return sysid;
	}

	public boolean isIsadd() {
		return isadd;
	}

	public boolean isIsfriends() {
		return isfriends;
	}

	public boolean isSixinUser() {
		return isSixinUser;
	}

	public void setIsadd(boolean isadd) {
		this.isadd = isadd;
	}

	public void setIsfriends(boolean isfriends) {
		this.isfriends = isfriends;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setSixinUser(boolean isSixinUser) {
		this.isSixinUser = isSixinUser;
	}

	public void setSysid(String sysid) {
		this.sysid = sysid;
	}

	/**
	 * Leaves out isadd and openverify, so those flags do not appear in this text.
	 */
	@Override
	public String toString() {
		return "ContactsInfo [num=" + num + ", name=" + name
				+ ", isSixinUser=" + isSixinUser + ", isfriends=" + isfriends
				+ ", sysid=" + sysid + "]";
	}

	/**
	 * Public field declared after the methods; only direct field access reaches it, since this
	 * class has no accessor for it.
	 */
	public boolean openverify;
}
