package com;

import android.content.ContentResolver;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Reads the device identifiers that Functions hands to Lua.
 */
public class DeviceIdentifiers {

    public static String getDeviceId(TelephonyManager manager) {
        return manager.getDeviceId();
    }

    public static String secureGetString(ContentResolver resolver, String name) {
        return Settings.Secure.getString(resolver, name);
    }
}
