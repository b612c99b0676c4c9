/*
 * Models a chat contact or group record that the xUtils database layer maps to the
 * sixincontact_list table, keyed by userid, and that Android can pass between components as a
 * Parcel. Besides profile data (name, avatar, mobile, location, privacy flags) it holds group
 * settings and friend-application details. The Parcel constructor and writeToParcel form one
 * sequence that must stay in step, and SixinGroup appends its own field after that sequence. The
 * remaining methods are plain getters and setters with no checks, so null and empty strings pass
 * through unchanged.
 */
package core.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;
import java.util.List;

@Table(name = "sixincontact_list")
public class SixinContact implements Parcelable {

    /**
     * Android rebuilds instances from a Parcel through this public static CREATOR field.
     */
    public static final Parcelable.Creator<SixinContact> CREATOR =
            new SixinContactCreator();

    @Column(column = "touxiangUrl")
    private String touxiangUrl;//头像
    /**
     * Starts as an empty list, so a contact built by either non-Parcel constructor returns a
     * non-null list here unless setGroupMembers stores null.
     */
    private List<String> groupMembers = new ArrayList<String>();
    /**
     * userid is the primary key, so two records with the same userid address the same row.
     */
    @Id(column = "userid")
    private String userid;
    @Column(column = "username")
    private String username;
    @Column(column = "chatType")
    private int chatType;
    @Column(column = "clientStatus")
    private String clientStatus;
    @Column(column = "clientType")
    private String clientType;
    @Column(column = "blackType")
    private String blackType;
    @Column(column = "serverName")
    private String serverName;
    @Column(column = "mobile")
    private String mobile;
    @Column(column = "noteName")
    private String noteName;
    /**
     * Column names do not always match field names: notseeme is stored as noseeme, and LA and LO
     * below are stored as la and lo.
     */
    @Column(column = "noseeme")
    private String notseeme;
    @Column(column = "noseeshe")
    private String noseeshe;
    @Column(column = "openverify")
    private String openverify;
    @Column(column = "email")
    private String email;


    @Column(column = "age")
    private String age;
    @Column(column = "sex")

    private String sex;
    @Column(column = "sixinNum")

    private String sixinNum;
    @Column(column = "showWord")
    private String showWord;
    @Column(column = "area")

    private String area;

    @Column(column = "distance")
    private String distance;
    @Column(column = "la")

    private double LA;
    @Column(column = "lo")

    private double LO;

    private String isSixinUser;

    private String isfriends;

    private String isadd;

    /**
     * LA holds the latitude and LO the longitude; the setters use the full names.
     */
    public void setLatitude(double la) {
        this.LA = la;
    }

    public void setChatType(int ct) {
        this.chatType = ct;
    }

    @Column(column = "owner")
    private String owner;
    @Column(column = "usercount")
    private String usercount;
    @Column(column = "isPublic")
    private int isPublic;
    @Column(column = "allowInvites")
    private int allowInvites;
    /**
     * maxUsers and membersname start at 0 until a setter or the Parcel sets them.
     */
    @Column(column = "maxUsers")
    private int maxUsers = 0;
    @Column(column = "isMsgBlocked")
    private int isMsgBlocked;

    @Column(column = "applyid")
    private String applyid;//存储 applyid

    @Column(column = "createtime")
    private String createtime;//存储 createtime

    @Column(column = "status")
    private int status;//存储 status

    @Column(column = "handletime")
    private String handletime;//存储 handletime

    @Column(column = "identify")
    private String identify;

    @Column(column = "refusemsg")
    private String refusemsg;// 存储 refusemsg

    /**
     * Text form of the group members, kept in its own column and set independently of the
     * groupMembers list; neither setter updates the other.
     */
    @Column(column = "groupmembers")
    private String strGroupMemebers;

    @Column(column = "notifytypes")
    private int notifytypes;

    @Column(column = "membersname")
    private int membersname = 0;

    @Column(column = "chagbgurl")
    private String chagbgurl;

