package com.peldario;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.peldario.sdk.activity.main.BXActivity;
import com.peldario.sdk.core.sdk.bean.BXHandlerNotifyBean;
import com.peldario.sdk.core.sdk.bean.BXNotifyDataBean;
import com.peldario.sdk.core.tools.GJsonHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Plays Unity's part for the tests: launches BXActivity and reads what the Unity stand-in prints. */
public class GameHost extends ExternalResource {
    /**
     * Collects everything printed during one test; the PrintStream wrapped around it flushes
     * automatically, so toString() sees each line as soon as it is printed.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream saved;
    public ActivityController<BXActivity> controller;
    public BXActivity activity;

    @Override
    protected void before() {
        // The original stream is kept so after() can put it back.
        saved = System.out;
        System.setOut(new PrintStream(out, true));
    }

    @Override
    protected void after() {
        System.setOut(saved);
        // Passing null restores the game center that was in place before any test swapped it.
        setGameCenter(null);
    }

    /** A game center, among the tests alone, that records what reaches it and may answer paid. */
    public static class RecordingGameCenter extends GameCenterSDK {
        public final List<String> calls = new ArrayList<>();
        public PayInfo payInfo;
        public boolean paid;

        @Override
        public void onPause() {
            calls.add("pause");
        }

        @Override
        public void onResume(Activity activity) {
            calls.add("resume");
        }

        @Override
        public void doSinglePay(Activity activity, PayInfo info, SinglePayCallback callback) {
            payInfo = info;
            if (paid) {
                callback.onSuccess("paid");
            } else {
                super.doSinglePay(activity, info, callback);
            }
        }
    }

    /**
     * The singleton as found on the first swap. It is captured only once, while it is still null,
     * so later swaps can never record a test's recording center as the value to restore.
     */
    private static GameCenterSDK standIn;

    public RecordingGameCenter recordGameCenter() {
        RecordingGameCenter center = new RecordingGameCenter();
        setGameCenter(center);
        return center;
    }

    private static void setGameCenter(GameCenterSDK center) {
        try {
            // GameCenterSDK keeps its instance in a static field named "instance", which is opened
            // with setAccessible so it can be read and replaced.
            Field field = GameCenterSDK.class.getDeclaredField("instance");
            field.setAccessible(true);
            if (standIn == null) {
                standIn = (GameCenterSDK) field.get(null);
            }
            field.set(null, center == null ? standIn : center);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field stops the test rather than quietly leaving the real
            // center installed.
            throw new IllegalStateException(e);
        }
    }

    public void grant() {
        // These four are the permissions the ad plugin asks for; AdPluginTest expects exactly four
        // in the request when they have not been granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public BXActivity launch(boolean granted) {
        if (granted) {
            grant();
        }
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), BXActivity.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        controller = Robolectric.buildActivity(BXActivity.class).setup();
        activity = controller.get();
        // Idling runs the work that creation posted, so the plugins are ready once launch returns.
        idle();
        return activity;
    }

    public void call(String handlerName, String methodName, String param) {
        send(handlerName, methodName, param);
        idle();
    }

    /** Sends a Unity call without running the main looper. */
    public void send(String handlerName, String methodName, String param) {
        BXHandlerNotifyBean bean = new BXHandlerNotifyBean();
        bean.setHandlerName(handlerName);
        bean.setMethodName(methodName);
        bean.setMethodParam(param);
        // The bean is sent as JSON text, the same form a call from Unity takes.
        BXActivity.instance.handlerNotifyUnified(GJsonHelper.toJsonString(bean));
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the SDK logged a message that starts with this text. */
    public boolean loggedStartingWith(String start) {
        // Matches by prefix against every message logged under the "Baxa" tag, whatever its level.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Baxa")) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    /** Each message Unity received, as "object.method param". */
    public List<String> unity() {
        List<String> lines = new ArrayList<>();
        for (String line : out.toString().split("\n")) {
            if (line.startsWith("Unity <- ")) {
                // Strips the 9-character "Unity <- " prefix, so "Unity <- Notify_Sdk.ActivityInit
                // AB12" becomes "Notify_Sdk.ActivityInit AB12".
                lines.add(line.substring(9));
            }
        }
        return lines;
    }

    /** The answers with this id that reached Notify_Sdk.Unifiedcallback, in order. */
    public List<BXNotifyDataBean> answers(String id) {
        List<BXNotifyDataBean> found = new ArrayList<>();
        for (String line : unity()) {
            if (line.startsWith("Notify_Sdk.Unifiedcallback ")) {
                // substring(27) drops "Notify_Sdk.Unifiedcallback " (10 + 1 + 15 + 1 characters)
                // and parses the remaining JSON.
                BXNotifyDataBean bean = GJsonHelper.parserJsonToArrayBean(line.substring(27), BXNotifyDataBean.class);
                // Calling equals on the requested id means an answer with a null id is simply
                // never matched.
                if (id.equals(bean.getId())) {
                    found.add(bean);
                }
            }
        }
        return found;
    }
}
