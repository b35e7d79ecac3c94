/*
 * Plays a Unity host: it builds an activity, publishes it through UnityPlayer.currentActivity,
 * then makes the plug-in's calls in a game script's order: grant check, rationale check, request,
 * and grant check again. Results are printed rather than asserted, so the test fails only if a
 * call throws.
 */
package com.prisania.permissionhelper;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** Does the Unity host's part: starts the activity, then calls the plug-in as a game script would. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        System.out.println("granted: " + PermissionHelper.isTargetPermissionsGranted());
        System.out.println("show rationale: " + PermissionHelper.shouldShowTargetPermissionsRationale());
        PermissionHelper.requestTargetPermissions();
        // Robolectric only records the request and grants nothing, so the permission stays denied
        // until the shadow grant below.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("requested: " + Arrays.toString(request.requestedPermissions)
                + " with request code " + request.requestCode);
        // Stands in for the player accepting the dialog, after which the final check is expected
        // to print true.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.out.println("player granted it; granted: " + PermissionHelper.isTargetPermissionsGranted());
    }
}
