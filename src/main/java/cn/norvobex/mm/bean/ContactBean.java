package cn.norvobex.mm.bean;

/**
 * Contact entry combining display data, a sort key and relationship flags; unlike most classes
 * here it is not Serializable. userHeadPhoto, openverify and isadd are public yet also have
 * accessors, so direct field writes and setter calls change the same value.
 */
public class ContactBean {

	private String name;
	/**
	 * noseeshe and noseeme are Strings here, not booleans, so callers compare text values.
	 */
	private String noseeshe;
	private String noseeme;
	private String nickname;
	/**
	 * Kept as given; this class does not derive it from name or nickname.
	 */
	private String sortKey;
	private String head;
	public String userHeadPhoto;
	public boolean openverify;
	private boolean isfriends;
	public boolean isadd;
	private String sysid;
	private String phone;
	/**
	 * Exposed as isSixinUser() and setSixinUser(), so the bean property name is sixinUser.
	 */
	private boolean isSixinUser;
	/**
	 * Reads the same public field that callers may also write directly, bypassing setIsadd.
	 */
	public boolean isIsadd() {
		return isadd;
	}
	public void setIsadd(boolean isadd) {
		
		this.isadd = isadd;
	}
	public String getName() {
		return name;
	}
	public String getNoseeshe() {
		return noseeshe;
	}
	public String getNoseeme() {
		return noseeme;
	}
	public String getNickname() {
		return nickname;
	}
	public String getSortKey() {
		return sortKey;
	}
	public String getHead() {
		return head;
	}
	public String getUserHeadPhoto() {
		return userHeadPhoto;
	}
	public boolean isOpenverify() {
		return openverify;
	}
	public boolean isIsfriends() {
		return isfriends;
	}
	public String getSysid() {
		return sysid;
	}
	public String getPhone() {
		return phone;
	}
	public boolean isSixinUser() {
		return isSixinUser;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNoseeshe(String noseeshe) {
		this.noseeshe = noseeshe;
	}
	public void setNoseeme(String noseeme) {
		this.noseeme = noseeme;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public void setUserHeadPhoto(String userHeadPhoto) {
		this.userHeadPhoto = userHeadPhoto;
	}
	public void setOpenverify(boolean openverify) {
		this.openverify = openverify;
	}
	public void setIsfriends(boolean isfriends) {
		this.isfriends = isfriends;
	}
	public void setSysid(String sysid) {
		this.sysid = sysid;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setSixinUser(boolean isSixinUser) {
		this.isSixinUser = isSixinUser;
	}
	
}
