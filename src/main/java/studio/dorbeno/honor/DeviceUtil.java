/*
 * Collects device and app details from Android sources. The OS release and the brand and model
 * come from Build, and the screen size comes from the context's display metrics. The address is
 * the first non-loopback IPv4 address on any network interface. The version code and name come
 * from the app's own PackageInfo. The two version getters share getPackageInfo and return 0 or ""
 * when it yields null, and getIp returns "" when no address qualifies or listing the interfaces
 * fails.
 */
package studio.dorbeno.honor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Device and package details for getDeviceInfo.
 */
public class DeviceUtil {

    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        // Brand and model are joined by one space, so a BRAND of "Google" and a MODEL of "Pixel 5"
        // give "Google Pixel 5".
        return Build.BRAND + " " + Build.MODEL;
    }

    /**
     * The first IPv4 address of a network interface that is not the loopback, or "" when there is
     * none.
     */
    public static String getIp(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // The raw address length tells the families apart: IPv4 is 4 bytes and IPv6 is
                    // 16, so IPv6 addresses are skipped, as is 127.0.0.1.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int deviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int deviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no optional sections, which is enough because only versionCode and
            // versionName are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
