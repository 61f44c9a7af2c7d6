package app.lookup;

import java.util.LinkedHashMap;

import cache.CacheEntry;
import cache.CacheConfig;

public class CaseInsensitiveMap extends LinkedHashMap {

    public CaseInsensitiveMap(CacheConfig config) {}

    // Override get to perform case-insensitive key lookup
    @Override
    public Object get(Object key) {
    	// Keys must be non-null Strings and are lowercased with the default locale; stored values
    	// must be CacheEntry.
    	CacheEntry val = (CacheEntry ) super.get(((String) key).toLowerCase());
        return val;
    }

    // Override put to convert keys to lowercase for case-insensitivity
    @Override
    public Object put(Object key, Object value) {
    	CacheEntry val = (CacheEntry ) super.put(((String) key).toLowerCase(), (CacheEntry) value);
        return val;
    }
}
