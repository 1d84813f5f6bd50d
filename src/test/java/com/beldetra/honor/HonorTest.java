/*
 * Tests the game's Java side end to end under Robolectric. Each test launches Honor, clears the
 * log, then drives Functions, a key event or the SDK listener directly. It judges the outcome only
 * from log lines: tag "Lua" for calls into Lua and "U8User", "U8Pay" and "U8SDK" for what reached
 * the SDK. Because the SDK classes are static singletons shared by every test, their state is
 * reset after each test.
 */
package com.beldetra.honor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import studio.dorbeno.honor.Functions;

/**
 * Launches Honor as Android does and calls Functions as Lua does; what Lua and the SDK received
 * is read from the stand-ins' log lines.
 */
@RunWith(RobolectricTestRunner.class)
public class HonorTest {

    /**
     * Drives the activity's lifecycle; lifecycleReachesTheSdk uses it to pause and resume after
     * launch.
     */
    private ActivityController<Honor> controller;
    private Honor honor;

    /**
     * setup runs the full launch (create, start, resume, visible). The log is cleared only after
     * it, so init and lifecycle lines from launch never show up in the assertions;
     * lifecycleReachesTheSdk depends on this to see exactly two lines.
     */
    @Before
    public void launch() {
        controller = Robolectric.buildActivity(Honor.class).setup();
        honor = controller.get();
        ShadowLog.clear();
    }

    /**
     * U8User is one shared instance, so a channel method added in one test
     * (channelWithItsOwnExitGetsBack adds "exit") would otherwise still be supported in the tests
     * that run after it.
     */
    @After
    public void closeChannel() {
        U8User.getInstance().supported.clear();
    }

    /**
     * Keeps only the message text, in the order it was logged, so tests can compare whole call
     * sequences with List.of.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Cuts the "function N: " prefix off the first Lua line and parses the rest as JSON; for id 4
     * the prefix "function 4: " is 12 characters. The first Lua line must be that callback, so
     * callers clear the log before each call.
     */
    private static JSONObject luaJson(int luaFunctionId) {
        return JSON.parseObject(logs("Lua").get(0).substring(("function " + luaFunctionId + ": ").length()));
    }

    /**
     * Makes a connected mobile network with the given subtype active; the tests expect
     * getDeviceInfo's network class to follow this subtype.
     */
    private void setNetwork(int subtype) {
        ConnectivityManager connectivity = honor.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, subtype, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void startInitialisesTheSdkWithTheActivityInPortrait() {
        // The launch must have passed this very activity to U8SDK.init, which keeps it as the
        // SDK's context.
        assertSame(honor, U8SDK.getInstance().getContext());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, honor.getRequestedOrientation());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        controller.pause().resume();
        assertEquals(List.of("onPause", "onResume"), logs("U8SDK"));
    }

    @Test
    public void loginHandsLuaTheSignIn() {
        // The sign-in line ends in "uid token accessToken". Checking that Lua got the same pair
        // proves the values were passed through without fixing the random token. "1" and "local"
        // are the fixed channel values of the SDK class used here.
        Functions.login(7);
        String signIn = logs("U8User").get(0);
        JSONObject login = luaJson(7);
        assertTrue(signIn.endsWith(login.getString("uid") + " token " + login.getString("accessToken")));
        assertEquals("1", login.getString("channelUid"));
        assertEquals("local", login.getString("channel"));
        // After answering, the callback id must be released, which is the second Lua line.
        assertEquals("release 7", logs("Lua").get(1));
    }

    @Test
    public void failedSignInSendsLuaNothing() {
        // A sign-in with success false must reach Lua not at all, not even as a release.
        U8SDK.getInstance().getSDKListener().onAuthResult(new UToken(false, "guest", "token"));
        assertTrue(logs("Lua").isEmpty());
    }

    @Test
    public void switchAccountCallsReturnLogout() {
        Functions.switchAccount();
        assertEquals(List.of("logout"), logs("U8User"));
        assertEquals(List.of("global returnLogout: "), logs("Lua"));
    }

