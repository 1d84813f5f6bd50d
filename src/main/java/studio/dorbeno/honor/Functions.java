/*
 * Exposes static entry points that Lua code reaches through the Cocos2d-x Lua-Java bridge. Methods
 * that reply take a Lua function id, build a string on the calling thread, pass it to that Lua
 * function once, then release the id so it cannot be reused. Login is split in two: login stores
 * the id in a static field and starts the SDK login on the activity, and loginDataCallLua later
 * delivers the result to that stored id and clears it. Payment, analytics and account calls are
 * forwarded to the static Honor.mActivity, which must be set before any method here runs.
 */
package studio.dorbeno.honor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.DeviceIdentifiers;
import com.alibaba.fastjson.JSONObject;
import com.beldetra.honor.Honor;
import com.u8.sdk.U8SDK;

import java.util.Timer;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Functions {
    /**
     * Fixed platform tag that getType returns to Lua.
     */
    final static String type = "beldetraAndroid";
    /**
     * Pending login callback id. It is set by login and consumed by loginDataCallLua, and 0 means
     * no login reply is waiting.
     */
    private static Integer luaFunctionId_login = 0;
    public static Timer initTimer = null;

    /**
     * Posts the reply to the GL thread so it can be called from any thread. The id is released
     * straight after the call, so each id serves one reply.
     */
    public static void callbackOnGL(final int luaFunctionId, final String result)
    {
        Honor.mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, result);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
            }
        });
    }

    /**
     * Gathers device, SIM, network, screen, app and channel values into one fastjson object and
     * replies with its JSON text on the calling thread, unlike callbackOnGL.
     */
    public static void getDeviceInfo(int _luaFunctionId){
        JSONObject data = new JSONObject();

        TelephonyManager phone = (TelephonyManager)(Honor.mActivity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE));
        //设备ID
        data.put("deviceId", DeviceIdentifiers.getDeviceId(phone));
        //系统版本
        data.put("osVersion", DeviceUtil.getBuildVersion());
        //品牌型号
        data.put("brandModel", DeviceUtil.getPhoneModel());
        //游戏ID
        data.put("appId", 10000008);
        //ip地址
        data.put("ip", DeviceUtil.getIp(Honor.mActivity));
        //包名
        data.put("packageName", "荣耀世界");
        //语言
        data.put("language", "cn");
        // 接入运营商 中国移动：cmcc，中国联通：cucc，中国电信：ctcc
        if("中国联通".equals(phone.getSimOperatorName())){
            data.put("operator", "cucc");
        }else if("中国移动".equals(phone.getSimOperatorName())){
            data.put("operator", "cmcc");
        }else if("中国电信".equals(phone.getSimOperatorName())){
            data.put("operator", "ctcc");
        }else{
            // A SIM operator name that matches none of the three above, including an empty one,
            // stores the number 0 here instead of a code string.
            data.put("operator", 0);
        }
        // 接入网络类型

        ConnectivityManager ctManager  = (ConnectivityManager)Honor.mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active. The mapping below turns that
        // into NETWORK_TYPE_UNKNOWN so the switch still runs and yields "other".
        NetworkInfo activeNetwork = ctManager.getActiveNetworkInfo();
        int networkType = activeNetwork == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : activeNetwork.getSubtype();
        // LTE maps to "4g". Any type not listed, including unknown and no active network, gives "other".
        switch (networkType){
            // Each subtype is listed on its own, for example EDGE gives "2g" and HSDPA gives "3g".
            // A subtype with no case here falls through to "other".
            case TelephonyManager.NETWORK_TYPE_GPRS:
                data.put("network", "2g");
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                data.put("network", "2g");
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                data.put("network", "3g");
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                data.put("network", "2g");
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                data.put("network", "3g");
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                data.put("network", "3g");
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                data.put("network", "2g");
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                data.put("network", "3g");
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                data.put("network", "3g");
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                data.put("network", "3g");
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                data.put("network", "2g");
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                data.put("network", "3g");
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                data.put("network", "4g");
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                data.put("network", "3g");
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                data.put("network", "3g");
                break;
            default:
                data.put("network", "other");
                break;
        }

        //os类型 ios/android
        data.put("osType", "android");
        //分辨率
        data.put("resolution", String.format("宽：%d，高：%d", DeviceUtil.deviceWidth(Honor.mActivity), DeviceUtil.deviceHeight(Honor.mActivity)));
        //客户端游戏sdk版本号
        data.put("appVersion", U8SDK.getInstance().getSDKVersionCode());
        //APK版本号
        data.put("versionCode", DeviceUtil.getVersionCode(Honor.mActivity));
        //APK版本名称
        data.put("versionName", DeviceUtil.getVersionName(Honor.mActivity));

        //渠道号
        data.put("promotion", U8SDK.getInstance().getPromotion());
        data.put("channel", U8SDK.getInstance().getChannelName());
        // The resolution value is a formatted label. For a 1080 by 1920 screen it holds width 1080
        // and height 1920.
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaFunctionId, data.toJSONString());
        Cocos2dxLuaJavaBridge.releaseLuaFunction(_luaFunctionId);

    }

    /**
     * Replies with the identifier from DeviceIdentifiers as it is. getUUID mixes it with other
     * values instead.
     */
    public static void getIMEI(int _luaFunctionId) {
        TelephonyManager phone = (TelephonyManager)(Honor.mActivity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE));

        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaFunctionId, DeviceIdentifiers.getDeviceId(phone));
        Cocos2dxLuaJavaBridge.releaseLuaFunction(_luaFunctionId);
    }

    public static void getType(int _luaFunctionId) {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaFunctionId, type);
        Cocos2dxLuaJavaBridge.releaseLuaFunction(_luaFunctionId);
    }

    /**
     * Builds a stable-looking UUID from three identifiers. The "" + prefix turns a null value into
     * the text "null", so hashCode can be called without a null check.
     */
    public static void getUUID(int _luaFunctionId) {
        TelephonyManager tm = (TelephonyManager) Honor.mActivity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        tmDevice = "" + DeviceIdentifiers.getDeviceId(tm);
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + DeviceIdentifiers.secureGetString(Honor.mActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The ANDROID_ID hash, sign-extended, fills the high 64 bits. The low 64 bits are the
        // device hash shifted up 32 bits, ORed with the serial hash. For example, hashes 1 and 2
        // give the low half 0x0000000100000002.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = deviceUuid.toString();
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaFunctionId, deviceId);
        Cocos2dxLuaJavaBridge.releaseLuaFunction(_luaFunctionId);
    }

    /**
     * The id is stored before the SDK login starts because the result arrives later through
     * loginDataCallLua. A second call before then replaces the stored id.
     */
    public static void login(int _luaFunctionId) {
        luaFunctionId_login = _luaFunctionId;
        Honor.mActivity.SDKLogin();
    }

    /**
     * Must follow login. Appending "" makes a null return from Lua log as "null". Resetting the
     * field to 0 marks that no reply is pending. This runs on the calling thread.
     */
    public static void loginDataCallLua(String data) {
        String re = Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId_login, data) + "";
        Log.d("loginDataCallLua","loginDataCallLua" + re);
        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId_login);
        luaFunctionId_login = 0;
    }

    /**
     * Hands the raw string to the activity without parsing it.
     */
    public static void onLYSDKData(String data)
    {
        Honor.mActivity.lySDKData(data);
    }

    /**
     * Passes the JSON order data and the caller's id to the activity's pay.
     */
    public static void pay(String jsonData, int id)
    {
        Honor.mActivity.pay(jsonData,id);
    }

    public static void sendToBI(String key ,String value)
    {
        Honor.mActivity.sendToBI(key , value);
    }

    /**
     * Switching account is done only by logging out through the activity.
     */
    public static void switchAccount()  {
        Honor.mActivity.Logout();
    }
}
