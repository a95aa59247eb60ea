/*
 * Tests BXDeviceInfo on a plain Activity. getDeviceinfo returns a 32-character uppercase hex key
 * when the phone-state permission is allowed, and a lowercase UUID-form string when it is denied.
 * IsLiuhai is true for a 400 by 800 dp display, false for the model "OPPO R11s" on that same
 * display, and false for the default display.
 */
package com.peldario.sdk.core.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class BXDeviceInfoTest {

    @Test
    public void deviceKeyIsHashedOrRandomWhenPhoneIdsAreDenied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String key = new BXDeviceInfo(activity).getDeviceinfo();
        // With phone ids readable, the key is 32 uppercase hex characters.
        assertTrue(key, key.matches("[0-9A-F]{32}"));
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        String random = new BXDeviceInfo(activity).getDeviceinfo();
        // With phone-state permission denied, the key takes the 8-4-4-4-12 lowercase form instead.
        assertTrue(random, random.matches("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}"));
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void tallDisplayIsLiuhaiUnlessTheModelIsExcluded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(BXDeviceInfo.IsLiuhai(activity));
        // The same tall display stops counting once the model is "OPPO R11s".
        ShadowBuild.setModel("OPPO R11s");
        assertFalse(BXDeviceInfo.IsLiuhai(activity));
    }

    @Test
    public void ordinaryDisplayIsNotLiuhai() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(BXDeviceInfo.IsLiuhai(activity));
    }
}
