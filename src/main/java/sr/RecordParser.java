/*
 * Parser that delegates all reading to Record's parsing constructor, passing null for the marker
 * parameter. AbstractParser builds its parseFrom variants on top of this method, and read errors
 * surface as InvalidProtocolBufferException.
 */
package sr;

import app.pages.model.Record;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/** Parses app.pages.model.Record messages. */
public final class RecordParser extends AbstractParser<Record> {
    @Override
    public Record parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new Record(input, extensionRegistry, null);
    }
}
