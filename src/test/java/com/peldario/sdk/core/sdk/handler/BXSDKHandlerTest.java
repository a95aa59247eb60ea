/*
 * Tests, under Robolectric, how a BXGlobal handler keeps SDK params: an unset or missing key reads
 * as empty text, and parsing empty or null config keeps earlier values.
 */
package com.peldario.sdk.core.sdk.handler;

import static org.junit.Assert.assertEquals;

import com.peldario.plugin.global.BXGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BXSDKHandlerTest {

    @Test
    public void sdkParamsKeepEarlierValuesAndGiveEmptyForMissingKeys() {
        BXSDKHandler handler = new BXGlobal();
        assertEquals("", handler.getSdkParam("APP_ID"));
        handler.parserConfigData("{\"datas\":{\"APP_ID\":\"42\"}}");
        // Neither call may throw or clear the APP_ID set just above.
        handler.parserConfigData("");
        handler.parserConfigData(null);
        assertEquals("42", handler.getSdkParam("APP_ID"));
        assertEquals("", handler.getSdkParam("SPLASH_POS_ID"));
    }
}