    @Test
    public void sdkLogoutSignalsCallReturnLogout() {
        // Four logout-type signals are expected to give three Lua lines; only the third line's
        // text is checked.
        U8SDK.getInstance().getSDKListener().onResult(1, "");
        U8SDK.getInstance().getSDKListener().onResult(8, "");
        U8SDK.getInstance().getSDKListener().onSwitchAccount();
        U8SDK.getInstance().getSDKListener().onSwitchAccount("data");
        assertEquals(3, logs("Lua").size());
        assertEquals("global returnLogout: ", logs("Lua").get(2));
    }

    @Test
    public void payOrdersFromTheJsonAndAnswersLuaOnPayResult() {
        // Expected mapping: amount to price 600, coin to coinNum 60, goodsCount to buyNum 2, uid
        // to roleId, ulevel to roleLevel and serverid to serverId, with ratio=10 and CNY at the
        // end. Lua gets nothing until a pay result arrives.
        Functions.pay("{\"uid\":12345,\"nickName\":\"Li\",\"amount\":\"600\",\"coin\":\"60\",\"goodsCount\":\"2\","
                + "\"productId\":\"p60\",\"productName\":\"gems\",\"ulevel\":\"30\",\"serverid\":\"3\"}", 9);
        String order = logs("U8Pay").get(0);
        assertTrue(order, order.startsWith("pay price=600 coinNum=60 buyNum=2 productId=p60"));
        assertTrue(order, order.contains("roleId=12345 roleLevel=30 roleName=Li serverId=3"));
        assertTrue(order, order.endsWith("ratio=10 currencyType=CNY"));
        assertTrue(logs("Lua").isEmpty());

        // The U8Pay used here never reports by itself, so the test delivers the result; Lua then
        // gets "success" and the release.
        U8SDK.getInstance().getSDKListener().onPayResult(new PayResult());
        assertEquals(List.of("function 9: success", "release 9"), logs("Lua"));
    }

    @Test
    public void malformedPayJsonStartsNoOrder() {
        // Truncated JSON must start no order at all.
        Functions.pay("{\"uid\":", 9);
        assertTrue(logs("U8Pay").isEmpty());
    }

    @Test
    public void roleDataReachesTheSdk() {
        // roleLevelUpTime is never given, so it stays 0.
        Functions.onLYSDKData("{\"dataType\":\"3\",\"zoneId\":\"12\",\"zoneName\":\"S12\",\"roleId\":\"r1\",\"roleName\":\"Li\","
                + "\"roleLevel\":\"30\",\"balance\":\"100\",\"vip\":\"2\",\"createRoleTime\":\"1600000000\"}");
        assertEquals(List.of("submitExtraData dataType=3 serverID=12 serverName=S12 roleID=r1 roleName=Li roleLevel=30"
                + " moneyNum=100 roleCreateTime=1600000000 roleLevelUpTime=0 vipLevel=2"), logs("U8User"));
    }

    @Test
    public void zoneDataCarriesNoRoleAndBadNumbersSubmitNothing() {
        // Only the first call submits. For dataType 1 the role fields are left empty or 0, so its
        // bad balance "x" is ignored. The second call (dataType 2 with balance "x") and the third
        // (non-numeric zoneId "S12") submit nothing.
        Functions.onLYSDKData("{\"dataType\":\"1\",\"zoneId\":\"12\",\"zoneName\":\"S12\",\"roleId\":\"r1\",\"balance\":\"x\"}");
        Functions.onLYSDKData("{\"dataType\":\"2\",\"zoneId\":\"12\",\"zoneName\":\"S12\",\"roleId\":\"r1\",\"balance\":\"x\"}");
        Functions.onLYSDKData("{\"dataType\":\"1\",\"zoneId\":\"S12\"}");
        assertEquals(List.of("submitExtraData dataType=1 serverID=12 serverName=S12 roleID= roleName= roleLevel="
                + " moneyNum=0 roleCreateTime=0 roleLevelUpTime=0 vipLevel=0"), logs("U8User"));
    }

