/*
 * Feeds FaceFrameHolder small synthetic NV21 frames and checks four things: rotation and
 * mirroring, JPEG output, best-frame choice, and the capped attribute history. Pixels are probed
 * at single points, so only the rough placement of the white block is checked.
 */
package app.facecapture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dtf.face.utils.ClientConfigUtil;
import com.dtf.toyger.base.face.ToygerFaceAttr;

import camera.Nv21JpegShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Nv21JpegShadow.class)
public class FaceFrameHolderTest {

    private static ToygerFaceAttr attr(boolean hasFace, float quality) {
        ToygerFaceAttr attr = new ToygerFaceAttr();
        attr.hasFace = hasFace;
        attr.quality = quality;
        return attr;
    }

    /**
     * Frames are gray with neutral chroma, so the red channel alone separates white (above 128)
     * from black.
     */
    private static boolean bright(Bitmap bitmap, int x, int y) {
        return Color.red(bitmap.getPixel(x, y)) > 128;
    }

    @Test
    public void nv21FrameBecomesRotatedMirroredBitmap() {
        // 32x16 NV21: the top-left quadrant is white, the rest black, chroma neutral.
        byte[] nv21 = new byte[32 * 16 * 3 / 2];
        // Y values 235 and 16 are video-range white and black. At 32x16 the luma plane is 512
        // bytes and the chroma plane 256, 768 bytes in all.
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 32; x++) {
                nv21[y * 32 + x] = (byte) (x < 16 && y < 8 ? 235 : 16);
            }
        }
        for (int i = 32 * 16; i < nv21.length; i++) {
            nv21[i] = (byte) 128;
        }
        FaceFrameHolder holder = new FaceFrameHolder();
        Bitmap plain = holder.toBitmap(nv21, 32, 16, 90, false);
        // Decoded at half size (16x8), then turned a quarter clockwise: the white part is top right.
        assertEquals(8, plain.getWidth());
        assertEquals(16, plain.getHeight());
        assertTrue(bright(plain, 6, 2) && !bright(plain, 1, 2) && !bright(plain, 6, 13));
        holder.clearBitmap();

        holder.setFrame(nv21, 32, 16, 90);
        Bitmap mirrored = holder.getBitmap();
        // The frame set through setFrame comes back flipped left to right: the white block moves
        // from (6, 2) to (1, 2).
        assertTrue(bright(mirrored, 1, 2) && !bright(mirrored, 6, 2));
        byte[] jpeg = holder.getBestFrameBytes();
        // 0xFF 0xD8 is the JPEG start-of-image marker, so only the format is checked here, not the
        // content.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, new byte[] {jpeg[0], jpeg[1]});
        // a newer frame (64x32) is decoded, not the cached one
        holder.setFrame(new byte[64 * 32 * 3 / 2], 64, 32, 90);
        // 64x32 at half size is 32x16, and a quarter turn makes it 16 wide and 32 high.
        assertEquals(32, holder.getBitmap().getHeight());
    }

    @Test
    public void bestFrameAndAttributeHistory() {
        FaceFrameHolder holder = new FaceFrameHolder();
        byte[] first = new byte[1];
        byte[] better = new byte[1];
        holder.setFrame(first, 1, 1, 0);
        holder.updateBestFrame(attr(false, 0f));
        holder.setFrame(better, 1, 1, 0);
        holder.updateBestFrame(attr(true, 0.8f));
        holder.setFrame(new byte[1], 1, 1, 0);
        holder.updateBestFrame(attr(true, 0.8f));
        holder.updateBestFrame(attr(false, 0.9f));
        // better wins. The first frame has no face, a later equal 0.8 does not replace better, and
        // a faceless 0.9 is ignored despite its higher quality.
        assertSame(better, holder.bestFrame);

        ClientConfigUtil.attrHistoryLimit = 3;
        holder.reset();
        for (int i = 0; i < 6; i++) {
            holder.addAttr(attr(true, i));
        }
        // With a limit of 3, six entries of quality 0 to 5 leave 3, 4 and 5, oldest first.
        assertEquals(3, holder.attrs.size());
        assertEquals(3f, holder.attrs.get(0).quality, 0f);
        ClientConfigUtil.ⁱ();
        holder.addAttr(attr(true, 9));
        assertEquals(3, holder.attrs.size());
        holder.attrs.subList(1, 3).clear();
        assertEquals("[{\"hasFace\":true,\"quality\":3.0}]", holder.attrsToString());
    }
}
