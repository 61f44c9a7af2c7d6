/*
 * Permission and window helpers for the flow's activities. getPendingPermissions builds the needed
 * list from shouldCheckCamera and hasMainFeature, which subclasses override, and keeps only the
 * ungranted ones. checkPermissionsGranted requests those. onRequestPermissionsResult then checks
 * again and passes whatever is still ungranted to onPermissionDenied. After a refusal,
 * gotoPermissionSettings opens the system page where the user can grant it.
 */
package face.loading;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity that asks for the permissions the flow needs: the camera where shouldCheckCamera
 * says so, the microphone where hasMainFeature says so.
 */
public class BasePermissionActivity extends Activity {
    /**
     * This code tags this class's own request. onRequestPermissionsResult hands results with other
     * codes only to super.
     */
    public static final int PERMISSION_REQUEST_CODE = 1001;

    /** Set by FaceLoadingActivity at the start of its onCreate; nothing here reads it. */
    public boolean _daily;

    /**
     * Defaults to true, so the camera is requested unless a subclass returns false.
     */
    public boolean shouldCheckCamera() {
        return true;
    }

    /**
     * Defaults to false, so the microphone is requested only when a subclass returns true.
     */
    public boolean hasMainFeature() {
        return false;
    }

    /**
     * Answers a permission request: refused holds what is still not granted, empty when all were
     * granted.
     */
    public void onPermissionDenied(List<String> refused) {
    }

    /**
     * Keeps the screen on while the flow runs; portrait locks the orientation.
     */
    public void initWindow(boolean portrait) {
        // The flag is added but never cleared here, so it lasts as long as this window does.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The intent's extras; an empty bundle when it has none.
     */
    public Bundle getIntentExtras(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        // Returns a copy, so changes to the result leave the intent untouched. The result is never
        // null.
        return extras == null ? new Bundle() : new Bundle(extras);
    }

    /**
     * The needed permissions that are not granted yet (none before Android 6, where they are
     * granted at install).
     */
    public List<String> getPendingPermissions() {
        // Built fresh on every call, so it reflects the current overrides and the current grant
        // state.
        List<String> needed = new ArrayList<>();
        if (shouldCheckCamera()) {
            needed.add(Manifest.permission.CAMERA);
        }
        if (hasMainFeature()) {
            needed.add(Manifest.permission.RECORD_AUDIO);
        }
        List<String> pending = new ArrayList<>();
        for (String permission : needed) {
            // Passing this process's pid and uid asks whether this app holds the permission.
            if (checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                pending.add(permission);
            }
        }
        return pending;
    }

    /**
     * True when nothing is pending. Otherwise the pending permissions are requested and the
     * answer comes to onPermissionDenied.
     */
    public boolean checkPermissionsGranted() {
        List<String> pending = getPendingPermissions();
        if (pending.isEmpty()) {
            return true;
        }
        // The answer arrives later in onRequestPermissionsResult. The false return tells callers
        // to wait for it rather than continue.
        requestPermissions(pending.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Instead of reading grantResults, the state is queried again. An empty or partial answer
        // therefore still yields the right list, and an empty list means everything is granted.
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // What is still pending was refused, or the request was interrupted (empty arrays).
        onPermissionDenied(getPendingPermissions());
    }

    /**
     * Opens this app's page in the system settings, where the user can grant what was refused.
     */
    public void gotoPermissionSettings() {
        // The package URI selects this app's details page. startActivity returns no result, so the
        // caller must check again when the user comes back.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
