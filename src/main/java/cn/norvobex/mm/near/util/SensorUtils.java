package cn.norvobex.mm.near.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class SensorUtils {
  
  /**
   * 手机是否有陀螺仪传感器
   */
  public static boolean isGyroscopeSupported(Context context) {
    SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    return manager != null && manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
  }
}
