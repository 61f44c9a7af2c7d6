/*
 * Gathers constants shared by the face-capture code: file names, key strings, flow type names,
 * numeric codes and, in the nested ErrorCodes class, string error codes. Every value is a public
 * static final constant built from literals, so the compiler copies it into each class that uses
 * it, and changing one means recompiling those classes.
 */
package app.facecapture;

public class VerifyConstants {

    /**
     * Both versions are dotted text, so comparing them means comparing strings rather than
     * numbers.
     */
    public static final String SDK_VERSION = "1.0.0";
    public static final String SDK_MODEL_VERSION = "2.3.32.1";
    public static final String BID_LOG_KEY_FILE = "bid-log-key-public.key";

    /**
     * Base names without an extension; VERIFY_VIDEO_NAME is also the stem of the two video files
     * below.
     */
    public static final String META_INFO_FILE = "toyger_meta_info";
    public static final String VERIFY_VIDEO_NAME = "toyger_verify_video";
    /**
     * Joining two constants still gives a compile-time constant, and renaming VERIFY_VIDEO_NAME
     * changes both this name and the zip name.
     */
    public static final String VERIFY_VIDEO_MP4_FILE =  VERIFY_VIDEO_NAME +".mp4";
    public static final String VERIFY_VIDEO_ZIP_FILE =  VERIFY_VIDEO_NAME +".zip";

    /**
     * Each key is matched exactly as spelled, case included, so a lookup with other casing finds
     * nothing.
     */
    public static final String MESSAGE_CODE = "messageCode";
    public static final String HAS_FACE = "hasFace";
    public static final String FACE_ID = "faceID";
    public static final String TARGET_FACE_RATIO = "targetFaceRatio";
    public static final String LIP_MOVEMENT = "lipMovement";
    /**
     * These extensions carry no dot, unlike the file names above, which add ".mp4" and ".zip"
     * themselves.
     */
    public static final String ZIP_EXTENSION = "zip";
    public static final String MP4_EXTENSION = "mp4";
    public static final String ACTION_CODE = "actionCode";

    /**
     * Type names are upper-case strings; comparing them with another string needs equals, since ==
     * only matches the same object.
     */
    public static final String EKYC_TYPE = "EKYC";
    public static final String LIVENESS_TYPE = "LIVENESS";
    public static final String OCR_TYPE = "OCR";
    public static final String NFC_TYPE = "NFC";
    public static final String FACE_TYPE = "FACE";
    public static final String WISH_TYPE = "WISH";

