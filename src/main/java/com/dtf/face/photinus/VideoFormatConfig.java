/*
 * Immutable holder of a frame rate; S is a shared instance at 5 frames per second.
 */
package com.dtf.face.photinus;

/**
 * How a frame sequence is written as a video. S is the small form used for uploads.
 */
public class VideoFormatConfig {
    public static final VideoFormatConfig S = new VideoFormatConfig(5);

    public final int frameRate;

    public VideoFormatConfig(int frameRate) {
        this.frameRate = frameRate;
    }
}
