package cn.norvobex.mm.near.bean;

import com.amap.api.services.core.LatLonPoint;

/**
 * 周边搜索到的一个地点（名字、地址、距离、电话、方位角）
 */
public class People {
  public String name;
  /** 距离，单位米 */
  public int distance;
  private String address;
  private String city;
  private String phoneNum;
  private LatLonPoint location;
  /** 相对当前位置的方位角，0~360 度 */
  private double angle;
  
  public String getName() {
    return name;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public int getDistance() {
    return distance;
  }
  
  public void setDistance(int distance) {
    this.distance = distance;
  }
  
  public String getAddress() {
    return address;
  }
  
  public void setAddress(String address) {
    this.address = address;
  }
  
  public String getCity() {
    return city;
  }
  
  public void setCity(String city) {
    this.city = city;
  }
  
  public String getPhoneNum() {
    return phoneNum;
  }
  
  public void setPhoneNum(String phoneNum) {
    this.phoneNum = phoneNum;
  }
  
  public void setLocation(LatLonPoint location) {
    this.location = location;
  }
  
  public double getAngle() {
    return angle;
  }
  
  public void setAngle(double angle) {
    this.angle = angle;
  }
}
