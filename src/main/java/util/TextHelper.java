/*
 * Each lookup tries the configured text first and falls back to a resource. The configs are
 * fetched from the FaceVerifyManager singleton on every call, so a config set later takes effect
 * at once. The language is cached in a static field.
 */
package util;

import android.content.Context;

import com.dtf.face.config.CustomUIConfig;
import com.dtf.face.config.WishConfig;

import java.util.Locale;

import app.facecapture.FaceVerifyManager;

/**
 * The texts of the loading screen: the app's custom text (custom UI config) or the wish flow's
 * text (wish config) under a key, else the string resource (none for a negative id).
 */
public class TextHelper {
    /** The session's language, fixed by init once the protocol is applied. */
    public static String language;

    public static void init(Context context) {
        language = languageOf(context);
    }

    public static String getLanguage(Context context) {
        // Before init, every call reads the current locale afresh, so the result follows locale
        // changes until init fixes it.
        return language != null ? language : languageOf(context);
    }

    static String languageOf(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Returns a BCP 47 tag such as "en-US".
        return locale.toLanguageTag();
    }

    public static String getCustomString(Context context, int resId, String key) {
        CustomUIConfig config = FaceVerifyManager.getInstance().getCustomUIConfig();
        String text = config == null || config.content == null ? null : config.content.getString(key);
        // A null config, a null map or a missing key all fall back to the resource. An empty
        // configured string still wins, because only null falls through.
        return text != null ? text : resource(context, resId);
    }

    public static String getWishString(Context context, int resId, String key) {
        WishConfig config = FaceVerifyManager.getInstance().getWishConfig();
        String text = config == null || config.texts == null ? null : config.texts.get(key);
        return text != null ? text : resource(context, resId);
    }

    static String resource(Context context, int resId) {
        return resId < 0 ? "" : context.getString(resId);
    }
}
