/*
 * Coordinates one face-capture session. A singleton receives camera preview frames, turns them
 * into TGFrame and TGDepthFrame inputs for ToygerFaceService, and reacts to the service's
 * callbacks by filling resultData and posting numbered messages to the UI Handler. init must run
 * before frames arrive: it resets state, creates the service, and gathers Upload settings and
 * model files into toygerConfig, which configureCamera hands to the service on the first frame
 * that is not paused. workState decides which frames are processed, and it switches to PHOTINUS
 * while a face is seen with static message 6, so frames also go to the PhotinusEmulator.
 * badCaseCount counts uploads in flight, and shutdown runs only after releaseResources once that
 * count is zero.
 */
package app.facecapture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.dtf.face.WorkState;
import com.dtf.face.config.AndroidClientConfig;
import com.dtf.face.config.DeviceSetting;
import com.dtf.face.config.OSSConfig;
import com.dtf.face.config.Upload;
import com.dtf.face.log.RecordService;
import com.dtf.face.network.APICallback;
import com.dtf.face.network.model.FaceInfo;
import com.dtf.face.photinus.PhotinusEmulator;
import com.dtf.face.photinus.PhotinusHelper;
import com.dtf.face.utils.ClientConfigUtil;
import com.dtf.face.verify.IVerifyResultCallBack;
import com.dtf.toyger.base.ToygerAttr;
import com.dtf.toyger.base.ToygerBiometricInfo;
import com.dtf.toyger.base.algorithm.TGDepthFrame;
import com.dtf.toyger.base.algorithm.TGFrame;
import com.dtf.toyger.base.algorithm.ToygerCameraConfig;
import com.dtf.toyger.base.face.ToygerFaceAttr;
import com.dtf.toyger.base.face.ToygerFaceCallback;
import com.dtf.toyger.base.face.ToygerFaceInfo;
import com.dtf.toyger.base.face.ToygerFaceService;
import com.dtf.toyger.base.face.ToygerFaceState;
import com.dtf.toyger.base.face.ToygerPairFaceInfo;

import camera.CameraParams;
import camera.CameraProvider;
import camera.PreviewFrame;
import camera.PreviewListener;
import faceverify.g_2;
import faceverify.h_2;
import faceverify.i_2;
import faceverify.k_2;
import faceverify.l_2;
import faceverify.s_2;

