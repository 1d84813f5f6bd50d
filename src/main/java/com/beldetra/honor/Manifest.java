/*
 * Exposes one custom permission name as a constant in a nested class.
 */
package com.beldetra.honor;

public final class Manifest {
    public static final class permission {
        public static final String beldetra="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.cmge.moshine.xiyou.android.beldetra";
    }
}
