/*
 * check runs three tests in a fixed order and returns the first failure: OS level, then front
 * camera, then CPU ABI. A device failing several reports only the earliest; an old OS with no
 * front camera reports ENV_ERROR_LOW_OS.
 */
package com.dtf.face.utils;

import android.hardware.Camera;
import android.os.Build;

import java.util.Arrays;
import java.util.List;

/**
 * Checks that the device can run the face flow: the OS version, a front camera and a CPU that the
 * native face engine is built for.
 */
public class EnvCheck {
    public static final int MIN_SDK = Build.VERSION_CODES.LOLLIPOP;
    public static final List<String> ABIS = Arrays.asList("arm64-v8a", "armeabi-v7a", "x86", "x86_64");

    public enum EnvErrorType {
        ENV_SUCCESS, ENV_ERROR_LOW_OS, ENV_ERROR_NO_FRONT_CAMERA, ENV_ERROR_UNSUPPORTED_CPU
    }

    public static EnvErrorType check() {
        if (Build.VERSION.SDK_INT < MIN_SDK) {
            return EnvErrorType.ENV_ERROR_LOW_OS;
        }
        if (!hasFrontCamera()) {
            return EnvErrorType.ENV_ERROR_NO_FRONT_CAMERA;
        }
        // Build.SUPPORTED_ABIS exists only from API 21, which the earlier LOLLIPOP check
        // guarantees here. Any listed ABI found in ABIS is enough.
        for (String abi : Build.SUPPORTED_ABIS) {
            if (ABIS.contains(abi)) {
                return EnvErrorType.ENV_SUCCESS;
            }
        }
        return EnvErrorType.ENV_ERROR_UNSUPPORTED_CPU;
    }

    public static boolean hasFrontCamera() {
        // One CameraInfo is reused for every index. The loop returns at the first front-facing
        // camera, and false when there is none.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }
}
