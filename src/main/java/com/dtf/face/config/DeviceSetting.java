/*
 * Plain holder of public primitive fields, so absent keys leave both auto flags false and cameraID
 * and algorithmAngle at 0.
 */
package com.dtf.face.config;

/**
 * Per-device camera and algorithm settings: "auto" means the SDK chooses itself.
 */
public class DeviceSetting {
    public boolean cameraAuto;
    public int cameraID;
    public boolean algorithmAuto;
    public int algorithmAngle;

    public boolean isCameraAuto() {
        return cameraAuto;
    }

    public int getCameraID() {
        return cameraID;
    }

    public boolean isAlgorithmAuto() {
        return algorithmAuto;
    }

    public int getAlgorithmAngle() {
        return algorithmAngle;
    }
}
