package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x bridge into the game's Lua side, which is not rebuilt here. Each call
 * that Java makes into Lua is logged in order as one line, tag "Lua", where tests read it.
 */
public class Cocos2dxLuaJavaBridge {

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        return record("function " + luaFunctionId + ": " + value);
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        return record("global " + luaFunctionName + ": " + value);
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        return record("release " + luaFunctionId);
    }

    private static int record(String call) {
        Log.i("Lua", call);
        return 0;
    }
}
