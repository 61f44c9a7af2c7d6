/*
 * Passes the video encoder's result to VideoUploadTask.finishUpload: failure gives null and
 * rotation 0, and success gives the video file info with the first frame's rotation.
 */
package app.facecapture;

import faceverify.j_2;

public class VideoUploadCallback implements j_2 {
    public final VideoUploadTask task;

    public VideoUploadCallback(VideoUploadTask task) {
        this.task = task;
    }

    @Override
    public void a() {
        this.task.finishUpload(null, 0);
    }

    @Override
    public void a(String videoFileInfo, String zipFileInfo) {
        this.task.finishUpload(videoFileInfo, this.task.pairFaceInfos.get(0).faceInfos.get(0).frame.rotation);
    }
}
