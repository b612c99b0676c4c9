/*
 * Wraps a Context and its TelephonyManager. It reports the telephony device id, the version name
 * of the cn.norvobex.mm package, and a brand-plus-model string.
 */
package cn.norvobex.mm.display;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备信息
 */
public class DeviceInfo {

    private Context context;
    TelephonyManager telephonyManager;

    public DeviceInfo(Context context) {
        this.context = context;
        // Fetched once here; getDeviceId reads from this stored instance.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    }

    /**
     * 获取设备唯一识别号。
     *
     * @return 设备唯一识别号。
     */
    public String getDeviceId() {
        return telephonyManager.getDeviceId();
    }

    /**
     * 获取APP version
     *
     * @return APP版本信息
     */
    public String getAppVersionName() {
        String appVersionName = "";
        try {
            // Looks up a fixed package name rather than the context's own. If the lookup throws,
            // the empty-string default is returned.
            PackageInfo packInfo = context.getPackageManager().getPackageInfo("cn.norvobex.mm", 0);
            appVersionName = packInfo.versionName;
            // A null or empty versionName is turned into "".
            if (TextUtils.isEmpty(appVersionName))
                appVersionName = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    /**
     * 获取手机品牌和型号。
     */
    public String getDeviceModel() {
        // Brand and model are joined with no separator. For example, brand "abc" and model "X1"
        // give "abcX1".
        return String.format("%s%s", Build.BRAND, Build.MODEL);
    }

}