    /**
     * Each CODE_n holds the number in its name, in two runs with no gaps: CODE_0 to CODE_8 and
     * CODE_900 to CODE_924.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_900 = 900;
    public static final int CODE_901 = 901;
    public static final int CODE_902 = 902;
    public static final int CODE_903 = 903;
    public static final int CODE_904 = 904;
    public static final int CODE_905 = 905;
    public static final int CODE_906 = 906;
    public static final int CODE_907 = 907;
    public static final int CODE_908 = 908;
    public static final int CODE_909 = 909;
    public static final int CODE_910 = 910;
    public static final int CODE_911 = 911;
    public static final int CODE_912 = 912;
    public static final int CODE_913 = 913;
    public static final int CODE_914 = 914;
    public static final int CODE_915 = 915;
    public static final int CODE_916 = 916;
    public static final int CODE_917 = 917;
    public static final int CODE_918 = 918;
    public static final int CODE_919 = 919;
    public static final int CODE_920 = 920;
    public static final int CODE_921 = 921;
    public static final int CODE_922 = 922;
    public static final int CODE_923 = 923;
    public static final int CODE_924 = 924;
    /**
     * A nested static class, so its codes are reached as VerifyConstants.ErrorCodes.ERROR_
     * followed by the code; the codes are strings, so they are compared with equals or used as
     * string cases in a switch.
     */
    public static class ErrorCodes {
        /**
         * Apart from ERROR_VERIFY_ERROR_MARK, each value is the part of its name after ERROR_; the
         * codes are not in sorted order and no value repeats, so a new code can go anywhere as
         * long as its value is new.
         */
        public static final String ERROR_Z1000 = "Z1000";
        public static final String ERROR_Z1035 = "Z1035";
        /**
         * Underscore suffixes make each Z5115 variant a separate string, and each one is compared
         * whole.
         */
        public static final String ERROR_Z5115_3 = "Z5115_3";
        public static final String ERROR_Z5115_4 = "Z5115_4";
        public static final String ERROR_Z5115_6 = "Z5115_6";
        public static final String ERROR_Z5116 = "Z5116";
        public static final String ERROR_Z6001 = "Z6001";
        public static final String ERROR_Z6002 = "Z6002";
        public static final String ERROR_Z6003 = "Z6003";
        public static final String ERROR_Z6004 = "Z6004";
        public static final String ERROR_Z6005 = "Z6005";
        public static final String ERROR_Z7001 = "Z7001";
        public static final String ERROR_Z3001 = "Z3001";
        public static final String ERROR_Z3002 = "Z3002";
        public static final String ERROR_Z3003 = "Z3003";
        public static final String ERROR_Z3004 = "Z3004";
        public static final String ERROR_Z3005 = "Z3005";
        public static final String ERROR_A4001 = "A4001";
        public static final String ERROR_A4002 = "A4002";
        public static final String ERROR_A4003 = "A4003";
        public static final String ERROR_A4004 = "A4004";
        public static final String ERROR_A4005 = "A4005";
        public static final String ERROR_Z1001 = "Z1001";
        public static final String ERROR_Z1037 = "Z1037";
        public static final String ERROR_Z1002 = "Z1002";
        public static final String ERROR_Z1036 = "Z1036";
        public static final String ERROR_Z1003 = "Z1003";
        public static final String ERROR_Z1039 = "Z1039";
        public static final String ERROR_Z1004 = "Z1004";
        public static final String ERROR_Z1056 = "Z1056";
        public static final String ERROR_Z1005 = "Z1005";
        public static final String ERROR_Z1041 = "Z1041";
        public static final String ERROR_Z1006 = "Z1006";
        public static final String ERROR_Z1043 = "Z1043";
        public static final String ERROR_Z1008 = "Z1008";
        public static final String ERROR_Z1042 = "Z1042";
        public static final String ERROR_Z1009 = "Z1009";
        public static final String ERROR_Z1045 = "Z1045";
        public static final String ERROR_Z1011 = "Z1011";
        public static final String ERROR_Z1044 = "Z1044";
        public static final String ERROR_Z1012 = "Z1012";
        public static final String ERROR_Z1047 = "Z1047";
        public static final String ERROR_Z1013 = "Z1013";
        public static final String ERROR_Z1046 = "Z1046";
        public static final String ERROR_Z1018 = "Z1018";
        public static final String ERROR_Z1048 = "Z1048";
        public static final String ERROR_Z1019 = "Z1019";
        public static final String ERROR_Z5110 = "Z5110";
        public static final String ERROR_Z1020 = "Z1020";
        public static final String ERROR_Z1040 = "Z1040";
        public static final String ERROR_Z1021 = "Z1021";
        public static final String ERROR_Z5115_1 = "Z5115_1";
        public static final String ERROR_Z1023 = "Z1023";
        public static final String ERROR_Z1033 = "Z1033";
        public static final String ERROR_Z1024 = "Z1024";
        public static final String ERROR_Z1034 = "Z1034";
        public static final String ERROR_Z1025 = "Z1025";
        /**
         * The only value here that does not repeat its name: mixed-case text ending in a vertical
         * bar.
         */
        public static final String ERROR_VERIFY_ERROR_MARK = "VerifyError|";
        public static final String ERROR_Z1026 = "Z1026";
        public static final String ERROR_Z5120 = "Z5120";
        public static final String ERROR_Z1027 = "Z1027";
        public static final String ERROR_Z5112 = "Z5112";
        public static final String ERROR_Z1028 = "Z1028";
        public static final String ERROR_Z5113 = "Z5113";
        public static final String ERROR_Z1029 = "Z1029";
        public static final String ERROR_Z5114 = "Z5114";
        public static final String ERROR_Z1030 = "Z1030";
        public static final String ERROR_Z5115_2 = "Z5115_2";
        public static final String ERROR_Z1031 = "Z1031";
        public static final String ERROR_Z1032 = "Z1032";
    }

}
