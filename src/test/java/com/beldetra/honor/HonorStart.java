package com.beldetra.honor;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import studio.dorbeno.honor.Functions;

/**
 * The start: Robolectric plays Android and launches Honor, and each line of the file named by
 * -Dcalls plays the game's Lua side, as luaj does: the static method of Functions named by the
 * line's first tab-separated field, called with the other fields. A line "back" presses the Back
 * key. The log, with what Lua and the SDK stand-in receive, goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class HonorStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<Honor> controller = Robolectric.buildActivity(Honor.class).create().start().resume();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            String[] fields = line.split("\t");
            if (fields[0].equals("back")) {
                back(controller.get());
            } else {
                call(fields);
            }
            ShadowLooper.idleMainLooper();
        }
        controller.pause().stop().destroy();
    }

    private static void call(String[] fields) throws Exception {
        for (Method method : Functions.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(fields[0]) && Modifier.isStatic(method.getModifiers())
                    && types.length == fields.length - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    args[i] = types[i] == int.class ? Integer.valueOf(fields[i + 1]) : fields[i + 1];
                }
                method.invoke(null, args);
                return;
            }
        }
        System.out.println("Functions has no " + fields[0] + " with " + (fields.length - 1) + " arguments");
    }

    private static void back(Honor honor) {
        honor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getMessage()
                    + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]"
                    + " [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        }
    }
}
