package com.zj.zjsdk.api.v2.express;

import android.view.View;

/**
 * Stand-in for the ZJ ad SDK's native express (banner) ad interaction listener.
 */
public interface ZJNativeExpressAdInteractionListener {
    void onNativeExpressAdClick();

    void onNativeExpressAdClose();

    void onNativeExpressAdRenderSuccess(View view);

    void onNativeExpressAdShow();

    void onNativeExpressAdShowError(int code, String message);
}
