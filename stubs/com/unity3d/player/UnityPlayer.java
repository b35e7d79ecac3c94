// Stand-in for the Unity engine's player, which hosts this plug-in in the game and is not rebuilt
// here: only the member that the plug-in reads. The engine sets it to the activity it runs in.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
