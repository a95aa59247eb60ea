/*
 * The start: Robolectric is the Android host and this example does Unity's part. It grants the
 * manifest's permissions, launches BXActivity, runs each line of the calls file (-Dcalls) as Unity's
 * C# or the user would, and prints what Unity receives, each toast and each dialog shown.
 */

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import com.peldario.sdk.activity.main.BXActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

/**
 * Runs under Robolectric so that BXActivity, its dialogs, toasts and log output all live in a
 * simulated Android process inside the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    /**
     * How many toasts, dialogs and "Baxa" log entries settle has already printed; each later
     * settle prints only what lies past these counts.
     */
    private int toasts, dialogs, logs;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reads every permission the manifest requests and grants them all up front.
        String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        // Makes the activity manager report BXActivity as the top activity of the single running
        // task; GameHost.launch sets up the same task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, BXActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // setup() carries the activity through create, start and resume; settle then runs whatever
        // that posted to the main looper.
        ActivityController<BXActivity> controller = Robolectric.buildActivity(BXActivity.class).setup();
        settle(controller.get());
        // The calls file comes from the "calls" system property, falling back to
        // example/calls.txt, and is read whole as UTF-8.
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")), StandardCharsets.UTF_8);
        for (String line : lines) {
            // Blank lines are skipped, and so is any line whose first column is "#"; a "#" after
            // leading spaces is not treated as a comment.
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // The line splits at the first space only: the first word names the call and the
            // remainder, spaces included, is one argument. For example "toast hello world" gives
            // call[0]="toast" and arg="hello world"; a lone word gives arg="".
            String[] call = line.trim().split(" ", 2);
            String arg = call.length > 1 ? call[1] : "";
            // The newest shown dialog is taken before the call runs, because "press" and "key
            // back" act on it.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (call[0].equals("press")) {
                // Only "positive" selects the positive button; any other argument presses the
                // negative one.
                int which = arg.equals("positive") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
                ((AlertDialog) dialog).getButton(which).performClick();
            } else if (line.equals("key back")) {
                dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else if (call[0].equals("pause")) {
                controller.pause();
            } else if (call[0].equals("resume")) {
                controller.resume();
            } else {
                // Any other word is matched by name against BXActivity's public methods, inherited
                // ones included, and each match is invoked on BXActivity.instance. A method with
                // no parameters gets no argument; any other method is handed the single string.
                for (Method method : BXActivity.class.getMethods()) {
                    if (method.getName().equals(call[0])) {
                        if (method.getParameterCount() == 0) {
                            method.invoke(BXActivity.instance);
                        } else {
                            method.invoke(BXActivity.instance, arg);
                        }
                    }
                }
            }
            // Settling after every line means queued work, started activities and new dialogs are
            // all handled before the next line acts on them.
            settle(controller.get());
        }
    }

    /** Runs the main looper, launches what was started and prints what the user would see. */
    private void settle(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Each intent the activity started is drained in turn. Its class is built as a real
        // activity with that intent, the looper is idled, and the run prints whether the activity
        // finished itself.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("  activity started: " + started.getComponent().getShortClassName());
            try {
                Activity next = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("  activity finished: " + next.isFinishing());
            } catch (ClassNotFoundException e) {
                // A started class that cannot be loaded ends the run.
                throw new IllegalStateException(e);
            }
        }
        // Only the newest toast's text is printed, however many appeared since the last settle. If
        // the count goes from 1 to 3, only the third toast is shown, and the counter jumps to 3.
        if (toasts < ShadowToast.shownToastCount()) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The dialogs index carries on from the previous settle, so each shown dialog is printed
        // exactly once and in the order it was shown.
        for (; dialogs < shown.size(); dialogs++) {
            Dialog dialog = shown.get(dialogs);
            StringBuilder text = new StringBuilder("  dialog: " + dialog.getClass().getSimpleName());
            if (dialog instanceof AlertDialog) {
                text.append(" \"").append(shadowOf((AlertDialog) dialog).getTitle()).append("\" \"")
                        .append(shadowOf((AlertDialog) dialog).getMessage()).append("\"");
                // Buttons are listed positive first, then negative; a button that is missing or
                // has empty text is left out.
                for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                    Button button = ((AlertDialog) dialog).getButton(which);
                    if (button != null && button.getText().length() > 0) {
                        text.append(" [").append(button.getText()).append("]");
                    }
                }
            }
            System.out.println(text);
        }
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Baxa");
        // Every new "Baxa" entry moves the index forward, but only ERROR-level entries are
        // printed.
        for (; logs < items.size(); logs++) {
            if (items.get(logs).type == android.util.Log.ERROR) {
                System.out.println("  log: " + items.get(logs).msg);
            }
        }
    }
}
