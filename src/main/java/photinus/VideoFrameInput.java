/*
 * The constructor keeps the array as given without copying it, so callers hand over their own
 * copy; rotation starts at 0 and is set afterwards.
 */
package photinus;

/**
 * A frame handed to the photinus recorder: its own copy of the NV21 bytes and their rotation.
 */
public class VideoFrameInput {
    public final byte[] data;
    public int rotation;

    public VideoFrameInput(byte[] data) {
        this.data = data;
    }
}
