/*
 * Process-wide holder of one DeviceService built from a Context. setUp replaces or clears it, and
 * getInstance returns whatever is there, which is null before setUp or after setUp(null).
 * getDisplayDPI reads the density from the stored Context's resources.
 */
package platform;

import android.content.Context;

/** Facts about the device. There is no instance until it is set up with a Context. */
public class DeviceService {

    private static DeviceService sInstance;

    private final Context mContext;

    private DeviceService(Context context) {
        mContext = context;
    }

    public static DeviceService getInstance() {
        return sInstance;
    }

    /** Sets the service up with a Context; null takes it down again. */
    public static void setUp(Context context) {
        sInstance = context == null ? null : new DeviceService(context);
    }

    public int getDisplayDPI() {
        return mContext.getResources().getDisplayMetrics().densityDpi;
    }
}
