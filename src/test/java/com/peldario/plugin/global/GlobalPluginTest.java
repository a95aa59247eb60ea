/*
 * Tests the "bxGlobal" alert dialog and the LoadingDialog. Each dialog result comes back to Unity
 * under id "22001": the positive button answers 1, the negative button or back answers 2, and
 * unparsable JSON answers 0 with no dialog shown. The loading test checks that the spinner
 * animation starts when the dialog is shown and stops when it is cancelled.
 */
package com.peldario.plugin.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.peldario.GameHost;
import com.peldario.plugin.global.progresshud.LoadingDialog;
import com.peldario.sdk.core.sdk.bean.BXNotifyDataBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlobalPluginTest {
    /**
     * A full request: both texts, names for both buttons, and showAppIcon set so the app icon
     * appears in the dialog.
     */
    private static final String DIALOG = "{\"title\":\"Save\",\"message\":\"Keep going?\",\"continueName\":\"Continue\","
            + "\"cancelName\":\"Cancel\",\"showAppIcon\":true}";

    @Rule
    public GameHost host = new GameHost();

    private AlertDialog showDialog(String json) {
        host.call("bxGlobal", "alertDialog", json);
        // Returns the newest alert dialog, or null if none has been shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private List<Integer> answerTypes() {
        List<Integer> types = new ArrayList<>();
        for (BXNotifyDataBean bean : host.answers("22001")) {
            types.add(bean.getType());
        }
        return types;
    }

    @Test
    public void alertDialogShowsAndAnswersEachButton() {
        host.launch(true);
        AlertDialog dialog = showDialog(DIALOG);
        assertTrue(dialog.isShowing());
        assertEquals("Save", shadowOf(dialog).getTitle().toString());
        assertEquals("Keep going?", shadowOf(dialog).getMessage().toString());
        // showAppIcon true makes the dialog use R.drawable.icon.
        assertEquals(R.drawable.icon, shadowOf(dialog).getIconId());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second dialog is opened to test the negative button, so the answers read 1 and then 2.
        showDialog(DIALOG).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.idle();
        assertEquals(Arrays.asList(1, 2), answerTypes());
    }

    @Test
    public void backCancelsOnceAndClosesADialogWithoutTextsOrButtons() {
        host.launch(true);
        AlertDialog dialog = showDialog("{\"title\":\"\",\"message\":\"\"}");
        // With an empty message, the message view is hidden rather than left blank.
        assertEquals(View.GONE, dialog.findViewById(android.R.id.message).getVisibility());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second back press on the closed dialog must not produce a second answer; only one type
        // 2 is expected.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(2), answerTypes());
    }

    @Test
    public void unparsableDialogJsonAnswersFailureWithoutADialog() {
        host.launch(true);
        assertNull(showDialog("{not json"));
        assertEquals(Arrays.asList(0), answerTypes());
    }

    @Test
    public void loadingDialogSpinsUntilCancelled() {
        LoadingDialog loading = new LoadingDialog(host.launch(true));
        loading.show();
        ImageView image = loading.findViewById(R.id.dialog_img);
        Animation spin = image.getAnimation();
        assertTrue(spin instanceof RotateAnimation);
        // START_ON_FIRST_FRAME means the spin was set going when the dialog was shown; after
        // cancel the start time reads Long.MIN_VALUE.
        assertEquals(Animation.START_ON_FIRST_FRAME, spin.getStartTime());
        loading.cancel();
        assertEquals(Long.MIN_VALUE, spin.getStartTime());
    }
}
