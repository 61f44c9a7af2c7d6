/*
 * Static helpers with no shared state: a new random id, and the context's restriction flag passed
 * straight through.
 */
package util;

import android.content.Context;

import java.util.UUID;

public class IdGenerator {

    public static String newId() {
        // A random version 4 UUID, written as 36 characters with hyphens.
        return UUID.randomUUID().toString();
    }

    /**
     * Whether the context is a restricted one (Context.isRestricted), where the suitable mode that
     * the config asks for is not used.
     */
    public static boolean isRestricted(Context context) {
        return context.isRestricted();
    }
}