import photinus.PhotinusEventListener;
import photinus.VideoFrameInput;
import worker.ThreadUtils;
import util.BitmapHelper;
import util.CacheCleaner;
import util.FileUtils;
import util.ShutdownTask;
import util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class FaceVerifyManager2 implements ToygerFaceCallback, PreviewListener {

    public CameraProvider cameraProvider;
    public ToygerFaceService faceService;

    /**
     * Last value given to setNativeState; it is passed to the Photinus emulator and the verify
     * task, and resetState puts it back to 0.
     */
    public int nativeState = 0;
    /**
     * View rotation read from the camera provider when Photinus starts, attached to every
     * VideoFrameInput sent to the emulator; resetState zeroes it.
     */
    public int cameraRotation;
    /**
     * Every UI notification goes through sendMessage, post or sendEmptyMessage, which silently
     * drop the call while this is null; removeHandler clears it on release.
     */
    public Handler handler;

    /**
     * Newest preview frame. It is null after release, so the first frame of the next session posts
     * message 923 again; the verify task reads its preview size from here.
     */
    public PreviewFrame lastFrame;

    public PhotinusEmulator photinusEmulator;
    public PhotinusHelper photinusHelper;

    /**
     * Created eagerly, and many callbacks go through getInstance() rather than this, so only this
     * instance should be initialized and driven.
     */
    public static FaceVerifyManager2 instance = new FaceVerifyManager2();
    public static FaceVerifyManager2 getInstance() {
        return instance;
    }

    /**
     * recentFrames is a rolling window of the newest frames; cachedFrames is the snapshot that
     * startFrameCache copies from it, and completeFaceCapture encodes it into a video. Both are
     * written from the preview callback and the handler thread, hence copy-on-write lists.
     */
    public CopyOnWriteArrayList<PreviewFrame> recentFrames, cachedFrames;

    public IVerifyResultCallBack resultCallBack;

    public WorkState workState;

    /**
     * Collects what the service callbacks deliver (face bitmap, content bytes, signatures, video
     * and metadata paths); releaseResources clears it and replaces it with a new object.
     */
    public faceverify.d_2 resultData = new faceverify.d_2();

    public l_2 chameleonCapture;
    /**
     * The chained assignment also sets workState to INIT; previousState holds the state to return
     * to when a Photinus phase is abandoned.
     */
    public WorkState previousState = workState = WorkState.INIT;
    /**
     * 0 while the session is in FACE_CAPTURING and 1 otherwise, recomputed on each service state
     * callback and stamped into every TGFrame.
     */
    public int captureMode = 0;
    /**
     * Set with getAndSet in onPreviewFrame, so a frame that arrives while the previous one is
     * still inside processImage is dropped rather than queued.
     */
    public AtomicBoolean frameBusy = new AtomicBoolean(false);
    /**
     * Set by init for UI type 993. While true, onPreviewFrame only records lastFrame;
     * updateToygerConfig clears it and lets configuration and processing begin.
     */
    public boolean configPending = false;
    /**
     * Makes configureCamera run once per session; only resetState clears it.
     */
    public boolean cameraConfigured = false;
    public Map<String, Object> toygerConfig = new HashMap();
    public boolean cacheEnabled = false;
    /**
     * Upper bound for both frame lists; init overwrites it with the capture frame limit from
     * FaceVerifyManager.
     */
    public int maxRecentFrames = 30;
    /**
     * Frames still to buffer after events 11, 14 or 15 before the snapshot is taken; it only
     * counts down while countdownActive is true.
     */
    public int cacheCountdown = 5;
    public boolean countdownActive = false;
    /**
     * Together with badCaseCount, this decides whether checkVideoRelease may run the pending
     * shutdown.
     */
    public boolean released = false;
    /**
     * Number of bad-case uploads in flight: incremented before a VideoUploadTask starts and
     * decremented in its finishUpload.
     */
    public AtomicInteger badCaseCount = new AtomicInteger(0);
    /**
     * Set when Photinus starts; onFileReady subtracts it to log how long recording took.
     */
    public Long startTime;
    public h_2 verifyTask;
    /**
     * Color strings announced by the service during Photinus (state -44). State -45 clears the
     * list, and state -48 logs it.
     */
    public List<String> colorList = new ArrayList();
    /**
     * resetState sets this to true, and init then replaces it with upload.photinusVideo whenever
     * an Upload config is present.
     */
    public boolean usePhotinus = false;
    public boolean smoothTransition = true;
    public int photinusType = 0;
    /**
     * True while frames are being fed to the emulator. handleFaceState sets it and clears it when
     * the phase is abandoned; onFileReady clears it when the recording is done.
     */
    public boolean photinusActive = false;
    /**
     * When true, the next Photinus frame starts the emulator with that frame's width and height.
     */
    public boolean firstPhotinusFrame = true;
    /**
     * Latest color from state -44; it is written into the metadata of each TGFrame while
     * staticMessage is 6.
     */
    public String currentColor = "";
    /**
     * Makes message code 24 (quality error) handled only once per session; releaseResources clears
     * it.
     */
    public boolean qualityErrorReported = false;
    /**
     * Last static message from the service. The value 6 gates both the Photinus switch and the
     * per-frame color metadata.
     */
    public int staticMessage = 0;

    /**
     * Static entry point used by PhotinusCallback to forward a color change as message 912.
     */
    public static void postColor(FaceVerifyManager2 manager, int color) {
        manager.sendColorMessage(color);
    }

    /**
     * Used by PhotinusCallback when the recording file is ready; it returns the value it stored.
     */
    public static boolean setPhotinusActive(FaceVerifyManager2 manager, boolean active) {
        manager.photinusActive = active;
        return active;
    }

    @Override
    public void onPreviewFrame(PreviewFrame previewFrame) {
        ArrayList<TGFrame> tgFrameList;
        // Only the first frame after init or release sees lastFrame still null, so message 923 is
        // posted once per session.
        if (this.lastFrame == null) {      // 这里将预览帧保存到了lastfrane
            Message message = Message.obtain();
            message.what = 923;
            this.sendMessage(message);
        }

        this.lastFrame = previewFrame;
        // While configuration is pending, frames update lastFrame but are neither configured nor
        // processed.
        if (!this.configPending) { // 当config没有挂起时
            // The camera is configured lazily on the first processed frame, because
            // configureCamera reads intrinsics and ROI from the live camera provider.
            if (!this.cameraConfigured) {
                this.configureCamera();
                this.cameraConfigured = true;
            }

            // Photinus frames reach the emulator before the frameBusy check, so the emulator still
            // receives frames that the face service skips.
            boolean photinusFrame = WorkState.PHOTINUS == this.workState && this.photinusActive;
            if (photinusFrame) {
                this.feedPhotinus(previewFrame);
            }

            // Only the three capturing states process frames, and the empty branches skip the
            // frame; getAndSet claims the busy flag atomically, so two frames never enter
            // processImage at once.
            if (WorkState.FACE_CAPTURING != this.workState && WorkState.FACE_CAPTURING_DARK != this.workState && WorkState.PHOTINUS != this.workState) {
            } else if (this.frameBusy.getAndSet(true)) {

            } else {
                // Rotation is computed once per frame and reused for the frame, the holder, the
                // TGFrame and the depth frame, so all four agree.
                int rotation = this.getCameraRotation();
                previewFrame.setRotation(rotation);
                // Frames are buffered only when caching is enabled and ClientConfigUtil.ˈ()
                // returns false. Once cachedFrames holds a snapshot, buffering stops.
                if (getInstance().isCacheEnabled() && !ClientConfigUtil.ˈ()) {
                    if (this.cachedFrames != null && this.cachedFrames.size() > 0) {

                    } else {
                        // After events 11, 14 or 15 the countdown is 5: frames decrement it to 4,
                        // 3, 2, 1, 0 and are buffered, and the sixth frame takes it to -1 and
                        // starts the snapshot instead of being buffered.
                        if (this.countdownActive && --this.cacheCountdown < 0) {
                            this.startFrameCache();
                        } else {
                            if (this.recentFrames == null) {
                                this.recentFrames = new CopyOnWriteArrayList();
                            }

                            // One frame is dropped before adding, so the window holds at most
                            // maxRecentFrames + 1 frames; with the default 30, the list holds 31.
                            if (this.recentFrames.size() > this.maxRecentFrames) {
                                this.recentFrames.remove(0);
                            }

                            this.recentFrames.add(previewFrame);
                        }
                    }
                }

                // array() throws for buffers without an accessible array; any exception here is
                // ignored, so the frame still reaches the face service without being stored in
                // FaceFrameHolder.
                try {
                    byte[] yuvData = previewFrame.getColorData().array();
                    FaceFrameHolder.getInstance().setFrame(yuvData, previewFrame.getColorWidth(), previewFrame.getColorHeight(), rotation);
                } catch (Exception e) {
                }

                {    // 格式转换
                    ByteBuffer colorFrame = previewFrame.getColorData();
                    if (null != colorFrame) {
                        tgFrameList = new ArrayList<>();
                        TGFrame tgFrame = new TGFrame(colorFrame, previewFrame.getColorWidth(), previewFrame.getColorHeight(), rotation, previewFrame.getColorFormat(), this.captureMode);
                        // Metadata is attached only when a PhotinusHelper exists and the static
                        // message is 6. It holds the current color with status normal when a color
                        // is known, and the light-sensor reading and accuracy when ˑ() returns
                        // true.
                        if (this.photinusHelper != null && this.staticMessage == 6) {
                            JSONObject extraMeta = new JSONObject();
                            if (!StringUtil.isEmpty(this.currentColor)) {
                                extraMeta.put("color", this.currentColor);
                                extraMeta.put("status", "normal");
                            }

                            if (this.photinusHelper.ˑ()) {
                                extraMeta.put("light-sensor", this.photinusHelper.ˋ());
                                extraMeta.put("accuracy", this.photinusHelper.ˎ());
                            }

                            tgFrame.meta = extraMeta.toJSONString();
                        }

                        tgFrameList.add(tgFrame);
                    } else {
                        // With no color data the service receives a null frame list, and possibly
                        // only depth.
                        tgFrameList = null;
                    }
                }

                TGDepthFrame depthFrame;
                {   // 格式转换2
                    ByteBuffer depthBuffer = previewFrame.getDepthData();
                    if (null != depthBuffer) {
                        depthFrame = new TGDepthFrame(depthBuffer, previewFrame.getDepthWidth(), previewFrame.getDepthHeight(), rotation);
                    } else {
                        depthFrame = null;
                    }
                }

                // 核心处理帧代码
                if (this.faceService != null) {
                    // frameBusy is released only after processImage returns, so the busy flag
                    // covers the whole call.
                    this.faceService.processImage(tgFrameList, depthFrame);
                }

                this.frameBusy.set(false);
                boolean startVideoUpload = false;
                // When the chameleon flag h is set, this frame is saved as a JPEG. The flag is
                // then cleared, so exactly one frame is captured per request.
                if (null != this.chameleonCapture) {
                    if (this.chameleonCapture.h) {
                        Map<String, String> params = new HashMap<>();
                        // Camera parameters are recorded only once onCameraReady has handed the
                        // camera to chameleonCapture.
                        if (null != this.chameleonCapture.a) {
                            params.put("whiteBalance", this.chameleonCapture.l);
                            params.put("zoom", this.chameleonCapture.n);
                        }

                        OSSConfig dtOssConfig = FaceVerifyManager.getInstance().getDtOssConfig();
                        if (null != dtOssConfig) {
                            // q receives the object path "/" + bucket + "/" + file name, and r
                            // receives the bare file name.
                            String chameleonFileName = FileUtils.buildFileName(dtOssConfig.chameleonFileNamePrefix, "chameleon", "jpeg");
                            this.chameleonCapture.q.add(faceverify.a_2.a("/").append(dtOssConfig.BucketName).append("/").append(chameleonFileName).toString());
                            this.chameleonCapture.r.add(chameleonFileName);
                            this.chameleonCapture.a(params, "");

                            try {
                                Bitmap bitmap = BitmapHelper.toBitmap(previewFrame);
                                if (null != bitmap) {
                                    AndroidClientConfig clientConfig = FaceVerifyManager.getInstance().getAndroidClientConfig();
                                    // Default width is 480 unless the Upload config gives one; a
                                    // bitmap is shrunk only when it is wider and the target is
                                    // positive, so a 1280-wide frame is reduced while a target of
                                    // 0 disables scaling.
                                    int desiredWidth = 480;
                                    if (clientConfig != null) {
                                        Upload upload = clientConfig.getUpload();
                                        if (upload != null) {
                                            desiredWidth = upload.desiredWidth;
                                        }
                                    }

                                    if (bitmap.getWidth() > desiredWidth && desiredWidth > 0) {
                                        bitmap = faceverify.f_2.a(bitmap, desiredWidth);
                                    }

                                    // 质量为 0~1 时按比例换算，不大于 0 时取 70
                                    int quality;
                                    if (this.chameleonCapture.j <= 1.0F && this.chameleonCapture.j > 0.0F) {
                                        quality = (int)(this.chameleonCapture.j * 100.0F);
                                    } else if (this.chameleonCapture.j <= 0.0F) {
                                        quality = 70;
                                    } else {
                                        // Values above 1 are taken directly as a percentage and
                                        // truncated, so 0.85 gives 85 and 90.5 gives 90.
                                        quality = (int)this.chameleonCapture.j;
                                    }

                                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);

                                    try {
                                        bos.flush();
                                        bos.close();
                                    } catch (IOException e) {
                                        RecordService.getInstance().recordException(e);
                                    }

                                    byte[] picData = bos.toByteArray();
                                    // The bitmap is recycled once its JPEG bytes are taken, so it
                                    // must not be reused after this point.
                                    bitmap.recycle();
                                    this.chameleonCapture.p.add(picData);
                                } else {
                                    RecordService.getInstance().recordEvent(4, "Chameleon", new String[]{"errMsg", "bitmap is null"});
                                    // A null bitmap still adds an entry to p, holding null, next
                                    // to the names already added to q and r.
                                    this.chameleonCapture.p.add(null);
                                }
                            } catch (Throwable e) {
                                RecordService.getInstance().recordException(e);
                            }

                            // After the capture, the camera's white balance and zoom are set back
                            // from f and e, except when f is the "whiteBalanceFormer" marker or e
                            // is -1.
                            this.chameleonCapture.h = false;
                            Camera camera = this.chameleonCapture.a;
                            if (null != camera) {
                                Camera.Parameters parameters = this.chameleonCapture.a(camera);
                                if (null != parameters) {
                                    if (!"whiteBalanceFormer".equals(this.chameleonCapture.f)) {
                                        parameters.setWhiteBalance(this.chameleonCapture.f);
                                    }

                                    int zoom = this.chameleonCapture.e;
                                    if (zoom != -1) {
                                        parameters.setZoom(zoom);
                                    }

                                    try {
                                        this.chameleonCapture.a.setParameters(parameters);
                                    } catch (Throwable e) {
                                        RecordService.getInstance().recordEvent(4, "cameraError", "errMsg", RecordService.getStackTraceString(e));
                                    }
                                }
                            }

                            // Completion is triggered only when an OSS config was available and
                            // the capture was recorded.
                            startVideoUpload = true;
                        } else {
                            RecordService.getInstance().recordEvent(4, "Chameleon", "errMsg", "ossConfig is null");
                        }
                    }

                    if (startVideoUpload) {
                        // Without Photinus, capture finishes right away; with an emulator, c_2 is
                        // posted to the handler instead.
                        if (!this.usePhotinus || this.photinusEmulator == null) {
                            this.completeFaceCapture();
                            return;
                        }

                        this.post(new faceverify.c_2(this));
                    }
                }
            }
        }
    }

    /**
     * Uses getInstance() rather than this. The first call switches the state to RET and reports to
     * the callback, and any later call returns after logging, so the result is sent only once.
     */
    public void sendErrorCode(String errCode, String errMsg) {
        RecordService.getInstance().recordEvent(2, "sendErrorCode", "errCode", errCode);
        if (!RecordService.NEED_FILE_LOG) {
            RecordService.getInstance().flush(true);
        }

        if (WorkState.RET == getInstance().getWorkState()) {
            return;
        }

        getInstance().swapWorkState(WorkState.RET);
        IVerifyResultCallBack callback = getInstance().getResultCallBack();
        if (null != callback) {
            callback.sendResAndExit(errCode, errMsg);
        }
    }

    /**
     * The emulator gets its own copy of the frame. array() copies the whole backing array, and the
     * fallback for read-only or array-less buffers copies from position to limit, which moves the
     * buffer's position to its limit.
     */
    public final void feedPhotinus(PreviewFrame previewFrame) {
        if (this.photinusEmulator == null) {
            return;
        }

        // The emulator is started lazily with the first Photinus frame's size; the flag is cleared
        // whatever startPhotinus returns.
        if (this.firstPhotinusFrame) {
            this.startPhotinus(previewFrame.getColorWidth(), previewFrame.getColorHeight());
            this.firstPhotinusFrame = false;
        }

        ByteBuffer buffer = previewFrame.getColorData();
        byte[] array = null;
        try {
            // 复制帧数据
            byte[] source = buffer.array();
            array = new byte[source.length];
            System.arraycopy(source, 0, array, 0, source.length);
        } catch (ReadOnlyBufferException e) {
            if (null == array) {
                byte[] tmp = new byte[buffer.remaining()];
                buffer.get(tmp);
                array = tmp;
            }
        } catch (UnsupportedOperationException e) {
            if (null == array) {
                byte[] tmp = new byte[buffer.remaining()];
                buffer.get(tmp);
                array = tmp;
            }
        } catch (Throwable e) {
            if (null == array) {
                buffer.get(new byte[buffer.remaining()]);
            }
            throw e;
        }

        VideoFrameInput videoFrameInput = new VideoFrameInput(array);
        videoFrameInput.rotation = this.cameraRotation;
        this.photinusEmulator.ˊ(videoFrameInput);
    }

    /**
     * The Upload config's isMirror takes priority. If it is unset, the provider's value is used
     * and written back into Upload, so later calls reuse it. A failed service config reports
     * Z1001; otherwise native state 103/104 (with a wish config) or 105 is reset to false.
     */
    public final void configureCamera() {
        ToygerCameraConfig config = new ToygerCameraConfig();
        AndroidClientConfig clientConfig = FaceVerifyManager.getInstance().getAndroidClientConfig();
        Upload upload = null;
        Boolean isMirror = null;
        if (clientConfig != null) {
            upload = clientConfig.getUpload();
            if (upload != null) {
                isMirror = upload.isMirror;
            }
        }

        if (this.cameraProvider != null) {
            if (isMirror == null) {
                isMirror = this.cameraProvider.isMirror();
                if (null != upload) {
                    upload.isMirror = isMirror;
                }
            }

            this.toygerConfig.put("is_mirror", Boolean.toString(isMirror));
            CameraParams params = this.cameraProvider.getCameraParams();
            if (null != params) {
                config.colorIntrin = params.colorIntrin;
                config.depthIntrin = params.depthIntrin;
                config.color2depthExtrin = params.color2depthExtrin;
                config.isAligned = params.isAligned;
            }

            config.roiRect = this.cameraProvider.getROI();
        }

        // The camera config is always stored, but intrinsics and ROI are filled only when a camera
        // provider exists.
        this.toygerConfig.put("camera_config", config);
        if (null != this.faceService) {
            if (!this.faceService.config(this.toygerConfig)) {
                RecordService.getInstance().recordEvent(4, "faceServiceConfig", "status", "false");
                this.sendError("Z1001");
            } else if (FaceVerifyManager.getInstance().getWishConfig() != null) {
                this.updateCollectState(false);
                this.updateVideoStopped(false);
            } else {
                this.updateNativeState105(false);
            }
        }

    }

    /**
     * Drives the frame cache. Events 11, 14 and 15 arm a 5-frame countdown, 902 snapshots
     * recentFrames, and 1 disarms the countdown and empties cachedFrames. Nothing happens without
     * a handler, with caching off, or before cachedFrames exists.
     */
    public final void handleCaptureEvent(int event) {
        if (this.handler != null && this.cacheEnabled) {
            CopyOnWriteArrayList<PreviewFrame> frames = this.cachedFrames;
            if (frames == null) {
                return;
            }

            if (event != 11 && event != 14 && event != 15) {
                if (event == 902) {
                    this.startFrameCache();
                } else if (event == 1) {
                    this.cacheCountdown = 0;
                    this.countdownActive = false;
                    this.clearList(frames);
                    FaceDataFrameInfo.info_cache_bak = "";
                }
            } else {
                this.cacheCountdown = 5;
                this.countdownActive = true;
            }
        }
    }

    @Override
    public void sendCaptureError(int event, Throwable throwable) {
        String errCode = null;
        switch(event) {
            case 100:
                errCode = "Z1002";
                break;
            case 101:
                if (null != throwable) {
                    RecordService.getInstance().recordException(throwable);
                }

                errCode = "Z1020";
                break;
            case 102:
                errCode = "Z1021";
                break;
            default:
                errCode = "unkown Camera Code =>" + event;
        }

        this.sendError(errCode);
    }

    /**
     * Native state 103 carries the collect flag as "true" or "false"; service exceptions are
     * ignored.
     */
    public void updateCollectState(boolean result) {
        if (null != faceService) {
            try {
                faceService.updateNativeState(103, String.valueOf(result));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shares the instance lock with removeHandler, so a message is either sent before the handler
     * is cleared or dropped.
     */
    public final synchronized void sendMessage(Message message) {
        if (this.handler != null) {
            this.handler.sendMessage(message);
        }
    }

    public final synchronized void post(Runnable runnable) {
        if (this.handler != null) {
            this.handler.post(runnable);
        }
    }

    public void setResultCallBack(IVerifyResultCallBack callBack) {
        this.resultCallBack = callBack;
    }

    /**
     * False when no emulator exists; otherwise the emulator's ﹶ() result.
     */
    public boolean isPhotinusRunning() {
        return this.photinusEmulator != null ? this.photinusEmulator.ﹶ() : false;
    }

    public boolean isUsePhotinus() {
        return this.usePhotinus;
    }

    /**
     * Releases the service first, then drops frames and the handler so that no more UI messages go
     * out. It recycles the face bitmap, frees chameleon and Photinus resources, and resets
     * resultData and the verify task. released is set before checkVideoRelease, so shutdown runs
     * here when no bad-case upload is pending.
     */
    public void releaseResources() {
        if (null != this.faceService) {
            try {
                faceService.release();
            } catch (Exception e) {
            }
        }

        this.clearList(this.recentFrames);
        this.clearList(this.cachedFrames);
        this.removeHandler();
        this.cameraProvider = null;
        this.faceService = null;
        this.qualityErrorReported = false;
        this.released = true;
        faceverify.d_2 data = this.resultData;
        Bitmap bitmap = data.b;
        if (bitmap != null && !bitmap.isRecycled()) {
            data.b.recycle();
            data.b = null;
        }
        data.a();
        data.j = null;
        data.k = null;
        data.e = null;
        data.h = null;
        data.p = null;
        data.o = null;
        data.c = null;
        data.g = null;
        if (this.chameleonCapture != null) {
            this.chameleonCapture.d();
            this.chameleonCapture = null;
        }

        try {
            if (this.photinusHelper != null) {
                this.photinusHelper.ˉ();
            }

            if (this.photinusEmulator != null) {
                this.photinusEmulator.ᴵ();
                this.photinusEmulator = null;
            }
        } catch (Throwable e) {
            RecordService.getInstance().recordException(e);
        }

        // Callers still holding the old resultData see its cleared fields, not the new object.
        this.resultData = new faceverify.d_2();
        if (null != this.verifyTask) {
            this.verifyTask.h();
            this.verifyTask = null;
        }

        // Clearing lastFrame makes the first frame of the next session post message 923 again.
        this.lastFrame = null;
        this.checkVideoRelease();
    }

    /**
     * Snapshots the cache (event 902) first. The posted Runnable is queued behind that snapshot on
     * the same handler, so it sees the filled cachedFrames, and the encoding is done off the
     * handler thread. workState becomes FACE_COMPLETED even without a handler, which stops frame
     * processing.
     */
    public void completeFaceCapture() {
        if (this.handler != null) {
            this.handleCaptureEvent(902);
            this.post(new Runnable() {
                @Override
                public void run() {
                    ThreadUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            FaceVerifyManager2 manager = FaceVerifyManager2.this;
                            if (manager.handler != null) {
                                // Cached frames are encoded into a video only when caching is on
                                // and no verify task exists; otherwise, or if encoding throws,
                                // message 902 is sent directly.
                                if (getInstance().isCacheEnabled() && manager.verifyTask == null) {
                                    try {
                                        new k_2(manager.cachedFrames, VerifyConstants.VERIFY_VIDEO_NAME, new faceverify.b_2(manager)).b();
                                    } catch (Throwable e) {
                                        manager.sendEmptyMessage(902);
                                    }
                                } else {
                                    manager.sendEmptyMessage(902);
                                }
                            }
                        }
                    });
                }
            });
        }

        this.workState = WorkState.FACE_COMPLETED;
    }

    /**
     * Native state 104 set to true.
     */
    public void finishVideo() {
        this.updateVideoStopped(true);
    }

    /**
     * Called from releaseResources and from each finished upload, so whichever comes last runs the
     * shutdown; any earlier call only logs why it is waiting.
     */
    public void checkVideoRelease() {
        ThreadUtils.runOnWorker(new Runnable() {
            public void run() {
                if (FaceVerifyManager2.this.released && FaceVerifyManager2.this.badCaseCount.get() == 0) {
                    ShutdownTask.execute(ShutdownTask.pending);
                } else {
                    RecordService.getInstance().recordEvent(2, "videoReleaseWait", new String[]{"hasRelease", String.valueOf(FaceVerifyManager2.this.released), "badCaseCount", String.valueOf(FaceVerifyManager2.this.badCaseCount.get())});
                }

            }
        });
    }

    public void resetService() {
        if (null != this.faceService) {
            try {
                this.faceService.reset();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Errors reach the UI as message 903 with the code in obj, and not through the result
     * callback.
     */
    public final void sendError(String code) {
        Message message = Message.obtain();
        message.what = 903;
        message.obj = code;
        this.sendMessage(message);
    }

    /**
     * Null and empty lists are ignored, so callers need no checks of their own.
     */
    public final void clearList(List<PreviewFrame> frameList) {
        if (null != frameList && frameList.size() > 0) {
            frameList.clear();
        }
    }

    public void clearFrameCache() {
        if (this.cachedFrames != null) {
            this.cachedFrames.clear();
        }

        if (this.recentFrames != null) {
            this.recentFrames.clear();
        }
    }

    public void clearRecentFrames() {
        this.clearList(this.recentFrames);
    }

    /**
     * Runs on the handler thread and does nothing without a handler. It appends the rolling window
     * to cachedFrames and then drops the oldest frames beyond maxRecentFrames, so with a limit of
     * 30 a 31-frame window keeps 30.
     */
    public void startFrameCache() {
        this.post(new Runnable() {
            public void run() {
                if (FaceVerifyManager2.this.cachedFrames == null) {
                    FaceVerifyManager2.this.cachedFrames = new CopyOnWriteArrayList();
                }

                FaceVerifyManager2.this.cachedFrames.addAll(FaceVerifyManager2.this.recentFrames);

                while(FaceVerifyManager2.this.cachedFrames.size() > FaceVerifyManager2.this.maxRecentFrames) {
                    FaceVerifyManager2.this.cachedFrames.remove(0);
                }

            }
        });
    }

    /**
     * Enabling creates or empties both lists and disarms the countdown. Disabling only clears the
     * flag and leaves any buffered frames in place.
     */
    public synchronized void setCacheEnabled(boolean enable) {
        this.cacheEnabled = enable;
        if (enable) {
            if (null == this.recentFrames) {
                this.recentFrames = new CopyOnWriteArrayList();
            } else {
                this.clearList(this.recentFrames);
            }

            if (null == this.cachedFrames) {
                this.cachedFrames = new CopyOnWriteArrayList();
            } else {
                this.clearList(this.cachedFrames);
            }

            this.cacheCountdown = 0;
            this.countdownActive = false;
            this.clearList(this.cachedFrames);
        }

    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    /**
     * Native state 108 with an empty payload.
     */
    public void notifyStateChange() {
        if (null != this.faceService) {
            this.faceService.updateNativeState(108, "");
        }
    }

    /**
     * Native state 109 with an empty payload.
     */
    public void notifyStateFinished() {
        if (null != this.faceService) {
            this.faceService.updateNativeState(109, "");
        }
    }

    /**
     * Called at the start of init. A new AtomicBoolean is created, so a busy flag left set by the
     * previous session cannot block frames. usePhotinus is set to true here and overwritten by
     * init when an Upload config exists.
     */
    public final void resetState() {
        this.resultData.a();
        this.workState = WorkState.INIT;
        this.frameBusy = new AtomicBoolean(false);
        this.cameraConfigured = false;
        this.usePhotinus = true;
        this.smoothTransition = true;
        this.photinusActive = false;
        this.firstPhotinusFrame = true;

        try {
            if (this.photinusEmulator != null) {
                this.photinusEmulator.ᴵ();
                this.photinusEmulator = null;
            }
        } catch (Throwable e) {
            RecordService.getInstance().recordException(e);
        }

        this.cameraRotation = 0;
        this.startTime = null;
        this.nativeState = 0;
        this.clearList(this.recentFrames);
        this.clearList(this.cachedFrames);
    }

    /**
     * The emulator receives the current video path and camera dimensions; an empty result keeps
     * the old path. Without an emulator this returns "". cameraProvider must be set when an
     * emulator exists.
     */
    public String preparePhotinusVideo() {
        String path;
        if (this.photinusEmulator != null) {
            path = this.photinusEmulator.ˉˉ(this.resultData.n, this.cameraProvider.getColorWidth(), this.cameraProvider.getColorHeight(), this.getCameraRotation());
            if (!TextUtils.isEmpty(path)) {
                this.resultData.n = path;
            }
        } else {
            path = "";
        }
        return path;
    }

    public final void sendColorMessage(int color) {
        Message message = Message.obtain();
        message.what = 912;
        message.arg1 = color;
        this.sendMessage(message);
    }

    public l_2 getChameleonCapture() {
        return this.chameleonCapture;
    }

    /**
     * Each of the three frame getters returns null until a verify task has been created.
     */
    public List<g_2> getCollectedFrames() {
        return this.verifyTask != null ? this.verifyTask.h : null;
    }

    public List<g_2> getSelectedFrames() {
        return this.verifyTask != null ? this.verifyTask.c() : null;
    }

    public List<g_2> getFilteredFrames() {
        return this.verifyTask != null ? this.verifyTask.f() : null;
    }

    public faceverify.d_2 getResultData() {
        return this.resultData;
    }

    /**
     * Read from an asset file and passed to the face service as "pubkey".
     */
    public String getPhotinusKey() {
        return FileUtils.readAsset(FaceVerifyManager.getInstance().getContext(), VerifyConstants.BID_LOG_KEY_FILE);
    }

    /**
     * Native state 106 carries the integer as text; exceptions are ignored.
     */
    public void updateNativeState106(int value) {
        if (null != this.faceService) {
            try {
                this.faceService.updateNativeState(106, String.valueOf(value));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Native state 104; finishVideo passes true and configureCamera passes false.
     */
    public void updateVideoStopped(boolean stopped) {
        if (null != this.faceService) {
            try {
                this.faceService.updateNativeState(104, String.valueOf(stopped));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only the first device setting is examined: it must exist, not use automatic camera
     * selection, and select camera 0.
     */
    public final boolean isFixedBackCamera() {
        AndroidClientConfig clientConfig = FaceVerifyManager.getInstance().getAndroidClientConfig();
        boolean fixed = false;
        if (clientConfig == null) {
            return false;
        }

        DeviceSetting[] deviceSettings = clientConfig.getDeviceSettings();
        if (deviceSettings != null && deviceSettings.length > 0) {
            DeviceSetting setting = deviceSettings[0];
            if (setting != null && !setting.isCameraAuto() && setting.getCameraID() == 0) {
                fixed = true;
            }
        }
        return fixed;
    }

    /**
     * Message 911 is sent before the emulator is initialized, so the UI is notified even when
     * startup fails. On success the callback is registered before ˏ() is called, and startTime is
     * set for onFileReady. cameraProvider must be non-null here.
     */
    public final boolean startPhotinus(int width, int height) {
        if (this.photinusEmulator == null) {
            return false;
        }

        this.sendEmptyMessage(911);
        if (!this.photinusEmulator.ⁱ(FaceVerifyManager.getInstance().getContext(), width, height, getInstance().getCameraRotation(), this.photinusType, 5, 2, this.smoothTransition, this.nativeState)) {
            return false;
        }

        this.cameraRotation = this.cameraProvider.getCameraViewRotation();
        this.startTime = System.currentTimeMillis();
        this.photinusEmulator.ʻʻ(new PhotinusCallback(this));
        this.photinusEmulator.ˏ();
        RecordService.getInstance().recordEvent(2, "photinusStart", "usePhotinus", String.valueOf(this.usePhotinus));
        return true;
    }

    /**
     * The service is created with this as its callback and the application context. It returns
     * false when the service cannot initialize, when the emulator cannot be built (after reporting
     * A4002), or when no client config exists. workState becomes FACE_CAPTURING only on full
     * success.
     */
    public boolean init(Context context, Handler handler, CameraProvider cameraProvider) {
        if (null != context) {
            context = context.getApplicationContext();
        }

        this.resetState();
        this.handler = handler;
        this.cameraProvider = cameraProvider;
        this.released = false;
        this.faceService = new ToygerFaceService();
        boolean initialized = this.faceService.init(context, false, this);
        if (!initialized) {
            return false;
        } else {
            AndroidClientConfig clientConfig = FaceVerifyManager.getInstance().getAndroidClientConfig();
            if (null != clientConfig) {
                Upload upload = clientConfig.getUpload();
                if (null != upload) {
                    this.usePhotinus = upload.photinusVideo;
                    this.photinusType = upload.photinusType;
                    this.smoothTransition = upload.enableSmoothTransition;
                    FaceVerifyManager.getInstance().setChameleonFrameEnabled(upload.chameleonFrameEnable);
                }

                if (FaceVerifyManager.getInstance().isUiType993()) {
                    this.configPending = true;
                }
            }

            // A PhotinusHelper is used when ClientConfigUtil.ˆ() returns true; otherwise a
            // PhotinusEmulator is constructed.
            if (this.usePhotinus) {
                if (ClientConfigUtil.ˆ()) {
                    this.photinusHelper = new PhotinusHelper(context);
                } else {
                    try {
                        this.photinusEmulator = new PhotinusEmulator();
                    } catch (Throwable e) {
                        this.sendErrorCode("A4002", null);
                        return false;
                    }
                }
            }

            // isChameleonFrameEnabled() was just set from upload.chameleonFrameEnable when an
            // upload config exists.
            if (FaceVerifyManager.getInstance().isChameleonFrameEnabled()) {
                this.chameleonCapture = new l_2();
            }

            if (null != clientConfig) {
                // The same force-retry flag enables frame caching and, below, the service's video
                // capture.
                this.setCacheEnabled(FaceVerifyManager.getInstance().isForceRetryOrSkipCheck());
                this.maxRecentFrames = FaceVerifyManager.getInstance().getCaptureFrameLimit();
                // toygerConfig is never cleared, so a model key that is not written here keeps any
                // value from an earlier session; each file is added only when it exists and can be
                // read.
                File file = CacheCleaner.getFaceHighModelFile(FaceVerifyManager.getInstance().getContext());
                byte[] data;
                if (file != null) {
                    data = FileUtils.readFile(file.getAbsolutePath());
                    if (data != null) {
                        this.toygerConfig.put("toyger.face.high.dat", data);
                    }
                }

                file = CacheCleaner.getFaceModelFile(FaceVerifyManager.getInstance().getContext());
                if (null != file) {
                    data = FileUtils.readFile(file.getAbsolutePath());
                    if (data != null) {
                        this.toygerConfig.put("toyger.face.dat", data);
                    }
                }

                file = CacheCleaner.getQualityModelFile(FaceVerifyManager.getInstance().getContext());
                if (file != null) {
                    data = FileUtils.readFile(file.getAbsolutePath());
                    if (data != null) {
                        this.toygerConfig.put("toyger.quality.dat", data);
                    }
                }

                this.toygerConfig.put("porting", "JRCloud");
                this.toygerConfig.put("pubkey", this.getPhotinusKey());
                this.toygerConfig.put("meta_serializer", Integer.toString(1));
                this.toygerConfig.put("photinus", this.usePhotinus);
                this.toygerConfig.put("enableVideoCapture", FaceVerifyManager.getInstance().isForceRetryOrSkipCheck());
                this.toygerConfig.put("LocalMatchingCommand", clientConfig.getVerifyMode());
                // Missing algorithm or upload settings are sent as empty strings, never as null.
                this.toygerConfig.put("algorithm", clientConfig.getAlgorithm() != null ? clientConfig.getAlgorithm() : "");
                this.toygerConfig.put("upload", clientConfig.getUpload() != null ? clientConfig.getUpload() : "");
                this.workState = WorkState.FACE_CAPTURING;
                return true;
            } else {
                RecordService.getInstance().recordEvent(4, "ClientConfigError", "status", "ClientCfg null");
                return false;
            }
        }
    }

    /**
     * nativeState is stored only when a service exists, and is then sent as native state 107.
     */
    public void setNativeState(int state) {
        if (null != this.faceService) {
            try {
                this.nativeState = state;
                this.faceService.updateNativeState(107, String.valueOf(state));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean a(Bitmap bitmap, ToygerFaceAttr attr) {
        this.resultData.b = bitmap;
        return true;
    }

    @Override
    public boolean a(s_2 state, ToygerAttr attr, Map extras) {
        ToygerFaceState faceState = (ToygerFaceState)state;
        ToygerFaceAttr faceAttr = (ToygerFaceAttr)attr;
        return this.handleFaceState(faceState, faceAttr);
    }

    public WorkState getWorkState() {
        return this.workState;
    }

    /**
     * Returns the state that was replaced, which lets sendErrorCode test and switch in one step.
     */
    public WorkState swapWorkState(WorkState w) {
        WorkState former = this.workState;
        this.workState = w;
        return former;
    }

    /**
     * Message code 24 is handled once: the model files are deleted, Z1048 is sent, and the method
     * returns before anything else. Otherwise the face attributes are recorded, Photinus mode is
     * switched, and message 904 carries the message code, the static message and the bundle built
     * from resultData.
     */
    public boolean handleFaceState(ToygerFaceState state, ToygerFaceAttr attr) {
        int messageCode = state.messageCode;
        int staticMsg = this.staticMessage = state.staticMessage;
        if (!this.qualityErrorReported && messageCode == 24) {
            this.qualityErrorReported = true;
            CacheCleaner.clearModelFiles(FaceVerifyManager.getInstance().getContext());
            RecordService.getInstance().recordEvent(4, "faceServiceConfig", "msg", "QUALITY_ERROR");
            this.sendError("Z1048");
            return true;
        }

        attr.setCurrentAction(faceverify.f_2.a(staticMsg));
        FaceFrameHolder.getInstance().addAttr(attr);
        FaceFrameHolder.getInstance().updateBestFrame(attr);
        // With an emulator, static message 6 with a face enters PHOTINUS and saves the previous
        // state. Any other non-zero message while active sends 917, restores that state and stops
        // the emulator through ʽ(); message 0 leaves Photinus running.
        if (this.photinusEmulator != null) {
            int currentMessage = this.staticMessage;
            if (currentMessage == 6 && attr.hasFace) {
                if (!this.photinusActive) {
                    this.previousState = this.workState;
                    this.workState = WorkState.PHOTINUS;
                    this.photinusActive = true;
                }
            } else if (this.photinusActive && currentMessage != 0) {
                Message message = Message.obtain();
                message.what = 917;
                this.sendMessage(message);
                this.photinusActive = false;
                this.workState = this.previousState;
                this.firstPhotinusFrame = true;
                this.photinusEmulator.ʽ();
            }
        }

        if (this.handler != null) {
            Message message = Message.obtain();
            message.what = 904;
            message.arg1 = messageCode;
            message.arg2 = this.staticMessage;
            // resultData is updated from the state only when a handler exists.
            this.resultData.a(state, attr);
            Bundle data = this.resultData.a;
            if (data != null) {
                message.setData(data);
            }
            this.sendMessage(message);
        }
        return true;
    }

    /**
     * Returns null when there is no verify task, "" when the task has no verifyMetaInfo extra, and
     * otherwise that extra.
     */
    public String getVerifyMetaInfo() {
        h_2 task = this.verifyTask;
        String metaInfo;
        if (task != null) {
            ToygerBiometricInfo info = task.a;
            if (info != null) {
                Map extras = info.extras;
                if (extras != null && extras.containsKey("verifyMetaInfo")) {
                    return task.a.extras.get("verifyMetaInfo");
                }
            }
            metaInfo = "";
        } else {
            metaInfo = null;
        }
        return metaInfo;
    }

    public IVerifyResultCallBack getResultCallBack() {
        return this.resultCallBack;
    }

    /**
     * The provider's view rotation is mirrored as (360 - r) % 360 unless the fixed back camera is
     * used, so 90 becomes 270 and 0 stays 0 instead of 360. A first device setting with automatic
     * algorithm off replaces this with its fixed angle; without a provider the result is 0 unless
     * such an angle is set.
     */
    public final int getCameraRotation() {
        int rotation;
        if (this.cameraProvider != null) {
            rotation = this.cameraProvider.getCameraViewRotation();
            if (!this.isFixedBackCamera()) {
                rotation = (360 - rotation) % 360;
            }
        } else {
            rotation = 0;
        }

        AndroidClientConfig clientConfig = FaceVerifyManager.getInstance().getAndroidClientConfig();
        if (clientConfig != null && clientConfig.getDeviceSettings() != null && clientConfig.getDeviceSettings().length > 0) {
            DeviceSetting setting = clientConfig.getDeviceSettings()[0];
            if (setting.isAlgorithmAuto()) {
                if (this.cameraProvider != null) {
                    rotation = this.cameraProvider.getCameraViewRotation();
                    if (!this.isFixedBackCamera()) {
                        rotation = (360 - rotation) % 360;
                    }
                }
            } else {
                rotation = setting.getAlgorithmAngle();
            }
        }
        return rotation;
    }

    /**
     * Native state 102 with the given text.
     */
    public void updateNativeMessage(String msg) {
        if (null != this.faceService) {
            try {
                this.faceService.updateNativeState(102, msg);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Merged values reach the service only through configureCamera, which runs once per session,
     * so they take effect only when merged before the first frame is configured. A null map is
     * ignored and leaves the pause on.
     */
    public void updateToygerConfig(Map<String, Object> config) {
        if (config != null) {
            RecordService.getInstance().recordEvent(2, "toygerConfigUpdate", "msg", JSON.toJSONString(config));
            this.toygerConfig.putAll(config);
            this.configPending = false;
        }
    }

    /**
     * Native state 105 carries the flag as text.
     */
    public void updateNativeState105(boolean value) {
        if (null != this.faceService) {
            try {
                this.faceService.updateNativeState(105, String.valueOf(value));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public PointF a(PointF colorPt) {
        PointF depthPt = new PointF(colorPt.x, colorPt.y);
        if (this.cameraProvider != null) {
            int colorWidth = this.cameraProvider.getColorWidth();
            int colorHeight = this.cameraProvider.getColorHeight();
            int depthWidth = this.cameraProvider.getDepthWidth();
            int depthHeight = this.cameraProvider.getDepthHeight();
            PointF pt = new PointF();
            pt.x = colorPt.x * colorWidth;
            pt.y = colorPt.y * colorHeight;
            PointF resPt = this.cameraProvider.colorToDepth(pt);
            depthPt.x = resPt.x / depthWidth;
            depthPt.y = resPt.y / depthHeight;
        }

        return depthPt;
    }

    @Override
    public boolean a(int code, byte[] content, byte[] extraContent, boolean flag) {
        faceverify.d_2 data = this.resultData;
        data.j = content;
        data.k = extraContent;
        SgomInfoManager.updateSgomInfo(-129750822, null);
        this.sendEmptyMessage(913);
        if (this.usePhotinus && this.photinusEmulator != null) {
            if (this.chameleonCapture == null || !this.chameleonCapture.a(4)) {
                this.post(new faceverify.c_2(this));
            }
        } else {
            if (this.chameleonCapture == null || !this.chameleonCapture.a(4)) {
                this.completeFaceCapture();
            }
        }
        return true;
    }

    @Override
    public boolean a(int state, Map<String, Object> info) {
        this.captureMode = this.workState == WorkState.FACE_CAPTURING ? 0 : 1;
        String errorCode = "";
        switch(state) {
            case -48:
                if ("PhotinusLiveness".equals(info.get("message"))) {
                    this.sendEmptyMessage(924);
                }

                Handler currentHandler = this.handler;
                boolean canRunHelper = this.photinusHelper != null && this.cameraProvider != null && currentHandler != null;
                if (canRunHelper) {
                    // The color list is logged without brackets, so [#FF0000, #00FF00] becomes
                    // "#FF0000, #00FF00" and an empty list becomes "".
                    String bracketedColors = Arrays.toString(this.colorList.toArray());
                    String colorSeqs = bracketedColors;
                    if (!TextUtils.isEmpty(bracketedColors)) {
                        colorSeqs = bracketedColors.replace("[", "").replace("]", "");
                    }

                    RecordService.getInstance().recordEvent(2, "nativePhotinus", "usedPhotinus", colorSeqs);
                    // The helper runs on the handler thread with the live camera and answers
                    // through native state 111: the result on success, "" on error. Without a
                    // helper, 111 is sent with "" right away.
                    currentHandler.post(new Runnable() {
                        public void run() {
                            FaceVerifyManager2.this.photinusHelper.ˊ(FaceVerifyManager2.this.cameraProvider.getCamera(), new APICallback<String>() {
                                @Override
                                public void onError(String code, String msg, String detail) {
                                    if (null != FaceVerifyManager2.this.faceService) {
                                        try {
                                            FaceVerifyManager2.this.faceService.updateNativeState(111, "");
                                        } catch (Exception e) {
                                        }
                                    }

                                }

                                @Override
                                public void onSuccess(String result) {
                                    if (null != FaceVerifyManager2.this.faceService) {
                                        try {
                                            FaceVerifyManager2.this.faceService.updateNativeState(111, result);
                                        } catch (Exception e) {
                                        }
                                    }

                                }
                            });
                        }
                    });
                } else {
                    if (null != this.faceService) {
                        try {
                            this.faceService.updateNativeState(111, "");
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            case -45:
                if (this.colorList != null) {
                    this.colorList.clear();
                }

                if ("PhotinusLiveness".equals(info.get("message"))) {
                    this.sendEmptyMessage(911);
                }
                break;
            case -46:
                if ("PhotinusLiveness".equals(info.get("message"))) {
                    this.sendEmptyMessage(924);
                }
                break;
            case -47:
                if ("PhotinusLiveness".equals(info.get("message"))) {
                    this.sendEmptyMessage(917);
                }
                break;
            case -44:
                this.currentColor = (String)info.get("message");
                this.colorList.add(this.currentColor);
                // Color.parseColor throws IllegalArgumentException for text it cannot parse, and
                // the exception is not caught here.
                int color = Color.parseColor(this.currentColor);
                this.sendColorMessage(color);
                break;
            case -43:
                this.handleCaptureEvent(1);
                break;
            case -42:
                this.handleCaptureEvent(11);
                break;
            case -4:
                // Uses errSubCode when it is a non-empty string; otherwise it falls back to Z1001.
                if (null != info && null != info.get("errSubCode") && info.get("errSubCode") instanceof String) {
                    errorCode = (String)info.get("errSubCode");
                }

                if (TextUtils.isEmpty(errorCode)) {
                    errorCode = "Z1001";
                }
                break;
            case -3:
                errorCode = "Z1013";
                break;
            case -2:
                errorCode = "Z1023";
                break;
            case -1:
                this.captureMode = 1;
                break;
            case 1001:
                Object collectInfoSig = info.get("collectInfoSig");
                if (null != collectInfoSig) {
                    this.resultData.l = collectInfoSig.toString();
                }

                this.completeFaceCapture();
                break;
        }

        if (!TextUtils.isEmpty(errorCode)) {
            this.sendError(errorCode);
        }

        return true;
    }

    @Override
    public void a(Map<String, Object> elements) {
        if (null != elements) {
            Object content;
            if ((content = elements.get("elementContent")) != null) {
                this.resultData.h = (byte[])content;
            }

            if ((content = elements.get("elementContentMd5")) != null) {
                this.resultData.d = (String)content;
            }

            if ((content = elements.get("elementContentBitmap")) != null) {
                this.resultData.c = (byte[])content;
            }

            if ((content = elements.get("elementContentAttr")) != null) {
                this.resultData.e = (ToygerFaceAttr)content;
            }

            if ((content = elements.get("elementFaceAttr")) != null) {
                this.resultData.f = (FaceInfo)content;
            }

            if ((content = elements.get("collectInfoSig")) != null) {
                this.resultData.l = (String)content;
            }

            if ((content = elements.get("previewTrace")) != null) {
                FaceVerifyManager.getInstance().setRequestId(content.toString());
            }
        }

    }

    @Override
    public void a(List<ToygerFaceInfo> list, APICallback<String> callback) {
        if (!ClientConfigUtil.ˈ()) {
            callback.onSuccess(null);
            return;
        }

        if (list != null && list.size() > 0) {
            if (this.verifyTask == null) {
                this.verifyTask = new h_2();
            }

            h_2 task = this.verifyTask;
            ToygerFaceInfo info = list.get(0);
            PreviewFrame frame = this.lastFrame;
            int state = this.nativeState;
            i_2 listener = new i_2() {};
            if ((task.c == -1 || task.d == -1 || task.e == -1) && frame != null) {
                task.c = frame.getPreviewWidth();
                task.d = frame.getPreviewHeight();
                task.e = frame.getPreviewAngle();
            }

            task.b = state;
            task.a = info;
            task.l = listener;
            this.verifyTask.g();
        } else {
            callback.onSuccess(null);
        }
    }

    @Override
    public void a(int code, List<ToygerPairFaceInfo> pairFaceInfos, Map<String, String> extras) {
        if (100 == code && pairFaceInfos != null && pairFaceInfos.size() > 0) {
            this.badCaseCount.addAndGet(1);
            ThreadUtils.runInBackground(new VideoUploadTask(this, pairFaceInfos, extras));
        }
    }

    @Override
    public void a() {
        this.sendEmptyMessage(913);
    }

    @Override
    public void onPreviewStopped() {
    }

    @Override
    public void onSurfaceChanged(double width, double height) {
        // Surface size is sent as message 901, truncated to whole pixels.
        Message message = Message.obtain();
        message.what = 901;
        message.arg1 = (int)width;
        message.arg2 = (int)height;
        this.sendMessage(message);
    }

    @Override
    public void onCameraReady() {
        // cameraProvider must be non-null here. The camera is handed to chameleonCapture so it can
        // change and later restore parameters.
        Camera camera = this.cameraProvider.getCamera();
        if (null != camera && this.chameleonCapture != null) {
            this.chameleonCapture.a = camera;
        }

    }

    public final synchronized void sendEmptyMessage(int msg) {
        if (this.handler != null) {
            this.handler.sendEmptyMessage(msg);
        }

    }

    /**
     * Runs under the same lock as the senders; once handler is null, every later send or post is a
     * no-op.
     */
    public final synchronized void removeHandler() {
        if (null != this.handler) {
            this.handler.removeCallbacks(null);
            this.handler.removeMessages(0);
            this.handler = null;
        }

    }

    /**
     * Relays emulator events to the manager: file paths and ids go into the collect signature,
     * record end becomes native state 99, and color changes become message 912.
     */
    public static final class PhotinusCallback implements PhotinusEventListener {
        public FaceVerifyManager2 manager;

        public PhotinusCallback(FaceVerifyManager2 manager) {
            this.manager = manager;
        }

        @Override
        public void onFileReady(Uri videoUri, Uri metadataUri, String colorSeqs, String metadataFileId, String videoFileIdInfo) {
            RecordService.getInstance().recordEvent(2, "photinusFileReady", "elapsedTime", Long.toString(System.currentTimeMillis() - this.manager.startTime.longValue()));
            if (null != videoUri) {
                this.manager.resultData.n = videoUri.getPath();
            }

            if (null != metadataUri) {
                this.manager.resultData.m = metadataUri.getPath();
            }

            FaceVerifyManager2.setPhotinusActive(this.manager, false);
            JSONObject jsonObject = this.manager.verifyTask.a();
            jsonObject.put("photinus_colours", colorSeqs);
            jsonObject.put("photinusMetadataFileId", metadataFileId);
            if (videoUri != null && !TextUtils.isEmpty(videoUri.getPath())) {
                jsonObject.put("photinusVideoFileId", FileUtils.md5(FileUtils.readFile(videoUri.getPath())));
            }

            jsonObject.put("photinusVideoFileId_info", videoFileIdInfo);
            if (null != this.manager.faceService) {
                this.manager.faceService.updateCollectInfoSig(jsonObject.toString());
            }

        }

        @Override
        public void onException(Throwable e) {
            RecordService.getInstance().recordException(e);
        }

        @Override
        public void onEncoderError(String reason) {
            RecordService.getInstance().recordEvent(4, "photinusEncoderError", "reason", reason);
        }

        @Override
        public void onTakePictureError(String reason) {
            RecordService.getInstance().recordEvent(4, "photinusTakePicture", "reason", reason);
        }

        /**
         * Native state 99 tells the service that recording has ended.
         */
        @Override
        public void onRecordFinished() {
            if (null != this.manager.faceService) {
                this.manager.faceService.updateNativeState(99, "");
            }

        }

        @Override
        public void onLockCameraSettings() {
            if (null != this.manager.cameraProvider) {
                this.manager.cameraProvider.lockCameraWhiteBalanceAndExposure();
            }

        }

        /**
         * Goes through the static helper, so the color reaches the UI as message 912.
         */
        @Override
        public void onColorChanged(int color) {
            FaceVerifyManager2.postColor(this.manager, color);
        }
    }
}
