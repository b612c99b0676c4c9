/*
 * Serializable profile for one user with twelve String fields, set one by one after the default
 * constructor. Values such as age, sex and openverify are kept as text, so no parsing, validation
 * or defaulting happens here, and unset fields read back as null.
 */
package cn.norvobex.mm.bean;

import java.io.Serializable;

public class SibuUser implements Serializable {
    /**
     * Fixed version id; changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 3612126208922502313L;
    private String sysid;
    private String head;
    private String name;
    private String email;
    private String mobile;
    private String age;
    private String sex;
    private String sixin;
    /**
     * Serialized along with the other profile fields, as it is not marked transient.
     */
    private String token;
    /**
     * String here, as in FriendUser and GroupUser, while ClosePerson uses int and ContactBean uses
     * boolean.
     */
    private String openverify;
    private String remark;
    private String area;

    public String getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public String getEmail() {
        return email;
    }

    public String getHead() {
        return head;
    }

    public String getMobile() {
        return mobile;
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

    public String getSex() {
        return sex;
    }

    public String getSixin() {
        return sixin;
    }

    public String getSysid() {
        return sysid;
    }

    public String getToken() {
        return token;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSixin(String sixin) {
        this.sixin = sixin;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Prints all twelve fields in declaration order, token included, so any place that logs this
     * object also writes the token text.
     */
    @Override
    public String toString() {
        return "SibuUser [sysid=" + sysid + ", head=" + head + ", name=" + name
                + ", email=" + email + ", mobile=" + mobile + ", age=" + age
                + ", sex=" + sex + ", sixin=" + sixin + ", token=" + token
                + ", openverify=" + openverify + ", remark=" + remark
                + ", area=" + area + "]";
    }

}
