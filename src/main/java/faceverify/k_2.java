/*
 * Turns a list of NV21 preview frames into two files in the session's work folder. One is an H.264
 * video written through jcodec with one key-frame packet per frame. The other is a zip holding
 * each frame's raw NV21 bytes as i.nv21. Each frame is converted in software to signed planar YUV
 * 4:2:0 and rotated before encoding. b() reports through j_2 exactly once: the two paths on
 * success, or a() for an empty list or any exception.
 */
package faceverify;

import com.dtf.face.log.RecordService;
import com.dtf.face.photinus.VideoFormatConfig;
import com.dtf.toyger.base.algorithm.TGFrame;

import org.jcodec.api.transcode.PixelStore;
import org.jcodec.api.transcode.SinkImpl;
import org.jcodec.api.transcode.VideoFrameWithPacket;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.facecapture.FaceVerifyManager;
import app.facecapture.VerifyConstants;
import camera.PreviewFrame;
import util.ShutdownTask;

/**
 * Encodes NV21 preview frames, in the session's working folder, into a video (name.mp4, H.264)
 * and a zip of the raw frames (name.zip), then gives both paths to the callback; a() when there
 * are no frames or encoding fails. b() runs on the calling thread.
 */
public class k_2 {
    /**
     * The frames to encode. b() copies the list first, so later changes to it do not affect a run
     * in progress.
     */
    public final List a;
    public final String b;
    public final j_2 c;
    /** Rotation applied to the frames; -1 takes each frame's own. */
    public int d = -1;
    /** Frame width and height; 0 takes each frame's own. */
    public int e;
    public int f;
    /**
     * Its frameRate becomes each packet's timescale.
     */
    public VideoFormatConfig j = new VideoFormatConfig(15);

    public k_2(List frames, String name, j_2 callback) {
        this.a = frames;
        this.b = name;
        this.c = callback;
    }

