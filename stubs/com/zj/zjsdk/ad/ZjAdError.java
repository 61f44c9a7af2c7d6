package com.zj.zjsdk.ad;

/**
 * Stand-in for the ZJ ad SDK's load error of a task ad; its message is "code:message".
 */
public class ZjAdError extends Exception {
    public ZjAdError(int code, String message) {
        super(code + ":" + message);
    }
}
