package com.zj.zjsdk.api.v2.express;

import java.util.List;

/**
 * Stand-in for the ZJ ad SDK's native express (banner) ad load listener.
 */
public interface ZJNativeExpressAdLoadListener {
    void onError(int code, String message);

    void onAdLoaded(List<ZJNativeExpressAd> ads);
}
