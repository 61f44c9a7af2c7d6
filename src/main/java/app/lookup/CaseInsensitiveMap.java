package app.lookup;

import java.util.LinkedHashMap;
import java.util.Map;

import cache.CacheEntry;
import cache.CacheConfig;

public class CaseInsensitiveMap extends LinkedHashMap {

    public CaseInsensitiveMap(CacheConfig config) {}

    // Override get to perform case-insensitive key lookup
    @Override
    public Object get(Object key) {
    	// Keys must be non-null Strings and are lowercased with the default locale; stored values
    	// must be CacheEntry.
        return (CacheEntry) super.get(((String) key).toLowerCase());
    }

    // Override put to convert keys to lowercase for case-insensitivity
    @Override
    public Object put(Object key, Object value) {
        return (CacheEntry) super.put(((String) key).toLowerCase(), (CacheEntry) value);
    }

    // Override containsKey and remove to match keys the way get does
    @Override
    public boolean containsKey(Object key) {
        return super.containsKey(((String) key).toLowerCase());
    }

    @Override
    public Object remove(Object key) {
        return super.remove(((String) key).toLowerCase());
    }

    // Override putAll so that each key goes through put and is lowercased
    @Override
    public void putAll(Map m) {
        for (Object entry : m.entrySet()) {
            put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
        }
    }
}
