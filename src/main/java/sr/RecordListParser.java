/*
 * Parser that delegates all reading to RecordList's parsing constructor, passing null for the
 * marker parameter. AbstractParser builds its parseFrom variants on top of this method, and read
 * errors surface as InvalidProtocolBufferException.
 */
package sr;

import app.pages.model.RecordList;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/** Parses app.pages.model.RecordList messages. */
public final class RecordListParser extends AbstractParser<RecordList> {
    @Override
    public RecordList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new RecordList(input, extensionRegistry, null);
    }
}
