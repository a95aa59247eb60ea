/*
 * Tests, under Robolectric, the core tools: JavaTools' map readers and their defaults, AndroidFile
 * allowing one open read or write stream until close, RandomUid keeping one 36-character key
 * across loads, and empty results for config that cannot be decoded.
 */
package com.peldario.sdk.core.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.peldario.sdk.core.sdk.BXSDKUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void mapConversionsTreatMissingAndNullAsDefaults() {
        Map<String, Object> map = new HashMap<>();
        map.put("yes", "true");
        map.put("upper", "TRUE");
        map.put("nothing", null);
        map.put("num", "12");
        map.put("word", "abc");
        assertTrue(JavaTools.getMapValueToBool(map, "yes"));
        // Only lowercase "true" counts as true here; "TRUE" gives false.
        assertFalse(JavaTools.getMapValueToBool(map, "upper"));
        assertFalse(JavaTools.getMapValueToBool(map, "nothing"));
        assertEquals(12, JavaTools.getMapValueToInt(map, "num"));
        // A missing key and a null value both give the type's default: 0, 0f or empty text.
        assertEquals(0, JavaTools.getMapValueToInt(map, "missing"));
        assertEquals(0f, JavaTools.getMapValueToFloat(map, "nothing"), 0f);
        assertEquals("", JavaTools.getMapValueToString(map, "nothing"));
        assertEquals("abc", JavaTools.getMapValueToString(map, "word"));
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumericValueThrows() {
        Map<String, Object> map = new HashMap<>();
        map.put("word", "abc");
        // Defaults cover only missing or null values; text that is not a number throws instead.
        JavaTools.getMapValueToFloat(map, "word");
    }

    @Test
    public void readingAndWritingExcludeEachOtherUntilClose() throws Exception {
        AndroidFile file = new AndroidFile(Robolectric.buildActivity(Activity.class).get());
        assertNull(file.openRead("DATA"));
        file.openWrite("DATA").writeUTF("saved");
        // The write stream is still open, so a read is refused with null.
        assertNull(file.openRead("DATA"));
        file.close();
        assertEquals("saved", file.openRead("DATA").readUTF());
        // Likewise, an open read stream makes openWrite return null; the final close releases it.
        assertNull(file.openWrite("DATA"));
        file.close();
    }

    @Test
    public void randomUidKeepsItsKeyAcrossLoads() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        RandomUid first = new RandomUid(activity);
        first.loadData();
        // A second instance on the same activity must get the same key, so the key outlives one
        // instance.
        RandomUid second = new RandomUid(activity);
        second.loadData();
        assertNotNull(first.getKey());
        assertEquals(36, first.getKey().length());
        assertEquals(first.getKey(), second.getKey());
    }

    @Test
    public void undecodableConfigGivesEmptyText() {
        // Each of these inputs yields empty text rather than an exception.
        assertEquals("", BXSDKUtils.decoderGameBase64(""));
        assertEquals("", BXSDKUtils.decoderGameBase64("QUJDREVGR0g="));
        assertEquals("", BXSDKUtils.decoderGameBase64("not base64 at all!"));
        // Empty JSON gives null rather than throwing.
        assertNull(GJsonHelper.parserJsonToArrayBean("", Map.class));
    }
}
