/*
 * Holds one colour frame's bytes, size, rotation, format and mode for the algorithm. The static
 * helper bytes turns a ByteBuffer into an array, and TGDepthFrame uses it too.
 */
package com.dtf.toyger.base.algorithm;

import java.nio.ByteBuffer;

/**
 * A colour frame as the algorithm takes it. data is the frame's bytes; meta is extra JSON that
 * travels with the frame.
 */
public class TGFrame {
    public byte[] data;
    public int width;
    public int height;
    public int rotation;
    public int format;
    public int mode;
    public String meta;

    public TGFrame(ByteBuffer data, int width, int height, int rotation, int format, int mode) {
        this.data = TGFrame.bytes(data);
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
        this.mode = mode;
    }

    /**
     * The buffer's backing array where it has one, else a copy of its remaining bytes.
     */
    public static byte[] bytes(ByteBuffer buffer) {
        // Returning the backing array itself means the frame and the buffer share the same bytes,
        // so a later write to either is seen by both.
        if (buffer.hasArray() && buffer.arrayOffset() == 0) {
            return buffer.array();
        }
        byte[] copy = new byte[buffer.remaining()];
        // Reading through duplicate() uses a separate position, so the caller's buffer is not
        // moved by the copy.
        buffer.duplicate().get(copy);
        return copy;
    }
}
