package cn.norvobex.mm.near.util;

public class AngleUtils {
  
  /**
   * 从 (lat1,lon1) 看 (lat2,lon2) 的方位角，正北为 0，顺时针 0~360 度
   */
  public static double getAngle(double lat1, double lon1, double lat2, double lon2) {
    double phi1 = Math.toRadians(lat1);
    double phi2 = Math.toRadians(lat2);
    double dLon = Math.toRadians(lon2 - lon1);
    double y = Math.sin(dLon) * Math.cos(phi2);
    double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLon);
    return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
  }
}
