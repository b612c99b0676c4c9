/*
 * Serializable holder for one apply record: nine String fields, each read and written only through
 * its getter and setter after the no-arg constructor. Every value, times and status included, is
 * kept as raw text, so nothing here parses, validates or defaults it, and an unset field reads
 * back as null.
 */
package cn.norvobex.mm.bean;

import java.io.Serializable;

public class ApplyBean implements Serializable {
    /**
     * Fixed version id; changing it makes previously serialized ApplyBean data fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 4988433948561395321L;
    private String createtime;
    private String head;
    private String name;
    private String userid;
    private String sysid;
    /**
     * Separate from remark below; the two are stored and returned independently.
     */
    private String rremark;
    private String remark;
    private String handletime;
    private String status;

    public ApplyBean() {
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getHandletime() {
        return handletime;
    }

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public String getRremark() {
        return rremark;
    }

    public String getStatus() {
        return status;
    }


    public String getSysid() {
        return sysid;
    }


    public String getUserid() {
        return userid;
    }


    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setHandletime(String handletime) {
        this.handletime = handletime;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRremark(String rremark) {
        this.rremark = rremark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
