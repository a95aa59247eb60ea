/*
 * Holds the game settings that BXSDKManager parses from a decoded asset: a joystick count, a debug
 * flag that switches logging, and a string-to-string parameter map.
 */
package com.peldario.sdk.core.config;

import java.util.Map;

public class BXGameConfig {

	private int joyStickNum;
	private boolean debug;
	private Map<String,String> param;

	public int getJoyStickNum() {
		return joyStickNum;
	}

	public Map<String,String> getParam() {
		return param;
	}
	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void setJoyStickNum(int joyStickNum) {
		this.joyStickNum = joyStickNum;
	}
	public void setParam(Map<String, String> param) {
		this.param = param;
	}
}