    /**
     * Empty record for callers that fill fields through setters; groupMembers is still the empty
     * list.
     */
    public SixinContact() {

    }

    public void setMaxUsers(int maxUsers) {
        this.maxUsers = maxUsers;
    }

    /**
     * Reads the 38 values in exactly the order writeToParcel writes them. A Parcel has no field
     * names, so adding, removing or swapping a read without the matching write shifts every later
     * value, for example putting the notseeme string into noseeshe.
     */
    public SixinContact(Parcel p) {
        // A null list written by writeList comes back as null, replacing the default empty list.
        groupMembers = p.readArrayList(List.class.getClassLoader());
        userid = p.readString();
        username = p.readString();
        touxiangUrl = p.readString();
        chatType = p.readInt();
        clientStatus = p.readString();
        clientType = p.readString();
        blackType = p.readString();
        serverName = p.readString();
        mobile = p.readString();
        noteName = p.readString();
        noseeshe = p.readString();
        notseeme = p.readString();
        openverify = p.readString();
        email = p.readString();
        age = p.readString();
        sex = p.readString();
        sixinNum = p.readString();
        showWord = p.readString();
        area = p.readString();
        distance = p.readString();
        LA = p.readDouble();
        LO = p.readDouble();
        owner = p.readString();
        usercount = p.readString();
        isPublic = p.readInt();
        allowInvites = p.readInt();
        maxUsers = p.readInt();
        isMsgBlocked = p.readInt();

        applyid = p.readString();//存储 applyid

        createtime = p.readString();// 存储 createtime

        status = p.readInt();// 存储 status

        handletime = p.readString();// 存储 handletime

        identify = p.readString();

        refusemsg = p.readString();// 存储 refusemsg

        notifytypes = p.readInt();// 存储 notifytypes

        membersname = p.readInt();

        chagbgurl = p.readString();// 存储 chagbgurl
    }

    /**
     * Builds a record from just a name and id; every other field keeps its default (null, 0 or
     * 0.0), and groupMembers is the empty list.
     */
    public SixinContact(String username, String userId) {
        this.username = username;
        this.userid = userId;
    }

    public String getTouxiangUrl() {
        return touxiangUrl;
    }

