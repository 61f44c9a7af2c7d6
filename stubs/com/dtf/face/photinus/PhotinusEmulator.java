package com.dtf.face.photinus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import camera.PreviewFrame;
import faceverify.j_2;
import faceverify.k_2;
import photinus.PhotinusEventListener;
import photinus.VideoFrameInput;
import util.FileUtils;
import util.ShutdownTask;

/**
 * Stands in for the photinus recorder, a native screen-colour liveness engine not rebuilt here.
 * ⁱ sets it up for a frame size; ˏ starts a run of `colors` random colours, each shown for
 * `framesPerColor` frames (onColorChanged asks for it) while the frames that arrive are kept.
 * After the last colour it writes the frames (raw NV21, one after another) and a JSON metadata
 * file to the session's working folder and reports them (onRecordFinished, onFileReady). ˉˉ turns
 * that recording into an mp4.
 */
public class PhotinusEmulator {
    static final int[] PALETTE = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};

    public Context context;
    public int width;
    public int height;
    public int colors;
    public int framesPerColor;
    public int rotation;
    public PhotinusEventListener listener;
    public boolean running;
    public final List<byte[]> frames = new ArrayList<>();
    public final List<String> colorSeq = new ArrayList<>();
    public final Random random = new Random();

    public boolean ⁱ(Context context, int width, int height, int rotation, int type, int colors, int framesPerColor, boolean smooth, int state) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.colors = colors;
        this.framesPerColor = framesPerColor;
        return width > 0 && height > 0 && colors > 0 && framesPerColor > 0;
    }

    public void ʻʻ(PhotinusEventListener listener) {
        this.listener = listener;
    }

    public void ˏ() {
        ʽ();
        running = true;
        listener.onLockCameraSettings();
        nextColor();
    }

    void nextColor() {
        int color = PALETTE[random.nextInt(PALETTE.length)];
        colorSeq.add(String.format("#%06X", color & 0xFFFFFF));
        listener.onColorChanged(color);
    }

    public void ˊ(VideoFrameInput input) {
        if (!running) {
            return;
        }
        frames.add(input.data);
        rotation = input.rotation;
        if (frames.size() % framesPerColor != 0) {
            return;
        }
        if (colorSeq.size() < colors) {
            nextColor();
            return;
        }
        running = false;
        listener.onRecordFinished();
        try {
            String name = "photinus_" + System.currentTimeMillis();
            File video = new File(ShutdownTask.workDir(context), name + ".nv21");
            FileOutputStream out = new FileOutputStream(video);
            for (byte[] frame : frames) {
                out.write(frame);
            }
            out.close();
            JSONObject meta = new JSONObject();
            meta.put("width", width);
            meta.put("height", height);
            meta.put("rotation", rotation);
            meta.put("frames", frames.size());
            meta.put("colors", colorSeq);
            byte[] metaBytes = meta.toJSONString().getBytes("UTF-8");
            File metaFile = new File(ShutdownTask.workDir(context), name + ".json");
            out = new FileOutputStream(metaFile);
            out.write(metaBytes);
            out.close();
            listener.onFileReady(Uri.fromFile(video), Uri.fromFile(metaFile), TextUtils.join(",", colorSeq), FileUtils.md5(metaBytes), width + "x" + height + "x" + frames.size());
        } catch (IOException e) {
            listener.onEncoderError(e.getMessage());
        }
    }

    public boolean ﹶ() {
        return running;
    }

    /**
     * Cancels the run.
     */
    public void ʽ() {
        running = false;
        frames.clear();
        colorSeq.clear();
    }

    public void ᴵ() {
        ʽ();
        listener = null;
    }

    /**
     * The recording at path as an mp4 of width × height frames turned by rotation; "" when there
     * is no recording or it cannot be encoded.
     */
    public String ˉˉ(String path, int width, int height, int rotation) {
        byte[] data = path != null ? FileUtils.readFile(path) : null;
        int size = width * height * 3 / 2;
        if (data == null || size == 0) {
            return "";
        }
        List<PreviewFrame> recorded = new ArrayList<>();
        for (int offset = 0; offset + size <= data.length; offset += size) {
            recorded.add(new PreviewFrame(ByteBuffer.wrap(data, offset, size).slice(), width, height, ImageFormat.NV21, rotation));
        }
        final String[] video = {""};
        k_2 encoder = new k_2(recorded, new File(path).getName().replace(".nv21", ""), new j_2() {
            @Override
            public void a() {
            }

            @Override
            public void a(String videoFileInfo, String zipFileInfo) {
                video[0] = videoFileInfo;
            }
        });
        encoder.d = rotation;
        encoder.b();
        return video[0];
    }
}
