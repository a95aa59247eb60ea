/*
 * Tests BXActivity as the host that routes Unity calls to its plugins. It checks that all three
 * configured plugins respond, and that BXApplication starts when a device class exists without its
 * library. It also covers logging and dropping unknown handlers, the device key sent at game
 * start, the single-instance exit dialog, and the forwarding of pause and resume to the game
 * center.
 */
package com.peldario.sdk.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.peldario.GameHost;
import com.peldario.sdk.activity.application.BXApplication;
import com.peldario.sdk.core.tools.JavaTools;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BXActivityTest {
    @Rule
    public GameHost host = new GameHost();

    @Test
    public void startCreatesTheThreeConfiguredPlugins() {
        // Each of the three handler names must answer: the toast appears, sdkExit answers "1003"
        // with type 99, and IsVideoPrepare answers once under "23002".
        host.launch(true);
        assertTrue(RuntimeEnvironment.getApplication() instanceof BXApplication);
        host.call("bxGlobal", "toast", "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        host.call("bxChannel", "sdkExit", "");
        assertEquals(99, host.answers("1003").get(0).getType());
        host.call("bxOppoAd", "IsVideoPrepare", "");
        assertEquals(1, host.answers("23002").size());
    }

    /** A device with China Mobile's HomeSDK class but no megjb library for it. */
    @Test
    public void applicationStartsWhenTheTvLibraryIsMissing() throws Exception {
        // A loader that defines a bare public HomeSDK class, with only Object as its superclass,
        // from ASM-built bytes. It redefines BXApplication and JavaTools from their own class
        // files so that their references to HomeSDK resolve to that bare class; every other class
        // is delegated to the parent.
        ClassLoader withHomeSdk = new ClassLoader(getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                byte[] code;
                try {
                    if (name.equals("com.cmgame.homesdk.HomeSDK")) {
                        ClassWriter writer = new ClassWriter(0);
                        writer.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC, "com/cmgame/homesdk/HomeSDK", null, "java/lang/Object", null);
                        code = writer.toByteArray();
                    } else if (name.equals(BXApplication.class.getName()) || name.equals(JavaTools.class.getName())) {
                        // The class bytes are read from the parent loader's resource for the
                        // class, so the copy matches the compiled code.
                        code = Files.readAllBytes(Paths.get(getParent().getResource(name.replace('.', '/') + ".class").toURI()));
                    } else {
                        return super.loadClass(name, resolve);
                    }
                } catch (Exception e) {
                    // Any failure to build or read the bytes is reported as the class not being
                    // found, with the cause attached.
                    throw new ClassNotFoundException(name, e);
                }
                return defineClass(name, code, 0, code.length);
            }
        };
        ((Application) withHomeSdk.loadClass(BXApplication.class.getName()).newInstance()).onCreate();
        // onCreate has to run through and log exactly once under its tag.
        assertEquals(1, ShadowLog.getLogsForTag("BX AppLication onCreate").size());
    }

    @Test
    public void unknownHandlerIsDroppedWithALog() {
        host.launch(true);
        // A call to an unknown handler shows no toast, even though the method name exists on a
        // real plugin, and it logs "not sdkHandler definition:".
        host.call("noSuchPlugin", "toast", "hello");
        assertEquals(null, ShadowToast.getLatestToast());
        assertTrue(host.loggedStartingWith("not sdkHandler definition:"));
    }

    @Test
    public void gameStartFinishSendsTheDeviceKey() {
        host.launch(true);
        host.activity.gameStartFinish("");
        host.idle();
        String init = host.unity().get(0);
        // The first message sent to Unity is ActivityInit carrying a 32-character uppercase hex
        // device key.
        assertTrue(init, init.matches("Notify_Sdk\\.ActivityInit [0-9A-F]{32}"));
    }

    @Test
    public void exitDialogOpensOnceAndConfirmFinishes() {
        BXActivity activity = host.launch(true);
        // Two showExitlog calls in a row must open only one dialog.
        activity.showExitlog();
        activity.showExitlog();
        host.idle();
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.idle();
        assertFalse(dialog.isShowing());
        // Once the dialog has been dismissed with the negative button, a new call opens a fresh
        // dialog instead of reusing the old one.
        activity.showExitlog();
        host.idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != dialog && again.isShowing());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();
        assertTrue(activity.isFinishing());
        // Confirming finishes the activity and sends StatisticsExit with an empty parameter, which
        // is why the line ends in a space.
        assertTrue(host.unity().contains("BXJoystick.StatisticsExit "));
    }

    @Test
    public void lifecycleStepsReachThePlugins() {
        host.launch(true);
        // The recording center is installed after launch, so it records only the pause and resume
        // that follow, in that order.
        GameHost.RecordingGameCenter center = host.recordGameCenter();
        host.controller.pause().resume();
        assertEquals(Arrays.asList("pause", "resume"), center.calls);
    }
}
