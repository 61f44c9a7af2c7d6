/*
 * Holds one depth frame's bytes and geometry. The bytes are taken through TGFrame.bytes, so the
 * frame may share the buffer's backing array instead of copying it.
 */
package com.dtf.toyger.base.algorithm;

import java.nio.ByteBuffer;

/**
 * A depth frame as the algorithm takes it.
 */
public class TGDepthFrame {
    public byte[] data;
    public int width;
    public int height;
    public int rotation;

    public TGDepthFrame(ByteBuffer data, int width, int height, int rotation) {
        this.data = TGFrame.bytes(data);
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
