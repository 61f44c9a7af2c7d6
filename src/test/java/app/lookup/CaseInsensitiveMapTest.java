/*
 * Checks that CaseInsensitiveMap treats keys differing only in case as one key across put, get,
 * containsKey, putAll and remove, and that put and remove return the entry held before.
 */
package app.lookup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cache.CacheConfig;
import cache.CacheEntry;

import org.junit.Test;

import java.util.Collections;

public class CaseInsensitiveMapTest {

    @Test
    public void keysMatchInAnyCase() {
        CaseInsensitiveMap map = new CaseInsensitiveMap(new CacheConfig());
        CacheEntry first = new CacheEntry();
        CacheEntry second = new CacheEntry();
        assertNull(map.put("Token", first));
        assertSame(first, map.get("TOKEN"));
        // Putting under "token" replaces the entry stored as "Token" and returns it.
        assertSame(first, map.put("token", second));
        assertSame(second, map.get("tOkEn"));
        assertNull(map.get("other"));

        assertTrue(map.containsKey("TOKEN"));
        map.putAll(Collections.singletonMap("Other", first));
        assertSame(first, map.get("other"));
        assertSame(second, map.remove("TOKEN"));
        assertFalse(map.containsKey("token"));
    }
}
