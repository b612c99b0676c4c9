/*
 * Serializable record for one person, filled through setters after the no-arg constructor. Text
 * fields start null, distance at 0.0, openverify at 0 and isIdentify at false, so an unset value
 * cannot be told apart from a real zero or false when read back. Three remark fields (remark,
 * rremark, user_remark) are stored and returned independently.
 */
package cn.norvobex.mm.bean;

import java.io.Serializable;

public class ClosePerson implements Serializable {
    private static final long serialVersionUID = 7531030902081316830L;
    private String sysid;
    private String userid;
    private String head;
    private String name;
    /**
     * Held as int here, whereas FriendUser, GroupUser and SibuUser keep openverify as a String and
     * ContactBean keeps it as a boolean.
     */
    private int openverify;
    private String remark;
    private String rremark;
    private String time;
    /**
     * Stored as given; no unit or range is applied in this class.
     */
    private double distance;
    private boolean isIdentify = false;
    private String sex;
    private String area;
    private String user_remark;

    public ClosePerson() {

    }

    /**
     * Static accessor for the serialization version id, unrelated to any instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getArea() {
        return area;
    }

    public double getDistance() {
        return distance;
    }

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public int getOpenverify() {
        return openverify;
    }

    public String getRemark() {
        return remark;
    }

    public String getRremark() {
        return rremark;
    }

    public String getSex() {
        return sex;
    }

    public String getSysid() {
        return sysid;
    }

    public String getTime() {
        return time;
    }

    public String getUser_remark() {
        return user_remark;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Bean-style boolean getter, so tools that follow that naming see the property as identify,
     * with setIdentify as its pair.
     */
    public boolean isIdentify() {
        return isIdentify;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setIdentify(boolean isIdentify) {
        this.isIdentify = isIdentify;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenverify(int openverify) {
        this.openverify = openverify;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRremark(String rremark) {
        this.rremark = rremark;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUser_remark(String user_remark) {
        this.user_remark = user_remark;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Prints every field except isIdentify, so that flag never shows in this text.
        return "ClosePerson [sysid=" + sysid + ", userid=" + userid + ", head="
                + head + ", name=" + name + ", openverify=" + openverify
                + ", remark=" + remark + ", rremark=" + rremark + ", time="
                + time + ", distance=" + distance + ", sex=" + sex + ", area="
                + area + ", user_remark=" + user_remark + "]";
    }
}
