/*
 * Plain settings holder; when absent, captureFrameLimit is 0 and opType is null.
 */
package com.dtf.face.config;

/**
 * Collection settings: the operation type ("NFC" for an NFC read) and the capture frame limit.
 */
public class Coll {
    public String opType;
    public int captureFrameLimit;

    public int getCaptureFrameLimit() {
        return captureFrameLimit;
    }
}
