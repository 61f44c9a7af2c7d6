/*
 * Keeps the latest camera frame as raw NV21 bytes with its size and rotation, a bounded list of
 * per-frame face attributes, and the frame judged best by face quality, all in one shared static
 * instance. setFrame stores a frame and drops the cached bitmap; getBitmap and getBestFrameBytes
 * then go through toBitmap, which turns NV21 into JPEG, decodes it with a sample size from
 * BitmapHelper, rotates, mirrors and caches the result. clearBitmap frees that bitmap, while reset
 * and release empty the attribute list and forget the best frame. Only toBitmap and setFrame are
 * synchronized; the other methods read and write the fields without a lock.
 */
package app.facecapture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.dtf.face.log.RecordService;
import com.dtf.face.utils.ClientConfigUtil;
import com.dtf.toyger.base.face.ToygerFaceAttr;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import util.BitmapHelper;
import util.FileUtils;

public class FaceFrameHolder {

    /**
     * 数据
     */
    public byte[] frameData;
    /**
     * 宽
     */
    public int width;
    /**
     * 高
     */
    public int height;
    /**
     * 方向
     */
    public int rotation;
    /**
     * 所有帧的属性
     */
    public ArrayList<ToygerFaceAttr> attrs;
    /**
     * 人脸最佳是的属性
     */
    public ToygerFaceAttr bestAttr;
    /**
     * 人脸最佳是的帧
     */
    public byte[] bestFrame;

    /**
     * Created when the class loads; the field is public and not final, so code can replace it, and
     * getInstance returns whatever it holds at the time.
     */
    public static FaceFrameHolder instance = new FaceFrameHolder();

    public static FaceFrameHolder getInstance() {
        return instance;
    }

    /**
     * Bitmap decoded from the current frame; toBitmap sets it, and setFrame and clearBitmap clear
     * it.
     */
    public Bitmap cachedBitmap = null;

    /**
     * @param data     data
     * @param width    width
     * @param height   height
     * @param rotation rotation
     * @return bitmap
     */
    public final synchronized Bitmap toBitmap(byte[] data, int width, int height, int rotation, boolean isVerify) {
        // Once a bitmap is cached it is returned whatever the arguments are, until setFrame stores
        // a new frame or clearBitmap runs.
        if (cachedBitmap != null) {
            return cachedBitmap;
        }

        // No frame yet, or a zero width or height, gives null and leaves the cache empty.
        if (data == null || width == 0 || height == 0) {
            return null;
        }

        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            // data must be laid out as NV21 for the given size, which is width * height * 3 / 2
            // bytes, for example 460800 for 640x480; JPEG quality 100 keeps the loss from this
            // extra step small.
            YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, byteArrayOutputStream);
            byte[] jpegByte = byteArrayOutputStream.toByteArray();

