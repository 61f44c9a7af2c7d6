package com.zj.zjsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;

/**
 * Stand-in for the ZJ ad SDK's entry point. Init and ad loads answer on the main looper; a load
 * for a position in noAdPosIds (filled by a test or an example) fails with NO_AD.
 */
public class ZjSdk {
    public static final int NO_AD = 204;
    public static final Set<String> noAdPosIds = new HashSet<>();

    public interface ZjSdkInitListener {
        void initSuccess();

        void initFail(int code, String message);
    }

    public static void init(Context context, ZJConfig config, ZjSdkInitListener listener) {
        post(() -> {
            if (TextUtils.isEmpty(config.appId)) {
                listener.initFail(1, "empty app id");
            } else {
                listener.initSuccess();
            }
        });
    }

    /** Used by the ad classes: answers the load of an ad for posId. */
    public static void load(String posId, BiConsumer<Integer, String> onError, Runnable onLoaded) {
        post(() -> {
            if (noAdPosIds.contains(posId)) {
                onError.accept(NO_AD, "no ad");
            } else {
                onLoaded.run();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