    @Test
    public void deviceInfoDescribesTheDevice() {
        TelephonyManager phone = honor.getSystemService(TelephonyManager.class);
        shadowOf(phone).setDeviceId("860000000000001");
        shadowOf(phone).setSimOperatorName("中国移动");
        // With operator 中国移动 and LTE, the test expects cmcc and 4g.
        setNetwork(TelephonyManager.NETWORK_TYPE_LTE);
        Functions.getDeviceInfo(4);
        JSONObject info = luaJson(4);
        DisplayMetrics screen = honor.getResources().getDisplayMetrics();
        assertEquals("860000000000001", info.getString("deviceId"));
        // resolution is a Chinese-formatted string built from the width and height in pixels.
        assertEquals(String.format("宽：%d，高：%d", screen.widthPixels, screen.heightPixels), info.getString("resolution"));
        assertEquals(1, info.getIntValue("versionCode"));
        assertEquals("1.0", info.getString("versionName"));
        assertEquals(honor.getString(R.string.app_name), info.getString("packageName"));
        assertEquals("cmcc", info.getString("operator"));
        assertEquals("4g", info.getString("network"));
        assertEquals("release 4", logs("Lua").get(1));
    }

    @Test
    public void operatorsAndNetworkClasses() {
        // Cases by index: 中国联通 with EDGE gives cucc and 2g, 中国电信 with HSPAP gives ctcc and 3g, an
        // unknown name with NR gives the integer 0 (not a string) and other, and 中国移动 with GPRS
        // gives cmcc and 2g.
        String[] operators = {"中国联通", "中国电信", "other", "中国移动"};
        Object[] codes = {"cucc", "ctcc", 0, "cmcc"};
        int[] subtypes = {TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_NR, TelephonyManager.NETWORK_TYPE_GPRS};
        String[] networks = {"2g", "3g", "other", "2g"};
        for (int i = 0; i < operators.length; i++) {
            // Cleared on each pass because luaJson reads only the first Lua line.
            ShadowLog.clear();
            shadowOf(honor.getSystemService(TelephonyManager.class)).setSimOperatorName(operators[i]);
            setNetwork(subtypes[i]);
            Functions.getDeviceInfo(4);
            assertEquals(codes[i], luaJson(4).get("operator"));
            assertEquals(networks[i], luaJson(4).getString("network"));
        }
        ShadowLog.clear();
        // With no active network at all, network falls back to "other".
        shadowOf(honor.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Functions.getDeviceInfo(4);
        assertEquals("other", luaJson(4).getString("network"));
    }

    @Test
    public void imeiTypeAndUuidFromTheDevice() {
        TelephonyManager phone = honor.getSystemService(TelephonyManager.class);
        shadowOf(phone).setDeviceId("860000000000001");
        shadowOf(phone).setSimSerialNumber("8986001");
        Settings.Secure.putString(honor.getContentResolver(), Settings.Secure.ANDROID_ID, "a1d0c6e83f027327");
        Functions.getIMEI(5);
        Functions.getType(6);
        Functions.getUUID(8);
        // getType answers the fixed string beldetraAndroid, and each answer is followed by
        // releasing its id.
        assertEquals(List.of("function 5: 860000000000001", "release 5", "function 6: beldetraAndroid", "release 6",
                "function 8: ffffffff-eab5-7b98-ffff-fffff6cf9c12", "release 8"), logs("Lua"));
    }

    @Test
    public void backTellsLuaAndAsksBeforeExiting() {
        // Keys other than Back are not consumed, so dispatch returns false.
        assertFalse(honor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        honor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("global beldetraAndroidExit: "), logs("Lua"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work queued by the click before the dialog's state is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(honor.isFinishing());

        // A second Back shows a new dialog, whose positive button "退出" finishes the activity.
        honor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(honor.isFinishing());
    }

    @Test
    public void channelWithItsOwnExitGetsBack() {
        // Added after launch, so init has already run and only the Back handling sees the
        // channel's own exit. That exit finishes the activity with no dialog shown.
        U8User.getInstance().supported.add("exit");
        honor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("global beldetraAndroidExit: "), logs("Lua"));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(honor.isFinishing());
    }
}
