package cache;

/** A value held by app.lookup.CaseInsensitiveMap. */
public class CacheEntry {
}
