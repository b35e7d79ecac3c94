/*
 * Checks, under Robolectric, how the PermissionHelper static calls answer for
 * WRITE_EXTERNAL_STORAGE: the grant check, the rationale check and the request they send. The
 * @Before method builds a new activity for each test, so grants and rationale flags set through
 * shadows in one test never reach another. Every call finds its activity through
 * UnityPlayer.currentActivity rather than an argument.
 */
package com.prisania.permissionhelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private Activity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // PermissionHelper takes no activity argument and reads this static field, so it must be
        // set before any PermissionHelper call.
        UnityPlayer.currentActivity = activity;
    }

    @Test
    public void checkIsTrueOnlyOnceGranted() {
        // A freshly built activity has not been granted the permission, so false is expected until
        // the shadow application grants it on the next line.
        assertFalse(PermissionHelper.isTargetPermissionsGranted());
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        assertTrue(PermissionHelper.isTargetPermissionsGranted());
    }

    @Test
    public void checkIsTrueBeforeAndroidM() {
        int sdk = Build.VERSION.SDK_INT;
        // LOLLIPOP_MR1 is API 22, the last level before runtime permissions arrived in M (23). The
        // test expects granted to be reported without any grant.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            assertTrue(PermissionHelper.isTargetPermissionsGranted());
        } finally {
            // Restoring in finally keeps later tests in the same run from seeing the lowered
            // level, even when the assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void rationaleFollowsAndroid() {
        assertFalse(PermissionHelper.shouldShowTargetPermissionsRationale());
        // The shadow package manager supplies the rationale answer, so the expected flip from
        // false to true shows the helper passes Android's answer through.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        assertTrue(PermissionHelper.shouldShowTargetPermissionsRationale());
    }

    @Test
    public void requestAsksForWriteWithCodeZero() {
        PermissionHelper.requestTargetPermissions();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
        // Both the single-entry permission array and request code 0 are pinned, so changing either
        // in the helper fails this test.
        assertEquals(0, request.requestCode);
    }
}
