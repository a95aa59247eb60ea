/*
 * Stand-in for the Unity engine's player activity (the engine is not rebuilt here): a plain
 * Activity, so that the game's activity runs without Unity.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
