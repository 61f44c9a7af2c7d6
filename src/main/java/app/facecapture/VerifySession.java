/*
 * Holds the results of one verification in a shared instance created on first use: a token,
 * result, frame, video and thumbnail bytes, a list of frames and extra values. clear empties it
 * for the next run.
 */
package app.facecapture;

import java.util.List;
import java.util.Map;

public class VerifySession {

    public static VerifySession instance;
    public String token;
    public byte[] resultBytes;
    public byte[] frameBytes;
    public List<byte[]> frameList;
    public byte[] videoBytes;
    public byte[] thumbnailBytes;
    public Map<String, Object> extras;

    public static VerifySession getInstance() {
        // The second check inside the lock stops two threads that both saw null from each creating
        // an instance.
        if (instance == null) {
            synchronized (VerifySession.class) {
                if (instance == null) {
                    instance = new VerifySession();
                }
            }
        }
        return instance;
    }

    public void clear() {
        token = null;
        frameBytes = null;
        videoBytes = null;
        thumbnailBytes = null;
        if (frameList != null) {
            frameList.clear();
        }
        frameList = null;
        resultBytes = null;
        // extras is emptied but the map object is kept, unlike frameList, which is set to null
        // after it is cleared.
        if (extras != null) {
            extras.clear();
        }
    }

}
