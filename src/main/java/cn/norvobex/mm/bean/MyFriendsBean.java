/*
 * Serializable friend entry with name, nickname, sortKey, head, sysid and the noseeme and noseeshe
 * strings, plus an isCheck flag; every field goes through a getter and setter.
 */
package cn.norvobex.mm.bean;

import java.io.Serializable;

public class MyFriendsBean implements Serializable {
	private static final long serialVersionUID = -5826804721136753530L;
	private String nickname;
	private String name;
	private String sortKey;
	private String head;
	private String sysid;
	/**
	 * Starts false on each new instance; only setCheck changes it, and it is serialized with the
	 * other fields.
	 */
	private boolean isCheck = false;
	private String noseeme;
	private String noseeshe;
	
	public String getHead() {
		return head;
	}
	public String getName() {
		return name;
	}
	public String getNickname() {
		return nickname;
	}
	public String getNoseeme() {
		return noseeme;
	}
	
	public String getNoseeshe() {
		return noseeshe;
	}
	public String getSortKey() {
		return sortKey;
	}
	public String getSysid() {
		return sysid;
	}
	/**
	 * Bean-style naming makes this the check property, paired with setCheck.
	 */
	public boolean isCheck() {
		return isCheck;
	}
	
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setNoseeme(String noseeme) {
		this.noseeme = noseeme;
	}
	
	public void setNoseeshe(String noseeshe) {
		this.noseeshe = noseeshe;
	}
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	public void setSysid(String sysid) {
		this.sysid = sysid;
	}
}
