package com.zj.zjsdk.api.v2.h5;

/**
 * Stand-in for the ZJ ad SDK's H5 ad load listener.
 */
public interface ZJH5AdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(ZJH5Ad ad);
}
