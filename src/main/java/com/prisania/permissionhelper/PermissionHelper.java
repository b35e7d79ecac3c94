package com.prisania.permissionhelper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.unity3d.player.UnityPlayer;

/**
 * Every call goes through UnityPlayer.currentActivity, so these methods need the Unity activity to
 * exist first.
 */
public class PermissionHelper {

    // request code for permissions request.
    private static final int REQUEST_PERMISSION_CODE = 0;

    /**
     * Returns true if we have permissions granted
     * @return true if we have the permissions, false otherwise.
     */
    public static boolean isTargetPermissionsGranted(){
        // The guard also keeps the API 23 method checkSelfPermission from being called on older
        // devices.
        boolean result = true;
        // Before Android M the permissions are granted at install time,
        // so return true there
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check if we have WRITE_EXTERNAL_STORAGE
            result = UnityPlayer.currentActivity.checkSelfPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }

    /**
     * Returns true if Android suggests that the app informs the user before asking for permissions.
     * @return true if should, false otherwise.
     */
    public static boolean shouldShowTargetPermissionsRationale() {
        // Android returns false on the first request and after "don't ask again", and true only
        // after an earlier denial.
        return ActivityCompat.shouldShowRequestPermissionRationale(UnityPlayer.currentActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Ask for the permissions we need
     */
    public static void requestTargetPermissions(){
        // The answer arrives later in the activity's onRequestPermissionsResult with request code
        // 0.
        ActivityCompat.requestPermissions(UnityPlayer.currentActivity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_PERMISSION_CODE);
    }

}
