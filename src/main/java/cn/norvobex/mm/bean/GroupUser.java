/*
 * Holds the same five String fields as FriendUser but is not Serializable and declares an explicit
 * no-arg constructor; instances are filled through setters.
 */
package cn.norvobex.mm.bean;

public class GroupUser {
    private String sysid;
    private String head;
    private String name;
    private String remark;
    /**
     * Kept as String like FriendUser's field, not as ClosePerson's int.
     */
    private String openverify;

    public GroupUser() {
    }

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
