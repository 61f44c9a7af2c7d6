/*
 * Callback contract for one recording session. Besides the colour and finish events, it reports
 * three kinds of failure separately: a thrown exception, an encoder reason and a picture-taking
 * reason. onLockCameraSettings and onRecordFinished carry no arguments.
 */
package photinus;

import android.net.Uri;

/**
 * Events of a screen-colour liveness recording. onColorChanged asks for the screen colour; at
 * the end onRecordFinished, then onFileReady with the recorded video and its metadata file.
 */
public interface PhotinusEventListener {
    void onFileReady(Uri videoUri, Uri metadataUri, String colorSeqs, String metadataFileId, String videoFileIdInfo);

    void onException(Throwable e);

    void onEncoderError(String reason);

    void onTakePictureError(String reason);

    void onRecordFinished();

    void onLockCameraSettings();

    void onColorChanged(int color);
}
