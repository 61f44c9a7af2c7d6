package app.lookup;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import cache.CacheConfig;
import cache.CacheEntry;

import org.junit.Test;

public class CaseInsensitiveMapTest {

    @Test
    public void keysMatchInAnyCase() {
        CaseInsensitiveMap map = new CaseInsensitiveMap(new CacheConfig());
        CacheEntry first = new CacheEntry();
        CacheEntry second = new CacheEntry();
        assertNull(map.put("Token", first));
        assertSame(first, map.get("TOKEN"));
        assertSame(first, map.put("token", second));
        assertSame(second, map.get("tOkEn"));
        assertNull(map.get("other"));
    }
}
