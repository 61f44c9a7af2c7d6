/*
 * No instance can be made because the only constructor is private, so the marker parameter always
 * receives null.
 */
package protos;

/**
 * Type of the last parameter of the parsing and builder constructors of app.proto.records.RecordList and TextRecord. It only keeps those
 * constructors apart; the parsers and builders pass null.
 */
public final class ConstructorAccess {
    private ConstructorAccess() {
    }
}
