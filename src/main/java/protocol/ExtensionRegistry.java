/*
 * No instance can be made because the only constructor is private, so the marker parameter always
 * receives null.
 */
package protocol;

/**
 * Type of the last parameter of the parsing and builder constructors of app.core.data.model.record.Record and RecordBatch. It only keeps those
 * constructors apart; the parsers and builders pass null.
 */
public final class ExtensionRegistry {
    private ExtensionRegistry() {
    }
}
