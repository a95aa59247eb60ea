/*
 * Stand-in for the Unity engine's message entry (the engine is not rebuilt here): prints one line
 * for each message, so that a run shows what Unity receives.
 */
package com.unity3d.player;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String param) {
        System.out.println("Unity <- " + gameObject + "." + method + " " + param);
    }
}
