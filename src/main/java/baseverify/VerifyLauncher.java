package baseverify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import app.facecapture.CaptureActivity;

/**
 * Starts the verification screens.
 */
public class VerifyLauncher {

    /**
     * Opens the face capture screen; params go with it as string extras.
     */
    public static boolean startFaceVerify(Context context, Map<String, Object> params) {
        Intent intent = new Intent(context, CaptureActivity.class);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
