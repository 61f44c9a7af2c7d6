/*
 * Each public method checks one fixed list of class names and returns only the names that fail to
 * load, so an empty result means the whole list loaded.
 */
package util;

/**
 * Tells which classes that a module needs at run time are missing from the app (stripped by the
 * build or a module left out), by Class.forName. Each answer is the missing names, comma
 * separated; "" when none is missing.
 */
public class ProguardChecker {
    public static final String[] OCR_CLASSES = {"com.dtf.face.ocr.verify.DTFOcrFacade"};
    public static final String[] DOC_CLASSES = {"com.dtf.face.doc.verify.DTFDocFacade"};
    public static final String[] NFC_CLASSES = {"com.dtf.face.nfc.verify.DTFNfcFacade"};
    public static final String[] WISH_CLASSES = {"com.dtf.face.config.WishConfig", "util.TextHelper"};
    public static final String[] FACE_CLASSES = {"app.facecapture.FaceVerifyManager2", "app.facecapture.CaptureActivity",
            "com.dtf.toyger.base.face.ToygerFaceService"};

    public static String missingOcrClasses() {
        return missing(OCR_CLASSES);
    }

    public static String missingWishClasses() {
        return missing(WISH_CLASSES);
    }

    public static String missingNfcClasses() {
        return missing(NFC_CLASSES);
    }

    public static String missingFaceClasses() {
        return missing(FACE_CLASSES);
    }

    /**
     * Tries every name in order and keeps going after a failure. Catching Throwable also covers
     * linkage errors raised while a class loads or initializes. For example, if only the first of
     * two names fails, the result is that name alone with no comma.
     */
    public static String missing(String[] classes) {
        StringBuilder names = new StringBuilder();
        for (String name : classes) {
            try {
                Class.forName(name);
            } catch (Throwable t) {
                names.append(names.length() > 0 ? "," : "").append(name);
            }
        }
        return names.toString();
    }
}
