/*
 * No instance can be made because the only constructor is private, so the marker parameter always
 * receives null.
 */
package support;

/**
 * Type of the last parameter of the parsing and builder constructors of app.pages.model.PageGroup and PageRange. It only keeps those
 * constructors apart; the parsers and builders pass null.
 */
public final class AccessMarker {
    private AccessMarker() {
    }
}
