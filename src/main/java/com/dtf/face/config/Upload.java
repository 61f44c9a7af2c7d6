/*
 * Plain holder; isMirror is a Boolean, so unlike the primitive fields it stays null when unset.
 */
package com.dtf.face.config;

/**
 * Upload and capture-video settings of the face flow.
 */
public class Upload {
    public int desiredWidth;
    public Boolean isMirror;
    public boolean photinusVideo;
    public int photinusType;
    public boolean enableSmoothTransition;
    public boolean chameleonFrameEnable;
    public boolean encryptionDegrade;
}
