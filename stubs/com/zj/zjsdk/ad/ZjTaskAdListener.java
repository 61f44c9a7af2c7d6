package com.zj.zjsdk.ad;

/**
 * Stand-in for the ZJ ad SDK's task ad listener.
 */
public interface ZjTaskAdListener {
    void onZjAdError(ZjAdError adError);

    void onZjAdLoaded();
}