            //inSampleSize是BitmapFactory中调用decodeFile中的一个关于Options中的属性。方法如下
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the JPEG dimensions and no pixels, so a sample size can be
            // chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(jpegByte, 0, jpegByte.length, options);
            // The requested size is half the full frame, so a 1280x720 frame asks for 640x360, and
            // BitmapHelper picks inSampleSize from that.
            int outWidth = options.outWidth/2;
            int outHeight = options.outHeight/2;
            options.inSampleSize = BitmapHelper.calculateInSampleSize(options, outWidth, outHeight);
            // Must be set back to false, or the second decode would again return no pixels.
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap src = BitmapFactory.decodeByteArray(jpegByte, 0, jpegByte.length, options);
            if (src != null) {
                //旋转
                android.graphics.Matrix m = new android.graphics.Matrix();
                //旋转角度
                m.setRotate(rotation);
                //根据旋转角度生成新的Bitmap
                Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m,
                    false);
                //镜像
                if (isVerify) {
                    // Values are a 3x3 matrix in row order; the -1 scales x by -1, a left-right
                    // mirror, and createBitmap moves the result back into its own bounds.
                    float[] mirrorY = {-1, 0, 0, 0, 1, 0, 0, 0, 1};
                    m = new android.graphics.Matrix();
                    m.setValues(mirrorY);
                    Bitmap mirrored = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), m, true);
                    // createBitmap can hand back its source unchanged, so the rotated bitmap is
                    // recycled only when a new one was made.
                    if (bitmap != mirrored) {
                        bitmap.recycle();
                    }
                    bitmap = mirrored;
                }

                // Same check for the decoded source: with no rotation and no mirroring, src itself
                // may be the result and must stay usable.
                if (src != bitmap && !src.isRecycled()) {
                    src.recycle();
                }
                cachedBitmap = bitmap;
            }
        } catch (Exception ignore) {
        }
        // Any failure while encoding, decoding or transforming is swallowed, and the result is
        // null unless a bitmap was made.
        return cachedBitmap;
    }

    /**
     * 回收
     */
    public void clearBitmap() {
        // The frame bytes are dropped as well, so getBitmap returns null until the next setFrame.
        frameData = null;
        try {
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                cachedBitmap.recycle();
            }
            cachedBitmap = null;
        } catch (Throwable e) {
            //ignore
        }
    }

    public void addAttr(ToygerFaceAttr attr) {
        // Nothing is stored before clearAttrs or reset has created the list, or while the limit
        // from ClientConfigUtil.ˊ() is zero or less.
        if (attrs == null || ClientConfigUtil.ˊ() <= 0) {
            return;
        }
        try {
            // The oldest entry is removed once the size reaches the limit, so the list holds up to
            // limit entries. With a limit of 3 it grows to 3 and then stays at 3.
            if (attrs.size() >= ClientConfigUtil.ˊ()) {
                attrs.remove(0);
            }
            attrs.add(attr);
        } catch (Throwable e) {
            // Errors are recorded and not thrown, so the frame flow goes on without this
            // attribute.
            RecordService.getInstance().recordException(e);
        }
    }

    /**
     * 保存到内存之中
     *
     * @param frameData frameData
     * @param width     width
     * @param height    height
     * @param rotation  rotation
     */
    public synchronized void setFrame(byte[] frameData, int width, int height, int rotation) {
        // A null frame is ignored, and the previous frame and its size are kept. A new frame drops
        // the cached bitmap, so getBitmap decodes it.
        if (frameData == null) {
            return;
        }
        cachedBitmap = null;
        this.frameData = frameData;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    /**
     * 获取实时帧图片
     *
     * @return 实时帧图片
     */
    public Bitmap getBitmap() {
        // Always asks for the rotated and mirrored image.
        return toBitmap(frameData, width, height, rotation, true);
    }

    /**
     * 更新最佳帧
     *
     * @param attr attr
     */
    public void updateBestFrame(ToygerFaceAttr attr) {
        // The first call takes the current frame as best whatever its quality; later calls replace
        // it only when the new attribute has a face and a strictly higher quality, so a tie keeps
        // the earlier frame, and a stored frame with no attribute takes the next attribute as it
        // comes.
        if (bestFrame == null) {
            // Stores a reference to the current frame array, not a copy.
            bestFrame = frameData;
            bestAttr = attr;
        } else {
            if (bestAttr != null && attr.hasFace && attr.quality > bestAttr.quality) {
                bestAttr = attr;
                bestFrame = frameData;
            } else {
                if (bestAttr == null) {
                    bestAttr = attr;
                    bestFrame = frameData;
                }
            }
        }
    }

    /**
     * 获取当前帧图片的字节数据
     *
     * @return 当前帧图片的字节数据
     */
    public byte[] getBestFrameBytes() {
        // The bytes come from the bitmap for the current frame fields through toBitmap, so a
        // cached bitmap is reused; null when no bitmap can be made.
        Bitmap bitmap = toBitmap(frameData, width, height, rotation, true);
        if (bitmap != null) {
            return FileUtils.bitmapToBytes(bitmap);
        }
        return null;
    }

    /**
     * 重置最佳帧及属性
     */
    public void reset() {
        // attrs ends up as a new empty list, so addAttr can store again afterwards.
        clearAttrs();
        bestFrame = null;
        bestAttr = null;
    }

    public void clearAttrs() {
        if (attrs != null) {
            attrs.clear();
        }
        // A fresh list replaces the old one even after it has been cleared, so anyone holding the
        // old reference keeps an empty list.
        attrs = new ArrayList<>();
    }

    /**
     * Two attributes give "[a,b]", where a and b are their toString results; a null or empty list
     * gives "[]".
     */
    public String attrsToString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        if (attrs != null) {
            for (int i = 0; i < attrs.size(); i++) {
                ToygerFaceAttr attr = attrs.get(i);
                if (i != 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(attr.toString());
            }
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Only the attribute and best-frame state is reset; cachedBitmap and frameData stay until
        // clearBitmap runs.
        reset();
    }

}