    public void b() {
        File video;
        File zip;
        try {
            List<PreviewFrame> frames = this.a != null ? new ArrayList<PreviewFrame>(this.a) : new ArrayList<PreviewFrame>();
            // A null or empty list reports failure before any file is created.
            if (frames.isEmpty()) {
                this.c.a();
                return;
            }
            File dir = ShutdownTask.workDir(FaceVerifyManager.getInstance().getContext());
            // Both files use the base name b and differ only by extension.
            video = new File(dir, this.b + "." + VerifyConstants.MP4_EXTENSION);
            zip = new File(dir, this.b + "." + VerifyConstants.ZIP_EXTENSION);
            // The null argument is the audio codec, so the video has no sound track. init() must
            // run before any frame is written.
            SinkImpl encoder = new SinkImpl(video.getAbsolutePath(), Format.MOV, Codec.H264, null);
            encoder.init();
            // The zip stream is closed in the finally block below even when encoding throws.
            ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zip));
            try {
                for (int i = 0; i < frames.size(); i++) {
                    PreviewFrame frame = frames.get(i);
                    // TGFrame.bytes may return the buffer's whole backing array, so the offsets
                    // below assume the NV21 data starts at index 0.
                    byte[] nv21 = TGFrame.bytes(frame.getColorData());
                    // When e and f are set, they override every frame's own size, so they must
                    // match the data's real layout.
                    int width = this.e > 0 ? this.e : frame.getColorWidth();
                    int height = this.f > 0 ? this.f : frame.getColorHeight();
                    Picture picture = k_2.picture(nv21, width, height, this.d >= 0 ? this.d : frame.getRotation());
                    // Every packet is a key frame with pts and frame number i, timescale
                    // j.frameRate and duration 1. With a rate r, frame i is stamped at i/r
                    // seconds.
                    encoder.outputVideoFrame(new VideoFrameWithPacket(Packet.createPacket(null, i, this.j.frameRate, 1, i, Packet.FrameType.KEY, null), new PixelStore.LoanerPicture(picture, 0)));
                    zipOut.putNextEntry(new ZipEntry(i + ".nv21"));
                    // Exactly width*height*3/2 bytes are written, which is the NV21 size. A
                    // 640×480 frame gives 307200 luma plus 153600 chroma bytes, 460800 in all, so
                    // the array must be at least that long.
                    zipOut.write(nv21, 0, width * height * 3 / 2);
                    zipOut.closeEntry();
                }
                // finish() completes the video file and must run after the last frame.
                encoder.finish();
            } finally {
                zipOut.close();
            }
        } catch (Exception e) {
            // Any failure, including I/O, is recorded and reported through a(). Files already
            // written are left where they are.
            RecordService.getInstance().recordException(e);
            this.c.a();
            return;
        }
        // Reached only after both files are finished. It sits outside the try block, so an
        // exception thrown by the callback is not reported as a second failure.
        this.c.a(video.getAbsolutePath(), zip.getAbsolutePath());
    }

    /**
     * An NV21 frame as a planar YUV 4:2:0 picture turned clockwise by rotation degrees. jcodec
     * holds samples as signed bytes, value - 128.
     */
    static Picture picture(byte[] nv21, int width, int height, int rotation) {
        // Assumes even width and height. A 640×480 frame has 307200 luma samples and 76800 samples
        // in each chroma plane.
        int size = width * height;
        byte[] y = new byte[size];
        byte[] u = new byte[size / 4];
        byte[] v = new byte[size / 4];
        for (int i = 0; i < size; i++) {
            // Shifts unsigned 0–255 into jcodec's signed range: 0 becomes -128, 128 becomes 0 and
            // 255 becomes 127.
            y[i] = (byte) ((nv21[i] & 0xff) - 128);
        }
        for (int i = 0; i < size / 4; i++) {
            // NV21 stores chroma after the luma, interleaved V then U. Even offsets are therefore
            // V and odd offsets U.
            v[i] = (byte) ((nv21[size + 2 * i] & 0xff) - 128);
            u[i] = (byte) ((nv21[size + 2 * i + 1] & 0xff) - 128);
        }
        // A quarter or three-quarter turn swaps the picture's width and height. A half turn and
        // other angles keep them.
        boolean turned = rotation == 90 || rotation == 270;
        // YUV420J is jcodec's full-range 4:2:0 space. The chroma planes are turned at half size,
        // using the same angle as the luma.
        return Picture.createPicture(turned ? height : width, turned ? width : height, new byte[][]{
                k_2.turn(y, width, height, rotation),
                k_2.turn(u, width / 2, height / 2, rotation),
                k_2.turn(v, width / 2, height / 2, rotation)}, ColorSpace.YUV420J);
    }

    /**
     * A width × height plane turned clockwise by 90, 180 or 270 degrees; other angles keep it.
     */
    static byte[] turn(byte[] plane, int width, int height, int rotation) {
        // The output has the same length as the input, and only the index mapping changes, so each
        // sample moves exactly once.
        byte[] turned = new byte[plane.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int target;
                switch (rotation) {
                    case 90:
                        // 90 degrees clockwise sends source (x,y) to row x, column height-1-y of
                        // an image height wide. In a 3×2 plane, (0,0) lands at index 1.
                        target = x * height + height - 1 - y;
                        break;
                    case 180:
                        // A half turn reverses the index order, so (0,0) goes to the last element.
                        target = (height - 1 - y) * width + width - 1 - x;
                        break;
                    case 270:
                        // 270 degrees clockwise sends source (x,y) to row width-1-x, column y. In
                        // a 3×2 plane, (0,0) lands at index 4.
                        target = (width - 1 - x) * height + y;
                        break;
                    default:
                        // Any other angle, 0 included, copies the plane unchanged.
                        target = y * width + x;
                }
                turned[target] = plane[y * width + x];
            }
        }
        return turned;
    }
}