    public void setTouxiangUrl(String touxiangUrl) {
        this.touxiangUrl = touxiangUrl;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getGroupMembers
     * and the Parcel.
     */
    public void setGroupMembers(List<String> strGroupMemebers) {
        this.groupMembers = strGroupMemebers;
    }

    public String getUserid() {
        return userid;
    }

    public void setLongitude(double longitude) {
        this.LO = longitude;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getChatType() {
        return chatType;
    }

    public void setNotifytypes(int notifytypes) {
        this.notifytypes = notifytypes;
    }

    public void setNoteName(String noteNames) {
        this.noteName = noteNames;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMembersname(int membersname) {
        this.membersname = membersname;
    }


    public void setNoSeeShe(String noseeshe) {
        this.noseeshe = noseeshe;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoSeeMe(String notseeme) {
        this.notseeme = notseeme;
    }

    public String getOpenVerify() {
        return openverify;
    }

    public void setOpenVerify(String openverify) {
        this.openverify = openverify;
    }


    public String getSex() {
        return sex;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSixinNum() {
        return sixinNum;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getShowWord() {
        return showWord;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getArea() {
        return area;
    }

    public void setSixinNum(String sixinNum) {
        this.sixinNum = sixinNum;
    }

    public String getDistance() {
        return distance;
    }

    public void setShowWord(String showWord) {
        this.showWord = showWord;
    }

    public String getOwner() {
        return owner;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUserCount() {
        return usercount;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getMaxUsers() {
        return maxUsers;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Returns the held list, not a copy, so changes made by the caller alter this record.
     */
    public List<String> getGroupMembers() {
        return groupMembers;
    }

    public void setUserCount(String usercount) {
        this.usercount = usercount;
    }

    public String getStrGroupMembers() {
        return strGroupMemebers;
    }

    public void setStrGroupMemebers(String strGroupMemebers) {
        this.strGroupMemebers = strGroupMemebers;
    }

    public String getIdentify() {
        return identify;
    }

    public void setApplyid(String applyid) {
        this.applyid = applyid;
    }

    public int getNotifytypes() {
        return notifytypes;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getMembersname() {
        return membersname;
    }


    public void setHandletime(String handletime) {
        this.handletime = handletime;
    }

    public String getChagbgurl() {
        return chagbgurl;
    }

    public void setIdentify(String value) {
        this.identify = value;
    }

    public void setRefusemsg(String value) {
        this.refusemsg = value;
    }

    public void setChagbgurl(String chagbgurl) {
        this.chagbgurl = chagbgurl;
    }

    /**
     * Lists most fields as name=value pairs. The label noseeme is printed for the notseeme field,
     * and notifytypes, membersname and chagbgurl are not included.
     */
    public String toString() {
        return "SixinContact [groupMembers=" + groupMembers + ", userid=" + userid + ", username=" + username + ", touxiangUrl=" + touxiangUrl + ", chatType=" + chatType + ", clientStatus=" + clientStatus + ", clientType=" + clientType + ", blackType=" + blackType + ", serverName=" + serverName + ", mobile=" + mobile + ", noteName=" + noteName + ", noseeshe=" + noseeshe + ", noseeme=" + notseeme + ", openverify=" + openverify + ", email=" + email + ", age=" + age + ", sex=" + sex + ", sixinNum=" + sixinNum + ", showWord=" + showWord + ", area=" + area + ", distance=" + distance + ", LA=" + LA + ", LO=" + LO + ", isSixinUser=" + isSixinUser + ", isfriends=" + isfriends + ", isadd=" + isadd + ", owner=" + owner + ", usercount=" + usercount + ", isPublic=" + isPublic + ", allowInvites=" + allowInvites + ", maxUsers=" + maxUsers + ", isMsgBlocked=" + isMsgBlocked + ", applyid=" + applyid + ", createtime=" + createtime + ", status=" + status + ", handletime=" + handletime + ", identify=" + identify + ", refusemsg=" + refusemsg + ", strGroupMemebers=" + strGroupMemebers + "]";
    }

    /**
     * Writes fields in the fixed order the Parcel constructor reads them. SixinGroup calls this
     * first and then appends whosayid, so any field added here must also be read in the base
     * Parcel constructor, which SixinGroup calls before reading whosayid.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each element with its type, which lets readArrayList restore the strings.
        dest.writeList(groupMembers);
        dest.writeString(userid);
        dest.writeString(username);
        dest.writeString(touxiangUrl);
        dest.writeInt(chatType);
        dest.writeString(clientStatus);
        dest.writeString(clientType);
        dest.writeString(blackType);
        dest.writeString(this.serverName);
        dest.writeString(mobile);
        dest.writeString(noteName);
        dest.writeString(noseeshe);
        dest.writeString(notseeme);
        dest.writeString(openverify);
        dest.writeString(email);
        dest.writeString(age);
        dest.writeString(sex);
        dest.writeString(sixinNum);
        dest.writeString(showWord);
        dest.writeString(area);
        dest.writeString(distance);
        // Latitude and longitude travel as raw doubles; a contact with no location set carries
        // 0.0.
        dest.writeDouble(LA);
        dest.writeDouble(LO);
        dest.writeString(owner);
        dest.writeString(usercount);
        dest.writeInt(isPublic);
        dest.writeInt(allowInvites);
        dest.writeInt(maxUsers);
        dest.writeInt(isMsgBlocked);

        // From here the sequence mirrors the Parcel constructor's reads after isMsgBlocked.
        // status, notifytypes and membersname are ints and the rest are strings, so a type change
        // must switch both the writeX and the readX call.
        dest.writeString(applyid);
        dest.writeString(createtime);
        dest.writeInt(status);
        dest.writeString(handletime);
        dest.writeString(identify);
        dest.writeString(refusemsg);
        dest.writeInt(notifytypes);
        dest.writeInt(membersname);
        dest.writeString(chagbgurl);
    }
}
