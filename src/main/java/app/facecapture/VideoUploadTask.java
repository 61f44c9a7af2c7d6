/*
 * Handles one bad-case sample in the background. The first pair's face frames are encoded into a
 * video, the video and the metaInfo extra are uploaded to OSS, and the result is logged.
 * finishUpload ends by decrementing the manager's badCaseCount and rechecking release, whether or
 * not a video was produced.
 */
package app.facecapture;

import com.dtf.face.config.OSSConfig;
import com.dtf.face.log.RecordService;
import com.dtf.face.photinus.VideoFormatConfig;
import com.dtf.toyger.base.face.ToygerPairFaceInfo;

import faceverify.h_2;
import faceverify.k_2;

import java.io.File;
import java.util.List;
import java.util.Map;

import util.FileUtils;
import util.OssUploader;

public class VideoUploadTask implements Runnable {
    public final List<ToygerPairFaceInfo> pairFaceInfos;
    public final Map<String, String> extras;
    public final FaceVerifyManager2 manager;

    public VideoUploadTask(FaceVerifyManager2 manager, List<ToygerPairFaceInfo> pairFaceInfos, Map<String, String> extras) {
        this.manager = manager;
        this.pairFaceInfos = pairFaceInfos;
        this.extras = extras;
    }

    @Override
    public void run() {
        // With no frames or empty first-frame data, encoding is skipped; finishUpload still
        // uploads the metaInfo and releases the count.
        if (this.pairFaceInfos.get(0).faceInfos == null || this.pairFaceInfos.get(0).faceInfos.size() <= 0 || this.pairFaceInfos.get(0).faceInfos.get(0).frame.data == null || this.pairFaceInfos.get(0).faceInfos.get(0).frame.data.length <= 0) {
            this.finishUpload(null, 0);
            return;
        }

        int width = this.pairFaceInfos.get(0).faceInfos.get(0).frame.width;
        int height = this.pairFaceInfos.get(0).faceInfos.get(0).frame.height;
        // The file name is the current time in milliseconds; width and height come from the first
        // frame, and VideoUploadCallback receives the outcome.
        k_2 task = new k_2(h_2.a(this.pairFaceInfos.get(0).faceInfos), faceverify.a_2.a("").append(System.currentTimeMillis()).toString(), new VideoUploadCallback(this));
        task.d = 0;
        task.e = width;
        task.f = height;
        task.j = VideoFormatConfig.S;
        task.b();
    }

    public void finishUpload(String videoFileInfo, int rotation) {
        OssUploader.UploadResult uploadVideoResult = null;
        OssUploader.UploadResult uploadMetaResult = null;
        String videoFileName = null;
        // Stays "NULL" when there is no OSS config; the log only shows the name once a metadata
        // upload has run.
        String metaFileName = "NULL";
        OSSConfig ossConfig = FaceVerifyManager.getInstance().getOrLoadOssConfig();
        if (ossConfig != null) {
            if (videoFileInfo != null) {
                // The rotation becomes part of the name, for example faceCollect_90 for a frame
                // rotated 90.
                videoFileName = FileUtils.buildFileName(ossConfig.FileNamePrefix, "faceCollect_" + rotation, "mp4");
                uploadVideoResult = OssUploader.upload(ossConfig.OssEndPoint, ossConfig.AccessKeyId, ossConfig.AccessKeySecret, ossConfig.SecurityToken, ossConfig.BucketName, videoFileName, FileUtils.readFile(videoFileInfo));
            }

            metaFileName = FileUtils.buildFileName(ossConfig.FileNamePrefix, "faceCollect", "json");
            // Metadata is uploaded only when the extras contain metaInfo, encoded with the
            // platform default charset.
            if (this.extras.get("metaInfo") != null) {
                uploadMetaResult = OssUploader.upload(ossConfig.OssEndPoint, ossConfig.AccessKeyId, ossConfig.AccessKeySecret, ossConfig.SecurityToken, ossConfig.BucketName, metaFileName, this.extras.get("metaInfo").getBytes());
            }
        }

        RecordService.getInstance().recordEvent(2, "faceCaseCollect", new String[]{"bucketName", ossConfig != null ? ossConfig.BucketName : "NULL", "videoFileName", videoFileName == null ? "Null" : videoFileName, "isVideoSuccess", uploadVideoResult == null ? "Null" : String.valueOf(uploadVideoResult.success), "metaInfoFileName", uploadMetaResult == null ? "Null" : metaFileName, "isMetaInfoSuccess", uploadMetaResult == null ? "Null" : String.valueOf(uploadMetaResult.success)});
        // If the manager was already released and this was the last upload in flight, the
        // following check runs the pending shutdown.
        this.manager.badCaseCount.decrementAndGet();
        this.manager.checkVideoRelease();
        RecordService.getInstance().flush(false);
    }
}
