/*
 * Static entry points for the verification screens. startFaceVerify starts CaptureActivity
 * directly; the document and NFC modules are found by class name through startModule, so a build
 * without them only returns false and logs the failure. buildInitParams builds the parameter map
 * for the init request, whose "callback" entry turns the service's JSON answer into
 * NetInitCallback calls.
 */
package baseverify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.APICallback;

import java.util.HashMap;
import java.util.Map;

import app.facecapture.CaptureActivity;
import util.ProguardChecker;

/**
 * Starts the verification screens.
 */
public class VerifyLauncher {

    /**
     * Opens the face capture screen; params go with it as string extras.
     */
    public static boolean startFaceVerify(Context context, Map<String, Object> params) {
        Intent intent = new Intent(context, CaptureActivity.class);
        // A null map starts the screen with no extras.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Every value becomes a string extra; a null value becomes the string "null".
                intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Always true; a failing startActivity throws rather than returning false.
        return true;
    }

    /**
     * The init request for certifyId with the device's meta info, and under "callback" the
     * APICallback that turns the service's answer into callback.onSuccess (code "OK"),
     * onServerError (the service's code) or onError (the request failed).
     */
    public static Map<String, Object> buildInitParams(String certifyId, String meta, final NetInitCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("certifyId", certifyId);
        params.put("metaInfo", meta);
        params.put("callback", new APICallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject answer = JSON.parseObject(result);
                // "OK".equals also treats a missing code as a server error.
                if ("OK".equals(answer.getString("code"))) {
                    callback.onSuccess(answer.getString("protocol"), answer.getString("extParams"), answer.getString("wish"));
                } else {
                    // A refusal passes the service's code as reason and its message as detail.
                    callback.onServerError(answer.getString("code"), answer.getString("message"));
                }
            }

            @Override
            public void onError(String code, String message, String detail) {
                // The failure's code becomes reason, and message and detail are joined, so
                // "timeout" and "read" give "timeout: read".
                callback.onError(code, message + ": " + detail);
            }
        });
        return params;
    }

    /**
     * Starts the document module (an optional module that this build does not hold); false when
     * the app lacks it.
     */
    public static boolean startDocVerify(Context context, Map<String, Object> params) {
        // The first class name in DOC_CLASSES is taken as the module's facade.
        return startModule(ProguardChecker.DOC_CLASSES[0], context, params);
    }

    /**
     * Starts the NFC module (an optional module that this build does not hold); false when the
     * app lacks it.
     */
    public static boolean startNfcVerify(Context context, Map<String, Object> params) {
        // The first class name in NFC_CLASSES is taken as the module's facade.
        return startModule(ProguardChecker.NFC_CLASSES[0], context, params);
    }

    /**
     * Calls the module facade's static start(Context, Map), found by name as the OCR facade is.
     */
    static boolean startModule(String facade, Context context, Map<String, Object> params) {
        try {
            // invoke with a null target requires start to be static; its return value is ignored,
            // so success means only that no exception was thrown.
            Class.forName(facade).getMethod("start", Context.class, Map.class).invoke(null, context, params);
            return true;
        } catch (Throwable t) {
            // Any Throwable lands here, whether a missing class, a missing start method or an
            // exception thrown by start itself, and is logged as a startModule event before false
            // is returned.
            RecordService.getInstance().recordEvent(4, "startModule", "module", facade, "msg", String.valueOf(t));
            return false;
        }
    }
}
