package cache;

/** The settings that app.lookup.CaseInsensitiveMap is made with. */
public class CacheConfig {
}
