/*
 * Serializable record of seven String fields, created only through the seven-argument constructor
 * because no no-arg constructor is declared; setters can change any field afterwards. Since every
 * field is a String, nothing here parses or checks numbers.
 */
package cn.norvobex.mm.bean;

import java.io.Serializable;

public class GroupChatInfo implements Serializable {
    private static final long serialVersionUID = 3979994129677765527L;
    private String sysid;
    private String userid;
    private String name;
    private String remark;
    /**
     * usercount and size are stored as text; any numeric use needs parsing by the caller, which
     * can fail on non-numeric values.
     */
    private String usercount;
    private String size;
    private String images;

    /**
     * Assigns in the order sysid, userid, name, remark, usercount, size, images; because all share
     * the String type, passing them out of order compiles and silently swaps values.
     */
    public GroupChatInfo(String sysid, String userid, String name, String remark, String usercount, String size, String images) {
        this.sysid = sysid;
        this.userid = userid;
        this.name = name;
        this.remark = remark;
        this.usercount = usercount;
        this.size = size;
        this.images = images;
    }

    /**
     * Static accessor returning the serialization version constant, not per-instance data.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getSize() {
        return size;
    }

    public String getSysid() {
        return sysid;
    }

    public String getUsercount() {
        return usercount;
    }

    public String getUserid() {
        return userid;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public void setUsercount(String usercount) {
        this.usercount = usercount;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Lists all seven fields in declaration order.
     */
    @Override
    public String toString() {
        return "GroupChatInfo [sysid=" + sysid + ", userid=" + userid + ", name=" + name + ", remark=" + remark + ", usercount=" + usercount
                + ", size=" + size + ", images=" + images + "]";
    }

}
